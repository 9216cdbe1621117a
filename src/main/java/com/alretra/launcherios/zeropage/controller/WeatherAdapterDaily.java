/*
 * Fills one row per forecast day with a weekday name, a weather icon, a min–max temperature bar
 * and the precipitation total. setData copies the days out of an ItemWeather but does not notify,
 * so the caller must refresh the RecyclerView afterwards. One Calendar is reused on each bind to
 * turn the day's timestamp into a date.
 */
package com.alretra.launcherios.zeropage.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcherios.weather.model.ItemDaily;
import com.alretra.launcherios.weather.model.ItemWeather;
import com.alretra.launcherios.weatherwidget.TemperatureFormatter;
import com.alretra.launcherios.widget.TextViewCustomFont;
import com.alretra.launcherios.zeropage.widgets.RangeSeekBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WeatherAdapterDaily extends RecyclerView.Adapter<WeatherAdapterDaily.WeatherHolder> {

    private final Context mContext;
    /**
     * The pattern "EEE " gives the short weekday name in the device locale followed by a space,
     * such as "Mon " in English.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE ", Locale.getDefault());
    private List<ItemDaily> mData = new ArrayList<>();
    private Calendar mCalendar;

    public WeatherAdapterDaily(Context context) {
        mContext = context;
        mCalendar = Calendar.getInstance();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public final int getProgress(int pos) {
        // Returns 10000 for the first day and 0 for every other position.
        return pos == 0 ? 10000 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull WeatherAdapterDaily.WeatherHolder holder, int position) {
        // Any error is swallowed and leaves the row as it was last bound.
        try {
            ItemDaily item = mData.get(position);
            // The time is in seconds; multiplying by the long 1000L keeps the product in long
            // arithmetic, since 1,700,000,000 s times 1000 would not fit in an int.
            mCalendar.setTimeInMillis(item.getTime() * 1000L);
            holder.date.setText(simpleDateFormat.format(mCalendar.getTime()));
            int max = TemperatureFormatter.convertTemperature(mContext, item.getTemperature2mMax());
            int min = TemperatureFormatter.convertTemperature(mContext, item.getTemperature2mMin());
            // The arguments are min, max, their difference and their sum: a min of 12 and a max of
            // 20 give 12, 20, 8, 32.
            holder.seekBar.setValues(min, max, max - min, max + min);
            holder.condition.setImageBitmap(TemperatureFormatter.getWeatherIcon(mContext, item.getWeatherCode()));
            holder.humidity.setText(item.getPrecipitationSum() + "mm");
        } catch (Exception e){
        }
    }

    @NonNull
    @Override
    public WeatherHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.weather_item_layout_land, parent, false);
        return new WeatherHolder(view);
    }

    public void setData(ItemWeather weatherDaily) {
        mData.clear();
        // A null forecast leaves the list empty.
        if (weatherDaily != null){
            mData.addAll(weatherDaily.itemDailies());
        }
    }

    public static class WeatherHolder extends RecyclerView.ViewHolder {

        TextViewCustomFont date;
        ImageView condition;
        TextViewCustomFont humidity;
        RangeSeekBar seekBar;

        public WeatherHolder(@NonNull View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.daily_week);
            condition = itemView.findViewById(R.id.daily_weather_state);
            humidity = itemView.findViewById(R.id.daily_clouds_percent);
            seekBar = itemView.findViewById(R.id.daily_temp_min_max);
        }
    }
}
