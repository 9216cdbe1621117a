package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.viewlib.TextViewCustomFont;

import res.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Field names are positional, not based on IDs: textOne is headerText, textTwo is hintText,
 * textThree is labelText, textFour is footerText and dividerView is bottomDivider.
 */
public final class DetailPanelBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextViewCustomFont textOne;

    @NonNull
    public final TextViewCustomFont textTwo;

    @NonNull
    public final TextViewCustomFont textThree;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final TextViewCustomFont textFour;

    @NonNull
    public final View dividerView;

    /**
     * bottomBar is the included view wrapped in its own SettingsRowBinding. Its children are
     * reached through that binding.
     */
    @NonNull
    public final SettingsRowBinding bottomBar;

    private DetailPanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextViewCustomFont textOne, @NonNull TextViewCustomFont textTwo,
            @NonNull TextViewCustomFont textThree, @NonNull RecyclerView recyclerList,
            @NonNull TextViewCustomFont textFour, @NonNull View dividerView,
            @NonNull SettingsRowBinding bottomBar) {
        this.rootView = rootView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.recyclerList = recyclerList;
        this.textFour = textFour;
        this.dividerView = dividerView;
        this.bottomBar = bottomBar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.detailPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailPanelBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves the missing view's ID for the message. The
        // itemList ID is shared with TitledListBinding, and includedView with the other panel
        // layouts.
        missingId: {
            id = ViewIds.headerText;
            TextViewCustomFont textOne = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }
            id = ViewIds.hintText;
            TextViewCustomFont textTwo = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }
            id = ViewIds.labelText;
            TextViewCustomFont textThree = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }
            id = ViewIds.itemList;
            RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }
            id = ViewIds.footerText;
            TextViewCustomFont textFour = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }
            id = ViewIds.bottomDivider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            id = ViewIds.includedView;
            View bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }
            // A view missing inside the included bottom bar is reported by
            // SettingsRowBinding.bind, not by this method.
            SettingsRowBinding bottomBarBinding = SettingsRowBinding.bind(bottomBar);
            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new DetailPanelBinding((ConstraintLayout) rootView, textOne, textTwo, textThree, recyclerList, textFour, dividerView, bottomBarBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
