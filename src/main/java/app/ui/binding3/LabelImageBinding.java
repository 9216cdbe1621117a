/*
 * Binds a layout with a label, an image and a second text under a `ConstraintLayout` root. `bind`
 * checks the three children in order and throws with the resource name of the first one missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

import resources.LayoutIds;
import resources.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class LabelImageBinding {
    private final ConstraintLayout root;
    public final TextViewCustomFont label;
    /**
     * Filled from `ViewIds.icon`, so renaming this field leaves the lookup unchanged.
     */
    public final ImageView image;
    /**
     * Filled from `ViewIds.secondaryText`, the same id `TextPairBinding` uses for its `secondText`
     * field.
     */
    public final TextViewCustomFont subtitle;

    private LabelImageBinding(ConstraintLayout root, TextViewCustomFont label, ImageView image, TextViewCustomFont subtitle) {
        this.root = root;
        this.label = label;
        this.image = image;
        this.subtitle = subtitle;
    }

    public static LabelImageBinding bind(View view) {
        // `id` is reassigned before each lookup so that a failure reports the exact view missing.
        // For example, with the label found but no child under `ViewIds.icon`, the error names
        // that icon entry and the subtitle is never searched.
        int id = ViewIds.label;
        TextViewCustomFont label = ViewBindings.findChildViewById(view, id);
        if (label != null) {
            id = ViewIds.icon;
            ImageView image = ViewBindings.findChildViewById(view, id);
            if (image != null) {
                id = ViewIds.secondaryText;
                TextViewCustomFont subtitle = ViewBindings.findChildViewById(view, id);
                if (subtitle != null) {
                    // Root cast last, after all three children were found.
                    return new LabelImageBinding((ConstraintLayout) view, label, image, subtitle);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static LabelImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // `parent` must be non-null when `attach` is true.
        View view = inflater.inflate(LayoutIds.labelImage, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
