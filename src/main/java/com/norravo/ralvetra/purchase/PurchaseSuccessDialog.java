/*
 * Shows a dialog anchored at the bottom of the screen that confirms a purchase with the coin
 * amount and closes when its content is tapped. Factory.show reuses a dialog already added under
 * the tag, stores the amount in a field and shows the dialog if it is not already added.
 * onCreateView inflates the binding. onViewCreated then logs the screen, sizes and dims the
 * window, and calls bindViews to fill in the amount and wire the click listener.
 */
package com.norravo.ralvetra.purchase;

import app.resources.ids.DimenRes;
import app.resources.ids.StringIds;

import app.ui.binding2.DialogContentBinding;

import screen.ScreenAware;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ui.banner.BannerUtilsKt;

public final class PurchaseSuccessDialog extends androidx.fragment.app.DialogFragment implements ScreenAware {
    public static final Factory factory = new Factory(null);
    private DialogContentBinding binding;
    /**
     * Amount inserted into the coin_amount string. It stays empty until Factory.show sets it and
     * is not written to the saved state.
     */
    private String earnedCoin = "";

    public static final class Factory {
        private Factory() {
        }

        public final PurchaseSuccessDialog show(FragmentManager fragmentManager, String earnedCoin) {
            Fragment fragment;
            PurchaseSuccessDialog purchaseSuccessDialog;
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Intrinsics.checkNotNullParameter(earnedCoin, "earnedCoin");
            // Reuses any dialog under the same tag, so repeated calls do not add a second copy.
            fragment = fragmentManager.findFragmentByTag("PurchaseSuccessDialog");
            if (fragment instanceof PurchaseSuccessDialog) {
                purchaseSuccessDialog = (PurchaseSuccessDialog) fragment;
            } else {
                purchaseSuccessDialog = null;
            }
            if (purchaseSuccessDialog == null) {
                purchaseSuccessDialog = new PurchaseSuccessDialog();
            }
            purchaseSuccessDialog.setEarnedCoin(earnedCoin);
            // Shows the dialog only when it is not yet added or is being removed. A dialog that is
            // already showing gets the new amount in its field, and its text changes only if
            // bindViews runs again.
            if (purchaseSuccessDialog.isRemoving() || !purchaseSuccessDialog.isAdded()) {
                BannerUtilsKt.showDialogSafely(purchaseSuccessDialog, fragmentManager, "PurchaseSuccessDialog");
            }
            return purchaseSuccessDialog;
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    private final void bindViews() {
        DialogContentBinding textBinding = this.binding;
        DialogContentBinding listenerBinding = null;
        if (textBinding == null) {
            // Throws when binding is unset, before onCreateView. The assignment after it is never
            // reached.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            textBinding = null;
        }
        TextView textView = textBinding.valueText;
        Context context = getContext();
        // When the fragment is detached there is no context, and the text is set to null instead
        // of the amount.
        textView.setText(context != null ? context.getString(StringIds.coin_amount, this.earnedCoin) : null);
        DialogContentBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            listenerBinding = currentBinding;
        }
        // A tap anywhere on the container counts as OK.
        listenerBinding.container.setOnClickListener(view -> onOkClicked(this, view));
    }

    private static final void onOkClicked(PurchaseSuccessDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Logs the click and closes, with no follow-up action.
        this$0.logEvent("click", "action_ok");
        this$0.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment closes at once, since earnedCoin would hold only its empty default.
        // Only a fresh show logs the screen view here.
        if (savedInstanceState != null) {
            dismiss();
        } else {
            logScreenView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the dialog fragment places the returned root into its
        // dialog itself.
        DialogContentBinding inflated = DialogContentBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }
        return inflated.getRoot();
    }

    public final void setEarnedCoin(String earnedCoin) {
        Intrinsics.checkNotNullParameter(earnedCoin, "<set-?>");
        this.earnedCoin = earnedCoin;
    }

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public String getScreen() {
        return "purchase_success_dialog";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Window window;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        logScreenView();
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            // The dialog width is a fraction of the screen width, read from a dimen resource.
            TypedValue typedValue = new TypedValue();
            getResources().getValue(DimenRes.dialog_width_ratio, typedValue, true);
            // getFloat reads the raw data as a float, so the resource must hold a plain float. The
            // int cast below truncates, so 0.75 * 1081 = 810.75 gives 810 px.
            float widthRatio = typedValue.getFloat();
            // For example, a ratio of 0.8 on a 1000 px wide display gives 800 px, and the height
            // wraps its content.
            window.setLayout((int) (widthRatio * Resources.getSystem().getDisplayMetrics().widthPixels), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window behind is dimmed by half.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
            // Anchors the dialog at the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
        }
        // Runs after onCreateView has set binding. earnedCoin must be set by then for the amount to show.
        bindViews();
    }
}
