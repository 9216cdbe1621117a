/*
 * Lock-screen clock and date pair. Text sizes come from XML attributes or default dimens, and
 * gravity, font and colour come from shared preferences or from a ClockStyle. initView inflates
 * the layout, applies every setting and builds the time receiver without registering it. The
 * receiver is registered only while the view is attached; on each time tick, time, date or
 * timezone change, or connectivity change, both texts are reformatted from the current time.
 */
package com.alretra.lockscreen.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcherios.Styleable;
import com.alretra.launcherios.language.LocaleUtils;

import lockscreen.core.app.model.ClockStyle;
import app.lockscreen.shared.util.AppUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class ClockWidget extends LinearLayout {
    private ClockTextView clockView;
    private TextViewLockScreen dateView;
    private Context context;
    private BroadcastReceiver timeReceiver;
    /**
     * Both sizes are in pixels and are applied with COMPLEX_UNIT_PX, so no further scaling
     * happens.
     */
    private float timeFontSize;
    private float dateFontSize;

    public ClockWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ClockWidget);
            // Attribute index 1 holds the time size and index 0 the date size; each falls back to
            // its own default dimen when absent.
            if (a.hasValue(1)) {
                timeFontSize = a.getDimensionPixelSize(1, 0);
            } else {
                timeFontSize = context.getResources().getDimensionPixelSize(R.dimen.default_clock_size);
            }
            if (a.hasValue(0)) {
                dateFontSize = a.getDimensionPixelSize(0, 0);
            } else {
                dateFontSize = context.getResources().getDimensionPixelSize(R.dimen.default_date_size);
            }
            a.recycle();
        } else {
            timeFontSize = context.getResources().getDimensionPixelSize(R.dimen.default_clock_size);
            dateFontSize = context.getResources().getDimensionPixelSize(R.dimen.default_date_size);
        }
        initView(context);
    }

    private void registerTimeReceiver(boolean register) {
        // Before initView has built the receiver there is nothing to register or unregister.
        if (timeReceiver == null) {
            return;
        }
        if (register) {
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            mIntentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            mIntentFilter.addAction(Intent.ACTION_TIME_TICK);
            mIntentFilter.addAction(Intent.ACTION_DATE_CHANGED);
            mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // With a null scheduler, onReceive runs on the main thread, so the text updates can
            // touch the views directly.
            context.registerReceiver(timeReceiver, mIntentFilter, null, null);
        } else {
            context.unregisterReceiver(timeReceiver);
        }
    }

    private void updateGravity() {
        SharedPreferences sharedPreferences = AppUtils.getPreferences(context);
        // 1 aligns to the start, 2 to the end, and any other value, including the default 0,
        // centres the text.
        int selectedGravity = sharedPreferences.getInt("clock_position", 0);
        int size = getResources().getDimensionPixelSize(R.dimen.weather_icon_size);
        LayoutParams lockIconLayoutParams = new LayoutParams(size, size);
        switch (selectedGravity) {
            case 1:
                clockView.setGravity(Gravity.START);
                dateView.setGravity(Gravity.START);
                lockIconLayoutParams.gravity = Gravity.START;
                break;
            case 2:
                clockView.setGravity(Gravity.END);
                dateView.setGravity(Gravity.END);
                lockIconLayoutParams.gravity = Gravity.END;
                break;
            default:
                clockView.setGravity(Gravity.CENTER);
                dateView.setGravity(Gravity.CENTER);
                break;
        }
        findViewById(R.id.icon_lock).setVisibility(AppUtils.isLockIconEnabled(context) ? VISIBLE : GONE);
    }

    private void updateDate() {
        DateFormat dateFormat;
        // Full weekday name, two-digit day and full month name, using the app's locale from
        // LocaleUtils.
        dateFormat = new SimpleDateFormat("EEEE, dd MMMM", LocaleUtils.getLocale(context));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        String date = dateFormat.format(calendar.getTime());
        dateView.setText(date);
    }

    private void updateTime() {
        DateFormat dateFormat;
        // At 2:05 pm, HH gives "14:05", while hh gives "02:05" with no AM/PM marker.
        if (AppUtils.is24HourFormat(context)) {
            dateFormat = new SimpleDateFormat("HH:mm");
        } else {
            dateFormat = new SimpleDateFormat("hh:mm");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        String time = dateFormat.format(calendar.getTime());
        clockView.setText(time);
    }

    public void hideLockIcon() {
        findViewById(R.id.icon_lock).setVisibility(GONE);
    }

    /**
     * Can be called again: it clears and re-inflates the layout, then reapplies gravity, font,
     * sizes, colour, date and time. clockView and dateView must be found before any of those steps
     * run.
     */
    public void initView(Context context) {
        this.context = context;
        try {
            removeAllViews();
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        } catch (Throwable ignored) {
        }
        LayoutInflater.from(this.context).inflate(R.layout.clock_widget_lockscreen, this, true);
        clockView = findViewById(R.id.timing);
        dateView = findViewById(R.id.date);
        updateGravity();
        updateFont();
        clockView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeFontSize);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateFontSize);
        updateColor();
        updateDate();
        updateTime();
        timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateDate();
                updateTime();
            }
        };
    }

    public void setClockBackground() {
        clockView.setBackgroundResource(R.drawable.bg_rounded_widget);
    }

    public void updateColor() {
        // Both views use the stored colour string; Color.parseColor throws
        // IllegalArgumentException for a string it can't parse.
        clockView.setTextColor(Color.parseColor(AppUtils.getClockColor(context)));
        dateView.setTextColor(Color.parseColor(AppUtils.getClockColor(context)));
    }

    public void updateFont() {
        SharedPreferences sharedPreferences = AppUtils.getPreferences(context);
        // The default 2 selects MusticaPro in ClockTextView.setupFont.
        int fontValue = sharedPreferences.getInt("font_value", 2);
        clockView.setupFont(fontValue);
        dateView.setupFont(fontValue);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerTimeReceiver(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        registerTimeReceiver(false);
        super.onDetachedFromWindow();
    }

    /**
     * Stores the size as well, so a later initView keeps it instead of reverting to the attribute
     * value.
     */
    public void setDateFontSize(float sizeFont) {
        dateFontSize = sizeFont;
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateFontSize);
    }

    public void setTimeFontSize(float textSize) {
        timeFontSize = textSize;
        clockView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeFontSize);
    }

    /**
     * Applies the style's colour without writing it to preferences; a later updateColor reverts to
     * the stored colour.
     */
    public void setupColor(ClockStyle clockStyle) {
        clockView.setTextColor(Color.parseColor(clockStyle.getColor()));
        dateView.setTextColor(Color.parseColor(clockStyle.getColor()));
    }

    public void setupFont(ClockStyle clockStyle) {
        int fontValue = clockStyle.getFont();
        clockView.setupFont(fontValue);
        dateView.setupFont(fontValue);
    }
}
