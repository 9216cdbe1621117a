package com.alretra.launcher3.widget;

import com.alretra.launcher3.model.PackageItemInfo;
import com.alretra.launcher3.model.WidgetItem;

import java.util.ArrayList;

/**
 * Represents a single row of the widgets section view which corresponds to a single
 * package header and a list of widgets associated with it.
 */
public class WidgetListRowEntry {

    public final PackageItemInfo pkgItem;
    /**
     * The caller's list is kept, not copied, so later changes to it show up in this row.
     */
    public final ArrayList<WidgetItem> widgets;

    public String titleSectionName;

    public WidgetListRowEntry(PackageItemInfo pkgItem, ArrayList<WidgetItem> w) {
        this.pkgItem = pkgItem;
        this.widgets = w;
    }

    @Override
    public String toString() {
        // Package name and widget count, for example "pkg:3".
        return pkgItem.packageName + ":" + widgets.size();
    }
}
