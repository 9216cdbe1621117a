/*
 * Drives periodic widget refresh with a one-shot wake-up alarm that is re-armed on every delivery.
 * Each onReceive re-arms the alarm and redraws all widgets through BaseProvider. On non-boot
 * broadcasts, it also reloads weather when a WEATHER widget is stored and WeatherUtilities allows
 * a refresh. With location permission, the city comes from a new location turned into an address;
 * without permission, or on a location error, the saved city is used instead.
 */
package com.alretra.launcherios.basewidget;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.util.AppLogger;
import com.alretra.launcherios.weather.LocationResult;
import com.alretra.launcherios.weather.WeatherUtilities;
import com.alretra.launcherios.weather.data.WeatherRepository;
import com.alretra.launcherios.weather.data.WeatherRepositoryImpl;
import com.alretra.launcherios.weather.model.ItemCity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class WidgetBroadcast extends BroadcastReceiver {

    /**
     * Arms a single wake-up alarm for the start of the next minute. The alarm is delivered to
     * onReceive, which calls this method again, so the refresh repeats about once a minute.
     */
    @SuppressLint("WrongConstant")
    public static void scheduleAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, WidgetBroadcast.class);
        // Request code 68 and an action-less intent to this class must stay identical here and in
        // cancelAlarm, because cancel removes only an alarm whose PendingIntent matches. Setting
        // the same PendingIntent again replaces the pending alarm, so repeated calls leave just
        // one alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 68, intent,
                PendingIntent.FLAG_IMMUTABLE);
        Calendar calendar = Calendar.getInstance();
        int sec = calendar.get(Calendar.SECOND);
        // Example: at 10:15:42.300, sec is 42, so 18,000 ms are added, giving 10:16:00.300. At
        // second 0, a full 60,000 ms are added. The milliseconds are not trimmed, so the alarm
        // falls just past the minute.
        long timeAlarm = System.currentTimeMillis() + 1000*(60-sec);
        // set is inexact from API 19 onward, so the system may deliver the alarm somewhat later
        // than timeAlarm.
        alarmManager.set(AlarmManager.RTC_WAKEUP, timeAlarm, pendingIntent);
    }

    @SuppressLint("WrongConstant")
    public static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, WidgetBroadcast.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 68, intent,
                PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
    }

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isFirst = shouldUpdateWidgets(intent);
        // The alarm is re-armed first, even on boot, so the minute chain continues whatever the
        // later steps do. Alarms do not survive a reboot, so a boot broadcast restarts the chain
        // here.
        scheduleAlarm(context);
        // Boot broadcasts only redraw the widgets; weather loading is skipped for them.
        if (!isFirst) {
            BaseProvider.updateAllWidgets(context);
            return;
        }
        HashMap<Integer, ItemWidget> widgets = Utilities.getWidgets(context);
        BaseProvider.updateAllWidgets(context);
        boolean updateWeather = false;
        // Sets the flag if any stored widget is a WEATHER widget; null entries are skipped.
        for (Integer key : widgets.keySet()) {
            ItemWidget item = widgets.get(key);
            if (item != null && item.getType() == WidgetType.WEATHER) {
                updateWeather = true;
            }
        }
        // If no weather widget is stored, or canRefreshWeather returns false, the run ends after
        // the redraw.
        if (!updateWeather || !WeatherUtilities.canRefreshWeather(context)) {
            return;
        }
        WeatherRepository weatherRepository = new WeatherRepositoryImpl(context);
        // Without location permission, the saved city is used; if no city is saved, nothing loads.
        if (!Utilities.locationPermission(context)) {
            ItemCity loc = WeatherUtilities.getLoc(context);
            if (loc == null) {
                return;
            }
            weatherRepository.loadWeather(loc);
        } else {
            Utilities.getLocation(context, new LocationResult() {

                @SuppressLint("CheckResult")
                @Override
                public void onResult(String[] latLng) {
                    // A null location skips the reload entirely, unlike onShowError, which falls
                    // back to the saved city.
                    if (latLng != null) {
                        Utilities.getAddress(context, latLng[0], latLng[1])
                                .map(s -> new ItemCity(s, "", latLng[1], latLng[0]))
                                .timeout(5, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(itemCity -> {
                                    // Saved before loading, so this city becomes the fallback for
                                    // later runs that have no permission or a failed location
                                    // lookup.
                                    WeatherUtilities.putLoc(context, itemCity);
                                    weatherRepository.loadWeather(itemCity);

                                }, throwable ->
                                        AppLogger.log("WidgetBroadcast",
                                                "load address error " + throwable));
                    }
                }

                @Override
                public void onShowError() {
                    ItemCity loc = WeatherUtilities.getLoc(context);
                    if (loc == null) {
                        return;
                    }
                    weatherRepository.loadWeather(loc);
                }

            });
        }
    }

    /**
     * Returns false only for ACTION_BOOT_COMPLETED, ACTION_REBOOT and the quick-boot power-on
     * action. A null intent or a null action returns true. For example, the alarm's own intent is
     * built with no action, so it returns true.
     */
    private boolean shouldUpdateWidgets(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            return (action == null || !(action.equals(Intent.ACTION_BOOT_COMPLETED)
                    || action.equals(Intent.ACTION_REBOOT)
                    || action.equals("android.intent.action.QUICKBOOT_POWERON"))) ? true : false;
        }
        return true;
    }

}
