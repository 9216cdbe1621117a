/*
 * Binds the prompt group chip layout. inflate inflates prompt_group_item, optionally attaches it
 * to parent, and hands the root to bind, which finds the icon and then the name. A binding is
 * returned only when both views exist; otherwise a NullPointerException names the absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.ai.R;

/** Binding for a suggested prompt group chip of the AI page (prompt_group_item). */
public final class PromptGroupItemBinding {
    private final LinearLayout rootView;

    public final ImageView iconImage;

    public final TextView nameText;

    private PromptGroupItemBinding(LinearLayout rootView, ImageView iconImage, TextView nameText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.nameText = nameText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PromptGroupItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; the addView below attaches the root on request and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.prompt_group_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PromptGroupItemBinding bind(View rootView) {
        // id follows the view being looked up, so the error names the icon when it is absent and
        // the name otherwise.
        int id = R.id.prompt_group_icon;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = R.id.prompt_group_name;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText != null) {
                // Casting the root throws ClassCastException unless it is a LinearLayout.
                return new PromptGroupItemBinding((LinearLayout) rootView, iconImage, nameText);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
