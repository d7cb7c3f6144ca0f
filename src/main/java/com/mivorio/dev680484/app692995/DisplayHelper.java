/*
 * Screen metrics used to size lists: the display's shorter side, and whether columns should follow
 * the list's width.
 */
package com.mivorio.dev680484.app692995;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class DisplayHelper {
    private DisplayHelper() {
    }

    /**
     * The display's narrower side in pixels.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The minimum is the same in either orientation, e.g. 1080 for a 1080x1920 display held
        // upright or sideways.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Columns adapt to the list's width in landscape only.
     */
    public static boolean useAdaptiveColumns(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
