/*
 * Launches the videoplayer activity under Robolectric with a url and a name extra, after seeding
 * the shared TempVideoList and the static VideoListAdapter.playingPosition. It checks that the
 * VideoView got that path and was started, and that the title is the name. It then presses the
 * media controller's next and previous buttons and checks that path, title and position step
 * through the seeded list and stay put at either end.
 */
package com.alteza.foursxvideoplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.alteza.foursxvideoplayer.R;
import com.alteza.foursxvideoplayer.adapter.VideoListAdapter;
import com.alteza.foursxvideoplayer.model.TempVideoList;
import com.alteza.foursxvideoplayer.model.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class videoplayerTest {

    /**
     * The path is /m/ plus the name, matching the url extras used below; the id and the mime are
     * the same for every video.
     */
    private static Video video(String name) {
        return new Video(1, name, "/m/" + name, "", "", "", "", "video/mp4");
    }

    @Test
    public void playsUrlAndNextPreviousStepThroughTheHandedList() {
        TempVideoList.getInstance().setData(List.of(video("a.mp4"), video("b.mp4")));
        // Index 0 matches the url a.mp4 given in the intent, so the first next moves to index 1.
        VideoListAdapter.playingPosition = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), videoplayer.class)
                .putExtra("url", "/m/a.mp4").putExtra("name", "a.mp4");
        videoplayer activity = Robolectric.buildActivity(videoplayer.class, intent).setup().get();
        VideoView videoView = activity.findViewById(R.id.videoView);
        assertEquals("/m/a.mp4", shadowOf(videoView).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
        assertEquals("a.mp4", activity.getTitle().toString());

        // VideoView and MediaController expose neither the controller nor its next and previous
        // listeners, so the test reads their private fields.
        MediaController mediaController = ReflectionHelpers.getField(videoView, "mMediaController");
        View.OnClickListener next = ReflectionHelpers.getField(mediaController, "mNextListener");
        View.OnClickListener previous = ReflectionHelpers.getField(mediaController, "mPrevListener");
        next.onClick(null);
        assertEquals("/m/b.mp4", shadowOf(videoView).getVideoPath());
        assertEquals("b.mp4", activity.getTitle().toString());
        assertEquals(1, VideoListAdapter.playingPosition);
        // At the last index, next changes nothing and does not wrap to the first video.
        next.onClick(null);
        assertEquals("/m/b.mp4", shadowOf(videoView).getVideoPath());
        assertEquals(1, VideoListAdapter.playingPosition);
        previous.onClick(null);
        assertEquals("/m/a.mp4", shadowOf(videoView).getVideoPath());
        assertEquals("a.mp4", activity.getTitle().toString());
        // Likewise, previous at index 0 leaves the position at 0.
        previous.onClick(null);
        assertEquals(0, VideoListAdapter.playingPosition);
    }
}
