/*
 * A swipe menu layout that also translates its content view by the scroll x on every scroll, so
 * the content stays in place on screen while the other children slide.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SwipeMenuOverlapLayout extends SwipeMenuLayout {
    public SwipeMenuOverlapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuOverlapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        // Example: scrollTo(120, 0) shifts the children 120 px left, and the translation moves the
        // content back 120 px right. Without a content view, this is a plain scroll.
        View content = getMContentView();
        if (content != null) {
            content.setTranslationX(x);
        }
    }
}
