/*
 * Binds the image_text layout: inflate builds it and passes the root to bind, which requires an
 * icon ImageView, a title and a description below a ConstraintLayout root and throws with the
 * resource name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

import res.Ids;
import res.Layouts;
import androidx.viewbinding.ViewBindings;

/**
 * Created only by bind after its three lookups succeed, so all three view fields are non-null.
 */
public final class ImageTextBinding {
    private final ConstraintLayout root;

    public final ImageView iconImage;
    public final TextViewCustomFont titleText;
    public final TextViewCustomFont descriptionText;

    private ImageTextBinding(ConstraintLayout root, ImageView iconImage, TextViewCustomFont titleText, TextViewCustomFont descriptionText) {
        this.root = root;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With attachToParent true the root is added to parent before bind runs, so parent must be
     * non-null.
     */
    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.image_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Order is icon, title, description: if the title is missing, id is Ids.itemTitleText at the
     * throw and the description is never searched.
     */
    public static ImageTextBinding bind(View rootView) {
        int id;
        id = Ids.itemIconImage;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = Ids.itemTitleText;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = Ids.descriptionText;
                TextViewCustomFont descriptionText = ViewBindings.findChildViewById(rootView, id);
                if (descriptionText != null) {
                    return new ImageTextBinding((ConstraintLayout) rootView, iconImage, titleText, descriptionText);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
