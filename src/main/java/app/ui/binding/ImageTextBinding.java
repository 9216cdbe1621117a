/*
 * Inflates or binds a layout that holds one ImageView and five TextViewCustomFont views under a
 * ConstraintLayout root. inflate builds the view tree from LayoutIds.imageText and then hands it
 * to bind. bind finds the six children by ID in a fixed order and stops with a
 * NullPointerException naming the first one that is absent. getRoot returns the root that was cast
 * in bind, which is what a caller adds to a container.
 */
package app.ui.binding;

import res.LayoutIds;
import res.ResourceIds;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class ImageTextBinding {
    private final ConstraintLayout rootView;

    public final ImageView imageView;

    public final TextViewCustomFont titleText;

    public final TextViewCustomFont subtitleText;

    public final TextViewCustomFont valueText;

    public final TextViewCustomFont captionText;

    public final TextViewCustomFont footerText;

    private ImageTextBinding(ConstraintLayout rootView,
                             ImageView imageView,
                             TextViewCustomFont titleText,
                             TextViewCustomFont subtitleText,
                             TextViewCustomFont valueText,
                             TextViewCustomFont captionText,
                             TextViewCustomFont footerText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.footerText = footerText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater is always called with attachToRoot false, so it returns the new root itself
     * rather than the parent, while the parent still supplies layout params. When attachToParent
     * is true the root is added by hand, which requires a non-null parent or addView throws a
     * NullPointerException.
     */
    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.imageText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Each binding searches only below the root it is given. That is why ResourceIds.valueText,
     * which other bindings here also look up, resolves to this layout's own view.
     */
    public static ImageTextBinding bind(View rootView) {
        int id = ResourceIds.previewImage;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = ResourceIds.imageTitle;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.imageSubtitle;
                TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = ResourceIds.valueText;
                    TextViewCustomFont valueText = ViewBindings.findChildViewById(rootView, id);
                    if (valueText != null) {
                        id = ResourceIds.imageCaption;
                        TextViewCustomFont captionText = ViewBindings.findChildViewById(rootView, id);
                        if (captionText != null) {
                            id = ResourceIds.imageFooter;
                            TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
                            if (footerText != null) {
                                // The root is cast only after all six children are found. A root
                                // of another class fails here with a ClassCastException.
                                return new ImageTextBinding((ConstraintLayout) rootView, imageView, titleText, subtitleText, valueText, captionText, footerText);
                            }
                        }
                    }
                }
            }
        }
        // id is the value set by the lookup that failed. For example, if imageCaption is missing,
        // the message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
