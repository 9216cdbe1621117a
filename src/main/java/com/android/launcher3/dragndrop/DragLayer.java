package com.android.launcher3.dragndrop;

import android.content.Context;
import android.util.AttributeSet;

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
}
