/*
 * Shows a bottom-anchored dialog after a theme item is applied. It has two tap targets: one runs
 * the caller's go-home callback and closes the dialog, and the other only closes it. Callers use
 * the static factory, which reuses any fragment already registered under the same tag, stores the
 * callback and screen name, and then hands the dialog to the banner helper to show. The view is
 * inflated in onCreateView, then sized and styled in onViewCreated, and only after that are clicks
 * wired, because the listeners need the binding. On dismiss and on destroy the callback field is
 * swapped for a do-nothing object, so a later tap no longer runs the caller's code.
 */
package app.theme.apply;

import android.graphics.Color;
import screen.ScreenAware;
import app.resources.ids.DimenRes;
import app.ui.binding2.HeaderRowBinding;

import kotlin.jvm.functions.Function0;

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

public final class SuccessSetThemeDialog extends DialogFragment implements ScreenAware {

    /**
     * Single factory instance; the null argument is ignored by the synthetic constructor, which
     * only forwards to the private one.
     */
    public static final Factory factory = new Factory(null);

    private HeaderRowBinding binding;

    /**
     * Screen name supplied by the factory and folded into getScreen; it stays empty until
     * setScreen is called.
     */
    @NotNull
    private String screen = "";

    /**
     * Go-home callback; it starts as a no-op, so a tap before setOnGoHome runs nothing.
     */
    @NotNull
    private Function0 onGoHome = SuccessSetThemeNoOpAction.INSTANCE;

    private static final void onGoHomeAndAllowClicked(SuccessSetThemeDialog dialog,
            View view) {

        // Both tap handlers log the same "go_home" click event; only this one runs the callback.
        dialog.logEvent("click", "go_home");

        // The callback runs before dismiss, while the field still holds the caller's function and
        // not the no-op that onDismiss installs.
        dialog.onGoHome.invoke();
        dialog.dismiss();
    }

    private static final void onGoHomeClicked(SuccessSetThemeDialog dialog, View view) {

        dialog.logEvent("click", "go_home");

        dialog.dismiss();
    }

    /**
     * Needs binding from onCreateView; if it is unset, the Kotlin intrinsic throws
     * UninitializedPropertyAccessException instead of returning.
     */
    private final void bindClickListeners() {
        HeaderRowBinding b = null;
        b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }

        final SuccessSetThemeDialog that = this;

        // The content area runs the callback and closes the dialog, while the subtitle below only
        // closes it.
        b.contentLayout.setOnClickListener(v -> {
            onGoHomeAndAllowClicked(that, v);
        });

        b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            b = b;
        }

        b.subtitleText.setOnClickListener(v -> {
            onGoHomeClicked(that, v);
        });
    }


    public final void setScreen(@NotNull String s) {
        Intrinsics.checkNotNullParameter(s, "<set-?>");
        this.screen = s;
    }

    public final void setOnGoHome(@NotNull Function0 actionCallback) {
        Intrinsics.checkNotNullParameter(actionCallback, "<set-?>");
        this.onGoHome = actionCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        // A dialog recreated from saved state is a new instance with default fields, so it holds
        // the no-op callback; it is closed at once and skips the screen-view log.
        if (savedState != null) {
            dismiss();
            return;
        }
        logScreenView();
    }

    @Override
    @NotNull
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        binding = HeaderRowBinding.inflate(inflater, container, false);
        HeaderRowBinding b = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            b = binding;
        }
        return b.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the dialog's reference to the caller's callback once the fragment is destroyed.
        onGoHome = SuccessSetThemeResetAction.INSTANCE;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Bottom gravity plus this y offset from a dimension resource raises the dialog
                // that many pixels above the bottom edge; it is reapplied on every resume.
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.y = getResources().getDimensionPixelSize(
                        DimenRes.dialogYOffset
                );
                window.setAttributes(layoutParams);
            }
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedState);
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
                // Width example: a fraction of 0.9 on a 1080-pixel-wide display gives 972 pixels,
                // and the cast truncates any remainder; the resource must be a float value for
                // getFloat.
                float widthFraction = tv.getFloat();
                // System display metrics give the full display width, independent of this
                // fragment's own resources.
                int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                int dialogWidth = (int) (screenWidth * widthFraction);
                window.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // Dim amount runs from 0 (no dimming) to 1 (opaque), so 0.5 half-darkens the
                // content behind.
                window.setDimAmount(0.5f);
                window.setGravity(Gravity.BOTTOM);
            }
        }
        // Bound last, once the binding exists and the window is configured.
        bindClickListeners();
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        // Any dismissal, including a back press, leaves a no-op callback; when the factory reuses
        // this instance it installs a fresh callback before showing it again.
        onGoHome = SuccessSetThemeDismissAction.INSTANCE;
    }


    @NotNull
    @Override
    public String getScreen() {
        // For example, screen "icon" gives "success_set_icon_dialog", and the empty default gives
        // "success_set__dialog".
        return "success_set_" + screen + "_dialog";
    }

    public static final class Factory {
        private Factory() {}

        public /* synthetic */ Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final SuccessSetThemeDialog create(
                @NotNull FragmentManager fragmentManager,
                @NotNull String screen,
                @NotNull Function0 onGoHome
        ) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Intrinsics.checkNotNullParameter(screen, "screen");
            Intrinsics.checkNotNullParameter(onGoHome, "onGoHome");
            // Looks up the same tag that is used for showing, so repeated calls update one dialog
            // instead of stacking a second.
            Fragment d = fragmentManager.findFragmentByTag("SuccessSetThemeDialog");
            SuccessSetThemeDialog f = d instanceof SuccessSetThemeDialog ? (SuccessSetThemeDialog) d : null;
            if (f == null) {
                f = new SuccessSetThemeDialog();
            }
            f.setOnGoHome(onGoHome);
            f.setScreen(screen);

            // Showing is skipped only when the fragment is not added and its host has already
            // saved state; a new instance is not added and isStateSaved is false, so it always
            // gets shown.
            if (f.isAdded() || !f.isStateSaved()) {
                BannerUtilsKt.showDialogSafely(f, fragmentManager, "SuccessSetThemeDialog");
            }

            return f;
        }
    }
}
