/*
 * Contract for views that take the system bar insets and lay themselves out inside them.
 */
package com.android.launcher3;

import android.graphics.Rect;

/**
 * A view that lays itself out inside the system bar insets it is given.
 */
public interface Insettable {
    void setInsets(Rect insets);
}
