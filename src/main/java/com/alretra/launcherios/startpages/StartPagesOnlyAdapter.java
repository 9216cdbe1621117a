/*
 * Does for StartPageOnlyItem what StartPagesAdapter does for StartPageItem. It inflates the same
 * start_page_item layout with the same view ids, so a change to that layout affects both pagers.
 */
package com.alretra.launcherios.startpages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;

import java.util.List;

/**
 * Pages of the onboarding pager, in list order.
 */
public class StartPagesOnlyAdapter extends RecyclerView.Adapter<StartPagesOnlyAdapter.PageHolder> {

    private final List<StartPageOnlyItem> mItems;

    public StartPagesOnlyAdapter(List<StartPageOnlyItem> items) {
        // The caller's list is held, not copied, so getItemCount follows its current size.
        mItems = items;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.start_page_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        StartPageOnlyItem item = mItems.get(position);
        // Background, picture, title and description are all rewritten on every bind, so nothing
        // is left over from a page the holder showed before.
        holder.itemView.setBackgroundResource(item.background);
        holder.image.setImageResource(item.image);
        holder.title.setText(item.title);
        holder.description.setText(item.description);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView description;

        PageHolder(View itemView) {
            super(itemView);
            // Views are found once when the holder is created, not on every bind.
            image = itemView.findViewById(R.id.start_page_image);
            title = itemView.findViewById(R.id.start_page_title);
            description = itemView.findViewById(R.id.start_page_description);
        }
    }
}
