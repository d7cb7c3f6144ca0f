/*
 * Static holders for the canvas's largest bitmap size, which ImageCache reads to bound its loads.
 */
package com.mivorio.dev680484.app692995;

/**
 * The largest bitmap the hardware canvas draws; 0 until MaxTextureSizeLinearLayout has drawn.
 */
public final class TextureLimits {
    public static int maxWidth;
    public static int maxHeight;

    private TextureLimits() {
    }
}
