/*
 * Adapts AbstractFloatingView to the panel terms its subclasses implement. Closing becomes
 * animateOut, after which the base class clears mIsOpen. Type matching becomes isFlagAllowed, and
 * the launcher's touch interception becomes onInterceptTouch. A panel can be dismissed only while
 * it is open.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A floating view shown as a panel over the drag layer (e.g. the scanner panel), in the terms
 * its panels use: it animates out on close, answers for its type flags and may keep the
 * launcher's touches.
 */
public abstract class FloatingPanelView extends AbstractFloatingView {

    public FloatingPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Closes the panel: fading out first when exiting, at once otherwise. */
    protected abstract void animateOut(boolean isExiting);

    protected abstract boolean isFlagAllowed(int flag);

    public abstract boolean onInterceptTouch(MotionEvent ev);

    /** Whether a tap outside, or back, may close the panel while it is open. */
    public boolean isDismissible() {
        return mIsOpen;
    }

    /** The launcher's floating-view flags changed. */
    public void onFlagsChanged(int flags) {
    }

    @Override
    protected void handleClose(boolean animate) {
        animateOut(animate);
    }

    @Override
    protected boolean isOfType(int type) {
        // The type value is handed on unchanged, including TYPE_ALL from the type-less lookups, so
        // the subclass decides how to match it.
        return isFlagAllowed(type);
    }

    @Override
    public boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        // Returning true keeps the launcher's touch for this panel.
        return onInterceptTouch(ev);
    }
}
