/*
 * Binds a header made of a title text, a nested color palette group and a divider. bind finds the
 * title first, then the palette view, which it hands to ColorPaletteBinding.bind, and then the
 * divider. The first missing view ends in an exception that names its ID, and inflate loads
 * LayoutIds2.header and then binds it.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class HeaderBinding {
    private final ConstraintLayout rootView;

    /**
     * Holds the ColorPaletteBinding built from the view at ViewIds.colorPalette.
     */
    public final ColorPaletteBinding headerBinding;
    /**
     * Typed as a plain View because bind only checks that it exists.
     */
    public final View divider;
    public final TextView title;

    private HeaderBinding(ConstraintLayout rootView, TextView title, ColorPaletteBinding headerBinding, View divider) {
        this.rootView = rootView;
        this.title = title;
        this.headerBinding = headerBinding;
        this.divider = divider;
    }

    public static HeaderBinding bind(View rootView) {
        // id follows each lookup, so the throw below names the title, the palette or the divider,
        // whichever is found missing first.
        int id;
        id = ViewIds.headerTitle;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ViewIds.colorPalette;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            
            if (headerView != null) {
                // The nested bind runs before the divider lookup, so a palette missing its own
                // children throws from ColorPaletteBinding first.
                ColorPaletteBinding headerBinding = ColorPaletteBinding.bind(headerView);
                id = ViewIds.divider;
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                    return new HeaderBinding(
                            (ConstraintLayout) rootView,
                            title,
                            headerBinding,
                            divider);}
            }
        }
        // Reached only after a null lookup; the message uses the resource name of the ID left in
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added to parent by hand when requested.
        View root = inflater.inflate(LayoutIds2.header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
