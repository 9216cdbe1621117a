/*
 * Wraps a layout whose top-level view is itself a custom-font text view, so there are no children
 * to find and `root` and `label` are the same object.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norravo.common.viewlib.TextViewCustomFont;

import resources.LayoutIds;

public final class FontViewBinding {
    private final TextViewCustomFont root;
    public final TextViewCustomFont label;

    private FontViewBinding(TextViewCustomFont root, TextViewCustomFont label) {
        this.root = root;
        this.label = label;
    }

    /**
     * Without a child lookup nothing else would reject a null view, so the check names the
     * parameter instead. A view of another type fails the cast with `ClassCastException`.
     */
    public static FontViewBinding bind(View view) {
        if (view == null) throw new NullPointerException("rootView");
        TextViewCustomFont root = (TextViewCustomFont) view;
        // The root view itself is the label
        TextViewCustomFont label = root;
        return new FontViewBinding(root, label);
    }

    /**
     * Inflates without attaching so the layout itself comes back, then adds it to `parent` only
     * when asked. `parent` must be non-null when `attach` is true.
     */
    public static FontViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(LayoutIds.fontView, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    public TextViewCustomFont getRoot() {
        return root;
    }
}
