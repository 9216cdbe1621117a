/*
 * Shows the daily forecast as a RecyclerView list with one row per daily entry. The rows show a
 * weekday label, a condition icon, the precipitation total and a min–max temperature bar.
 * setWeather copies the daily entries into mData and asks for a full rebind. Each row is then
 * filled by bindDailyHolder through a single Calendar and formatter that all rows share.
 */
package com.android.launcher3.feature.weather.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.feature.weather.model.ItemDaily;
import com.android.launcher3.feature.weather.model.ItemWeather;
import com.android.launcher3.feature.weather.view.RangeSeekBar;
import com.android.launcher3.widget.weather.WeatherBitmaps;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WeatherAdapterDaily extends RecyclerView.Adapter {

    /**
     * Caches the row's views so binding does not repeat the findViewById lookups.
     */
    public static class WeatherHolder extends RecyclerView.ViewHolder {

        TextView date, humidity;
        ImageView condition;
        RangeSeekBar seekBar;

        public WeatherHolder(View view) {
            super(view);
            date = view.findViewById(R.id.tvDate);
            condition = view.findViewById(R.id.imgCondition);
            humidity = view.findViewById(R.id.tvHumidity);
            seekBar = view.findViewById(R.id.seekbar);
        }
    }

    /**
     * The pattern gives only the abbreviated weekday in the default locale, followed by a trailing
     * space, for example "Mon ".
     */
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE ", Locale.getDefault());
    private final Context mContext;
    /**
     * One Calendar is reused for every row, so binding must stay on one thread; each bind
     * overwrites its time before reading it.
     */
    private Calendar mCalendar;
    // Sử dụng List để chứa dữ liệu dự báo
    private List<ItemDaily> mData = new ArrayList<>();

    public WeatherAdapterDaily(Context context) {
        this.mContext = context;
        mCalendar = Calendar.getInstance();
    }

    /**
     * Binds the daily entry at position into the holder. The entry's time is in epoch seconds and
     * becomes the weekday label. Both temperatures are converted by getDisplayTemperature before
     * they reach the seek bar.
     */
    public void bindDailyHolder(WeatherHolder holder, int position) {
        try {
            ItemDaily itemDaily = mData.get(position);
            // Epoch seconds times 1000 gives the milliseconds that Calendar expects, for example
            // 1700000000 becomes 1700000000000.
            mCalendar.setTimeInMillis(itemDaily.getTime() * 1000L);  // Thời gian UNIX được chuyển sang mili giây
            holder.date.setText(simpleDateFormat.format(mCalendar.getTime()));

            int max = WeatherBitmaps.getDisplayTemperature(mContext, itemDaily.getTemperature2mMax());
            int min = WeatherBitmaps.getDisplayTemperature(mContext, itemDaily.getTemperature2mMin());
            // The two extra arguments are derived from the converted values. For min 18 and max 27
            // the call is setRange(18, 27, 9, 45).
            holder.seekBar.setRange(min, max, max - min, max + min);
            holder.condition.setImageBitmap(WeatherBitmaps.getIconBitmap(mContext, itemDaily.getWeatherCode()));
            holder.humidity.setText(itemDaily.getPrecipitationSum() + "mm");
        }catch (Exception e){
        }
    }

    @NonNull
    @Override
    public WeatherHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.items_weather_daily, parent, false);
        return new WeatherHolder(view);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WeatherHolder weatherHolder = (WeatherHolder) holder;
        bindDailyHolder(weatherHolder, position);
    }

    /**
     * A null argument leaves the list empty and the adapter shows no rows. Otherwise every daily
     * entry is copied in order, and notifyDataSetChanged rebinds all visible rows.
     */
    public void setWeather(ItemWeather itemWeather) {
        mData.clear();
        if (itemWeather != null) {
            List<ItemDaily> dailies = itemWeather.itemDailies();
            mData.addAll(dailies);
        }
        notifyDataSetChanged();
    }
}
