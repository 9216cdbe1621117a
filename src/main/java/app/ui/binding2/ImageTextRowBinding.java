/*
 * Binds a row made of a left icon, a LinearLayout with primary and secondary text, and a right
 * icon, all under a ConstraintLayout root. bind looks up five children in a fixed order: left
 * icon, right icon, content layout, primary text, secondary text. It throws on the first one that
 * is absent. inflate only creates the view tree and attaches it before handing off to bind. The
 * resulting fields are final and non-null, so code that uses the binding needs no null checks.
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

/**
 * Lớp binding cho dòng gồm icon bên trái, nội dung hai text và icon bên phải.
 */
public final class ImageTextRowBinding {
    public final ImageView rightIcon;
    public final ImageView leftIcon;
    public final LinearLayout contentLayout;
    public final TextView primaryText;
    public final TextView secondaryText;
    private final ConstraintLayout rootView;

    /**
     * The arguments are positional, and two share the ImageView type while two share the TextView
     * type. Swapping leftIcon with rightIcon, or the two texts, compiles but binds the wrong
     * views.
     */
    private ImageTextRowBinding(ConstraintLayout rootView, ImageView leftIcon, ImageView rightIcon,
            LinearLayout contentLayout, TextView primaryText, TextView secondaryText) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.contentLayout = contentLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public static ImageTextRowBinding bind(View view) {
        int resId;
        ImageView leftIcon = ViewBindings.findChildViewById(view, resId = ViewIds.leftIcon);
        if (leftIcon == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        ImageView rightIcon = ViewBindings.findChildViewById(view, resId = ViewIds.rightIcon);
        if (rightIcon == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        // The content layout is looked up with rowContentLayout, an ID distinct from the
        // pagerContentLayout that PagerCardBinding reads.
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, resId = ViewIds.rowContentLayout);
        if (contentLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        TextView primaryText = ViewBindings.findChildViewById(view, resId = ViewIds.primaryText);
        if (primaryText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        TextView secondaryText = ViewBindings.findChildViewById(view, resId = ViewIds.secondaryText);
        if (secondaryText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        return new ImageTextRowBinding((ConstraintLayout) view, leftIcon, rightIcon, contentLayout, primaryText,
                secondaryText);
    }

    /**
     * When attachToRoot is false, the caller is responsible for adding getRoot() to a parent.
     */
    public static ImageTextRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        View view = layoutInflater.inflate(LayoutIds2.imageTextRow, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
