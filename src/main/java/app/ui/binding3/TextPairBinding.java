/*
 * Binds a layout of two custom-font texts under a `ConstraintLayout` root. `bind` finds them in
 * order and throws with the name of the first one missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

import resources.LayoutIds;
import resources.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class TextPairBinding {
    private final ConstraintLayout root;
    /**
     * Filled from `ViewIds.primaryText` and `ViewIds.secondaryText`, not from ids matching these
     * field names.
     */
    public final TextViewCustomFont firstText;
    public final TextViewCustomFont secondText;

    private TextPairBinding(ConstraintLayout root, TextViewCustomFont firstText, TextViewCustomFont secondText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public static TextPairBinding bind(View view) {
        // If the first text is missing the second is never searched, and `id` still holds
        // `ViewIds.primaryText` for the error. If only the second is missing, `id` holds
        // `ViewIds.secondaryText`.
        int id = ViewIds.primaryText;
        TextViewCustomFont firstText = ViewBindings.findChildViewById(view, id);
        if (firstText != null) {
            id = ViewIds.secondaryText;
            TextViewCustomFont secondText = ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                // The root cast comes after both lookups, so a wrong root type appears only once
                // both texts exist.
                return new TextPairBinding((ConstraintLayout) view, firstText, secondText);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static TextPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // `parent` must be non-null when `attach` is true.
        View view = inflater.inflate(LayoutIds.textPair, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
