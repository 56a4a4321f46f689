/*
 * Test helper that puts video rows into the media content provider under Robolectric. register
 * must run first, because add inserts through the resolver into the provider registered under
 * authority "media".
 */
package com.alteza.foursxvideoplayer;

import android.content.ContentValues;
import android.provider.MediaStore.Video.Media;

import org.robolectric.RuntimeEnvironment;

import com.android.providers.media.MediaProvider;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * Test helper: registers the media stand-in and puts video rows into it.
 */
public class MediaRows {

    public static void register() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /**
     * A 1280x720 mp4 row.
     */
    public static void add(String path, long size, long dateAdded, long durationMillis) {
        // Fills the columns VideoListManagerImpl reads, with the display name taken from the file
        // name, so a path ending in b.mp4 shows as b.mp4.
        ContentValues values = new ContentValues();
        values.put(Media.DATA, path);
        values.put(Media.DISPLAY_NAME, new File(path).getName());
        values.put(Media.SIZE, size);
        values.put(Media.DATE_ADDED, dateAdded);
        values.put(Media.DURATION, durationMillis);
        values.put(Media.WIDTH, 1280);
        values.put(Media.HEIGHT, 720);
        values.put(Media.MIME_TYPE, "video/mp4");
        RuntimeEnvironment.getApplication().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
    }
}
