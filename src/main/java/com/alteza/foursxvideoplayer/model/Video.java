/*
 * Holds one MediaStore video, with its size, date, duration and resolution already turned into
 * display strings by VideoListManagerImpl. Only name and path can change, which the manager does
 * on rename.
 */
package com.alteza.foursxvideoplayer.model;

/**
 * One MediaStore video, with its details already formatted for display.
 */
public class Video {
    /**
     * The MediaStore row id.
     */
    private long _ID;
    private String name;
    private String path;
    /**
     * m:ss or h:mm:ss, or empty when MediaStore has no duration.
     */
    private String duration;
    /**
     * Such as 1280x720, or empty when the width is missing.
     */
    private String resolution;
    private String sizeReadable;
    private String dateAdded;
    private String mime;

    public Video(long _ID, String name, String path, String duration, String resolution,
                 String sizeReadable, String dateAdded, String mime) {
        this._ID = _ID;
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.resolution = resolution;
        this.sizeReadable = sizeReadable;
        this.dateAdded = dateAdded;
        this.mime = mime;
    }

    public long get_ID() {
        return _ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDuration() {
        return duration;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSizeReadable() {
        return sizeReadable;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public String getMime() {
        return mime;
    }
}
