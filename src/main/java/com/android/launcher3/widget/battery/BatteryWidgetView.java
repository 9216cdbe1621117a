/*
 * Home-screen battery widget view that draws the rendered battery icon as an overlay on its pale
 * grey background. It listens for battery broadcasts only while attached to a window. Outside
 * preview mode, a tap opens the system power usage screen unless the widget is being edited.
 */
package com.android.launcher3.widget.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.R;
import com.android.launcher3.widget.custom.CustomWidgetView;

import kotlin.jvm.internal.Intrinsics;

public final class BatteryWidgetView extends CustomWidgetView {
    /**
     * Kept as a field so the same instance registered on attach is the one unregistered on detach;
     * unregisterReceiver throws for a receiver that was never registered.
     */
    private final BatteryReceiver batteryReceiver;

    public BatteryWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticWidgetBackgroundColor(Color.parseColor("#E5E5EA"));
        batteryReceiver = new BatteryReceiver(this);
    }

    @Override
    protected void drawOverlay(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.drawOverlay(canvas);
        // Type 0 gives a square 512 by 512 icon, which is scaled from its full bounds into the
        // destination rectangle.
        Bitmap deliver = BatteryIconRenderer.renderBatteryIcon(getContext(), 0, getIconModel());

        Bitmap bitmap = deliver;
        canvas.drawBitmap(
                bitmap,
                new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                getDstRect(),
                getDrawOverPaint()
        );

        // The icon is rebuilt on every draw and recycled right after use, so it must not be kept
        // or drawn again after this line.
        bitmap.recycle();
    }

    @Override
    protected Bitmap getBorderBackground() {
        Bitmap background = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.widget_background_small);
        Intrinsics.checkNotNullExpressionValue(background, "decodeResource(context.r\u2026.widget_background_small)");
        return background;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (!isPreview()) {
            // Preview instances get no click listener.
            setOnClickListener(widget -> openPowerUsage(BatteryWidgetView.this, widget));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(batteryReceiver);
    }

    private static final void openPowerUsage(BatteryWidgetView batteryWidgetView, View view) {
        Intrinsics.checkNotNullParameter(batteryWidgetView, "this$0");
        // Taps are ignored while the widget is in editing mode.
        if (batteryWidgetView.isEditing()) return;
        try {
        Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        PackageManager packageManager = batteryWidgetView.getContext().getPackageManager();
        // The activity is started only when some activity resolves the intent. Any exception while
        // resolving or starting it is caught and dropped, so the tap then does nothing.
        ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 0);
        if (resolveActivity != null) {
            batteryWidgetView.getContext().startActivity(intent);
        }
        } catch (Exception e) {
        }
    }
}
