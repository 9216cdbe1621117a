/*
 * Holds typed references to the views of one card layout so callers avoid repeated id lookups.
 * inflate builds the view tree and hands its root to bind. bind looks up four required children by
 * id in a fixed order and throws on the first one absent. Only when all four are found is the
 * instance created, with the root cast to ConstraintLayout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class CardImageBinding {

    /**
     * Kept private and exposed only through getRoot; it is the same view that was passed to bind.
     */
    private final ConstraintLayout rootView;

    public final FrameLayout frameContainer;

    public final ImageView iconImage;

    public final TextViewCustomFont titleText;

    public final CardView cardView;

    private CardImageBinding(
            ConstraintLayout rootView,
            FrameLayout frameContainer,
            ImageView iconImage,
            TextViewCustomFont titleText,
            CardView cardView) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.cardView = cardView;
    }

    /**
     * Every lookup reuses the single id variable so the failure path can report which id was
     * missing. findChildViewById searches below the given view and returns null rather than
     * throwing. Its generic result is cast to the declared type, so an id that maps to a different
     * widget class fails here with ClassCastException.
     */
    public static CardImageBinding bind(View view) {
        int id;

        id = ViewIds.cardFrame;
        FrameLayout frameContainer = ViewBindings.findChildViewById(view, id);
        if (frameContainer == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.cardIcon;
        ImageView iconImage = ViewBindings.findChildViewById(view, id);
        if (iconImage == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.cardTitle;
        TextViewCustomFont titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.cardView;
        CardView cardView = ViewBindings.findChildViewById(view, id);
        if (cardView == null) {
            return missingViewId(view, id);
        }

        // The cast runs only after every child is found, so a missing child is reported before a
        // root that is not a ConstraintLayout would raise ClassCastException.
        return new CardImageBinding(
                (ConstraintLayout) view, frameContainer, iconImage, titleText, cardView);
    }

    /**
     * The layout is always inflated with attachToParent false and then added by hand. parent is
     * still passed so the inflater can build the root's layout params from it. If attachToParent
     * is true, parent must be non-null or addView throws.
     */
    public static CardImageBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.cardImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Declared to return the binding only so that bind can write return missingViewId(...); it
     * never returns. The message carries the id's full resource name, resolved through the view's
     * Resources.
     */
    private static CardImageBinding missingViewId(View view, int id) {
        String name = view.getResources().getResourceName(id);
        NullPointerException npe =
                new NullPointerException("Missing required view with ID: ".concat(name));
        throw npe;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
