package animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * View animations shared by list rows.
 */
public final class AnimationPresets {
    private AnimationPresets() {
    }

    /** Fades a view in while it grows from 90% to full size around its centre, in 200 ms. */
    public static Animation defaultAppear() {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(200);
        return set;
    }
}
