/*
 * Asks the package manager whether image "set as" and the system wallpaper picker are available,
 * and opens the picker.
 */
package com.mivorio.dev680484.app692995;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /**
     * Whether an activity takes images through "set as" (ATTACH_DATA).
     */
    public static boolean isSetAsSupported() {
        return canHandle(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * Whether the system's wallpaper picker can be opened.
     */
    public static boolean hasFallback() {
        return canHandle(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean canHandle(Intent intent) {
        // An empty match list means no installed activity takes the intent; this needs
        // MivorioApplication to have been created.
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
