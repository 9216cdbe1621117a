/*
 * Applies one of four page transforms to ViewPager2 pages as they scroll, picked by the mode
 * number; mode 1 and unknown modes get no transformer at all. Position is clamped to the range -1
 * to 1, so pages further away are treated like adjacent ones.
 */
package com.android.launcher3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * The page transitions offered in the workspace transition settings, 1 to 5: default slide,
 * rotate, flip, zoom in and alpha. Position is -1 for the page left of the current one, 0 for
 * the current page and 1 for the page to its right.
 */
public final class WorkspacePageTransformer implements ViewPager2.PageTransformer {
    private final int mMode;

    private WorkspacePageTransformer(int mode) {
        mMode = mode;
    }

    /** Null for the default slide, which needs no transform. */
    public static ViewPager2.PageTransformer forMode(int mode) {
        // Example: mode 1 or mode 6 gives null.
        return mode >= 2 && mode <= 5 ? new WorkspacePageTransformer(mode) : null;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Clamped so that a far page gets no more than an adjacent page's transform.
        float p = Math.max(-1f, Math.min(1f, position));
        switch (mMode) {
            case 2:
                page.setPivotX(page.getWidth() / 2f);
                page.setPivotY(page.getHeight());
                // The pivot is at the bottom centre; the left neighbour at -1 turns by -20
                // degrees.
                page.setRotation(p * 20f);
                break;
            case 3:
                // Pivots on the edge nearest the current page.
                page.setPivotX(p < 0 ? page.getWidth() : 0f);
                page.setPivotY(page.getHeight() / 2f);
                page.setRotationY(p * -40f);
                break;
            case 4:
                // Example: halfway, p is 0.5 and the scale is 0.9.
                float scale = 1f - Math.abs(p) * 0.2f;
                page.setScaleX(scale);
                page.setScaleY(scale);
                break;
            case 5:
                // A page at 0.25 gets alpha 0.75.
                page.setAlpha(1f - Math.abs(p));
                break;
            default:
                break;
        }
    }
}
