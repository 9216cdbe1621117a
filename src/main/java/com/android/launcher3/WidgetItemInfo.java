/*
 * Plain data for a placed widget, with public fields set by callers. Utilities.confirmRemoveWidget
 * uses customWidgetId to find the provider and adapterPosition to remove the item from the zero
 * page.
 */
package com.android.launcher3;

import android.content.ComponentName;

/**
 * A widget placed by the launcher: which provider draws it, its size in cells, and where its
 * settings are kept (by id on the home screen, by configKey on the zero page).
 */
public class WidgetItemInfo extends ItemInfo {
    public long id;
    public int itemType;
    public ComponentName provider;
    public int spanX;
    public int spanY;
    /** The custom widget's id in CustomWidgetRegistry (negative). */
    public int customWidgetId;
    /** The zero page item's id, which names its stored settings. */
    public String configKey;
    public int position;
    /**
     * Must match the item's current place in the zero page list when the item is removed.
     */
    public int adapterPosition;
}
