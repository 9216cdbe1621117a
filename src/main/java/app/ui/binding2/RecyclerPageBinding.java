/*
 * Binds a page that holds a FrameLayout, a RecyclerView and two included sub-layouts under a
 * ConstraintLayout root. For each include, bind first finds the include's root view by ID and then
 * hands it to the nested binding's own bind. The page binding therefore exposes
 * IncludedSearchBinding and IncludedListBinding objects rather than raw views. Any absent ID,
 * whether a top-level view or an include root, ends binding with a NullPointerException.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Lớp binding cho trang chứa RecyclerView và các include header/footer.
 */
public final class RecyclerPageBinding {
    public final RecyclerView recyclerView;
    public final FrameLayout contentFrame;
    /**
     * Nested binding created from the view that carries ViewIds.headerLayout; the header's
     * children are reached through this object.
     */
    public final IncludedSearchBinding headerLayout;
    public final IncludedListBinding footerLayout;
    private final ConstraintLayout rootView;

    private RecyclerPageBinding(ConstraintLayout rootView, FrameLayout contentFrame,
            IncludedSearchBinding headerLayout, IncludedListBinding footerLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.recyclerView = recyclerView;
    }

    public static RecyclerPageBinding bind(View view) {
        int resId;
        FrameLayout contentFrame = ViewBindings.findChildViewById(view, resId = ViewIds.contentFrame);
        if (contentFrame == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        View headerView = ViewBindings.findChildViewById(view, resId = ViewIds.headerLayout);
        if (headerView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        // Any exception from IncludedSearchBinding.bind propagates from here, before the footer
        // and the recycler view are checked.
        IncludedSearchBinding headerLayout = IncludedSearchBinding.bind(headerView);
        View footerView = ViewBindings.findChildViewById(view, resId = ViewIds.footerLayout);
        if (footerView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        IncludedListBinding footerLayout = IncludedListBinding.bind(footerView);
        // The recycler is read from ViewIds.pageRecyclerView, whereas ScrollContentBinding and
        // ScrollTextBinding read ViewIds.recyclerView; the two IDs are not interchangeable.
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, resId = ViewIds.pageRecyclerView);
        if (recyclerView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        return new RecyclerPageBinding((ConstraintLayout) view, contentFrame, headerLayout, footerLayout, recyclerView);
    }

    public static RecyclerPageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // viewGroup may be null only when attachToRoot is false, because otherwise addView is
        // called on it.
        View view = layoutInflater.inflate(LayoutIds2.recyclerPage, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
