/*
 * Binds the included error panel. inflate inflates included_search, attaches it when asked, and
 * calls bind. bind finds the icon, the title and the retry button below the root, in that order.
 * The first absent view throws a NullPointerException naming its id, so every field of a returned
 * binding is set.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.elsanor.launcherios.pro.R;
import com.norravo.common.viewlib.TextViewCustomFont;

/** Included error panel of the list screens: icon, message and a retry button. */
public final class IncludedSearchBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final ImageView firstIcon;

    @NonNull public final TextViewCustomFont titleText;

    @NonNull public final TextViewCustomFont retryButton;

    private IncludedSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstIcon,
            @NonNull TextViewCustomFont titleText, @NonNull TextViewCustomFont retryButton) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.titleText = titleText;
        this.retryButton = retryButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout params only; the addView below needs a non-null parent despite
        // @Nullable.
        View root = inflater.inflate(R.layout.included_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludedSearchBinding bind(@NonNull View rootView) {
        // id moves forward before each lookup. If the title is absent, id still holds titleText at
        // the throw and the retry button is never looked up.
        int id = R.id.firstIcon;
        ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
        if (firstIcon != null) {
            id = R.id.titleText;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.retryButton;
                // A view of another type under this id fails the assignment with
                // ClassCastException.
                TextViewCustomFont retryButton = ViewBindings.findChildViewById(rootView, id);
                if (retryButton != null) {
                    // The root must be a ConstraintLayout.
                    return new IncludedSearchBinding((ConstraintLayout) rootView, firstIcon, titleText, retryButton);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
