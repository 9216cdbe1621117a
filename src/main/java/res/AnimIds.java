/*
 * Constants mirroring the R.anim ids, so code here names animations through this class; a removed
 * animation resource fails to compile in this class.
 */
package res;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class AnimIds {
    private AnimIds() {
    }

    public static final int back_enter = R.anim.back_enter;
    public static final int back_exit = R.anim.back_exit;
    public static final int forward_enter = R.anim.forward_enter;
    public static final int forward_exit = R.anim.forward_exit;
    public static final int loading = R.anim.loading;
}
