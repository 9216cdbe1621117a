/*
 * Builds a lock-screen clock preview. The constructor inflates a layout that holds a clock widget
 * and a widget row, and hides the clock's lock icon once. loadWidgets then styles the clock from a
 * ClockStyle and rebuilds the row, sizing each widget view from the screen's pixel dimensions. The
 * font-size setters pass straight to the clock and work at any time after construction.
 */
package com.alretra.lockscreen.screens.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elsanor.launcherios.pro.R;
import com.alretra.lockscreen.common.ClockWidget;
import com.alretra.lockscreen.screens.widget.WidgetViewFactory;

import lock.theme.data.model.ClockStyle;

import java.util.List;

public class LockClockView extends ConstraintLayout {

    private ClockWidget clockWidget;
    private LinearLayout widgetContainer;

    public LockClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.lock_clock_view, this, true);
        clockWidget = findViewById(R.id.clock_widget);
        clockWidget.hideLockIcon();
        widgetContainer = findViewById(R.id.widget_container);
    }
    public void loadWidgets(ClockStyle clockStyle) {
        clockWidget.setupFont(clockStyle);
        clockWidget.setupColor(clockStyle);
        // Clearing the row first keeps repeated loads from stacking the old widget views next to
        // the new ones.
        widgetContainer.removeAllViews();

        // Each entry has the form "widgetId|spanX"
        List<String> widgetSpan = clockStyle.getWidgetList();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int totalWidgetWidth = (int) (displayMetrics.widthPixels * 0.9);
        int totalWidgetHeight = (int) (displayMetrics.heightPixels * 0.12);
        // Side of one square cell: the smaller of a quarter of 90% of the screen width and 12% of
        // the screen height, each minus 20 px. For a 1080x2400 screen this is min(972/4-20,
        // 288-20) = min(223, 268) = 223.
        int widgetSizePx = Math.min(totalWidgetWidth / 4 - 20, totalWidgetHeight - 20);

        for (String widgetStr : widgetSpan) {
            String[] widgetStrs = widgetStr.split("\\|");
            int widgetId = Integer.parseInt(widgetStrs[0]);
            // An entry without "|" or with non-numeric parts throws here, and the widgets added
            // before it stay in the row.
            int spanX = Integer.parseInt(widgetStrs[1]);

            ViewGroup widgetView = WidgetViewFactory.createWidgetView(getContext(), widgetId);
            // Width grows with spanX while height stays one cell, so spanX 2 with a 223 px cell
            // gives 446x223 px plus the 10 px margins on each side.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(spanX * widgetSizePx, widgetSizePx);
            layoutParams.setMargins(10, 10, 10, 10);
            widgetView.setLayoutParams(layoutParams);
            widgetView.setTag(widgetStr);
            widgetContainer.addView(widgetView);
        }
    }
    public void setClockFontSize(float dateSize) {
        clockWidget.setDateFontSize(dateSize);
    }

    public void setTimeFontSize(float timeSize) {
        clockWidget.setTimeFontSize(timeSize);
    }
}
