/*
 * Picks the bitmap renderer for one ItemWidget from its type, falling back to the bundled
 * day-background asset.
 */
package com.alretra.launcherios.basewidget;

import android.content.Context;
import android.graphics.Bitmap;

import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.baterywidget.BatteryWidgetUtils;
import com.alretra.launcherios.clockwidget.ClockWidgetUtils;
import com.alretra.launcherios.picturewidget.PictureWidgetUtils;
import com.alretra.launcherios.weather.WeatherUtilities;
import com.alretra.launcherios.weather.model.ItemWeather;
import com.alretra.launcherios.weatherwidget.TemperatureFormatter;

public class WidgetUtils {

    public static Bitmap getWidgetBitmap(Context context, ItemWidget itemWidget) {
        // Each case builds a new bitmap on the calling thread; both BaseProvider callers run this
        // off the main thread.
        switch (itemWidget.getType()) {
            case WORLD_CLOCK:
                return ClockWidgetUtils.getClockBitmap(context);
            case BATTERY:
                return BatteryWidgetUtils.getBatteryBitmap(context, 1);
            case WEATHER:
                ItemWeather dataWeather = WeatherUtilities.getDataWeather(context);
                int width = context.getResources().getDisplayMetrics().widthPixels;
                // With no stored weather data, a default weather image is drawn instead.
                if (dataWeather == null) {
                    return TemperatureFormatter.getDefaultWeatherBitmap(context);
                } else {
                    return TemperatureFormatter.getWeatherBitmap(context, dataWeather);
                }
            case PHOTO_WIDGET:
                // The catch covers an empty photo list, where get(0) throws, and any exception
                // from getPhotoBitmap. Both fall back to the same asset as the default case. Only
                // the first URL is ever drawn.
                try {
                    String url = itemWidget.getArrPhoto().get(0);
                    return PictureWidgetUtils.getPhotoBitmap(context, url, itemWidget.getSize());
                } catch (Exception e) {
                    return Utilities.getBitmapFromAsset(context, "weather/bg_day.png");
                }
            default:
                // NONE lands here, along with any type that has no case of its own.
                return Utilities.getBitmapFromAsset(context, "weather/bg_day.png");
        }
    }
}
