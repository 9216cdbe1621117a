/*
 * Binds a screen that holds a LinearLayout, a RecyclerView, a frame, a title and two included
 * sub-layouts. bind resolves the four plain views first. For each include, it finds the root by id
 * and delegates to IncludedSearchBinding.bind or FourIconsBinding.bind. It throws on the first id
 * not found. inflate creates the tree from linearRecycler and passes its root to bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class LinearRecyclerBinding {

    private final ConstraintLayout rootView;

    public final LinearLayout linearContainer;

    public final RecyclerView recyclerView;

    public final FrameLayout errorContainer;

    public final TextViewCustomFont titleText;

    /**
     * Nested binding over the include whose id is headerLayout, not a raw view.
     */
    public final IncludedSearchBinding headerLayout;

    /**
     * Nested binding over the include whose id is fourIcons.
     */
    public final FourIconsBinding progressItem;

    private LinearRecyclerBinding(
            ConstraintLayout rootView,
            LinearLayout linearContainer,
            RecyclerView recyclerView,
            FrameLayout errorContainer,
            TextViewCustomFont titleText,
            IncludedSearchBinding headerLayout,
            FourIconsBinding progressItem) {
        this.rootView = rootView;
        this.linearContainer = linearContainer;
        this.recyclerView = recyclerView;
        this.errorContainer = errorContainer;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.progressItem = progressItem;
    }

    public static LinearRecyclerBinding bind(View view) {
        int id;

        // primaryView is a LinearLayout here; the generic lookup casts to whatever type the
        // receiving variable declares.
        id = ViewIds.primaryView;
        LinearLayout linearContainer = ViewBindings.findChildViewById(view, id);
        if (linearContainer == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            return missingViewId(view, id);
        }

        // The field name differs from the id: the view under linearFrame is stored as
        // errorContainer.
        id = ViewIds.linearFrame;
        FrameLayout errorContainer = ViewBindings.findChildViewById(view, id);
        if (errorContainer == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.panelTitle;
        TextViewCustomFont titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            return missingViewId(view, id);
        }

        // Each include is first checked under the id set on its include element. A missing include
        // is therefore reported with this layout's id before the nested bind runs.
        id = ViewIds.headerLayout;
        View headerLayoutView = ViewBindings.findChildViewById(view, id);
        if (headerLayoutView == null) {
            return missingViewId(view, id);
        }
        // Delegating scopes the nested lookups to the included subtree rather than the whole
        // screen.
        IncludedSearchBinding headerLayout = IncludedSearchBinding.bind(headerLayoutView);

        id = ViewIds.fourIcons;
        View progressItemView = ViewBindings.findChildViewById(view, id);
        if (progressItemView == null) {
            return missingViewId(view, id);
        }
        FourIconsBinding progressItem = FourIconsBinding.bind(progressItemView);

        return new LinearRecyclerBinding(
                (ConstraintLayout) view,
                linearContainer,
                recyclerView,
                errorContainer,
                titleText,
                headerLayout,
                progressItem);
    }

    /**
     * The linearRecycler layout and the id set checked by bind must agree, or bind throws for the
     * first id the layout lacks.
     */
    public static LinearRecyclerBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.linearRecycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Always throws NullPointerException carrying the resource name of the missing id.
     */
    private static LinearRecyclerBinding missingViewId(View view, int id) {
        String name = view.getResources().getResourceName(id);
        NullPointerException npe =
                new NullPointerException("Missing required view with ID: ".concat(name));
        throw npe;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
