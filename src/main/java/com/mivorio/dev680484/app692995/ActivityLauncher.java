/*
 * Routes screen starts through the app's interstitial, so an activity opens when the interstitial
 * runs the wrapped start, not at the call itself.
 */
package com.mivorio.dev680484.app692995;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    /**
     * Starts the intent as the pending action of the app's interstitial, which runs it when its
     * ad timing allows.
     */
    public static void start(final Activity activity, final Intent intent) {
        // The activity and intent are captured as finals; startActivity happens whenever showAd
        // invokes run.
        AdHelper.interstitial.showAd(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
