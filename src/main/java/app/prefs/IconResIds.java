package app.prefs;

import com.elsanor.launcherios.pro.R;

/**
 * Abstract, so it is never instantiated. It only holds the loading spinner's rotation animator id.
 */
public abstract class IconResIds {

    public static final int themeIcon = R.animator.loading;
}
