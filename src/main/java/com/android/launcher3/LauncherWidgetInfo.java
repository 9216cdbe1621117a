/*
 * Adds the launcher's span, minimum span and state fields to a provider info rebuilt from a
 * Parcel, and exposes its label and span through WidgetItem so widget sheets treat it like any
 * other widget entry.
 */
package com.android.launcher3;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Parcel;

/**
 * A widget provider as the launcher places it: the provider's info plus its size in cells and its
 * state on the page (2 while it waits to be bound).
 */
public class LauncherWidgetInfo extends AppWidgetProviderInfo implements WidgetItem {
    public int spanX;
    public int spanY;
    public int minSpanX;
    public int minSpanY;
    public int state;

    /**
     * Only the parcel constructor exists, so the span and state fields start at 0 until a caller
     * sets them.
     */
    public LauncherWidgetInfo(Parcel parcel) {
        super(parcel);
    }

    @Override
    public CharSequence getLabel() {
        return label;
    }

    @Override
    public int getSpanX() {
        return spanX;
    }

    @Override
    public int getSpanY() {
        return spanY;
    }
}
