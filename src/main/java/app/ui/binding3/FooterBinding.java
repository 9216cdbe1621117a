/*
 * Binds the footer layout, whose FrameLayout root holds one TextViewCustomFont with id
 * ViewIds.footer. inflate() builds LayoutIds.footer without attaching it, adds it to the parent
 * only when asked, and then calls bind(), which throws if the text view is absent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

import resources.LayoutIds;
import resources.ViewIds;

public final class FooterBinding {
    private final FrameLayout rootView;
    public final TextViewCustomFont footerText;

    private FooterBinding(FrameLayout rootView, TextViewCustomFont footerText) {
        this.rootView = rootView;
        this.footerText = footerText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FooterBinding bind(View root) {
        int id = ViewIds.footer;
        TextViewCustomFont footerText = ViewBindings.findChildViewById(root, id);
        if (footerText == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // root must be a FrameLayout, or this cast throws ClassCastException.
        return new FooterBinding((FrameLayout) root, footerText);
    }

    public static FooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attachment is done explicitly below.
        View root = inflater.inflate(LayoutIds.footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
