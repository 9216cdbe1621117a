/*
 * Wraps a layout whose root is itself the LinearLayout content holder. bind looks up no children
 * and only casts the root, and inflate builds LayoutIds2.container_linear before calling bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ids.LayoutIds2;

public final class ContainerLinearBinding {
    private final LinearLayout root;
    /**
     * Refers to the same object as root, because bind passes the one cast view for both arguments.
     */
    public final LinearLayout content;

    private ContainerLinearBinding(@NonNull LinearLayout root, @NonNull LinearLayout content) {
        this.root = root;
        this.content = content;
    }

    @NonNull
    public static ContainerLinearBinding bind(@NonNull View v) {
        // Rejects a null view explicitly with the message "rootView" before the cast is tried.
        if (v == null) throw new NullPointerException("rootView");
        // The single cast result is used twice; a root that is not a LinearLayout fails here with
        // ClassCastException.
        return new ContainerLinearBinding((LinearLayout) v, (LinearLayout) v);
    }

    @NonNull
    public static ContainerLinearBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflates without attaching, then adds the view to parent if asked. With attachToParent
        // true, parent must be non-null.
        View v = inflater.inflate(LayoutIds2.container_linear, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }
}
