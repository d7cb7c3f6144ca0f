// Stand-in for the ad network: no ad is ever served. Banner slots stay empty, and the interstitial
// (InterstitialHelper) never has an ad, so what it guards runs at once.
package com.mivorio.dev680484.app692995;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdHelper {
    /**
     * The app's interstitial, through which ActivityLauncher starts screens.
     */
    static final InterstitialHelper interstitial = new InterstitialHelper();

    private AdHelper() {
    }

    public static void attachAd(Activity activity, LinearLayout adLayout) {
    }

    public static void loadBanner(Activity activity, LinearLayout adLayout) {
    }

    public static void setupBanner(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
    }

    public static void loadAd() {
        interstitial.loadAdInternal();
    }

    /**
     * An interstitial has run its course: the next one is loaded.
     */
    public static void onInterstitialDone() {
        loadAd();
    }
}
