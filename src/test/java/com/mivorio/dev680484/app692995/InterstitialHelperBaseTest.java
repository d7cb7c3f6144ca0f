/*
 * Checks InterstitialHelperBase through a subclass whose ad state and showing flag are fixed for
 * each instance. showAd is expected to return whether an ad is showing. It must also run the given
 * action once, either at once or on the matching onAdResumed/onAdStopped call, and a counter
 * records each run. A second test drives the class's static audio fields through a local
 * broadcast, which may change them only while a pause is awaited.
 */
package com.mivorio.dev680484.app692995;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {
    /**
     * Counts every run of action; JUnit builds a new test instance for each method, so each test
     * starts at zero.
     */
    private int runs;
    private final Runnable action = new Runnable() {
        @Override
        public void run() {
            runs++;
        }
    };

    /** An interstitial whose timing and showing state the test sets. */
    private static final class Interstitial extends InterstitialHelperBase {
        private final int adState;
        private final boolean showing;

        Interstitial(int adState, boolean showing) {
            this.adState = adState;
            this.showing = showing;
        }

        /**
         * Allowed, loaded and ready are always true, so only the timing and the showing flag given
         * to the constructor differ between cases.
         */
        @Override
        protected boolean canShowAd(Activity activity) {
            return true;
        }

        @Override
        protected int getAdState() {
            return adState;
        }

        @Override
        protected boolean isAdLoaded() {
            return true;
        }

        @Override
        protected boolean isAdReady() {
            return true;
        }

        @Override
        protected boolean isAdShowing() {
            return showing;
        }

        @Override
        protected void loadAdInternal() {
        }
    }

    @Test
    public void theActionRunsOnceWhenItsTimingComes() {
        // With no ad showing, the action runs at once whatever the timing, and showAd reports
        // false.
        assertFalse(new Interstitial(ActionTiming.ON_STOP, false).showAd(action));
        assertEquals(1, runs);
        assertFalse(new Interstitial(ActionTiming.BEFORE_SHOW, false).showAd(action));
        assertEquals(2, runs);
        // With an ad showing, BEFORE_SHOW and AFTER_SHOW both still run the action inside showAd,
        // taking the count from 2 to 4.
        assertTrue(new Interstitial(ActionTiming.BEFORE_SHOW, true).showAd(action));
        assertEquals(3, runs);
        assertTrue(new Interstitial(ActionTiming.AFTER_SHOW, true).showAd(action));
        assertEquals(4, runs);

        Interstitial onStop = new Interstitial(ActionTiming.ON_STOP, true);
        assertTrue(onStop.showAd(action));
        // ON_STOP waits through a resume and runs on the first stop only; the second onAdStopped
        // leaves the count at 5.
        onStop.onAdResumed();
        assertEquals(4, runs);
        onStop.onAdStopped();
        onStop.onAdStopped();
        assertEquals(5, runs);

        Interstitial onStopOrResume = new Interstitial(ActionTiming.ON_STOP_OR_RESUME, true);
        // ON_STOP_OR_RESUME does not run inside showAd; of the resume and the stop that follow,
        // only one run is counted.
        onStopOrResume.showAd(action);
        assertEquals(5, runs);
        onStopOrResume.onAdResumed();
        onStopOrResume.onAdStopped();
        assertEquals(6, runs);
    }

    @Test
    public void aPausedBroadcastIsTakenOnlyWhileAPauseIsAwaited() {
        // currentAudio and awaitingAudioPause are static, so the test sets both itself before each
        // broadcast rather than relying on what earlier tests left.
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        Intent paused = new Intent("").putExtra("", AudioStates.PlaybackState.Paused.name());
        // Any AudioItem serves here; assertSame only checks that this very instance stays in
        // place.
        AudioItem kept = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        InterstitialHelperBase.currentAudio = kept;
        InterstitialHelperBase.awaitingAudioPause = false;
        // sendBroadcastSync delivers to the registered receivers before it returns, so the
        // assertions right after it see the outcome.
        broadcasts.sendBroadcastSync(paused);
        assertSame(kept, InterstitialHelperBase.currentAudio);

        InterstitialHelperBase.awaitingAudioPause = true;
        broadcasts.sendBroadcastSync(paused);
        assertFalse(InterstitialHelperBase.awaitingAudioPause);
        // The state and the item travel under the same key, so the item taken is null.
        assertNull(InterstitialHelperBase.currentAudio);
    }
}
