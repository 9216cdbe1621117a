/*
 * Shows carrier name, Wi-Fi signal strength and battery state by inflating a status bar layout and
 * setting image levels and resources on its icons. The constructor fetches the Wi-Fi and telephony
 * services and creates the battery receiver, then calls initView, which inflates the children and
 * fills the Wi-Fi and carrier icons once. Battery state arrives only through broadcasts. The
 * receiver is registered while the view is attached to a window and unregistered on detach, and
 * each broadcast goes to updateBattery, which keeps the last level and charging flag in fields.
 */
package com.alretra.lockscreen.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elsanor.launcherios.pro.R;

public class StatusBarView extends ConstraintLayout {
    private ImageView carrierIcon;
    private TextViewLockScreen carrierName;
    private ImageView batteryIcon;
    private ImageView wifiIcon;
    /**
     * charging and batteryLevel hold the values from the last battery-changed broadcast, so power
     * connect and disconnect broadcasts can redraw the icon from these cached values.
     */
    private boolean charging;
    private int batteryLevel;
    private WifiManager wifiManager;
    private TelephonyManager telephonyManager;
    private BatteryReceiver batteryReceiver;
    private Context context;


    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        wifiManager =
                (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The receiver has to exist before the view is attached, because onAttachedToWindow
        // registers this same instance.
        batteryReceiver = new BatteryReceiver();
        initView(context);
    }

    private void updateBattery(Intent intent) {
        try {
            // Only ACTION_BATTERY_CHANGED is read for the level and status extras here. The power
            // connected and disconnected actions skip straight to redrawing with the cached
            // fields. A missing extra gives level 0 and status -1, and -1 counts as not charging.
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int batteryLevel1 = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                if (batteryLevel != batteryLevel1) {
                    batteryLevel = batteryLevel1;
                }
                int status =
                        intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // FULL counts as charging, so a plugged-in battery at its top level keeps the
                // charging drawable.
                charging =
                        status == BatteryManager.BATTERY_STATUS_CHARGING
                                || status == BatteryManager.BATTERY_STATUS_FULL;
            }
            batteryIcon.setImageResource(
                    charging ? R.drawable.ic_battery_charging : R.drawable.ic_battery);
            // The raw level extra becomes the drawable level, so a broadcast with level 57 selects
            // whichever part of the level drawable covers 57.
            batteryIcon.setImageLevel(batteryLevel);
        } catch (Exception ignored) {
        }
    }

    /**
     * Clears any existing children and detaches this view from its parent, ignoring any failure,
     * then inflates status_bar into itself. The four child lookups must run before updateWifi,
     * updateCarrier or updateBattery touch the icons.
     */
    public void initView(Context context) {
        try {
            removeAllViews();
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        } catch (Throwable ignored) {
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.status_bar, this, true);
        carrierIcon = findViewById(R.id.carrier);
        carrierName = findViewById(R.id.carrier_name);
        batteryIcon = findViewById(R.id.battery_icon);
        wifiIcon = findViewById(R.id.wifi_icon);
        // Only the start and end get padding; the top and bottom stay 0.
        int paddingStartEnd =
                context.getResources().getDimensionPixelSize(R.dimen.notification_bar_margin_start_end);
        setPadding(paddingStartEnd, 0, paddingStartEnd, 0);

        updateWifi();
        updateCarrier();
    }


    public void updateCarrier() {
        // carrier
        try {
            String carrier = telephonyManager.getNetworkOperatorName();

            // A null or empty operator name shows the no_service string with carrier level 0, and
            // any other name shows the name with level 1. Any Throwable leaves the previous text
            // and level in place.
            if (carrier != null && !carrier.equals("")) {
                carrierName.setText(carrier);
                carrierIcon.setImageLevel(1);
            } else {
                carrierIcon.setImageLevel(0);
                carrierName.setText(R.string.no_service);
            }
        } catch (Throwable ignored) {
        }
    }

    public void updateWifi() {
        wifiIcon.setVisibility(VISIBLE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // The RSSI is bucketed into 4 levels, 0 to 3, so the strongest signal gives level 3 and
        // the weakest gives 0.
        int level = WifiManager.calculateSignalLevel(info.getRssi(), 4);
        wifiIcon.setImageLevel(level);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering usually delivers the
        // current battery state right away and fills the icon soon after attach.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        context.registerReceiver(batteryReceiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow, so each attach needs exactly one
        // matching detach.
        context.unregisterReceiver(batteryReceiver);
    }

    /**
     * A non-static inner class, so onReceive can call updateBattery on the view that owns it.
     */
    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBattery(intent);
        }
    }
}
