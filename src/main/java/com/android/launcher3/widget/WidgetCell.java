/*
 * Builds one widget entry as a vertical column of a preview, the label and the span written as "X
 * × Y". The preview is the widget's preview drawable resource when it has one and a grey rounded
 * block otherwise; either way its box is sized from the span. Sheets attach click listeners to the
 * view and read the cell back from its tag.
 */
package com.android.launcher3.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.WidgetItem;
import com.android.launcher3.LauncherWidgetInfo;

/**
 * One widget in a widget sheet: its preview, name and size in cells. The cell is its view's tag,
 * so a click or long click on the view finds the widget.
 */
public class WidgetCell {
    /** Width and height of one preview cell, in px. */
    private static final int CELL_PX = 120;

    public final WidgetItem info;
    public final LinearLayout view;

    public WidgetCell(Context context, WidgetItem info) {
        this.info = info;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setPadding(16, 16, 16, 16);

        ImageView preview = new ImageView(context);
        // Only a LauncherWidgetInfo carries a preview resource, so any other item, or a resource
        // id of 0, gets the grey block.
        int previewRes = info instanceof LauncherWidgetInfo ? ((LauncherWidgetInfo) info).previewImage : 0;
        if (previewRes != 0) {
            preview.setImageResource(previewRes);
        } else {
            // No preview art: a plain rounded block of the widget's size.
            GradientDrawable block = new GradientDrawable();
            block.setColor(Color.LTGRAY);
            block.setCornerRadius(24f);
            preview.setImageDrawable(block);
        }
        // The box is CELL_PX per cell of span, with a span below 1 counted as 1: a 2 × 1 widget
        // gets 240 × 120 px, and a 0 × 0 one gets 120 × 120.
        view.addView(preview, new LinearLayout.LayoutParams(CELL_PX * Math.max(1, info.getSpanX()),
                CELL_PX * Math.max(1, info.getSpanY())));

        TextView name = new TextView(context);
        name.setText(info.getLabel());
        name.setGravity(Gravity.CENTER);
        view.addView(name);

        TextView dims = new TextView(context);
        // Shows the raw span without the clamp used for the preview box, so a span of 0 reads as 0
        // here.
        dims.setText(info.getSpanX() + " \u00d7 " + info.getSpanY());
        dims.setGravity(Gravity.CENTER);
        view.addView(dims);
        // WidgetsAppSheet's click listener casts this tag back to WidgetCell to read info.
        view.setTag(this);
    }
}
