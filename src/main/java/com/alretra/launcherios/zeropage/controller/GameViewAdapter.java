/*
 * Lists promoted games, each as an icon and a white name loaded with Glide from an AdsItem. The
 * adapter keeps its own copy of the items, refilled by setData. Tapping a row launches the game
 * when a package named by its get_link is installed. Otherwise it opens the item's get_adjust link
 * and logs a Moregame_Click analytics event with the game name.
 */
package com.alretra.launcherios.zeropage.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcherios.ads.AdsItem;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class GameViewAdapter extends RecyclerView.Adapter<GameViewAdapter.AdItemHolder> {

    private boolean isDark;
    private Context mContext;
    private PackageManager mManager;
    private List<AdsItem> mData = new ArrayList<>();


    public GameViewAdapter(Context context) {
        mContext = context;
        mManager = mContext.getPackageManager();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception becomes false.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GameViewAdapter.AdItemHolder holder, int position) {
        if (mData.get(position) == null) {
            return;
        }
        holder.bindItem(mData.get(position));
    }

    @NonNull
    @Override
    public GameViewAdapter.AdItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ads_quick_item, parent, false);
        return new AdItemHolder(view);
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show; a null argument throws from addAll.
     */
    public void setData(List<AdsItem> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void updateTextColor(boolean isDark){
        if (this.isDark != isDark) {
            this.isDark = isDark;
            notifyDataSetChanged();
        }
    }

    public class AdItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AdsItem mItem;
        ImageView mIcon;
        TextView mTitle;

        public AdItemHolder(@NonNull View itemView) {
            super(itemView);
            // The holder is its own click listener and reads mItem at click time, so it acts on
            // whichever item was bound last.
            itemView.setOnClickListener(this);
            mIcon = itemView.findViewById(R.id.ads_app_icon);
            mTitle = itemView.findViewById(R.id.ads_app_name);
        }

        public void bindItem(AdsItem item) {
            // An item missing name, icon or get_link clears the row, including the mItem that
            // the click handler uses.
            if (item == null || item.name == null || item.icon_link == null || item.get_link == null) {
                mItem = null;
                Glide.with(mContext).load((String) null).into(mIcon);
                mTitle.setText(null);
                return;
            }
            mItem = item;
            Glide.with(mContext).load(item.icon_link).into(mIcon);
            // The title is set to white whatever the adapter's dark flag holds.
            mTitle.setTextColor(Color.WHITE);
            mTitle.setText(item.name);
        }

        @Override
        public void onClick(View v) {
            // Every failure, including a click on a cleared row where mItem is null, lands in the
            // empty catch, and the tap does nothing.
            try {
                // get_link is used as a package name; when no such package is installed,
                // get_adjust is opened with ACTION_VIEW instead.
                if (isPackageInstalled(mItem.get_link, mManager)) {
                    Intent intent = mManager.getLaunchIntentForPackage(mItem.get_link);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mItem.get_adjust));
                    mContext.startActivity(intent);

                    Bundle params = new Bundle();
                    params.putString("GameName", mItem.name);
                    // The analytics event is logged only on the not-installed path, after the view
                    // intent has started without error.
                    FirebaseAnalytics.getInstance(mContext).logEvent("Moregame_Click", params);
                }
            } catch (Exception e){
            }
        }
    }
}
