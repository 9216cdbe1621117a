/*
 * Binds a scrolling screen: three images, a ScrollView, a frame, a RecyclerView, a title and three
 * included sub-layouts wrapped in their own binding classes. bind walks the ids in a fixed order.
 * Once each include root is found, it delegates to that include's binding class. It throws on the
 * first missing id. Both inflate overloads end in bind; the one-argument form inflates with no
 * parent and no attachment.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class ScrollRecyclerBinding {

    private final ConstraintLayout rootView;

    public final ImageView topImage;

    public final ImageView centerImage;

    public final ImageView bottomImage;

    public final ScrollView scrollView;

    public final FrameLayout frameContainer;

    /**
     * Nested binding for the include under headerLayout.
     */
    public final IncludedSearchBinding headerLayout;

    /**
     * Nested binding for the include under footerLayout, of a different class from the header.
     */
    public final IncludedListBinding footerLayout;

    public final FourIconsBinding progressItem;

    public final RecyclerView recyclerView;

    public final TextViewCustomFont titleText;

    private ScrollRecyclerBinding(
            ConstraintLayout rootView,
            ImageView topImage,
            ImageView centerImage,
            ImageView bottomImage,
            ScrollView scrollView,
            FrameLayout frameContainer,
            IncludedSearchBinding headerLayout,
            IncludedListBinding footerLayout,
            FourIconsBinding progressItem,
            RecyclerView recyclerView,
            TextViewCustomFont titleText) {
        this.rootView = rootView;
        this.topImage = topImage;
        this.centerImage = centerImage;
        this.bottomImage = bottomImage;
        this.scrollView = scrollView;
        this.frameContainer = frameContainer;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.progressItem = progressItem;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    /**
     * The lookups run through the images, scrollView, scrollFrame, the three includes, then
     * scrollRecycler and scrollTitle. If scrollTitle and headerLayout are both absent, the message
     * names headerLayout.
     */
    public static ScrollRecyclerBinding bind(View view) {
        int id;

        id = ViewIds.scrollTopImage;
        ImageView topImage = ViewBindings.findChildViewById(view, id);
        if (topImage == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.scrollCenterImage;
        ImageView centerImage = ViewBindings.findChildViewById(view, id);
        if (centerImage == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.scrollBottomImage;
        ImageView bottomImage = ViewBindings.findChildViewById(view, id);
        if (bottomImage == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.scrollView;
        ScrollView scrollView = ViewBindings.findChildViewById(view, id);
        if (scrollView == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.scrollFrame;
        FrameLayout frameContainer = ViewBindings.findChildViewById(view, id);
        if (frameContainer == null) {
            return missingViewId(view, id);
        }

        // Each include root must exist before its nested bind is called, so a missing include
        // surfaces here with this layout's id.
        id = ViewIds.headerLayout;
        View headerLayoutView = ViewBindings.findChildViewById(view, id);
        if (headerLayoutView == null) {
            return missingViewId(view, id);
        }
        IncludedSearchBinding headerLayout = IncludedSearchBinding.bind(headerLayoutView);

        id = ViewIds.footerLayout;
        View footerLayoutView = ViewBindings.findChildViewById(view, id);
        if (footerLayoutView == null) {
            return missingViewId(view, id);
        }
        IncludedListBinding footerLayout = IncludedListBinding.bind(footerLayoutView);

        id = ViewIds.fourIcons;
        View progressView = ViewBindings.findChildViewById(view, id);
        if (progressView == null) {
            return missingViewId(view, id);
        }
        FourIconsBinding progressItem = FourIconsBinding.bind(progressView);

        // scrollRecycler, not recyclerView, is the id for the list in this layout.
        id = ViewIds.scrollRecycler;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.scrollTitle;
        TextViewCustomFont titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            return missingViewId(view, id);
        }

        // Eleven constructor arguments go in a fixed order, and the three ImageView parameters
        // share a type, so a swap would compile unnoticed.
        return new ScrollRecyclerBinding(
                (ConstraintLayout) view,
                topImage,
                centerImage,
                bottomImage,
                scrollView,
                frameContainer,
                headerLayout,
                footerLayout,
                progressItem,
                recyclerView,
                titleText);
    }

    /**
     * With a null parent, the inflater has no parent to build the root's layout params from, so
     * the root's layout attributes in the layout file are dropped. The caller's container then
     * supplies params when it adds the root.
     */
    public static ScrollRecyclerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent; the one-argument overload avoids that by
     * passing false.
     */
    public static ScrollRecyclerBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.scrollRecycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Always throws; the resource name lookup itself throws if the view's Resources do not know
     * the id.
     */
    private static ScrollRecyclerBinding missingViewId(View view, int id) {
        String name = view.getResources().getResourceName(id);
        NullPointerException npe =
                new NullPointerException("Missing required view with ID: ".concat(name));
        throw npe;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
