/*
 * Binds a search bar layout rooted in a ConstraintLayout that holds an included image-and-text
 * block and a text input. inflate creates the view tree and passes its root to bind, which wraps
 * the include in its own ConstraintImageTextBinding and finds the input, throwing if either one is
 * missing.
 */
package app.ui.binding;

import res.ResourceIds;
import res.LayoutIds;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SearchBarBinding {
    public final EditText queryInput;
    public final ConstraintImageTextBinding searchInclude;
    private final ConstraintLayout rootConstraint;

    private SearchBarBinding(ConstraintLayout rootConstraint, ConstraintImageTextBinding searchInclude, EditText queryInput) {
        this.rootConstraint = rootConstraint;
        this.searchInclude = searchInclude;
        this.queryInput = queryInput;
    }

    public static SearchBarBinding bind(View view) {
        int id = ResourceIds.searchBarInclude;
        View searchView = ViewBindings.findChildViewById(view, id);
        if (searchView != null) {
            ConstraintImageTextBinding searchBinding = ConstraintImageTextBinding.bind(searchView);
            id = ResourceIds.queryInput;
            EditText queryInput = ViewBindings.findChildViewById(view, id);
            if (queryInput != null) {
                return new SearchBarBinding((ConstraintLayout) view, searchBinding, queryInput);
            }
        }
        // Reached when either lookup returns null; id then names the missing view, which
        // getResourceName renders in package:type/entry form.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static SearchBarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public ConstraintLayout getRootConstraint() {
        return this.rootConstraint;
    }

    /**
     * viewGroup must be non-null when attachToParent is true. It is passed to inflate only so the
     * root gets LayoutParams from it, and attaching is done separately through addView, before
     * bind runs.
     */
    public static SearchBarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.searchBar, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
