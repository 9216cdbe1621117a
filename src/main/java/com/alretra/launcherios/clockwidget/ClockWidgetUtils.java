/*
 * Builds a white card with black text: the time in the device's 12- or 24-hour format, the short
 * day and date, and the zone name.
 */
package com.alretra.launcherios.clockwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.format.DateFormat;

import com.alretra.launcherios.basewidget.WidgetCanvas;

import java.util.Date;
import java.util.TimeZone;

/**
 * Renders the clock widget with the current local time and zone.
 */
public class ClockWidgetUtils {

    public static Bitmap getClockBitmap(Context context) {
        Date now = new Date();
        String time = DateFormat.getTimeFormat(context).format(now);
        String day = DateFormat.format("EEE d MMM", now).toString();
        // getDisplayName(false, ...) gives the standard-time name even during daylight time.
        return WidgetCanvas.card(context, Color.WHITE, Color.BLACK, time, day,
                TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
    }
}
