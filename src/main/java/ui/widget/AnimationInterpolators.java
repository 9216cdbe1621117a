/*
 * Static wrapper that loads an Interpolator from an animation resource id through AnimationUtils.
 */
package ui.widget;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Keeps helper methods for AnimationUtils
 */
public abstract class AnimationInterpolators {

    public static Interpolator loadInterpolator(Context context, int animationId) {
        // Throws Resources.NotFoundException when the id cannot be loaded.
        return AnimationUtils.loadInterpolator(context, animationId);
    }
}
