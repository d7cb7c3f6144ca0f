// Stand-in for the ad network's interstitial: it never has an ad, so showAd runs its action at once.
package com.mivorio.dev680484.app692995;

import android.app.Activity;

public class InterstitialHelper extends InterstitialHelperBase {
    @Override
    protected boolean canShowAd(Activity activity) {
        return false;
    }

    @Override
    protected int getAdState() {
        return ActionTiming.ON_STOP;
    }

    @Override
    protected boolean isAdLoaded() {
        return false;
    }

    @Override
    protected boolean isAdReady() {
        return false;
    }

    @Override
    protected boolean isAdShowing() {
        return false;
    }

    @Override
    protected void loadAdInternal() {
    }
}
