/*
 * Binds the same structure that ScrollContentBinding reads, plus one TextViewCustomFont exposed as
 * filter. That structure is a ScrollView, a FrameLayout, header and footer includes and a
 * RecyclerView under a ConstraintLayout root. bind checks six IDs in order: scroll view, title
 * text, content frame, header, footer, recycler view. It wraps the two includes in
 * IncludedSearchBinding and FourIconsBinding as it goes. A layout therefore satisfies this binding
 * only if it carries scrollTitleText in addition to everything ScrollContentBinding needs.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.viewlib.TextViewCustomFont;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Lớp binding cho layout có ScrollView chứa TextView và RecyclerView.
 */
public final class ScrollTextBinding {
    public final FrameLayout noItemContainer;
    public final IncludedSearchBinding headerLayout;
    public final FourIconsBinding progressItem;
    public final ScrollView errorScroll;
    public final RecyclerView recyclerView;
    /**
     * Holds the view found under ViewIds.scrollTitleText.
     */
    public final TextViewCustomFont filter;
    private final ConstraintLayout rootView;

    private ScrollTextBinding(ConstraintLayout rootView, ScrollView errorScroll, TextViewCustomFont filter,
            FrameLayout noItemContainer, IncludedSearchBinding headerLayout, FourIconsBinding progressItem,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.errorScroll = errorScroll;
        this.filter = filter;
        this.noItemContainer = noItemContainer;
        this.headerLayout = headerLayout;
        this.progressItem = progressItem;
        this.recyclerView = recyclerView;
    }

    public static ScrollTextBinding bind(View view) {
        int resId;
        ScrollView errorScroll = ViewBindings.findChildViewById(view, resId = ViewIds.scrollView);
        if (errorScroll == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        // This is checked right after the scroll view, so a layout that lacks both this text and
        // the content frame reports scrollTitleText.
        TextViewCustomFont filter = ViewBindings.findChildViewById(view, resId = ViewIds.scrollTitleText);
        if (filter == null) {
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
        // The footer's include root is handed to FourIconsBinding.bind. Anything that call throws
        // is not caught here and leaves this bind without a result.
        FourIconsBinding progressItem = FourIconsBinding.bind(progressItemView);
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, resId = ViewIds.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        // ScrollView extends FrameLayout, so errorScroll would also fit the noItemContainer slot;
        // keep each argument in its own position.
        return new ScrollTextBinding((ConstraintLayout) view, errorScroll, filter, noItemContainer, headerLayout,
                progressItem, recyclerView);
    }

    public static ScrollTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        View view = layoutInflater.inflate(LayoutIds2.scrollText, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the ConstraintLayout that was passed to bind.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
