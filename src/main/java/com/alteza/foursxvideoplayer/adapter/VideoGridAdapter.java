/*
 * Shows videos as a RecyclerView grid with a name, a duration and a MediaStore thumbnail for each.
 * Tapping a tile or choosing "play" from its popup menu starts the videoplayer activity with the
 * file path and name, then shows a Google Mobile Ads interstitial if one has loaded. The popup
 * menu can also show a details dialog, delete the file after a confirmation, or share a store link
 * to the app. The details dialog copies its values through static fields of Global. Deleting
 * removes the video from both the shown list and the full copy that filter searches.
 */
package com.alteza.foursxvideoplayer.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.alteza.foursxvideoplayer.R;
import com.alteza.foursxvideoplayer.activity.videoplayer;
import com.alteza.foursxvideoplayer.model.Global;
import com.alteza.foursxvideoplayer.model.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    /**
     * The caller's own list object, used directly as the shown rows; filter and delete both change
     * this same object.
     */
    List<Video> AdapterList;
    private InterstitialAd mInterstitialAd ;

    /**
     * Full copy of the videos taken in the constructor; filter always matches against it, and a
     * successful delete removes the video here too so it cannot reappear after a search.
     */
    private List<Video> arraylist = new ArrayList<>();

    public VideoGridAdapter(Activity activity, List<Video> AdapterList) {
        this.AdapterList = AdapterList;
        this.activity = activity;
        this.arraylist.addAll(this.AdapterList);

        // Creation must come before the load request, since loadAdmobInterstitial skips its
        // request while mInterstitialAd is null.
        initAdmobInterstitial();
        loadAdmobInterstitial();

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new ViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.row_video_grid, parent, false));
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case 0:
                ViewHolder holder2 = (ViewHolder) holder;
                final Video video = this.AdapterList.get(position);
                holder2.tvName.setText(video.getName());
                holder2.tvDuration.setText(video.getDuration());
                // The thumbnail is looked up by the video's MediaStore id and decoded during each
                // bind, on the same call.
                setThumbs(video.get_ID(), holder2.ivImage);

                // Same action as the "play" menu item: opens the player with "url" and "name"
                // extras, then shows the interstitial if it is ready.
                holder2.llMainView.setOnClickListener((new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity,
                                videoplayer.class);
                        intent.putExtra("url", AdapterList.get(position).getPath());
                        intent.putExtra("name", AdapterList.get(position).getName());
                        activity.startActivity(intent);
                        showAdmobIntrestitial();

                    }
                }));


                // The popup is built on each tap of the more22 icon; its listener is set before
                // inflate and show, and the case chosen depends on the menu item id.
                holder2.more22.setOnClickListener((new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        PopupMenu popup = new PopupMenu(activity, v);
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                switch (menuItem.getItemId()) {
                                    case R.id.details:
                                        final Dialog dialog = new Dialog(activity);
                                        // The title bar must be removed before setContentView.
                                        // The transparent window background lets the layout
                                        // supply its own shape.
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        dialog.getWindow().setGravity(Gravity.CENTER);
                                        dialog.getWindow().setWindowAnimations(R.style.PauseDialogAnimation1);
                                        dialog.setContentView(R.layout.dialog_layout);
                                        dialog.setCanceledOnTouchOutside(false);

                                        TextView tvpro = dialog.findViewById(R.id.tvPro);
                                        TextView file_name = dialog.findViewById(R.id.file_name);
                                        TextView file_location = dialog.findViewById(R.id.file_location);
                                        TextView file_size = dialog.findViewById(R.id.file_size);
                                        TextView file_date = dialog.findViewById(R.id.file_date);


                                        TextView video_resol = dialog.findViewById(R.id.media_resolution);
                                        TextView video_type = dialog.findViewById(R.id.media_format);
                                        TextView video_lenth = dialog.findViewById(R.id.media_duration);


                                        // The details come from VideoListAdapter.AdapterList at
                                        // this row's position, not from this adapter's
                                        // AdapterList, and are stored in Global's static fields
                                        // before being copied into the dialog.
                                        Global.file_name = VideoListAdapter.AdapterList.get(position).getName();

                                        Global.file_location = VideoListAdapter.AdapterList.get(position).getPath();

                                        Global.file_size = VideoListAdapter.AdapterList.get(position).getSizeReadable();

                                        Global.file_date = VideoListAdapter.AdapterList.get(position).getDateAdded();

                                        Global.media_format = VideoListAdapter.AdapterList.get(position).getMime();

                                        Global.media_resolution = VideoListAdapter.AdapterList.get(position).getResolution();

                                        Global.media_duration = VideoListAdapter.AdapterList.get(position).getDuration();


                                        file_name.setText(Global.file_name);
                                        // The file name fills both the dialog's heading and the
                                        // name field.
                                        tvpro.setText(Global.file_name);
                                        file_location.setText(Global.file_location);
                                        file_size.setText(Global.file_size);
                                        file_date.setText(Global.file_date);

                                        video_resol.setText(Global.media_resolution);
                                        video_lenth.setText(Global.media_duration);
                                        video_type.setText(Global.media_format);

                                        dialog.show();

                                        break;


                                    // The file is touched only after the user presses OK; Cancel
                                    // just closes the dialog.
                                    case R.id.delete:
                                        new AlertDialog.Builder(activity)
                                                .setMessage("Are you sure to delete this video?")
                                                .setIcon(android.R.drawable.ic_dialog_alert)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        // Global.fdelete keeps the last file chosen for
                                                        // deletion. Only a deleted file leaves this
                                                        // adapter's lists, and the toast tells which way
                                                        // it went.
                                                        Global.fdelete = new File(AdapterList.get(position).getPath());
                                                        Log.e("DFFFF", "@@@@@@@@@" + Global.fdelete);
                                                        boolean deleted = Global.fdelete.delete();
                                                        if (deleted) {
                                                            // List.remove(int) returns the Video it removed, and
                                                            // that same object is then removed from arraylist,
                                                            // keeping both lists in step with a single lookup.
                                                            arraylist.remove(AdapterList.remove(position));
                                                            notifyDataSetChanged();
                                                        }
                                                        // The scan broadcast lets MediaStore notice the file
                                                        // is gone.
                                                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(String.valueOf(Global.fdelete)))));
                                                        Toast.makeText(activity, deleted ? "Video Deleted" : "Video not deleted", Toast.LENGTH_SHORT).show();
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .show();
                                        break;


                                    // Same as tapping the tile: the player receives the path and
                                    // name, then the interstitial shows if loaded.
                                    case R.id.play:
                                        Intent intent = new Intent(activity,
                                                videoplayer.class);
                                        intent.putExtra("url", AdapterList.get(position).getPath());
                                        intent.putExtra("name", AdapterList.get(position).getName());
                                        activity.startActivity(intent);
                                        showAdmobIntrestitial();

                                        break;


                                    // Sends plain text that links to the app's store listing,
                                    // built from this app's package name, and lets the user pick
                                    // the target app.
                                    case R.id.share:
                                        String appPackageName = activity.getPackageName();
                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + appPackageName);
                                        sendIntent.setType("text/plain");
                                        activity.startActivity(sendIntent);
                                        break;


                                    // Any item id not handled above shows this short toast.
                                    default:
                                        Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                                }
                                return false;
                            }
                        });

                        popup.inflate(R.menu.main_menu2);
                        popup.show();
                    }
                }));


                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every tile is type 0, so onCreateViewHolder always inflates row_video_grid into
        // ViewHolder.
        return 0;
    }

    @Override
    public int getItemCount() {
        return this.AdapterList.size();
    }

    class ViewHolder2 extends RecyclerView.ViewHolder {
        public LinearLayout linearNative;

        public ViewHolder2(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivImage,more22;
        LinearLayout llMainView;
        TextView tvDuration;

        public ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.ivImage);
            more22 = view.findViewById(R.id.more22);
            tvName = view.findViewById(R.id.tvName);
            tvDuration = view.findViewById(R.id.tvDuration);
            llMainView = view.findViewById(R.id.llMainView);
        }
    }

    /**
     * MINI_KIND asks MediaStore for its small thumbnail, and inSampleSize 1 decodes it without
     * further downscaling; the result is set straight on the ImageView.
     */
    private void setThumbs(long id, ImageView thumb) {
        ContentResolver crThumb = activity.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        Bitmap curThumb = MediaStore.Video.Thumbnails.getThumbnail(crThumb, id, MediaStore.Video.Thumbnails.MINI_KIND, options);
        thumb.setImageBitmap(curThumb);
    }

    /**
     * A case-insensitive substring match in the default locale; with "Holiday.mp4" and "clip.mkv",
     * the query "HOL" keeps only "Holiday.mp4", and an empty query restores every video still in
     * arraylist.
     */
    public void filter(String charText) {
        String lowerCase = charText.toLowerCase(Locale.getDefault());
        AdapterList.clear();
        if (lowerCase.length() == 0) {
            this.AdapterList.addAll((this.arraylist));
        } else {
            for (Video video : arraylist) {
                if (video.getName().toLowerCase(Locale.getDefault()).contains(lowerCase)) {
                    AdapterList.add(video);
                }
            }
        }
        notifyDataSetChanged();
    }



    /**
     * Requests a new ad; showAdmobIntrestitial will show it only once it has loaded.
     */
    public void loadAdmobInterstitial(){
        if(mInterstitialAd!=null){
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Does nothing if the ad is not loaded yet, so a play action never waits on the ad.
     */
    public void showAdmobIntrestitial(){

        if(mInterstitialAd!=null && mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }

    public void initAdmobInterstitial(){

        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(activity.getResources().getString(R.string.admob_interstitial));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

}
