/*
 * Adds nothing to SpringRelativeLayout but a three-argument constructor, so sheets inherit its
 * overscroll shifting unchanged.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Base of the launcher's sheet panels: a layout whose spring children follow a list's overscroll
 * by a damped part of the pull and spring back on release.
 */
public class DampingView extends SpringRelativeLayout {
    public DampingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
