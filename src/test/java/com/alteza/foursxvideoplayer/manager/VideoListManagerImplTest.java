/*
 * Tests VideoListManagerImpl against rows in a fake media table. Each test builds a manager for a
 * folder path, registers a listener that keeps the last delivered list, asks for a sort and checks
 * the videos. The cases cover the sort orders, folder filtering, the display texts, delete and
 * rename, and silence after unregistering.
 */
package com.alteza.foursxvideoplayer.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alteza.foursxvideoplayer.MediaRows;
import com.alteza.foursxvideoplayer.model.Video;
import com.android.providers.media.MediaProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoListManagerImplTest {

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    /**
     * Null until the listener is called; JUnit makes a new instance for each test, so each test
     * starts with null.
     */
    private List<Video> delivered;

    @Before
    public void setUp() {
        MediaRows.register();
        // Three rows sit directly in /m, one in /m/sub and one in /m2; the second and third
        // numbers are ordered unlike the names, so each sort gives its own order.
        MediaRows.add("/m/b.mp4", 300, 10, 65_000);
        MediaRows.add("/m/C.mp4", 100, 30, 3_725_000);
        MediaRows.add("/m/a.mp4", 200, 20, 5_000);
        MediaRows.add("/m/sub/d.mp4", 400, 40, 5_000);
        MediaRows.add("/m2/e.mp4", 500, 50, 5_000);
    }

    private VideoListManagerImpl manager(String folderPath) {
        VideoListManagerImpl manager = new VideoListManagerImpl(RuntimeEnvironment.getApplication(), folderPath);
        manager.registerListener(videoListInfo -> delivered = videoListInfo.getVideoList());
        return manager;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Video video : delivered) {
            names.add(video.getName());
        }
        return names;
    }

    @Test
    public void eachSortTypeGivesItsOrder() {
        VideoListManagerImpl manager = manager("/m");
        manager.getVideosWithNewSorting(VideoListManagerImpl.SORT_BY_NAME);
        // C.mp4 comes after b.mp4, so the name sort ignores case; the date order follows the
        // second add argument (C 100, a 200, b 300) and the size order the third (b 10, a 20, C
        // 30).
        assertEquals(List.of("a.mp4", "b.mp4", "C.mp4"), names());
        manager.getVideosWithNewSorting(VideoListManagerImpl.SORT_BY_DATE);
        assertEquals(List.of("C.mp4", "a.mp4", "b.mp4"), names());
        manager.getVideosWithNewSorting(VideoListManagerImpl.SORT_BY_SIZE);
        assertEquals(List.of("b.mp4", "a.mp4", "C.mp4"), names());
    }

    @Test
    public void aFolderGetsItsOwnVideosAndNoPathGetsEveryVideo() {
        manager("/m/sub").getVideosWithNewSorting(VideoListManagerImpl.SORT_BY_NAME);
        assertEquals(List.of("d.mp4"), names());
        manager("/m").getVideosWithNewSorting(VideoListManagerImpl.SORT_BY_NAME);
        // Only direct children count: /m misses /m/sub/d.mp4, and /m2/e.mp4 despite the shared /m
        // prefix, giving 3; a null path gives all 5.
        assertEquals(3, delivered.size());
        manager(null).getVideosWithNewSorting(VideoListManagerImpl.SORT_BY_NAME);
        assertEquals(5, delivered.size());
    }

    @Test
    public void videosCarryDisplayTexts() throws Exception {
        manager("/m").getVideosWithNewSorting(VideoListManagerImpl.SORT_BY_SIZE);
        // Sorted by size, index 0 is b.mp4, whose 65_000 ms shows as 1:05, and index 2 is C.mp4,
        // whose 3_725_000 ms (3725 s) shows as 1:02:05; the hour field appears only when needed.
        assertEquals("1:05", delivered.get(0).getDuration());
        assertEquals("1:02:05", delivered.get(2).getDuration());
        assertEquals("1280x720", delivered.get(0).getResolution());
        assertEquals("video/mp4", delivered.get(0).getMime());
        assertEquals("/m/b.mp4", delivered.get(0).getPath());

        // A scanned file tells no picture size or duration: both stay empty.
        File folder = temporaryFolder.newFolder("scanned");
        File file = new File(folder, "f.mp4");
        java.nio.file.Files.write(file.toPath(), new byte[2048]);
        MediaProvider.scan(RuntimeEnvironment.getApplication().getContentResolver(), folder);
        manager(folder.getPath()).getVideosWithNewSorting(VideoListManagerImpl.SORT_BY_NAME);
        assertEquals("", delivered.get(0).getDuration());
        assertEquals("", delivered.get(0).getResolution());
        // 2048 bytes is 2.048 thousand bytes, rounded to 2.05, so kB here means 1000 bytes.
        assertEquals("2.05 kB", delivered.get(0).getSizeReadable());
    }

    @Test
    public void deleteAndRenameDeliverTheUpdatedList() {
        VideoListManagerImpl manager = manager("/m");
        manager.getVideosWithNewSorting(VideoListManagerImpl.SORT_BY_NAME);
        // Clearing the field shows that delete and rename each deliver a fresh list.
        delivered = null;
        manager.updateForDeleteVideo(0);
        assertEquals(List.of("b.mp4", "C.mp4"), names());
        delivered = null;
        // After the delete, index 1 is C.mp4; both the name and the path follow the new path.
        manager.updateForRenameVideo(1, "/m/C.mp4", "/m/z.mp4");
        assertEquals(List.of("b.mp4", "z.mp4"), names());
        assertEquals("/m/z.mp4", delivered.get(1).getPath());
    }

    @Test
    public void afterUnRegisterNothingIsDelivered() {
        VideoListManagerImpl manager = manager("/m");
        // After unregistering, neither the load nor the delete reaches the listener, and the
        // delete still runs without throwing.
        manager.unRegisterListener();
        manager.getVideosWithNewSorting(VideoListManagerImpl.SORT_BY_NAME);
        manager.updateForDeleteVideo(0);
        assertNull(delivered);
    }
}
