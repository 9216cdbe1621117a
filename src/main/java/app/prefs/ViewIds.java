/*
 * Aliases view ids from the app R class so views built in this package can find their children
 * through these names. clipDirection and clipProgress rename the snake_case clip ids. The rest
 * keep the resource's own name.
 */
package app.prefs;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int backgroundView = R.id.backgroundView;
    public static final int check = R.id.check;
    public static final int clipDirection = R.id.clip_direction;
    public static final int clipProgress = R.id.clip_progress;
    public static final int divider = R.id.divider;
    public static final int imageView = R.id.imageView;
    public static final int loadingView = R.id.loadingView;
    public static final int title = R.id.title;
}
