/*
 * Intent and restriction helpers: one builds the share chooser for the app's store page, the other
 * checks whether the user may set wallpapers.
 */
package com.mivorio.dev680484.app692995;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.UserManager;

public final class ShareHelper {
    private ShareHelper() {
    }

    /**
     * A chooser sharing the app's name and its store page as plain text.
     */
    public static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // The text is the app name, a space, then the store URL ending in the package name, which
        // DashboardTest checks by suffix.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }

    /**
     * True where the user may not set a wallpaper (API 24 and later): the user restriction that
     * WallpaperManager.isSetWallpaperAllowed answers from.
     */
    public static boolean isRestricted() {
        // Below API 24 nothing is checked and wallpapers count as allowed.
        if (Build.VERSION.SDK_INT < 24) {
            return false;
        }
        // Needs MivorioApplication.onCreate to have run, since getInstance is null before that.
        UserManager userManager = (UserManager) MivorioApplication.getInstance().getSystemService(Context.USER_SERVICE);
        return userManager.hasUserRestriction(UserManager.DISALLOW_SET_WALLPAPER);
    }
}
