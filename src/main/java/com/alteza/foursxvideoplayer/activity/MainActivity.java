/*
 * Lists every folder that holds videos, with its video count, and titles the screen with how many
 * folders are selected. Once the read permission is held, loadFolders asks a manager with no
 * folder path for all videos. The manager calls back synchronously, and onVideoListUpdate groups
 * the videos by parent directory into Folder rows behind a new FolderAdapter. The search field
 * filters that adapter, and its click callbacks come back here to recount selections.
 */
package com.alteza.foursxvideoplayer.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.foursxvideoplayer.R;
import com.alteza.foursxvideoplayer.adapter.FolderAdapter;
import com.alteza.foursxvideoplayer.manager.VideoListManager;
import com.alteza.foursxvideoplayer.manager.VideoListManagerImpl;
import com.alteza.foursxvideoplayer.manager.pojo.VideoListInfo;
import com.alteza.foursxvideoplayer.model.Folder;
import com.alteza.foursxvideoplayer.model.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The folder screen: every folder that holds videos, with a search field.
 */
public class MainActivity extends AppCompatActivity implements FolderAdapter.ClickItemFolder,
        VideoListManager.VideoListManagerListener {

    private RecyclerView recyclerView;
    /**
     * Stays null until the first list arrives, which without the permission is only after the user
     * grants it; the search watcher checks for this.
     */
    private FolderAdapter folderAdapter;
    // Every folder, also those that the search hides, for counting the selected ones.
    private List<Folder> folderList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((EditText) findViewById(R.id.etSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (folderAdapter != null) {
                    folderAdapter.filter(s.toString());
                }
            }
        });

        // Request code 1 is not checked in onRequestPermissionsResult: any granted first result
        // loads the folders.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED) {
            loadFolders();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_VIDEO}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults leaves the screen empty instead of loading.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadFolders();
        }
    }

    private void loadFolders() {
        // A null folder path makes the manager query every video rather than one folder's own.
        VideoListManagerImpl videoListManager = new VideoListManagerImpl(this, null);
        videoListManager.registerListener(this);
        videoListManager.getVideosWithNewSorting(VideoListManagerImpl.SORT_BY_NAME);
    }

    @Override
    public void onVideoListUpdate(VideoListInfo videoListInfo) {
        // TreeMap keeps folders sorted by full path, so /sdcard/Camera comes before
        // /sdcard/Movies; merge adds 1 per video, giving Movies=2 when it holds a.mp4 and b.mp4.
        Map<String, Integer> totals = new TreeMap<>();
        for (Video video : videoListInfo.getVideoList()) {
            totals.merge(new File(video.getPath()).getParent(), 1, Integer::sum);
        }
        folderList = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : totals.entrySet()) {
            folderList.add(new Folder(new File(entry.getKey()).getName(), entry.getKey(), entry.getValue()));
        }
        // The copy is shallow, so the adapter and folderList share the same Folder objects:
        // selection flags set on rows reach showSelectedCount, while filtering the adapter's list
        // leaves folderList whole.
        folderAdapter = new FolderAdapter(this, new ArrayList<>(folderList), false);
        folderAdapter.RegisterClick(this);
        recyclerView.setAdapter(folderAdapter);
    }

    @Override
    public void ClickLongPress() {
        showSelectedCount();
    }

    @Override
    public void ClickSelectitem() {
        showSelectedCount();
    }

    /**
     * Counts over folderList, not the filtered rows, so folders hidden by a search still count.
     */
    private void showSelectedCount() {
        int selected = 0;
        for (Folder folder : folderList) {
            if (folder.isSelected()) {
                selected++;
            }
        }
        setTitle(selected + " Selected");
    }
}
