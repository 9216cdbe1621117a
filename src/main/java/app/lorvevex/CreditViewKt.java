/*
 * Binds the price area of a media card from a credit price, a sale percentage and the owned and
 * new flags. Free or owned items show no price. Paid items show the credit amount. A sale from 1
 * to 99 percent adds a struck-through original price, a percent label, a sale animation and sale
 * styling, and hides the new badge. Each of the three paths sets the visibility of all nine views
 * it touches, so no visibility is left over from an earlier call on the same binding.
 */
package app.lorvevex;

import app.ui.view.ViewExtensionsKt;

import app.resources.ids.ColorRes;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import app.ui.binding2.MediaCardBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;

import kotlin.jvm.internal.Intrinsics;

public abstract class CreditViewKt {

    /**
     * Throws if binding is null, as the receiver check below requires. The credit is the price
     * actually charged, and saleOffoff is the discount percent. The sale views appear only when
     * saleOffoff is from 1 to 99.
     */
    public static final void bindCreditViews(MediaCardBinding binding, int credit, int saleOffoff, boolean isNewLocal, boolean isOwned) {
        int newBadgeVisibility;
        Intrinsics.checkNotNullParameter(binding, "<this>");
        // Ownership wins over price, so an owned item takes this path even when credit is
        // positive.
        if (credit <= 0 || isOwned) {
            int newIconVisibility = View.VISIBLE;
            View txtFree = binding.txtFree;
            Intrinsics.checkNotNullExpressionValue(txtFree, "txtFree");
            // An owned item hides the free label with GONE, and an unowned item with credit of
            // zero or less shows it.
            txtFree.setVisibility(isOwned ? View.GONE : View.VISIBLE);
            View creditText = binding.creditText;
            Intrinsics.checkNotNullExpressionValue(creditText, "creditText");
            creditText.setVisibility(View.GONE);
            View coinIcon = binding.coinIcon;
            Intrinsics.checkNotNullExpressionValue(coinIcon, "coinIcon");
            coinIcon.setVisibility(View.GONE);
            TextViewCustomFont txtCreditSale = binding.saleCreditText;
            Intrinsics.checkNotNullExpressionValue(txtCreditSale, "saleCreditText");
            ViewExtensionsKt.setGone(txtCreditSale);
            ImageView icSaleCoin = binding.saleCoinIcon;
            Intrinsics.checkNotNullExpressionValue(icSaleCoin, "saleCoinIcon");
            ViewExtensionsKt.setGone(icSaleCoin);
            ImageView thumbSaleOff = binding.themeSaleLightningIc;
            Intrinsics.checkNotNullExpressionValue(thumbSaleOff, "themeSaleLightningIc");
            ViewExtensionsKt.setGone(thumbSaleOff);
            TextViewCustomFont themeSaleOff = binding.themeSalePercent;
            Intrinsics.checkNotNullExpressionValue(themeSaleOff, "themeSalePercent");
            ViewExtensionsKt.setGone(themeSaleOff);
            LottieAnimationView icSale = binding.icSaleOff;
            Intrinsics.checkNotNullExpressionValue(icSale, "icSaleOff");
            ViewExtensionsKt.setGone(icSale);
            LottieAnimationView icNew = binding.icNew;
            Intrinsics.checkNotNullExpressionValue(icNew, "icNew");
            // The new badge is shown only when isNewLocal is true, and only because there is no
            // sale in this branch.
            if (!isNewLocal) {
                newIconVisibility = View.GONE;
            }
            icNew.setVisibility(newIconVisibility);
        } else {
            // INVISIBLE, so the label keeps its layout space while hidden.
            binding.txtFree.setVisibility(View.INVISIBLE);
            // The credit is shown as plain integer text, such as "80".
            binding.creditText.setText(String.valueOf(credit));
            View creditText = binding.creditText;
            Intrinsics.checkNotNullExpressionValue(creditText, "creditText");
            creditText.setVisibility(View.VISIBLE);
            View coinIcon = binding.coinIcon;
            Intrinsics.checkNotNullExpressionValue(coinIcon, "coinIcon");
            coinIcon.setVisibility(View.VISIBLE);
            // The strike-through marks the pre-sale price. It is set before the range check, so it
            // is in place whenever that view is shown.
            binding.saleCreditText.setPaintFlags(binding.saleCreditText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The upper bound keeps 100 - saleOffoff from reaching zero in the division below, and
            // values of zero or less mean no sale.
            if (1 <= saleOffoff && saleOffoff < 100) {
                TextViewCustomFont txtCreditSale = binding.saleCreditText;
                Intrinsics.checkNotNullExpressionValue(txtCreditSale, "saleCreditText");
                ViewExtensionsKt.setVisible(txtCreditSale);
                ImageView icSaleCoin = binding.saleCoinIcon;
                Intrinsics.checkNotNullExpressionValue(icSaleCoin, "saleCoinIcon");
                ViewExtensionsKt.setVisible(icSaleCoin);
                ImageView thumbSaleOff = binding.themeSaleLightningIc;
                Intrinsics.checkNotNullExpressionValue(thumbSaleOff, "themeSaleLightningIc");
                ViewExtensionsKt.setVisible(thumbSaleOff);
                TextViewCustomFont themeSaleOff = binding.themeSalePercent;
                Intrinsics.checkNotNullExpressionValue(themeSaleOff, "themeSalePercent");
                ViewExtensionsKt.setVisible(themeSaleOff);
                // Rebuilds the pre-discount price with integer division, which truncates. Credit
                // 80 at 20% gives 8000 / 80 = 100, and credit 50 at 33% gives 5000 / 67 = 74.
                binding.saleCreditText.setText(String.valueOf((credit * 100) / (100 - saleOffoff)));
                binding.themeSalePercent.setText("-" + saleOffoff + "%");
                // Font 2 and the sale color mark the discounted price. The non-sale path below
                // sets them back to font 0 and the regular color.
                binding.creditText.setFont(2);
                binding.creditText.setTextColor(binding.getRoot().getContext().getColor(ColorRes.saleCreditColor));
                LottieAnimationView icSale = binding.icSaleOff;
                Intrinsics.checkNotNullExpressionValue(icSale, "icSaleOff");
                ViewExtensionsKt.setVisible(icSale);
                LottieAnimationView icNew = binding.icNew;
                Intrinsics.checkNotNullExpressionValue(icNew, "icNew");
                // During a sale the new badge is always hidden, whatever isNewLocal says.
                ViewExtensionsKt.setGone(icNew);
                return;
            }
            TextViewCustomFont txtCreditSale = binding.saleCreditText;
            Intrinsics.checkNotNullExpressionValue(txtCreditSale, "saleCreditText");
            ViewExtensionsKt.setGone(txtCreditSale);
            ImageView icSaleCoin = binding.saleCoinIcon;
            Intrinsics.checkNotNullExpressionValue(icSaleCoin, "saleCoinIcon");
            ViewExtensionsKt.setGone(icSaleCoin);
            ImageView thumbSaleOff = binding.themeSaleLightningIc;
            Intrinsics.checkNotNullExpressionValue(thumbSaleOff, "themeSaleLightningIc");
            ViewExtensionsKt.setGone(thumbSaleOff);
            TextViewCustomFont themeSaleOff = binding.themeSalePercent;
            Intrinsics.checkNotNullExpressionValue(themeSaleOff, "themeSalePercent");
            ViewExtensionsKt.setGone(themeSaleOff);
            LottieAnimationView icSale = binding.icSaleOff;
            Intrinsics.checkNotNullExpressionValue(icSale, "icSaleOff");
            ViewExtensionsKt.setGone(icSale);
            // Restores the regular font and color, since a view keeps the font and color an
            // earlier sale binding gave it.
            binding.creditText.setFont(0);
            binding.creditText.setTextColor(binding.getRoot().getContext().getColor(ColorRes.creditText));
            LottieAnimationView newBadge = binding.icNew;
            Intrinsics.checkNotNullExpressionValue(newBadge, "icNew");
            if (isNewLocal) {
                newBadgeVisibility = View.VISIBLE;
            } else {
                newBadgeVisibility = View.GONE;
            }
            newBadge.setVisibility(newBadgeVisibility);
        }
    }
}
