/*
 * Builds the launcher's animators: a scale property that drives a view's X and Y scale together,
 * and thin factories over the framework's AnimatorSet, ValueAnimator and ObjectAnimator
 * constructors.
 */
package com.android.launcher3;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.util.FloatProperty;
import android.view.View;

/**
 * Animator factories shared by the launcher's views.
 */
public final class LauncherAnimUtils {
    /** Scales a view in both directions at once. */
    public static final FloatProperty<View> SCALE_PROPERTY = new FloatProperty<View>("scale") {
        // Both axes get the same value, so a view animated through this property always stays
        // uniformly scaled.
        @Override
        public void setValue(View view, float value) {
            view.setScaleX(value);
            view.setScaleY(value);
        }

        // Reads only the X scale, so an animation that starts from get() uses X as the start value
        // for both axes.
        @Override
        public Float get(View view) {
            return view.getScaleX();
        }
    };

    private LauncherAnimUtils() {
    }

    public static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }

    public static ValueAnimator ofFloat(float... values) {
        return ValueAnimator.ofFloat(values);
    }

    public static ObjectAnimator ofPropertyValuesHolder(View target, PropertyValuesHolder... values) {
        return ObjectAnimator.ofPropertyValuesHolder(target, values);
    }
}
