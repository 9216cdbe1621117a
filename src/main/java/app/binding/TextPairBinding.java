/*
 * Binds the text_pair layout: bind casts the root to ConstraintLayout, then requires a title and a
 * subtitle TextView below it and throws with the first missing view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import res.Ids;
import res.Layouts;
import androidx.viewbinding.ViewBindings;

public final class TextPairBinding {
    private final ConstraintLayout root;

    /**
     * Same object as root; bind passes the cast root for both.
     */
    public final ConstraintLayout container;
    public final TextView titleText;
    public final TextView subtitleText;

    private TextPairBinding(ConstraintLayout root, ConstraintLayout container, TextView titleText, TextView subtitleText) {
        this.root = root;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static TextPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.text_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextPairBinding bind(View rootView) {
        // The cast precedes the lookups, so a root of another type throws ClassCastException
        // before any view is searched.
        ConstraintLayout container = (ConstraintLayout) rootView;
        int id;
        id = Ids.pairTitleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = Ids.labelText;
            // The subtitle field is filled from the view with Ids.labelText, the id constant
            // SwitchItemBinding uses for its label, so a missing subtitle reports that id.
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                return new TextPairBinding((ConstraintLayout) rootView, container, titleText, subtitleText);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
