package app.resources.ids;

/** Colour resource ids named by use, kept under the same rules as DrawableIds. */
public abstract class ColorRes {
    public static final int accentColor = com.android.launcher3.R.color.accent;
    public static final int dialogAction = com.android.launcher3.R.color.icons_dialog_action;
    public static final int indicatorActive = com.android.launcher3.R.color.icons_indicator_active;
    public static final int indicatorInactive = com.android.launcher3.R.color.icons_indicator_inactive;
    public static final int iconEditLine = com.android.launcher3.R.color.icons_edit_line;
}
