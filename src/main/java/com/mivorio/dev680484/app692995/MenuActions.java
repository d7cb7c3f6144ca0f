/*
 * Static helpers the screens share: Up handling for onOptionsItemSelected, and finding a screen in
 * its own class list.
 */
package com.mivorio.dev680484.app692995;

import android.app.Activity;
import android.view.MenuItem;

/**
 * Menu handling shared by the screens.
 */
public final class MenuActions {
    private MenuActions() {
    }

    /**
     * Up (android.R.id.home) closes the screen. Returns whether the item was handled.
     */
    public static boolean handle(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * The screen's index in its own class list, whose names are relative to the app package; -1
     * when it is not listed.
     */
    public static int getStartIndex(MivorioActivity activity) {
        String[] activityNames = activity.getActivityClassNames();
        String className = activity.getClass().getName();
        // The trailing dot joins the package and the relative name, e.g. "com.example." plus
        // "Gallery" is compared with "com.example.Gallery"; an already qualified entry never
        // matches.
        String packageName = activity.getPackageName() + '.';
        for (int i = 0; i < activityNames.length; i++) {
            if (className.equals(packageName + activityNames[i])) {
                return i;
            }
        }
        return -1;
    }
}
