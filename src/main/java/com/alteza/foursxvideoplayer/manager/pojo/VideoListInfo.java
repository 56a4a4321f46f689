package com.alteza.foursxvideoplayer.manager.pojo;

import com.alteza.foursxvideoplayer.model.Video;

import java.util.List;

/**
 * What a VideoListManagerListener receives: the current video list.
 */
public class VideoListInfo {
    private List<Video> videoList;

    public VideoListInfo(List<Video> videoList) {
        this.videoList = videoList;
    }

    public List<Video> getVideoList() {
        return videoList;
    }
}
