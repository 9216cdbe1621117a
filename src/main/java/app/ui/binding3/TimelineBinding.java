/*
 * Binds a timeline screen layout with a `ConstraintLayout` root. It holds four custom-font labels,
 * a bottom navigation view, a frame, a time tab view and a nested binding for an included bar.
 * `bind` resolves each child in a fixed order and throws with the resource name of the first one
 * missing. The included bar is found as a plain view and then wrapped by `GridPanelBinding.bind`,
 * so its own children are reached through that nested object. The root itself also fills the
 * `container` field, so `getRoot()` and `container` return the same object.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.BottomNavView;
import com.norravo.common.viewlib.view.GalleryTimeTabView;

import resources.LayoutIds;
import resources.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class TimelineBinding {
    private final ConstraintLayout root;
    public final TextViewCustomFont label;
    public final BottomNavView bottomNav;
    /**
     * A nested binding rather than a view. Reach the included bar's children through it, and reach
     * its top-level view through that binding's own accessor.
     */
    public final GridPanelBinding includedBar;
    public final TextViewCustomFont secondLabel;
    /**
     * The same object as `root`. Code that changes `container` is changing the whole screen's root
     * layout.
     */
    public final ConstraintLayout container;
    public final FrameLayout frame;
    public final TextViewCustomFont thirdLabel;
    public final GalleryTimeTabView timeTab;
    public final TextViewCustomFont fourthLabel;

    private TimelineBinding(ConstraintLayout root,
                            TextViewCustomFont label,
                            BottomNavView bottomNav,
                            GridPanelBinding includedBar,
                            TextViewCustomFont secondLabel,
                            ConstraintLayout container,
                            FrameLayout frame,
                            TextViewCustomFont thirdLabel,
                            GalleryTimeTabView timeTab,
                            TextViewCustomFont fourthLabel) {
        this.root = root;
        this.label = label;
        this.bottomNav = bottomNav;
        this.includedBar = includedBar;
        this.secondLabel = secondLabel;
        this.container = container;
        this.frame = frame;
        this.thirdLabel = thirdLabel;
        this.timeTab = timeTab;
        this.fourthLabel = fourthLabel;
    }

    public static TimelineBinding bind(View view) {
        int id = ViewIds.timelineLabel;
        TextViewCustomFont label = ViewBindings.findChildViewById(view, id);
        if (label != null) {
            id = ViewIds.bottomNav;
            BottomNavView bottomNav = ViewBindings.findChildViewById(view, id);
            if (bottomNav != null) {
                id = ViewIds.includedBar;
                // Fetched as a plain `View` because its type is settled by `GridPanelBinding.bind`
                // rather than here.
                View includedView = ViewBindings.findChildViewById(view, id);
                if (includedView != null) {
                    // Any failure inside the nested `bind` comes from that call, not from the
                    // missing-view error at the end of this method. The remaining lookups run only
                    // after it returns.
                    GridPanelBinding panelBinding = GridPanelBinding.bind(includedView);
                    id = ViewIds.secondLabel;
                    TextViewCustomFont secondLabel = ViewBindings.findChildViewById(view, id);
                    if (secondLabel != null) {
                        // The root view also serves as the container
                        ConstraintLayout container = (ConstraintLayout) view;
                        // `id` is not changed for the container step, because no lookup happens
                        // there. It moves straight from `ViewIds.secondLabel` to `ViewIds.frame`.
                        id = ViewIds.frame;
                        FrameLayout frame = ViewBindings.findChildViewById(view, id);
                        if (frame != null) {
                            id = ViewIds.thirdLabel;
                            TextViewCustomFont thirdLabel = ViewBindings.findChildViewById(view, id);
                            if (thirdLabel != null) {
                                id = ViewIds.timeTab;
                                GalleryTimeTabView timeTab = ViewBindings.findChildViewById(view, id);
                                if (timeTab != null) {
                                    id = ViewIds.fourthLabel;
                                    TextViewCustomFont fourthLabel = ViewBindings.findChildViewById(view, id);
                                    if (fourthLabel != null) {
                                        // `container` is passed twice, once as the root and once
                                        // as the container field, which is how the two fields end
                                        // up pointing at the same view.
                                        return new TimelineBinding(container, label, bottomNav, panelBinding, secondLabel, container, frame, thirdLabel, timeTab, fourthLabel);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a plain lookup returned null. `id` names that view, for example
        // `ViewIds.timeTab` when every earlier child exists.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static TimelineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflates without attaching so the layout itself is returned. `parent` must be non-null
        // when `attach` is true.
        View view = inflater.inflate(LayoutIds.timeline, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
