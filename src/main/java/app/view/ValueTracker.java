/*
 * While enabled, records a float value for each string id. The first value for an id creates a
 * PropertyValue, and later values update it. setEnabled is package-private and enabled starts
 * false, so setValue ignores every call until code in the same package turns it on. A field also
 * keeps a comparator that sorts Pair entries by their float values in descending order.
 */
package app.view;

import app.properties.PropertyValue;

import androidx.core.util.Pair;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ValueTracker {

    private boolean enabled = false;
    /**
     * Backed by an ArraySet, so a listener added twice is stored once.
     */
    private final Set listeners = new androidx.collection.ArraySet();
    private final Map values = new HashMap();

    private final Comparator valueComparator = new Comparator() {
        public int compareValues(Pair first, Pair second) {
            float firstValue = (Float) first.second;
            float secondValue = (Float) second.second;
            // Larger values sort first, so 3.0 comes before 1.0. Equal values, and any pair
            // involving NaN, compare as 0.
            if (secondValue > firstValue) {
                return 1;
            } else {
                return firstValue > secondValue ? -1 : 0;
            }
        }

        @Override
        public int compare(Object first, Object second) {
            return this.compareValues((Pair) first, (Pair) second);
        }
    };

    public ValueTracker() {
    }

    public void setValue(String id, float value) {
        if (!this.enabled) {
            return;
        }

        PropertyValue propertyValue = (PropertyValue) this.values.get(id);
        if (propertyValue == null) {
            propertyValue = new PropertyValue();
            this.values.put(id, propertyValue);
        }

        propertyValue.setValue(value);
        if (id.equals("__container")) {
            for (Object listener : this.listeners) {
                android.support.v4.media.session.b_2.a(listener);
                throw null;
            }
        }
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
