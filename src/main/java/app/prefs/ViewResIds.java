package app.prefs;

import com.elsanor.launcherios.pro.R;

/**
 * Font resources the custom font views and icon labels load through TypefaceCache. The class is
 * never instantiated.
 */
public abstract class ViewResIds {
    public static final int firstViewId = R.font.roboto_google_sans_flex_regular;
    public static final int secondViewId = R.font.roboto_google_sans_flex_medium;
    public static final int thirdViewId = R.font.roboto_google_sans_flex_bold;
    public static final int fourthViewId = R.font.inter_medium;
}
