package app.resources.ids;

/**
 * Style resource ids. Being static final ints, they are inlined into callers.
 */
public abstract class StyleIds {
    public static final int styleA = 2132017437;
    public static final int styleB = 2132017440;
    /** Theme of the icon studio bottom sheets. */
    public static final int bottomSheetTheme = com.android.launcher3.R.style.AppBottomSheetDialogTheme;
}
