package app.resources.ids;

/** Colour resource ids named by use, kept under the same rules as DrawableIds. */
public abstract class ColorRes {
    public static final int accentColor = com.android.launcher3.R.color.accent;
    public static final int dialogAction = com.android.launcher3.R.color.icons_dialog_action;
    public static final int indicatorActive = com.android.launcher3.R.color.icons_indicator_active;
    public static final int indicatorInactive = com.android.launcher3.R.color.icons_indicator_inactive;
    public static final int iconEditLine = com.android.launcher3.R.color.icons_edit_line;

    // Native ad cards in the icon pack list (app.lorvevex).
    public static final int adPaddingColor = com.android.launcher3.R.color.ad_padding_color;
    public static final int adStrokeColor = com.android.launcher3.R.color.ad_stroke_color;
    public static final int adBackgroundColor = com.android.launcher3.R.color.ad_background_color;
    public static final int adTextColor = com.android.launcher3.R.color.ad_text_color;
}
