/*
 * Holds typed references to the views of the detail panel layout so callers need no lookups of
 * their own. inflate builds the layout from LayoutIds.detailPanel and hands the new root to bind.
 * bind finds each required child by ID and throws a NullPointerException naming the first absent
 * ID; only when every view is found does it build the instance. The included top bar is wrapped in
 * a SettingsRowBinding, and that binding, not the raw view, is stored. All fields are final and
 * set once in the private constructor, so an instance exists only when every lookup succeeded.
 */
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
 * Field names follow the gallery grid screens: emptyText is headerText, textTwo (the title) is hintText,
 * noPermission is labelText, accessButton is footerText and dividerView is bottomDivider.
 */
public final class DetailPanelBinding {
    /**
     * The layout root, cast to ConstraintLayout in bind; getRoot is its only accessor.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextViewCustomFont emptyText;

    @NonNull
    public final TextViewCustomFont textTwo;

    @NonNull
    public final TextViewCustomFont noPermission;

    @NonNull
    public final RecyclerView grid;

    @NonNull
    public final TextViewCustomFont accessButton;

    @NonNull
    public final View dividerView;

    /**
     * topBar is the included view wrapped in its own SettingsRowBinding. Its children are
     * reached through that binding.
     */
    @NonNull
    public final SettingsRowBinding topBar;

    /**
     * Private, so instances come only from bind, after every lookup has returned a view.
     */
    private DetailPanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextViewCustomFont emptyText, @NonNull TextViewCustomFont textTwo,
            @NonNull TextViewCustomFont noPermission, @NonNull RecyclerView grid,
            @NonNull TextViewCustomFont accessButton, @NonNull View dividerView,
            @NonNull SettingsRowBinding topBar) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.textTwo = textTwo;
        this.noPermission = noPermission;
        this.grid = grid;
        this.accessButton = accessButton;
        this.dividerView = dividerView;
        this.topBar = topBar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params that fit
        // parent without adding the view yet; adding happens below, and only when asked.
        View root = inflater.inflate(LayoutIds.detailPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both paths end in bind, so the same view checks run for freshly inflated roots and for
        // roots passed to bind directly.
        return bind(root);
    }

    @NonNull
    public static DetailPanelBinding bind(@NonNull View rootView) {
        // id is set just before each lookup so that, after a break, it still holds the ID of the
        // view that was not found.
        int id;
        // Each failed lookup breaks out of this labelled block to the shared error path below;
        // only a full run reaches the return.
        missingId: {
            id = ViewIds.headerText;
            // findChildViewById searches below rootView, not rootView itself, and returns null
            // when nothing matches.
            TextViewCustomFont emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            id = ViewIds.hintText;
            TextViewCustomFont textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }
            id = ViewIds.labelText;
            TextViewCustomFont noPermission = ViewBindings.findChildViewById(rootView, id);
            if (noPermission == null) {
                break missingId;
            }
            id = ViewIds.itemList;
            RecyclerView grid = ViewBindings.findChildViewById(rootView, id);
            if (grid == null) {
                break missingId;
            }
            id = ViewIds.footerText;
            TextViewCustomFont accessButton = ViewBindings.findChildViewById(rootView, id);
            if (accessButton == null) {
                break missingId;
            }
            id = ViewIds.bottomDivider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            // includedView marks the root of the included layout; finding it here only proves the
            // include is present.
            id = ViewIds.includedView;
            View topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            // The included view is handed to SettingsRowBinding.bind, and the resulting binding is
            // what gets stored as topBar.
            SettingsRowBinding topBarBinding = SettingsRowBinding.bind(topBar);
            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new DetailPanelBinding((ConstraintLayout) rootView, emptyText, textTwo, noPermission, grid, accessButton, dividerView, topBarBinding);
        }
        // getResourceName turns the int ID into its full resource name (package, type and entry)
        // for the message, and throws Resources.NotFoundException if these resources do not know
        // the ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
