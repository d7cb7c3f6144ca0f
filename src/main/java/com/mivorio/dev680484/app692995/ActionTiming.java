/*
 * Int codes for the moment an interstitial runs its pending action, from before the ad shows up to
 * its stop or resume.
 */
package com.mivorio.dev680484.app692995;

/**
 * When an interstitial runs its pending action; see InterstitialHelperBase.showAd.
 */
public final class ActionTiming {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int ON_STOP = 2;
    public static final int ON_STOP_OR_RESUME = 3;

    private ActionTiming() {
    }
}
