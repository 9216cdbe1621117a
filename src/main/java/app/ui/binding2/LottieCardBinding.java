/*
 * Exposes a card layout through fields named by position: a MaterialCardView, two
 * LottieAnimationView animations, five images and five custom-font texts. bind resolves thirteen
 * child ids in order and throws NullPointerException for the first absent one. contentLayout is
 * not looked up at all but is taken from the root itself. inflate creates the lottieCard layout
 * and passes its root to bind.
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

public final class LottieCardBinding {

    private final ConstraintLayout rootView;

    public final MaterialCardView cardView;

    public final ImageView imageOne;

    public final TextViewCustomFont titleText;

    /**
     * Same object as rootView, not a separate child, so changes made through it apply to the
     * card's root.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Animation widget from the Lottie library; this binding only holds the reference and starts
     * nothing.
     */
    public final LottieAnimationView lottieOne;

    public final ImageView imageTwo;

    public final LottieAnimationView lottieTwo;

    public final ImageView imageThree;

    public final ImageView imageFour;

    public final TextViewCustomFont textTwo;

    public final ImageView imageFive;

    public final TextViewCustomFont textThree;

    public final TextViewCustomFont textFour;

    public final TextViewCustomFont textFive;

    private LottieCardBinding(
            ConstraintLayout rootView,
            MaterialCardView cardView,
            ImageView imageOne,
            TextViewCustomFont titleText,
            ConstraintLayout contentLayout,
            LottieAnimationView lottieOne,
            ImageView imageTwo,
            LottieAnimationView lottieTwo,
            ImageView imageThree,
            ImageView imageFour,
            TextViewCustomFont textTwo,
            ImageView imageFive,
            TextViewCustomFont textThree,
            TextViewCustomFont textFour,
            TextViewCustomFont textFive) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.imageOne = imageOne;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.lottieOne = lottieOne;
        this.imageTwo = imageTwo;
        this.lottieTwo = lottieTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.textTwo = textTwo;
        this.imageFive = imageFive;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
    }

    /**
     * The fields are numbered rather than named by role, so the id each one comes from is the only
     * link to its place in the layout. Keep the id and field pairs below in step when editing the
     * layout.
     */
    public static LottieCardBinding bind(View view) {
        int id;

        id = ViewIds.lottieCard;
        MaterialCardView cardView = ViewBindings.findChildViewById(view, id);
        if (cardView == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.lottieImageOne;
        ImageView imageOne = ViewBindings.findChildViewById(view, id);
        if (imageOne == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.lottieTitle;
        TextViewCustomFont titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            return missingViewId(view, id);
        }

        // The root view itself serves as the content layout.
        ConstraintLayout contentLayout = (ConstraintLayout) view;

        // The root cast above runs before the remaining lookups, so a root of the wrong type
        // throws ClassCastException ahead of any later missing-id error.
        id = ViewIds.lottieOne;
        LottieAnimationView lottieOne = ViewBindings.findChildViewById(view, id);
        if (lottieOne == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.lottieImageTwo;
        ImageView imageTwo = ViewBindings.findChildViewById(view, id);
        if (imageTwo == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.lottieTwo;
        LottieAnimationView lottieTwo = ViewBindings.findChildViewById(view, id);
        if (lottieTwo == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.lottieImageThree;
        ImageView imageThree = ViewBindings.findChildViewById(view, id);
        if (imageThree == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.lottieImageFour;
        ImageView imageFour = ViewBindings.findChildViewById(view, id);
        if (imageFour == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.lottieTextTwo;
        TextViewCustomFont textTwo = ViewBindings.findChildViewById(view, id);
        if (textTwo == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.lottieImageFive;
        ImageView imageFive = ViewBindings.findChildViewById(view, id);
        if (imageFive == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.lottieTextThree;
        TextViewCustomFont textThree = ViewBindings.findChildViewById(view, id);
        if (textThree == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.lottieTextFour;
        TextViewCustomFont textFour = ViewBindings.findChildViewById(view, id);
        if (textFour == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.lottieTextFive;
        TextViewCustomFont textFive = ViewBindings.findChildViewById(view, id);
        if (textFive == null) {
            return missingViewId(view, id);
        }

        // rootView and contentLayout receive the same instance; the constructor keeps both
        // references.
        return new LottieCardBinding(
                (ConstraintLayout) view,
                cardView,
                imageOne,
                titleText,
                contentLayout,
                lottieOne,
                imageTwo,
                lottieTwo,
                imageThree,
                imageFour,
                textTwo,
                imageFive,
                textThree,
                textFour,
                textFive);
    }

    /**
     * Inflates without attaching through the inflater, adds the root to parent only when asked,
     * then binds. A bind failure therefore leaves an attached root behind.
     */
    public static LottieCardBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.lottieCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Never returns; the return type exists only for the return missingViewId(...) form in bind.
     */
    private static LottieCardBinding missingViewId(View view, int id) {
        String name = view.getResources().getResourceName(id);
        NullPointerException npe =
                new NullPointerException("Missing required view with ID: ".concat(name));
        throw npe;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
