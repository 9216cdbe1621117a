/*
 * Adapter that renders a single detail card for the current weather: sunrise and sunset times with
 * a sun-position arc, cloud cover, humidity, dew point, apparent temperature, rainfall, pressure,
 * an estimated visibility and a wind compass. setData stores the forecast, and onBindViewHolder
 * reads today's daily entry, the hourly entry for the current hour and the current conditions.
 * Binding before setData has supplied a forecast throws inside the try block and leaves the card
 * as inflated.
 */
package com.alretra.launcherios.zeropage.controller;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcherios.weather.WeatherUtilities;
import com.alretra.launcherios.weather.model.ItemDaily;
import com.alretra.launcherios.weather.model.ItemHourly;
import com.alretra.launcherios.weather.model.ItemWeather;
import com.alretra.launcherios.weather.utils.ItemSunriseSunsetView;
import com.alretra.launcherios.weather.utils.ItemWindCompassView;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WeatherItemDetailsAdapter extends RecyclerView.Adapter<WeatherItemDetailsAdapter.DetailHolder> {

    private ItemWeather mItemWeather;

    private Calendar mCalendar;

    private List<ItemDaily> mData = new ArrayList<>();
    private final Context mContext;

    public WeatherItemDetailsAdapter(Context mContext) {
        this.mContext = mContext;
        mCalendar = Calendar.getInstance();
    }

    // Approximate visibility in km for a weather code
    private int getVisibility(int code) {
        // Codes not listed fall through to 1 km; for example, code 45 gives 4 km and code 0 gives
        // 10 km.
        int value = 1;
        switch (code) {
            case 0:
                value = 10;
                break;
            case 1:
                value = 5;
                break;
            case 2:
            case 3:
                value = 2;
                break;
            case 45:
            case 48:
                value = 4;
                break;
            case 51:
            case 53:
            case 55:
            case 56:
            case 57:
                value = 3;
                break;
            case 61:
            case 63:
            case 99:
            case 95:
            case 96:
                value = 2;
                break;
        }
        return value;
    }

    private void setSunViewTime(DetailHolder holder, long sunrise, long sunset, long current) {
        // Fraction of daylight elapsed: with sunrise at 06:00, sunset at 18:00 and current time
        // 12:00 this gives 0.5. It goes below 0 before sunrise and above 1 after sunset. If
        // sunrise equals sunset, the float division yields Infinity or NaN rather than throwing.
        float percent = (current - sunrise) / (float) (sunset - sunrise);
        holder.sunriseSunsetView.setSunriseSunsetTime(percent);
    }

    @Override
    public int getItemCount() {
        // The card is one fixed item regardless of how many daily entries mData holds.
        return 1;
    }

    @Override
    public void onBindViewHolder(DetailHolder holder, final int position) {
        try {
            int hourOfDay = WeatherUtilities.getCurrentHour();
            ItemDaily itemDaily = mItemWeather.itemDailies().get(0);
            // The hourly list is indexed directly by the hour of day, so this treats entry 0 as
            // hour 0 of today; at 14:xx it reads entry 14.
            ItemHourly itemHourly = mItemWeather.itemHourlies().get(hourOfDay);
            long sunrise = itemDaily.getSunrise();
            long sunset = itemDaily.getSunset();
            long sunviewTime = mItemWeather.getCurrent().getTime();
            setSunViewTime(holder, sunrise, sunset, sunviewTime);
            // On API 26 and above, times are formatted in the system time zone and the sunrise
            // text carries its label. The older branch uses SimpleDateFormat with the default
            // locale and zone and shows the bare time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH)
                        .withZone(ZoneId.systemDefault());
                holder.sunrise.setText(mContext.getString(R.string.sunrise) + ": " + formatter.format(Instant.ofEpochSecond(sunrise)));
                holder.sunset.setText(formatter.format(Instant.ofEpochSecond(sunset)));
            } else {
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                mCalendar.setTimeInMillis(itemDaily.getSunrise() * 1000L);
                holder.sunrise.setText(formatter.format(mCalendar.getTime()));
                mCalendar.setTimeInMillis(itemDaily.getSunset() * 1000L);
                holder.sunset.setText(formatter.format(mCalendar.getTime()));
            }

            holder.cloud.setText(itemHourly.getCloudCover() + "%");
            // The description comes from the current conditions' weather code, while the cloud
            // percentage comes from the hourly entry.
            holder.cloudDes.setText(WeatherUtilities.getWeatherDescription(mContext, mItemWeather.getCurrent().getWeatherCode()));
            holder.humidity.setText(itemHourly.getRelativeHumidity2m() + "%");
            // The rounded dew point with a degree sign is passed as the format argument of the
            // string resource.
            holder.dewPoint.setText(mContext.getString(R.string.the_dew_point_is_right_now,
                    (Math.round(itemHourly.getDewpoint2m().floatValue())) + "\u00B0"));
            holder.feeling.setText((Math.round(itemHourly.getApparentTemperature().floatValue())) + "\u00B0");
            holder.rain.setText(itemDaily.getPrecipitationSum() + " mm");
            holder.pressure.setText((Math.round(itemHourly.getPressureMsl())) + " hPa");
            holder.visibility.setText(getVisibility(itemHourly.getWeatherCode()) + "km");
            // The compass reads these public fields when drawing, so invalidate is needed to
            // redraw it with the new values.
            holder.windCompassView.windSpeed = mItemWeather.getCurrent().getWindSpeed();
            holder.windCompassView.windDirection = mItemWeather.getCurrent().getWindDirection();
            holder.windCompassView.invalidate();
        } catch (Exception e) {
        }
    }

    @Override
    public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_weather_item_detail, parent, false);
        return new DetailHolder(view);
    }

    public void setData(ItemWeather itemWeather) {
        // A null argument clears the daily copy but keeps the previously stored forecast, which
        // bind still reads.
        mData.clear();
        if (itemWeather != null) {
            this.mItemWeather = itemWeather;
            mData.addAll(itemWeather.itemDailies());
        }
    }

    public static class DetailHolder extends RecyclerView.ViewHolder {
        TextView sunrise, sunset, cloud, humidity, dewPoint, wind, feeling, rain, pressure, visibility;
        private ItemSunriseSunsetView sunriseSunsetView;
        private ItemWindCompassView windCompassView;
        TextView cloudDes;

        public DetailHolder(View view) {
            super(view);
            sunrise = view.findViewById(R.id.sunrise);
            sunset = view.findViewById(R.id.sunset);
            cloud = view.findViewById(R.id.cloud);
            humidity = view.findViewById(R.id.humidity);
            dewPoint = view.findViewById(R.id.dew_point);
            wind = view.findViewById(R.id.wind);
            feeling = view.findViewById(R.id.feels_like);
            rain = view.findViewById(R.id.rain_volume);
            pressure = view.findViewById(R.id.pressure);
            visibility = view.findViewById(R.id.visibility);
            sunriseSunsetView = view.findViewById(R.id.sunrise_sunset_view);
            windCompassView = view.findViewById(R.id.compass_wind_view);
            cloudDes = view.findViewById(R.id.description_cloud);
        }
    }
}
