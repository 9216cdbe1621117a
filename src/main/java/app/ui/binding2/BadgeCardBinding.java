/*
 * Holds typed references to the views of the badge card layout, so callers reach them without
 * repeated lookups. inflate builds the view tree from LayoutIds2.badgeCard and hands it to bind.
 * bind looks up each child by id, casts the root to ConstraintLayout and passes everything to the
 * private constructor, which sets final fields once. A missing child stops binding through
 * throwMissingId, and getRoot returns the view bind was given.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.google.android.material.card.MaterialCardView;

public final class BadgeCardBinding {
    /**
     * Same object as contentLayout, because bind casts the given root once and passes it in both
     * places.
     */
    private final ConstraintLayout rootView;
    public final MaterialCardView cardView;
    public final TextViewCustomFont titleText;
    public final ConstraintLayout contentLayout;
    public final LottieAnimationView primaryAnimation;
    public final LottieAnimationView secondaryAnimation;
    public final ImageView iconImage;
    public final TextViewCustomFont labelText;

    private BadgeCardBinding(ConstraintLayout rootView, MaterialCardView cardView, TextViewCustomFont titleText, ConstraintLayout contentLayout, LottieAnimationView primaryAnimation, LottieAnimationView secondaryAnimation, ImageView iconImage, TextViewCustomFont labelText) { this.rootView = rootView; this.cardView = cardView; this.titleText = titleText; this.contentLayout = contentLayout; this.primaryAnimation = primaryAnimation; this.secondaryAnimation = secondaryAnimation; this.iconImage = iconImage; this.labelText = labelText; }

    /**
     * Looks up each required child in a fixed order and stops at the first one that is absent, so
     * the exception names only that id. findChildViewById searches the root's children and their
     * descendants, not the root itself.
     */
    public static BadgeCardBinding bind(View rootView) {
        final int idCardView = ViewIds.cardView; MaterialCardView cardView = ViewBindings.findChildViewById(rootView, idCardView); if (cardView == null) { final int id = ViewIds.cardView; return throwMissingId(rootView, id); }
        final int idTitleText = ViewIds.titleText; TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, idTitleText); if (titleText == null) { final int id = ViewIds.titleText; return throwMissingId(rootView, id); }
        // The root itself serves as contentLayout. The cast throws ClassCastException when the
        // root is not a ConstraintLayout, and it runs only after cardView and titleText were
        // found.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        final int idPrimaryAnimation = ViewIds.primaryAnimation; LottieAnimationView primaryAnimation = ViewBindings.findChildViewById(rootView, idPrimaryAnimation); if (primaryAnimation == null) { final int id = ViewIds.primaryAnimation; return throwMissingId(rootView, id); }
        final int idSecondaryAnimation = ViewIds.secondaryAnimation; LottieAnimationView secondaryAnimation = ViewBindings.findChildViewById(rootView, idSecondaryAnimation); if (secondaryAnimation == null) { final int id = ViewIds.secondaryAnimation; return throwMissingId(rootView, id); }
        final int idIconImage = ViewIds.iconImage; ImageView iconImage = ViewBindings.findChildViewById(rootView, idIconImage); if (iconImage == null) { final int id = ViewIds.iconImage; return throwMissingId(rootView, id); }
        final int idLabelText = ViewIds.labelText; TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, idLabelText); if (labelText == null) { final int id = ViewIds.labelText; return throwMissingId(rootView, id); }
        // contentLayout is passed twice: once as the root that getRoot returns and once as the
        // public contentLayout field.
        return new BadgeCardBinding(contentLayout, cardView, titleText, contentLayout, primaryAnimation, secondaryAnimation, iconImage, labelText);
    }

    /**
     * Declared with the binding's return type so bind can write return throwMissingId(...), but it
     * never returns. It turns the id into its resource name and throws NullPointerException with
     * that name appended to the fixed message. An id unknown to the root's resources makes
     * getResourceName throw Resources.NotFoundException instead.
     */
    private static BadgeCardBinding throwMissingId(View rootView, final int missingId) { String message = rootView.getResources().getResourceName(missingId); throw new NullPointerException("Missing required view with ID: ".concat(message)); }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout parameters, then adds
     * the view by hand when attachToParent is true. parent must be non-null in that case. The view
     * is added before bind runs, so a failed bind leaves it in the parent.
     */
    public static BadgeCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) { final int layoutId = LayoutIds2.badgeCard; View root = inflater.inflate(layoutId, parent, false); if (attachToParent) { parent.addView(root); } return bind(root); }

    public ConstraintLayout getRoot() { return rootView; }
}
