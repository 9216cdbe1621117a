/*
 * Binds a header made of a LinearLayout row, a divider, a HorizontalScrollView and a label,
 * checked in that order. All four must be present, and the first missing one makes bind throw with
 * its resource name. inflate loads LayoutIds2.scrollHeader and then calls bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ScrollHeaderBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout row;
    /**
     * Typed as a plain View because only its presence is checked. It is found at ViewIds.divider,
     * the same ID HeaderBinding uses.
     */
    public final View divider;
    public final HorizontalScrollView scrollView;
    public final TextView label;

    private ScrollHeaderBinding(ConstraintLayout rootView,
                                LinearLayout row,
                                View divider,
                                HorizontalScrollView scrollView,
                                TextView label) {
        this.rootView = rootView;
        this.row = row;
        this.divider = divider;
        this.scrollView = scrollView;
        this.label = label;
    }

    public static ScrollHeaderBinding bind(View rootView) {
        // id tracks the current lookup. With the row and divider present but no scroll view, the
        // message names ViewIds.scrollView.
        int id;
        id = ViewIds.scrollRow;
        LinearLayout row = ViewBindings.findChildViewById(rootView, id);
        if (row != null) {
            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            
            if (divider != null) {
                id = ViewIds.scrollView;
                HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                if (scrollView != null) {
                    id = ViewIds.scrollLabel;
                    TextView label = ViewBindings.findChildViewById(rootView, id);
                    if (label != null) {
                        // Reached only with all four views found; the root must be a
                        // ConstraintLayout or the cast throws.
                        return new ScrollHeaderBinding(
                                (ConstraintLayout) rootView,
                                row,
                                divider,
                                scrollView,
                                label
                        );
                    }
                }
            }
        }
        // Shared exit for a missing row, divider, scroll view or label.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ScrollHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, then added to parent only on request.
        View root = inflater.inflate(LayoutIds2.scrollHeader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
