/*
 * Always shows child 0, and sets the children from index 1 on to visible or gone by the expanded
 * flag. The flag is applied once inflation finishes and again on each toggle.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical column that shows only its first child while collapsed and all of them while
 * expanded (the search page's first and second row of suggested apps).
 */
public class ExpandableLayout extends LinearLayout {
    /**
     * Starts false, so an inflated layout begins collapsed.
     */
    private boolean expanded;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyExpanded();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        expanded = !expanded;
        applyExpanded();
    }

    private void applyExpanded() {
        for (int i = 1; i < getChildCount(); i++) {
            // GONE rather than invisible, so collapsed rows take no space.
            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        }
    }
}
