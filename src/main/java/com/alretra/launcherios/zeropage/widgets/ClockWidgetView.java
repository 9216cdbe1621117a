/*
 * Shows the current time as "HH : mm" and a date line in the locale from LocaleUtils. The
 * constructor runs initView, which inflates the layout, fills both labels and builds a receiver.
 * Attaching registers that receiver for date, time, time-zone changes and minute ticks, and
 * detaching unregisters it. Each measure pass also replaces the view's layout params with full
 * width, wrapped height and a fixed top margin.
 */
package com.alretra.launcherios.zeropage.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.Launcher;
import com.alretra.launcherios.language.LocaleUtils;
import com.alretra.launcherios.widget.TextViewCustomFont;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class ClockWidgetView extends ConstraintLayout {
    private TextViewCustomFont mTime;
    private Context mContext;
    private Launcher mLauncher;
    private BroadcastReceiver mDateChangeReceiver;
    private TextViewCustomFont mDate;

    /**
     * Removes existing children and detaches from any parent first, so calling this again rebuilds
     * the view instead of stacking a second layout.
     */
    public void initView(Context context) {
        mContext = context;
        mLauncher = Launcher.getLauncher(context);
        try {
            removeAllViews();
            if (getParent() != null)
                ((ViewGroup) getParent()).removeView(this);
        } catch (Throwable ignored) {
        }

        LayoutInflater.from(mContext).inflate(R.layout.clock_widget_view, this, true);
        mTime = findViewById(R.id.timing);
        mDate = findViewById(R.id.date);
        updateDate();
        updateTime();
        mDateChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both labels are refreshed through the launcher's runOnUiThread on every received
                // broadcast.
                mLauncher.runOnUiThread(() -> {
                    updateDate();
                    updateTime();
                });
            }
        };
    }

    /**
     * Minute ticks keep the time current. Registering without a handler delivers onReceive on the
     * main thread. Unregistering when not registered throws.
     */
    private void registerDateChange(boolean register) {
        if (register) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            filter.addAction(Intent.ACTION_TIME_TICK);
            mContext.registerReceiver(mDateChangeReceiver, filter);
        } else {
            mContext.unregisterReceiver(mDateChangeReceiver);
        }
    }

    public ClockWidgetView(Context context) {
        this(context, null);
    }

    public ClockWidgetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Labels are filled here, before the view is attached, so they show a value before the
        // first broadcast arrives.
        initView(context);
    }

    private void updateDate() {
        // Produces the full weekday, a two-digit day and the full month name, so the 5th appears
        // as "05".
        DateFormat formatter = new SimpleDateFormat("EEEE, dd MMMM", LocaleUtils.getLocale(mContext));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        String currentDate = formatter.format(calendar.getTime());
        mDate.setText(currentDate);
    }

    private void updateTime() {
        // Uses 24-hour time with spaces around the colon, so 09:07 shows as "09 : 07".
        DateFormat formatter = new SimpleDateFormat("HH : mm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        String currentTime = formatter.format(calendar.getTime());
        mTime.setText(currentTime);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerDateChange(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        registerDateChange(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.default_widget_margin_top);
        // Runs on every measure, replacing the parent's params with LinearLayout params of full
        // width, wrapped height and a top margin from dimens.
        setLayoutParams(layoutParams);
    }
}
