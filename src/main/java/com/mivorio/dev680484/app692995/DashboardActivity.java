/*
 * Base activity for dashboard screens, where subclasses decide whether the action bar is hidden
 * and whether an ad is shown. On create it either hides the action bar or finds this activity's
 * position in getActivityClassNames and stores it in currentIndex, then attaches and loads the ad.
 * The options menu adds a share item handled here; other items go to MenuActions and then to the
 * superclass.
 */
package com.mivorio.dev680484.app692995;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView headerImage;
    /**
     * -1 means unresolved or not found; it stays -1 when the action bar is hidden.
     */
    int currentIndex = -1;

    protected abstract boolean shouldShowAd();
    protected abstract boolean shouldHideActionBar();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldHideActionBar()) {
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
        } else {
            if (currentIndex == -1) {
                String[] activityNames = getActivityClassNames();

                int index = -1;
                final String className = getClass().getName();
                // Names in the list are relative to the package, so "Foo" in package "com.x"
                // matches class "com.x.Foo".
                final String packageName = getPackageName() + '.';
                for (int i = 0, len = activityNames.length; i < len; ++i) {
                    if (className.equals(packageName + activityNames[i])) {
                        index = i;
                        break;
                    }
                }
                currentIndex = index;
            }
        }

        if (shouldShowAd()) {
            // The layout must contain a LinearLayout with id contentAdLayout.
            LinearLayout adLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
            AdHelper.attachAd(this, adLayout);
        }

        // Runs whether or not shouldShowAd returned true.
        AdHelper.loadAd();
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		if (menuInflater != null) {
			menuInflater.inflate(R.menu.dashboard_options_menu, menu);
		}
        // Added in code after inflation, so the share item appears whatever the menu XML holds.
        MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            startActivity(ShareHelper.createShareIntent(this));
            return true;
        }

		return MenuActions.handle(this, item) || super.onOptionsItemSelected(item);
	}

    @Override
	public void onDestroy() {
		super.onDestroy();

        // Clears both drawables so the view no longer references them after destroy.
        if (headerImage != null) {
            headerImage.setImageDrawable(null);
            headerImage.setBackgroundDrawable(null);
            headerImage = null;
        }
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
