/*
 * A ScrollView whose onSizeChanged catches any exception from the superclass and logs it under the
 * class name instead of letting it propagate.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

public final class SafeScrollView extends ScrollView {
    public static final Companion Companion = new Companion();

    public SafeScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SafeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SafeScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Any Exception subclass is caught and logged here, and the size change is then treated as
        // handled; Errors still pass through.
        try {
            super.onSizeChanged(w, h, oldw, oldh);
        } catch (Exception e) {
            Log.e("SafeScrollView", "onSizeChanged: ", e);
        }
    }


    /**
     * Has no members; the private constructor keeps the static Companion field as its only
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
