/*
 * Binds an inflated grid layout to its four LinearLayout items. bind looks the items up by ID in
 * first-to-fourth order and wraps them together with the root cast to GridLayout, and getRoot
 * returns that root. A missing item raises a NullPointerException that names its resource, so a
 * returned binding always holds four non-null items.
 */
package app.ui.binding;

import res.ResourceIds;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

public final class GridMenuBinding {
    private final GridLayout rootView;

    public final LinearLayout firstLayout;

    public final LinearLayout secondLayout;

    public final LinearLayout thirdLayout;

    public final LinearLayout fourthLayout;

    private GridMenuBinding(GridLayout rootView,
                            LinearLayout firstLayout,
                            LinearLayout secondLayout,
                            LinearLayout thirdLayout,
                            LinearLayout fourthLayout) {
        this.rootView = rootView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
    }

    public GridLayout getRoot() {
        return rootView;
    }

    /**
     * The items are searched for below the given root, so the root must already contain them. The
     * first null ends the chain with id still holding that item's ID. For example,
     * ResourceIds.thirdGridItem ends up in the message when only the third item is absent.
     */
    public static GridMenuBinding bind(View rootView) {
        int id = ResourceIds.firstGridItem;
        LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
        if (firstLayout != null) {
            id = ResourceIds.secondGridItem;
            LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout != null) {
                id = ResourceIds.thirdGridItem;
                LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
                if (thirdLayout != null) {
                    id = ResourceIds.fourthGridItem;
                    LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
                    if (fourthLayout != null) {
                        // A root that is not a GridLayout passes every lookup and then fails on
                        // this cast with a ClassCastException.
                        return new GridMenuBinding((GridLayout) rootView, firstLayout, secondLayout, thirdLayout, fourthLayout);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
