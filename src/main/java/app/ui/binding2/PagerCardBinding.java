/*
 * Binds a card screen whose ConstraintLayout root holds a CardView, a ViewPager2 with a
 * PagerIndicatorView, a cover ImageView, a ProgressBar, an overlay FrameLayout and a content
 * LinearLayout. bind fetches seven children by ID in this order: card, content, overlay, progress,
 * indicator, pager, cover. The first null aborts with an exception naming that ID, and the binding
 * is built only when all seven are present. inflate always inflates without attaching, adds the
 * view itself when asked, and then runs the same checks. This class only holds references and does
 * not connect the indicator to the pager.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.ralvetra.icon_studio.view.preview.PagerIndicatorView;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Lớp binding cho layout ViewPager2 bên trong CardView.
 */
public final class PagerCardBinding {
    public final FrameLayout overlayFrame;
    public final LinearLayout contentLayout;
    public final CardView cardView;
    public final ViewPager2 viewPager;
    public final PagerIndicatorView pagerIndicator;
    public final ImageView coverImage;
    public final ProgressBar progressBar;
    private final ConstraintLayout rootView;

    /**
     * The parameter order differs from the field declaration order. bind passes values in the
     * constructor's order, with the card first and the cover last.
     */
    private PagerCardBinding(ConstraintLayout rootView, CardView cardView, LinearLayout contentLayout,
            FrameLayout overlayFrame, ProgressBar progressBar, PagerIndicatorView pagerIndicator,
            ViewPager2 viewPager, ImageView coverImage) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.overlayFrame = overlayFrame;
        this.progressBar = progressBar;
        this.pagerIndicator = pagerIndicator;
        this.viewPager = viewPager;
        this.coverImage = coverImage;
    }

    public static PagerCardBinding bind(View view) {
        int resId;
        // Order matters for error reports: a layout missing both cardView and coverImage reports
        // cardView, because its check runs first.
        CardView cardView = ViewBindings.findChildViewById(view, resId = ViewIds.cardView);
        if (cardView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, resId = ViewIds.pagerContentLayout);
        if (contentLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        FrameLayout overlayFrame = ViewBindings.findChildViewById(view, resId = ViewIds.overlayFrame);
        if (overlayFrame == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        ProgressBar progressBar = ViewBindings.findChildViewById(view, resId = ViewIds.progressBar);
        if (progressBar == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        PagerIndicatorView pagerIndicator = ViewBindings.findChildViewById(view, resId = ViewIds.pagerIndicator);
        if (pagerIndicator == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        ViewPager2 viewPager = ViewBindings.findChildViewById(view, resId = ViewIds.viewPager);
        if (viewPager == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        ImageView coverImage = ViewBindings.findChildViewById(view, resId = ViewIds.coverImage);
        if (coverImage == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        return new PagerCardBinding((ConstraintLayout) view, cardView, contentLayout, overlayFrame, progressBar,
                pagerIndicator, viewPager, coverImage);
    }

    /**
     * bind runs after addView, so when attachToRoot is true a missing child throws after the view
     * has already joined viewGroup.
     */
    public static PagerCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        View view = layoutInflater.inflate(LayoutIds2.pagerCard, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
