/*
 * Binds a theme card that arrives wrapped in a TopItem. It unwraps the inner ThemeItem, sets a
 * debounced click, loads the preview image with a placeholder and a cross-fade, and writes the
 * theme name. It then picks one of three price layouts. A non-premium theme with credit above zero
 * shows its credit, and with a discount from 1 to 99 it also shows the original price, the percent
 * and a sale badge. A non-premium theme with credit but without such a discount shows only the
 * plain credit. A theme with no credit, or any premium item, hides the price. Every branch sets
 * the visibility of each price and badge view, so a recycled card keeps nothing from its previous
 * theme.
 */
package app.home.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.home.item.HomeItem;
import app.iconpack.ThemeExtensionsKt;
import app.resources.ids.ColorRes;
import app.resources.ids.DrawableIds;
import app.ui.binding2.LottieCardBinding;
import app.ui.view.ViewExtensionsKt;


import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ThemeItemHolder extends BaseItemHolder {
    private final LottieCardBinding binding;

    public ThemeItemHolder(LottieCardBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    @Override
    public void bind(HomeItem item, Function2<? super HomeItem, ? super View, Unit> onItemClick) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");

        // Two checks must both pass: the item must be a TopItem, and its inner item must be a
        // ThemeItem. Any other shape returns without touching the card.
        HomeItem.TopItem topItem = null;
        if (item instanceof HomeItem.TopItem) {
            topItem = (HomeItem.TopItem) item;
        }
        HomeItem innerItem = topItem != null ? topItem.getItem() : null;
        HomeItem.ThemeItem themeItem = null;
        if (innerItem instanceof HomeItem.ThemeItem) {
            themeItem = (HomeItem.ThemeItem) innerItem;
        }

        if (themeItem == null) {
            return;
        }

        ConstraintLayout root = this.binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // The handler captures the inner themeItem, so a click reports the theme bound last
        // together with the clicked view.
        ViewExtensionsKt.setDebouncedClickListener$default(root, 0L, new ThemeClickHandler(onItemClick, themeItem), 1, null);

        // This request is scoped to the root's context and fills imageThree. The placeholder shows
        // until the preview arrives.
        var request = Glide.with(this.binding.getRoot().getContext()).load(themeItem.getTheme().getPreview()).placeholder(DrawableIds.thumbPlaceholder);

        var crossFadeRequest = ThemeExtensionsKt.applyCrossFade(request);

        crossFadeRequest.into(this.binding.imageThree);
        this.binding.textFour.setText(themeItem.getTheme().getName());

        // Both are reused scratch values. td holds a visibility constant and later the scaled
        // credit. sale holds the discount and later the original price.
        int td;
        int sale;

        // Premium items never show a price, even when the theme has credit. For example, credit 50
        // on a non-premium item takes this branch, while credit 50 on a premium item, or credit 0,
        // goes to the else branch.
        if (themeItem.getTheme().getNotNullCredit() > 0 && !themeItem.isPremium()) {
            // INVISIBLE hides textFive but keeps its layout space, unlike the GONE set for premium
            // items in the else branch.
            this.binding.textFive.setVisibility(View.INVISIBLE);
            this.binding.titleText.setText(String.valueOf(themeItem.getTheme().getNotNullCredit()));
            td = View.VISIBLE;
            this.binding.titleText.setVisibility(td);

            this.binding.imageOne.setVisibility(td);

            sale = themeItem.getTheme().getNotNullDiscount();
            // A discount of 0, or of 100 and above, skips the sale layout. The upper bound also
            // keeps the divisor 100 minus the discount at 1 or more in the division below.
            if (1 <= sale && sale < 100) {
                TextViewCustomFont saleCreditText = this.binding.textTwo;
                Intrinsics.checkNotNullExpressionValue(saleCreditText, "saleCreditText");
                ViewExtensionsKt.setVisible(saleCreditText);

                ImageView saleCoinIcon = this.binding.imageFour;
                Intrinsics.checkNotNullExpressionValue(saleCoinIcon, "saleCoinIcon");
                ViewExtensionsKt.setVisible(saleCoinIcon);

                ImageView lightningIcon = this.binding.imageFive;
                Intrinsics.checkNotNullExpressionValue(lightningIcon, "themeSaleLightningIc");
                ViewExtensionsKt.setVisible(lightningIcon);

                TextViewCustomFont salePercent = this.binding.textThree;
                Intrinsics.checkNotNullExpressionValue(salePercent, "themeSalePercent");
                ViewExtensionsKt.setVisible(salePercent);

                // Credit price before the discount was applied
                td = themeItem.getTheme().getNotNullCredit() * 100;
                // Integer division truncates. Credit 80 at a 20 percent discount gives 8000 / 80 =
                // 100. Credit 75 at a 30 percent discount gives 7500 / 70 = 107.
                sale = td / (100 - themeItem.getTheme().getNotNullDiscount());
                this.binding.textTwo.setText(String.valueOf(sale));

                // Formats the discount with a leading minus; a discount of 20 shows as -20%.
                this.binding.textThree.setText("-" + themeItem.getTheme().getNotNullDiscount() + "%");

                // The discounted credit switches to font 2 and the sale colour. The no-sale branch
                // sets font 0 and the normal credit colour back, because a recycled view keeps
                // whichever font and colour were set last.
                this.binding.titleText.setFont(2);

                this.binding.titleText.setTextColor(app.prefs.ViewExtensionsKt.getViewHolderContext(this).getColor(ColorRes.saleCreditColor));

                LottieAnimationView saleOffIcon = this.binding.lottieTwo;
                Intrinsics.checkNotNullExpressionValue(saleOffIcon, "icSaleOff");
                ViewExtensionsKt.setVisible(saleOffIcon);

                // While the sale badge is showing, the new badge is hidden even for a new theme.
                LottieAnimationView newIcon = this.binding.lottieOne;
                Intrinsics.checkNotNullExpressionValue(newIcon, "icNew");
                ViewExtensionsKt.setGone(newIcon);
             } else {
                TextViewCustomFont saleCreditText = this.binding.textTwo;
                Intrinsics.checkNotNullExpressionValue(saleCreditText, "saleCreditText");
                ViewExtensionsKt.setGone(saleCreditText);

                ImageView saleCoinIcon = this.binding.imageFour;
                Intrinsics.checkNotNullExpressionValue(saleCoinIcon, "saleCoinIcon");
                ViewExtensionsKt.setGone(saleCoinIcon);

                ImageView lightningIcon = this.binding.imageFive;
                Intrinsics.checkNotNullExpressionValue(lightningIcon, "themeSaleLightningIc");
                ViewExtensionsKt.setGone(lightningIcon);

                TextViewCustomFont salePercent = this.binding.textThree;
                Intrinsics.checkNotNullExpressionValue(salePercent, "themeSalePercent");
                ViewExtensionsKt.setGone(salePercent);

                LottieAnimationView saleOffIcon = this.binding.lottieTwo;
                Intrinsics.checkNotNullExpressionValue(saleOffIcon, "icSaleOff");
                ViewExtensionsKt.setGone(saleOffIcon);

                // Restores the plain credit style, undoing any sale styling left on this recycled
                // view.
                this.binding.titleText.setFont(0);

                this.binding.titleText.setTextColor(app.prefs.ViewExtensionsKt.getViewHolderContext(this).getColor(ColorRes.creditColor));

                LottieAnimationView newIcon = this.binding.lottieOne;
                Intrinsics.checkNotNullExpressionValue(newIcon, "icNew");
                // A null isNew counts as false, so only an explicit true shows the new badge.
                Boolean isNew = themeItem.getTheme().isNew();
                boolean showNew = false;
                if (isNew != null) {
                    showNew = isNew.booleanValue();
                }

                td = showNew ? View.VISIBLE : View.GONE;
                newIcon.setVisibility(td);
            }
        } else {
            // Within this branch, textFive shows only for non-premium items, which here means
            // items whose credit is zero or below. Premium items hide it.
            if (!themeItem.isPremium()) {
                this.binding.textFive.setVisibility(View.VISIBLE);
            } else {
                this.binding.textFive.setVisibility(View.GONE);
            }
            // titleText is made GONE here, so its font and colour are left as they were.
            td = View.GONE;
            this.binding.titleText.setVisibility(td);

            this.binding.imageOne.setVisibility(td);

            TextViewCustomFont saleCreditText = this.binding.textTwo;
            Intrinsics.checkNotNullExpressionValue(saleCreditText, "saleCreditText");
            ViewExtensionsKt.setGone(saleCreditText);

            ImageView saleCoinIcon = this.binding.imageFour;
            Intrinsics.checkNotNullExpressionValue(saleCoinIcon, "saleCoinIcon");
            ViewExtensionsKt.setGone(saleCoinIcon);

            ImageView lightningIcon = this.binding.imageFive;
            Intrinsics.checkNotNullExpressionValue(lightningIcon, "themeSaleLightningIc");
            ViewExtensionsKt.setGone(lightningIcon);

            TextViewCustomFont salePercent = this.binding.textThree;
            Intrinsics.checkNotNullExpressionValue(salePercent, "themeSalePercent");
            ViewExtensionsKt.setGone(salePercent);

            LottieAnimationView saleOffIcon = this.binding.lottieTwo;
            Intrinsics.checkNotNullExpressionValue(saleOffIcon, "icSaleOff");
            ViewExtensionsKt.setGone(saleOffIcon);

            LottieAnimationView newIcon = this.binding.lottieOne;
            Intrinsics.checkNotNullExpressionValue(newIcon, "icNew");
            // The same rule applies as in the paid branch: null or false hides the new badge.
            Boolean isNew = themeItem.getTheme().isNew();
            boolean showNew = false;
            if (isNew != null) {
                showNew = isNew.booleanValue();
            }

            td = showNew ? View.VISIBLE : View.GONE;
            newIcon.setVisibility(td);
        }

    }

    /**
     * Adapts the view click to the item callback, holding the ThemeItem that was captured at bind
     * time.
     */
    private static final class ThemeClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
         final Function2<? super HomeItem, ? super View, Unit> onItemClick;
         final HomeItem.ThemeItem themeItem;

        ThemeClickHandler(Function2<? super HomeItem, ? super View, Unit> onItemClick, HomeItem.ThemeItem themeItem) {
            super(1);
            this.onItemClick = onItemClick;
            this.themeItem = themeItem;
        }

        public final void onClick(View it) {

            Intrinsics.checkNotNullParameter(it, "it");
            // Forwards the inner ThemeItem, not the TopItem that was passed to bind.
            this.onItemClick.invoke(this.themeItem, it);
        }

        @Override
        public Unit invoke(View it) {
            // The click runs first, then Unit.INSTANCE is returned to satisfy Function1.
            onClick(it);
            return Unit.INSTANCE;
        }
    }
}
