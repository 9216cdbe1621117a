/*
 * Gives typed access to a panel made of two frames, two plain divider views, a title and two
 * LinearLayouts. bind looks up seven ids in the order the fields are declared and throws on the
 * first one missing. Otherwise it builds the binding around the root cast to ConstraintLayout.
 * inflate supplies that root from the linearPanel layout.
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

public final class LinearPanelBinding {

    private final ConstraintLayout rootView;

    public final FrameLayout frameContainer;

    /**
     * Typed as plain View, so any widget class under dividerOne binds without a cast failure.
     */
    public final View dividerOne;

    public final View dividerTwo;

    public final TextView titleView;

    public final FrameLayout frameSecond;

    public final LinearLayout linearOne;

    public final LinearLayout linearTwo;

    private LinearPanelBinding(
            ConstraintLayout rootView,
            FrameLayout frameContainer,
            View dividerOne,
            View dividerTwo,
            TextView titleView,
            FrameLayout frameSecond,
            LinearLayout linearOne,
            LinearLayout linearTwo) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.titleView = titleView;
        this.frameSecond = frameSecond;
        this.linearOne = linearOne;
        this.linearTwo = linearTwo;
    }

    /**
     * An absent id yields null from findChildViewById, and that null is turned into an exception
     * at once, so no field of a returned binding is ever null.
     */
    public static LinearPanelBinding bind(View view) {
        int id;

        // primaryView must be a FrameLayout in this layout, though other layouts bind the same id
        // as an ImageView or a LinearLayout.
        id = ViewIds.primaryView;
        FrameLayout frameContainer = ViewBindings.findChildViewById(view, id);
        if (frameContainer == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.dividerOne;
        View dividerOne = ViewBindings.findChildViewById(view, id);
        if (dividerOne == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.dividerTwo;
        View dividerTwo = ViewBindings.findChildViewById(view, id);
        if (dividerTwo == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.panelTitle;
        TextView titleView = ViewBindings.findChildViewById(view, id);
        if (titleView == null) {
            return missingViewId(view, id);
        }

        // IconEditBinding binds this same secondFrame id; each class resolves it only within its
        // own root, so the two never collide.
        id = ViewIds.secondFrame;
        FrameLayout frameSecond = ViewBindings.findChildViewById(view, id);
        if (frameSecond == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.linearOne;
        LinearLayout linearOne = ViewBindings.findChildViewById(view, id);
        if (linearOne == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.linearTwo;
        LinearLayout linearTwo = ViewBindings.findChildViewById(view, id);
        if (linearTwo == null) {
            return missingViewId(view, id);
        }

        // The arguments are positional. frameContainer and frameSecond are both FrameLayout, and
        // the dividers and the linear layouts also come in same-typed pairs. Swapping either of a
        // pair compiles but crosses the fields.
        return new LinearPanelBinding(
                (ConstraintLayout) view,
                frameContainer,
                dividerOne,
                dividerTwo,
                titleView,
                frameSecond,
                linearOne,
                linearTwo);
    }

    /**
     * parent lets the inflater build the root's layout params. attachToParent true with a null
     * parent fails in addView.
     */
    public static LinearPanelBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.linearPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Always throws; the message names the missing id's resource entry.
     */
    private static LinearPanelBinding missingViewId(View view, int id) {
        String name = view.getResources().getResourceName(id);
        NullPointerException npe =
                new NullPointerException("Missing required view with ID: ".concat(name));
        throw npe;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
