/*
 * Enumerates four constants, DATE, TIME, WIDGET and NONE, with no fields or behavior.
 */
package com.android.launcher3.settings.wallpaper.model;

public enum LockComponent {
    DATE,
    TIME,
    WIDGET,
    NONE
}
