/*
 * Binds a ConstraintLayout root that holds a ScrollView, a FrameLayout, a RecyclerView and two
 * includes. The header include is wrapped as IncludedSearchBinding and the footer as
 * FourIconsBinding. bind performs five lookups, builds each nested binding right after finding its
 * include root, and returns only when every lookup succeeds. Several field names differ from the
 * IDs they come from, so the mapping in bind is the reference for which view is which.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Lớp binding cho layout cuộn nội dung với các phần header/footer.
 */
public final class ScrollContentBinding {
    /**
     * Comes from ViewIds.contentFrame, the same ID that RecyclerPageBinding reads into
     * contentFrame.
     */
    public final FrameLayout noItemContainer;
    public final IncludedSearchBinding headerLayout;
    /**
     * Nested binding built over the view with ViewIds.footerLayout. RecyclerPageBinding binds that
     * same ID as an IncludedListBinding, so each layout must place there the include its binding
     * class expects.
     */
    public final FourIconsBinding progressItem;
    /**
     * Resolved from ViewIds.scrollView.
     */
    public final ScrollView errorScroll;
    public final RecyclerView recyclerView;
    private final ConstraintLayout rootView;

    private ScrollContentBinding(ConstraintLayout rootView, ScrollView errorScroll, FrameLayout noItemContainer,
            IncludedSearchBinding headerLayout, FourIconsBinding progressItem, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.errorScroll = errorScroll;
        this.noItemContainer = noItemContainer;
        this.headerLayout = headerLayout;
        this.progressItem = progressItem;
        this.recyclerView = recyclerView;
    }

    public static ScrollContentBinding bind(View view) {
        int resId;
        ScrollView errorScroll = ViewBindings.findChildViewById(view, resId = ViewIds.scrollView);
        if (errorScroll == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        FrameLayout noItemContainer = ViewBindings.findChildViewById(view, resId = ViewIds.contentFrame);
        if (noItemContainer == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        View headerView = ViewBindings.findChildViewById(view, resId = ViewIds.headerLayout);
        if (headerView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        IncludedSearchBinding headerLayout = IncludedSearchBinding.bind(headerView);
        View progressItemView = ViewBindings.findChildViewById(view, resId = ViewIds.footerLayout);
        if (progressItemView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        FourIconsBinding progressItem = FourIconsBinding.bind(progressItemView);
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, resId = ViewIds.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        // The constructor takes errorScroll before noItemContainer, reversing the field order.
        // Swapping them would not compile, because a FrameLayout cannot fill the ScrollView slot.
        return new ScrollContentBinding((ConstraintLayout) view, errorScroll, noItemContainer, headerLayout, progressItem,
                recyclerView);
    }

    public static ScrollContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Follows the same attach pattern as the other bindings: inflate detached, add by hand
        // when attachToRoot is true, then bind.
        View view = layoutInflater.inflate(LayoutIds2.scrollContent, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
