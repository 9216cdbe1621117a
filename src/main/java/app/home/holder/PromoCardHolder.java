/*
 * Binds a TopItem that wraps an icon pack to a badge card. It unwraps the inner item and binds
 * only when that item is an icon pack. It loads the thumbnail with the badge-card placeholder,
 * sets the name, and wires a debounced click with the inner item. Like the plain cards, it resets
 * the credit text and both badges to hidden on each bind before revealing some, so recycled cards
 * do not keep stale badges.
 */
package app.home.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.home.item.HomeItem;
import app.iconpack.ThemeExtensionsKt;
import app.resources.ids.DrawableIds;
import app.ui.binding2.BadgeCardBinding;
import app.ui.view.ViewExtensionsKt;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * ViewHolder for an icon pack card wrapped in a top item (badge card).
 */
public final class PromoCardHolder extends BaseItemHolder {
    private final BadgeCardBinding binding;

    public PromoCardHolder(@NonNull BadgeCardBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(@NonNull HomeItem item, @NonNull kotlin.jvm.functions.Function2 onItemClick) {
        HomeItem.TopItem topItem = item instanceof HomeItem.TopItem ? (HomeItem.TopItem) item : null;
        HomeItem innerItem = topItem != null ? topItem.getItem() : null;
        HomeItem.IconPackItem iconPackItem = innerItem instanceof HomeItem.IconPackItem ? (HomeItem.IconPackItem) innerItem : null;
        // A TopItem that wraps anything other than an icon pack, or any other item type, returns
        // before any view is changed.
        if (iconPackItem == null) return;

        // This holder uses the badge-card placeholder rather than the plain card one.
        BaseRequestOptions request = com.bumptech.glide.Glide.with(binding.iconImage).load(iconPackItem.getIconPack().getThumb()).placeholder(DrawableIds.placeholderBadgeCard);
        ThemeExtensionsKt.applyCrossFade((com.bumptech.glide.RequestBuilder) request).into(binding.iconImage);
        binding.labelText.setText(iconPackItem.getIconPack().getName());
        // The callback receives the inner icon pack item, not the TopItem wrapper.
        ViewExtensionsKt.setDebouncedClickListener$default(binding.getRoot(), 0L, new PromoClickHandler(onItemClick, iconPackItem), 1, null);

        TextView textView = binding.titleText;
        textView.setText(String.valueOf(iconPackItem.getIconPack().getNotNullCredit()));
        textView.setVisibility(View.INVISIBLE);
        View newBadge = binding.primaryAnimation;
        newBadge.setVisibility(View.INVISIBLE);
        View discountBadge = binding.secondaryAnimation;
        discountBadge.setVisibility(View.INVISIBLE);
        // The discount badge takes priority: a non-premium pack with discount 4 shows only that
        // badge, and the new badge appears only when there is no such discount.
        if (iconPackItem.getIconPack().getNotNullDiscount() > 0 && !iconPackItem.isPremium()) {
            discountBadge.setVisibility(View.VISIBLE);
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(iconPackItem.getIconPack().isNew(), Boolean.TRUE)) {
            newBadge.setVisibility(View.VISIBLE);
        }
        // The credit count shows only for non-premium packs with credit above zero; for example
        // credit 3 shows "3".
        if (iconPackItem.getIconPack().getNotNullCredit() > 0 && !iconPackItem.isPremium()) {
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bridges the listener's one-argument function to the two-argument callback, holding the
     * unwrapped icon pack item.
     */
    private static final class PromoClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        final kotlin.jvm.functions.Function2 onItemClick;
        final HomeItem.IconPackItem item;

        PromoClickHandler(kotlin.jvm.functions.Function2 onItemClick, HomeItem.IconPackItem item) {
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
