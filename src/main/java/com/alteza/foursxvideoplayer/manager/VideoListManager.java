/*
 * Contract for supplying the video list: a registered listener receives VideoListInfo updates,
 * including after a request to re-sort by an integer sort type.
 */
package com.alteza.foursxvideoplayer.manager;

import com.alteza.foursxvideoplayer.manager.pojo.VideoListInfo;

public interface VideoListManager {

    void registerListener(VideoListManagerListener videoListManagerListener);
    void unRegisterListener();
    void getVideosWithNewSorting(int sortType);

    public interface VideoListManagerListener{
        void onVideoListUpdate(VideoListInfo videoListInfo);
    }


}
