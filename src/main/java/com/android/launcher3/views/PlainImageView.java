/*
 * An ImageView that has only a context constructor and draws exactly as ImageView does.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

public final class PlainImageView extends ImageView {
    public PlainImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
