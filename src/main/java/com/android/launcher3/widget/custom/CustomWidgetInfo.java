/*
 * A LauncherWidgetInfo read from a Parcel, with an int key added. The gallery groups these widgets
 * by matching key against each category's type ids. The other fields are public settings left at
 * their defaults.
 */
package com.android.launcher3.widget.custom;

import android.os.Parcel;

import com.android.launcher3.LauncherWidgetInfo;

/**
 * A widget the launcher draws itself, declared in the custom widget registry XML rather than by
 * an installed app. Its key (the registry's provider id) names its kind.
 */
public class CustomWidgetInfo extends LauncherWidgetInfo {
    public final int key;
    public String description;
    public String summary;
    public boolean resizable;
    public boolean hidden;

    public CustomWidgetInfo(Parcel parcel, boolean readSelf, int key) {
        super(parcel);
        this.key = key;
    }
}
