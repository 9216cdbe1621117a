/*
 * Binds a panel of seven views under a ConstraintLayout root: two FrameLayouts, an ImageView, a
 * plain View and three custom-font text views. bind() takes an inflated root, resolves the ids one
 * after another and builds the holder only when each lookup succeeds; otherwise it throws for the
 * first missing id. The holder keeps the views in public final fields and returns the root from
 * getRoot().
 */
package app.ui.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

import resources.ViewIds;

public final class PlayerPanelBinding {
    private final ConstraintLayout rootView;
    /**
     * Field names and ids differ: backButton is ViewIds.container, dividerView is overlay,
     * dateText and timeText are primaryText and secondaryText, moreButton and moreIcon are action
     * and actionIcon, editButton is badge.
     */
    public final FrameLayout backButton;
    public final View dividerView;
    public final TextViewCustomFont dateText;
    public final TextViewCustomFont timeText;
    public final FrameLayout moreButton;
    public final ImageView moreIcon;
    public final TextViewCustomFont editButton;

    private PlayerPanelBinding(
        ConstraintLayout rootView,
        FrameLayout backButton,
        View dividerView,
        TextViewCustomFont dateText,
        TextViewCustomFont timeText,
        FrameLayout moreButton,
        ImageView moreIcon,
        TextViewCustomFont editButton
    ) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.dividerView = dividerView;
        this.dateText = dateText;
        this.timeText = timeText;
        this.moreButton = moreButton;
        this.moreIcon = moreIcon;
        this.editButton = editButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PlayerPanelBinding bind(View root) {
        // Order matters only for error reporting; with container and overlay both absent, the
        // exception names container because the chain stops there.
        int id = ViewIds.container;
        FrameLayout backButton = ViewBindings.findChildViewById(root, id);
        if (backButton == null) {
        } else {
            id = ViewIds.overlay;
            View dividerView = ViewBindings.findChildViewById(root, id);
            if (dividerView == null) {
            } else {
                id = ViewIds.primaryText;
                TextViewCustomFont dateText = ViewBindings.findChildViewById(root, id);
                if (dateText == null) {
                } else {
                    id = ViewIds.secondaryText;
                    TextViewCustomFont timeText = ViewBindings.findChildViewById(root, id);
                    if (timeText == null) {
                    } else {
                        id = ViewIds.action;
                        FrameLayout moreButton = ViewBindings.findChildViewById(root, id);
                        if (moreButton == null) {
                        } else {
                            id = ViewIds.actionIcon;
                            ImageView moreIcon = ViewBindings.findChildViewById(root, id);
                            if (moreIcon == null) {
                            } else {
                                id = ViewIds.badge;
                                TextViewCustomFont editButton = ViewBindings.findChildViewById(root, id);
                                if (editButton == null) {
                                } else {
                                    // Argument order must match the parameter list; several
                                    // arguments share a type, so a swap would still compile and
                                    // bind the wrong view.
                                    return new PlayerPanelBinding((ConstraintLayout) root, backButton, dividerView, dateText, timeText, moreButton, moreIcon, editButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last id tried, e.g. ViewIds.action if moreButton alone was missing.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
