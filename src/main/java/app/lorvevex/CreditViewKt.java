package app.lorvevex;

import app.ui.view.ViewExtensionsKt;

import app.resources.ids.ColorRes;

import android.view.View;
import android.widget.ImageView;

import app.ui.binding2.MediaCardBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;

import kotlin.jvm.internal.Intrinsics;

public abstract class CreditViewKt {

    /**
     * Sets the price, sale and "new" badge views of a media card. Every branch sets every one of
     * these views, so none keeps the state from an earlier bind.
     */
    public static final void bindCreditViews(MediaCardBinding binding, int credit, int saleOffoff, boolean isNewLocal, boolean isOwned) {
        int i;
        Intrinsics.checkNotNullParameter(binding, "<this>");
        // Free and owned items show no price, and owned items also hide the "free" label.
        if (credit <= 0 || isOwned) {
            int i2 = 0;
            View txtFree = binding.labelText;
            Intrinsics.checkNotNullExpressionValue(txtFree, "txtFree");
            // 8 is View.GONE and 0 is View.VISIBLE.
            txtFree.setVisibility(isOwned ? 8 : 0);
            View creditText = binding.priceText;
            Intrinsics.checkNotNullExpressionValue(creditText, "creditText");
            creditText.setVisibility(8);
            View coinIcon = binding.logoView;
            Intrinsics.checkNotNullExpressionValue(coinIcon, "coinIcon");
            coinIcon.setVisibility(8);
            TextViewCustomFont txtCreditSale = binding.detailText;
            Intrinsics.checkNotNullExpressionValue(txtCreditSale, "saleCreditText");
            ViewExtensionsKt.setGone(txtCreditSale);
            ImageView icSaleCoin = binding.checkView;
            Intrinsics.checkNotNullExpressionValue(icSaleCoin, "saleCoinIcon");
            ViewExtensionsKt.setGone(icSaleCoin);
            ImageView thumbSaleOff = binding.arrowView;
            Intrinsics.checkNotNullExpressionValue(thumbSaleOff, "themeSaleLightningIc");
            ViewExtensionsKt.setGone(thumbSaleOff);
            TextViewCustomFont themeSaleOff = binding.nameText;
            Intrinsics.checkNotNullExpressionValue(themeSaleOff, "themeSalePercent");
            ViewExtensionsKt.setGone(themeSaleOff);
            LottieAnimationView icSale = binding.animationOne;
            Intrinsics.checkNotNullExpressionValue(icSale, "icSaleOff");
            ViewExtensionsKt.setGone(icSale);
            LottieAnimationView icNew = binding.animationTwo;
            Intrinsics.checkNotNullExpressionValue(icNew, "icNew");
            if (!isNewLocal) {
                i2 = 8;
            }
            icNew.setVisibility(i2);
        } else {
            // 4 is View.INVISIBLE, so the label keeps its layout space while hidden.
            binding.labelText.setVisibility(4);
            binding.priceText.setText(String.valueOf(credit));
            View creditText2 = binding.priceText;
            Intrinsics.checkNotNullExpressionValue(creditText2, "creditText");
            creditText2.setVisibility(0);
            View coinIcon2 = binding.logoView;
            Intrinsics.checkNotNullExpressionValue(coinIcon2, "coinIcon");
            coinIcon2.setVisibility(0);
            // 16 is Paint.STRIKE_THRU_TEXT_FLAG, which strikes through the pre-sale price. It is
            // set before the range check, so it is in place whenever that view is shown.
            binding.detailText.setPaintFlags(binding.detailText.getPaintFlags() | 16);
            // Only 1 to 99 percent counts as a sale. This keeps the divisor below between 1 and
            // 99, so 0 and 100 never divide by zero.
            if (1 <= saleOffoff && saleOffoff < 100) {
                TextViewCustomFont txtCreditSale2 = binding.detailText;
                Intrinsics.checkNotNullExpressionValue(txtCreditSale2, "saleCreditText");
                ViewExtensionsKt.setVisible(txtCreditSale2);
                ImageView icSaleCoin2 = binding.checkView;
                Intrinsics.checkNotNullExpressionValue(icSaleCoin2, "saleCoinIcon");
                ViewExtensionsKt.setVisible(icSaleCoin2);
                ImageView thumbSaleOff2 = binding.arrowView;
                Intrinsics.checkNotNullExpressionValue(thumbSaleOff2, "themeSaleLightningIc");
                ViewExtensionsKt.setVisible(thumbSaleOff2);
                TextViewCustomFont themeSaleOff2 = binding.nameText;
                Intrinsics.checkNotNullExpressionValue(themeSaleOff2, "themeSalePercent");
                ViewExtensionsKt.setVisible(themeSaleOff2);
                // The pre-sale price is truncated: 80 credits at 20 percent gives 8000 / 80 = 100,
                // and 50 at 33 percent gives 5000 / 67 = 74.
                binding.detailText.setText(String.valueOf((credit * 100) / (100 - saleOffoff)));
                binding.nameText.setText("-" + saleOffoff + "%");
                binding.priceText.setFont(2);
                binding.priceText.setTextColor(binding.getRoot().getContext().getColor(ColorRes.saleCreditColor));
                LottieAnimationView icSale2 = binding.animationOne;
                Intrinsics.checkNotNullExpressionValue(icSale2, "icSaleOff");
                ViewExtensionsKt.setVisible(icSale2);
                LottieAnimationView icNew2 = binding.animationTwo;
                Intrinsics.checkNotNullExpressionValue(icNew2, "icNew");
                // The sale badge takes the place of the "new" badge, so isNewLocal is not used on
                // this path.
                ViewExtensionsKt.setGone(icNew2);
                return;
            }
            TextViewCustomFont txtCreditSale3 = binding.detailText;
            Intrinsics.checkNotNullExpressionValue(txtCreditSale3, "saleCreditText");
            ViewExtensionsKt.setGone(txtCreditSale3);
            ImageView icSaleCoin3 = binding.checkView;
            Intrinsics.checkNotNullExpressionValue(icSaleCoin3, "saleCoinIcon");
            ViewExtensionsKt.setGone(icSaleCoin3);
            ImageView thumbSaleOff3 = binding.arrowView;
            Intrinsics.checkNotNullExpressionValue(thumbSaleOff3, "themeSaleLightningIc");
            ViewExtensionsKt.setGone(thumbSaleOff3);
            TextViewCustomFont themeSaleOff3 = binding.nameText;
            Intrinsics.checkNotNullExpressionValue(themeSaleOff3, "themeSalePercent");
            ViewExtensionsKt.setGone(themeSaleOff3);
            LottieAnimationView icSale3 = binding.animationOne;
            Intrinsics.checkNotNullExpressionValue(icSale3, "icSaleOff");
            ViewExtensionsKt.setGone(icSale3);
            // Restores the regular font and color, since a sale bind may have changed them.
            binding.priceText.setFont(0);
            binding.priceText.setTextColor(binding.getRoot().getContext().getColor(ColorRes.creditText));
            LottieAnimationView icNew3 = binding.animationTwo;
            Intrinsics.checkNotNullExpressionValue(icNew3, "icNew");
            LottieAnimationView newBadge = icNew3;
            if (isNewLocal) {
                i = 0;
            } else {
                i = 8;
            }
            newBadge.setVisibility(i);
        }
    }
}
