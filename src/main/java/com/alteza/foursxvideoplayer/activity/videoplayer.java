/*
 * Plays one video file in a VideoView with the platform MediaController, titled from the "name"
 * extra. The controller's next and previous buttons move VideoListAdapter.playingPosition by one
 * through the list TempVideoList holds. playAt then plays the video at the new position.
 */
package com.alteza.foursxvideoplayer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.alteza.foursxvideoplayer.R;
import com.alteza.foursxvideoplayer.adapter.VideoListAdapter;
import com.alteza.foursxvideoplayer.model.TempVideoList;
import com.alteza.foursxvideoplayer.model.Video;

import java.util.List;

/**
 * Plays extra "url", titled with extra "name". Next and previous step through the list that
 * TempVideoList holds, from VideoListAdapter.playingPosition.
 */
public class videoplayer extends AppCompatActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        // The first listener serves the controller's next button, the second its previous button.
        mediaController.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAt(VideoListAdapter.playingPosition + 1);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAt(VideoListAdapter.playingPosition - 1);
            }
        });
        videoView.setMediaController(mediaController);
        play(getIntent().getStringExtra("url"), getIntent().getStringExtra("name"));
    }

    private void play(String url, String name) {
        setTitle(name);
        videoView.setVideoPath(url);
        videoView.start();
    }

    /**
     * Past either end of the list nothing changes.
     */
    private void playAt(int position) {
        // Null when no list has been handed over, in which case the buttons do nothing.
        List<Video> videoList = TempVideoList.getInstance().getData();
        if (videoList == null || position < 0 || position >= videoList.size()) {
            return;
        }
        // Updated before playing so the next press steps from the video now shown; in a
        // three-video list at position 2, next asks for 3 and is ignored.
        VideoListAdapter.playingPosition = position;
        play(videoList.get(position).getPath(), videoList.get(position).getName());
    }
}
