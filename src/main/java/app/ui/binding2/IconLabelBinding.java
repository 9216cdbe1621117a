/*
 * Binds a LinearLayout row that holds an icon and a custom-font caption label. bind checks
 * ViewIds.labelIcon and then ViewIds.caption, and throws naming the first one it cannot find.
 * getRoot and getRootView return the same root view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class IconLabelBinding {
    private final LinearLayout rootView;

    public final ImageView icon;
    /**
     * Found at ViewIds.caption, the same ID LabeledIconBinding uses for its caption view.
     */
    public final TextViewCustomFont label;

    private IconLabelBinding(LinearLayout rootView, ImageView icon, TextViewCustomFont label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static IconLabelBinding bind(View rootView) {
        // id holds the ID being looked up. If the icon is present but the caption is not, id ends
        // as ViewIds.caption and the message names it.
        int id;
        id = ViewIds.labelIcon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = ViewIds.caption;
            TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
                // Reached only when both children exist; the root must be a LinearLayout or the
                // cast throws.
                return new IconLabelBinding(
                        (LinearLayout) rootView,
                        icon, 
                        label);
            }
        }
        // Shared failure path for either missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static IconLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, then added to parent only when attachToParent is true.
        View root = inflater.inflate(LayoutIds2.iconLabel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }
}
