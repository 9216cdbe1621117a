/*
 * Shows a bottom-anchored dialog confirming a purchase: a fixed icon, action text and label over a
 * three-color gradient card, with the value text hidden. onCreateView inflates the binding, and
 * onViewCreated sizes and dims the window and then calls bindViews. onStart clears the window
 * background each time the dialog starts. A tap on the card logs a click and dismisses the dialog,
 * and a restored instance dismisses itself in onCreate. The companion's showIfNeeded finds or
 * creates the dialog under a single tag.
 */
package app.premium;

import android.view.WindowManager;
import android.view.Gravity;
import app.ui.view.ViewExtensionsKt;

import app.resources.ids.DimenRes;
import app.resources.ids.DrawableIds;
import app.resources.ids.StringIds;

import app.iconpack.IconPackExtensions;

import screen.ScreenAware;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.binding2.DialogContentBinding;

import com.norravo.common.viewlib.TextViewCustomFont;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ui.banner.BannerUtilsKt;

public final class PurchaseSuccessDialog
        extends DialogFragment
        implements ScreenAware {

    /**
     * Single companion instance that callers use to show the dialog.
     */
    public static final PurchaseSuccessDialogCompanion FACTORY = new PurchaseSuccessDialogCompanion(null);
    /**
     * Set in onCreateView. Every method that reads it throws an uninitialized-property exception
     * if it runs before that.
     */
    private DialogContentBinding binding;

    /**
     * Must run after onCreateView, since each binding read throws while binding is still null.
     * onViewCreated calls it last.
     */
    private final void bindViews() {
        DialogContentBinding dialogContentBinding = this.binding;
        DialogContentBinding dialogContentBinding2 = null;
        if (dialogContentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dialogContentBinding = null;
        }
        dialogContentBinding.icon.setImageResource(DrawableIds.purchaseSuccessIcon);
        DialogContentBinding dialogContentBinding3 = this.binding;
        if (dialogContentBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dialogContentBinding3 = null;
        }
        dialogContentBinding3.actionText.setText(StringIds.purchaseSuccessActionText);
        DialogContentBinding dialogContentBinding4 = this.binding;
        if (dialogContentBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dialogContentBinding4 = null;
        }
        dialogContentBinding4.labelText.setText(StringIds.purchaseSuccessLabelText);
        DialogContentBinding dialogContentBinding5 = this.binding;
        if (dialogContentBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dialogContentBinding5 = null;
        }
        TextViewCustomFont earnedCoin = dialogContentBinding5.valueText;
        Intrinsics.checkNotNullExpressionValue(earnedCoin, "earnedCoin");
        // The value field is hidden here, leaving only the icon, action text and label visible.
        ViewExtensionsKt.setGone(earnedCoin);
        DialogContentBinding dialogContentBinding6 = this.binding;
        if (dialogContentBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            dialogContentBinding6 = null;
        }
        View light = dialogContentBinding6.container;
        // Three color stops are spread evenly from left to right across the container.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                Color.parseColor("#D21DFF"), Color.parseColor("#FF7A00"), Color.parseColor("#FFBE5B")});
        Context context = this.getContext();
        // With no attached context the radius is not set, and the gradient keeps square corners.
        if (context != null) {
            Context it = context;
            Intrinsics.checkNotNull(it);
            gradientDrawable.setCornerRadius(IconPackExtensions.intDpToPx(36, it));
        }
        light.setBackground(gradientDrawable);
        DialogContentBinding dialogContentBinding7 = this.binding;
        if (dialogContentBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            dialogContentBinding2 = dialogContentBinding7;
        }
        // A tap anywhere on the container logs the click and then dismisses.
        dialogContentBinding2.container.setOnClickListener(view -> PurchaseSuccessDialog.bindViews$lambda$1(PurchaseSuccessDialog.this, view));
    }

    /**
     * Called with the dialog captured by the listener lambda. The clicked view is ignored.
     */
    private static final void bindViews$lambda$1(PurchaseSuccessDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.logEvent("click", "action_ok");
        this$0.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance dismisses and skips logScreen. Only a fresh instance logs from here.
        if (savedInstanceState != null) {
            this.dismiss();
        } else {
            this.logScreenView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates with attachToParent false, because the DialogFragment attaches the returned
        // root itself.
        DialogContentBinding dialogContentBinding = DialogContentBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(dialogContentBinding, "inflate(...)");
        this.binding = dialogContentBinding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        View root = this.binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog window before its background is replaced.
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and the window check
        // covers that case. The transparent background lets the card's rounded corners show
        // without the default dialog frame.
        Dialog dialog = this.getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public String getScreen() {
        // Screen name this dialog returns through ScreenAware.
        return "premium_dialog";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.logScreenView();
        Dialog dialog = this.getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            // The dimen is read as a raw float fraction of the screen width. For example, 0.9 on a
            // 1080 px wide display gives a 972 px window.
            TypedValue typedValue = new TypedValue();
            this.getResources().getValue(DimenRes.dialogWidthPercent, typedValue, true);
            float widthPercent = typedValue.getFloat();
            // Width uses the system display metrics, the full screen, not this context's
            // resources. The value -2 is WRAP_CONTENT, so the height follows the content.
            window.setLayout((int)(Resources.getSystem().getDisplayMetrics().widthPixels * widthPercent), -2);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // FLAG_DIM_BEHIND pairs with the 0.5 dim amount.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
            // BOTTOM gravity anchors the dialog to the lower edge of the screen.
            window.setGravity(Gravity.BOTTOM);
        }
        this.bindViews();
    }

    public static final class PurchaseSuccessDialogCompanion {
        private PurchaseSuccessDialogCompanion() {
        }

        /**
         * Reuses a PurchaseSuccessDialog found under the tag and creates one otherwise.
         * showDialogSafely runs only when isRemoving() is true or isAdded() is false. The lookup and the show
         * must use the same tag string.
         */
        public final PurchaseSuccessDialog showIfNeeded(FragmentManager fragmentManager) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Fragment fragment = fragmentManager.findFragmentByTag("PurchaseSuccessDialog");
            PurchaseSuccessDialog purchaseSuccessDialog = fragment instanceof PurchaseSuccessDialog ? (PurchaseSuccessDialog)fragment : null;
            if (purchaseSuccessDialog == null) {
                purchaseSuccessDialog = new PurchaseSuccessDialog();
            }
            PurchaseSuccessDialog dialog = purchaseSuccessDialog;
            if (dialog.isRemoving() || !dialog.isAdded()) {
                BannerUtilsKt.showDialogSafely(dialog, fragmentManager, "PurchaseSuccessDialog");
            }
            // Returns the found or new instance whether or not this call showed it.
            return dialog;
        }

        /**
         * Builds FACTORY through the private constructor.
         */
        public PurchaseSuccessDialogCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
