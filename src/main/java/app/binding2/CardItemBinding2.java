/*
 * Binds one card row layout. inflate builds the tree from a layout resource and hands its root to
 * bind, which fetches five required children by ID one after another and wraps them together with
 * the ConstraintLayout root. Only the three-argument inflate exists here, so every caller must
 * state a parent and whether to attach. A missing child aborts binding with an exception that
 * names its resource.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardItemBinding2 {

    @NonNull private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so bind does no cast for it and a view of any type under that ID is
     * accepted.
     */
    @NonNull public final View dividerView;

    @NonNull public final ImageView imageIcon;

    @NonNull public final CardView cardContainer;

    @NonNull public final AppCompatTextView titleText;

    @NonNull public final AppCompatImageView imageBadge;

    private CardItemBinding2(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
            @NonNull ImageView imageIcon, @NonNull CardView cardContainer,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView imageBadge) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.imageIcon = imageIcon;
        this.cardContainer = cardContainer;
        this.titleText = titleText;
        this.imageBadge = imageBadge;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the new root itself; a non-null parent only supplies layout
        // params, and attaching happens on the next line.
        View root = inflater.inflate(2131624259, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding2 bind(@NonNull View rootView) {
        int id;
        // Each break leaves id set to the lookup that failed, so the order of these checks decides
        // which ID gets reported when several views are missing.
        missingId: {
            id = 2131427873;
            View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = 2131428191;
            ImageView imageIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }

            id = 2131428265;
            // The cast requires the view under this ID to be a CardView; a view of another type
            // fails with ClassCastException, not the missing-view exception.
            CardView cardContainer = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = 2131428404;
            AppCompatTextView titleText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131428431;
            AppCompatImageView imageBadge = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageBadge == null) {
                break missingId;
            }

            // Reached only after all five views were found; rootView must be a ConstraintLayout
            // for the cast to succeed.
            return new CardItemBinding2((ConstraintLayout) rootView, dividerView, imageIcon,
                    cardContainer, titleText, imageBadge);
        }
        // For example, if the cardContainer lookup fails, id is 2131428265 and getResourceName
        // turns it into the entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
