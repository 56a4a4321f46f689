/*
 * Robolectric tests of the folder screen over three rows, two videos in /sdcard/Movies and one in
 * /sdcard/Camera, with the read permission granted. They check folder rows and counts, search, and
 * selection by long press and taps. They also check opening a folder into VideoActivity, the
 * interstitial ad shown on the way, and loading once a denied permission is granted.
 */
package com.alteza.foursxvideoplayer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alteza.foursxvideoplayer.MediaRows;
import com.alteza.foursxvideoplayer.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        MediaRows.register();
        // b.mp4 is added before a.mp4, so the later name check shows that VideoActivity sorts by
        // name rather than by insertion.
        MediaRows.add("/sdcard/Movies/b.mp4", 10, 1, 1000);
        MediaRows.add("/sdcard/Movies/a.mp4", 10, 1, 1000);
        MediaRows.add("/sdcard/Camera/c.mp4", 10, 1, 1000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
    }

    /**
     * Idling the main looper first lets pending layout run, so the RecyclerView has its child
     * rows.
     */
    private static RecyclerView rows(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.recyclerView);
    }

    private static String text(RecyclerView recyclerView, int row, int id) {
        return ((TextView) recyclerView.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowFolderNameAndCountInAlternatingColours() {
        RecyclerView recyclerView = rows(Robolectric.setupActivity(MainActivity.class));
        // Camera comes first because folders are sorted by path; it counts 1 video against Movies'
        // 2.
        assertEquals(2, recyclerView.getChildCount());
        assertEquals("Camera", text(recyclerView, 0, R.id.tvName));
        assertEquals("1 Videos", text(recyclerView, 0, R.id.tvTotalVideo));
        assertEquals("Movies", text(recyclerView, 1, R.id.tvName));
        assertEquals("2 Videos", text(recyclerView, 1, R.id.tvTotalVideo));
        // Row backgrounds alternate white and light grey by position.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) recyclerView.getChildAt(0).getBackground()).getColor());
        assertEquals(0xFFDDDDDD, ((ColorDrawable) recyclerView.getChildAt(1).getBackground()).getColor());
    }

    @Test
    public void countIsHiddenWhenTotalPreferenceIsOff() {
        // With the "total" preference false, the count view is hidden.
        RuntimeEnvironment.getApplication().getSharedPreferences("total", Context.MODE_PRIVATE).edit().putBoolean("total", false).commit();
        RecyclerView recyclerView = rows(Robolectric.setupActivity(MainActivity.class));
        assertEquals(View.GONE, recyclerView.getChildAt(0).findViewById(R.id.tvTotalVideo).getVisibility());
    }

    @Test
    public void searchNarrowsRowsAndEmptyTextShowsAllAgain() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        EditText search = activity.findViewById(R.id.etSearch);
        // Matching ignores case: MOV finds Movies and hides Camera, and clearing the text brings
        // both back.
        search.setText("MOV");
        RecyclerView recyclerView = rows(activity);
        assertEquals(1, recyclerView.getChildCount());
        assertEquals("Movies", text(recyclerView, 0, R.id.tvName));
        search.setText("");
        assertEquals(2, rows(activity).getChildCount());
    }

    @Test
    public void longPressShowsCheckboxesAndTapsToggleSelectionCountInTitle() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView recyclerView = rows(activity);
        // A long press puts every row into check mode with nothing selected yet, so the title
        // reads 0 Selected.
        recyclerView.getChildAt(0).performLongClick();
        recyclerView = rows(activity);
        assertEquals(View.VISIBLE, recyclerView.getChildAt(1).findViewById(R.id.chk).getVisibility());
        assertEquals("0 Selected", activity.getTitle().toString());
        // In check mode a tap toggles the row instead of opening it. Tapping row 0 and checking
        // row 1 gives 2 Selected, tapping row 0 again gives 1, and no activity is started.
        recyclerView.getChildAt(0).performClick();
        rows(activity).getChildAt(1).findViewById(R.id.chk).performClick();
        assertEquals("2 Selected", activity.getTitle().toString());
        assertTrue(((CheckBox) rows(activity).getChildAt(0).findViewById(R.id.chk)).isChecked());
        rows(activity).getChildAt(0).performClick();
        assertEquals("1 Selected", activity.getTitle().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tapOpensVideoActivityWithThatFoldersOwnVideos() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Row 1 is Movies; its path goes to VideoActivity, which lists only that folder's own two
        // videos, a.mp4 first by name.
        rows(activity).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/sdcard/Movies", intent.getStringExtra("path"));
        VideoActivity videoActivity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Movies", videoActivity.getTitle().toString());
        RecyclerView recyclerView = videoActivity.findViewById(R.id.recyclerView);
        assertEquals(2, recyclerView.getChildCount());
        assertEquals("a.mp4", text(recyclerView, 0, R.id.tvName));
    }

    @Test
    public void openingAFolderShowsTheLoadedAdAndClosingReloadsIt() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView recyclerView = rows(activity);
        // Reads the adapter's mInterstitialAd field and the ad's listener by reflection, then
        // wraps that listener so calls are recorded while the adapter still handles the close.
        InterstitialAd ad = ReflectionHelpers.getField(recyclerView.getAdapter(), "mInterstitialAd");
        assertTrue(ad.isLoaded());
        AdListener adapterListener = ReflectionHelpers.getField(ad, "adListener");
        List<String> calls = new ArrayList<>();
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                calls.add("opened");
            }

            @Override
            public void onAdClosed() {
                calls.add("closed");
                adapterListener.onAdClosed();
            }
        });
        recyclerView.getChildAt(0).performClick();
        // Here the tap opens and then closes the ad, and the ad is loaded again afterwards.
        assertEquals(List.of("opened", "closed"), calls);
        assertTrue(ad.isLoaded());
    }

    @Test
    public void withoutPermissionItAsksAndLoadsOnceGranted() {
        // Denied before start, so onCreate requests the permission and shows no rows.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_VIDEO}, request.requestedPermissions);
        assertEquals(0, rows(activity).getChildCount());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        // Returning the request with a granted result makes the activity load both folders.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, rows(activity).getChildCount());
    }
}
