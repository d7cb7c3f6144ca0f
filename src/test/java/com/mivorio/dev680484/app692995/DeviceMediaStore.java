/*
 * In-memory provider. insert appends a _data path and returns the uri with the new 1-based id.
 * query returns a one-column _id cursor holding that row when selectionArgs[0] matches a stored
 * path. The other calls change nothing.
 */
package com.mivorio.dev680484.app692995;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store as the app expects it (rows found by their _data path, and inserted
 * with it), where Robolectric's own refuses a _data value. Rows are numbered from 1.
 */
public class DeviceMediaStore extends ContentProvider {
    private final List<String> paths = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
        // indexOf gives -1 for an unknown path, so id becomes 0 and the cursor stays empty; a path
        // inserted twice always matches its first row.
        int id = paths.indexOf(selectionArgs[0]) + 1;
        if (id > 0) {
            cursor.addRow(new Object[]{id});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString("_data"));
        // The id is the list size after adding, so the first insert yields .../1.
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public String getType(Uri uri) {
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
}
