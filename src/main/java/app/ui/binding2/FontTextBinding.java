/*
 * Wraps a layout whose root is itself a custom-font text view. There are no child lookups, so bind
 * only checks for null and casts.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources.ids.LayoutIds2;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class FontTextBinding {
    private final TextViewCustomFont rootView;

    private FontTextBinding(TextViewCustomFont rootView) {
        this.rootView = rootView;
    }

    public static FontTextBinding bind(View rootView) {
        // This explicit null check stands in for a lookup chain. A root that is not a
        // TextViewCustomFont fails at the cast below instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FontTextBinding((TextViewCustomFont) rootView);
    }

    public static FontTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; added to parent only on request, then bound.
        View root = inflater.inflate(LayoutIds2.fontText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public TextViewCustomFont getRootView() {
        return this.rootView;
    }
}
