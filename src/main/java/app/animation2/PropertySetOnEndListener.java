/*
 * Animator listener that writes a fixed value into a property of the animated target once the
 * animation ends.
 */
package app.animation2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.Property;

public class PropertySetOnEndListener extends AnimatorListenerAdapter {
    private Object value;
    private Property property;

    public PropertySetOnEndListener(Property property, Object value) {
        this.property = property;
        this.value = value;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The animation must be an ObjectAnimator, because its target receives the value.
        property.set(((ObjectAnimator) animation).getTarget(), value);
    }
}
