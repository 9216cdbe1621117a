package app.resources.ids;

/**
 * Layout resource ids. Each value must equal the id generated for that layout.
 */
public abstract class LayoutIds {
    public static final int layoutA = 2131492887;
    public static final int layoutB = 2131492889;
    /** Share of the screen width a dialog takes (integer percent). */
    public static final int dialogWidthPercent = com.android.launcher3.R.integer.icons_dialog_width_percent;
}
