// Stand-in for AppBrain SDK: the init provider; onCreate records that AppBrain was initialized. Not the real SDK.
package com.appbrain;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class AppBrainInitProvider extends ContentProvider {
    /**
     * Set by onCreate; tests reset it.
     */
    public static boolean initialized = false;

    public AppBrainInitProvider() {
    }

    @Override
    public boolean onCreate() {
        initialized = true;
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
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
