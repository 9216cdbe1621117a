/*
 * Shows albums as a vertical list of rows, each with a square thumbnail, the album name and a
 * photo-count text, and reports taps through ItemEventListener. Items only accumulate: addItems
 * appends and then rebinds every row. The thumbnail side is a quarter of mContentWidth, read at
 * bind time, so setContentWidth rebinds all rows to resize them.
 */
package com.android.launcher3.feature.photo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.feature.photo.model.ItemAlbum;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.VH> {
    private ItemEventListener mListener;
    private List<ItemAlbum> mItems;
    /**
     * Width in pixels that thumbnail sizes derive from; given at construction and changed through
     * setContentWidth.
     */
    private int mContentWidth;

    public AlbumAdapter(Context ctx, ItemEventListener listener, int mContentWidth) {
        this.mListener = listener;
        this.mItems = new ArrayList<>();
        this.mContentWidth = mContentWidth;
    }

    public interface ItemEventListener {
        void onAlbumClick(ItemAlbum item);
    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mThumbnail;
        private TextView mName;
        private TextView mNum;

        /**
         * Album last bound to this holder; the click handler reports this one, so a recycled row
         * reports the album it currently shows.
         */
        private ItemAlbum mItem;

        public VH(View itemView) {
            super(itemView);

            mThumbnail = (ImageView) itemView.findViewById(R.id.photoThumbnail);
            mName = (TextView) itemView.findViewById(R.id.textAlbum_text);
            mNum = (TextView) itemView.findViewById(R.id.textNum);

            itemView.setOnClickListener(this);
        }

        public void bind(ItemAlbum item) {
            mItem = item;

            mName.setText(item.getAlbum());
            // Formats R.string.photo_thumbnails_num with the album's photo count as its argument.
            final String num = mThumbnail.getContext().getString(R.string.photo_thumbnails_num, item.getPhotos());
            mNum.setText(num);

            // Four thumbnails fit across the content width
            final int photoSize = (int) (mContentWidth / 4f);
            // With a content width of 1080 px the side is 270 px; the float result is truncated by
            // the cast, so 1079 px gives 269.
            mThumbnail.setLayoutParams(new LinearLayout.LayoutParams(photoSize, photoSize));

            // Glide shows the placeholder until the thumbnail loads, and loading into a recycled
            // view cancels that view's earlier request.
            Glide.with(mThumbnail.getContext())
                    .load(item.getThumbnail())
                    .placeholder(R.drawable.photo_thumbnail_placeholder)
                    .into(mThumbnail);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored when no listener was given.
            if (mListener != null) {
                mListener.onAlbumClick(mItem);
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
                .inflate(R.layout.item_album, parent, false);
        return new VH(itemView);
    }

    public void setContentWidth(int width) {
        mContentWidth = width;
        // Rebinding every row is what applies the new size, because the size is only set in bind.
        notifyDataSetChanged();
    }

    public void addItems(List<ItemAlbum> items) {
        // Appends to the current list instead of replacing it, then notifyDataSetChanged rebinds
        // every row.
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
