/*
 * Builds a grid of wallpaper thumbnails in code, with each cell a rounded CardView wrapping an
 * ImageView. The cell width is the display width divided by a column count chosen from two boolean
 * resources. Binding shows an emoji or colors item's own bitmap directly and loads other items'
 * thumbnails with Glide. Tapping a cell reports the item and its current position to the
 * WallpaperActionListener.
 */
package app.wallpaper.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.settings.wallpaper.model.WallpaperItem;
import com.android.launcher3.views.DisplayUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public final class WallpaperAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final WallpaperActionListener wallpaperClick;
    /**
     * The caller's list is stored as given, so getItemCount and binding read it live and any
     * change to it needs an adapter notification.
     */
    private final List<WallpaperItem> list;

    public WallpaperAdapter2(WallpaperActionListener wallpaperClick, List<WallpaperItem> list) {
        this.wallpaperClick = wallpaperClick;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardView container = new CardView(parent.getContext());
        RecyclerView.LayoutParams containerParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        );
        int margin = parent.getContext().getResources().getDimensionPixelSize(2131165789);
        // The margin is applied to the end, top and bottom only, so there is no start margin and
        // neighbouring cells are separated by one end margin.
        containerParams.setMarginEnd(margin);
        containerParams.topMargin = margin;
        containerParams.bottomMargin = margin;
        container.setLayoutParams(containerParams);

        // The column count divides the screen width. 2.5 is used when neither flag is set. The
        // tablet flag is tested first, so it wins when both flags are true.
        int wideColumns = 4;
        int tabletColumns = 6;
        float columns = 2.5F;
        // 2131034126 is the same value as BoolIds.isWideLayout.
        boolean isWide = parent.getContext().getResources().getBoolean(2131034126);
        // 2131034123 is the same value as BoolIds.isTabletLayout.
        boolean isTablet = parent.getContext().getResources().getBoolean(2131034123);
        if (isTablet)
            columns = tabletColumns;
        else if (isWide)
            columns = wideColumns;
        // Float division, e.g. a 1080 px display with neither flag set gives 1080 / 2.5 = 432, so
        // the thumbnail is 432 px wide and 432 / 0.6 = 720 px tall. With the tablet flag set it is
        // 1080 / 6 = 180 by 300. The int casts truncate any fraction.
        float scale = DisplayUtils.getDisplayWidth(parent.getContext()) / columns;
        // Thumbnail width is 0.6 of its height
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(
                new RecyclerView.LayoutParams((int) scale, (int) (scale / 0.6f)));

        container.addView(imageView);

        container.setRadius(
                parent.getContext().getResources().getDimensionPixelSize(2131166234));

        return new WallpaperViewHolder(imageView, container);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WallpaperViewHolder) {
            ((WallpaperViewHolder) holder).bind(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private final class WallpaperViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;

        public WallpaperViewHolder(ImageView image, View itemView) {
            super(itemView);
            this.image = image;
        }

        public final void bind(WallpaperItem item) {

            // Only these two categories are drawn from the item's in-memory bitmap, and every
            // other category is loaded from its thumb with Glide.
            if ("emoji".equals(item.getCategory()) || "colors".equals(item.getCategory())) {
                image.setImageBitmap(item.getBitmap());
            }
            else {
                Glide.with(image)
                        .load(item.getThumb())
                        .apply(new com.bumptech.glide.request.RequestOptions().override(image.getWidth(), image.getHeight()).centerCrop())
                        .skipMemoryCache(true)
                        .into(image);
            }

            // A new listener is set on every bind. The position is read when the tap happens, so
            // it reflects later moves; RecyclerView reports NO_POSITION (-1) when the item is no
            // longer in the adapter.
            image.setOnClickListener(view ->
                    wallpaperClick.onWallpaperSelected(item, getBindingAdapterPosition()));
        }

    }
}
