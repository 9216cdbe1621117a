/*
 * Broadcast receiver that refreshes its calendar widget view on every broadcast it receives.
 */
package com.android.launcher3.widget.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.launcher3.widget.custom.CustomWidgetView;

import kotlin.jvm.internal.Intrinsics;

public final class CalendarRefreshReceiver extends BroadcastReceiver {
    final BaseCalendarWidgetView owner;

    CalendarRefreshReceiver(BaseCalendarWidgetView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The intent is not inspected, so the filter the receiver is registered with decides which
        // broadcasts trigger a refresh.
        this.owner.refreshWidget();
    }
}
