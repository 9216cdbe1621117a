/*
 * Root view that routes touches in a fixed order. An icon drag in progress comes first. Next, a
 * tap outside the topmost floating view closes that view. Finally, the touch controllers are
 * offered the touch. A controller that claims a touch keeps the rest of it through
 * mActiveController until the next ACTION_DOWN. setup must supply the controllers; setInsets
 * passes the current insets to the swipe-up controller so its hit strip follows the bottom inset.
 */
package com.android.launcher3.dragndrop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.Launcher;

import com.android.launcher3.InsettableFrameLayout;
import com.android.launcher3.util.TouchController;

import app.pagebar.SwipeUpTouchController;

/**
 * Root view of the launcher: the workspace, the dock and every floating view are its children.
 */
public class DragLayer extends InsettableFrameLayout {
    public DragLayer(Context context) {
        this(context, null);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view's bounds in this layer's coordinates. */
    public void getViewRect(View view, Rect outRect) {
        // Both positions are window coordinates, so their difference is the view's offset within
        // this layer. For example, a view at (100, 300) in a layer at (0, 72) gets a rect starting
        // at (100, 228).
        int[] loc = new int[2];
        int[] own = new int[2];
        view.getLocationInWindow(loc);
        getLocationInWindow(own);
        int left = loc[0] - own[0];
        int top = loc[1] - own[1];
        outRect.set(left, top, left + view.getWidth(), top + view.getHeight());
    }

    /** A touch outside the topmost floating view closes it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Launcher launcher = Launcher.getLauncher(getContext());
        // A long-pressed icon being dragged takes the rest of the touch from the icon.
        if (launcher != null && launcher.isDragging()) {
            // While dragging, every event after the down is intercepted so onTouchEvent can feed
            // it to the drag. The down itself goes to onDragTouch and then continues through the
            // checks below.
            if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
                return true;
            }
            launcher.onDragTouch(ev);
        }
        AbstractFloatingView top = launcher == null ? null : AbstractFloatingView.getTopOpenView(launcher);
        if (top != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            Rect r = new Rect();
            getViewRect(top, r);
            // The outside tap closes the view with animation and is consumed, so it does not also
            // reach whatever lies under it.
            if (!r.contains((int) ev.getX(), (int) ev.getY())) {
                top.close(true);
                return true;
            }
        }
        // Controllers are asked before the frame layout's own interception.
        return findActiveController(ev) || super.onInterceptTouchEvent(ev);
    }

    // The launcher's touch controllers (LauncherOverrides.getLayers): each touch is offered to
    // them in order until one takes it over; the rest of that touch then goes to it alone.
    private TouchController[] mControllers = new TouchController[0];
    /**
     * The controller that claimed the current gesture, or null; it is cleared on every
     * ACTION_DOWN.
     */
    private TouchController mActiveController;

    public void setup(TouchController[] controllers) {
        mControllers = controllers;
        // Re-applying the current insets hands them to the new controllers straight away.
        setInsets(mInsets);
    }

    private boolean findActiveController(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Clearing on a new down keeps a controller from the previous gesture from receiving
            // this one.
            mActiveController = null;
        }
        for (TouchController controller : mControllers) {
            if (controller.onControllerInterceptTouchEvent(ev)) {
                mActiveController = controller;
                return true;
            }
        }
        return false;
    }

    /** A touch no child took (or one a controller took over from them). */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Launcher launcher = Launcher.getLauncher(getContext());
        if (launcher != null && launcher.isDragging()) {
            launcher.onDragTouch(ev);
            return true;
        }
        // Once a controller owns the gesture, every later event goes to it alone.
        if (mActiveController != null && ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return mActiveController.onControllerTouchEvent(ev);
        }
        // Returning true for an unclaimed down keeps this layer receiving the gesture, so a
        // controller can still claim it on a later move.
        return findActiveController(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /** The swipe up starts in a strip just above the bottom inset. */
    @Override
    public void setInsets(Rect insets) {
        // The superclass call comes first so mInsets holds the new insets before they are passed
        // to the controller.
        super.setInsets(insets);
        for (TouchController controller : mControllers) {
            if (controller instanceof SwipeUpTouchController) {
                ((SwipeUpTouchController) controller).updateHitRect(mInsets);
            }
        }
    }
}
