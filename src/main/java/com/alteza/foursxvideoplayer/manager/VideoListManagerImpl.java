/*
 * Builds display-ready Video objects from the MediaStore video table: one folder's direct files
 * when a path is given, all videos when it is null. getVideosWithNewSorting runs the query
 * synchronously in the chosen order, replaces the held list and passes it to the single registered
 * listener. The delete and rename updates edit that same list by position and deliver it again, so
 * positions must follow the last delivered order.
 */
package com.alteza.foursxvideoplayer.manager;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.format.Formatter;

import com.alteza.foursxvideoplayer.manager.pojo.VideoListInfo;
import com.alteza.foursxvideoplayer.model.Video;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reads the videos of one folder, or of every folder when the path is null, from MediaStore and
 * hands them to the registered listener.
 */
public class VideoListManagerImpl implements VideoListManager, VideoListUpdateManager {

    public static final int SORT_BY_NAME = 0;
    public static final int SORT_BY_DATE = 1;
    public static final int SORT_BY_SIZE = 2;

    // Indexed by sort type: names A to Z, newest first, largest first.
    private static final String[] ORDER = {
            MediaStore.Video.Media.DISPLAY_NAME + " COLLATE NOCASE ASC",
            MediaStore.Video.Media.DATE_ADDED + " DESC",
            MediaStore.Video.Media.SIZE + " DESC"};

    /**
     * The cursor reads below rely on this order: 0 id, 1 path, 2 display name, 3 duration, 4
     * width, 5 height, 6 size, 7 date added, 8 MIME type.
     */
    private static final String[] PROJECTION = {
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.MIME_TYPE};

    private Context context;
    private String folderPath;
    private VideoListManagerListener videoListManagerListener;
    private List<Video> videoList = new ArrayList<>();

    public VideoListManagerImpl(Context context, String folderPath) {
        this.context = context;
        this.folderPath = folderPath;
    }

    @Override
    public void registerListener(VideoListManagerListener videoListManagerListener) {
        this.videoListManagerListener = videoListManagerListener;
    }

    @Override
    public void unRegisterListener() {
        videoListManagerListener = null;
    }

    @Override
    public void getVideosWithNewSorting(int sortType) {
        String selection = null;
        String[] selectionArgs = null;
        if (folderPath != null) {
            // The folder's own videos: one in a subfolder belongs to that subfolder.
            selection = MediaStore.Video.Media.DATA + " LIKE ? AND " + MediaStore.Video.Media.DATA + " NOT LIKE ?";
            // For /sdcard/Movies, /sdcard/Movies/a.mp4 matches only the first pattern and is kept,
            // while /sdcard/Movies/Old/c.mp4 also matches the second and is left out.
            selectionArgs = new String[]{folderPath + "/%", folderPath + "/%/%"};
        }
        // A new list each time, so a list delivered earlier is not changed by this query.
        videoList = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, selection, selectionArgs, ORDER[sortType]);
        // A null cursor delivers an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Width 1280 and height 720 give 1280x720, and a null duration or width gives an
                // empty string. DATE_ADDED is in seconds, hence the factor 1000.
                videoList.add(new Video(cursor.getLong(0), cursor.getString(2), cursor.getString(1),
                        cursor.isNull(3) ? "" : formatDuration(cursor.getLong(3)),
                        cursor.isNull(4) ? "" : cursor.getInt(4) + "x" + cursor.getInt(5),
                        Formatter.formatFileSize(context, cursor.getLong(6)),
                        DateFormat.getDateInstance().format(new Date(cursor.getLong(7) * 1000)),
                        cursor.getString(8)));
            }
            cursor.close();
        }
        deliver();
    }

    @Override
    public void updateForDeleteVideo(int position) {
        videoList.remove(position);
        deliver();
    }

    @Override
    public void updateForRenameVideo(int position, String originPath, String renamePath) {
        Video video = videoList.get(position);
        video.setPath(renamePath);
        video.setName(new File(renamePath).getName());
        deliver();
    }

    private void deliver() {
        if (videoListManagerListener != null) {
            // The listener receives the manager's own list, not a copy.
            videoListManagerListener.onVideoListUpdate(new VideoListInfo(videoList));
        }
    }

    /**
     * m:ss, or h:mm:ss from an hour on.
     */
    private static String formatDuration(long millis) {
        // 3725000 ms is 3725 s, at least 3600, so it shows 1:02:05; 65000 ms shows 1:05.
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
