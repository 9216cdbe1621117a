/*
 * Wraps a layout whose root is itself a TextViewCustomFont. inflate reads LayoutIds.singleText and
 * calls bind, which checks for null and casts the root without any child lookups, so getRoot is
 * the only view exposed.
 */
package app.ui.binding;

import res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class SingleTextBinding {
    private final TextViewCustomFont rootView;

    private SingleTextBinding(TextViewCustomFont rootView) {
        this.rootView = rootView;
    }

    public TextViewCustomFont getRoot() {
        return rootView;
    }

    public static SingleTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.singleText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static SingleTextBinding bind(View rootView) {
        // A null root gives a NullPointerException with the message rootView. A non-null root of
        // another class fails at the cast with a ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new SingleTextBinding((TextViewCustomFont) rootView);
    }
}
