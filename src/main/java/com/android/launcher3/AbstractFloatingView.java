/*
 * Base for views stacked over the workspace as drag-layer children, such as panels and the zero
 * page's sheets. Each view tracks whether it is open in mIsOpen, and subclasses supply closing and
 * type matching. The static helpers walk the drag layer from the top down, descending once into
 * the zero page container, to find open views, return the topmost one of a type, or close them
 * all.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A view shown above the workspace, as a child of the drag layer, until it is closed.
 */
public abstract class AbstractFloatingView extends LinearLayout {
    /**
     * All bits set; this is the type the type-less helpers pass to ask for any open view.
     */
    public static final int TYPE_ALL = ~0;

    protected boolean mIsOpen;

    public AbstractFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    public final void close(boolean animate) {
        // handleClose runs before mIsOpen is cleared, so the subclass still sees itself as open
        // while it starts closing.
        handleClose(animate);
        mIsOpen = false;
    }

    protected abstract void handleClose(boolean animate);

    protected abstract boolean isOfType(int type);

    /** Whether touches on the launcher go to this view first while it is open. */
    public boolean canInterceptEvents() {
        return false;
    }

    /** A touch the launcher's touch controllers may take; true keeps it for this view. */
    public boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /** A command (e.g. from accessibility) sent to the open view. */
    public void onActionCommand(int command) {
    }

    /** The topmost open floating view of the given types, or null. */
    public static AbstractFloatingView getOpenView(Launcher launcher, int type) {
        // The list is ordered topmost first, so the first match is the one drawn on top.
        for (AbstractFloatingView view : getOpenViews(launcher)) {
            if (view.isOfType(type)) {
                return view;
            }
        }
        return null;
    }

    /**
     * The open floating views, topmost first: the drag layer's children and the zero page's
     * widget sheets, which sit in the zero page container (itself a child of the drag layer).
     */
    private static java.util.List<AbstractFloatingView> getOpenViews(Launcher launcher) {
        java.util.ArrayList<AbstractFloatingView> open = new java.util.ArrayList<>();
        // Without a drag layer the list is empty, so getOpenView returns null and
        // closeAllOpenViews does nothing.
        if (launcher.getDragLayer() != null) {
            collectOpenViews(launcher.getDragLayer(), launcher.getZeroPageContainer(), open);
        }
        return open;
    }

    private static void collectOpenViews(ViewGroup parent, View zeroPage, java.util.List<AbstractFloatingView> out) {
        // Later children are drawn above earlier ones, so the search runs from the top.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            // The zero page container is searched in place with a null zero page, so its open
            // sheets keep the container's position in the stacking order and the search goes only
            // one level deep; the cast requires the container to be a ViewGroup.
            if (child == zeroPage) {
                collectOpenViews((ViewGroup) child, null, out);
            } else if (child instanceof AbstractFloatingView && ((AbstractFloatingView) child).isOpen()) {
                out.add((AbstractFloatingView) child);
            }
        }
    }

    public static AbstractFloatingView getOpenView(Launcher launcher) {
        return getOpenView(launcher, TYPE_ALL);
    }

    public static AbstractFloatingView getTopOpenView(Launcher launcher) {
        return getOpenView(launcher, TYPE_ALL);
    }

    public static void closeAllOpenViews(Launcher launcher, boolean animate) {
        // The loop runs over a separate list, so a close that removes a view from the drag layer
        // does not disturb the iteration.
        for (AbstractFloatingView view : getOpenViews(launcher)) {
            view.close(animate);
        }
    }

    public static void closeAllOpenViews(Launcher launcher) {
        closeAllOpenViews(launcher, true);
    }
}
