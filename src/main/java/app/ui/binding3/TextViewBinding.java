/*
 * Binds a layout whose root is a single TextView, with no child fields to look up. bind rejects a
 * null root with a NullPointerException and otherwise casts it, so a root of another type throws
 * ClassCastException.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.LayoutIds;

public final class TextViewBinding {
    @NonNull
    private final TextView rootView;

    private TextViewBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TextViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attachment happens below when attachToParent is
        // true.
        View root = inflater.inflate(LayoutIds.textView, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new TextViewBinding((TextView) rootView);
    }
}
