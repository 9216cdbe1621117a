/*
 * Binds the title bar layout, a ConstraintLayout with a heading text, an image and a subtitle
 * text. inflate() creates LayoutIds.titleBar using the parent only for layout params, adds it when
 * attachToParent is true, and passes it to bind(). bind() resolves the three ids in order and
 * throws naming the first one not found.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

import resources.LayoutIds;
import resources.ViewIds;

public final class TitleBarBinding {
    private final ConstraintLayout rootView;
    public final TextViewCustomFont titleText;
    public final ImageView iconImage;
    public final TextViewCustomFont subtitleText;

    private TitleBarBinding(
        ConstraintLayout rootView,
        TextViewCustomFont titleText,
        ImageView iconImage,
        TextViewCustomFont subtitleText
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TitleBarBinding bind(View root) {
        // titleText comes from ViewIds.heading, not ViewIds.title, and subtitleText from
        // ViewIds.subtitle, the id the dialog layout binds to its first text.
        int id = ViewIds.heading;
        TextViewCustomFont titleText = ViewBindings.findChildViewById(root, id);
        if (titleText == null) {
        } else {
            id = ViewIds.image;
            ImageView iconImage = ViewBindings.findChildViewById(root, id);
            if (iconImage == null) {
            } else {
                id = ViewIds.subtitle;
                TextViewCustomFont subtitleText = ViewBindings.findChildViewById(root, id);
                if (subtitleText == null) {
                } else {
                    return new TitleBarBinding((ConstraintLayout) root, titleText, iconImage, subtitleText);
                }
            }
        }
        // Example: heading is found but image is missing, so id is ViewIds.image and the message
        // reports that name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static TitleBarBinding inflate(LayoutInflater layoutInflater, ViewGroup emptyParent, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.titleBar, emptyParent, false);
        if (attachToParent) {
            emptyParent.addView(root);
        }
        return bind(root);
    }
}
