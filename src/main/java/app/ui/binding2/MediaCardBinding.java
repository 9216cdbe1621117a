/*
 * Holds the media-card layout's views, found by id under the root and wrapped in one object with
 * final fields. inflate builds the layout and hands the root to bind. bind checks twelve ids in
 * turn and stops at the first missing one through throwMissingId. It then assigns the found views
 * to the public fields by constructor position. Id-to-field assignment is positional, not
 * name-for-name, so the constructor call in bind shows which view each field holds.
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

public final class MediaCardBinding {
    private final ConstraintLayout rootView;
    public final MaterialCardView cardView;

    public final ImageView iconView;
    /**
     * Holds the view found at ViewIds.name.
     */
    public final TextViewCustomFont themeSalePercent;
    public final TextViewCustomFont descText;
    /**
     * icSaleOff comes from ViewIds.leadingView and icNew from ViewIds.trailingView.
     */
    public final LottieAnimationView icSaleOff;
    public final LottieAnimationView icNew;

    /**
     * Holds the view found at ViewIds.arrow.
     */
    public final ImageView themeSaleLightningIc;
    /**
     * Holds the view found at ViewIds.label.
     */
    public final TextViewCustomFont txtFree;

    /**
     * Holds the view found at ViewIds.check.
     */
    public final ImageView saleCoinIcon;
    /**
     * Holds the view found at ViewIds.logo.
     */
    public final ImageView coinIcon;
    /**
     * Holds the view found at ViewIds.price.
     */
    public final TextViewCustomFont creditText;
    /**
     * Holds the view found at ViewIds.detail.
     */
    public final TextViewCustomFont saleCreditText;

    /**
     * Several parameters share ImageView or TextViewCustomFont, so reordering them would still
     * compile but move views between fields.
     */
    private MediaCardBinding(
            ConstraintLayout rootView,
            MaterialCardView cardView,
            ImageView iconView,
            TextViewCustomFont themeSalePercent,
            TextViewCustomFont descText,
            LottieAnimationView icSaleOff,
            LottieAnimationView icNew,
            ImageView themeSaleLightningIc,
            TextViewCustomFont txtFree,
            ImageView saleCoinIcon,
            ImageView coinIcon,
            TextViewCustomFont creditText,
            TextViewCustomFont saleCreditText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.iconView = iconView;
        this.themeSalePercent = themeSalePercent;
        this.descText = descText;
        this.icSaleOff = icSaleOff;
        this.icNew = icNew;
        this.themeSaleLightningIc = themeSaleLightningIc;
        this.txtFree = txtFree;
        this.saleCoinIcon = saleCoinIcon;
        this.coinIcon = coinIcon;
        this.creditText = creditText;
        this.saleCreditText = saleCreditText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Checks run as icon, name, the two animations, description, card, then logo, check, price,
     * arrow, label and detail. The first absent id is the one reported. The root must be a
     * ConstraintLayout for the final cast.
     */
    public static MediaCardBinding bind(View rootView) {
        int iconId = ViewIds.cardIcon;
        ImageView icon = ViewBindings.findChildViewById(rootView, iconId);
        if (icon == null) return throwMissingId(rootView, iconId);

        int nameId = ViewIds.name;
        TextViewCustomFont name = ViewBindings.findChildViewById(rootView, nameId);
        if (name == null) return throwMissingId(rootView, nameId);

        int icSaleOffId = ViewIds.leadingView;
        LottieAnimationView icSaleOff = ViewBindings.findChildViewById(rootView, icSaleOffId);
        if (icSaleOff == null) return throwMissingId(rootView, icSaleOffId);

        int icNewId = ViewIds.trailingView;
        LottieAnimationView icNew = ViewBindings.findChildViewById(rootView, icNewId);
        if (icNew == null) return throwMissingId(rootView, icNewId);

        int descId = ViewIds.description;
        TextViewCustomFont desc = ViewBindings.findChildViewById(rootView, descId);
        if (desc == null) return throwMissingId(rootView, descId);

        int cardId = ViewIds.card;
        MaterialCardView card = ViewBindings.findChildViewById(rootView, cardId);
        if (card == null) return throwMissingId(rootView, cardId);

        int logoId = ViewIds.logo;
        ImageView logo = ViewBindings.findChildViewById(rootView, logoId);
        if (logo == null) return throwMissingId(rootView, logoId);

        int checkId = ViewIds.check;
        ImageView check = ViewBindings.findChildViewById(rootView, checkId);
        if (check == null) return throwMissingId(rootView, checkId);

        int priceId = ViewIds.price;
        TextViewCustomFont price = ViewBindings.findChildViewById(rootView, priceId);
        if (price == null) return throwMissingId(rootView, priceId);

        int arrowId = ViewIds.arrow;
        ImageView arrow = ViewBindings.findChildViewById(rootView, arrowId);
        if (arrow == null) return throwMissingId(rootView, arrowId);

        int labelId = ViewIds.label;
        TextViewCustomFont label = ViewBindings.findChildViewById(rootView, labelId);
        if (label == null) return throwMissingId(rootView, labelId);

        int detailId = ViewIds.detail;
        TextViewCustomFont detail = ViewBindings.findChildViewById(rootView, detailId);
        if (detail == null) return throwMissingId(rootView, detailId);

        // Arguments follow the constructor's parameter order, not the lookup order above. For
        // example, arrow fills themeSaleLightningIc, check fills saleCoinIcon and logo fills
        // coinIcon.
        return new MediaCardBinding(
                (ConstraintLayout) rootView,
                card,
                icon,
                name,
                desc,
                icSaleOff,
                icNew,
                arrow,
                label,
                check,
                logo,
                price,
                detail);
    }

    /**
     * The inflater gets attachToParent false so its result is the layout root that bind casts.
     * Attaching to parent is done afterwards with addView.
     */
    public static MediaCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.mediaCard, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Always throws a NullPointerException with the id's resource name. It is typed to the binding
     * only so bind can return its call.
     */
    private static MediaCardBinding throwMissingId(View root, int id) {
        String name = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
