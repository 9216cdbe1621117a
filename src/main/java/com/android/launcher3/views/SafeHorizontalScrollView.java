/*
 * A HorizontalScrollView whose size-change handling catches any exception thrown by the superclass
 * and logs it, so the exception does not reach the caller of onSizeChanged.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.HorizontalScrollView;

public final class SafeHorizontalScrollView extends HorizontalScrollView {
    public static final Companion Companion = new Companion();

    public SafeHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SafeHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SafeHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // After a caught failure, the superclass's size-change work may be incomplete for that
        // pass. Only Exception subclasses are caught; Errors still propagate.
        try {
            super.onSizeChanged(w, h, oldw, oldh);
        } catch (Exception e) {
            Log.e("SafeHorizontalScrollView", "onSizeChanged: ", e);
        }
    }


    /**
     * Holds no members; its private constructor makes the static Companion field the only
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
