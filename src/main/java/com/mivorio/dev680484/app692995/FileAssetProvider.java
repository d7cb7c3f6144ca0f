/*
 * Content provider that serves files from the app's assets, taking the asset name from the URI
 * path without its leading slash. Opening returns an AssetFileDescriptor from AssetManager.openFd.
 * query returns one row with a display name, a size when it can be read, a JPEG mime type and a
 * data column. Inserts, updates and deletes change nothing, and every type is reported as
 * image/jpeg.
 */
package com.mivorio.dev680484.app692995;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
	private AssetManager assetManager;

	private static String unableToOpenMessage(Uri uri) {
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public boolean onCreate() {
		// Set once here; the open and query methods depend on it.
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		// Returns null, so readers must go through openAssetFile.
		return null;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Path "/photos/a.jpg" gives asset "photos/a.jpg"; openFd fails on compressed assets,
        // which then surface as FileNotFoundException with a localized message.
        String assetName = uri.getPath().substring(1);
        if (assetName == null) {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
        try {
            AssetFileDescriptor afd = assetManager.openFd(assetName);
            return afd;
        } catch (IOException e) {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; mimeTypeFilter and opts are ignored.
        String assetName = uri.getPath().substring(1);
        if (assetName == null) {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
        try {
            AssetFileDescriptor afd = assetManager.openFd(assetName);
            return afd;
        } catch (IOException e) {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
    }

    @Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String assetName = uri.getPath().substring(1);
        // Stays 0 when the asset is missing or cannot be opened, and then the SIZE column is left
        // out.
        long length = 0L;
        if (assetName != null) {
            try {
                AssetFileDescriptor afd = assetManager.openFd(assetName);
                if (afd != null) {
                    length = afd.getLength();
                    try {
	                    // The descriptor is only needed for its length, so it is closed at once;
	                    // close errors are ignored.
	                    afd.close();
                    } catch (IOException err) {
                    }
                }
            } catch (IOException err) {
            }
        }

        String[] columns;
        if (length == 0L) {
            // Three columns without a size, four with one; the value indices below must follow
            // this order.
            columns = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        } else {
            columns = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }
        MatrixCursor result = new MatrixCursor(columns);
        Object[] values;
        if (length == 0L) {
            values = new Object[columns.length];
            // Display name and data both hold the last path segment, such as "a.jpg".
            values[0] = uri.getLastPathSegment();
            values[1] = "image/jpeg";
            values[2] = uri.getLastPathSegment();
        } else {
            values = new Object[columns.length];
            values[0] = uri.getLastPathSegment();
            values[1] = length;
            values[2] = "image/jpeg";
            values[3] = uri.getLastPathSegment();
        }
        result.addRow(values);
        return result;
    }
}
