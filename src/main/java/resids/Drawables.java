/*
 * Two R.drawable ids for the play/pause button; icPause reads ic_pause_clock2, not a resource
 * named ic_pause.
 */
package resids;

import com.elsanor.launcherios.pro.R;

/** Icons of the timer rows' play/pause button. */
public final class Drawables {
    private Drawables() {
    }

    public static final int icPlay = R.drawable.ic_play;
    public static final int icPause = R.drawable.ic_pause_clock2;
}
