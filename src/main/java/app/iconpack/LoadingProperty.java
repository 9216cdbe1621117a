/*
 * Exposes LoadingIndicator's progress as one shared android.util.Property, which LoadingIndicator
 * hands to its ObjectAnimator. The untyped get and set cast their arguments, so any target other
 * than a LoadingIndicator throws ClassCastException.
 */
package app.iconpack;

import android.util.Property;

public abstract class LoadingProperty {
    private static final Property progressProperty = new Property(float.class, "LOADING_PROPERTY") {
        public Float read(LoadingIndicator loadingIndicator) {
            return Float.valueOf(loadingIndicator != null ? loadingIndicator.getProgress() : 0.0f);
        }

        public void write(LoadingIndicator loadingIndicator, Float value) {
            if (loadingIndicator != null) {
                // A null indicator reads as 0 and ignores writes, and a null value is written as
                // 0.
                loadingIndicator.setProgress(value != null ? value.floatValue() : 0.0f);
            }

        }

        @Override
        public Object get(Object object) {
            return read((LoadingIndicator) object);
        }

        @Override
        public void set(Object object, Object object2) {
            write((LoadingIndicator) object, (Float) object2);
        }

    };

    public static final Property getProgressProperty() {
        return progressProperty;
    }

}
