/*
 * Binds a scrolling panel layout: a ConstraintLayout root with two custom-font labels, a
 * RecyclerView, a FrameLayout container, a ScrollView, and an included top bar wrapped in
 * OverlayItemBinding. inflate builds it from LayoutIds.scrollPanel and hands the root to bind.
 * bind checks six IDs, the scroll-prefixed ones first and includedView last. It throws a
 * NullPointerException naming the first missing one before any instance exists. Field names differ
 * from their IDs, so use the ID in an error to find the view in the layout.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.viewlib.TextViewCustomFont;

import res.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ScrollPanelBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from ViewIds.scrollTitleText.
     */
    @NonNull
    public final TextViewCustomFont labelText;

    /**
     * Bound from ViewIds.scrollList.
     */
    @NonNull
    public final RecyclerView recyclerList;

    /**
     * Bound from ViewIds.scrollSubtitleText.
     */
    @NonNull
    public final TextViewCustomFont favoriteLabel;

    /**
     * nativeContainer is bound from scrollFrame, not from the frameContent ID used by
     * FrameContainerBinding.
     */
    @NonNull
    public final FrameLayout nativeContainer;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Uses ViewIds.includedView like the other bindings here, but in this layout the include is
     * wrapped in OverlayItemBinding.
     */
    @NonNull
    public final OverlayItemBinding topBar;

    /**
     * Private; bind is the only caller, once every view is found.
     */
    private ScrollPanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextViewCustomFont labelText, @NonNull RecyclerView recyclerList,
            @NonNull TextViewCustomFont favoriteLabel, @NonNull FrameLayout nativeContainer,
            @NonNull ScrollView scrollView, @NonNull OverlayItemBinding topBar) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.recyclerList = recyclerList;
        this.favoriteLabel = favoriteLabel;
        this.nativeContainer = nativeContainer;
        this.scrollView = scrollView;
        this.topBar = topBar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params only; the root is attached below only if attachToParent
        // is true.
        View root = inflater.inflate(LayoutIds.scrollPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollPanelBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the ID of the lookup that failed, so the message names the first absent view.
        // The included topBar is checked last, after all direct views have been found.
        missingId: {
            id = ViewIds.scrollTitleText;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null on a miss.
            TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }
            id = ViewIds.scrollList;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }
            id = ViewIds.scrollSubtitleText;
            TextViewCustomFont favoriteLabel = ViewBindings.findChildViewById(rootView, id);
            if (favoriteLabel == null) {
                break missingId;
            }
            id = ViewIds.scrollFrame;
            FrameLayout nativeContainer = ViewBindings.findChildViewById(rootView, id);
            if (nativeContainer == null) {
                break missingId;
            }
            id = ViewIds.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = ViewIds.includedView;
            View topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            // The topBar's own children are checked by OverlayItemBinding.bind, which throws its
            // own error if one is missing.
            OverlayItemBinding topBarBinding = OverlayItemBinding.bind(topBar);
            // The cast requires a ConstraintLayout root; any other root type throws
            // ClassCastException.
            return new ScrollPanelBinding((ConstraintLayout) rootView, labelText, recyclerList, favoriteLabel, nativeContainer, scrollView, topBarBinding);
        }
        // Example: with scrollView absent, the four lookups before it succeed, id is
        // ViewIds.scrollView on the break, and the message names that ID; includedView is never
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
