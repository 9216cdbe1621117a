/*
 * Inflates or binds a RelativeLayout row made of one icon ImageView and five TextViewCustomFont
 * views. inflate reads LayoutIds.relativeText and delegates to bind. bind finds the six children
 * in a fixed order and stops at the first absent one with a NullPointerException that names it.
 * Only after all six are found does it cast the root and build the binding, which getRoot then
 * exposes.
 */
package app.ui.binding;

import res.LayoutIds;
import res.ResourceIds;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class RelativeTextBinding {
    private final RelativeLayout rootView;

    public final ImageView iconView;

    public final TextViewCustomFont headingText;

    public final TextViewCustomFont bodyText;

    public final TextViewCustomFont hintText;

    public final TextViewCustomFont noteText;

    public final TextViewCustomFont buttonText;

    private RelativeTextBinding(RelativeLayout rootView,
                                ImageView iconView,
                                TextViewCustomFont headingText,
                                TextViewCustomFont bodyText,
                                TextViewCustomFont hintText,
                                TextViewCustomFont noteText,
                                TextViewCustomFont buttonText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.headingText = headingText;
        this.bodyText = bodyText;
        this.hintText = hintText;
        this.noteText = noteText;
        this.buttonText = buttonText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * attachToRoot is passed as false so the returned view is the new root rather than parent. The
     * manual addView that follows requires parent to be non-null whenever attachToParent is true.
     */
    public static RelativeTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.relativeText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * id is overwritten before each lookup so that it always names the view being searched for.
     * For example, if the icon, heading and body resolve but hintText does not, id is
     * ResourceIds.hintText when control reaches the throw.
     */
    public static RelativeTextBinding bind(View rootView) {
        int id = ResourceIds.rowIcon;
        ImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView != null) {
            id = ResourceIds.headingText;
            TextViewCustomFont headingText = ViewBindings.findChildViewById(rootView, id);
            if (headingText != null) {
                id = ResourceIds.bodyText;
                TextViewCustomFont bodyText = ViewBindings.findChildViewById(rootView, id);
                if (bodyText != null) {
                    id = ResourceIds.hintText;
                    TextViewCustomFont hintText = ViewBindings.findChildViewById(rootView, id);
                    if (hintText != null) {
                        id = ResourceIds.noteText;
                        TextViewCustomFont noteText = ViewBindings.findChildViewById(rootView, id);
                        if (noteText != null) {
                            id = ResourceIds.buttonText;
                            TextViewCustomFont buttonText = ViewBindings.findChildViewById(rootView, id);
                            if (buttonText != null) {
                                // Reaching this line means all six lookups returned views. A root
                                // that is not a RelativeLayout fails only now, with a
                                // ClassCastException.
                                return new RelativeTextBinding((RelativeLayout) rootView, iconView, headingText, bodyText, hintText, noteText, buttonText);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, so the message identifies the
        // resource rather than a bare number. It throws Resources.NotFoundException if the ID is
        // unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
