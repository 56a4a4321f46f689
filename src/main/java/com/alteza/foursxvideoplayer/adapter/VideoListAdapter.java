/*
 * Shows the device's videos as RecyclerView rows, each with a name, a resolution, an optional
 * duration and a MediaStore thumbnail, and acts on taps. A row tap or the Play menu item starts
 * the videoplayer activity with the video's path and name, then shows an interstitial ad if one
 * has loaded. The overflow menu can also delete the file, share a text link to the app, or open a
 * details dialog. Two lists are kept: AdapterList holds the rows shown and may be filtered, and
 * arraylist is a private copy of the full list that filter rebuilds from. Binding and clicks also
 * write the current video, path and position into static fields here and in Global.
 */
package com.alteza.foursxvideoplayer.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.alteza.foursxvideoplayer.R;
import com.alteza.foursxvideoplayer.activity.videoplayer;
import com.alteza.foursxvideoplayer.model.Global;
import com.alteza.foursxvideoplayer.model.TempVideoList;
import com.alteza.foursxvideoplayer.model.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static android.content.Context.MODE_PRIVATE;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Path of the row bound most recently, overwritten on each bind, so it follows scrolling
     * rather than the tapped row.
     */
    public static String path;
    /**
     * AdapterList is static, so constructing a new adapter replaces the list that other code reads
     * through this class.
     */
    public static List<Video> AdapterList, id;
    /**
     * Set only by a row tap; the Play menu item leaves it unchanged.
     */
    public static int playingPosition;
    Activity activity;
    /**
     * Size of AdapterList as of the last bind.
     */
    public static int listSize;
    /**
     * Full, unfiltered copy taken in the constructor. Delete also removes from it, so clearing a
     * search does not bring a deleted video back.
     */
    private List<Video> arraylist = new ArrayList<Video>();
    /**
     * Null until initAdmobInterstitial runs; load and show both do nothing while it is null.
     */
    private InterstitialAd mInterstitialAd;




    /**
     * The passed list object becomes AdapterList itself and is later cleared and refilled by
     * filter, while arraylist keeps the original contents. The ad is created before it is loaded
     * because loadAdmobInterstitial skips a null ad.
     */
    public VideoListAdapter(Activity activity, List<Video> list) {
        this.AdapterList = list;
        this.activity = activity;
        arraylist.addAll(AdapterList);

        initAdmobInterstitial();
        loadAdmobInterstitial();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        switch (viewType) {

            case 0: {
                View v = LayoutInflater.from(activity).inflate(R.layout.row_video, parent, false);
                return new ViewHolder(v);
            }


        }
        return null;

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == 0) {
            final ViewHolder holder1 = (ViewHolder) holder;
            Global.video = AdapterList.get(position);
            path = String.valueOf(AdapterList.get(position).getPath());
            listSize = AdapterList.size();

            holder1.tvName.setText(Global.video.getName());

            holder1.tvSize.setText(Global.video.getResolution());
            // Duration shows unless the boolean "duration" in the "duration" preferences file has
            // been set to false; a missing key counts as true.
            SharedPreferences preferences = activity.getSharedPreferences("duration", MODE_PRIVATE);
            if (preferences.getBoolean("duration", true)) {
                holder1.tvDuration.setVisibility(View.VISIBLE);
                holder1.tvDuration.setText(Global.video.getDuration());

            } else {
                holder1.tvDuration.setVisibility(View.GONE);
            }

            // The thumbnail is fetched by MediaStore id while the row binds, on the calling
            // thread.
            setThumbs(Global.video.get_ID(), holder1.ivImage);

            holder1.llMainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is the value captured when this row was bound; it indexes
                    // AdapterList for the name, path and list handed to the player.
                    playingPosition = position;

                    Global.videoName = AdapterList.get(position).getName();

                    // Hands over the current, possibly filtered, list so playingPosition indexes the same
                    // order the player sees.
                    TempVideoList.getInstance().setData(AdapterList);
                    Intent intent = new Intent(activity, videoplayer.class);
                    intent.putExtra("url", AdapterList.get(position).getPath());
                    intent.putExtra("name", AdapterList.get(position).getName());
                    activity.startActivity(intent);

                    // Runs after the player is started; if no ad has finished loading it does
                    // nothing, so playback never waits on an ad.
                    showAdmobIntrestitial();



                }
            });

            holder1.more11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is built afresh on each tap of the more icon and dispatches on the
                    // chosen item id.
                    PopupMenu popupMenu = new PopupMenu(activity, v);
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            handleMenuItem(item);
                            return false;
                        }

                        private void handleMenuItem(@NonNull MenuItem item) {
                            if (item.getItemId() == R.id.delete) {

                                // Nothing is deleted until OK is pressed; Cancel only dismisses
                                // the dialog.
                                AlertDialog alertDialog = new AlertDialog.Builder(activity)
                                        .setMessage("Are you sure to delete this video?")
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Only a deleted file leaves the list, and the
                                                // toast tells which way it went.
                                                Global.fdelete = new File(AdapterList.get(position).getPath());
                                                Log.e("DFFFF", "@@@@@@@@@" + Global.fdelete);
                                                boolean deleted = Global.fdelete.delete();
                                                if (deleted) {
                                                    // AdapterList.remove(int) returns the removed Video,
                                                    // and arraylist.remove(Object) then drops that same
                                                    // object from the full copy. For example, with a
                                                    // filter showing 2 of 10 videos, deleting one leaves
                                                    // 1 shown and 9 in arraylist.
                                                    arraylist.remove(AdapterList.remove(position));
                                                    notifyDataSetChanged();
                                                }
                                                // The scan request for the path is sent whether or
                                                // not the delete succeeded, so the media store can
                                                // refresh its entry for that file.
                                                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(String.valueOf(Global.fdelete)))));
                                                Toast.makeText(activity, deleted ? "Video Deleted" : "Video not deleted", Toast.LENGTH_SHORT).show();
                                                dialog.dismiss();


                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();


                            } else if (item.getItemId() == R.id.share) {

                                String appPackageName = activity.getPackageName();

                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                // Shares a text link built from the app's package name, not the
                                // video file.
                                sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + appPackageName);
                                sendIntent.setType("text/plain");
                                activity.startActivity(sendIntent);

                            } else if (item.getItemId() == R.id.play) {

                                // Same launch as a row tap, but playingPosition and TempVideoList
                                // keep their earlier values.
                                Intent intent = new Intent(activity, videoplayer.class);
                                intent.putExtra("url", AdapterList.get(position).getPath());
                                intent.putExtra("name", AdapterList.get(position).getName());
                                activity.startActivity(intent);
                                showAdmobIntrestitial();



                            }
                            else if (item.getItemId() == R.id.details) {
                                // Untitled dialog with a transparent window background, centred,
                                // that stays open when the user taps outside it.
                                Dialog dialog = new Dialog(activity);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                                        Color.TRANSPARENT));
                                dialog.getWindow().setGravity(Gravity.CENTER);
                                dialog.getWindow().setWindowAnimations(R.style.PauseDialogAnimation1);
                                dialog.setContentView(R.layout.dialog_layout);
                                dialog.setCanceledOnTouchOutside(false);

                                TextView tvPro = dialog.findViewById(R.id.tvPro);
                                TextView tvFileName = dialog.findViewById(R.id.file_name);
                                TextView tvFileLocation = dialog.findViewById(R.id.file_location);
                                TextView tvFileSize = dialog.findViewById(R.id.file_size);
                                TextView tvFileDate = dialog.findViewById(R.id.file_date);
                                TextView tvMediaResolution = dialog.findViewById(R.id.media_resolution);
                                TextView tvMediaFormat = dialog.findViewById(R.id.media_format);
                                TextView tvMediaDuration = dialog.findViewById(R.id.media_duration);




                                // Details are copied into Global fields first and then from there
                                // into the dialog's views; tvPro shows the file name as well.
                                Global.file_name = AdapterList.get(position).getName();
                                Global.file_location = AdapterList.get(position).getPath();
                                Global.file_size = AdapterList.get(position).getSizeReadable();
                                Global.file_date = AdapterList.get(position).getDateAdded();
                                Global.media_format = AdapterList.get(position).getMime();
                                Global.media_resolution = AdapterList.get(position).getResolution();
                                Global.media_duration = AdapterList.get(position).getDuration();



                                tvFileName.setText(Global.file_name);
                                tvPro.setText(Global.file_name);
                                tvFileLocation.setText(Global.file_location);
                                tvFileSize.setText(Global.file_size);
                                tvFileDate.setText(Global.file_date);
                                tvMediaResolution.setText(Global.media_resolution);
                                tvMediaDuration.setText(Global.media_duration);
                                tvMediaFormat.setText(Global.media_format);

                                dialog.show();

                            } else {
                                Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    popupMenu.inflate(R.menu.main_menu2);
                    popupMenu.show();

                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return AdapterList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDuration;
        TextView tvSize;
        ImageView ivImage, more11;
        LinearLayout llMainView;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            more11 = itemView.findViewById(R.id.more11);
            tvName = itemView.findViewById(R.id.tvName);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            tvSize = itemView.findViewById(R.id.tvSize);
            llMainView = itemView.findViewById(R.id.llMainView);
        }
    }

    class ViewHolder2 extends RecyclerView.ViewHolder {
        public LinearLayout linearNative;

        public ViewHolder2(@NonNull View itemView) {
            super(itemView);



        }
    }


    /**
     * Asks MediaStore for the MINI_KIND thumbnail of the video with this id; inSampleSize 1
     * requests no extra downscaling, and the result is set on the ImageView as returned.
     */
    private void setThumbs(long id, ImageView ivImage) {

        ContentResolver crThumb = activity.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        Bitmap curThumb = MediaStore.Video.Thumbnails.getThumbnail(crThumb, id, MediaStore.Images.Thumbnails.MINI_KIND, options);
        ivImage.setImageBitmap(curThumb);
    }

    /**
     * Rebuilds AdapterList from arraylist. An empty query restores every video; otherwise only
     * videos whose name contains the query are kept, compared in lower case under the default
     * locale, in arraylist's order. For example, the query "BEACH" becomes "beach" and keeps
     * "Beach.mp4" and "beach2" but not "Party".
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        AdapterList.clear();
        if (charText.length() == 0) {
            AdapterList.addAll(arraylist);
        } else {
            for (Video wp : arraylist) {
                if (wp.getName().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    AdapterList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Requests an ad only after initAdmobInterstitial has created one.
     */
    public void loadAdmobInterstitial() {
        if (mInterstitialAd != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }


    /**
     * Shows the ad only when it exists and has loaded; otherwise it returns without showing or
     * requesting one.
     */
    public void showAdmobIntrestitial() {

        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    /**
     * Builds the interstitial with the ad unit id from string resources and attaches the listener
     * that drives reloading.
     */
    public void initAdmobInterstitial() {
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(activity.getResources().getString(R.string.admob_interstitial));

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Loads the next ad as soon as one closes, so a later play tap can show it without
                // waiting; a failed load is not retried here.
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
