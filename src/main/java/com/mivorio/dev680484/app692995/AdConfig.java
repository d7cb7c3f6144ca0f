/*
 * Holds the ad placement enum, whose one value is CONTENT.
 */
package com.mivorio.dev680484.app692995;

public final class AdConfig {
    private AdConfig() {
    }

    public enum Placement {
        CONTENT
    }
}
