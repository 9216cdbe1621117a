/*
 * Wraps the androidx NestedScrollView so that an exception from its size-change handling is logged
 * instead of being thrown to the caller.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.core.widget.NestedScrollView;

public final class SafeNestedScrollView extends NestedScrollView {
    public static final Companion Companion = new Companion();

    public SafeNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SafeNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        // Only Exception subclasses are caught; the superclass's work for this size change may
        // stop partway.
        try {
            super.onSizeChanged(w, h, oldw, oldh);
        } catch (Exception e) {
            Log.e("SafeNestedScrollView", "onSizeChanged: ", e);
        }
    }


    /**
     * Empty holder whose only instance is the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
