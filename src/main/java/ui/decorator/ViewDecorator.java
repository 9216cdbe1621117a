/*
 * Contract for a decorator added to a ViewGroup, bounded by a Rect, clearable, and queryable
 * through isEmpty.
 */
package ui.decorator;

import android.graphics.Rect;
import android.view.ViewGroup;

public interface ViewDecorator {
    void attachTo(ViewGroup parent);
    void setBounds(Rect rect);
    void addTo(ViewGroup container, ViewGroup.LayoutParams layoutParams);
    void clear();
    boolean isEmpty();
}
