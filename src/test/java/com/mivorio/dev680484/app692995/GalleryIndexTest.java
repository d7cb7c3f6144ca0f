/*
 * Robolectric checks of the Gallery111288 grid: thumbnail format and pixels, the viewer intent for
 * a tapped position, and sharing through FileAssetProvider. A further test covers the wallpaper
 * flow, which asks for storage permission, copies the photo into a Pictures subfolder, registers
 * it in the media store and offers it through a chooser.
 */
package com.mivorio.dev680484.app692995;

import static com.mivorio.dev680484.app692995.TestFiles.asset;
import static com.mivorio.dev680484.app692995.TestFiles.chosen;
import static com.mivorio.dev680484.app692995.TestFiles.contextMenuOf;
import static com.mivorio.dev680484.app692995.TestFiles.itemInGroup;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest {
    /**
     * The permission the wallpaper flow must request, compared as an array with the recorded
     * request.
     */
    private static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private final Gallery111288 index = TestFiles.awaitPhotos(Robolectric.buildActivity(Gallery111288.class).setup().get());
    private final RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);

    @Test
    public void thumbnailsLoadAsArgb8888AndATapOpensTheViewerAtThatPhoto() {
        View entry = grid.getChildAt(2);
        ImageView thumbnail = (ImageView) entry.findViewById(R.id.thumbnail);
        Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
        // Pixel (5,5) of the third thumbnail must be strongly blue: blue above 200, with red and
        // green below 50.
        int pixel = bitmap.getPixel(5, 5);
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50 && Color.green(pixel) < 50);
        // A null tag means the view is no longer waiting for a load.
        assertNull(thumbnail.getTag());

        entry.performClick();
        Intent viewer = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery111288_Content.class.getName(), viewer.getComponent().getClassName());
        // The tapped position, 2, must reach the viewer as index_position; the -1 default would
        // show the extra was missing.
        assertEquals(2, viewer.getIntExtra("index_position", -1));
    }

    @Test
    public void contextMenuSharesThePhotoThroughFileAssetProvider() throws Exception {
        // Group 3 of the second entry's menu shares; position 1 is photo_2.jpg, so positions map
        // to 1-based file names.
        assertTrue(index.onContextItemSelected(itemInGroup(contextMenuOf(grid.getChildAt(1)), 3)));
        Intent send = chosen(shadowOf(index).getNextStartedActivity());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mivorio.dev680484.app692995.provider.FileAssetProvider/Gallery111288/gallery_0/photo_2.jpg", stream.toString());
        assertArrayEquals(asset("photo_2.jpg"), TestFiles.read(index.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void wallpaperIsCopiedUnderAUniqueNameAndOfferedOnlyAfterTheGrant() throws Exception {
        // Registers the in-memory store under MediaStore.AUTHORITY, so the app's first insert gets
        // id 1.
        DeviceMediaStore mediaStore = Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Doll Wallpapers 8K");
        // Group 1 on the first entry, photo_1.jpg, asks for the wallpaper, which first requests
        // storage permission with request code 2.
        index.onContextItemSelected(itemInGroup(contextMenuOf(grid.getChildAt(0)), 1));
        assertArrayEquals(STORAGE, shadowOf(index).getLastRequestedPermission().requestedPermissions);
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        // The permission request shows up as an ACTION_REQUEST_PERMISSIONS activity start.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(index).getNextStartedActivity().getAction());

        // A denial must start nothing and write no file.
        index.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(index).getNextStartedActivity());
        assertFalse(new File(folder, "wallpaper.jpg").exists());

        index.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent attach = chosen(shadowOf(index).getNextStartedActivity());
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The low two bits are FLAG_GRANT_READ_URI_PERMISSION (1) and
        // FLAG_GRANT_WRITE_URI_PERMISSION (2), and both must be set.
        assertEquals(3, attach.getFlags() & 3);
        // The data is the media store row for the copy, id 1 from DeviceMediaStore's first insert.
        assertEquals(Uri.parse("content://media/external/images/media/1"), attach.getData());
        File copy = new File(folder, "wallpaper.jpg");
        assertArrayEquals(asset("photo_1.jpg"), TestFiles.read(new FileInputStream(copy)));
        // The copy is registered under its absolute path, which is the value DeviceMediaStore
        // matches.
        assertEquals(1, mediaStore.query(null, null, null, new String[]{copy.getAbsolutePath()}, null).getCount());

        // A second grant finds wallpaper.jpg taken and writes wallpaper1.jpg instead of
        // overwriting it.
        index.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
    }
}
