package com.android.launcher3.dragndrop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.Launcher;

import com.android.launcher3.InsettableFrameLayout;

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
        AbstractFloatingView top = launcher == null ? null : AbstractFloatingView.getTopOpenView(launcher);
        if (top != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            Rect r = new Rect();
            getViewRect(top, r);
            if (!r.contains((int) ev.getX(), (int) ev.getY())) {
                top.close(true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
