/*
 * Medium calendar widget that reports having events and uses the medium background image. It
 * builds its bitmap at a fixed height of 512 px, with a width that matches the view's aspect
 * ratio.
 */
package com.android.launcher3.widget.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.android.launcher3.R;

import kotlin.jvm.internal.Intrinsics;

public final class MediumCalendarWidgetView extends BaseCalendarWidgetView {
    public MediumCalendarWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean getHasEvents() {
        return true;
    }

    @Override
    protected Bitmap getBorderBackground() {
        Bitmap background = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.widget_background_medium);
        Intrinsics.checkNotNullExpressionValue(background, "decodeResource(context.r\u2026widget_background_medium)");
        return background;
    }

    @Override
    protected Bitmap getWidgetBitmap() {
        // Before layout the size is zero, so a default 1087 by 512 bitmap is built, which also
        // avoids dividing by zero.
        if (getWidth() == 0 || getHeight() == 0) {
            return CalendarRendererKt.createWidgetBitmap(getContext(), 1087, 512, getIconModel());
        }
        // The width is scaled to keep the view's aspect ratio at height 512, multiplying first so
        // integer division truncates only once: a 600 by 300 view gives 600 × 512 / 300 = 1024.
        return CalendarRendererKt.createWidgetBitmap(
                getContext(),
                getWidth() * 512 / getHeight(),
                512,
                getIconModel()
        );
    }
}
