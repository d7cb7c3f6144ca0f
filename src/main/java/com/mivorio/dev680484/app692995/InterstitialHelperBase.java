/*
 * Base for interstitial helpers: showAd stores a caller's action, and the timing reported by the
 * subclass's getAdState decides whether it runs before the ad, after it, when it stops, or when it
 * stops or resumes. runPendingAction runs the action at most once and then clears it, and
 * completion is reported to AdHelper. The static fields hold shared context, broadcast and audio
 * state that the nested receiver updates.
 */
package com.mivorio.dev680484.app692995;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static Context appContext;
    static android.support.v4.content.LocalBroadcastManager broadcastManager;
    static AudioItem currentAudio;
    static boolean awaitingAudioPause;
    static AudioServiceReceiver audioReceiver;
    private Runnable pendingAction;

    boolean interstitialEnabled = true;

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    public String getPlacementId() {
        return "developer_forgot_about_this_one";
    }

    protected abstract boolean canShowAd(Activity activity);

    protected abstract int getAdState();

    protected abstract boolean isAdLoaded();

    protected abstract boolean isAdReady();

    protected abstract boolean isAdShowing();

    protected abstract void loadAdInternal();

    /**
     * When no ad is showing, the action runs at once whatever the timing; with BEFORE_SHOW it has
     * already run, so the second call finds it cleared. Returns whether an ad is showing.
     */
    public final boolean showAd(Runnable paramRunnable) {
        pendingAction = paramRunnable;

        if (getAdState() == ActionTiming.BEFORE_SHOW) {
            runPendingAction();
        }

        boolean isShowing = isAdShowing();
        if (!isShowing || this.getAdState() == ActionTiming.AFTER_SHOW) {
            runPendingAction();
            AdHelper.onInterstitialDone();
        }

        return isShowing;
    }

    /**
     * Runs the stored action only for the two stop timings, but always tells AdHelper the
     * interstitial is done.
     */
    protected final void onAdStopped() {
        if (getAdState() == ActionTiming.ON_STOP || getAdState() == ActionTiming.ON_STOP_OR_RESUME) {
            runPendingAction();
        }
        AdHelper.onInterstitialDone();
    }

    protected final void onAdResumed() {
        if (getAdState() == ActionTiming.ON_STOP_OR_RESUME) {
            runPendingAction();
        }
        AdHelper.onInterstitialDone();
    }

    /**
     * Records the current audio item only while awaitingAudioPause is set, then clears the flag,
     * so a single paused broadcast is captured.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            if ((paramIntent != null) && ("".equals(paramIntent.getAction()))) {
                String state = paramIntent.getStringExtra("");
                switch (AudioStates.PlaybackState.valueOf(state)) {
                    case Paused:
                        if (InterstitialHelperBase.awaitingAudioPause) {
                            InterstitialHelperBase.currentAudio = paramIntent.getParcelableExtra("");
                            InterstitialHelperBase.awaitingAudioPause = false;
                        }
                }
            }
        }
    }
}
