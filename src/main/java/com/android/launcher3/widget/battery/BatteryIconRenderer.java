/*
 * Draws a battery-status icon into a new bitmap on each call. It reads the sticky battery
 * broadcast to get the charge level and charging state. It then draws a phone image inside a ring
 * whose arc shows the charge, writes the percentage below, and, when charging, cuts a gap and adds
 * a bolt. The ring and the bolt are each drawn in a scaled pass wrapped in save and restore, so
 * coordinates inside a pass are in pre-scale units.
 */
package com.android.launcher3.widget.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.BatteryManager;

import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.R;
import com.android.launcher3.widget.custom.WidgetColorUtilsKt;

import app.icon2.IconModel;

public abstract class BatteryIconRenderer {

    public static Bitmap renderBatteryIcon(Context context, int type, IconModel iconModel) {
        boolean isDark = WidgetColorUtilsKt.isFixedColorDark(iconModel);
        // Used as the bitmap width: types 0 and 3 give a square 512 by 512 canvas, and any other
        // type gives 1087 by 512.
        int height = (type == 0 || type == 3) ? 512 : 1087;

        // A null receiver registers nothing and only returns the last sticky battery broadcast, or
        // null if there is none; with null, the defaults below (not charging, 100%) are used.
        Intent batteryStatus = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        boolean isCharging = false;
        int batteryLevel = 100;

        if (batteryStatus != null) {
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full status also counts as charging, so the bolt is drawn then too.
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;

            // The level is scaled to a percentage and truncated: level 45 of scale 100 gives 4500
            // / 100 = 45.
            batteryLevel = (int) ((float) (batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100) /
                    batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1));
        }

        Bitmap bitmap = Bitmap.createBitmap(height, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        canvas.save();
        // Until restore, drawing is shrunk to 85% and shifted by 7.8, so the ring centre at 155
        // lands at 7.8 + 0.85 × 155 = 139.55 on the bitmap.
        canvas.translate(7.8f, 7.8f);
        canvas.scale(0.85f, 0.85f);

        Bitmap icBattery = LauncherPrefs.loadAssetBitmap(
                context,
                isDark ? "battery/ic_phone_dark.png" : "battery/ic_phone.png");
        canvas.drawBitmap(icBattery, null,
                new Rect(90, 90, 220, 220), null);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(25f);

        // Below 100%, a grey full circle is drawn first as a track and a coloured arc goes over
        // it; at exactly 100%, only one cyan circle is drawn.
        if (batteryLevel != 100) {
            paint.setColor(Color.parseColor("#a9aaae"));
            canvas.drawCircle(155f, 155f, 103f, paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // The arc turns red under 20% and is cyan otherwise.
            paint.setColor(batteryLevel < 20
                    ? WidgetColorUtilsKt.getBackgroundColorOrResource(context, iconModel, R.color.batteryRed)
                    : WidgetColorUtilsKt.getBackgroundColorOrResource(context, iconModel, R.color.batteryCyan));

            Path path = new Path();
            // The sweep starts at -90 degrees, the top, and runs clockwise for level × 36 / 10
            // degrees in integer math, so 45% sweeps 162 and 7% sweeps 252 / 10 = 25. The bounds
            // are the ring's box, 155 ± 103.
            path.arcTo(
                    new RectF(52f, 52f, 258f, 258f),
                    -90f, batteryLevel * 36 / 10, true);
            canvas.drawPath(path, paint);
        } else {
            paint.setColor(WidgetColorUtilsKt.getBackgroundColorOrResource(context, iconModel, R.color.batteryCyan));
            canvas.drawCircle(155f, 155f, 103f, paint);
        }
        canvas.restore();

        // The text is drawn after restore, so its position and its 140 px size are in plain bitmap
        // pixels.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3f);
        paint.setColor(WidgetColorUtilsKt.getTextColorForBackground(context, iconModel, 2131099725, 2131100642, 2131099725));
        paint.setTextSize(140f);
        canvas.drawText(batteryLevel + "%", 40f, 442f, paint);
        paint.setColor(Color.BLACK);

        // When not charging, the first bitmap is returned at its full width.
        if (!isCharging) return bitmap;

        canvas.save();
        canvas.translate(10.400001f, 10.400001f);
        canvas.scale(0.80f, 0.80f);
        Bitmap boltBitmap = LauncherPrefs.loadAssetBitmap(
                context,
                isDark ? "battery/ic_charging_dark.png" : "battery/ic_charging.png");

        Bitmap boltPadding = LauncherPrefs.loadAssetBitmap(
                context,
                isDark ? "battery/ic_charging_50_dark.png" : "battery/ic_charging_50.png");

        // Punch a gap around the bolt before drawing it
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // DST_OUT erases the drawn pixels under the opaque area of the padding image. The bolt is
        // then drawn with a null paint into the same rectangle, so it appears normally inside that
        // gap; drawing the bolt first would erase it as well.
        canvas.drawBitmap(boltPadding, null, new Rect(135, 35, 175, 75), paint);
        canvas.drawBitmap(boltBitmap, null, new Rect(135, 35, 175, 75), null);
        canvas.restore();

        // The result is copied onto a 512 by 512 bitmap, so on a 1087-wide canvas only the left
        // 512 pixels are kept when charging.
        Bitmap finalBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas finalCanvas = new Canvas(finalBitmap);
        finalCanvas.drawBitmap(bitmap, 0, 0, null);

        return finalBitmap;
    }
}
