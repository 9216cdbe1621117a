/*
 * Calls back into its calendar widget view to refresh it whenever the observed content reports a
 * change. Callbacks are delivered on the handler passed to the constructor.
 */
package com.android.launcher3.widget.calendar;

import android.database.ContentObserver;
import android.os.Handler;

import com.android.launcher3.widget.custom.CustomWidgetView;

public final class CalendarContentObserver extends ContentObserver {
    final BaseCalendarWidgetView owner;

    CalendarContentObserver(BaseCalendarWidgetView owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        this.owner.refreshWidget();
    }
}
