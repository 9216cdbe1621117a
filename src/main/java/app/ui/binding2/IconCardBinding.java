/*
 * Gives typed access to the icon card layout. inflate builds the tree from LayoutIds2.iconCard and
 * calls bind. bind looks up two icons, a row, a title and a card by id and stores them with the
 * root cast to ConstraintLayout. The first absent id ends binding through throwMissingId.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.google.android.material.card.MaterialCardView;

public final class IconCardBinding {
    private final ConstraintLayout rootView;
    /**
     * Found under ViewIds.startIcon.
     */
    public final ImageView leadingIcon;
    public final LinearLayout rowLayout;
    public final TextViewCustomFont titleText;
    /**
     * Found under ViewIds.iconCard, not ViewIds.cardView.
     */
    public final MaterialCardView cardView;
    /**
     * Found under ViewIds.endIcon.
     */
    public final ImageView trailingIcon;

    private IconCardBinding(ConstraintLayout rootView, ImageView leadingIcon, LinearLayout rowLayout, TextViewCustomFont titleText, MaterialCardView cardView, ImageView trailingIcon) { this.rootView = rootView; this.leadingIcon = leadingIcon; this.rowLayout = rowLayout; this.titleText = titleText; this.cardView = cardView; this.trailingIcon = trailingIcon; }

    /**
     * The order of lookups decides which id is reported: startIcon, rowLayout, titleText,
     * iconCard, endIcon. Each missing branch reuses the local id variable, so the message names
     * exactly the id that was searched. The cast to ConstraintLayout runs last.
     */
    public static IconCardBinding bind(View rootView) { final int idStartIcon = ViewIds.startIcon; ImageView leadingIcon = ViewBindings.findChildViewById(rootView, idStartIcon); if (leadingIcon == null) { return throwMissingId(rootView, idStartIcon); } final int idRowLayout = ViewIds.rowLayout; LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, idRowLayout); if (rowLayout == null) { return throwMissingId(rootView, idRowLayout); } final int idTitleText = ViewIds.titleText; TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, idTitleText); if (titleText == null) { return throwMissingId(rootView, idTitleText); } final int idIconCard = ViewIds.iconCard; MaterialCardView cardView = ViewBindings.findChildViewById(rootView, idIconCard); if (cardView == null) { return throwMissingId(rootView, idIconCard); } final int idEndIcon = ViewIds.endIcon; ImageView trailingIcon = ViewBindings.findChildViewById(rootView, idEndIcon); if (trailingIcon == null) { return throwMissingId(rootView, idEndIcon); } return new IconCardBinding((ConstraintLayout) rootView, leadingIcon, rowLayout, titleText, cardView, trailingIcon); }

    /**
     * Throws NullPointerException carrying the resource name of missingId. The return type exists
     * only so bind can put return in front of the call.
     */
    private static IconCardBinding throwMissingId(View rootView, final int missingId) { String message = rootView.getResources().getResourceName(missingId); throw new NullPointerException("Missing required view with ID: ".concat(message)); }

    /**
     * A null parent works only with attachToParent false. With true, the view is added to parent
     * before bind runs.
     */
    public static IconCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) { final int layoutId = LayoutIds2.iconCard; View root = inflater.inflate(layoutId, parent, false); if (attachToParent) { parent.addView(root); } return bind(root); }

    public ConstraintLayout getRoot() { return rootView; }
}
