/*
 * Callbacks that update a video list after the video at a position is deleted or renamed.
 */
package com.alteza.foursxvideoplayer.manager;

public interface VideoListUpdateManager {

    void updateForDeleteVideo(int position);
    void updateForRenameVideo(int position,String originPath,String renamePath);
}
