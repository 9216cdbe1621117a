/*
 * Static helpers that change the layout params a view already has and then pass them back through
 * setLayoutParams, which makes the parent lay the view out again with the new values.
 */
package com.android.launcher3.views;

import android.view.View;
import android.view.ViewGroup;

/** Layout-parameter helpers for views already placed in a layout. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Expects the view to have layout params already. Either size may also be MATCH_PARENT or
     * WRAP_CONTENT.
     */
    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /** Sets the margins of a view in a margin layout; a negative value keeps that side's margin. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Only MarginLayoutParams carry margins, so under any other params nothing changes.
        // Example: setMargins(v, 8, -1, -1, 0) sets left to 8 and bottom to 0 and keeps top and
        // right.
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left < 0 ? params.leftMargin : left, top < 0 ? params.topMargin : top,
                right < 0 ? params.rightMargin : right, bottom < 0 ? params.bottomMargin : bottom);
        view.setLayoutParams(params);
    }
}
