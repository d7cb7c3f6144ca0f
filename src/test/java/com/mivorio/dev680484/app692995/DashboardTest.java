/*
 * Robolectric checks of the launcher: its title and first list entry, that tapping the entry
 * starts Gallery111288, and that the share item sends a plain-text chooser naming the app's store
 * page.
 */
package com.mivorio.dev680484.app692995;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a freshly set-up Dashboard.
     */
    private final Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();

    @Test
    public void listsTheScreensAndATapOpensOneThroughTheInterstitial() {
        assertEquals("Wallpapers", home.getTitle().toString());
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler);
        TextView entry = (TextView) list.getChildAt(0);
        // Position 0 must be Gallery111288, whose manifest label is "Photos".
        assertEquals("Photos", entry.getText().toString());
        entry.performClick();
        // This is read right after the click, so the interstitial must already have run its
        // pending start.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Gallery111288.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void shareOffersTheAppsStorePage() {
        Menu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        assertTrue(home.onOptionsItemSelected(menu.findItem(R.id.share)));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels inside the chooser as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/store/apps/details?id=com.mivorio.dev680484.app692995"));
    }
}
