/*
 * Shows a bottom dialog with two action texts and a toggle whose state is reported through onDeny.
 * A tap on the title text runs onAllow and closes the dialog. A tap on the price text sets the
 * allowed flag and closes it, and onDismiss then passes the toggle state to onDeny. Closing any
 * other way, such as a back press, calls neither callback. The factory reuses a tagged instance,
 * installs both callbacks and shows it, and onDestroy replaces the callbacks with no-ops.
 */
package app.theme.apply;

import android.graphics.Color;
import screen.ScreenAware;
import app.resources.ids.DimenRes;
import app.resources.ids.DrawableIds;
import app.ui.binding2.ViewFourFontBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ui.banner.BannerUtilsKt;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ThemeApplyDialog extends DialogFragment implements ScreenAware {

    public static final Factory factory = new Factory(null);

    private ViewFourFontBinding binding;
    /**
     * Toggle state; it is false at start, flips on each content-area tap, and is handed to onDeny
     * on dismissal.
     */
    private boolean checked;
    /**
     * Set only by the price-text tap; onDismiss reads it to decide whether onDeny runs.
     */
    private boolean allowed;

    @NotNull
    private Function0 onAllow = ThemeApplyDialogNoOpAction.INSTANCE;

    /**
     * Receives the toggle state boxed as a Boolean; it starts as a no-op until setOnDeny is
     * called.
     */
    @NotNull
    private Function1 onDeny = ThemeApplyDialogNoOpToggle.INSTANCE;

    private static final void onAllowClicked(ThemeApplyDialog themeApplyDialog, View view) {
        themeApplyDialog.onAllow.invoke();
        // dismissAllowingStateLoss does not throw if the host has already saved its state, unlike
        // dismiss.
        themeApplyDialog.dismissAllowingStateLoss();
    }

    private static final void onDenyClicked(ThemeApplyDialog themeApplyDialog, View view) {
        // onDeny is not called here. It runs from onDismiss, so the flag must be set before
        // dismissing or the callback is skipped.
        themeApplyDialog.allowed = true;
        themeApplyDialog.dismissAllowingStateLoss();
    }

    private final void bindClickListeners() {
        ViewFourFontBinding b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        final ThemeApplyDialog dialog = this;
        b.titleText.setOnClickListener(v -> {
            onAllowClicked(dialog, v);
        });
        b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }

        b.contentLayout.setOnClickListener(v -> {
            onToggleClicked(dialog, v);
        });

        b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        b.priceText.setOnClickListener(v -> {
            onDenyClicked(dialog, v);
        });
    }

    private static final void onToggleClicked(ThemeApplyDialog themeApplyDialog, View view) {
        // For example, checked false becomes true and the icon gets the checked background; a
        // second tap restores the unchecked one.
        themeApplyDialog.checked = !themeApplyDialog.checked;
        themeApplyDialog.updateToggleBackground(themeApplyDialog.checked);
    }

    /**
     * Changes only the iconImage background; before the first tap the look comes from the layout,
     * since nothing calls this at setup.
     */
    private final void updateToggleBackground(boolean isChecked) {
        ViewFourFontBinding b = null;
        View iconImage = null;
        int icManageSystemNotifications = 0;
        if (isChecked) {
            b = binding;
            if (b == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                b = b;
            }
            iconImage = b.iconImage;
            icManageSystemNotifications = DrawableIds.toggleCheckedBackground;
        } else {
            b = binding;
            if (b == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                b = b;
            }
            iconImage = b.iconImage;
            icManageSystemNotifications = DrawableIds.toggleUncheckedBackground;
        }
        iconImage.setBackgroundResource(icManageSystemNotifications);
    }


    public final void setOnAllow(@NotNull Function0 callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.onAllow = callback;
    }

    public final void setOnDeny(@NotNull Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.onDeny = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A recreated instance has default fields (no-op callbacks and allowed false), so this
            // dismissal calls neither callback.
            dismiss();
        }
    }

    @Override
    @NotNull
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        binding = ViewFourFontBinding.inflate(inflater, container, false);
        ViewFourFontBinding viewFourFontBinding = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            viewFourFontBinding = binding;
        }
        return viewFourFontBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both callbacks become no-ops, so the destroyed fragment no longer holds or runs the
        // caller's functions.
        onAllow = ThemeApplyDialogResetAction.INSTANCE;
        onDeny = ThemeApplyDialogResetToggle.INSTANCE;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Only the background is reapplied on resume; width, dim and gravity are set once
                // in onViewCreated.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        logScreenView();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                TypedValue tv = new TypedValue();
                getResources().getValue(
                        DimenRes.dialogWidthFraction,
                        tv,
                        true
                );
                float widthFraction = tv.getFloat();
                int screenWidth =
                        Resources.getSystem().getDisplayMetrics().widthPixels;
                // For example, a fraction of 0.9 on a 1080-pixel display gives 972; the cast drops
                // any fractional pixel.
                int dialogWidth = (int) (screenWidth * widthFraction);
                window.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.5f);
                window.setGravity(Gravity.BOTTOM);
            }
        }
        bindClickListeners();
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        // For example, tapping the toggle once and then the price text calls onDeny(true); a title
        // tap calls only onAllow.
        if (allowed) {
            onDeny.invoke(checked);
        }
    }

    @NotNull
    @Override
    public String getScreen() {
        // Fixed screen name, unlike the success dialog, which builds its name from the caller's
        // screen.
        return "theme_request_notify_dialog";
    }


    public static final class Factory {
        private Factory() {}

        public /* synthetic */ Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final ThemeApplyDialog create(
                @NotNull FragmentManager fragmentManager,
                @NotNull Function0 onAllow,
                @NotNull Function1 onDeny
        ) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Intrinsics.checkNotNullParameter(onAllow, "onAllow");
            Intrinsics.checkNotNullParameter(onDeny, "onDeny");
            // Reuses a dialog already registered under this tag, so repeated calls rebind
            // callbacks instead of adding a second dialog.
            Fragment d = fragmentManager.findFragmentByTag("ThemeApplyDialog");
            ThemeApplyDialog f = d instanceof ThemeApplyDialog ? (ThemeApplyDialog) d : null;
            if (f == null) {
                f = new ThemeApplyDialog();
            }
            f.setOnAllow(onAllow);
            f.setOnDeny(onDeny);

            // Skipped only for a fragment that is not added while its host has saved state; a
            // fresh instance always reaches the show call.
            if (f.isAdded() || !f.isStateSaved()) {
                BannerUtilsKt.showDialogSafely(f, fragmentManager, "ThemeApplyDialog");
            }

            return f;
        }
    }
}
