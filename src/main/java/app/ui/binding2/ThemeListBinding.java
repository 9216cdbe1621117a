/*
 * Binds the theme-list layout. bind finds nine required views under the root: a LinearLayout, a
 * banner FrameLayout, a badge image, four TextViews, a divider and a text-row container. It wraps
 * them and turns the text-row container into a nested TextRowBinding. inflate creates the layout
 * and delegates to bind. The first missing id ends binding with a NullPointerException from
 * throwMissingId, so a returned object has every direct view set.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ThemeListBinding {
    private final ConstraintLayout rootView;
    /**
     * Found at ViewIds.header.
     */
    public final LinearLayout contentLayout;
    public final FrameLayout bannerFrame;
    public final ImageView badgeView;
    /**
     * Found at ViewIds.themeTitle, with subtitleView at ViewIds.themeSubtitle.
     */
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView countView;
    /**
     * A plain TextView at ViewIds.themeFooter, separate from footerBinding.
     */
    public final TextView footerView;
    /**
     * Typed only as View, so any view class at ViewIds.divider is accepted.
     */
    public final View dividerView;
    /**
     * Built in bind from the view at ViewIds.textRow by TextRowBinding.bind.
     */
    public final TextRowBinding footerBinding;

    /**
     * Parameter order differs from field order. The four TextView parameters share a type, so bind
     * must keep this exact order or views land in the wrong fields without a compile error.
     */
    private ThemeListBinding(
            ConstraintLayout rootView,
            LinearLayout contentLayout,
            TextView titleView,
            FrameLayout bannerFrame,
            TextView subtitleView,
            TextView footerView,
            View dividerView,
            ImageView badgeView,
            TextView countView,
            TextRowBinding footerBinding) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.bannerFrame = bannerFrame;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.countView = countView;
        this.footerView = footerView;
        this.dividerView = dividerView;
        this.footerBinding = footerBinding;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups go in the order content, title, banner, subtitle, footer, divider, badge, count,
     * text row, and that order decides which missing id is named. The nested binding is created
     * last, only after every plain view is found. The root must be a ConstraintLayout for the
     * cast.
     */
    public static ThemeListBinding bind(View rootView) {
        int contentId = ViewIds.header;
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, contentId);
        if (contentLayout == null) return throwMissingId(rootView, contentId);

        int titleId = ViewIds.themeTitle;
        TextView titleView = ViewBindings.findChildViewById(rootView, titleId);
        if (titleView == null) return throwMissingId(rootView, titleId);

        int bannerId = ViewIds.banner;
        FrameLayout bannerFrame = ViewBindings.findChildViewById(rootView, bannerId);
        if (bannerFrame == null) return throwMissingId(rootView, bannerId);

        int subtitleId = ViewIds.themeSubtitle;
        TextView subtitleView = ViewBindings.findChildViewById(rootView, subtitleId);
        if (subtitleView == null) return throwMissingId(rootView, subtitleId);

        int footerTextId = ViewIds.themeFooter;
        TextView footerView = ViewBindings.findChildViewById(rootView, footerTextId);
        if (footerView == null) return throwMissingId(rootView, footerTextId);

        int dividerId = ViewIds.divider;
        View dividerView = ViewBindings.findChildViewById(rootView, dividerId);
        if (dividerView == null) return throwMissingId(rootView, dividerId);

        int badgeId = ViewIds.badge;
        ImageView badgeView = ViewBindings.findChildViewById(rootView, badgeId);
        if (badgeView == null) return throwMissingId(rootView, badgeId);

        int countId = ViewIds.count;
        TextView countView = ViewBindings.findChildViewById(rootView, countId);
        if (countView == null) return throwMissingId(rootView, countId);

        int text = ViewIds.textRow;
        View textRow = ViewBindings.findChildViewById(rootView, text);
        if (textRow == null) return throwMissingId(rootView, text);
        TextRowBinding textRowBinding = TextRowBinding.bind(textRow);

        return new ThemeListBinding(
                (ConstraintLayout) rootView,
                contentLayout,
                titleView,
                bannerFrame,
                subtitleView,
                footerView,
                dividerView,
                badgeView,
                countView,
                textRowBinding);
    }

    /**
     * attachToParent false keeps the inflater's result as the layout root. addView then attaches
     * it when asked, which needs a non-null parent.
     */
    public static ThemeListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.themeList, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Always throws. The binding return type exists only so bind can return the call.
     */
    private static ThemeListBinding throwMissingId(View root, int id) {
        String name = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
