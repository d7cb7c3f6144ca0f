/*
 * Configures the launcher screen on top of DashboardActivity: the class list from
 * activity_000_classes, the app name as title, a visible action bar and an ad flag.
 */
package com.mivorio.dev680484.app692995;

/**
 * The launcher: lists the app's screens under the app's name, with the action bar shown.
 */
public class Dashboard extends DashboardActivity {
    /**
     * One stateless policy is shared by every Dashboard instance.
     */
    private static final MivorioActivity.AdPolicy adPolicy = new MivorioActivity.AdPolicy();

    @Override
    public String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getSectionName() {
        return "Dashboard";
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean checkAdPolicy() {
        // The policy is asked with "none", so isAllowed answers false and this check is always
        // false.
        return adPolicy.isAllowed(this, "none");
    }

    @Override
    protected boolean shouldShowAd() {
        return true;
    }

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }
}
