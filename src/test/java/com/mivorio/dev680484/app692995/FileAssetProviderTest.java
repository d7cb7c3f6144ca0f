/*
 * Reads photos the way another app would, through the content resolver and FileAssetProvider's
 * authority. A query yields the OpenableColumns name and size plus mime_type, and both getType and
 * the stream match the asset. A missing asset still gets a row with its name but no size column,
 * and opening it throws FileNotFoundException.
 */
package com.mivorio.dev680484.app692995;

import static com.mivorio.dev680484.app692995.TestFiles.asset;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * BASE ends in TestFiles.PHOTO_DIR, so appending a file name addresses one photo.
     */
    private static final String BASE = "content://com.mivorio.dev680484.app692995.provider.FileAssetProvider/" + TestFiles.PHOTO_DIR;

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void anotherAppReadsAPhotosNameSizeTypeAndBytes() throws Exception {
        Uri uri = Uri.parse(BASE + "photo_3.jpg");
        byte[] photo = asset("photo_3.jpg");
        Cursor row = resolver.query(uri, null, null, null, null);
        row.moveToFirst();
        assertEquals("photo_3.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        // The size must equal the byte count of the asset as read by TestFiles.asset.
        assertEquals(photo.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));
        assertEquals("image/jpeg", resolver.getType(uri));
        assertArrayEquals(photo, TestFiles.read(resolver.openInputStream(uri)));
    }

    @Test
    public void aMissingAssetHasARowWithoutSizeAndCannotBeOpened() {
        Uri uri = Uri.parse(BASE + "missing.jpg");
        Cursor row = resolver.query(uri, null, null, null, null);
        row.moveToFirst();
        assertEquals("missing.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        // getColumnIndex answers -1 only when the column is absent, so SIZE must be left out
        // rather than set to null.
        assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
        try {
            resolver.openInputStream(uri);
            // fail runs only if opening the missing asset succeeds.
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + uri, e.getMessage());
        }
    }
}
