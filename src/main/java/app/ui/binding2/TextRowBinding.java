/*
 * Binds a row of three TextViews and an avatar ImageView under a ConstraintLayout root. Instances
 * come from bind alone, which the caller invokes on a row that is already inflated. bind looks up
 * the name, avatar, subtitle and detail in that order and throws a NullPointerException naming the
 * first missing ID.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Lớp binding cho dòng văn bản với 3 text và một ảnh bên trong ConstraintLayout.
 */
public final class TextRowBinding {
    public final TextView nameText;
    public final ImageView avatarImage;
    public final TextView subtitleText;
    public final TextView detailText;
    private final ConstraintLayout rootView;

    /**
     * The three TextView parameters come in the order name, subtitle, detail, with the image
     * between the first two. Keep call sites in that order, because swapped texts still compile.
     */
    private TextRowBinding(ConstraintLayout rootView, TextView nameText, ImageView avatarImage,
            TextView subtitleText, TextView detailText) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    public static TextRowBinding bind(View view) {
        int resId;
        TextView nameText = ViewBindings.findChildViewById(view, resId = ViewIds.nameText);
        if (nameText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        ImageView avatarImage = ViewBindings.findChildViewById(view, resId = ViewIds.avatarImage);
        if (avatarImage == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        // Reads ViewIds.rowSubtitleText, which is distinct from the itemSubtitleText that
        // TextListItemBinding uses.
        TextView subtitleText = ViewBindings.findChildViewById(view, resId = ViewIds.rowSubtitleText);
        if (subtitleText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        TextView detailText = ViewBindings.findChildViewById(view, resId = ViewIds.detailText);
        if (detailText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        // The cast throws ClassCastException for any root that is not a ConstraintLayout.
        return new TextRowBinding((ConstraintLayout) view, nameText, avatarImage, subtitleText, detailText);
    }
}
