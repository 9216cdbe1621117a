package app.prefs;

import com.elsanor.launcherios.pro.R;

/**
 * Ids of the auto, dark, light and system views. The class is never instantiated.
 */
public abstract class ViewResIds {
    public static final int firstViewId = R.id.auto;
    public static final int secondViewId = R.id.dark;
    public static final int thirdViewId = R.id.light;
    public static final int fourthViewId = R.id.system;
}
