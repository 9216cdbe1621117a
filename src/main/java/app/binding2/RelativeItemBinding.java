/*
 * Binds the settings_relative_item_more_app_item layout, a RelativeLayout holding an icon, a title
 * text and a badge image, all three required. inflate, with or without a parent, builds the view
 * and passes it to bind, which throws naming the first of the three ids it cannot find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class RelativeItemBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextViewCustomFont titleText;

    @NonNull
    public final ImageView badgeImage;

    private RelativeItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconImage,
            @NonNull TextViewCustomFont titleText, @NonNull ImageView badgeImage) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.badgeImage = badgeImage;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RelativeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view is inflated without parent-derived layout params and returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RelativeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings_relative_item_more_app_item, parent, false);
        // parent is touched only when attachToParent is true, and it must then be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RelativeItemBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with the id of the missing view.
        int id;
        missingId: {
            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.badge_image;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; a different root class fails here even
            // though all three children were found.
            return new RelativeItemBinding((RelativeLayout) rootView, iconImage, titleText,
                    badgeImage);
        }
        // With only badge_image absent, id ends at badge_image, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
