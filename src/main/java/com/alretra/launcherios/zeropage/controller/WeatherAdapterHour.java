/*
 * Shows up to 24 hourly forecast rows, starting from the current hour, each with an hour label, a
 * temperature and an icon. setData filters and copies the hours out of an ItemWeather without
 * notifying, while setType and updateTextColor rebind everything. mType picks the row layout for
 * all positions at once, and the dark flag picks white or black text on each bind.
 */
package com.alretra.launcherios.zeropage.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.weather.model.ItemHourly;
import com.alretra.launcherios.weather.model.ItemWeather;
import com.alretra.launcherios.weatherwidget.TemperatureFormatter;
import com.alretra.launcherios.widget.TextViewCustomFont;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeatherAdapterHour extends RecyclerView.Adapter<WeatherAdapterHour.ViewHolder> {

    private final LayoutInflater mLayoutInflater;

    private Context mContext;
    private boolean isDark;
    /**
     * Layout switch: 0 selects weather_item_layout and any other value selects the fixed layout;
     * it starts at 1.
     */
    private int mType;
    private List<ItemHourly> mList = new ArrayList<>();
    private Calendar mCalendar;
    private long currentTime;

    public WeatherAdapterHour(Context context, boolean isDark) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.isDark = isDark;
        mType = 1;
        mCalendar = Calendar.getInstance();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reporting mType as the view type means holders made for one layout are not reused after
        // setType changes it.
        return mType;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            holder.date.setTextColor(isDark ? Color.WHITE : Color.BLACK);
            holder.temp.setTextColor(isDark ? Color.WHITE : Color.BLACK);
            ItemHourly item = mList.get(position);
            // Timestamps are in seconds; the same Calendar gives both the hour label and the hour
            // passed to the icon lookup, in the device's time zone.
            mCalendar.setTimeInMillis(item.getTime() * 1000L);
            String h = Utilities.setNum(mCalendar.get(Calendar.HOUR_OF_DAY));
            // The first kept hour is labelled with the now string instead of its hour number.
            holder.date.setText(position == 0 ? mContext.getString(R.string.now) : h);
            holder.temp.setText(TemperatureFormatter.formatTemperature(mContext, item.getTemperature2m().floatValue()));
            holder.condition.setImageBitmap(TemperatureFormatter.getHourlyWeatherIcon(mContext,
                    item.getWeatherCode(), mCalendar.get(Calendar.HOUR_OF_DAY)));
        } catch (Exception e){
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (mType == 0) {
            view = mLayoutInflater.inflate(R.layout.weather_item_layout, parent, false);
        } else {
            view = mLayoutInflater.inflate(R.layout.weather_item_layout_fixed, parent, false);
        }
        return new ViewHolder(view);
    }

    public void setData(ItemWeather weatherHourly) {
        mList.clear();
        if (weatherHourly != null){
            // Both sides count hours since the epoch: with System.currentTimeMillis() at 3,605,000
            // ms, currentTime is 1, so an item at 3600 s (hour 1) is kept and one at 0 s (hour 0)
            // is dropped.
            currentTime = System.currentTimeMillis()/3600000;
            for (ItemHourly item: weatherHourly.itemHourlies()){
                if (item.getTime()/3600 >= currentTime){
                    // Returns once 24 hours are held, so later items are never examined.
                    if (mList.size() == 24){
                        return;
                    }
                    mList.add(item);
                }
            }
        }
    }

    public void setType(int type) {
        mType = type;
        notifyDataSetChanged();
    }

    public void updateTextColor(boolean isDark){
        if (this.isDark != isDark) {
            this.isDark = isDark;
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextViewCustomFont date;
        TextViewCustomFont temp;
        ImageView condition;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.date);
            condition = itemView.findViewById(R.id.condition);
            temp = itemView.findViewById(R.id.temp);
        }
    }

}
