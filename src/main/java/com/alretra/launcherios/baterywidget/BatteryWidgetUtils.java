/*
 * Reads level, scale and plug state from the last battery broadcast and draws them on a dark card,
 * with green text while plugged in.
 */
package com.alretra.launcherios.baterywidget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.BatteryManager;

import com.alretra.launcherios.basewidget.WidgetCanvas;

/**
 * Renders the battery widget from the sticky battery broadcast.
 */
public class BatteryWidgetUtils {

    public static Bitmap getBatteryBitmap(Context context, int size) {
        // Passing a null receiver returns the sticky intent without registering anything.
        Intent status = context.getApplicationContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = status == null ? -1 : status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status == null ? 100 : status.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int plugged = status == null ? 0 : status.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // Level 45 of scale 50 gives "90%"; a missing level or a non-positive scale shows "--".
        String percent = level < 0 || scale <= 0 ? "--" : (level * 100 / scale) + "%";
        // Any plug type counts as charging.
        int color = plugged != 0 ? Color.rgb(52, 199, 89) : Color.WHITE;
        return WidgetCanvas.card(context, Color.rgb(28, 28, 30), color, percent, plugged != 0 ? "Charging" : "Battery");
    }
}
