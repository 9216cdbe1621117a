/*
 * Enumerates the kinds of zero-page items and maps each one to a stored integer and to its icon,
 * preview, description and title resources. It also loads and saves the item order in shared
 * preferences. getDataList turns the stored integers into constants with fromValue and then
 * appends EDIT_BUTTON and INFO_VIEW when they are absent. saveDataList writes each constant's
 * value under the same key.
 */
package com.alretra.launcherios.zeropage.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.Utilities;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The int given to each constructor is the number written to preferences, so changing one breaks
 * lists already saved. Constants built with a true second argument are the only ones getDataList
 * keeps from a JSON list.
 */
public enum ZeroPageItemType {
    EMPTY(-1),
    CALENDAR(0, true),
    BATTERY(1, true),
    WORLD_CLOCK(2, true),
    PREDICT(3, true),
    WEATHER(4, true),
    CONTACT(5, true),
    EDIT_BUTTON(6),
    INFO_VIEW(7),
    HINT_DEFAULT(8),
    HINT_STORAGE(9),

    ;

    private static final String ZERO_PAGE_DATA = "zero_page_data";

    /**
     * Every constant's value is listed here by hand. Any unknown int, including -1, yields EMPTY,
     * whose isWidget is false.
     */
    public static ZeroPageItemType fromValue(int value) {
        switch (value) {
            case 0:
                return CALENDAR;
            case 1:
                return BATTERY;
            case 2:
                return WORLD_CLOCK;
            case 3:
                return PREDICT;
            case 4:
                return WEATHER;
            case 5:
                return CONTACT;
            case 6:
                return EDIT_BUTTON;
            case 7:
                return INFO_VIEW;
            case 8:
                return HINT_DEFAULT;
            case 9:
                return HINT_STORAGE;
            default:
                return EMPTY;
        }
    }

    public final int value;
    public final boolean isWidget;

    ZeroPageItemType(int value) {
        this.value = value;
        this.isWidget = false;
    }

    ZeroPageItemType(int value, boolean isWidget) {
        this.value = value;
        this.isWidget = isWidget;
    }


    /**
     * This is a bare digit rather than a JSON array, so it goes through the one-digit-per-item
     * branch below and yields PREDICT.
     */
    private static final String DEFAULT_ZERO_PAGE_DATA = "3";

    /**
     * No scheduler is set here, so the read runs on whatever thread subscribes.
     */
    public static Observable<List<ZeroPageItemType>> getDataList(Context context) {
        return Observable.fromCallable(() -> {
            List<ZeroPageItemType> dataList = new ArrayList<>();
            String data = Utilities.getPrefs(context).getString(ZERO_PAGE_DATA, DEFAULT_ZERO_PAGE_DATA);
            try {
                // An empty stored string skips parsing, so the result is just EDIT_BUTTON then
                // INFO_VIEW.
                if (!data.isEmpty()) {
                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<List<Integer>>() {
                    }.getType();
                    List<Integer> dataListInt = gson.fromJson(data, type);
                    // Example: stored [0,6,7,1] keeps CALENDAR and BATTERY and drops the
                    // non-widget EDIT_BUTTON and INFO_VIEW, which are re-added at the end below.
                    for (int i = 0; i < dataListInt.size(); i++) {
                        ZeroPageItemType item = fromValue(dataListInt.get(i));
                        if (item.isWidget) {
                            dataList.add(item);
                        }

                    }
                }
            } catch (Exception e) {
                // older format: one digit per item
                for (int i = 0; i < data.length(); i++) {
                    // This branch does not filter by isWidget. A non-digit character throws here,
                    // which sends the whole read to onErrorReturn.
                    dataList.add(fromValue(Integer.parseInt("" + data.charAt(i))));
                }
            }


            // The contains checks prevent duplicates when the digit branch already added these
            // types.
            if (!dataList.contains(EDIT_BUTTON)) {
                dataList.add(EDIT_BUTTON);
            }

            if (!dataList.contains(INFO_VIEW)) {
                dataList.add(INFO_VIEW);
            }

            return dataList;
        }).onErrorReturn(throwable -> {
            throwable.printStackTrace();
            List<ZeroPageItemType> dataList = new ArrayList<>();
            dataList.add(PREDICT);
            dataList.add(EDIT_BUTTON);
            dataList.add(INFO_VIEW);
            return dataList;
        });
    }


    /**
     * Every type in the list is written, including EDIT_BUTTON and INFO_VIEW, so [CALENDAR,
     * EDIT_BUTTON] is stored as "[0,6]".
     */
    public static Observable<Boolean> saveDataList(Context context, List<ZeroPageItemType> dataList) {
        return Observable.fromCallable(() -> {
            SharedPreferences.Editor prefsEditor = Utilities.getPrefs(context).edit();
            List<Integer> saveListInt = new ArrayList<>();
            for (ZeroPageItemType item : dataList) {
                saveListInt.add(item.value);
            }
            String json = new Gson().toJson(saveListInt);
            prefsEditor.putString(ZERO_PAGE_DATA, json);
            // apply does not wait for the disk write, so true means the preferences changed in
            // memory.
            prefsEditor.apply();

            return true;
        }).onErrorReturn(throwable -> {
            throwable.printStackTrace();
            return false;
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public boolean isHalfSize() {
        return (this == WORLD_CLOCK || this == BATTERY);
    }

    public boolean isHint() {
        return (this == HINT_DEFAULT || this == HINT_STORAGE);
    }

    /**
     * The resource getters and getTitle cover only the six widget constants. Every other type gets
     * -1, which is not a valid resource id, or an empty title.
     */
    public int getIconImageResource() {
        switch (this) {
            case CALENDAR:
                return R.drawable.calendar_widget_icon;
            case BATTERY:
                return R.drawable.battery_widget_icon;
            case WORLD_CLOCK:
                return R.drawable.clock_widget_icon;
            case PREDICT:
                return R.drawable.suggestion_widget_icon;
            case WEATHER:
                return R.drawable.weather_widget_icon;
            case CONTACT:
                return R.drawable.favorite_widget_icon;
        }
        return -1;
    }

    public int getPreviewImageResource() {
        switch (this) {
            case CALENDAR:
                return R.drawable.preview_calendar;
            case BATTERY:
                return R.drawable.preview_small_battery;
            case WORLD_CLOCK:
                return R.drawable.preview_world_clock_small;
            case PREDICT:
                return R.drawable.preview_predict;
            case WEATHER:
                return R.drawable.preview_weather;
            case CONTACT:
                return R.drawable.preview_favorite;
        }
        return -1;
    }

    public int getDescriptionResource() {
        switch (this) {
            case CALENDAR:
                return R.string.content_add_widget_calendar;
            case BATTERY:
                return R.string.content_add_widget_battery;
            case WORLD_CLOCK:
                return R.string.content_add_widget_clock;
            case PREDICT:
                return R.string.content_add_widget_suggestion;
            case WEATHER:
                return R.string.content_add_widget_weather;
            case CONTACT:
                return R.string.content_add_widget_contact;
        }
        return -1;
    }


    public String getTitle(Context context) {
        switch (this) {
            case CALENDAR:
                return context.getString(R.string.calendar_widget_title);
            case BATTERY:
                return context.getString(R.string.batery_widget_name);
            case WORLD_CLOCK:
                return context.getString(R.string.clock_widget_name);
            case PREDICT:
                return context.getString(R.string.title_add_widget_suggestion);
            case WEATHER:
                return context.getString(R.string.weather_widget_name);
            case CONTACT:
                return context.getString(R.string.title_add_widget_contact);
        }
        return "";
    }
}
