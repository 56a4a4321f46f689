/*
 * Robolectric tests of the folder video screen over a temporary Movies folder holding two real
 * files. big.mp4 is 900 bytes, added at 10 and 65 s long; small.mp4 is 100 bytes, added at 20 and
 * 3725 s long. The tests cover row texts and thumbnails, list and grid switching, sorting, search,
 * opening the player, the details dialog, delete including a failed delete, and share. Helpers
 * open a row's popup menu, pick an item, and confirm a delete dialog.
 */
package com.alteza.foursxvideoplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.foursxvideoplayer.MediaRows;
import com.alteza.foursxvideoplayer.R;
import com.alteza.foursxvideoplayer.adapter.VideoGridAdapter;
import com.alteza.foursxvideoplayer.adapter.VideoListAdapter;
import com.alteza.foursxvideoplayer.model.TempVideoList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    private File folder;

    @Before
    public void setUp() throws Exception {
        // The folder is created first so the files land inside it and match the folder's own-files
        // query.
        folder = temporaryFolder.newFolder("Movies");
        MediaRows.register();
        // Real files are needed because delete acts on the file on disk.
        MediaRows.add(temporaryFolder.newFile("Movies/big.mp4").getPath(), 900, 10, 65_000);
        MediaRows.add(temporaryFolder.newFile("Movies/small.mp4").getPath(), 100, 20, 3_725_000);
    }

    /**
     * Passes the folder as "path" and the title as "name", the two extras VideoActivity reads.
     */
    private VideoActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("path", folder.getPath()).putExtra("name", "Movies");
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView rows(VideoActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.recyclerView);
    }

    private static List<String> names(VideoActivity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView recyclerView = rows(activity);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            names.add(((TextView) recyclerView.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Inflates the activity's own menu into a RoboMenu, so the item handed over comes from that
     * menu.
     */
    private static void menuItem(VideoActivity activity, int id) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(id));
    }

    /**
     * moreId picks row 0's overflow button: the tests pass more11 in list mode and more22 in grid
     * mode. The popup's click listener is then called directly with the chosen item.
     */
    private static void rowMenu(VideoActivity activity, int moreId, int itemId) {
        rows(activity).getChildAt(0).findViewById(moreId).performClick();
        PopupMenu popupMenu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popupMenu).getOnMenuItemClickListener().onMenuItemClick(popupMenu.getMenu().findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the delete item of row 0 and presses the dialog's positive button.
     */
    private static void confirmDelete(VideoActivity activity, int moreId) {
        rowMenu(activity, moreId, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listRowsShowNameResolutionDurationAndThumbnailUnlessDurationIsOff() {
        VideoActivity activity = start();
        assertEquals("Movies", activity.getTitle().toString());
        // Sorted by name, row 1 is small.mp4; its 3725 s show as 1:02:05, and tvSize carries the
        // resolution.
        View row = rows(activity).getChildAt(1);
        assertEquals("small.mp4", text(row, R.id.tvName));
        assertEquals("1280x720", text(row, R.id.tvSize));
        assertEquals("1:02:05", text(row, R.id.tvDuration));
        // Without a stubbed thumbnail, the row's image is a BitmapDrawable with no bitmap.
        assertNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.ivImage)).getDrawable()).getBitmap());

        // Activities started after this get this 4x3 bitmap as the thumbnail.
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));

        // With the "duration" preference false, a new activity hides the duration view.
        RuntimeEnvironment.getApplication().getSharedPreferences("duration", Context.MODE_PRIVATE).edit().putBoolean("duration", false).commit();
        row = rows(start()).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.tvDuration).getVisibility());
        assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.ivImage)).getDrawable()).getBitmap());
    }

    @Test
    public void menuSwitchesToGridAndBack() {
        VideoActivity activity = start();
        menuItem(activity, R.id.view_mode);
        assertTrue(rows(activity).getAdapter() instanceof VideoGridAdapter);
        assertTrue(rows(activity).getLayoutManager() instanceof GridLayoutManager);
        // In grid mode row 0 is big.mp4, whose 65 s show as 1:05.
        assertEquals("1:05", text(rows(activity).getChildAt(0), R.id.tvDuration));
        menuItem(activity, R.id.view_mode);
        assertTrue(rows(activity).getAdapter() instanceof VideoListAdapter);
        assertFalse(rows(activity).getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void sortItemsReorderTheRows() {
        VideoActivity activity = start();
        // Name order puts big before small, newest first puts small (20) before big (10), and
        // largest first puts big (900) before small (100).
        assertEquals(List.of("big.mp4", "small.mp4"), names(activity));
        menuItem(activity, R.id.sort_date);
        assertEquals(List.of("small.mp4", "big.mp4"), names(activity));
        menuItem(activity, R.id.sort_size);
        assertEquals(List.of("big.mp4", "small.mp4"), names(activity));
    }

    @Test
    public void searchNarrowsTheShownRows() {
        // Search ignores case and acts on the shown adapter: SMA finds small.mp4 in the list, and
        // after switching to grid, bi finds big.mp4.
        VideoActivity activity = start();
        ((EditText) activity.findViewById(R.id.etSearch)).setText("SMA");
        assertEquals(List.of("small.mp4"), names(activity));
        menuItem(activity, R.id.view_mode);
        ((EditText) activity.findViewById(R.id.etSearch)).setText("bi");
        assertEquals(List.of("big.mp4"), names(activity));
    }

    @Test
    public void rowTapStartsThePlayerWithTheShownListAndPosition() {
        VideoActivity activity = start();
        // Row 1 is small.mp4, so the player gets its path and name, playingPosition becomes 1, and
        // TempVideoList holds the very list the list adapter shows.
        rows(activity).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(videoplayer.class.getName(), intent.getComponent().getClassName());
        assertEquals(new File(folder, "small.mp4").getPath(), intent.getStringExtra("url"));
        assertEquals("small.mp4", intent.getStringExtra("name"));
        assertEquals(1, VideoListAdapter.playingPosition);
        assertSame(VideoListAdapter.AdapterList, TempVideoList.getInstance().getData());
    }

    @Test
    public void detailsShowTheVideoFromListAndGridAfterASort() {
        VideoActivity activity = start();
        // After sorting newest first, row 0 is small.mp4. The loop reads its details from the
        // list's menu, then from the grid's, switching view at the end of each pass.
        menuItem(activity, R.id.sort_date);
        for (int moreId : new int[]{R.id.more11, R.id.more22}) {
            rowMenu(activity, moreId, R.id.details);
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals("small.mp4", text(dialog, R.id.file_name));
            assertEquals(new File(folder, "small.mp4").getPath(), text(dialog, R.id.file_location));
            // Formatter shows the 100 bytes as 100 B.
            assertEquals("100 B", text(dialog, R.id.file_size));
            assertFalse(text(dialog, R.id.file_date).isEmpty());
            assertEquals("1280x720", text(dialog, R.id.media_resolution));
            assertEquals("video/mp4", text(dialog, R.id.media_format));
            assertEquals("1:02:05", text(dialog, R.id.media_duration));
            ShadowDialog.getLatestDialog().dismiss();
            menuItem(activity, R.id.view_mode);
        }
    }

    @Test
    public void deleteAsksThenOkDeletesAndCancelKeeps() {
        VideoActivity activity = start();
        File big = new File(folder, "big.mp4");
        // Cancel keeps the file. Confirming deletes it, broadcasts a media scan for its path,
        // shows a toast and drops the row.
        rowMenu(activity, R.id.more11, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(big.exists());

        confirmDelete(activity, R.id.more11);
        assertFalse(big.exists());
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcast.getAction());
        assertEquals(big.getPath(), broadcast.getData().getPath());
        assertEquals("Video Deleted", ShadowToast.getTextOfLatestToast());
        // The later search for big finds nothing, so the row is also gone from the data the filter
        // works on, not just from view.
        assertEquals(List.of("small.mp4"), names(activity));
        ((EditText) activity.findViewById(R.id.etSearch)).setText("big");
        assertEquals(List.of(), names(activity));
    }

    @Test
    public void gridDeleteDropsTheRowAndAFailedDeleteSaysSoAndKeepsIt() {
        VideoActivity activity = start();
        menuItem(activity, R.id.view_mode);
        // In grid mode row 0 is big.mp4, deleted the same way through the grid's menu.
        confirmDelete(activity, R.id.more22);
        assertEquals("Video Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("small.mp4"), names(activity));
        ((EditText) activity.findViewById(R.id.etSearch)).setText("big");
        assertEquals(List.of(), names(activity));
        ((EditText) activity.findViewById(R.id.etSearch)).setText("");

        // With small.mp4 already gone from disk, each delete fails: the toast says so and the row
        // stays. The loop tries grid first, since the earlier delete left that mode on, then list.
        assertTrue(new File(folder, "small.mp4").delete());
        for (int moreId : new int[]{R.id.more22, R.id.more11}) {
            confirmDelete(activity, moreId);
            assertEquals("Video not deleted", ShadowToast.getTextOfLatestToast());
            assertEquals(List.of("small.mp4"), names(activity));
            menuItem(activity, R.id.view_mode);
        }
    }

    @Test
    public void shareSendsTheStoreLink() {
        VideoActivity activity = start();
        // Share starts an ACTION_SEND whose text carries the app's store address.
        rowMenu(activity, R.id.more11, R.id.share);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("Check out the App at: https://play.google.com/store/apps/details?id=com.alteza.foursxvideoplayer",
                intent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
