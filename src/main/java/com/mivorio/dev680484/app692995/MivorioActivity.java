/*
 * Abstract base for the screens: subclasses supply the class list, section name, title, content
 * view and ad policy. They call initializeLayout from onCreate, which sets the theme, content,
 * title, Up button and banner in that order. Menu selections go to MenuActions first, so Up
 * finishes every screen.
 */
package com.mivorio.dev680484.app692995;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: each names its layout, title and ad policy, and initializeLayout puts
 * them together.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    public abstract String[] getActivityClassNames();

    protected abstract String getSectionName();

    protected abstract String getScreenTitle();

    protected abstract boolean checkAdPolicy();

    protected abstract void setupContentView();

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isBannerEnabled() {
        return true;
    }

    protected int getThemeStyle() {
        return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    /**
     * Subclasses add their banner; the base adds nothing.
     */
    public void attachAds() {
    }

    protected void initializeLayout() {
        // setTheme comes before setupContentView so that the inflated views take the chosen theme.
        setTheme(getThemeStyle());
        setupContentView();
        setTitle(getScreenTitle());
        ActionBar actionBar = getSupportActionBar();
        // Only detail screens get the Up arrow; a null action bar is skipped.
        if (actionBar != null && isDetailActivity()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // isBannerEnabled is checked first, so checkAdPolicy runs only for screens that allow a
        // banner.
        if (isBannerEnabled() && checkAdPolicy()) {
            attachAds();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return MenuActions.handle(this, item) || super.onOptionsItemSelected(item);
    }

    public static class AdPolicy {
        /**
         * Ads are shown for any ad type but "none".
         */
        public boolean isAllowed(Activity activity, String adType) {
            return !"none".equals(adType);
        }
    }
}
