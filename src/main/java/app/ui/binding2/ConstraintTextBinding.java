/*
 * Binds a small ConstraintLayout layout to typed references for a title, a logo image and a
 * subtitle. inflate builds LayoutIds2.constraint_text and hands it to bind. bind checks the three
 * ids in order, throws NullPointerException naming the first one it cannot find, and then casts
 * the root.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;

import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class ConstraintTextBinding {
    /**
     * The fields carry no nullness annotations, but bind stores only values it has checked for
     * null.
     */
    private final ConstraintLayout root;

    public final TextViewCustomFont titleText;
    public final ImageView logoImage;
    public final TextViewCustomFont subtitleText;

    private ConstraintTextBinding(@NonNull ConstraintLayout root,
                                  @NonNull TextViewCustomFont titleText,
                                  @NonNull ImageView logoImage,
                                  @NonNull TextViewCustomFont subtitleText) {
        this.root = root;
        this.titleText = titleText;
        this.logoImage = logoImage;
        this.subtitleText = subtitleText;
    }

    /**
     * Lookup order is title, logo, subtitle. The first missing id is the one named in the
     * exception.
     */
    @NonNull
    public static ConstraintTextBinding bind(@NonNull View v) {
        int id = ViewIds.titleText;
        TextViewCustomFont title = ViewBindings.findChildViewById(v, id);
        // getResourceName builds the readable resource name used in the message.
        if (title == null) throw new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));

        id = ViewIds.logoImage;
        ImageView logo = ViewBindings.findChildViewById(v, id);
        if (logo == null) throw new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));

        id = ViewIds.subtitleText;
        TextViewCustomFont subtitle = ViewBindings.findChildViewById(v, id);
        if (subtitle == null) throw new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));

        // The ConstraintLayout cast happens only after all three children are found.
        return new ConstraintTextBinding((ConstraintLayout) v, title, logo, subtitle);
    }

    @NonNull
    public static ConstraintTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        View v = inflater.inflate(LayoutIds2.constraint_text, parent, false);
        if (attach) parent.addView(v);
        return bind(v);
    }

    /**
     * Returns the same view that was passed to bind.
     */
    @NonNull public ConstraintLayout getRoot() { return root; }
}
