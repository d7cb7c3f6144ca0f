/*
 * Holds the playback state enum, whose one value is Paused.
 */
package com.mivorio.dev680484.app692995;

public final class AudioStates {
    private AudioStates() {
    }

    public enum PlaybackState {
        Paused
    }
}
