/*
 * Keeps the last window insets in mInsets and hands them to every child: Insettable children get
 * setInsets, and all other children get the insets as their padding. setInsets reapplies them to
 * the existing children and onViewAdded to each child added later, so it does not matter whether a
 * child is added before or after the insets arrive.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Frame that passes the window insets on to its Insettable children, and pads the others.
 */
public class InsettableFrameLayout extends FrameLayout implements Insettable {
    /**
     * Empty until the first setInsets, so children added before then get zero padding.
     */
    protected final Rect mInsets = new Rect();

    public InsettableFrameLayout(Context context) {
        this(context, null);
    }

    public InsettableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Rect getInsets() {
        return mInsets;
    }

    @Override
    public void setInsets(Rect insets) {
        mInsets.set(insets);
        for (int i = 0; i < getChildCount(); i++) {
            applyInsets(getChildAt(i));
        }
    }

    private void applyInsets(View child) {
        if (child instanceof Insettable) {
            ((Insettable) child).setInsets(mInsets);
        } else {
            // Overwrites whatever padding the child had before.
            child.setPadding(mInsets.left, mInsets.top, mInsets.right, mInsets.bottom);
        }
    }

    /** Passes the insets on to the parent's Insettable children. */
    public static void dispatchInsets(ViewGroup parent, Rect insets) {
        // Unlike setInsets, this leaves non-Insettable children untouched and stores nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof Insettable) {
                ((Insettable) child).setInsets(insets);
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        applyInsets(child);
    }
}
