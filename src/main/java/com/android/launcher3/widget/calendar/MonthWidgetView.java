/*
 * Month calendar widget that reports having no events, builds its bitmap with the month preview
 * renderer, and uses the small background image.
 */
package com.android.launcher3.widget.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.android.launcher3.R;

import kotlin.jvm.internal.Intrinsics;

public final class MonthWidgetView extends BaseCalendarWidgetView {
    public MonthWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean getHasEvents() {
        // The month grid reports no events, unlike the today and medium widgets.
        return false;
    }

    @Override
    protected Bitmap getWidgetBitmap() {
        // The current icon model is passed on each call rather than cached here, and the view's
        // size is not passed to the renderer.
        return CalendarRendererKt.createMonthPreview(getContext(), getIconModel());
    }

    @Override
    protected Bitmap getBorderBackground() {
        Bitmap background = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.widget_background_small);
        Intrinsics.checkNotNullExpressionValue(background, "decodeResource(context.r\u2026.widget_background_small)");
        return background;
    }
}
