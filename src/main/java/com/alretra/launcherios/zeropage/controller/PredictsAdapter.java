/*
 * Shows predicted apps as icon-only BubbleTextView cells filled from AppInfo entries. The adapter
 * holds the list reference it is given, and updateData swaps that reference and rebinds. Taps are
 * forwarded to the icon click listener with the cell as the view, but only after
 * setClickable(true). Long presses go straight to the long-click listener set when each cell is
 * created.
 */
package com.alretra.launcherios.zeropage.controller;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.AppInfo;
import com.alretra.launcher3.BubbleTextView;
import com.alretra.launcher3.Launcher;

import java.util.ArrayList;

public class PredictsAdapter extends RecyclerView.Adapter<PredictsAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final View.OnLongClickListener mOnItemLongClick;
    private final Launcher mLauncher;
    private final View.OnClickListener mIconClickListener;
    private ArrayList<AppInfo> mApps;
    private boolean isDark;
    private boolean clickable;

    public PredictsAdapter(Launcher launcher, ArrayList<AppInfo> apps, View.OnClickListener iconClickListener, View.OnLongClickListener onLongClickListener, boolean isDark) {
        mLauncher = launcher;
        mApps = apps;
        mLayoutInflater = LayoutInflater.from(launcher);
        mIconClickListener = iconClickListener;
        mOnItemLongClick = onLongClickListener;
        this.isDark = isDark;
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PredictsAdapter.ViewHolder holder, int position) {
        AppInfo appInfo = mApps.get(position);
        BubbleTextView btv = (BubbleTextView) holder.itemView;
        btv.applyFromApplicationInfo(appInfo);
        // Labels are set to white and hidden on every bind, whatever the dark flag holds.
        btv.setTextColor(Color.WHITE);
        // Binding replaces the all-apps cell height set at creation with the workspace cell
        // height, so the bound height is the one that shows.
        btv.getLayoutParams().height = mLauncher.getDeviceProfile().cellHeightPx;
        btv.setTextVisibility(false);
        holder.itemView.setOnClickListener(view -> {
            if (!clickable){
                return;
            }
            // The AppInfo is not passed along; the listener works from the cell view itself.
            mIconClickListener.onClick(holder.itemView);
        });
    }

    @NonNull
    @Override
    public PredictsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BubbleTextView view = (BubbleTextView) mLayoutInflater.inflate(R.layout.app_icon, parent, false);
        view.setDisplayType(6);
        view.setTextVisibility(false);
        view.getLayoutParams().height = mLauncher.getDeviceProfile().allAppsCellHeightPx;
        view.setOnLongClickListener(mOnItemLongClick);
        return new PredictsAdapter.ViewHolder(view);
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Rebinds all cells only when the flag changes; the new value is stored for later binds.
     */
    public void setTextColor(boolean isDarkText) {
        if (isDark != isDarkText) {
            isDark = isDarkText;
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the given list itself rather than a copy.
     */
    public void updateData(ArrayList<AppInfo> list) {
        mApps = list;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
