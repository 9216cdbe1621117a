/*
 * Collects PropertyValuesHolder entries for view scale and translation through chained calls, then
 * returns them as an array that an ObjectAnimator can take.
 */
package app.animation2;

import android.animation.PropertyValuesHolder;
import android.view.View;

import java.util.ArrayList;

public class ValuesHolderBuilder {
    private final ArrayList<PropertyValuesHolder> values = new ArrayList<>();

    public PropertyValuesHolder[] toValuesHolders() {
        // Returns a new array, so later calls do not change it. An empty builder gives a
        // zero-length array.
        return values.toArray(new PropertyValuesHolder[values.size()]);
    }

    public ValuesHolderBuilder scaleUniform(float value) {
        // Adds two holders, one for X and one for Y. Repeating a property adds another holder
        // rather than replacing the first.
        return scaleX(value).scaleY(value);
    }

    public ValuesHolderBuilder scaleX(float value) {
        values.add(PropertyValuesHolder.ofFloat(View.SCALE_X, value));
        return this;
    }

    public ValuesHolderBuilder scaleY(float value) {
        values.add(PropertyValuesHolder.ofFloat(View.SCALE_Y, value));
        return this;
    }

    public ValuesHolderBuilder translateX(float value) {
        values.add(PropertyValuesHolder.ofFloat(View.TRANSLATION_X, value));
        return this;
    }

    public ValuesHolderBuilder translateY(float value) {
        values.add(PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, value));
        return this;
    }
}
