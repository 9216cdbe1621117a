/*
 * Builds the launcher's pill text button in code, so no layout resource is needed.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Views built in code rather than inflated.
 */
public final class ViewFactory {
    private ViewFactory() {
    }

    /** A pill-shaped, centred text button on a translucent white background. */
    public static TextView createButton(Context context) {
        TextView button = new TextView(context);
        GradientDrawable background = new GradientDrawable();
        // White at 0xCC alpha.
        background.setColor(Color.parseColor("#CCFFFFFF"));
        // A radius of 100dp is larger than half a normal button's height, which rounds the ends
        // fully.
        background.setCornerRadius(context.getResources().getDisplayMetrics().density * 100);
        button.setBackground(background);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.BLACK);
        // 15 in the default unit, scaled pixels.
        button.setTextSize(15);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        // Clickable before any listener is set, so it takes presses from the start.
        button.setClickable(true);
        return button;
    }
}
