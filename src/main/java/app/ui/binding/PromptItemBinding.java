/*
 * Binds one prompt row. inflate inflates prompt_item, using parent only for layout params,
 * attaches it on request, and calls bind. bind looks up the name and then the description below
 * the root and returns a binding only when both are found. The first absent view ends in a
 * NullPointerException with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.ai.R;

/** Binding for a suggested prompt row of the AI page (prompt_item). */
public final class PromptItemBinding {
    private final LinearLayout rootView;

    public final TextView nameText;

    public final TextView descText;

    private PromptItemBinding(LinearLayout rootView, TextView nameText, TextView descText) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.descText = descText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PromptItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.prompt_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PromptItemBinding bind(View rootView) {
        // Example: if the name exists but the description does not, id already holds prompt_desc
        // when the exception is built.
        int id = R.id.prompt_name;
        TextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText != null) {
            id = R.id.prompt_desc;
            TextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText != null) {
                // The root view itself must be a LinearLayout.
                return new PromptItemBinding((LinearLayout) rootView, nameText, descText);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
