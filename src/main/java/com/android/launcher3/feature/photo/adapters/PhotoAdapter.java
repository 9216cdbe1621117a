/*
 * Shows photos as square cells whose side is a third of mContentWidth, loading each image with
 * Glide and passing the tapped photo's Uri to ItemEventListener. The list is supplied whole by
 * setItems and stays null until then, which getItemCount treats as empty. Changing the width
 * through setContentWidth rebinds all cells so they resize.
 */
package com.android.launcher3.feature.photo.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.feature.photo.model.PhotoItemView;
import com.bumptech.glide.Glide;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.VH> {

    private ItemEventListener mListener;
    private List<PhotoItemView> mItems;
    private int mContentWidth;

    public PhotoAdapter(Context ctx, ItemEventListener listener, int contentWidth) {
        this.mListener = listener;
        this.mContentWidth = contentWidth;
    }

    public interface ItemEventListener {
        void onPhotoClick(Uri photoUri);
    }

    public class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Photo last bound here; onClick reads its Uri.
         */
        PhotoItemView item;
        ImageView imageView;

        public VH(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.photoImage);
            itemView.setOnClickListener(this);
        }

        public void bind(PhotoItemView item) {
            this.item = item;

            // Three photos fit across the content width
            final int photoSize = (int) (mContentWidth / 3f);
            // For a 1080 px content width each cell is 360 px; the cast truncates, so 1000 px
            // gives 333.
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(photoSize, photoSize));

            Glide.with(imageView.getContext())
                    .load(item.getPhoto())
                    .placeholder(R.drawable.photo_thumbnail_placeholder)
                    .into(imageView);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // Passes the same Uri that was loaded into the image.
                mListener.onPhotoClick(item.getPhoto());
            }
        }
    }

    public void bindItem(VH holder, int pos) {
        holder.bind(mItems.get(pos));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int pos) {
        bindItem(holder, pos);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_photo, parent, false);
        return new VH(itemView);
    }

    public void setContentWidth(int width) {
        mContentWidth = width;
        notifyDataSetChanged();
    }

    public void setItems(List items) {
        // Keeps the caller's list reference; the raw List must hold PhotoItemView elements, or
        // bindItem throws a ClassCastException when it hands an element to bind.
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero before the first setItems call and after setItems(null).
        return mItems == null ? 0 : mItems.size();
    }
}
