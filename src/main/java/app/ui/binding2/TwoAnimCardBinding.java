/*
 * Binds the two-animation card layout. It keeps the card container, an image, two Lottie
 * animations, a title text, a footer text and the root ConstraintLayout. inflate creates the
 * layout and passes the root to bind. bind looks up six ids in order and throws through
 * throwMissingId at the first missing one.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.google.android.material.card.MaterialCardView;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class TwoAnimCardBinding {
    private final ConstraintLayout rootView;
    public final MaterialCardView cardView;

    public final ImageView iconView;
    /**
     * Found at ViewIds.leadingView. endAnim comes from ViewIds.trailingView.
     */
    public final LottieAnimationView startAnim;
    public final LottieAnimationView endAnim;
    /**
     * Found at ViewIds.name.
     */
    public final TextViewCustomFont titleText;
    /**
     * Found at ViewIds.cardFooter.
     */
    public final TextViewCustomFont footerText;
    /**
     * Not looked up by id. bind sets it from the cast root.
     */
    public final ConstraintLayout contentLayout;

    private TwoAnimCardBinding(
            ConstraintLayout rootView,
            MaterialCardView cardView,
            ImageView iconView,
            LottieAnimationView startAnim,
            LottieAnimationView endAnim,
            TextViewCustomFont titleText,
            TextViewCustomFont footerText,
            ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.iconView = iconView;
        this.startAnim = startAnim;
        this.endAnim = endAnim;
        this.titleText = titleText;
        this.footerText = footerText;
        this.contentLayout = contentLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The cast happens after the card and title lookups, so a wrong root type surfaces only once
     * those two are found. Missing ids are checked in the order card, title, start, end, image,
     * footer.
     */
    public static TwoAnimCardBinding bind(View rootView) {
        int cardViewId = ViewIds.cardContainer;
        MaterialCardView cardView = ViewBindings.findChildViewById(rootView, cardViewId);
        if (cardView == null) return throwMissingId(rootView, cardViewId);

        int titleTextId = ViewIds.name;
        TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, titleTextId);
        if (titleText == null) return throwMissingId(rootView, titleTextId);

        // The root view doubles as the content layout
        ConstraintLayout root = (ConstraintLayout) rootView;

        int startAnimId = ViewIds.leadingView;
        LottieAnimationView startAnim = ViewBindings.findChildViewById(rootView, startAnimId);
        if (startAnim == null) return throwMissingId(rootView, startAnimId);

        int endAnimId = ViewIds.trailingView;
        LottieAnimationView endAnim = ViewBindings.findChildViewById(rootView, endAnimId);
        if (endAnim == null) return throwMissingId(rootView, endAnimId);

        int iconViewId = ViewIds.cardImage;
        ImageView iconView = ViewBindings.findChildViewById(rootView, iconViewId);
        if (iconView == null) return throwMissingId(rootView, iconViewId);

        int footerId = ViewIds.cardFooter;
        TextViewCustomFont footer = ViewBindings.findChildViewById(rootView, footerId);
        if (footer == null) return throwMissingId(rootView, footerId);

        // Arguments follow constructor order, which differs from lookup order. iconView comes
        // right after cardView, and the two animations precede the texts.
        return new TwoAnimCardBinding(
                root, cardView, iconView, startAnim, endAnim, titleText, footer, root);
    }

    /**
     * The inflater receives attachToParent false so it returns the layout root that bind casts.
     * addView then attaches it, which needs a non-null parent when asked.
     */
    public static TwoAnimCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.twoAnimCard, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Always throws a NullPointerException naming the id. It is typed to the binding only for
     * bind's return statements.
     */
    private static TwoAnimCardBinding throwMissingId(View root, int id) {
        String name = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
