/*
 * Shows a theme's preview thumbnails in a RecyclerView. Submitted lists are diffed by thumb id
 * first and then by equals. Each holder is a bare ImageView, sized from the parent's height at
 * creation time. Glide loads each thumb's image with a placeholder and center crop. The only state
 * is the list that ListAdapter keeps.
 */
package app.ralvetra.list;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ids.DrawableIds;

import com.bumptech.glide.Glide;
import com.norravo.ralvetra.theme_pack.data.model.ThumbPreview;

import java.util.Objects;

/**
 * Horizontal strip of a theme's preview screenshots, one full-height image per thumb.
 */
public final class ThumbsAdapter extends ListAdapter<ThumbPreview, ThumbsAdapter.ThumbHolder> {

    public ThumbsAdapter() {
        super(new DiffUtil.ItemCallback<ThumbPreview>() {
            @Override
            public boolean areItemsTheSame(ThumbPreview oldItem, ThumbPreview newItem) {
                // Objects.equals treats two null ids as equal, so thumbs without ids are matched
                // as the same item.
                return Objects.equals(oldItem.getId(), newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(ThumbPreview oldItem, ThumbPreview newItem) {
                // Content is compared with ThumbPreview.equals, so only a change that equals
                // detects rebinds a row whose id stayed the same.
                return oldItem.equals(newItem);
            }
        });
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // Each thumb keeps a phone-screen shape (9:19.5) at the strip's height.
        int height = parent.getHeight() > 0 ? parent.getHeight() : parent.getResources().getDisplayMetrics().heightPixels * 45 / 100;
        // Before the first layout the parent's height is 0, so 45% of the screen height is used
        // instead. Example: a height of 780 gives a width of 780 * 18 / 39 = 360. Multiplying
        // before dividing keeps the integer result exact.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(height * 9 * 2 / 39, ViewGroup.LayoutParams.MATCH_PARENT);
        // Example: at 480 dpi the gap is 12 px on each side, so neighbouring thumbs sit 24 px
        // apart.
        int gap = parent.getResources().getDisplayMetrics().densityDpi / 40;
        params.setMargins(gap, 0, gap, 0);
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ThumbHolder(image);
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        // Glide.with(image) ties the request to the view's lifecycle. Loading into a reused view
        // cancels its earlier request, so a recycled thumb does not show a stale image.
        Glide.with(image).load(getItem(position).getImage()).placeholder(DrawableIds.thumbPlaceholder).centerCrop().into(image);
    }

    public static final class ThumbHolder extends RecyclerView.ViewHolder {
        public ThumbHolder(ImageView image) {
            super(image);
        }
    }
}
