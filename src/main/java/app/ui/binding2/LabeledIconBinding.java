/*
 * Binds a ConstraintLayout that holds a custom-font title, an icon and a custom-font caption,
 * checked in that order. All three must be present, or bind throws naming the first missing ID.
 * inflate loads LayoutIds2.labeledIcon and calls bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class LabeledIconBinding {
    private final ConstraintLayout rootView;

    public final TextViewCustomFont title;
    public final ImageView icon;
    public final TextViewCustomFont caption;

    private LabeledIconBinding(ConstraintLayout rootView,
                               TextViewCustomFont title,
                               ImageView icon,
                               TextViewCustomFont caption) {
        this.rootView = rootView;
        this.title = title;
        this.icon = icon;
        this.caption = caption;
    }

    public static LabeledIconBinding bind(View rootView) {
        // id is reassigned before each lookup. If the title and icon are found but the caption is
        // not, id ends as ViewIds.caption and the message names that resource.
        int id;
        id = ViewIds.labeledTitle;
        TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ViewIds.labeledIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = ViewIds.caption;
                TextViewCustomFont caption = ViewBindings.findChildViewById(rootView, id);
                if (caption != null) {
                    // Reached only with all three views found; the cast throws if the root is not
                    // a ConstraintLayout.
                    return new LabeledIconBinding(
                            (ConstraintLayout) rootView,
                            title,
                            icon,
                            caption
                    );
                }
            }
        }
        // Control arrives here after any null lookup, with id still holding that lookup's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static LabeledIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; added to parent by hand only when asked.
        View root = inflater.inflate(LayoutIds2.labeledIcon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
