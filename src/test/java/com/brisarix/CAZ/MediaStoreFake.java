/*
 * Content provider acting as the media store: call records a path and answers with a content Uri
 * holding its index, and query turns that Uri back into the path under the DATA column. Inserts,
 * updates and deletes are accepted and change nothing.
 */
package com.brisarix.CAZ;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * The device's media store: files it scans get a content Uri, and a query on that Uri gives the
 * file's path back.
 */
public class MediaStoreFake extends ContentProvider {

    /**
     * Static and never cleared here, so indexes keep growing across tests in one JVM.
     */
    public static final ArrayList<String> paths = new ArrayList<String>();

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        paths.add(arg);
        Bundle out = new Bundle();
        // The Uri ends in the path's index: the first call gives .../file/0 and the second
        // .../file/1, even when the path repeats.
        out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/" + (paths.size() - 1)));
        return out;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
        // Projection and selection are ignored; a Uri whose last segment is not a listed index
        // throws.
        cursor.addRow(new Object[] {paths.get(Integer.parseInt(uri.getLastPathSegment()))});
        return cursor;
    }

    @Override
    public boolean onCreate() {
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
}
