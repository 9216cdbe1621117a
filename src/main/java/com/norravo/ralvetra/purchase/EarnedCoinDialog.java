/*
 * Shows a dialog anchored at the bottom of the screen that reports the coins earned, with an
 * optional cancel button and a follow-up action that OK can run. Callers go through Factory.show,
 * which reuses any dialog already added under the tag, stores the amount, the earned flag and the
 * action in fields, and shows the dialog if it is not already added. onCreateView inflates the
 * binding, and onViewCreated sizes the window and then calls bindViews, which fills the texts from
 * those fields and wires the two click listeners. The stored action is swapped for no-op instances
 * when the view is destroyed or the dialog is dismissed, so the caller's action is no longer held
 * after either point.
 */
package com.norravo.ralvetra.purchase;

import app.resources.ids.DimenRes;
import app.resources.ids.StringIds;
import app.resources.ids.DrawableIds;

import app.ui.binding2.TextListItemBinding;

import app.ui.view.ViewExtensionsKt;

import screen.ScreenAware;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

import com.norravo.common.viewlib.TextViewCustomFont;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ui.banner.BannerUtilsKt;

public final class EarnedCoinDialog extends androidx.fragment.app.DialogFragment implements ScreenAware {
    public static final Factory factory = new Factory(null);
    private TextListItemBinding binding;
    /**
     * Chooses the caption branch in bindViews, shows or hides cancel, and decides whether OK runs
     * nextAction. It is false until Factory.show sets it.
     */
    private boolean coinEarned;
    /**
     * Starts as a no-op. Factory.show sets the caller's action, and onDestroyView and onDismiss
     * swap in other no-ops.
     */
    private kotlin.jvm.functions.Function0 nextAction = EmptyAction.instance;
    /**
     * Amount text passed unformatted into the string resources. It stays empty until Factory.show
     * sets it.
     */
    private String earnedCoin = "";

    public static final class Factory {
        private Factory() {
        }

        public final EarnedCoinDialog show(FragmentManager fragmentManager, String earnedCoin, boolean coinEarned, kotlin.jvm.functions.Function0 nextAction) {
            Fragment fragment;
            EarnedCoinDialog earnedCoinDialog;
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Intrinsics.checkNotNullParameter(earnedCoin, "earnedCoin");
            Intrinsics.checkNotNullParameter(nextAction, "nextAction");
            // Finds a dialog already added under the same tag, so a second call updates that one
            // instead of adding a duplicate.
            fragment = fragmentManager.findFragmentByTag("EarnedCoinDialog");
            if (fragment instanceof EarnedCoinDialog) {
                earnedCoinDialog = (EarnedCoinDialog) fragment;
            } else {
                earnedCoinDialog = null;
            }
            if (earnedCoinDialog == null) {
                earnedCoinDialog = new EarnedCoinDialog();
            }
            // The fields are set before the dialog is shown, so they are in place when
            // onViewCreated calls bindViews.
            earnedCoinDialog.setNextAction(nextAction);
            earnedCoinDialog.setEarnedCoin(earnedCoin);
            earnedCoinDialog.setCoinEarned(coinEarned);
            // Shows the dialog only when it is not attached or is being removed. A dialog that is
            // already showing just gets the new field values, which reach its views only if
            // bindViews runs again.
            if (earnedCoinDialog.isRemoving() || !earnedCoinDialog.isAdded()) {
                BannerUtilsKt.showDialogSafely(earnedCoinDialog, fragmentManager, "EarnedCoinDialog");
            }
            return earnedCoinDialog;
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    private final void bindViews() {
        String message;
        TextListItemBinding cancelBinding = this.binding;
        TextListItemBinding listenerBinding = null;
        if (cancelBinding == null) {
            // Throws when binding has not yet been set by onCreateView. The null assignment after
            // it is never reached, and the same holds for each later check.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cancelBinding = null;
        }
        TextViewCustomFont cancelView = cancelBinding.actionText;
        Intrinsics.checkNotNullExpressionValue(cancelView, "cancel");
        // Cancel is visible only when coins were earned. Otherwise OK is the only button.
        ViewExtensionsKt.setVisibleIf(cancelView, this.coinEarned);
        String footer = null;
        if (this.coinEarned) {
            TextListItemBinding captionBinding = this.binding;
            if (captionBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                captionBinding = null;
            }
            TextView captionView = captionBinding.captionText;
            Context context = getContext();
            if (context != null) {
                // The amount fills both placeholders of the with-action message, so earnedCoin
                // "50" is passed twice. A detached fragment has no context, and the caption is
                // then set to null.
                message = context.getString(StringIds.coin_message_with_action, this.earnedCoin, this.earnedCoin);
            } else {
                message = null;
            }
            captionView.setText(message);
            // requireContext throws if the fragment is detached, unlike the getContext checks
            // around it. The coin icon goes at the start of the title.
            Drawable coinDrawable = androidx.core.content.ContextCompat.getDrawable(requireContext(), DrawableIds.ic_coin);
            TextListItemBinding titleBinding = this.binding;
            if (titleBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                titleBinding = null;
            }
            titleBinding.titleText.setCompoundDrawablesWithIntrinsicBounds(coinDrawable, null, null, null);
        } else {
            TextListItemBinding captionBinding = this.binding;
            if (captionBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                captionBinding = null;
            }
            TextView captionView = captionBinding.captionText;
            Context context = getContext();
            // Without coins earned, the plain message with a single amount placeholder is used.
            captionView.setText(context != null ? context.getString(StringIds.coin_message, this.earnedCoin) : null);
        }
        TextListItemBinding footerBinding = this.binding;
        if (footerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            footerBinding = null;
        }
        TextView footerView = footerBinding.footerText;
        Context footerContext = getContext();
        if (footerContext != null) {
            // The footer shows the amount in both branches, or null when there is no context.
            footer = footerContext.getString(StringIds.coin_amount, this.earnedCoin);
        }
        footerView.setText(footer);
        TextListItemBinding okBinding = this.binding;
        if (okBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            okBinding = null;
        }
        // A tap anywhere in the content layout counts as OK.
        okBinding.contentLayout.setOnClickListener(view -> onOkClicked(this, view));
        TextListItemBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            listenerBinding = currentBinding;
        }
        // Cancel only logs and dismisses. It never runs nextAction.
        listenerBinding.actionText.setOnClickListener(view -> onCancelClicked(this, view));
    }

    /**
     * Runs nextAction before dismissing, because onDismiss replaces it with a no-op. With
     * coinEarned false, nothing runs and the dialog just closes.
     */
    private static final void onOkClicked(EarnedCoinDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.logEvent("click", "action_ok");
        if (this$0.coinEarned) {
            this$0.nextAction.invoke();
        }
        this$0.dismiss();
    }

    private static final void onCancelClicked(EarnedCoinDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.logEvent("click", "cancel");
        this$0.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the fragment was recreated. coinEarned, earnedCoin and nextAction
        // are plain fields that this code never writes to the bundle, so they would hold only
        // defaults, and the dialog closes instead. Only a fresh show logs the screen view.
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
        TextListItemBinding inflated = TextListItemBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }
        View root = inflated.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the caller's action once the view is gone, so it is not kept past the view's life.
        this.nextAction = ResetAction.instance;
    }

    public final void setCoinEarned(boolean coinEarned) {
        this.coinEarned = coinEarned;
    }

    public final void setEarnedCoin(String earnedCoin) {
        Intrinsics.checkNotNullParameter(earnedCoin, "<set-?>");
        this.earnedCoin = earnedCoin;
    }

    public final void setNextAction(kotlin.jvm.functions.Function0 nextAction) {
        Intrinsics.checkNotNullParameter(nextAction, "<set-?>");
        this.nextAction = nextAction;
    }

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            // Sets the transparent background again each time the dialog starts, in addition to
            // the one set in onViewCreated.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public String getScreen() {
        return "earned_coin_dialog";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Window window;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            // The dialog width is a fraction of the screen width, read from a dimen resource.
            TypedValue typedValue = new TypedValue();
            getResources().getValue(DimenRes.dialog_width_ratio, typedValue, true);
            // getFloat reads the raw resource data as a float, so the resource must hold a plain
            // float value such as 0.9.
            float widthRatio = typedValue.getFloat();
            // For example, a ratio of 0.9 on a 1080 px wide display gives 972 px, and the height
            // wraps its content. The width is taken from the whole display, not the fragment's
            // container.
            window.setLayout((int) (widthRatio * Resources.getSystem().getDisplayMetrics().widthPixels), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window behind is dimmed by half.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
            // Anchors the dialog at the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
        }
        // Runs last, after onCreateView has set binding.
        bindViews();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        // Replaces the action with a no-op after dismissal, so the caller's action is released
        // whichever button closed the dialog.
        this.nextAction = DismissAction.instance;
    }
}
