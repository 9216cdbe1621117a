/*
 * Collects the seven required children of a tab layout into public fields on one object; these
 * include an IOSTabView and a nested ConstraintLayout. bind resolves them in order, from tabTitle
 * through tabBadge, and throws NullPointerException naming the first missing id. Once all are
 * found, it wraps the root. inflate produces that root from the iosTab layout and optionally
 * attaches it.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.view.IOSTabView;

public final class IosTabBinding {

    private final ConstraintLayout rootView;

    public final TextView titleView;

    public final ImageView iconImage;

    public final TextView subtitleView;

    public final FrameLayout frameContainer;

    public final IOSTabView tabView;

    /**
     * Looked up under the bottomLayout id as a plain ConstraintLayout. IconEditBinding treats the
     * same id as an include, so the type bound depends on each layout alone.
     */
    public final ConstraintLayout contentLayout;

    public final TextView badgeView;

    private IosTabBinding(
            ConstraintLayout rootView,
            TextView titleView,
            ImageView iconImage,
            TextView subtitleView,
            FrameLayout frameContainer,
            IOSTabView tabView,
            ConstraintLayout contentLayout,
            TextView badgeView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.iconImage = iconImage;
        this.subtitleView = subtitleView;
        this.frameContainer = frameContainer;
        this.tabView = tabView;
        this.contentLayout = contentLayout;
        this.badgeView = badgeView;
    }

    public static IosTabBinding bind(View view) {
        int id;

        id = ViewIds.tabTitle;
        TextView titleView = ViewBindings.findChildViewById(view, id);
        if (titleView == null) {
            return missingViewId(view, id);
        }

        // primaryView is bound to other widget types in other layouts; here it must be an
        // ImageView.
        id = ViewIds.primaryView;
        ImageView iconImage = ViewBindings.findChildViewById(view, id);
        if (iconImage == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.tabSubtitle;
        TextView subtitleView = ViewBindings.findChildViewById(view, id);
        if (subtitleView == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.tabFrame;
        FrameLayout frameContainer = ViewBindings.findChildViewById(view, id);
        if (frameContainer == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.tabView;
        // The element for tabView in the layout must be an IOSTabView or a subclass for the cast
        // to succeed.
        IOSTabView tabView = ViewBindings.findChildViewById(view, id);
        if (tabView == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.bottomLayout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.tabBadge;
        TextView badgeView = ViewBindings.findChildViewById(view, id);
        if (badgeView == null) {
            return missingViewId(view, id);
        }

        // Reached only once all seven lookups returned non-null, so every public field of the
        // result is non-null.
        return new IosTabBinding(
                (ConstraintLayout) view,
                titleView,
                iconImage,
                subtitleView,
                frameContainer,
                tabView,
                contentLayout,
                badgeView);
    }

    /**
     * The inflater never attaches the root itself. When attachment is requested, it happens before
     * bind, so a bind failure leaves the root already added to parent.
     */
    public static IosTabBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.iosTab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Never returns normally; the NullPointerException propagates out of bind and inflate.
     */
    private static IosTabBinding missingViewId(View view, int id) {
        String name = view.getResources().getResourceName(id);
        NullPointerException npe =
                new NullPointerException("Missing required view with ID: ".concat(name));
        throw npe;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
