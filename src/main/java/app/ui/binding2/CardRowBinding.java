/*
 * Holds typed references to the frame, text and row views of the card row layout. An instance
 * comes from bind on an existing view tree, or from inflate, which creates the tree and then calls
 * bind. bind checks the three views in a fixed order and stops at the first one it cannot find, so
 * a returned instance always has all three fields non-null.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class CardRowBinding {
    /**
     * The root is kept as a ConstraintLayout because bind casts the view it receives to that type.
     * A root of any other type fails with ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final FrameLayout frame;
    public final TextView text;
    public final LinearLayout row;

    private CardRowBinding(ConstraintLayout rootView,
                           FrameLayout frame,
                           TextView text,
                           LinearLayout row) {
        this.rootView = rootView;
        this.frame = frame;
        this.text = text;
        this.row = row;
    }

    public static CardRowBinding bind(View rootView) {
        // id is set again before each lookup, so after a null result it still holds that view's
        // ID. For example, if cardFrame is found but cardText is not, id equals ViewIds.cardText
        // when control leaves the nested ifs.
        int id;
        id = ViewIds.cardFrame;
        FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
        if (frame != null) {
            id = ViewIds.cardText;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text != null) {
                id = ViewIds.textRow;
                LinearLayout row = ViewBindings.findChildViewById(rootView, id);
                if (row != null) {
                    return new CardRowBinding(
                            (ConstraintLayout) rootView,
                            frame,
                            text,
                            row
                    );
                }
            }
        }
        // Control reaches this point only when a lookup returned null. getResourceName turns the
        // numeric ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CardRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets LayoutInflater build layout params from
        // parent without adding the view. The view is added by hand only when attachToParent is
        // true, and a null parent in that case fails at addView.
        View root = inflater.inflate(LayoutIds2.cardRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
