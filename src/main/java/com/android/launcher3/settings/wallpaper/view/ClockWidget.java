/*
 * Builds a clock from an inflated layout, with an HH:mm time line and a localized date line, and
 * keeps both current from system broadcasts. Text sizes come from XML attributes or default
 * dimensions and are applied in pixels. initViews inflates the children, sets gravity, font,
 * colors and text, and creates the receiver. onAttachedToWindow registers that receiver and
 * onDetachedFromWindow unregisters it, so it only runs while the widget is on screen. The public
 * setup methods let a lock-screen item override color, time font and date format afterwards.
 */
package com.android.launcher3.settings.wallpaper.view;

import app.color.AppUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.R;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.wallpaper.model.LockScreenItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class ClockWidget extends LinearLayout {
    private ClockTextView timeView;
    private TextViewCustomFont dateView;
    private Context context;
    private float timeFontSize;
    private float dateFontSize;
    /**
     * Created by initViews. While it is null, registerTimeReceiver does nothing.
     */
    private BroadcastReceiver timeChangeReceiver;

    public ClockWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.app3_ClockWidget);

            // Both branches yield whole pixels: the attribute value if it is set, otherwise the
            // default dimension resource. They are stored as floats for setTextSize with
            // COMPLEX_UNIT_PX.
            timeFontSize = (float) (a.hasValue(R.styleable.app3_ClockWidget_app3_ui_clockWidget_timeFontSize)
                    ? a.getDimensionPixelSize(R.styleable.app3_ClockWidget_app3_ui_clockWidget_timeFontSize, 0)
                    : context.getResources().getDimensionPixelSize(R.dimen.app3_ui_time_text_size_main));
            dateFontSize = (float) (a.hasValue(R.styleable.app3_ClockWidget_app3_ui_clockWidget_dateFontSize)
                    ? a.getDimensionPixelSize(R.styleable.app3_ClockWidget_app3_ui_clockWidget_dateFontSize, 0)
                    : context.getResources().getDimensionPixelSize(R.dimen.app3_ui_date_text_size_main));

            a.recycle();
        } else {
            timeFontSize = context.getResources().getDimensionPixelSize(R.dimen.app3_ui_time_text_size_main);
            dateFontSize = context.getResources().getDimensionPixelSize(R.dimen.app3_ui_date_text_size_main);
        }
        // The font sizes must be set before this call, because initViews applies them to the child
        // views.
        initViews(context);
    }

    private void registerTimeReceiver(boolean register) {
        if (timeChangeReceiver == null) return;
        if (register) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            // TIME_TICK arrives every minute and keeps HH:mm current. The other actions cover
            // manual clock, time-zone and date changes, and a connectivity change also triggers a
            // refresh.
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_DATE_CHANGED);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // A null permission allows any broadcaster, and a null handler delivers onReceive on
            // the main thread, where updating the views is allowed.
            context.registerReceiver(timeChangeReceiver, filter, null, null);
        } else {
            // Meant to pair with the registration made in onAttachedToWindow.
            context.unregisterReceiver(timeChangeReceiver);
        }
    }

    private void applyLayoutGravity() {
        // Stored position 1 aligns the text to the start and 2 to the end. Any other value,
        // including the default 0, centers it.
        int forceType = LauncherPrefs.getPrefs(context).getInt("pref_clock_pos", 0);
        int pixels = getResources().getDimensionPixelSize(R.dimen.app3_ui_size_img_wallapper_background_default);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pixels, pixels);
        switch (forceType) {
            case 1:
                timeView.setGravity(Gravity.START);
                dateView.setGravity(Gravity.START);
                layoutParams.gravity = Gravity.START;
                break;
            case 2:
                timeView.setGravity(Gravity.END);
                dateView.setGravity(Gravity.END);
                layoutParams.gravity = Gravity.END;
                break;
            default:
                timeView.setGravity(Gravity.CENTER);
                dateView.setGravity(Gravity.CENTER);
                break;
        }
        // The clock root is shown only after its gravity has been set.
        findViewById(R.id.ll_clock_root).setVisibility(VISIBLE);
    }

    /**
     * Set by initViews and replaced by setupFormatDate. It must be non-null before updateDate
     * runs.
     */
    DateFormat dateFormat;

    private void updateDate() {
        Calendar calendar = Calendar.getInstance();
        // The default zone is read on every call, so the text follows a time-zone change once the
        // broadcast arrives.
        TimeZone curTz = TimeZone.getDefault();
        calendar.setTimeZone(curTz);
        String dateString = dateFormat.format(calendar.getTime());
        dateView.setText(dateString);
    }

    private void updateTime() {
        // Always 24-hour, whatever the locale: 9:05 PM shows as "21:05". A new formatter is built
        // on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Calendar calendar = Calendar.getInstance();
        TimeZone curTz = TimeZone.getDefault();
        calendar.setTimeZone(curTz);
        String time_HH_mm = sdf.format(calendar.getTime());
        timeView.setText(time_HH_mm);
    }

    public void initViews(Context context) {
        this.context = context;
        try {
            // Clears earlier children so a repeat call does not stack a second inflated layout. On
            // a repeat call made while attached, this also removes the widget from its parent.
            // During construction getParent() is null. Any failure here is ignored.
            this.removeAllViews();
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        } catch (Throwable e) {
            // ignore
        }
        LayoutInflater.from(this.context).inflate(R.layout.app3_ui_clock_layout, this, true);

        // Full weekday, two-digit day and full month name in the current locale, for example
        // "Monday, 05 March" in English.
        dateFormat = new SimpleDateFormat("EEEE, dd MMMM", Locale.getDefault());
        timeView = findViewById(R.id.tv_time);
        dateView = findViewById(R.id.tv_date);
        // Needs timeView and dateView, so it must come after the findViewById calls.
        applyLayoutGravity();
        // The time view starts with font code 1 (digital), whatever the XML says. setupFont can
        // change it later.
        applyTimeFont();

        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeFontSize);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateFontSize);
        applyTextColors();
        updateDate();
        updateTime();

        // Only created here. It starts receiving once the widget is attached.
        timeChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateDate();
                updateTime();
            }
        };
    }

    public void applyTextColors() {
        timeView.setTextColor(ContextCompat.getColor(getContext(), R.color.app3_ui_primary_text_color));
        dateView.setTextColor(ContextCompat.getColor(getContext(), R.color.app3_ui_primary_text_color));
    }

    public void applyTimeFont() {
        // Code 1 maps to the digital font in ClockTextView.setupFont.
        timeView.setupFont(1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerTimeReceiver(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before the superclass detach, so no tick reaches the views after they leave
        // the window.
        registerTimeReceiver(false);
        super.onDetachedFromWindow();
    }

    /**
     * The value is also stored, so a later initViews call reapplies it.
     */
    public void setDateFontSize(float dateFontSize) {
        this.dateFontSize = dateFontSize;
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateFontSize);
    }

    public void setTimeFontSize(float timeFontSize) {
        this.timeFontSize = timeFontSize;
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeFontSize);
    }

    public void setupColor(LockScreenItem lockScreenItem) {
        // The item's color string goes through Color.parseColor, for example "#FFFFFF". A
        // malformed string throws IllegalArgumentException.
        timeView.setTextColor(Color.parseColor(lockScreenItem.getColor()));
        dateView.setTextColor(Color.parseColor(lockScreenItem.getColor()));
    }

    public void setupFont(LockScreenItem lockScreenItem) {
        int fontType = lockScreenItem.getFont();
        // Only the time line changes font. The date view keeps its own font.
        timeView.setupFont(fontType);

    }

    public void setupFormatDate(LockScreenItem lockScreenItem) {
        int format = lockScreenItem.getFormatDate();
        // The new format replaces dateFormat, so later broadcasts use it too. The date text is
        // refreshed right away in the same way as updateDate.
        dateFormat = AppUtils.getDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        TimeZone curTz = TimeZone.getDefault();
        calendar.setTimeZone(curTz);
        String dateString = dateFormat.format(calendar.getTime());
        dateView.setText(dateString);
    }
}
