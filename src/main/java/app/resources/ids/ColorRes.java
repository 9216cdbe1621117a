/*
 * Collects colour ids for the icon pack screens, the store screens, native ad cards and the
 * launcher preview, all read from com.android.launcher3.R by fully qualified name. The class is
 * abstract, which keeps it from being instantiated. Its fields are ids that callers resolve to
 * colours through a Context. Several names share one resource, so changing a colour resource
 * changes every field that points at it.
 */
package app.resources.ids;

/** Colour resource ids named by use, kept under the same rules as DrawableIds. */
public abstract class ColorRes {
    /**
     * accentColor uses the launcher3 accent resource, while AppColors.accent reads R.color.accent
     * from the app R class instead.
     */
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
    // store screens
    public static final int border = com.android.launcher3.R.color.store_border;
    public static final int cardBackground = com.android.launcher3.R.color.store_card_background;
    public static final int colorPickerDefault = com.android.launcher3.R.color.store_color_picker_default;
    public static final int colorPickerStroke = com.android.launcher3.R.color.store_color_picker_stroke;
    /**
     * creditColor, creditText and saleCreditColor are three resources, so sale credit can be
     * coloured apart from regular credit.
     */
    public static final int creditColor = com.android.launcher3.R.color.store_credit_color;
    public static final int creditText = com.android.launcher3.R.color.store_credit_text;
    public static final int favoriteActive = com.android.launcher3.R.color.store_favorite_active;
    public static final int likeActive = com.android.launcher3.R.color.store_like_active;
    public static final int nativeBackground = com.android.launcher3.R.color.store_native_background;
    public static final int nativeText = com.android.launcher3.R.color.store_native_text;
    public static final int overlayColor = com.android.launcher3.R.color.store_overlay_color;
    public static final int primaryColor = com.android.launcher3.R.color.store_primary_color;
    public static final int saleCreditColor = com.android.launcher3.R.color.store_sale_credit_color;
    public static final int secondaryColor = com.android.launcher3.R.color.store_secondary_color;
    /**
     * The seek bar's background, foreground, handle and handle shadow each have their own
     * resource. The handle radius and weight are in DimenRes.
     */
    public static final int seekbarBackground = com.android.launcher3.R.color.store_seekbar_background;
    public static final int seekbarForeground = com.android.launcher3.R.color.store_seekbar_foreground;
    public static final int seekbarHandle = com.android.launcher3.R.color.store_seekbar_handle;
    public static final int seekbarHandleShadow = com.android.launcher3.R.color.store_seekbar_handle_shadow;
    public static final int selectedColor = com.android.launcher3.R.color.store_selected_color;
    public static final int strokeColor = com.android.launcher3.R.color.store_stroke_color;
    /**
     * The tab colours sit beside tab dimensions in DimenRes with matching names, such as
     * tabStrokeWidth next to tabStrokeColor and tabShadowRadius next to tabShadowColor.
     */
    public static final int tabBackgroundColor = com.android.launcher3.R.color.store_tab_background_color;
    public static final int tabIndicatorColor = com.android.launcher3.R.color.store_tab_indicator_color;
    public static final int tabSelectedTextColor = com.android.launcher3.R.color.store_tab_selected_text_color;
    public static final int tabSeparatorColor = com.android.launcher3.R.color.store_tab_separator_color;
    public static final int tabShadowColor = com.android.launcher3.R.color.store_tab_shadow_color;
    public static final int tabStrokeColor = com.android.launcher3.R.color.store_tab_stroke_color;
    public static final int textPrimary = com.android.launcher3.R.color.store_text_primary;
    public static final int textSecondary = com.android.launcher3.R.color.store_text_secondary;
    public static final int unselectedColor = com.android.launcher3.R.color.store_unselected_color;
    /** Icon pack screen: the delete confirmation's cancel colour. */
    public static final int cancelColor = com.android.launcher3.R.color.icons_cancel_color;
    /** Icon pack preview: destructive and ordinary rows of the more menu. */
    public static final int red = com.android.launcher3.R.color.icons_red;
    public static final int primary = com.android.launcher3.R.color.icons_primary;
    /**
     * overwriteOption and saveAsOption repeat red and primary under option names. Recolouring
     * icons_red changes both the destructive rows and the overwrite option.
     */
    public static final int overwriteOption = com.android.launcher3.R.color.icons_red;
    public static final int saveAsOption = com.android.launcher3.R.color.icons_primary;
    /** Launcher preview hotseat (LauncherFragment). */
    public static final int hotseatBackground = com.android.launcher3.R.color.theme_preview_hotseat_background;
}
