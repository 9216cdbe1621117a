/*
 * Shows featured wallpaper collections as image tiles with a title and an optional gradient
 * backdrop, and opens the collection screen when a tile is tapped. setItems() swaps the whole list
 * and rebinds every row. onCreateViewHolder() inflates a FrameImageTextBinding per row, and
 * onBindViewHolder() hands the item at that position to the private holder's bind(). The holder
 * loads the preview with Glide, parses the gradient colours and sets a click listener. That
 * listener starts the collection screen, or in wallpaper-pick mode launches it through an activity
 * result launcher so the pick result comes back.
 */
package app.wallpaper.ui;

import app.config.PickConfig;
import screen.ScreenAware;
import app.iconpack.ThemeExtensionsKt;
import app.state2.AppUtilsKt;
import app.ui.binding2.FrameImageTextBinding;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.ralvetra.base.model.CollectionType;
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto;
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperFeaturedDto;
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperCollectionActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FeaturedAdapter extends RecyclerView.Adapter {
    /**
     * Elements are cast to WallpaperFeaturedDto when bound, so every element must be of that type.
     */
    private List items;

    public FeaturedAdapter() {
        super();
        this.items = CollectionsKt.emptyList();
    }

    public final void setItems(List value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // The list is kept by reference; notifyDataSetChanged() rebinds all visible rows because
        // no per-item change is computed.
        this.items = value;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        WallpaperFeaturedDto item;
        if (holder instanceof FeaturedViewHolder) {
            item = (WallpaperFeaturedDto)this.items.get(position);
            ((FeaturedViewHolder)holder).bind(item);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        FrameImageTextBinding binding = FrameImageTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return (RecyclerView.ViewHolder)(new FeaturedViewHolder(binding));
    }

    private static final class FeaturedViewHolder extends RecyclerView.ViewHolder implements ScreenAware {
        private final FrameImageTextBinding binding;

        public FeaturedViewHolder(FrameImageTextBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        private final void onItemClick(WallpaperFeaturedDto item, View it) {
            Intrinsics.checkNotNullParameter(item, "$item");
            // The collection type is sent as the FEATURED constant's ordinal, so reordering
            // CollectionType changes the value sent.
            Intent intent = new Intent(this.getContext(), WallpaperCollectionActivity.class);
            intent.putExtra("extra_collection_type", CollectionType.FEATURED.ordinal());
            intent.putExtra("extra_collection_id", item.getId());
            intent.putExtra("extra_collection_name", item.getLocalName());
            intent.putExtra("extra_collection_landscape", item.getLandscapeImage());
            // Pick mode needs both the global pick switch and a host activity started with
            // ACTION_PICK_WALLPAPER; otherwise the tap falls through to the plain start below.
            if (PickConfig.getInstance().isEnabled()) {
                Context context = this.getContext();
                Activity activity;
                if (context instanceof Activity) {
                    activity = (Activity)context;
                } else {
                    activity = null;
                }

                if (activity != null) {
                    if (Intrinsics.areEqual(activity.getIntent().getAction(), "ACTION_PICK_WALLPAPER")) {
                        // while picking, the collection screen is opened for a result
                        intent.setAction("ACTION_PICK_WALLPAPER");
                        Context hostContext = this.getContext();
                        AppCompatActivity compatActivity = null;
                        if (hostContext instanceof AppCompatActivity) {
                            compatActivity = (AppCompatActivity)hostContext;
                        }
                        // When the host is not an AppCompatActivity the tap ends here, with no
                        // launch and no logged event.
                        if (compatActivity == null) {
                            return;
                        }

                        AppUtilsKt.getActivityResultLauncher(compatActivity).launch(intent);
                        return;
                    }
                }
            }

            // Only the normal path logs the click; pick-mode launches return before this.
            this.logEvent("click", "open_featured_" + item.getId());
            this.getContext().startActivity(intent);
        }

        public final void bind(WallpaperFeaturedDto item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Loading into the same ImageView through Glide replaces any request still pending
            // from the row's previous item.
            RequestManager requestManager = Glide.with(this.binding.iconImage);
            String previewImage = item.getPreviewImage();
            // Fallback order: the item's own preview, then the thumb of its first wallpaper, else
            // null.
            if (previewImage == null) {
                List wallpapers = item.getWallpapers();
                if (wallpapers != null) {
                    WallpaperDto firstWallpaper = (WallpaperDto)CollectionsKt.firstOrNull(wallpapers);
                    previewImage = firstWallpaper != null ? firstWallpaper.getThumb() : null;
                }
            }

            RequestBuilder request = requestManager.load(previewImage);
            Intrinsics.checkNotNullExpressionValue(request, "load(...)");
            ThemeExtensionsKt.applyCrossFade(request).into(this.binding.iconImage);
            this.binding.titleText.setText(item.getLocalName());
            // A new listener is set on every bind, so a recycled row opens the item it now shows.
            this.binding.getRoot().setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    FeaturedViewHolder.this.onItemClick(item, it);
                }
            }));

            if (item.getGradientColors() != null && !item.getGradientColors().isEmpty()) {
                Iterable gradientColors = (Iterable)item.getGradientColors();
                Collection parsedColors = new ArrayList();

                // colour strings that cannot be parsed are skipped
                for (Object element : gradientColors) {
                    String colorString = (String)element;
                    Integer parsedColor = null;

                    try {
                        parsedColor = Color.parseColor(colorString);
                    } catch (Exception ignored) {
                    }

                    if (parsedColor != null) {
                        parsedColors.add(parsedColor);
                    }
                }

                // Example: ["#FF0000", "blue", "oops"] gives red and blue, because parseColor
                // throws on the third and it is dropped; if nothing parses, no background is set.
                int[] colors = CollectionsKt.toIntArray((Collection)parsedColors);
                if (colors.length > 0) {
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                    // Moves the gradient centre from mid-height up to 40% of the height.
                    gradientDrawable.setGradientCenter(0.5F, 0.4F);
                    this.binding.frameContainer.setBackground(gradientDrawable);
                    // The image background takes the first, top colour, so areas the picture does
                    // not cover match the top of the frame.
                    this.binding.iconImage.setBackgroundColor(ArraysKt.first(colors));
                }
            }

        }

        /**
         * Context of the row's root view; onItemClick checks its type to decide whether pick mode
         * can apply.
         */
        @Override
        public Context getContext() {
            Context context = this.binding.getRoot().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            return context;
        }

        @Override
        public String getScreen() {
            return "open_wallpaper_featured";
        }
    }
}
