/*
 * Shows folders of videos as a RecyclerView list and lets the user open a folder or select
 * several. A plain tap opens VideoActivity for that folder. A long press sets every Folder's
 * showallChck flag, which makes each row's CheckBox visible, and after that taps toggle each
 * Folder's selected flag. ClickItemFolder tells the host about each long press and each selection
 * change. filter narrows the shown list by name against a copy taken when the adapter is built. A
 * Google Mobile Ads interstitial is created and requested in the constructor, shown after a folder
 * opens, and requested again after each close.
 */
package com.alteza.foursxvideoplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.alteza.foursxvideoplayer.R;
import com.alteza.foursxvideoplayer.activity.VideoActivity;
import com.alteza.foursxvideoplayer.model.Folder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    /**
     * The caller's own list object, used directly as the shown rows; filter clears and refills
     * this same object, so the caller's list changes with it.
     */
    List<Folder> AdapterList;
    ClickItemFolder clickItemFolder;
    boolean folderhide = false;
    private InterstitialAd mInterstitialAd ;

    /**
     * Copy of every folder as it stood at construction; filter always matches against it, so a
     * wider query can bring back folders that a narrower one removed from AdapterList.
     */
    private List<Folder> arraylist;

    /**
     * One listener at a time; a later call replaces the earlier one, and every callback site
     * checks for null, so leaving it unset just skips the callbacks.
     */
    public void RegisterClick(ClickItemFolder clickItemFolder) {
        this.clickItemFolder = clickItemFolder;

    }

    public FolderAdapter(Activity activity, List<Folder> AdapterList, boolean folderhide) {
        this.AdapterList = AdapterList;
        this.activity = activity;
        this.arraylist = new ArrayList<Folder>();
        this.arraylist.addAll(this.AdapterList);
        this.folderhide = folderhide;

        // The order matters: loadAdmobInterstitial does nothing while mInterstitialAd is still
        // null, so the ad must be created first.
        initAdmobInterstitial();
        loadAdmobInterstitial();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new ViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.row_folder, parent, false));
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case 0:
                ViewHolder viewHolder2 = (ViewHolder) holder;
                final Folder folder = this.AdapterList.get(position);
                // Rows alternate in color by position: 0, 2, 4 are white and 1, 3, 5 are grey.
                if(position%2 == 0){
                    viewHolder2.llMainView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                } else {
                    viewHolder2.llMainView.setBackgroundColor(ContextCompat.getColor(activity, R.color.grey));
                }

                viewHolder2.tvName.setText(folder.getName());


                // The "total" preference defaults to true, so the video count shows until
                // something stores false; with 12 videos the text reads "12 Videos".
                SharedPreferences prefs = activity.getSharedPreferences("total", Context.MODE_PRIVATE);
                    if (prefs.getBoolean("total", true)) {
                        viewHolder2.tvTotalVideo.setVisibility(View.VISIBLE);
                        viewHolder2.tvTotalVideo.setText(folder.getTotalVideos() +" Videos");
                    }else{
                        viewHolder2.tvTotalVideo.setVisibility(View.GONE);
                    }


                viewHolder2.llMainView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // A hidden CheckBox means selection mode is off, so the tap opens the
                        // folder; once a long press has made the boxes visible, the same tap
                        // toggles selection instead.
                        if(viewHolder2.chk.getVisibility()==View.GONE){
                            Intent intent = new Intent(FolderAdapter.this.activity, VideoActivity.class);
                            intent.putExtra("path", FolderAdapter.this.AdapterList.get(position).getPath());
                            intent.putExtra("name", FolderAdapter.this.AdapterList.get(position).getName());
                            FolderAdapter.this.activity.startActivity(intent);
                            // The interstitial shows only if it has already finished loading;
                            // otherwise the folder still opens with no ad.
                            showAdmobIntrestitial();
                        }else {
                            if (AdapterList.get(position).isSelected()) {
                                AdapterList.get(position).setSelected(false);
                            }else{
                                AdapterList.get(position).setSelected(true);
                            }
                            // Redraws every row so the CheckBox state matches the toggled flag,
                            // then lets the host update, for example a count of selected folders.
                            notifyDataSetChanged();
                            if (clickItemFolder != null) {
                                clickItemFolder.ClickSelectitem();
                            }
                        }

                    }
                });

                viewHolder2.chk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AdapterList.get(position).isSelected()) {
                            AdapterList.get(position).setSelected(false);
                        }else{
                            AdapterList.get(position).setSelected(true);
                        }

                        notifyDataSetChanged();
                        if (clickItemFolder != null) {
                            clickItemFolder.ClickSelectitem();
                        }

                    }
                });
                // Long press turns on selection mode for all folders, not only the one pressed,
                // and that row does not become selected by it.
                viewHolder2.llMainView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        for (int i=0;i<AdapterList.size();i++){
                            AdapterList.get(i).setShowallChck(true);
                        }

                        notifyDataSetChanged();
                        if (clickItemFolder != null) {
                            clickItemFolder.ClickLongPress();
                        }
                        // Returning true consumes the long press, so the row's click listener does
                        // not also run and toggle or open the folder.
                        return true;
                    }
                });


                // Rows are recycled, so both the checked state and the visibility must be set on
                // every bind; otherwise a reused row would keep the previous folder's CheckBox
                // state.
                if (folder.isSelected()) {
                    viewHolder2.chk.setChecked(true);
                }else{
                    viewHolder2.chk.setChecked(false);
                }

                if (folder.isShowallChck()) {
                    viewHolder2.chk.setVisibility(View.VISIBLE);
                }else{
                    viewHolder2.chk.setVisibility(View.GONE);
                }


                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is type 0, so onCreateViewHolder always builds ViewHolder from row_folder.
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
        TextView tvTotalVideo;
        LinearLayout llMainView;

        CheckBox chk;

        public ViewHolder(View view) {
            super(view);
            llMainView = view.findViewById(R.id.llMainView);
            tvName = view.findViewById(R.id.tvName);
            tvTotalVideo = view.findViewById(R.id.tvTotalVideo);
            chk = view.findViewById(R.id.chk);
        }
    }

    /**
     * Matching is a case-insensitive substring test in the default locale; with folders "Camera"
     * and "Download", "cam" keeps only "Camera", and an empty string restores all folders from
     * arraylist.
     */
    public void filter(String charText) {
        String lowerCase = charText.toLowerCase(Locale.getDefault());
        AdapterList.clear();
        if (lowerCase.length() == 0) {
            this.AdapterList.addAll((this.arraylist));
        } else {
            for (Folder wp : arraylist) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(lowerCase)) {
                    AdapterList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Starts a fresh request; the ad is only ready to show after it loads.
     */
    public void loadAdmobInterstitial(){
        if(mInterstitialAd!=null){
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    public void showAdmobIntrestitial(){

        if(mInterstitialAd!=null && mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }

    /**
     * The ad unit id comes from the admob_interstitial string resource, and closing an ad reloads
     * it so the next open can show one again.
     */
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

    /**
     * ClickLongPress fires when selection mode turns on; ClickSelectitem fires after each
     * selection toggle, from either the row or the CheckBox.
     */
    public interface ClickItemFolder {
        void ClickLongPress();

        void ClickSelectitem();
    }
}
