/*
 * Static helpers used across the launcher: API level checks read once when the class loads, layout
 * direction and night mode tests, dp to px conversion, animator and intent builders, a widget
 * removal dialog and a rounded background drawable. The class holds no state.
 */
package com.android.launcher3;

import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Property;
import android.util.TypedValue;
import android.view.View;

import launcher.dialog.MessageDialog;

/**
 * Small helpers shared across the launcher.
 */
public final class Utilities {
    /** Android 13 (Tiramisu) or later: media reads need READ_MEDIA_IMAGES. */
    public static final boolean ATLEAST_S = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    /**
     * True on API 33 (Tiramisu) and later.
     */
    public static final boolean ATLEAST_T = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    /** Android 9 or later: the window may extend into the display cutout. */
    public static final boolean ATLEAST_P = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    /** Android 5.1 or later: a view redraws itself when its outline is invalidated. */
    public static final boolean ATLEAST_LOLLIPOP_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;

    /**
     * Private, so the class is never created.
     */
    private Utilities() {
    }

    public static boolean isRtl(Resources res) {
        // Compares the layout direction of the resources' current configuration.
        return res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** The system's dark theme is on. */
    public static boolean isDarkTheme(Context context) {
        // Masks the night bits of uiMode; UI_MODE_NIGHT_UNDEFINED counts as not dark.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** A length in dp as whole pixels of the given display. */
    public static int pxFromDp(float size, DisplayMetrics metrics) {
        // Rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25, so 26 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    public static SharedPreferences getPrefs(Context context) {
        return LauncherPrefs.getPrefs(context);
    }

    /** Animates the property from start to end when forward, else from end back to start. */
    public static ObjectAnimator createAnimator(View view, Property<View, Float> property,
            float start, float end, boolean forward) {
        // Going backwards swaps the values rather than reversing an animator: with start 0 and end
        // 1, forward false animates from 1 to 0.
        return forward ? ObjectAnimator.ofFloat(view, property, start, end)
                : ObjectAnimator.ofFloat(view, property, end, start);
    }

    /** The MAIN/LAUNCHER intent of an activity, in the form custom_config.db keeps for it. */
    public static Intent makeLaunchIntent(ComponentName cn) {
        // The component is set explicitly, so the intent names that one activity.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn);
    }

    /** Asks before a widget leaves the zero page; confirming removes it there. */
    public static void confirmRemoveWidget(Launcher launcher, WidgetItemInfo info) {
        // The provider is looked up by the widget's customWidgetId; when none is found, the title
        // is built with an empty label.
        com.android.launcher3.widget.custom.CustomWidgetInfo widget =
                com.android.launcher3.widget.custom.CustomWidgetRegistry.findProviderByWidgetId(launcher, info.customWidgetId);
        MessageDialog dialog = new MessageDialog(launcher);
        dialog.setTitle(launcher.getString(R.string.title_remove_widget_dialog, widget == null ? "" : widget.label));
        // Removal happens only on confirm, and it goes by adapterPosition, so that position must
        // still match the item when the button is pressed.
        dialog.setConfirmListener(v -> {
            dialog.dismiss();
            launcher.getZeroPageContainer().removeItem(info.adapterPosition);
        });
        // Nothing is done on cancel, and the widget stays.
        dialog.show();
    }

    // Search page: the rounded translucent box behind its app grids.
    public static android.graphics.drawable.Drawable createRoundedDrawable(int color, float radius) {
        // The radius is in px and applies to all four corners; each call builds a new drawable, so
        // one caller's changes do not reach another's.
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
