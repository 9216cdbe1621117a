/*
 * Renders a native ad item into a frame and releases it when the row is recycled or ads are turned
 * off. bind records the item and its cache key, then asks the cached native manager for that key
 * to draw into the frame with a banner config built from screen size, dimensions and colours.
 * onRecycled and clearAdIfAdFree look up the manager by the stored key and send it the same "main"
 * plus view type tag used in bind, so they act on the ad from the most recent bind.
 */
package app.home.holder;

import static app.prefs.ViewExtensionsKt.getViewHolderContext;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.home.item.HomeItem;
import app.resources.ids.ColorRes;
import app.resources.ids.DimenRes;

import ads.AdManagerProvider;
import ads.banner.BannerConfig;
import ads.banner.BannerDisplayMode;

import remote.RemoteClient;

/**
 * ViewHolder that renders a cached native ad.
 */
public final class AdHolder extends BaseItemHolder {
    private final FrameLayout frame;
    /**
     * Cache key of the last bound ad; the recycle and ad-free paths find their manager with it
     * rather than with the item.
     */
    private String currentTag;
    private HomeItem.NativeAds currentItem;

    public AdHolder(@NonNull FrameLayout frameLayout) {
        super(frameLayout);
        this.frame = frameLayout;
        this.currentTag = "";
    }

    @Override
    public void bind(@NonNull HomeItem item, @NonNull kotlin.jvm.functions.Function2 onItemClick) {
        HomeItem.NativeAds nativeAds = item instanceof HomeItem.NativeAds ? (HomeItem.NativeAds) item : null;
        if (nativeAds == null) return;
        currentItem = nativeAds;
        // Height is 36% of the screen height in pixels, cast down to int; for example 2000 px
        // gives 720. The last argument pairs "main" with the view type, the same tag the later
        // events send.
        AdManagerProvider.getInstance().getCachedNativeManager(((HomeItem.NativeAds) item).getCachedKey()).renderLayout(this.frame, new BannerConfig.BannerConfigBuilder().setSize(((HomeItem.NativeAds) item).getNativeType()).setHeight((int) (getViewHolderContext(this).getResources().getDisplayMetrics().heightPixels * 0.36f)).setClickable(true).setSpacing(getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.adSpacing)).setStrokeColor(getViewHolderContext(this).getColor(ColorRes.strokeColor)).setRadius(getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.adCornerRadius)).setPadding(0).setBackgroundColor(getViewHolderContext(this).getColor(ColorRes.textPrimary)).setTextColor(getViewHolderContext(this).getColor(ColorRes.textSecondary)).setVisibility(BannerDisplayMode.GONE).build(), "main" + item.getViewType());
        // Stored after rendering, for onRecycled and clearAdIfAdFree.
        this.currentTag = ((HomeItem.NativeAds) item).getCachedKey();
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        HomeItem.NativeAds currentItem = this.currentItem;
        AdManagerProvider.getInstance().getCachedNativeManager(this.currentTag).onEvent("main" + (currentItem != null ? Integer.valueOf(currentItem.getViewType()) : null));
    }

    @Override
    public void clearAdIfAdFree() {
        super.clearAdIfAdFree();
        // The manager is told and the frame emptied only when the user's subscription removes ads;
        // otherwise the ad stays in place.
        if (RemoteClient.Companion.getUserData().getSubscType().getRemoveAds()) {
            HomeItem.NativeAds currentItem = this.currentItem;
            AdManagerProvider.getInstance().getCachedNativeManager(this.currentTag).onEvent("main" + (currentItem != null ? Integer.valueOf(currentItem.getViewType()) : null));
            this.frame.removeAllViews();
        }
    }
}
