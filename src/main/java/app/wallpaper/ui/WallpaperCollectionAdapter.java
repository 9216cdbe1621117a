/*
 * Shows wallpaper collections as cards, each with a preview image, a title and an optional
 * gradient backdrop, and opens the collection screen when a card is tapped. setItems() replaces
 * the list and rebinds all rows. onBindViewHolder() sizes each card as a fraction of the screen
 * width, loads the preview with Glide and rebuilds the backgrounds. onCollectionClick() builds the
 * launch intent and either starts the screen directly or, in wallpaper-pick mode, launches it
 * through the activity result launcher so the pick result returns to the host.
 */
package app.wallpaper.ui;

import app.config.PickConfig;
import screen.ScreenAware;
import app.iconpack.ThemeExtensionsKt;
import app.prefs.ViewExtensionsKt;
import app.resources.ids.BoolIds;
import app.resources.ids.StringIds;
import app.state2.AppUtilsKt;
import app.ui.binding2.CardImageBinding;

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

import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperCollectionDto;
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto;
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperCollectionActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperCollectionAdapter extends RecyclerView.Adapter {
    /**
     * Elements are read as WallpaperCollectionDto; the list is held by reference.
     */
    private List items;

    private static final class CollectionViewHolder extends RecyclerView.ViewHolder implements ScreenAware {
        private final CardImageBinding binding;

        public CollectionViewHolder(CardImageBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * Gives the adapter and the static click handler access to the card views.
         */
        public final CardImageBinding getBinding() {
            return binding;
        }

        @Override
        public Context getContext() {
            // Used for resources, the screen width and launching; its type decides in
            // onCollectionClick() whether pick mode can apply.
            Context context = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            return context;
        }

        @Override
        public String getScreen() {
            return "open_wallpaper_collection";
        }
    }

    public WallpaperCollectionAdapter() {
        super();
        this.items = CollectionsKt.emptyList();
    }

    public final void setItems(List value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.items = value;
        // Rebinds every row, since no per-item change is computed.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof WallpaperCollectionAdapter.CollectionViewHolder) {
            // getOrNull makes an out-of-range position bind nothing instead of throwing.
            WallpaperCollectionDto item = (WallpaperCollectionDto)CollectionsKt.getOrNull(this.items, position);
            if (item == null) {
                return;
            }
            WallpaperCollectionAdapter.CollectionViewHolder viewHolder = (WallpaperCollectionAdapter.CollectionViewHolder)holder;
            // how many items share the screen width
            float itemWidth = 0.0F;
            // Large screens are checked before the tablet layout, so a device matching both gets 6
            // cards per width.
            if (viewHolder.getContext().getResources().getBoolean(BoolIds.isLargeScreen)) {
                itemWidth = (float)6.0;
            } else {
                if (ViewExtensionsKt.isTabletLayout(viewHolder.getContext())) {
                    itemWidth = (float)4.0;
                } else {
                    itemWidth = (float)2.8;
                }
            }

            float deviceWidth = (float)viewHolder.getContext().getResources().getDisplayMetrics().widthPixels;
            // Example: a 1080 px wide phone gives 1080 / 2.8 = 385.7, stored as 385 px; a 1920 px
            // large screen gives 1920 / 6 = 320 px. The layout params are changed in place, so
            // RecyclerView uses the width at its next layout.
            itemWidth = deviceWidth / itemWidth;
            holder.itemView.getLayoutParams().width = (int)itemWidth;
            viewHolder.getBinding().titleText.setText(item.getLocalName());
            // The preview falls back to the first wallpaper's thumb, else null; loading into the
            // image view replaces any request still pending for this recycled card.
            RequestManager requestManager = Glide.with(viewHolder.getBinding().iconImage);
            String previewImage = item.getPreviewImage();
            if (previewImage == null) {
                List wallpapers = item.getWallpapers();
                if (wallpapers != null) {
                    WallpaperDto firstWallpaper = (WallpaperDto)CollectionsKt.firstOrNull(wallpapers);
                    previewImage = firstWallpaper != null ? firstWallpaper.getThumb() : null;
                }
            }
            RequestBuilder request = requestManager.load(previewImage);
            Intrinsics.checkNotNullExpressionValue(request, "load(...)");
            ThemeExtensionsKt.applyCrossFade(request).into(viewHolder.getBinding().iconImage);
            // The listener is replaced on every bind and captures this item, so a recycled card
            // opens the collection it now shows.
            viewHolder.getBinding().getRoot().setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    onCollectionClick(holder, item, it);
                }
            }));

            // Both backgrounds are cleared first so a recycled card does not keep the previous
            // collection's gradient when this item has none.
            viewHolder.getBinding().frameContainer.setBackground(null);
            viewHolder.getBinding().iconImage.setBackground(null);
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

                // Example: ["#FF0000", "nope"] keeps only red, because parseColor throws on the
                // second string and it is dropped.
                int[] colors = CollectionsKt.toIntArray((Collection)parsedColors);
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                // Moves the centre from mid-height up to 40% of the height.
                gradientDrawable.setGradientCenter(0.5F, 0.4F);
                viewHolder.getBinding().frameContainer.setBackground(gradientDrawable);
                if (colors.length > 0) {
                    // The first gradient colour goes behind the image so uncovered areas match the
                    // top of the frame.
                    viewHolder.getBinding().iconImage.setBackgroundColor(ArraysKt.first(colors));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        CardImageBinding binding = CardImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return (RecyclerView.ViewHolder)(new WallpaperCollectionAdapter.CollectionViewHolder(binding));
    }

    /**
     * Static, so it reaches the views only through the holder passed in, which must be a
     * CollectionViewHolder.
     */
    private static final void onCollectionClick(RecyclerView.ViewHolder holder, WallpaperCollectionDto item, View it) {
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(item, "$item");
        WallpaperCollectionAdapter.CollectionViewHolder viewHolder = (WallpaperCollectionAdapter.CollectionViewHolder)holder;
        Intent intent = new Intent(viewHolder.getContext(), WallpaperCollectionActivity.class);
        intent.putExtra("extra_collection_id", item.getId());
        intent.putExtra("extra_collection_name", item.getLocalName());
        intent.putExtra("extra_collection_landscape", item.getLandscapeImage());
        // No collection type extra is put here; the origin goes as a localised string from
        // resources.
        intent.putExtra("extra_from",  viewHolder.getContext().getString(StringIds.collectionSource));
        // Pick mode needs the global switch and a host activity started with
        // ACTION_PICK_WALLPAPER; in every other case the tap falls through to logging and a plain
        // start.
        if (PickConfig.getInstance().isEnabled()) {
            Context context = viewHolder.getContext();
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
                    Context hostContext = viewHolder.getContext();
                    AppCompatActivity compatActivity = null;
                    if (hostContext instanceof AppCompatActivity) {
                        compatActivity = (AppCompatActivity)hostContext;
                    }
                    // A host that is not an AppCompatActivity ends the tap here, without launching
                    // or logging.
                    if (compatActivity == null) {
                        return;
                    }

                    AppUtilsKt.getActivityResultLauncher(compatActivity).launch(intent);
                    return;
                }
            }
        }

        viewHolder.logEvent("click", "open_collection_" + item.getId());
        viewHolder.getContext().startActivity(intent);
    }
}
