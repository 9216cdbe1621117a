/*
 * Binds the image-and-title layout. inflate creates the layout and passes its root to bind, which
 * requires an ImageView at ViewIds.icon and a TextView at ViewIds.title. It wraps both with the
 * root cast to ConstraintLayout. A missing view stops binding with a NullPointerException naming
 * the absent id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ImageTitleBinding {
    private final ConstraintLayout rootView;
    public final ImageView iconView;
    public final TextView titleView;

    private ImageTitleBinding(ConstraintLayout rootView, ImageView iconView, TextView titleView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The icon is checked before the title, so when both are absent the error names the icon id.
     * The root must be a ConstraintLayout for the final cast.
     */
    public static ImageTitleBinding bind(View rootView) {
        int iconId = ViewIds.icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, iconId);
        if (icon == null) return throwMissingId(rootView, iconId);

        int titleId = ViewIds.title;
        TextView title = ViewBindings.findChildViewById(rootView, titleId);
        if (title == null) return throwMissingId(rootView, titleId);

        return new ImageTitleBinding((ConstraintLayout) rootView, icon, title);
    }

    /**
     * Passing false to the inflater keeps the returned view the layout root. attaching happens
     * separately via addView.
     */
    public static ImageTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.imageTitle, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Never returns normally. The return type only lets bind use it in a return statement.
     */
    private static ImageTitleBinding throwMissingId(View root, int id) {
        String name = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
