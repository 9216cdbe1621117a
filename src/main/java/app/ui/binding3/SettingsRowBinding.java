/*
 * Binds a settings row: a ConstraintLayout root containing a LinearLayout, two ImageViews and two
 * custom-font text views. bind() needs an inflated root, looks up ViewIds.container, leadingImage,
 * rowLabel, action and value in that order, and throws naming the first one missing. Otherwise it
 * returns a holder whose five public views are all non-null.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

import resources.ViewIds;

public final class SettingsRowBinding {
    private final ConstraintLayout rootView;
    public final LinearLayout containerLayout;
    public final ImageView leadingImage;
    public final TextViewCustomFont labelText;
    public final ImageView trailingImage;
    public final TextViewCustomFont valueText;

    private SettingsRowBinding(
        ConstraintLayout rootView,
        LinearLayout containerLayout,
        ImageView leadingImage,
        TextViewCustomFont labelText,
        ImageView trailingImage,
        TextViewCustomFont valueText
    ) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.leadingImage = leadingImage;
        this.labelText = labelText;
        this.trailingImage = trailingImage;
        this.valueText = valueText;
    }

    public static SettingsRowBinding bind(View root) {
        // findChildViewById searches below root, so the root's own id is never matched here.
        int id = ViewIds.container;
        LinearLayout containerLayout = ViewBindings.findChildViewById(root, id);
        if (containerLayout == null) {
        } else {
            id = ViewIds.leadingImage;
            ImageView leadingImage = ViewBindings.findChildViewById(root, id);
            if (leadingImage == null) {
            } else {
                id = ViewIds.rowLabel;
                TextViewCustomFont labelText = ViewBindings.findChildViewById(root, id);
                if (labelText == null) {
                } else {
                    // The trailing ImageView is found under ViewIds.action, the id the player
                    // panel binds to a FrameLayout, so the id alone does not fix the view type;
                    // the layout does.
                    id = ViewIds.action;
                    ImageView trailingImage = ViewBindings.findChildViewById(root, id);
                    if (trailingImage == null) {
                    } else {
                        id = ViewIds.value;
                        TextViewCustomFont valueText = ViewBindings.findChildViewById(root, id);
                        if (valueText == null) {
                        } else {
                            // The cast throws ClassCastException if root is not a
                            // ConstraintLayout.
                            return new SettingsRowBinding((ConstraintLayout) root, containerLayout, leadingImage, labelText, trailingImage, valueText);
                        }
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
