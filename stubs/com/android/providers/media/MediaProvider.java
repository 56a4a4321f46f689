/*
 * Stand-in for Android's media provider, which Robolectric does not have: video rows in an
 * in-memory SQLite table with the MediaStore.Video columns that the app reads. Tests and the start
 * register it with Robolectric.setupContentProvider(MediaProvider.class, "media") and fill it with
 * scan(); the app's manifest never names it.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore.Video.Media;
import android.webkit.MimeTypeMap;

import java.io.File;

public class MediaProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE video (" + Media._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Media.DATA + " TEXT, " + Media.DISPLAY_NAME + " TEXT, " + Media.DURATION + " INTEGER, "
                        + Media.WIDTH + " INTEGER, " + Media.HEIGHT + " INTEGER, " + Media.SIZE + " INTEGER, "
                        + Media.DATE_ADDED + " INTEGER, " + Media.MIME_TYPE + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert("video", null, values));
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

    /**
     * Inserts a row for each video file in dir and below it. A file tells no picture size or
     * duration here, so those columns stay empty.
     */
    public static void scan(ContentResolver resolver, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(resolver, file);
                continue;
            }
            String name = file.getName();
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    name.substring(name.lastIndexOf('.') + 1).toLowerCase());
            if (mime != null && mime.startsWith("video/")) {
                ContentValues values = new ContentValues();
                values.put(Media.DATA, file.getAbsolutePath());
                values.put(Media.DISPLAY_NAME, name);
                values.put(Media.SIZE, file.length());
                values.put(Media.DATE_ADDED, file.lastModified() / 1000);
                values.put(Media.MIME_TYPE, mime);
                resolver.insert(Media.EXTERNAL_CONTENT_URI, values);
            }
        }
    }
}
