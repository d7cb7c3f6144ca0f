/*
 * Gives the Robolectric tests their shared plumbing, all run on the test thread. Assets are read
 * through read. Menus are built as a long press would build them and then searched by group.
 * awaitPhotos alternates idling the main looper with short pauses and fails after a bounded wait.
 */
package com.mivorio.dev680484.app692995;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.LockSupport;

/**
 * What the tests share: reading streams and assets, the context menu a long press builds, the
 * intent inside a chooser, and waiting for a screen's photos.
 */
final class TestFiles {
    /**
     * asset puts this folder in front of every name, so names such as photo_2.jpg are relative to
     * it.
     */
    static final String PHOTO_DIR = "Gallery111288/gallery_0/";

    private TestFiles() {
    }

    /**
     * Copies the stream in 4 KB chunks until read returns -1 and then closes it; an exception
     * while reading leaves the stream open.
     */
    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static byte[] asset(String name) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(PHOTO_DIR + name));
    }

    /** The context menu that a long press on the view builds. */
    static ContextMenu contextMenuOf(View view) {
        // ContextMenuBuilder is an internal framework class; createContextMenu fills it the way a
        // long press would, through the view's registered listener.
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        return menu;
    }

    /**
     * Returns the first item in the group, or null when the group has none, which tests use to
     * assert that an item is absent.
     */
    static MenuItem itemInGroup(ContextMenu menu, int groupId) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == groupId) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    /**
     * A chooser carries the intent it offers as EXTRA_INTENT; this unwraps it, and a chooser
     * without one gives null.
     */
    static Intent chosen(Intent chooser) {
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until no ImageView on the screen still waits for its photo (a view is
     * tagged with the path it waits for), so that no load outlives the test that asked for it.
     */
    static <T extends Activity> T awaitPhotos(T activity) {
        idle();
        // At most 500 rounds of a 10 ms pause and an idle, about 5 seconds, before giving up.
        for (int i = 0; i < 500 && waitsForPhoto(activity.getWindow().getDecorView()); i++) {
            // The pause lets work on other threads go on, and the next idle runs whatever that
            // work posted to the main looper.
            LockSupport.parkNanos(10_000_000L);
            idle();
        }
        if (waitsForPhoto(activity.getWindow().getDecorView())) {
            throw new AssertionError("a photo did not arrive");
        }
        return activity;
    }

    private static boolean waitsForPhoto(View view) {
        // Searches the view tree depth-first; any ImageView with a non-null tag counts as waiting,
        // whatever the tag holds.
        if (view instanceof ImageView && view.getTag() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (waitsForPhoto(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
