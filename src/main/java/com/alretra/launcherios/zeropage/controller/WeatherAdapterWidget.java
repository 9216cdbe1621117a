/*
 * Adapter that shows up to six upcoming hourly forecasts as a horizontal strip of hour labels,
 * temperatures and condition icons. setData filters the hourly list down to entries from the
 * current hour onward, and onBindViewHolder formats one entry per cell using a shared Calendar.
 * setData does not notify the RecyclerView itself, so the strip redraws only after a notify, for
 * example through setType or updateTextColor.
 */
package com.alretra.launcherios.zeropage.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class WeatherAdapterWidget extends RecyclerView.Adapter<WeatherAdapterHour.ViewHolder> {
    private Context mContext;
    private boolean isDark;
    private long currentTime;
    private List<ItemHourly> mList = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    /**
     * Reused by every bind to convert an entry's epoch seconds into an hour of day, so it holds no
     * state between binds.
     */
    private Calendar mCalendar;

    public WeatherAdapterWidget(Context context, boolean isDark) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.isDark = isDark;
        mCalendar = Calendar.getInstance();

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(WeatherAdapterHour.ViewHolder holder, final int position) {
        // Any exception here is swallowed, leaving the recycled cell with whatever text and icon
        // were set before the failure.
        try {
            int textColor = Color.WHITE;
            holder.date.setTextColor(textColor);
            holder.temp.setTextColor(textColor);
            final ItemHourly itemHourly = mList.get(position);
            // Entry times are epoch seconds, so they are scaled to milliseconds for Calendar.
            mCalendar.setTimeInMillis(itemHourly.getTime() * 1000L);
            String date = Utilities.setNum(mCalendar.get(Calendar.HOUR_OF_DAY));
            // The first kept entry is the current hour, so it is labelled with the "now" string
            // instead of its hour number.
            holder.date.setText(position == 0 ? mContext.getString(R.string.now) : date);
            holder.temp.setText(TemperatureFormatter.formatTemperature(mContext, itemHourly.getTemperature2m().floatValue()));
            // The entry's own hour of day is passed along with the weather code when choosing the
            // icon.
            holder.condition.setImageBitmap(TemperatureFormatter.getWeatherIcon(mContext, itemHourly.getWeatherCode(), mCalendar.get(Calendar.HOUR_OF_DAY)));

        } catch (Exception e) {
        }
    }

    @Override
    public WeatherAdapterHour.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.weather_item_layout_fixed, parent, false);
        return new WeatherAdapterHour.ViewHolder(view);
    }

    public void setData(ItemWeather weather) {
        mList.clear();
        if (weather != null) {
            // Hours elapsed since the epoch; dividing an entry's seconds by 3600 gives a
            // comparable value, so at 10:30 an entry at 10:00 has the same hour index and is kept,
            // while one at 09:00 is skipped.
            currentTime = System.currentTimeMillis() / (3600 * 1000);
            int i = 0;
            // Keep at most six hourly entries starting from the current hour
            for (ItemHourly itemHour : weather.itemHourlies()) {
                if (i >= 6){
                    break;
                }
                if (itemHour.getTime() / 3600L >= currentTime) {
                    mList.add(itemHour);
                    i++;
                }
            }
        }
    }

    /**
     * The argument is ignored; the call only forces a rebind of all cells.
     */
    public void setType(int typeDonut) {
        notifyDataSetChanged();
    }

    public void updateTextColor(boolean isNewDark) {
        // A rebind is triggered only when the dark setting actually changes.
        if (this.isDark != isNewDark) {
            this.isDark = isNewDark;
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextViewCustomFont date, temp;
        ImageView condition;

        public ViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.date);
            condition = view.findViewById(R.id.condition);
            temp = view.findViewById(R.id.temp);
        }
    }
}
