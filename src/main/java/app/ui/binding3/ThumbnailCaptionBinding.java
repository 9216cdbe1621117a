/*
 * Binds a layout of a thumbnail image above a title and subtitle under a `ConstraintLayout` root.
 * `inflate` builds it from `LayoutIds.thumbnailCaption` and calls `bind`, which resolves the three
 * children in order and throws with the resource name of the first one absent.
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

public final class ThumbnailCaptionBinding {
    private final ConstraintLayout root;
    public final ImageView image;
    public final TextViewCustomFont titleText;
    public final TextViewCustomFont subtitleText;

    private ThumbnailCaptionBinding(ConstraintLayout root, ImageView image, TextViewCustomFont titleText, TextViewCustomFont subtitleText) {
        this.root = root;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static ThumbnailCaptionBinding bind(View view) {
        // Uses `ViewIds.image`, the same id `ImageTitleBinding` and `TwoImageBinding` use. The
        // caption texts come from `ViewIds.captionTitle` and `ViewIds.captionSubtitle`, so the two
        // layouts are not interchangeable.
        int id = ViewIds.image;
        ImageView image = ViewBindings.findChildViewById(view, id);
        if (image != null) {
            // `id` moves forward only after the previous view was found. With the image present
            // but no caption title, the error names `ViewIds.captionTitle`.
            id = ViewIds.captionTitle;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = ViewIds.captionSubtitle;
                TextViewCustomFont subtitleText = ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    // Built only when all three children exist, with the root cast last.
                    return new ThumbnailCaptionBinding((ConstraintLayout) view, image, titleText, subtitleText);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ThumbnailCaptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Adds to `parent` by hand only when `attach` is true, which requires a non-null `parent`.
        View view = inflater.inflate(LayoutIds.thumbnailCaption, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
