/*
 * Wraps LinearLayoutManager with a switch for vertical scrolling: setScrollEnabled stores a flag
 * that canScrollVertically reads on every query, so while it is false the list reports that it
 * cannot scroll vertically.
 */
package com.elsanor.clockios.lib.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * Starts true, so the manager behaves like a plain LinearLayoutManager until disabled.
     */
    private boolean scrollEnabled = true;
    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, AttributeSet attrs,
                                     int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    /**
     * Only the vertical check is overridden; horizontal scrolling always follows the parent.
     */
    @Override
    public boolean canScrollVertically() {
        if (scrollEnabled) {
            return super.canScrollVertically();
        } else {
            return false;
        }
    }
}
