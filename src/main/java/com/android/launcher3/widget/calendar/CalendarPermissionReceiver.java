/*
 * Broadcast receiver that refreshes its calendar widget view on every broadcast. Once calendar
 * read permission is held, it also starts watching calendar events for changes.
 */
package com.android.launcher3.widget.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.widget.custom.CustomWidgetView;

import kotlin.jvm.internal.Intrinsics;

public final class CalendarPermissionReceiver extends BroadcastReceiver {
    final BaseCalendarWidgetView owner;

    CalendarPermissionReceiver(BaseCalendarWidgetView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.owner.refreshWidget();
        // The observer comes from the owning view and watches only the exact events URI, not
        // descendant URIs; it is registered on each broadcast where the permission check passes.
        if (LauncherPrefs.hasPermission(context, "android.permission.READ_CALENDAR")) {
            this.owner.getContext().getContentResolver().registerContentObserver(
                    CalendarContract.Events.CONTENT_URI,
                    false,
                    BaseCalendarWidgetView.getCalendarObserver(owner)
            );
        }
    }
}
