package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.launcher3.settings.custom.TextViewCustomFont;

/**
 * Binding for an icon, a badge and two text lines, every one of them required.
 */
public final class IconTextBinding {

    @NonNull private final ConstraintLayout rootView;

    @NonNull public final ImageView imageIcon;

    @NonNull public final ImageView imageBadge;

    @NonNull public final TextViewCustomFont titleText;

    @NonNull public final TextViewCustomFont subtitleText;

    private IconTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageIcon,
            @NonNull ImageView imageBadge, @NonNull TextViewCustomFont titleText,
            @NonNull TextViewCustomFont subtitleText) {
        this.rootView = rootView;
        this.imageIcon = imageIcon;
        this.imageBadge = imageBadge;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static IconTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the root. Attaching afterwards needs a
        // non-null parent.
        View root = inflater.inflate(2131624394, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconTextBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out with id naming the missing view, so the message below reports
        // the first one in this order.
        missingId: {
            id = 2131428190;
            ImageView imageIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }

            id = 2131428195;
            ImageView imageBadge = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageBadge == null) {
                break missingId;
            }

            id = 2131429009;
            TextViewCustomFont titleText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131429010;
            TextViewCustomFont subtitleText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // Throws ClassCastException unless the root is a ConstraintLayout.
            return new IconTextBinding((ConstraintLayout) rootView, imageIcon, imageBadge,
                    titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
