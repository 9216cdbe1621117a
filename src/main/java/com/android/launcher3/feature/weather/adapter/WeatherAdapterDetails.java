/*
 * Fills one detail card with today's conditions from the last weather passed to setWeather. It
 * reads the first daily entry, the hourly entry at the current hour and the current conditions.
 * From these it fills the sunrise and sunset times, a sun-position fraction, cloud, humidity, dew
 * point, feels-like, rain and a visibility estimate. It also adds fresh pressure and wind views.
 * getItemCount is fixed at 1, so bindDetails runs for that single card whatever the stored data
 * holds.
 */
package com.android.launcher3.feature.weather.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.feature.weather.model.ItemDaily;
import com.android.launcher3.feature.weather.model.ItemHourly;
import com.android.launcher3.feature.weather.model.ItemWeather;
import com.android.launcher3.feature.weather.view.PressureView;
import com.android.launcher3.feature.weather.view.SunLifeView;
import com.android.launcher3.feature.weather.view.WindDirect;
import com.android.launcher3.widget.weather.WeatherBitmaps;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WeatherAdapterDetails extends RecyclerView.Adapter {

    /**
     * Holds the card's text views plus three containers that bindDetails fills through the static
     * accessors below.
     */
    public static class DetailHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout pressureView;
        private SunLifeView sunriseSunsetView;
        private ConstraintLayout windCompassView;
        TextView sunrise, sunset, cloud, humidity, dewPoint, feeling, rain, visibility,
                cloudDes;

        public DetailHolder(View view) {
            super(view);
            sunrise = view.findViewById(R.id.tv_sunrise);
            sunset = view.findViewById(R.id.tv_sunset);
            cloud = view.findViewById(R.id.tv_cloud);
            humidity = view.findViewById(R.id.tv_humidity_value);
            dewPoint = view.findViewById(R.id.tv_dewpoint);
            feeling = view.findViewById(R.id.tv_feel);
            rain = view.findViewById(R.id.tv_rain);
            pressureView = view.findViewById(R.id.cs_layout_pro);
            visibility = view.findViewById(R.id.tv_visibility);
            sunriseSunsetView = view.findViewById(R.id.sun_scale);
            windCompassView = view.findViewById(R.id.wind_compass);
            cloudDes = view.findViewById(R.id.tv_cloud_des);
        }

        static ConstraintLayout getPressureView(DetailHolder holder) {
            return holder.pressureView;
        }

        static SunLifeView getSunriseSunsetView(DetailHolder holder) {
            return holder.sunriseSunsetView;
        }

        static ConstraintLayout getWindCompassView(DetailHolder holder) {
            return holder.windCompassView;
        }
    }

    // Sử dụng List để chứa dữ liệu dự báo
    private List<ItemDaily> mData = new ArrayList<>();
    private final Context mContext;
    /**
     * Stays null until setWeather gets a non-null weather. A later null call keeps the previous
     * value.
     */
    private ItemWeather mItemWeather;
    private Calendar mCalendar;

    public WeatherAdapterDetails(Context context) {
        this.mContext = context;
        mCalendar = Calendar.getInstance();
    }


    /**
     * The result is the fraction of daylight that has passed. For sunrise 1000, sunset 5000 and
     * current 3000 it is 0.5. Times before sunrise give negative values and times after sunset
     * give values above 1. The long divisor is promoted to float, so equal sunrise and sunset give
     * Infinity or NaN rather than an exception.
     */
    private void setSunProgress(DetailHolder holder, long sunrise, long sunset, long currentTime) {
// Tính toán tỷ lệ thời gian hiện tại so với khoảng thời gian từ bình minh đến hoàng hôn.
        float sunProgress = (float) (currentTime - sunrise) / (sunset - sunrise);
        DetailHolder.getSunriseSunsetView(holder).setSunriseSunsetTime(sunProgress);
    }

    /**
     * position is not used. The hourly entry is picked by using the value from getCurrentHour as a
     * list index. If mItemWeather is null or either list is too short, the exception stops binding
     * at that point and the catch below drops it.
     */
    public void bindDetails(DetailHolder holder, int position) {
        try {
            // Get the current hour and the data for that hour
            int currentHour = WeatherBitmaps.getCurrentHour();
            ItemDaily itemDaily = mItemWeather.itemDailies().get(0);
            ItemHourly itemHourly = mItemWeather.itemHourlies().get(currentHour);

            // Calculate sunrise and sunset times
            long sunriseTime = itemDaily.getSunrise();  // Time in seconds since epoch
            long sunsetTime = itemDaily.getSunset();    // Time in seconds since epoch

            // Set sun progress
            setSunProgress(holder, sunriseTime, sunsetTime, mItemWeather.getCurrent().getTime());

            // java.time is only available from API 26. The older branch formats with
            // SimpleDateFormat and writes the sunrise time without the sunrise label.
            if (Build.VERSION.SDK_INT>= 26) {
                // Define time formatter for converting epoch seconds to HH:mm format
                DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH)
                        .withZone(ZoneId.systemDefault());

                // Set sunrise and sunset texts
                holder.sunrise.setText(mContext.getString(R.string.sunrise) + ": " + timeFormatter.format(Instant.ofEpochSecond(sunriseTime)));
                holder.sunset.setText(timeFormatter.format(Instant.ofEpochSecond(sunsetTime)));
            }else{
                // Without a locale argument this uses the default locale and time zone, and
                // multiplying by 1000 turns the stored seconds into milliseconds.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                mCalendar.setTimeInMillis(itemDaily.getSunrise() * 1000L);
                holder.sunrise.setText(sdf.format(mCalendar.getTime()));
                mCalendar.setTimeInMillis(itemDaily.getSunset() * 1000L);
                holder.sunset.setText(sdf.format(mCalendar.getTime()));
            }

            // Update cloud cover and humidity data
            holder.cloud.setText(itemHourly.getCloudCover() + "%");
            holder.cloudDes.setText(WeatherBitmaps.getWeatherDescription(mContext, mItemWeather.getCurrent().getWeatherCode()));
            holder.humidity.setText(itemHourly.getRelativeHumidity2m() + "%");

            // Calculate dew point and feels-like temperature
            holder.dewPoint.setText(mContext.getString(R.string.dew_point_format, WeatherBitmaps.formatTemperature(mContext, itemHourly.getDewpoint2m())));
            holder.feeling.setText(WeatherBitmaps.formatTemperature(mContext, itemHourly.getApparentTemperature()));

            // Update precipitation and visibility
            holder.rain.setText(itemDaily.getPrecipitationSum() + " mm");
            // Visibility is not measured; it is estimated from the hourly weather code by
            // getWeatherLevel.
            holder.visibility.setText(getWeatherLevel(itemHourly.getWeatherCode()) + "km");

            // Update pressure view with current pressure level
            PressureView pView = new PressureView(mContext);
            pView.setData(itemHourly.getPressureMsl());
            DetailHolder.getPressureView(holder).removeAllViews();
            DetailHolder.getPressureView(holder).addView(pView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Add wind compass view
            WindDirect windDirect = new WindDirect(mContext);
            windDirect.setSpeedAndDirection(mItemWeather.getCurrent().getWindSpeed(), mItemWeather.getCurrent().getWindDirection());
            DetailHolder.getWindCompassView(holder).removeAllViews();
            DetailHolder.getWindCompassView(holder).addView(windDirect, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
        }
    }

    /**
     * Maps a weather code to an estimated visibility in km. For example, 0 gives 10, 1 gives 5, 45
     * gives 4, 53 gives 3 and 95 gives 2. Any code not listed, such as 71, gives 1.
     */
    private int getWeatherLevel(int weatherCodeInt) {
        //Level Km:
        switch (weatherCodeInt) {
            case 45: // Sương mù
            case 48: // Sương mù có tuyết
                return 4;
            case 51: // Mưa nhẹ
            case 53: // Mưa trung bình
            case 55: // Mưa to
            case 56: // Mưa lạnh đóng băng nhẹ
            case 57: // Mưa lạnh đóng băng dày
                return 3;
            case 2:
            case 3:
            case 61: // Mưa nhẹ
            case 63: // Mưa trung bình
            case 99: // Mưa rất to
            case 95: // Giông bão
            case 96: // Giông bão mạnh
                return 2;
            case 1:  // Có mây ít
                return 5;
            case 0:  // Trời quang
                return 10;
            default:
                return 1; // Tầm nhìn 1 km cho điều kiện thời tiết không xác định
        }
    }

    @NonNull
    @Override
    public DetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_weather_detail, parent, false);
        return new DetailHolder(view);
    }

    @Override
    public int getItemCount() {
        // Fixed at one card, even when no weather has been set yet.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DetailHolder detailHolder = (DetailHolder) holder;
        bindDetails(detailHolder, position);
    }

    /**
     * Refreshes the daily copy and keeps a reference to the whole weather for bindDetails.
     */
    public void setWeather(ItemWeather itemWeather) {
        mData.clear();
        if (itemWeather != null) {
            mItemWeather = itemWeather;
            List<ItemDaily> dailies = itemWeather.itemDailies();
            mData.addAll(dailies);
        }
        notifyDataSetChanged();
    }

}
