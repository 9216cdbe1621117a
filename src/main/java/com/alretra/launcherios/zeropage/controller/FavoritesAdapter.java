/*
 * Shows favourite contacts as round photo icons with a name underneath, plus a special entry for
 * adding a contact. Rows bind from a ContactInfo list whose reference the adapter keeps, and the
 * dark flag chooses white or black labels on each bind. Taps reach the ContactItemEventListener
 * only after setClickable(true), because clicks are ignored while that flag is false, its starting
 * value. Long presses go to the same listener's onItemLongClick without that check.
 */
package com.alretra.launcherios.zeropage.controller;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.DeviceProfile;
import com.alretra.launcher3.Launcher;
import com.alretra.launcher3.OtherUtils;
import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.CustomIcon;
import com.alretra.launcherios.zeropage.model.ContactInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final Launcher mLauncher;
    private List<ContactInfo> mList;
    private ContactItemEventListener mContactItemEventListener;
    private DeviceProfile grid;
    private boolean isDark;
    /**
     * Starts false, so taps are dropped until setClickable(true) is called.
     */
    private boolean clickable;

    public FavoritesAdapter(Launcher launcher, List<ContactInfo> mList, ContactItemEventListener listener, boolean isDark) {
        mLauncher = launcher;
        this.mList = mList;
        mLayoutInflater = LayoutInflater.from(launcher);
        mContactItemEventListener = listener;
        grid = launcher.getDeviceProfile();
        this.isDark = isDark;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FavoritesAdapter.ViewHolder holder, int position) {
        final ContactInfo info = mList.get(position);
        holder.favorites_label.setTextColor(isDark ? Color.WHITE : Color.BLACK);
        try {
            // The add entry shows the add drawable as the Glide placeholder and a fixed label,
            // instead of contact data.
            if (info.isAddContact()) {
                Glide.with(mLauncher).load("").placeholder(ContextCompat.getDrawable(mLauncher,
                        R.drawable.baseline_add_24)).into(holder.favorite_icon);
                holder.favorites_label.setText(R.string.title_add_widget_contact);
            } else {
                // Icon built from the contact's title, used as the placeholder for the Glide
                // request.
                CustomIcon customIcon = Utilities.getCustomIcon(mLauncher, info.getTitle());
                if (info.getPhotoUrl() != null) {
                    Glide.with(mLauncher).load(info.getPhotoUrl())
                            .placeholder(customIcon)
                            .apply(RequestOptions.m0())
                            .into(holder.favorite_icon);
                } else {
                    Glide.with(mLauncher).load("")
                            .placeholder(customIcon)
                            .into(holder.favorite_icon);
                }
                holder.favorites_label.setText(info.getTitle());
            }
            // Tagging the row with its contact lets code that only has the view, such as the
            // long-press callback, find the contact.
            holder.itemView.setTag(info);
            holder.itemView.setOnClickListener(view -> {
                if (!clickable){
                    return;
                }
                if (mContactItemEventListener != null){
                    mContactItemEventListener.onContactItemClickListener(info);
                }
            });
        } catch (Exception e){
            // Binding errors are printed and swallowed, leaving the row as far as binding got.
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.contact_icon, parent, false);
        // Rows are at least one all-apps cell tall, taken from the device profile read in the
        // constructor.
        view.setMinimumHeight(grid.allAppsCellHeightPx);
        // The bound method reference reads mContactItemEventListener when the view is created, so
        // a null listener throws here, unlike the tap path, which checks for null.
        view.setOnLongClickListener(mContactItemEventListener::onItemLongClick);
        return new ViewHolder(view);
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Inner rather than static so it can read mLauncher and isDark.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView container;
        AppCompatImageView favorite_icon;
        TextView favorites_label;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The circle is 0.16 of the screen width: a 1080 px wide screen gives 1080 × 0.4 × 0.4
            // = 172.8, cast to 172 px, and a corner radius of 172 / 2 = 86 turns the square card
            // into a circle.
            int width = (int) (OtherUtils.getWidthScreen(mLauncher) * (0.4f) * (0.4f));
            container = itemView.findViewById(com.karumi.dexter.R.id.container);
            container.getLayoutParams().width = width;
            container.getLayoutParams().height = width;
            container.setRadius(width/2);
            favorite_icon = itemView.findViewById(R.id.favorite_icon);
            favorites_label = itemView.findViewById(R.id.favorites_label);
            // The label colour starts from isDark as it is when the holder is created, and is set
            // again on every bind.
            favorites_label.setTextColor(isDark ? Color.WHITE : Color.BLACK);
        }
    }

    public void setData(List<ContactInfo> list){
        this.mList = list;
    }

    /**
     * Unlike setData, this also tells the RecyclerView to rebind every row.
     */
    public void updateData(ArrayList<ContactInfo> list){
        mList = list;
        notifyDataSetChanged();
    }

    public void updateTextColor(boolean isDark){
        if (this.isDark != isDark) {
            this.isDark = isDark;
            notifyDataSetChanged();
        }
    }

    public interface ContactItemEventListener {
        void onContactItemClickListener(ContactInfo info);
        boolean onItemLongClick(View view);
    }
}
