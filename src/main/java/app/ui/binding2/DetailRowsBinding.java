/*
 * Binds a detail layout made of an icon, a title and a subtitle, each text sitting in its own
 * LinearLayout row. bind checks five views in this order: icon, title, title row, subtitle,
 * subtitle row. It builds the object only if all five are found and otherwise throws, naming the
 * first missing ID. inflate loads LayoutIds2.detailRows and then calls bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class DetailRowsBinding {
    private final ConstraintLayout rootView;

    public final ImageView icon;
    public final TextView title;
    /**
     * titleRow is looked up under ViewIds.textRow, the same ID CardRowBinding uses for its row.
     * The detail layout must carry that ID on its title row, or bind throws.
     */
    public final LinearLayout titleRow;
    public final TextView subtitle;
    public final LinearLayout subtitleRow;

    private DetailRowsBinding(ConstraintLayout rootView,
                              ImageView icon,
                              TextView title,
                              LinearLayout titleRow,
                              TextView subtitle,
                              LinearLayout subtitleRow) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.titleRow = titleRow;
        this.subtitle = subtitle;
        this.subtitleRow = subtitleRow;
    }

    public static DetailRowsBinding bind(View rootView) {
        // id always holds the ID being looked up. For example, with icon and title present but no
        // title row, control leaves the ifs with id equal to ViewIds.textRow, and the message
        // names that ID.
        int id;
        id = ViewIds.detailIcon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = ViewIds.detailTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = ViewIds.textRow;
                LinearLayout titleRow = ViewBindings.findChildViewById(rootView, id);
                if (titleRow != null) {
                    id = ViewIds.detailSubtitle;
                    TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                        id = ViewIds.subtitleRow;
                        LinearLayout subtitleRow = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleRow != null) {
                            // The root is cast to ConstraintLayout here. A root of another type
                            // throws ClassCastException even when all five children were found.
                            return new DetailRowsBinding(
                                    (ConstraintLayout) rootView,
                                    icon,
                                    title,
                                    titleRow,
                                    subtitle,
                                    subtitleRow
                            );}
                    }
                }
            }
        }
        // Reached only after a null lookup; the resource name of the ID left in id goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DetailRowsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, then added to parent by hand only when attachToParent is
        // true.
        View root = inflater.inflate(LayoutIds2.detailRows, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
