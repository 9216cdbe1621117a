/*
 * Holds direct references to the card-frame layout's views so callers do not repeat id lookups.
 * inflate builds the layout and hands its root to bind. bind finds each required child by id and
 * throws through throwMissingId at the first one that is absent. Only when all are found does it
 * call the private constructor. The root is cast to ConstraintLayout and serves as both getRoot()
 * and innerLayout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.google.android.material.card.MaterialCardView;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class CardFrameBinding {
    /**
     * Kept private and exposed only through getRoot(). bind stores the same object in innerLayout.
     */
    private final ConstraintLayout rootView;

    public final MaterialCardView cardView;
    public final FrameLayout frameView;
    public final ConstraintLayout innerLayout;
    public final ImageView iconView;
    public final TextViewCustomFont nameText;
    /**
     * Bound to the view found at ViewIds.leadingView.
     */
    public final TextView valueText;

    private CardFrameBinding(
            ConstraintLayout rootView,
            MaterialCardView cardView,
            FrameLayout frameView,
            TextViewCustomFont nameText,
            ConstraintLayout innerLayout,
            TextView valueText,
            ImageView iconView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.frameView = frameView;
        this.nameText = nameText;
        this.innerLayout = innerLayout;
        this.valueText = valueText;
        this.iconView = iconView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in a fixed order, and the first id not found among the root's descendants ends
     * the call with an exception, so the message names only that first absent view. rootView must
     * be a ConstraintLayout, or the cast throws ClassCastException.
     */
    public static CardFrameBinding bind(View rootView) {
        int cardViewId = ViewIds.cardContainer;
        MaterialCardView cv = ViewBindings.findChildViewById(rootView, cardViewId);
        if (cv == null) return throwMissingId(rootView, cardViewId);

        int frameId = ViewIds.frame;
        FrameLayout fr = ViewBindings.findChildViewById(rootView, frameId);
        if (fr == null) return throwMissingId(rootView, frameId);

        int nameId = ViewIds.cardName;
        TextViewCustomFont tvName = ViewBindings.findChildViewById(rootView, nameId);
        if (tvName == null) return throwMissingId(rootView, nameId);

        // The root view doubles as the inner layout
        ConstraintLayout root = (ConstraintLayout) rootView;

        int valueId = ViewIds.leadingView;
        TextView tvValue = ViewBindings.findChildViewById(rootView, valueId);
        if (tvValue == null) return throwMissingId(rootView, valueId);

        int iconId = ViewIds.cardImage;
        ImageView ivIcon = ViewBindings.findChildViewById(rootView, iconId);
        if (ivIcon == null) return throwMissingId(rootView, iconId);

        return new CardFrameBinding(root, cv, fr, tvName, root, tvValue, ivIcon);
    }

    /**
     * Inflates against parent with attachToParent false. This lets the parent supply layout params
     * while inflate still returns the layout's own root, which is what bind expects. Attaching is
     * then done by addView, which needs a non-null parent when attachToParent is true.
     */
    public static CardFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.cardFrame, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Declared to return the binding type only so bind can write return throwMissingId(...). It
     * always throws. getResourceName gives the package:type/entry form used in the message.
     */
    private static CardFrameBinding throwMissingId(View root, int id) {
        String name = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
