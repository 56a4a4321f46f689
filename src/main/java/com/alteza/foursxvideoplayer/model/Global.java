package com.alteza.foursxvideoplayer.model;

import java.io.File;

/**
 * Values the adapters share: the last bound or opened video and the texts of the details dialog.
 */
public class Global {
    public static Video video;
    public static String videoName;
    public static File fdelete;
    public static String file_name, file_location, file_size, file_date;
    public static String media_format, media_resolution, media_duration;
}
