/*
 * Binds a theme item to a promo card. It loads the preview through Glide with a placeholder and
 * cross-fade, sets the name, and wires a debounced click that passes the item and tapped view to
 * the shared callback. Badge state is reset on each bind: the credit text and both badge views are
 * hidden first and then some are revealed. A recycled card bound to a new theme therefore never
 * keeps badges from its previous item.
 */
package app.home.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.home.item.HomeItem;
import app.iconpack.ThemeExtensionsKt;
import app.resources.ids.DrawableIds;
import app.ui.binding2.PromoCardBinding;
import app.ui.view.ViewExtensionsKt;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * ViewHolder for a theme card.
 */
public final class BigCardHolder extends BaseItemHolder {
    private final PromoCardBinding binding;

    public BigCardHolder(@NonNull PromoCardBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(@NonNull HomeItem item, @NonNull kotlin.jvm.functions.Function2 onItemClick) {
        HomeItem.ThemeItem themeItem = item instanceof HomeItem.ThemeItem ? (HomeItem.ThemeItem) item : null;
        if (themeItem == null) return;
        BaseRequestOptions request = com.bumptech.glide.Glide.with(binding.iconImage).load(themeItem.getTheme().getPreview()).placeholder(DrawableIds.placeholderCard);
        ThemeExtensionsKt.applyCrossFade((com.bumptech.glide.RequestBuilder) request).into(binding.iconImage);
        binding.labelText.setText(themeItem.getTheme().getName());
        ViewExtensionsKt.setDebouncedClickListener$default(binding.getRoot(), 0L, new BigCardClickHandler(onItemClick, themeItem), 1, null);

        TextView textView = binding.titleText;
        textView.setText(String.valueOf(themeItem.getTheme().getNotNullCredit()));
        textView.setVisibility(View.INVISIBLE);
        View newBadge = binding.primaryAnimation;
        newBadge.setVisibility(View.INVISIBLE);
        View discountBadge = binding.secondaryAnimation;
        discountBadge.setVisibility(View.INVISIBLE);
        // The discount badge takes priority over the new badge: a non-premium theme with discount
        // 3 shows only the discount badge even if it is new, while a premium theme can show only
        // the new badge.
        if (themeItem.getTheme().getNotNullDiscount() > 0 && !themeItem.isPremium()) {
            discountBadge.setVisibility(View.VISIBLE);
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(themeItem.getTheme().isNew(), Boolean.TRUE)) {
            newBadge.setVisibility(View.VISIBLE);
        }
        // Credit follows its own rule beside the badges: credit 5 on a non-premium theme shows
        // "5"; credit 0 or a premium item keeps the text hidden.
        if (themeItem.getTheme().getNotNullCredit() > 0 && !themeItem.isPremium()) {
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adapts the listener's one-argument function to the two-argument item callback, holding the
     * item captured at bind time.
     */
    private static final class BigCardClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        final kotlin.jvm.functions.Function2 onItemClick;
        final HomeItem.ThemeItem item;

        BigCardClickHandler(kotlin.jvm.functions.Function2 onItemClick, HomeItem.ThemeItem item) {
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
