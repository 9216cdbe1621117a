/*
 * Wraps a layout whose root is a single custom-font text view, with no child lookups. inflate
 * builds LayoutIds2.title_text and passes it to bind, which only checks for null and casts.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ids.LayoutIds2;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class TitleTextBinding {
    private final TextViewCustomFont root;

    /**
     * Private; bind is the only caller.
     */
    private TitleTextBinding(@NonNull TextViewCustomFont root) {
        this.root = root;
    }

    @NonNull
    public static TitleTextBinding bind(@NonNull View rootView) {
        // Rejects a null view with the message "rootView" before the cast is tried.
        if (rootView == null) throw new NullPointerException("rootView");
        // The cast fails with ClassCastException if the view passed in is not the custom-font text
        // class.
        return new TitleTextBinding((TextViewCustomFont) rootView);
    }

    @NonNull
    public static TitleTextBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // With attachToParent true, parent must be non-null because addView is called on it.
        View v = inflater.inflate(LayoutIds2.title_text, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public TextViewCustomFont getRoot() {
        return root;
    }
}
