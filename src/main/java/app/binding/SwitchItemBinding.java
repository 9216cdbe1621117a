/*
 * Binds the switch_item layout: inflate builds it, then bind casts the root to ConstraintLayout
 * and requires a Switch and a label TextView below it, throwing with the first missing view's
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import res.Ids;
import res.Layouts;
import androidx.viewbinding.ViewBindings;

public final class SwitchItemBinding {
    private final ConstraintLayout root;

    /**
     * Refers to the same ConstraintLayout as root, since bind passes the cast root for both.
     */
    public final ConstraintLayout container;
    public final Switch toggleSwitch;
    public final TextView labelText;

    private SwitchItemBinding(ConstraintLayout root, ConstraintLayout container, Switch toggleSwitch, TextView labelText) {
        this.root = root;
        this.container = container;
        this.toggleSwitch = toggleSwitch;
        this.labelText = labelText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static SwitchItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.switch_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SwitchItemBinding bind(View rootView) {
        // The cast comes before any lookup, so a root of another type fails with
        // ClassCastException rather than the missing-view message.
        ConstraintLayout container = (ConstraintLayout) rootView;
        int id;
        id = Ids.toggleSwitch;
        Switch toggleSwitch = ViewBindings.findChildViewById(rootView, id);
        if (toggleSwitch != null) {
            id = Ids.labelText;
            // If the switch is found but this is null, id holds Ids.labelText at the throw.
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText != null) {
                return new SwitchItemBinding((ConstraintLayout) rootView, container, toggleSwitch, labelText);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
