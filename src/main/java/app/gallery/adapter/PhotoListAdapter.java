/*
 * Builds the favorites strip: a promo text cell for the blank item type and rounded, elevated
 * photo cards for every other type. Both holders size themselves in their constructors from the
 * screen width and grid paddings, using a height ratio of 1.2 on phones and 1.0 on tablets. Photo
 * cards load their image through Glide with rounding that matches their outline provider. Tapping
 * a card opens the photo details screen with the favorite's id, uri and trash flag.
 */
package app.gallery.adapter;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.prefs.ViewExtensionsKt;

import app.gallery.AppResources.BoolRes;
import app.gallery.AppResources.ColorRes;
import app.gallery.AppResources.DimenRes;
import app.gallery.AppResources.R_string;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.details.PhotoDetailsActivity;
import com.bumptech.glide.Glide;

import app.ui.binding3.BannerBinding;

import kotlin.jvm.internal.Intrinsics;

import app.gallery.viewmodel.GalleryItem;

public final class PhotoListAdapter extends ItemListAdapter {

    @Override
    public ItemListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // Only the Blank item type gets a promo cell; any other view type falls through to a photo
        // card.
        if (viewType == GalleryItem.Blank.INSTANCE.getType()) {
            Context it = parent.getContext();
            // The text view is created in code, so the PromoViewHolder constructor sets its size,
            // font and text.
            TextViewCustomFont textView = new TextViewCustomFont(it);
            return new PromoViewHolder(textView);
        }

        BannerBinding binding = BannerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               …rent, false\n            )");

        return new PhotoViewHolder(binding);
    }

    /**
     * ItemViewHolder for the favorite photo type. This view holder has rounded corners and elevation.
     */
    public static final class PhotoViewHolder extends ItemViewHolder {

        /**
         * The binding for the view holder
         */
        private final BannerBinding binding;

        /**
         * Read once in the constructor and shared by the Glide rounding in bind and by
         * PhotoOutlineProvider, so the image corners and the outline agree.
         */
        private final int cornerRadius;

        public PhotoViewHolder(BannerBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullExpressionValue(binding.getRoot(), "binding.root");
            this.binding = binding;
            this.cornerRadius = ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.cornerRadius);

            // Calculate the width and height of the view holder.
            Resources res = ViewExtensionsKt.getViewHolderContext(this).getResources();
            int screenWidth = res.getDisplayMetrics().widthPixels;
            int gridHorizontalPadding = res.getDimensionPixelSize(DimenRes.gridHorizontalPadding);
            int gridItemPadding = res.getDimensionPixelSize(DimenRes.gridItemPadding);

            // Phones keep the height at 1.2 times the width; on tablets the ratio is the screen
            // width divided by itself, which is 1.0, so the cards are square.
            float photoAspectRatio = 1.2f;
            if (ViewExtensionsKt.isTabletLayout(ViewExtensionsKt.getViewHolderContext(this))) {
                photoAspectRatio = screenWidth / ((float) res.getDisplayMetrics().widthPixels);
            }

            // Example: a 1080 px screen with 48 px horizontal padding and 8 px item padding gives
            // 1080 - 96 + 16 = 1000 px wide and 1200 px tall on a phone; tablets halve the width,
            // so a 1600 px screen gives 760 by 760.
            int photoRealWidth = screenWidth - gridHorizontalPadding * 2 + gridItemPadding * 2;
            if (ViewExtensionsKt.isTabletLayout(ViewExtensionsKt.getViewHolderContext(this))) {
                photoRealWidth = photoRealWidth / 2;
            }
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(photoRealWidth, (int) (photoRealWidth * photoAspectRatio));
            binding.getRoot().setLayoutParams(layoutParams);

            // Clip the image to its rounded outline.
            binding.image.setClipToOutline(true);

            // Adjust the elevation
            int elevation = ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.elevation);
            // The provider reads the radius back through getCornerRadius and applies the elevation
            // each time the outline is computed, so cornerRadius must already be set earlier in
            // this constructor.
            binding.image.setOutlineProvider(new PhotoOutlineProvider(elevation, this));
        }

        public static final int getCornerRadius(PhotoViewHolder holder) {
            return holder.cornerRadius;
        }

        @Override
        public void bind(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Other item types are ignored, so a recycled card keeps whatever it was last bound
            // to.
            if (!(item instanceof GalleryItem.Favorite)) {
                return;
            }
            // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped
            // image; the click listener set next captures this item for openDetails.
            Glide.with(itemView.getContext()).load(((GalleryItem.Favorite) item).getModel().getUri()).transform(new CenterCrop(), new RoundedCorners(cornerRadius)).into(binding.image);

            // Set the on click listeners
            binding.image.setOnClickListener(v -> openDetails(this, item, v));
        }

        /**
         * Open the photo detail for the given item.
         *
         * @param holder The holder that was clicked
         * @param item The item to open
         * @param view The view that was clicked
         */
        private static void openDetails(PhotoViewHolder holder, GalleryItem item, View view) {
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(item, "$item");
            Context context = ViewExtensionsKt.getViewHolderContext(holder);
            Intent intent = new Intent(ViewExtensionsKt.getViewHolderContext(holder), PhotoDetailsActivity.class);
            // The cast holds because bind only installs this listener for Favorite items.
            intent.putExtra("extra_id", ((GalleryItem.Favorite) item).getModel().getId());
            intent.putExtra("extra_uri", ((GalleryItem.Favorite) item).getModel().getUri());
            intent.putExtra("extra_is_trash", ((GalleryItem.Favorite) item).getModel().isTrash());
            // Both flags are fixed to true because every card here shows a favorite.
            intent.putExtra("extra_is_favorite", true);
            intent.putExtra("extra_with_cache", true);
            context.startActivity(intent);
        }
    }

    /**
     * Fixed-text promo cell, sized to match a photo card unless the promoTop resource makes it
     * wrap its content.
     */
    public static final class PromoViewHolder extends ItemViewHolder {

        public PromoViewHolder(TextViewCustomFont textView) {
            super(textView);

            Intrinsics.checkNotNullParameter(textView, "textView");

            // Calculate the width and height of the view holder.
            Resources res = ViewExtensionsKt.getViewHolderContext(this).getResources();
            int screenWidth = res.getDisplayMetrics().widthPixels;
            int gridHorizontalPadding = res.getDimensionPixelSize(DimenRes.gridHorizontalPadding);
            int gridItemPadding = res.getDimensionPixelSize(DimenRes.gridItemPadding);
            float photoAspectRatio = 1.2f;
            if (ViewExtensionsKt.isTabletLayout(ViewExtensionsKt.getViewHolderContext(this))) {
                photoAspectRatio = screenWidth / ((float) res.getDisplayMetrics().widthPixels);
            }

            int photoRealWidth = screenWidth - gridHorizontalPadding * 2 + gridItemPadding * 2;
            // With promoTop set, the cell gets the larger top padding and wraps its height;
            // otherwise the top padding is set to zero and the height follows the card formula.
            boolean isPromoTop = res.getBoolean(BoolRes.promoTop);

            int photoRealHeight;
            if (isPromoTop) {
                int paddingLarge = res.getDimensionPixelSize(DimenRes.promoTopPadding);
                textView.setPadding(textView.getPaddingLeft(), paddingLarge, textView.getPaddingRight(), textView.getPaddingBottom());
                photoRealHeight = RecyclerView.LayoutParams.WRAP_CONTENT;
            } else {
                textView.setPadding(textView.getPaddingLeft(), 0, textView.getPaddingRight(), textView.getPaddingBottom());
                // The integer division runs before the float multiply: on a tablet a width of 1520
                // becomes 760, then 760 × 1.0 gives 760, while the cell width stays 1520; a phone
                // width of 1000 gives 1200.
                int photoHeight = (int) ((photoRealWidth / (ViewExtensionsKt.isTabletLayout(ViewExtensionsKt.getViewHolderContext(this)) ? 2 : 1)) * photoAspectRatio);
                photoRealHeight = photoHeight;
            }
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(photoRealWidth, photoRealHeight);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.setFont(2);
            // Pixel units are used because getDimensionPixelSize already converted the dimension
            // to pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(DimenRes.promoTextSize));
            textView.setTextColor(ViewExtensionsKt.getViewHolderContext(this).getColor(ColorRes.promoText));
            textView.setText(R_string.favoritesPromo);
        }

        @Override
        public void bind(GalleryItem item) {
            // Nothing to bind, since the constructor sets the promo text once.
            Intrinsics.checkNotNullParameter(item, "item");
        }
    }
}
