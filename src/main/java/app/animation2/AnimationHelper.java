/*
 * AnimationHelper sets float and int properties and view alpha through one set of calls. The
 * DEFAULT instance applies each value at once and ignores the interpolator.
 * DurationAnimationHelper builds an ObjectAnimator for each change instead, using a fixed duration
 * and the caller's interpolator. It hands the animator to its AnimatorConsumer and never starts
 * the animator itself. Code that takes an AnimationHelper can therefore either snap or animate,
 * depending on which instance it is given.
 */
package app.animation2;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.util.Property;
import android.view.View;

public class AnimationHelper {
    /**
     * Shared instance that applies every value immediately.
     */
    public static final AnimationHelper DEFAULT = new AnimationHelper();

    /**
     * The interpolator is not used here; only DurationAnimationHelper passes it to an animator.
     */
    public void applyFloat(Object object, Property property, float value, TimeInterpolator timeInterpolator) {
        property.set(object, value);
    }

    public void applyInt(Object object, Property property, int value, TimeInterpolator timeInterpolator) {
        property.set(object, value);
    }


    public void setAlpha(View view, float value, TimeInterpolator interpolator) {
        if (view == null)
            return;
        view.setAlpha(value);
        AlphaUpdateListener.updateVisibility(view);
    }

    public static class DurationAnimationHelper extends AnimationHelper {
        private final AnimatorConsumer animatorConsumer;
        private final long duration;

        public DurationAnimationHelper(long duration, AnimatorConsumer animatorConsumer) {
            this.duration = duration;
            this.animatorConsumer = animatorConsumer;
        }

        @Override
        public void applyFloat(Object object, Property property, float value, TimeInterpolator timeInterpolator) {
            // The cast unboxes the property's current value, so the property must hold a Float. If
            // the value already equals the target, no animator is built and the consumer gets
            // nothing.
            float currentValue = (float) property.get(object);
            if (currentValue == value)
                return;
            final ObjectAnimator anim = ObjectAnimator.ofFloat(object, property, value);
            anim.setDuration(duration).setInterpolator(timeInterpolator);
            animatorConsumer.accept(anim);
        }

        @Override
        public void applyInt(Object object, Property property, int value, TimeInterpolator timeInterpolator) {
            // Same rule as applyFloat: the property must hold an Integer, and an equal value
            // produces no animator.
            int currentValue = (int) property.get(object);
            if (currentValue == value)
                return;
            final ObjectAnimator anim = ObjectAnimator.ofInt(object, property, value);
            anim.setDuration(duration).setInterpolator(timeInterpolator);
            animatorConsumer.accept(anim);
        }


        @Override
        public void setAlpha(View view, float value, TimeInterpolator timeInterpolator) {
            if (view == null)
                return;
            // Exact float comparison: for example, fading to 1f when alpha is already 1f creates
            // no animator.
            if (view.getAlpha() == value)
                return;
            final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, View.ALPHA, value);
            alphaAnim.addListener(new AlphaUpdateListener(view));
            alphaAnim.setDuration(duration).setInterpolator(timeInterpolator);
            animatorConsumer.accept(alphaAnim);
        }
    }
}
