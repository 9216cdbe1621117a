/*
 * Binds an icon pack item to a card with two badge views. It loads the thumbnail through Glide
 * with a placeholder and cross-fade, sets the name, and wires a debounced click that passes the
 * item and the tapped view to the shared callback. Each bind first hides the credit text and both
 * badges and then reveals some, so a recycled card bound to a new icon pack never shows leftover
 * badges.
 */
package app.home.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.home.item.HomeItem;
import app.iconpack.ThemeExtensionsKt;
import app.resources.ids.DrawableIds;
import app.ui.binding2.TwoAnimCardBinding;
import app.ui.view.ViewExtensionsKt;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * ViewHolder for an icon pack card.
 */
public final class ProductCardHolder extends BaseItemHolder {
    private final TwoAnimCardBinding binding;

    public ProductCardHolder(@NonNull TwoAnimCardBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(@NonNull HomeItem item, @NonNull kotlin.jvm.functions.Function2 onItemClick) {
        HomeItem.IconPackItem iconPackItem = item instanceof HomeItem.IconPackItem ? (HomeItem.IconPackItem) item : null;
        if (iconPackItem == null) return;
        BaseRequestOptions request = com.bumptech.glide.Glide.with(binding.iconView).load(iconPackItem.getIconPack().getThumb()).placeholder(DrawableIds.placeholderCard);
        ThemeExtensionsKt.applyCrossFade((com.bumptech.glide.RequestBuilder) request).into(binding.iconView);
        binding.footerText.setText(iconPackItem.getIconPack().getName());
        ViewExtensionsKt.setDebouncedClickListener$default(binding.getRoot(), 0L, new ProductClickHandler(onItemClick, iconPackItem), 1, null);

        TextView textView = binding.titleText;
        textView.setText(String.valueOf(iconPackItem.getIconPack().getNotNullCredit()));
        textView.setVisibility(View.INVISIBLE);
        View newBadge = binding.startAnim;
        newBadge.setVisibility(View.INVISIBLE);
        View discountBadge = binding.endAnim;
        discountBadge.setVisibility(View.INVISIBLE);
        // The discount badge takes priority: a non-premium pack with discount 2 shows only the
        // discount badge even if it is new, while a premium pack can show only the new badge.
        if (iconPackItem.getIconPack().getNotNullDiscount() > 0 && !iconPackItem.isPremium()) {
            discountBadge.setVisibility(View.VISIBLE);
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(iconPackItem.getIconPack().isNew(), Boolean.TRUE)) {
            newBadge.setVisibility(View.VISIBLE);
        }
        // Credit is decided separately from the badges: credit 10 on a non-premium pack shows
        // "10", while credit 0 or a premium item stays hidden.
        if (iconPackItem.getIconPack().getNotNullCredit() > 0 && !iconPackItem.isPremium()) {
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps the two-argument item callback as the one-argument function the debounced listener
     * expects, holding the item from bind time.
     */
    private static final class ProductClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        final kotlin.jvm.functions.Function2 onItemClick;
        final HomeItem.IconPackItem item;

        ProductClickHandler(kotlin.jvm.functions.Function2 onItemClick, HomeItem.IconPackItem item) {
            super(1);
            this.onItemClick = onItemClick;
            this.item = item;
        }

        public final void onClick(View view) {
            this.onItemClick.invoke(this.item, view);
        }

        @Override
        public Object invoke(Object view) {
            onClick((View) view);
            return kotlin.Unit.INSTANCE;
        }
    }
}
