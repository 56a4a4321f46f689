/*
 * Shows the videos of the folder named by the "path" extra, as a list or a two-column grid. A
 * VideoListManagerImpl scoped to that folder queries MediaStore and calls onVideoListUpdate
 * synchronously. That builds both adapters over the same list and installs the one matching the
 * grid flag. The menu either flips that flag or asks the manager for a new sort, which replaces
 * both adapters; the search field filters whichever adapter is shown.
 */
package com.alteza.foursxvideoplayer.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.foursxvideoplayer.R;
import com.alteza.foursxvideoplayer.adapter.VideoGridAdapter;
import com.alteza.foursxvideoplayer.adapter.VideoListAdapter;
import com.alteza.foursxvideoplayer.manager.VideoListManager;
import com.alteza.foursxvideoplayer.manager.VideoListManagerImpl;
import com.alteza.foursxvideoplayer.manager.pojo.VideoListInfo;
import com.alteza.foursxvideoplayer.model.Video;

import java.util.List;

/**
 * The videos of the folder in extra "path", as a list or a grid, with search and sort.
 */
public class VideoActivity extends AppCompatActivity implements VideoListManager.VideoListManagerListener {

    private RecyclerView recyclerView;
    private VideoListManagerImpl videoListManager;
    private VideoListAdapter videoListAdapter;
    private VideoGridAdapter videoGridAdapter;
    /**
     * Starts in list mode; the mode survives re-sorts because showAdapter reads it after each
     * update.
     */
    private boolean grid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(getIntent().getStringExtra("name"));
        recyclerView = findViewById(R.id.recyclerView);
        ((EditText) findViewById(R.id.etSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both adapters are already set here, since the manager delivers the first list
                // during onCreate.
                if (grid) {
                    videoGridAdapter.filter(s.toString());
                } else {
                    videoListAdapter.filter(s.toString());
                }
            }
        });

        videoListManager = new VideoListManagerImpl(this, getIntent().getStringExtra("path"));
        videoListManager.registerListener(this);
        videoListManager.getVideosWithNewSorting(VideoListManagerImpl.SORT_BY_NAME);
    }

    @Override
    protected void onDestroy() {
        // After this, deliver no longer calls back into this activity.
        videoListManager.unRegisterListener();
        super.onDestroy();
    }

    /**
     * Both adapters share the list, so the grid's details, which read VideoListAdapter.AdapterList,
     * find the same video.
     */
    @Override
    public void onVideoListUpdate(VideoListInfo videoListInfo) {
        List<Video> videoList = videoListInfo.getVideoList();
        videoListAdapter = new VideoListAdapter(this, videoList);
        videoGridAdapter = new VideoGridAdapter(this, videoList);
        showAdapter();
    }

    private void showAdapter() {
        if (grid) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(videoGridAdapter);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(videoListAdapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_video, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.view_mode:
                // Only flips the mode and reuses the existing adapters, so no new query runs.
                grid = !grid;
                showAdapter();
                return true;
            case R.id.sort_name:
                // Each sort runs a new query whose result comes back through onVideoListUpdate
                // with new adapters, keeping the current view mode.
                videoListManager.getVideosWithNewSorting(VideoListManagerImpl.SORT_BY_NAME);
                return true;
            case R.id.sort_date:
                videoListManager.getVideosWithNewSorting(VideoListManagerImpl.SORT_BY_DATE);
                return true;
            case R.id.sort_size:
                videoListManager.getVideosWithNewSorting(VideoListManagerImpl.SORT_BY_SIZE);
                return true;
        }
        // Items not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
