/*
 * A ViewDecorator that does nothing: every method is empty, and isEmpty always returns true, so
 * callers can skip decoration.
 */
package ui.decorator;

import android.graphics.Rect;
import android.view.ViewGroup;

public class EmptyViewDecorator implements ViewDecorator {
    @Override
    public void attachTo(ViewGroup parent) {}
    @Override
    public void setBounds(Rect rect) {}
    @Override
    public void clear() {}
    @Override
    public void addTo(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {}

    @Override
    public boolean isEmpty() { return true; }
}
