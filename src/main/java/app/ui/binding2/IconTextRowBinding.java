/*
 * Binds a row that holds an icon and a custom-font label, with a LinearLayout root. inflate builds
 * LayoutIds2.icon_text_row and passes it to bind, which checks both children, throws
 * NullPointerException naming the first one missing, and then casts the root.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;

import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class IconTextRowBinding {
    private final LinearLayout root;

    public final ImageView icon;
    public final TextViewCustomFont label;

    /**
     * Has no nullness annotations, but bind passes only checked, non-null views.
     */
    private IconTextRowBinding(LinearLayout root, ImageView icon, TextViewCustomFont label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    /**
     * Looks for the icon first and then the label, so if both are missing, only the icon's id is
     * named in the exception.
     */
    public static IconTextRowBinding bind(android.view.View v) {
        // Separate id variables are used for each lookup, so each message names the id that was
        // just searched.
        int iconId = ViewIds.rowIcon;
        ImageView icon = ViewBindings.findChildViewById(v, iconId);
        if (icon == null) {
            String name = v.getResources().getResourceName(iconId);
            throw new NullPointerException("Missing required view with ID: " + name);
        }

        int labelId = ViewIds.rowLabel;
        TextViewCustomFont label = ViewBindings.findChildViewById(v, labelId);
        if (label == null) {
            String name = v.getResources().getResourceName(labelId);
            throw new NullPointerException("Missing required view with ID: " + name);
        }

        // ✅ ROOT của icon_text_row là LinearLayout
        return new IconTextRowBinding((LinearLayout) v, icon, label);
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static IconTextRowBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Inflates without attaching so bind gets the row itself. With attachToParent true, parent
        // must be non-null because addView is called on it.
        android.view.View v = inflater.inflate(LayoutIds2.icon_text_row, parent, false);
        if (attachToParent) {
            parent.addView(v);
        }
        return bind(v);
    }
}
