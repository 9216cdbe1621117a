/*
 * Binds the card preview layout. inflate builds it from LayoutIds2.cardPreview, and bind looks up
 * the card, one animation and an icon, with the root itself serving as contentLayout. A missing
 * child stops binding with a NullPointerException that names that id.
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
import com.google.android.material.card.MaterialCardView;

public final class CardPreviewBinding {
    /**
     * Same object as contentLayout; both come from casting the view given to bind.
     */
    private final ConstraintLayout rootView;
    public final MaterialCardView cardView;
    public final ConstraintLayout contentLayout;
    public final LottieAnimationView animationView;
    public final ImageView iconImage;

    private CardPreviewBinding(ConstraintLayout rootView, MaterialCardView cardView, ConstraintLayout contentLayout, LottieAnimationView animationView, ImageView iconImage) { this.rootView = rootView; this.cardView = cardView; this.contentLayout = contentLayout; this.animationView = animationView; this.iconImage = iconImage; }

    /**
     * The root is cast to ConstraintLayout between the card lookup and the animation lookup, so a
     * wrong root type surfaces as ClassCastException only if the card was found. animationView is
     * looked up under ViewIds.primaryAnimation.
     */
    public static CardPreviewBinding bind(View rootView) { final int idCardView = ViewIds.cardView; MaterialCardView cardView = ViewBindings.findChildViewById(rootView, idCardView); if (cardView == null) { final int id = ViewIds.cardView; return throwMissingId(rootView, id); } ConstraintLayout contentLayout = (ConstraintLayout) rootView; final int idPrimaryAnimation = ViewIds.primaryAnimation; LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, idPrimaryAnimation); if (animationView == null) { final int id = ViewIds.primaryAnimation; return throwMissingId(rootView, id); } final int idIconImage = ViewIds.iconImage; ImageView iconImage = ViewBindings.findChildViewById(rootView, idIconImage); if (iconImage == null) { final int id = ViewIds.iconImage; return throwMissingId(rootView, id); } return new CardPreviewBinding(contentLayout, cardView, contentLayout, animationView, iconImage); }

    /**
     * Always throws NullPointerException naming the missing id. The binding return type only lets
     * bind end a branch with return.
     */
    private static CardPreviewBinding throwMissingId(View rootView, final int missingId) { String message = rootView.getResources().getResourceName(missingId); throw new NullPointerException("Missing required view with ID: ".concat(message)); }

    /**
     * attachToParent true needs a non-null parent, and the view is attached before bind runs.
     */
    public static CardPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) { final int layoutId = LayoutIds2.cardPreview; View root = inflater.inflate(layoutId, parent, false); if (attachToParent) { parent.addView(root); } return bind(root); }

    public ConstraintLayout getRoot() { return rootView; }
}
