/*
 * Gives typed access to the promo card layout from LayoutIds2.promoCard. inflate builds the tree
 * and calls bind, which looks up the card, title, two animations, an icon and a label by id and
 * uses the root itself as contentLayout. A missing child ends binding through throwMissingId. All
 * fields are final and set once in the private constructor.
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

public final class PromoCardBinding {
    /**
     * Same object as contentLayout.
     */
    private final ConstraintLayout rootView;
    public final MaterialCardView cardView;
    public final TextViewCustomFont titleText;
    /**
     * Not a child lookup: bind assigns the cast root here.
     */
    public final ConstraintLayout contentLayout;
    public final LottieAnimationView primaryAnimation;
    public final LottieAnimationView secondaryAnimation;
    public final ImageView iconImage;
    public final TextViewCustomFont labelText;

    private PromoCardBinding(ConstraintLayout rootView, MaterialCardView cardView, TextViewCustomFont titleText, ConstraintLayout contentLayout, LottieAnimationView primaryAnimation, LottieAnimationView secondaryAnimation, ImageView iconImage, TextViewCustomFont labelText) { this.rootView = rootView; this.cardView = cardView; this.titleText = titleText; this.contentLayout = contentLayout; this.primaryAnimation = primaryAnimation; this.secondaryAnimation = secondaryAnimation; this.iconImage = iconImage; this.labelText = labelText; }

    /**
     * Lookups run in the order cardView, titleText, primaryAnimation, secondaryAnimation,
     * iconImage, labelText. The root cast sits between titleText and primaryAnimation, so a root
     * that is not a ConstraintLayout throws ClassCastException once the first two children are
     * found. Each missing branch reads the id again from ViewIds into a fresh local, so the
     * reported name equals the searched one.
     */
    public static PromoCardBinding bind(View rootView) { final int idCardView = ViewIds.cardView; MaterialCardView cardView = ViewBindings.findChildViewById(rootView, idCardView); if (cardView == null) { final int id = ViewIds.cardView; return throwMissingId(rootView, id); } final int idTitleText = ViewIds.titleText; TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, idTitleText); if (titleText == null) { final int id = ViewIds.titleText; return throwMissingId(rootView, id); } ConstraintLayout contentLayout = (ConstraintLayout) rootView; final int idPrimaryAnimation = ViewIds.primaryAnimation; LottieAnimationView primaryAnimation = ViewBindings.findChildViewById(rootView, idPrimaryAnimation); if (primaryAnimation == null) { final int id = ViewIds.primaryAnimation; return throwMissingId(rootView, id); } final int idSecondaryAnimation = ViewIds.secondaryAnimation; LottieAnimationView secondaryAnimation = ViewBindings.findChildViewById(rootView, idSecondaryAnimation); if (secondaryAnimation == null) { final int id = ViewIds.secondaryAnimation; return throwMissingId(rootView, id); } final int idIconImage = ViewIds.iconImage; ImageView iconImage = ViewBindings.findChildViewById(rootView, idIconImage); if (iconImage == null) { final int id = ViewIds.iconImage; return throwMissingId(rootView, id); } final int idLabelText = ViewIds.labelText; TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, idLabelText); if (labelText == null) { final int id = ViewIds.labelText; return throwMissingId(rootView, id); } return new PromoCardBinding(contentLayout, cardView, titleText, contentLayout, primaryAnimation, secondaryAnimation, iconImage, labelText); }

    /**
     * Always throws NullPointerException with the fixed prefix followed by the resource name. If
     * the id is unknown to the resources, Resources.NotFoundException is thrown instead.
     */
    private static PromoCardBinding throwMissingId(View rootView, final int missingId) { String message = rootView.getResources().getResourceName(missingId); throw new NullPointerException("Missing required view with ID: ".concat(message)); }

    /**
     * Inflates without attaching, so parent only supplies layout parameters. With attachToParent
     * true, the parent must be non-null and gets the view before bind checks it.
     */
    public static PromoCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) { final int layoutId = LayoutIds2.promoCard; View root = inflater.inflate(layoutId, parent, false); if (attachToParent) { parent.addView(root); } return bind(root); }

    public ConstraintLayout getRoot() { return rootView; }
}
