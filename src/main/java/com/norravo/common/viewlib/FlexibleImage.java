/*
 * Inflates a layout holding a center-cropped background image and a foreground image, then picks
 * one of two foreground images by this view's own laid-out height. Whenever the bounds change,
 * onLayout compares the height with three fifths of the screen height. updateLayout then shows the
 * primary image centered with vertical padding for a tall view, or the fallback image aligned to
 * the bottom end with no vertical padding otherwise. The image is only set when both resource ids
 * are non-null.
 */
package com.norravo.common.viewlib;

import app.prefs.DimenRes;
import app.prefs.LayoutIds;
import app.prefs.ViewIds;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class FlexibleImage extends FrameLayout {
    public static final Companion companion = new Companion();
    private final ImageView backgroundView;
    private final ImageView imageView;
    private Integer fallbackImageRes;
    private Integer primaryImageRes;

    public static final class Companion {
        private Companion() {
        }
    }

    public FlexibleImage(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(LayoutIds.flexibleImage, this, true);

        View findViewById = findViewById(ViewIds.backgroundView);
        // Assumes the inflated layout has an ImageView under this id; any other view type fails
        // construction with ClassCastException.
        this.backgroundView = (ImageView) findViewById;

        View findViewById2 = findViewById(ViewIds.imageView);
        this.imageView = (ImageView) findViewById2;

        setupBackground();
    }

    private final void setupBackground() {
        this.backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    private final void updateLayout(boolean isLargeHeight) {
        Log.d("FlexibleImage", "updateLayout: " + isLargeHeight);
        // Both ids are needed, so with either one null the layout change leaves the image
        // untouched.
        if (this.fallbackImageRes == null || this.primaryImageRes == null) {
            return;
        }

        if (isLargeHeight) {
            this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int imagePadding = getContext().getResources().getDimensionPixelSize(DimenRes.imagePadding);
            this.imageView.setPadding(
                this.imageView.getPaddingLeft(),
                imagePadding,
                this.imageView.getPaddingRight(),
                imagePadding
            );
            // Unboxing the Integer relies on the null check above.
            this.imageView.setImageResource(this.primaryImageRes);
        } else {
            // FIT_END scales the image to fit and aligns it to the bottom right.
            this.imageView.setScaleType(ImageView.ScaleType.FIT_END);
            this.imageView.setPadding(
                this.imageView.getPaddingLeft(),
                0,
                this.imageView.getPaddingRight(),
                0
            );
            this.imageView.setImageResource(fallbackImageRes);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = bottom - top;
        Log.d("FlexibleImage", "onLayout: "+ changed+" "+"" + height + " " + getContext().getResources().getDisplayMetrics().heightPixels);
        // A layout pass at unchanged bounds keeps the current choice.
        if (changed) {
            // Uses integer math: on a 2400-pixel-high screen the threshold is 2400 * 3 / 5 = 1440,
            // so a 1500-pixel view counts as large and a 1440-pixel view does not.
            boolean isLargeHeight = height > (getContext().getResources().getDisplayMetrics().heightPixels * 3 / 5);
            updateLayout(isLargeHeight);
        }
    }
}
