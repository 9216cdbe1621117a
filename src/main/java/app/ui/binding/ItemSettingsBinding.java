/*
 * Wraps the settings row layout. inflate inflates item_settings, optionally attaches it, and
 * passes the root to bind. bind finds the card, divider, icon, arrow and title below the root and
 * hands them to the private constructor. It checks the views one at a time and throws on the first
 * absent one, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.elsanor.launcherios.pro.R;

/** Binding for the AI page settings row (item_settings). */
public final class ItemSettingsBinding {
    private final RelativeLayout rootView;

    public final CardView card;

    public final View divider;

    public final ImageView icon;

    public final ImageView ivArrow;

    public final TextView title;

    private ItemSettingsBinding(RelativeLayout rootView, CardView card, View divider, ImageView icon,
                                ImageView ivArrow, TextView title) {
        this.rootView = rootView;
        this.card = card;
        this.divider = divider;
        this.icon = icon;
        this.ivArrow = ivArrow;
        this.title = title;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /** Inflates into parent; with attachToParent the row's content is added to parent. */
    public static ItemSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent only for its layout params; attaching is the separate addView
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSettingsBinding bind(View rootView) {
        // id is updated before each lookup, so a failed lookup leaves that view's id for the
        // message. Example: if card and divider are found but icon is not, the message names
        // item_settings_icon.
        int id = R.id.item_settings_card;
        CardView card = ViewBindings.findChildViewById(rootView, id);
        if (card != null) {
            id = R.id.item_settings_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = R.id.item_settings_icon;
                ImageView icon = ViewBindings.findChildViewById(rootView, id);
                if (icon != null) {
                    id = R.id.item_settings_arrow;
                    ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
                    if (ivArrow != null) {
                        id = R.id.item_settings_title;
                        TextView title = ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            // The root must be a RelativeLayout, or this cast throws
                            // ClassCastException.
                            return new ItemSettingsBinding((RelativeLayout) rootView, card, divider, icon, ivArrow, title);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
