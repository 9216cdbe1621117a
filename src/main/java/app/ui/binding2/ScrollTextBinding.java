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
    public final TextViewCustomFont filter;
    private final ConstraintLayout rootView;

    private ScrollTextBinding(ConstraintLayout rootView, ScrollView scrollView, TextViewCustomFont titleText,
            FrameLayout contentFrame, IncludedSearchBinding headerLayout, FourIconsBinding footerLayout,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.errorScroll = scrollView;
        this.filter = titleText;
        this.noItemContainer = contentFrame;
        this.headerLayout = headerLayout;
        this.progressItem = footerLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * Like ScrollContentBinding, with a title added. All six lookups are required, and the first
     * missing ID is named. The root must be a ConstraintLayout.
     */
    public static ScrollTextBinding bind(View view) {
        int resId;
        ScrollView scrollView = ViewBindings.findChildViewById(view, resId = ViewIds.scrollView);
        if (scrollView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        // scrollTitleText is separate from the title IDs of the settings and list-item layouts. It
        // must resolve to a TextViewCustomFont.
        TextViewCustomFont titleText = ViewBindings.findChildViewById(view, resId = ViewIds.scrollTitleText);
        if (titleText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        FrameLayout contentFrame = ViewBindings.findChildViewById(view, resId = ViewIds.contentFrame);
        if (contentFrame == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        // Each include is checked for presence first, then bound by its own binding class.
        // Failures there propagate unchanged.
        View headerView = ViewBindings.findChildViewById(view, resId = ViewIds.headerLayout);
        if (headerView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        IncludedSearchBinding headerLayout = IncludedSearchBinding.bind(headerView);
        View footerView = ViewBindings.findChildViewById(view, resId = ViewIds.footerLayout);
        if (footerView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        FourIconsBinding footerLayout = FourIconsBinding.bind(footerView);
        // Shares the recyclerView ID with ScrollContentBinding. RecyclerPageBinding uses
        // pageRecyclerView instead.
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, resId = ViewIds.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        return new ScrollTextBinding((ConstraintLayout) view, scrollView, titleText, contentFrame, headerLayout,
                footerLayout, recyclerView);
    }

    /**
     * Inflates detached so bind sees this layout's root, then attaches only on request. A null
     * viewGroup requires attachToRoot false.
     */
    public static ScrollTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        View view = layoutInflater.inflate(LayoutIds2.scrollText, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
