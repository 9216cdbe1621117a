/*
 * Binds a layout with an image and two custom-font texts under a `ConstraintLayout` root.
 * `inflate` builds it and passes it to `bind`, which finds the three children in order and throws
 * with the name of the first missing one.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

import resources.LayoutIds;
import resources.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ImageTitleBinding {
    private final ConstraintLayout root;
    public final ImageView image;
    public final TextViewCustomFont title;
    public final TextViewCustomFont subtitle;

    private ImageTitleBinding(ConstraintLayout root, ImageView image, TextViewCustomFont title, TextViewCustomFont subtitle) {
        this.root = root;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    public static ImageTitleBinding bind(View view) {
        // `id` tracks the current lookup for the error message. If the image and title are present
        // but the subtitle is missing, control falls through with `id` equal to
        // `ViewIds.subtitleText`, and that name appears after the message prefix.
        int id = ViewIds.image;
        ImageView image = ViewBindings.findChildViewById(view, id);
        if (image != null) {
            id = ViewIds.titleText;
            TextViewCustomFont title = ViewBindings.findChildViewById(view, id);
            if (title != null) {
                id = ViewIds.subtitleText;
                TextViewCustomFont subtitle = ViewBindings.findChildViewById(view, id);
                if (subtitle != null) {
                    // Built only after all three lookups succeed. The root cast comes last, so a
                    // wrong root type shows up only when every child exists.
                    return new ImageTitleBinding((ConstraintLayout) view, image, title, subtitle);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ImageTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(LayoutIds.imageTitle, parent, false);
        // `parent` must be non-null when `attach` is true, since the add is done by hand after
        // inflating without attaching.
        if (attach) parent.addView(view);
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
