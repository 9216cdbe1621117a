/*
 * Fills a wallpaper grid from a list of WallpaperItem and can insert one native ad row at position
 * columnCount. When showNativeAds is false and the list holds at least columnCount items,
 * getItemCount adds one row and getItemViewType marks position columnCount as the ad.
 * onBindViewHolder then shifts later positions back by one to reach the right item. Color and
 * emoji items show their in-memory bitmap, other items load a thumbnail through Glide, and a tap
 * hands the item to the constructor's callback.
 */
package app.wallpaper.adapter;

import ads.AdManagerProvider;
import ads.AppConfig;

import app.ads.NativeSettingsIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ads.banner.BannerConfig;
import ads.banner.BannerSize;

import com.android.launcher3.R;
import com.android.launcher3.settings.wallpaper.model.WallpaperItem;
import com.bumptech.glide.Glide;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.List;
import java.util.Objects;

public final class WallpaperAdapter extends RecyclerView.Adapter {
    private static final int ITEM_TYPE_WALLPAPER = 0;
    private static final int ITEM_TYPE_AD = 1;
    private final Function1 onWallpaperClick;
    private final Fragment owner;
    private final int columnCount;
    private final boolean showNativeAds;
    private List<WallpaperItem> items;

    public WallpaperAdapter(Function1 onWallpaperClick, Fragment owner, int columnCount) {
        this.onWallpaperClick = onWallpaperClick;
        this.owner = owner;
        this.columnCount = columnCount;
        // Computed once. It is true when NativeSettingsIds.isEnabled() is true or the
        // "show_native_all_wallpapers" config flag is false. The ad row is added only when it ends
        // up false.
        this.showNativeAds = NativeSettingsIds.isEnabled() || !AppConfig.getInstance().getBoolean("show_native_all_wallpapers");
        this.items = CollectionsKt.emptyList();
    }

    public final void setItems(List<WallpaperItem> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With columnCount 3 and 5 items, the count is 6: positions 0-2 are items 0-2, position 3
        // is the ad, and positions 4-5 are items 3-4. With fewer items than columnCount, no ad row
        // is added.
        if (!showNativeAds && items.size() >= columnCount) {
            return items.size() + 1;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (showNativeAds) {
            return ITEM_TYPE_WALLPAPER;
        } else if (position == columnCount) {
            return ITEM_TYPE_AD;
        }
        return ITEM_TYPE_WALLPAPER;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty list binds nothing, not even an ad row.
        if (items.isEmpty()) return;
        // In the condition below, && binds tighter than ||. When the ad row exists and the
        // position reaches columnCount or the list end, position is decremented first, and the
        // bounds check then uses the decremented value. For example, with columnCount 3 and 5
        // items, position 4 binds item 3. When showNativeAds is true, only the bounds check runs.
        if (holder instanceof WallpaperHolder) {
            // past the ad slot, positions are shifted by one
            if (!showNativeAds && (position >= columnCount || position >= items.size()) && --position < 0 || position
                    >= items.size())
                return;
            WallpaperItem item = items.get(position);
            ((WallpaperHolder) holder).bind(item);
        } else if (holder instanceof NativeAdHolder) {
            ((NativeAdHolder) holder).loadAd();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_AD) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_ad_3rd_view_medium_utilities, parent, false);
            return new NativeAdHolder(root);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wallpaper, parent, false);
        return new WallpaperHolder(view);
    }

    private final class WallpaperHolder extends RecyclerView.ViewHolder {
        private final ImageView image;

        public WallpaperHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.wallpaper_image);
        }

        private static final void onItemClicked(WallpaperAdapter adapter, WallpaperItem item, View it) {
            adapter.onWallpaperClick.invoke(item);
        }

        public final void bind(WallpaperItem item) {
            if (Objects.equals(item.getCategory(), "colors") || Objects.equals(item.getCategory(), "emoji")) {
                // Clearing first cancels any Glide load still pending on this recycled ImageView,
                // so an earlier thumbnail request cannot overwrite the bitmap set next.
                Glide.with(image).clear(image);
                this.image.setImageBitmap(item.getBitmap());
            } else {
                Glide.with(image)
                        .load(item.getThumb())
                        .into(image);
            }
            // The listener is replaced on every bind so that it always carries the item now shown.
            this.itemView.setOnClickListener(view -> onItemClicked(WallpaperAdapter.this, item, view));
        }
    }

    public final class NativeAdHolder extends RecyclerView.ViewHolder {
        private final FrameLayout adFrame;

        public NativeAdHolder(View root) {
            super(root);
            // The same dimension is applied as padding on all four sides of the ad frame.
            adFrame = root.findViewById(R.id.native_ad_frame);
            int padding = root.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.all_wallpapers_rv_margin_horizontal_small);
            adFrame.setPadding(padding, padding, padding, padding);
        }

        public final void loadAd() {
            // Tags the frame "all_wallpapers" and renders a small banner tied to the owner
            // fragment's view lifecycle. getViewLifecycleOwner throws if the fragment has no view
            // at this point.
            adFrame.setTag("all_wallpapers");
            AdManagerProvider.getInstance().getActivityNativeManager()
                    .renderLayoutMinimal(owner, owner.getViewLifecycleOwner(), adFrame,
                            new BannerConfig.BannerConfigBuilder()
                                    .setTitle(NativeSettingsIds.getNoMediaHomeSettingsId())
                                    .setSize(BannerSize.SMALL)
                                    .build());
        }
    }
}
