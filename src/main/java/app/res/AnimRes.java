/*
 * Aliases three anim resource ids from the app R class under shorter names: two page transitions
 * and the billing icon spin.
 */
package app.res;

import com.elsanor.launcherios.pro.R;

/** Animations of the subscription screen (SubscActivity): page switch and the loading icon. */
public final class AnimRes {
    private AnimRes() {
    }

    public static final int enter = R.anim.anim_enter;
    public static final int exit = R.anim.anim_exit;
    public static final int iconAnimation = R.anim.billing_icon_spin;
}
