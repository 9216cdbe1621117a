/*
 * Shows an hourly forecast strip starting at the current hour. setWeather keeps up to 24 hourly
 * entries whose hour is not earlier than the present one and triggers a rebind. bindHourHolder
 * then labels each cell with its hour, or "Now" for the first one, its temperature and a condition
 * icon. Text colour follows the dark-mode flag given at construction, and one shared Calendar
 * serves every bind.
 */
package com.android.launcher3.feature.weather.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.R;
import com.android.launcher3.feature.weather.model.ItemHourly;
import com.android.launcher3.feature.weather.model.ItemWeather;
import com.android.launcher3.widget.weather.WeatherBitmaps;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeatherAdapterHour extends RecyclerView.Adapter {

    private List<ItemHourly> mList = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    /**
     * Chooses white text when true and black otherwise; it is fixed at construction.
     */
    private boolean isDark;
    private Context mContext;
    /**
     * The constructor sets this to 1, so onCreateViewHolder inflates the second hourly layout.
     */
    private int mType;
    /**
     * Holds whole hours since the epoch, not milliseconds.
     */
    private long currentTime;
    private Calendar mCalendar;

    public WeatherAdapterHour(Context context, boolean isDarkMode) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        isDark = isDarkMode;
        mType = 1;
        this.mCalendar = Calendar.getInstance();
    }

    /**
     * Binds the entry at position. Its epoch-second time is converted to an hour of day, and that
     * hour drives both the label and the icon choice.
     */
    public void bindHourHolder(ViewHolder holder, int position) {
        try {
            int colorPrimary = isDark ? Color.WHITE : Color.BLACK;
            holder.date.setTextColor(colorPrimary);
            holder.temp.setTextColor(colorPrimary);

            ItemHourly itemHourly = mList.get(position);
            mCalendar.setTimeInMillis(itemHourly.getTime() * 1000L);  // Thời gian UNIX được chuyển sang mili giây
            String timeText = LauncherPrefs.formatHour(mCalendar.get(Calendar.HOUR_OF_DAY));
            // The first kept entry is labelled "Now" even if its hour has already begun or lies
            // ahead.
            if (position == 0) {
                timeText = "Now";
            }
            holder.date.setText(timeText);
            holder.temp.setText(WeatherBitmaps.formatTemperature(mContext,itemHourly.getTemperature2m().floatValue()));
            // The icon is chosen from both the weather code and the entry's hour of day.
            holder.condition.setImageBitmap(WeatherBitmaps.getIconBitmapAt(mContext, itemHourly.getWeatherCode(), mCalendar.get(Calendar.HOUR_OF_DAY)));
        } catch (Exception e) {

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (mType == 0) {
            view = mLayoutInflater.inflate(R.layout.items_weather_hour, parent, false);
        } else {
            view = mLayoutInflater.inflate(R.layout.items_weather_hour2, parent, false);
        }

        return new ViewHolder(view);
    }

    public void setWeather(ItemWeather itemWeather) {
        mList.clear();
        if (itemWeather != null) {

            // Milliseconds divided by 3,600,000 give whole hours. For example, 10:40 and 10:00 on
            // the same day fall in the same hour.
            currentTime = System.currentTimeMillis() / (1000 * 60 * 60);

            List<ItemHourly> itemHourlies = itemWeather.itemHourlies();
            for (ItemHourly itemHourly : itemHourlies) {
                // So sánh thời gian hiện tại và thời gian của itemHourly để lấy những thời điểm lớn hơn hoặc bằng hiện tại
                if (itemHourly.getTime() / 3600 >= currentTime) {
                    mList.add(itemHourly);
                    // At most 24 entries are kept; the loop stops at the 24th match.
                    if (mList.size() == 24) {
                        break;  // Dừng lại nếu đủ 24 mục
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        bindHourHolder(viewHolder, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        ImageView condition;
        TextView date, temp;

        public ViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.tt_hour);
            condition = view.findViewById(R.id.image_tt_icon);
            temp = view.findViewById(R.id.tt_temperature);
        }
    }
}
