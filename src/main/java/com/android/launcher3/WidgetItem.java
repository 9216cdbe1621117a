/*
 * Lets widget sheets read a label and a cell size from any widget source in the same way.
 */
package com.android.launcher3;

/**
 * A widget offered in the widget sheets: the name shown under its preview and its size in cells.
 */
public interface WidgetItem {
    CharSequence getLabel();

    int getSpanX();

    int getSpanY();
}
