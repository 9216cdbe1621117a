package com.android.launcher3.util;

import android.view.MotionEvent;

/**
 * A gesture on the home screen that the drag layer offers touches to: once it intercepts a
 * touch, the rest of that touch goes to it alone.
 */
public interface TouchController {
    /** Watches the touch; true takes it over from the views below. */
    boolean onControllerInterceptTouchEvent(MotionEvent ev);

    /** The rest of a touch this controller took over. */
    boolean onControllerTouchEvent(MotionEvent ev);
}
