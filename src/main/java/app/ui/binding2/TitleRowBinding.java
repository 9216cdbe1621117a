/*
 * Binds a ConstraintLayout that holds a title TextView and a LinearLayout container, checked in
 * that order. bind throws naming the first ID it cannot find, and inflate loads
 * LayoutIds2.titleRow and then calls bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class TitleRowBinding {
    private final ConstraintLayout rootView;

    public final TextView title;
    public final LinearLayout container;

    private TitleRowBinding(ConstraintLayout rootView, TextView title, LinearLayout container) {
        this.rootView = rootView;
        this.title = title;
        this.container = container;
    }

    public static TitleRowBinding bind(View rootView) {
        // id holds the ID being looked up. If the title is found but the container is not, the
        // message names ViewIds.rowContainer.
        int id;
        id = ViewIds.rowTitle;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ViewIds.rowContainer;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                // Reached only when both views exist; a root of another type than ConstraintLayout
                // throws at the cast.
                return new TitleRowBinding(
                        (ConstraintLayout) rootView,
                        title, 
                        container);
            }
        }
        // Shared failure path for a missing title or container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static TitleRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; parent receives the view only on request, and a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(LayoutIds2.titleRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
