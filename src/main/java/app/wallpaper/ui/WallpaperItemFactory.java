/*
 * Creates wallpaper rows through WallpaperItemHolder.Factory, passing along the title and preview
 * flags, a lifecycle owner and a click listener, all fixed at construction; binding itself is
 * inherited from BaseListAdapter.
 */
package app.wallpaper.ui;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import app.ralvetra.list2.BaseListAdapter;
import app.wallpaper.holder.WallpaperItemHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperItemFactory extends BaseListAdapter {
    private final boolean showTitles;
    private final boolean showPreviews;
    /**
     * Handed to every holder created; the adapter itself does not observe it.
     */
    private final LifecycleOwner lifecycleOwner;
    private final WallpaperItemHolder.OnWallpaperClickListener clickListener;

    public WallpaperItemFactory(boolean showTitles, boolean showPreviews, LifecycleOwner lifecycleOwner, WallpaperItemHolder.OnWallpaperClickListener onWallpaperItemClick) {
        super();
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(onWallpaperItemClick, "onWallpaperItemClick");
        this.showTitles = showTitles;
        this.showPreviews = showPreviews;
        this.lifecycleOwner = lifecycleOwner;
        this.clickListener = onWallpaperItemClick;
    }

    // bit 1 of defaultsMask defaults showTitles to false, bit 2 defaults showPreviews to true
    public WallpaperItemFactory(boolean showTitles, boolean showPreviews, LifecycleOwner lifecycleOwner, WallpaperItemHolder.OnWallpaperClickListener onWallpaperItemClick, int defaultsMask, DefaultConstructorMarker marker) {
        // Example: mask 3 yields showTitles false and showPreviews true whatever was passed; the
        // marker argument is ignored and only gives this overload a distinct signature.
        this((defaultsMask & 1) != 0 ? false : showTitles, (defaultsMask & 2) != 0 ? true : showPreviews, lifecycleOwner, onWallpaperItemClick);
    }

    @Override
    public WallpaperItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        WallpaperItemHolder.Factory companion = WallpaperItemHolder.Factory;
        LifecycleOwner owner = this.lifecycleOwner;
        // The flags go previews first, titles second, the reverse of the constructor's order.
        return companion.create(parent, viewType, owner, this.showPreviews, this.showTitles, this.clickListener);
    }
}
