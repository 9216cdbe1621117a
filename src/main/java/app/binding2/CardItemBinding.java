/*
 * Gives typed access to the views of the settings_item_card layout. inflate builds the view tree
 * from that layout and hands its root to bind. bind looks up eight required children in a fixed
 * order, wraps the included panel in its own TitleRowBinding, and only then calls the private
 * constructor. A binding therefore exists only when every required view was found; any gap ends in
 * an exception naming the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;

public final class CardItemBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final AppCompatButton secondaryButton;

    /**
     * Holds the included panel wrapped in its own binding rather than as a bare View.
     */
    @NonNull
    public final TitleRowBinding includedPanel;

    private CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
            @NonNull AppCompatButton actionButton, @NonNull View divider,
            @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView titleText,
            @NonNull FrameLayout frameContainer, @NonNull AppCompatButton secondaryButton,
            @NonNull TitleRowBinding includedPanel) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.actionButton = actionButton;
        this.divider = divider;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.frameContainer = frameContainer;
        this.secondaryButton = secondaryButton;
        this.includedPanel = includedPanel;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets attachToRoot false, so it returns the inflated root rather than
        // the parent, and that root is what bind must receive; passing parent still lets the
        // inflater build layout params from it.
        View root = inflater.inflate(R.layout.settings_item_card, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with the id of the missing view.
        int id;
        missingId: {
            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.action_button;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.card_icon_image;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.card_title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.frame_layout;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.secondary_button;
            AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.included_panel;
            View includedPanel = ViewBindings.findChildViewById(rootView, id);
            if (includedPanel == null) {
                break missingId;
            }
            // The panel is looked up as a plain View and then passed to TitleRowBinding.bind, so
            // the outer binding keeps that nested binding instead of the View.
            TitleRowBinding binding_includedPanel = TitleRowBinding.bind(includedPanel);

            // The root is cast only after all lookups pass; a layout whose root is not a
            // ConstraintLayout fails here with ClassCastException, not with the missing-view
            // message.
            return new CardItemBinding((ConstraintLayout) rootView, cardView, actionButton, divider,
                    iconImage, titleText, frameContainer, secondaryButton, binding_includedPanel);
        }
        // id still holds the lookup that failed, and getResourceName turns it into a
        // package:id/entry name. If card_view and divider are both absent, only card_view is
        // reported, because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
