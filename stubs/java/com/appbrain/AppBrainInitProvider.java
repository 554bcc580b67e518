// Stand-in for AppBrain SDK: the init provider; onCreate records the context AppBrain was initialized with. Not the real SDK.
package com.appbrain;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class AppBrainInitProvider extends ContentProvider {
    /**
     * The context of each onCreate; tests clear it.
     */
    public static final List<Context> initializedWith = new ArrayList<>();

    public AppBrainInitProvider() {
    }

    @Override
    public boolean onCreate() {
        initializedWith.add(getContext());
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
