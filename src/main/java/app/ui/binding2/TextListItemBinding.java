/*
 * Binds a list item made of five TextViewCustomFont views, a LinearLayout content area and an
 * optional ImageView, rooted at a plain View with no cast. bind checks the title, content,
 * subtitle, caption and footer text, fetches the icon without a check, and then checks the action
 * text. Any required view that is absent raises a NullPointerException naming it. As a result,
 * iconImage is the single field that may be null, and every other field is always set.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Lớp binding cho item dạng TextView, nội dung và action text.
 */
public final class TextListItemBinding {
    /**
     * May be null, so code that touches this field must test for null before using it.
     */
    public final ImageView iconImage;
    public final LinearLayout contentLayout;
    public final TextViewCustomFont titleText;
    public final TextViewCustomFont subtitleText;
    public final TextViewCustomFont actionText;
    public final TextViewCustomFont captionText;
    public final TextViewCustomFont footerText;
    /**
     * Typed as View because bind stores the root as given, so the layout's root may be of any
     * class.
     */
    private final View rootView;

    private TextListItemBinding(View rootView, TextViewCustomFont titleText, LinearLayout contentLayout,
            TextViewCustomFont subtitleText, TextViewCustomFont captionText, TextViewCustomFont footerText,
            ImageView iconImage, TextViewCustomFont actionText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.footerText = footerText;
        this.iconImage = iconImage;
        this.actionText = actionText;
    }

    public static TextListItemBinding bind(View view) {
        int resId;
        TextViewCustomFont titleText = ViewBindings.findChildViewById(view, resId = ViewIds.itemTitleText);
        if (titleText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, resId = ViewIds.itemContentLayout);
        if (contentLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        TextViewCustomFont subtitleText = ViewBindings.findChildViewById(view, resId = ViewIds.itemSubtitleText);
        if (subtitleText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        TextViewCustomFont captionText = ViewBindings.findChildViewById(view, resId = ViewIds.captionText);
        if (captionText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        TextViewCustomFont footerText = ViewBindings.findChildViewById(view, resId = ViewIds.footerText);
        if (footerText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        // Optional view: may be absent in some layout variants
        ImageView iconImage = ViewBindings.findChildViewById(view, ViewIds.itemIconImage);
        // resId is set again here because the icon lookup skipped it, so the message at the next
        // check names actionText rather than footerText. Example: a layout with every view except
        // the icon binds normally and leaves iconImage null, while a layout lacking actionText
        // still throws after the icon lookup has run.
        TextViewCustomFont actionText = ViewBindings.findChildViewById(view, resId = ViewIds.actionText);
        if (actionText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        // The icon goes into the next-to-last slot whether or not it was found.
        return new TextListItemBinding(view, titleText, contentLayout, subtitleText, captionText, footerText,
                iconImage, actionText);
    }

    public static TextListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        View view = layoutInflater.inflate(LayoutIds2.textListItem, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the root exactly as it was given to bind, typed as View.
     */
    public View getRoot() {
        return rootView;
    }
}
