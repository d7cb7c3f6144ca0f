/*
 * Drives the photo viewer screen, Gallery111288_Content, under Robolectric. Each test opens it at
 * a pager index and waits for its photos to load. It then works the options and context menus and
 * checks the pages, the intents started and the files written. Pages are reached through the pager
 * adapter's fragment references, so only pages the pager has already built can be read. The share
 * and wallpaper tests read the intent wrapped inside the chooser the screen starts.
 */
package com.mivorio.dev680484.app692995;

import static com.mivorio.dev680484.app692995.TestFiles.asset;
import static com.mivorio.dev680484.app692995.TestFiles.chosen;
import static com.mivorio.dev680484.app692995.TestFiles.contextMenuOf;
import static com.mivorio.dev680484.app692995.TestFiles.itemInGroup;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.os.UserManager;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    private ActivityController<Gallery111288_Content> controller;
    private Gallery111288_Content viewer;

    /**
     * Starts the screen through setup, passing savedState only when one is given, so a test can
     * open it as new or as restored; awaitPhotos then waits until no photo load is pending before
     * any assertion.
     */
    private void open(int index, Bundle savedState) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery111288_Content.class).putExtra("index_position", index);
        controller = Robolectric.buildActivity(Gallery111288_Content.class, intent);
        controller = savedState == null ? controller.setup() : controller.setup(savedState);
        viewer = TestFiles.awaitPhotos(controller.get());
    }

    /**
     * Reads a page's view from the adapter's fragment references; the position must be one the
     * pager has built, such as the current page or a neighbour.
     */
    private View page(int position) {
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private String text(int position, int id) {
        return ((TextView) page(position).findViewById(id)).getText().toString();
    }

    /**
     * Both the title and the caption of every listed page must have the given visibility.
     */
    private void assertCaptions(int visibility, int... positions) {
        for (int position : positions) {
            assertEquals(visibility, page(position).findViewById(R.id.title).getVisibility());
            assertEquals(visibility, page(position).findViewById(R.id.caption).getVisibility());
        }
    }

    @Test
    public void opensAtTheIndexWithTitleAndCaptionAndUpGoesBack() {
        // Index 2 opens on the third photo; page 1 is already built as its neighbour, so its title
        // can be read too.
        open(2, null);
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals("Blue", text(2, R.id.title));
        assertEquals("A blue photo", text(2, R.id.caption));
        assertEquals("Green", text(1, R.id.title));
        assertTrue(viewer.getTitle().length() > 0);

        // The home (up) item finishes the screen instead of starting another one.
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void captionsShowWhenNothingWasSavedAndTheToggleReachesEveryPageAndSurvivesRecreation() {
        // An empty bundle restores with no caption setting saved, and captions then default to
        // shown.
        open(0, new Bundle());
        assertCaptions(View.VISIBLE, 0, 1);

        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertCaptions(View.GONE, 0, 1);

        // recreate goes through saving and restoring the state, so the hidden setting must come
        // back; page 2 is built only after the move and must show it too.
        controller.recreate();
        viewer = TestFiles.awaitPhotos(controller.get());
        viewer.pager.setCurrentItem(2);
        TestFiles.awaitPhotos(viewer);
        assertCaptions(View.GONE, 1, 2);

        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertCaptions(View.VISIBLE, 1, 2);
    }

    @Test
    public void shareCopiesThePhotoIntoFilesAndGrantsReadOnItsProviderUri() throws Exception {
        // Position 1 is photo_2.jpg in the assets; the shared stream must give those same bytes
        // both from the file under getFilesDir and through the content resolver.
        open(1, null);
        shadowOf(viewer).clickMenuItem(R.id.share);
        Intent send = chosen(shadowOf(viewer).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mivorio.dev680484.app692995.provider", stream.getAuthority());
        File copy = new File(viewer.getFilesDir(), stream.getLastPathSegment());
        assertArrayEquals(asset("photo_2.jpg"), TestFiles.read(new FileInputStream(copy)));
        assertArrayEquals(asset("photo_2.jpg"), TestFiles.read(viewer.getContentResolver().openInputStream(stream)));

        // Where the copy can't be written, nothing is shared and the screen stays.
        File files = viewer.getFilesDir();
        // The copy is deleted first because File.delete leaves a directory that still has entries;
        // a plain file then takes the directory's place, so writing the copy fails.
        copy.delete();
        files.delete();
        files.createNewFile();
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperAsksForStorageThenOffersTheChooserAndIsAtOnceWhenHeld() {
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        open(2, null);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // Without the storage permission the screen first requests it with request code 2;
        // Robolectric records the request and also starts the system permission activity.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(viewer).getNextStartedActivity().getAction());
        // Answering that request with a grant completes the action, which offers
        // ACTION_ATTACH_DATA through a chooser.
        viewer.onRequestPermissionsResult(2, shadowOf(viewer).getLastRequestedPermission().requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent attach = chosen(shadowOf(viewer).getNextStartedActivity());
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.parse("content://media/external/images/media/1"), attach.getData());

        // Once the permission is held, the photo's context menu item in group 1 goes straight to
        // the chooser with no request; the URI now ends in 2, a new entry.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        viewer.onContextItemSelected(itemInGroup(contextMenuOf(page(2).findViewById(R.id.photo)), 1));
        attach = chosen(shadowOf(viewer).getNextStartedActivity());
        assertEquals(Uri.parse("content://media/external/images/media/2"), attach.getData());
    }

    @Test
    public void aUserWhoMayNotSetWallpapersGetsNoWallpaperItem() {
        // With DISALLOW_SET_WALLPAPER set for this user, the screen leaves out both wallpaper
        // entries: the option item and context group 1 are absent, while captions and context
        // group 3 stay.
        shadowOf((UserManager) RuntimeEnvironment.getApplication().getSystemService(UserManager.class))
                .setUserRestriction(Process.myUserHandle(), UserManager.DISALLOW_SET_WALLPAPER, true);
        open(0, null);
        // A fresh RoboMenu lets the test fill the options menu itself and look up items by id.
        Menu menu = new RoboMenu(viewer);
        viewer.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.captions));
        assertNull(itemInGroup(contextMenuOf(page(0).findViewById(R.id.photo)), 1));
        assertNotNull(itemInGroup(contextMenuOf(page(0).findViewById(R.id.photo)), 3));
    }
}
