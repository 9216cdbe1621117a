/*
 * Shows a lock-screen wallpaper image with a clock and a widget row drawn over it. The constructor
 * reads a visibility value from the XML attributes before inflating the layout, so initView can
 * apply it to the clock and the widget row right away. setupWidgets styles the clock and rebuilds
 * the widget row from a ClockStyle, sizing it the same way as the lock clock view. The other
 * setters pass image, font-size and visibility changes to the inflated children.
 */
package com.alretra.lockscreen.screens.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcherios.Styleable;
import com.alretra.lockscreen.common.ClockWidget;
import com.alretra.lockscreen.screens.widget.WidgetViewFactory;

import lock.theme.data.model.ClockStyle;

import java.util.List;

public class WallpaperView extends FrameLayout {
    private ImageView lockScreenImage;
    private ClockWidget clockWidget;
    private LinearLayout widgetContainer;

    /**
     * Holds a View visibility constant, since it goes straight to setVisibility; the default 0
     * equals View.VISIBLE.
     */
    private int visibleLock = 0;

    public WallpaperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallpaperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.WallpaperView);
            // Index 0 is the first attribute of the styleable array; when the attribute is absent
            // the field keeps its default.
            if (typedArray.hasValue(0)) {
                visibleLock = typedArray.getInt(0, 0);
            }
            // Recycling hands the TypedArray back to the framework, so it must not be read after
            // this line.
            typedArray.recycle();
        }
        // Runs after the attribute read so that the inflated children get the configured
        // visibility.
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.wallpaper_view, this, true);

        lockScreenImage = findViewById(R.id.lock_screen_image);
        clockWidget = findViewById(R.id.clock_widget);
        clockWidget.hideLockIcon();
        widgetContainer = findViewById(R.id.widget_container);

        clockWidget.setVisibility(visibleLock);
        widgetContainer.setVisibility(visibleLock);
    }

    /**
     * Hides only the clock; a later setVisibleLock call shows it again with the visibility it is
     * given.
     */
    public void hideClock() {
        clockWidget.setVisibility(View.GONE);
    }
    public void hideWidgets() {
        widgetContainer.setVisibility(View.GONE);
    }

    public void setupWidgets(ClockStyle clockStyle) {
        clockWidget.setupFont(clockStyle);
        clockWidget.setupColor(clockStyle);
        // Clearing first keeps repeated setup calls from adding widget views a second time.
        widgetContainer.removeAllViews();
        // Each entry has the form "widgetId|spanX"
        List<String> widgetSpan = clockStyle.getWidgetList();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int totalWidgetWidth = (int) (displayMetrics.widthPixels * 0.9);
        int totalWidgetHeight = (int) (displayMetrics.heightPixels * 0.12);
        // For a 1080x2400 screen, each cell is min(243-20, 288-20) = 223 px square.
        int widgetSizePx = Math.min(totalWidgetWidth / 4 - 20, totalWidgetHeight - 20);
        for (String widgetStr : widgetSpan) {
            String[] widgetStrs = widgetStr.split("\\|");
            int widgetId = Integer.parseInt(widgetStrs[0]);
            // An entry without "|" or with non-numeric parts throws, and the widgets added before
            // it stay in the row.
            int spanX = Integer.parseInt(widgetStrs[1]);

            ViewGroup widgetView = WidgetViewFactory.createWidgetView(getContext(), widgetId);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(spanX * widgetSizePx, widgetSizePx);
            layoutParams.setMargins(10, 10, 10, 10);
            widgetView.setLayoutParams(layoutParams);
            widgetView.setTag(widgetStr);
            widgetContainer.addView(widgetView);
        }
    }
    public int getVisibleLock() {
        return visibleLock;
    }

    public void setClockFontSize(float dateSize) {
        clockWidget.setDateFontSize(dateSize);
    }

    public void setImageDrawable(Drawable drawable) {
        lockScreenImage.setImageDrawable(drawable);
    }

    public void setImageResource(int resId) {
        lockScreenImage.setImageResource(resId);
    }

    public void setTimeFontSize(float timeSize) {
        clockWidget.setTimeFontSize(timeSize);
    }

    /**
     * Gives the clock and the widget row the same visibility, overriding any earlier hideClock or
     * hideWidgets call; getVisibleLock returns the stored value.
     */
    public void setVisibleLock(int visibleLock) {
        this.visibleLock = visibleLock;
        if (clockWidget != null){
            clockWidget.setVisibility(visibleLock);
        }
        if (widgetContainer != null){
            widgetContainer.setVisibility(visibleLock);
        }
    }
}
