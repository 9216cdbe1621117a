/*
 * Holds one group and its widget list as passed in. The gallery tags each group header with it,
 * and an app sheet builds its title and previews from it.
 */
package com.android.launcher3.widget;

import com.android.launcher3.WidgetItem;

import java.util.List;

import widget.picker.PackageWidgetGroup;

/**
 * The widgets of one group (one app, or one kind of the launcher's own widgets) that a widget app
 * sheet offers, under the group's title and icon.
 */
public class WidgetListItems {
    public final PackageWidgetGroup group;
    public final List<WidgetItem> widgets;

    public WidgetListItems(PackageWidgetGroup group, List<WidgetItem> widgets) {
        this.group = group;
        this.widgets = widgets;
    }
}
