/*
 * Renders weather widget bitmaps in three sizes: a 1087×1087 layout with hourly and daily rows, a
 * 1087×512 layout with one hourly row, and a 512×512 layout with the current conditions only. Each
 * size has a data version that reads an ItemWeather forecast and a preview version that draws
 * fixed sample values. Every create method makes its own canvas, one text paint and one icon
 * paint, then changes the text paint's size, alignment, alpha, color and color filter step by
 * step, so the order of drawing calls decides how each element looks. Shared static helpers turn
 * numeric weather codes into icon assets, description strings and background drawables, and format
 * temperatures in the unit chosen in WeatherRepository. A permission helper asks for runtime
 * permissions through Dexter and reports the result to a WeatherWidgetListener.
 */
package com.android.launcher3.widget.weather;

import app.icon2.IconModel;
import app.prefs.TypefaceCache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.feature.weather.WeatherRepository;
import com.android.launcher3.feature.weather.model.ItemCity;
import com.android.launcher3.feature.weather.model.ItemDaily;
import com.android.launcher3.feature.weather.model.ItemHourly;
import com.android.launcher3.feature.weather.model.ItemWeather;
import com.android.launcher3.widget.custom.WidgetColorUtilsKt;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Holds only static members, so callers use it through the class name and never create an
 * instance.
 */
public abstract class WeatherBitmaps {
    /**
     * Log tag shared by the icon lookups and the daily-row logging below; the value is used
     * exactly as written.
     */
    public static final String TAG = "e";

    /**
     * Draws one forecast row at vertical offset baseY: the day name at x=55, the apparent maximum
     * at x=805, the apparent minimum at x=962 with alpha lowered to 210, and a 61×61 icon spanning
     * x 513 to 574. It sets the paint's alignment, size and alpha and does not restore them, so
     * later drawing with the same paint inherits alpha 210.
     */
    private static void drawDailyItem(Context context, Canvas canvas, Paint paint, Paint iconPaint, int baseY, ItemDaily item) {
        paint.setTextAlign(Paint.Align.LEFT);

        // The item's time is in seconds, so it is multiplied by 1000 before being handed to
        // Calendar, which expects milliseconds.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(item.getTime() * 1000L);
        int dayOfWeek = calendar.get(java.util.Calendar.DAY_OF_WEEK);
        String label = LauncherPrefs.getDayOfWeekName(context, dayOfWeek);
        // The text baseline sits 70 px below baseY and the icon spans baseY+17 to baseY+78, so a
        // row needs about 80 px; callers space rows 91 px apart.
        paint.setTextSize(42);

        paint.setAlpha(255);
        canvas.drawText(label, 55, baseY + 70, paint);
        canvas.drawText(formatTemperature(context, item.getApparentTemperatureMax().floatValue()), 805, baseY + 70, paint);

        // Alpha is set after the color has been chosen, so only the minimum temperature and the
        // icon drawn after it are dimmed.
        paint.setAlpha(210);
        canvas.drawText(formatTemperature(context, item.getApparentTemperatureMin().floatValue()), 962, baseY + 70, paint);
        // The icon is stretched into a fixed rectangle, so assets of any size end up 61×61 here.
        canvas.drawBitmap(getIconBitmap(context, item.getWeatherCode()), null, new Rect(513, baseY + 17, 574, baseY + 78), iconPaint);
    }

    /**
     * Same layout as drawDailyItem, but the day comes from the given calendar and the temperatures
     * are random: the maximum lies between 24 and 28 and the minimum between 17 and 21, both
     * before unit conversion. The icon is the one for code 0.
     */
    private static void drawPlaceholderDailyItem(Context context, Canvas canvas, Paint paint, Paint iconPaint, int baseY, java.util.Calendar calendar) {
        // A new unseeded Random on each call, so preview temperatures change every time the
        // preview is rendered.
        Random random = new Random();
        paint.setTextAlign(Paint.Align.LEFT);

        int dayOfWeek = calendar.get(java.util.Calendar.DAY_OF_WEEK);
        String label = LauncherPrefs.getDayOfWeekName(context, dayOfWeek);
        paint.setTextSize(42);

        paint.setAlpha(255);
        canvas.drawText(label, 55, baseY + 70, paint);
        canvas.drawText(formatTemperature(context, 24 + random.nextInt(5)), 805, baseY + 70, paint);

        paint.setAlpha(210);
        canvas.drawText(formatTemperature(context, 17 + random.nextInt(5)), 962, baseY + 70, paint);
        canvas.drawBitmap(getIconBitmap(context, 0), null, new Rect(513, baseY + 17, 574, baseY + 78), iconPaint);
    }

    /**
     * Draws one column of an hourly row, with all positions taken relative to offsetX and baseY.
     * The hour label (size 35, alpha 210) and the temperature (size 42, alpha 255) are centred at
     * offsetX+90, and the icon fills a 61-px-wide box from offsetX+60 to offsetX+121. With the
     * 181-px column spacing used by callers, column 2 is centred at x=452.
     */
    private static void drawHourlyItem(Canvas canvas, Paint paint, Paint iconPaint, int offsetX, int baseY, int iconOffsetX, String time, String temperature, Bitmap icon) {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(35);

        paint.setAlpha(210);
        // The label baseline is 62 px below baseY, so with baseY=316 it falls at y=378.
        canvas.drawText(time, offsetX + 90, baseY + 62, paint);
        paint.setTextSize(42);

        paint.setAlpha(255);
        // iconOffsetX moves the temperature down by twice its value and the icon by its value;
        // every caller passes 0, so the temperature baseline lands at baseY+205 (521 for
        // baseY=316).
        canvas.drawText(temperature, offsetX + 90, 205 + baseY + iconOffsetX * 2, paint);
        // The icon box runs from baseY+86 to baseY+147, between the label and the temperature.
        canvas.drawBitmap(icon, null, new Rect(offsetX + 60, 86 + baseY + iconOffsetX, offsetX + 121, 147 + baseY + iconOffsetX), iconPaint);
    }

    /**
     * Draws the description for weatherCode as a StaticLayout, width px wide and at most
     * ellipsizedLines lines, truncated with an ellipsis at the end. (x, y) is the top-left corner
     * of the layout box, not a text baseline as with drawText. An unknown code gives an empty
     * description and an empty layout.
     */
    private static void drawWrappedText(Context context, int weatherCode, int width, int ellipsizedLines, Paint paint, Canvas canvas, float x, float y) {
        // TextPaint copies the caller's paint, so size, typeface, color, filter and alignment
        // carry over, while later changes to the copy do not affect the caller's paint.
        TextPaint textPaint = new TextPaint(paint);
        String description = getWeatherDescription(context, weatherCode);
        StaticLayout staticLayout = StaticLayout.Builder.obtain(description, 0, description.length(), textPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setMaxLines(ellipsizedLines)
                .build();
        // The save, translate and restore around the draw keep the translation from shifting
        // anything drawn on the canvas after this call.
        canvas.save();
        canvas.translate(x, y);
        ((Layout) staticLayout).draw(canvas);
        canvas.restore();
    }

    /**
     * Picks a background drawable from the current local hour and the weather code. From 18:00 to
     * 05:59 the night drawable is used whatever the code. During the day codes 3 and 95–99 share
     * one drawable; fog, rain, snow and showers share a second; drizzle codes 51–57 share a third;
     * every other code, including 0–2 and unknown values, falls to the default.
     */
    public static Drawable getBackgroundDrawable(Context context, int weatherCode) {
        int resId;
        // Night is checked first, so the weather-code switch runs only between 06:00 and 17:59.
        if (isNightTime()) {
            resId = 2131231128;
        } else {
            switch (weatherCode) {
                case 3:
                case 95:
                case 96:
                case 99:
                    resId = 2131231129;
                    break;
                case 45:
                case 48:
                case 61:
                case 63:
                case 65:
                case 66:
                case 67:
                case 71:
                case 73:
                case 75:
                case 77:
                case 80:
                case 81:
                case 82:
                case 85:
                case 86:
                    resId = 2131231127;
                    break;
                case 51:
                case 53:
                case 55:
                case 56:
                case 57:
                    resId = 2131231126;
                    break;
                default:
                    resId = 2131231124;
                    break;
            }
        }
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * Returns the hour 0–23 in the device's default time zone.
     */
    public static int getCurrentHour() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
    }

    /**
     * Builds the asset path from the icon group code and a day or night suffix taken from the
     * current time. For example, code 63 at 21:00 maps to group 61 and suffix "n", giving
     * "weather/61n.png", and code 0 at noon gives "weather/0d.png".
     */
    public static Bitmap getIconBitmap(Context context, int weatherCode) {
        String iconName = getIconGroupCode(weatherCode) + (isNightTime() ? "n" : "d");
        Log.d(TAG, "getIcon: " + iconName + " " + weatherCode);
        return LauncherPrefs.loadAssetBitmap(context, "weather/" + iconName + ".png");
    }

    /**
     * Same lookup as getIconBitmap, but the suffix comes from the given hour rather than the
     * clock, so a forecast entry for 22:00 gets a night icon even when rendered at noon. For
     * example, code 2 with hour 5 gives "weather/2n.png".
     */
    public static Bitmap getIconBitmapAt(Context context, int weatherCode, int hour) {
        String iconName = getIconGroupCode(weatherCode) + (isNightHour(hour) ? "n" : "d");
        Log.d(TAG, "getIcon: " + iconName + " " + weatherCode + " " + hour);
        return LauncherPrefs.loadAssetBitmap(context, "weather/" + iconName + ".png");
    }

    /**
     * Renders the large 1087×1087 widget from live data. The steps are: header with city or
     * timezone, current icon, description and daily high and low; then a 7-column hourly row at
     * y=316 with optional sunrise or sunset columns; then up to five daily rows starting at y=610;
     * then the big current temperature and two divider lines. If any required part of the forecast
     * is missing, only the mask step runs on the empty bitmap.
     */
    public static Bitmap createLargeWeatherBitmap(Context context, ItemWeather weather, ItemCity city, IconModel iconModel) {
        Bitmap bitmap = Bitmap.createBitmap(1087, 1087, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // contentColor is used for text and non-sunny icons, and accentColor for the city name,
        // sunny icons and sun-event icons. Icons are tinted only when the icon model has a
        // background color.
        int contentColor = WidgetColorUtilsKt.getTextColorForBackground(context, iconModel, 2131100642, 2131100642, 2131099729);
        int accentColor = WidgetColorUtilsKt.getBackgroundColorOrResource(context, iconModel, 2131100642);
        boolean tintIcons = WidgetColorUtilsKt.hasBackgroundColor(iconModel);

        // The SRC_IN filter replaces the paint's color with the filter color and keeps the paint's
        // alpha. That is why the filter is swapped together with setColor whenever the text color
        // changes.
        paint.setColorFilter(new PorterDuffColorFilter(contentColor, PorterDuff.Mode.SRC_IN));
        paint.setColor(contentColor);
        // Requires current, hourly and daily data and at least one daily item, because the first
        // daily entry supplies the high and low, the sunrise and the sunset.
        if (weather != null && weather.getCurrent() != null && weather.getHourly() != null && weather.getDaily() != null && weather.itemDailies().size() > 0) {
            paint.setTextSize(46.0f);
            paint.setTypeface(TypefaceCache.getInstance().getTypeface(context, 2131296265));
            // Falls back to the forecast's timezone string when no city is given; when both are
            // null, no header text is drawn.
            String cityName = null;
            if (city != null) {
                cityName = city.getName();
            } else if (weather.getTimezone() != null) {
                cityName = weather.getTimezone();
            }
            if (cityName != null) {
                // The accent color and filter are applied only for the city name and are put back
                // to contentColor right after, so later text stays in the content color.
                paint.setColor(accentColor);
                paint.setColorFilter(new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN));
                canvas.drawText(cityName, 55.0f, 90.0f, paint);
                paint.setColor(contentColor);
                paint.setColorFilter(new PorterDuffColorFilter(contentColor, PorterDuff.Mode.SRC_IN));
            }
            // Hourly and daily times are compared in seconds here, while the hourly-row loop
            // further down compares in milliseconds.
            long nowSeconds = System.currentTimeMillis() / 1000L;
            float currentTemperature = 0.0f;
            boolean drawnFromHourly = false;
            // Takes the first hourly entry at or after now as the current condition and stops
            // there; its temperature becomes the big number drawn at the end.
            for (ItemHourly itemHourly : weather.itemHourlies()) {
                // Entries whose time has already passed are skipped, so the first matching entry
                // may be up to an hour in the future.
                if (itemHourly.getTime() < nowSeconds) continue;
                currentTemperature = (float)itemHourly.getTemperature2m();
                if (tintIcons) {
                    int iconColor;
                    // Clear codes 0–2 get the accent tint and all other codes the content tint;
                    // without a background color the icon paint keeps whatever filter it had,
                    // initially none.
                    iconColor = isSunnyCode(itemHourly.getWeatherCode().intValue()) ? accentColor : contentColor;
                    iconPaint.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
                }
                canvas.drawBitmap(WeatherBitmaps.getIconBitmap(context, itemHourly.getWeatherCode().intValue()), null, new Rect(970, 60, 1025, 115), iconPaint);
                paint.setTextSize(43.0f);
                paint.setTextAlign(Paint.Align.RIGHT);
                // The text paint is right-aligned here and passed into drawWrappedText, so the
                // description and the high/low line both line up against x=1032 under the icon.
                WeatherBitmaps.drawWrappedText(context, itemHourly.getWeatherCode().intValue(), 800, 2, paint, canvas, 1032.0f, 120.0f);
                // High and low always come from the first daily item, using temperature2m values,
                // while the daily rows use apparent temperatures.
                ItemDaily itemDaily = weather.itemDailies().get(0);
                canvas.drawText("H:" + WeatherBitmaps.formatTemperature(context, itemDaily.getTemperature2mMax().floatValue()) + " L:" + WeatherBitmaps.formatTemperature(context, itemDaily.getTemperature2mMin().floatValue()), 1032.0f, 225.0f, paint);
                drawnFromHourly = true;
                break;
            }
            // Used only when no hourly entry is at or after now; it takes the icon, description
            // and temperature from the current block instead.
            if (!drawnFromHourly && weather.getCurrent() != null) {
                if (tintIcons) {
                    int iconColor;
                    iconColor = isSunnyCode(weather.getCurrent().getWeatherCode()) ? accentColor : contentColor;
                    iconPaint.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
                }
                canvas.drawBitmap(WeatherBitmaps.getIconBitmap(context, weather.getCurrent().getWeatherCode()), null, new Rect(970, 60, 1025, 115), iconPaint);
                paint.setTextSize(43.0f);
                paint.setTextAlign(Paint.Align.RIGHT);
                WeatherBitmaps.drawWrappedText(context, weather.getCurrent().getWeatherCode(), 800, 2, paint, canvas, 1032.0f, 120.0f);
                ItemDaily itemDaily = weather.itemDailies().get(0);
                canvas.drawText("H:" + WeatherBitmaps.formatTemperature(context, itemDaily.getTemperature2mMax().floatValue()) + " L:" + WeatherBitmaps.formatTemperature(context, itemDaily.getTemperature2mMin().floatValue()), 1032.0f, 225.0f, paint);
                currentTemperature = (float)weather.getCurrent().getTemp();
            }
            // nowMillis is read again, a few milliseconds after nowSeconds, and the test below is
            // strict, so an hourly entry exactly at now is the current condition but is left out
            // of this row.
            long nowMillis = System.currentTimeMillis();
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            int column = -1;
            for (ItemHourly itemHourly : weather.itemHourlies()) {
                // Past entries do not advance the column, so the row starts with the first future
                // hour at column 0.
                if (itemHourly.getTime() * 1000L <= nowMillis) continue;
                ++column;
                calendar.setTimeInMillis(itemHourly.getTime() * 1000L);
                String hourLabel = "" + LauncherPrefs.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY));
                if (tintIcons) {
                    int iconColor = isSunnyCode(itemHourly.getWeatherCode()) ? accentColor : contentColor;
                    iconPaint.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
                }
                // Columns are 181 px apart, so column 3 starts at x=543 and its text is centred at
                // 633.
                int offsetX = column * 181;
                drawHourlyItem(canvas, paint, iconPaint, offsetX, 316, 0, hourLabel, formatTemperature(context, itemHourly.getTemperature2m()), getIconBitmap(context, itemHourly.getWeatherCode()));
                ItemDaily sunInfo = weather.itemDailies().get(0);
                // Both differences are this entry's time minus the event time. A value from -3600
                // to 0 means the event falls in the hour starting at this entry. For example, with
                // an entry at 06:00 and sunrise at 06:42 the difference is -2520, so a "06:42"
                // column with the sunrise icon follows the 06:00 column.
                long sunriseDiffSeconds = itemHourly.getTime() - sunInfo.getSunrise();
                long sunsetDiffSeconds = itemHourly.getTime() - sunInfo.getSunset();
                // An extra column for sunrise or sunset within the hour before this entry
                if (sunriseDiffSeconds <= 0 && sunriseDiffSeconds >= -3600) {
                    calendar.setTimeInMillis(sunInfo.getSunrise() * 1000L);
                    if (tintIcons) {
                        iconPaint.setColorFilter(new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN));
                    }
                    // The pre-increment puts the sun-event column right after the hour column and
                    // uses the hour's temperature. The else-if means one entry adds at most one
                    // extra column, with sunrise winning if both fall in the same hour.
                    drawHourlyItem(canvas, paint, iconPaint, (column += 1) * 181, 316, 0, LauncherPrefs.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + LauncherPrefs.padTwoDigits(calendar.get(Calendar.MINUTE)), formatTemperature(context, itemHourly.getTemperature2m()), LauncherPrefs.loadAssetBitmap(context, "weather/ic_sunrise.png"));
                } else if (sunsetDiffSeconds <= 0 && sunsetDiffSeconds >= -3600) {
                    calendar.setTimeInMillis(sunInfo.getSunset() * 1000L);
                    if (tintIcons) {
                        iconPaint.setColorFilter(new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN));
                    }
                    drawHourlyItem(canvas, paint, iconPaint, (column += 1) * 181, 316, 0, LauncherPrefs.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + LauncherPrefs.padTwoDigits(calendar.get(Calendar.MINUTE)), formatTemperature(context, itemHourly.getTemperature2m()), LauncherPrefs.loadAssetBitmap(context, "weather/ic_sunset.png"));
                }
                // The row ends once the column counter equals 6, counting any sun-event column, so
                // at most seven columns are drawn in the usual case.
                if (column != 6) continue;
                break;
            }
            // The counter is reused for the daily rows and reset to -1 so the first drawn row gets
            // index 0.
            column = -1;
            for (ItemDaily itemDaily : weather.itemDailies()) {
                // Daily entries earlier than now are skipped and do not use up a row.
                if (itemDaily.getTime() >= nowSeconds) {
                    column++;
                    if (tintIcons) {
                        int iconColor = isSunnyCode(itemDaily.getWeatherCode()) ? accentColor : contentColor;
                        iconPaint.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
                    }
                    // Rows are 91 px apart starting at 610, giving baseY values 610, 701, 792, 883
                    // and 974 for the five rows.
                    WeatherBitmaps.drawDailyItem(context, canvas, paint, iconPaint, 610 + column * 91, itemDaily);
                    Log.d(TAG, "getLarger: " + column);
                }
                // After row index 4 is drawn the loop stops, which caps the list at five days.
                if (column != 4) continue;
                break;
            }
            // Drawn after the rows with size 140 and a different typeface; the paint keeps any
            // alpha the daily rows left on it.
            paint.setTextSize(140.0f);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTypeface(TypefaceCache.getInstance().getTypeface(context, 2131296263));
            canvas.drawText(WeatherBitmaps.formatTemperature(context, currentTemperature), 55.0f, 235.0f, paint);
            // The content-color filter is still on the paint, so the divider takes its alpha from
            // this resource color and its hue from the filter. The lines at y=296 and y=590 frame
            // the hourly row.
            paint.setColor(context.getResources().getColor(2131099967));
            canvas.drawLine(55.0f, 296.0f, 1032.0f, 296.0f, paint);
            canvas.drawLine(55.0f, 590.0f, 1032.0f, 590.0f, paint);
        }
        // The mask runs even when the data check failed, so an empty widget still gets the preview
        // shape.
        Bitmap overlay = LauncherPrefs.loadAssetBitmap(context, "preview/preview_larger_weather.png");
        // DST_IN keeps existing pixels only where the stretched overlay is opaque, cutting the
        // whole drawing to the overlay's outline.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(overlay, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
        // Clearing the xfermode leaves the paint in normal mode, though it is not used again after
        // this.
        paint.setXfermode(null);
        return bitmap;
    }

    /**
     * Draws the large layout with fixed sample values: a fixed city name, code 0 everywhere, high
     * 25 and low 18, current temperature 20, seven hourly columns and five daily rows for today
     * and the next four days. It uses the same coordinates, colors and mask as
     * createLargeWeatherBitmap, so the preview matches a live widget.
     */
    public static Bitmap createPreviewLargeBitmap(Context context, IconModel iconModel) {
        Bitmap bitmap = Bitmap.createBitmap(1087, 1087, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Colors
        int contentColor = WidgetColorUtilsKt.getTextColorForBackground(context, iconModel,
                2131100642,
                2131100642,
                2131099729);
        int accentColor = WidgetColorUtilsKt.getBackgroundColorOrResource(context, iconModel,
                2131100642);
        boolean tintIcons = WidgetColorUtilsKt.hasBackgroundColor(iconModel);

        paint.setColorFilter(new PorterDuffColorFilter(contentColor, PorterDuff.Mode.SRC_IN));
        paint.setColor(contentColor);
        paint.setTextSize(46f);
        paint.setTypeface(TypefaceCache.getInstance().getTypeface(context, 2131296265));

        // City name in the accent color
        paint.setColor(accentColor);
        paint.setColorFilter(new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN));
        canvas.drawText("Hanoi", 55, 90, paint);

        paint.setColor(contentColor);
        paint.setColorFilter(new PorterDuffColorFilter(contentColor, PorterDuff.Mode.SRC_IN));

        // Top-right current condition
        if (tintIcons) {
            iconPaint.setColorFilter(new PorterDuffColorFilter(
                    isSunnyCode(0) ? accentColor : contentColor, PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(getIconBitmap(context, 0), null, new Rect(970, 60, 1025, 115), iconPaint);

        paint.setTextSize(43f);
        paint.setTextAlign(Paint.Align.RIGHT);
        drawWrappedText(context, 0, 800, 2, paint, canvas, 1032f, 120f);
        canvas.drawText("H:" + formatTemperature(context, 25) + " L:" + formatTemperature(context, 18), 1032f, 225f, paint);

        // Hourly values
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // Sample temperatures in °C, indexed by the loop counter offset from the hour value.
        int[] hourlyTemps = {18, 19, 20, 20, 23, 23, 25, 24, 24, 23, 22, 22, 22, 20, 20, 20, 20, 20, 19, 19, 18, 18};
        // Only the hour is set, so minutes and the date stay at their current values and labels
        // read 08, 09 and so on.
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 8);
        int col = -1;
        // h starts at 8 and reads hourlyTemps[h - 7], so the seven drawn columns (h from 8 to 14)
        // show 19, 20, 20, 23, 23, 25 and 24.
        for (int h = 8; h < 28; h++) {
            col++;
            int hour = calendar.get(java.util.Calendar.HOUR_OF_DAY);
            String label = LauncherPrefs.padTwoDigits(hour);

            if (tintIcons) {
                iconPaint.setColorFilter(new PorterDuffColorFilter(
                        isSunnyCode(0) ? accentColor : contentColor, PorterDuff.Mode.SRC_IN));
            }
            int xCol = col * 181;
            drawHourlyItem(canvas, paint, iconPaint, xCol, 316, 0, label,
                    formatTemperature(context, hourlyTemps[h - 7]), getIconBitmap(context, 0));
            // The break comes before the calendar is advanced, so the calendar ends at 14:00 today
            // and the daily loop starts from today.
            if (col == 6) break;
            calendar.add(java.util.Calendar.HOUR_OF_DAY, 1);
        }

        // Daily values
        col = -1;
        // The bound of 10 is never reached because the col == 4 check stops the loop after five
        // rows.
        for (int i = 0; i < 10; i++) {
            col++;
            if (tintIcons) {
                iconPaint.setColorFilter(new PorterDuffColorFilter(
                        isSunnyCode(0) ? accentColor : contentColor, PorterDuff.Mode.SRC_IN));
            }
            // drawPlaceholderDailyItem reads only the day of week from the calendar, so the hour
            // left over from the hourly loop has no effect.
            drawPlaceholderDailyItem(context, canvas, paint, iconPaint, 610 + col * 91, calendar);
            // Adding to DAY_OF_WEEK moves the date forward one day, and the day name wraps from
            // Saturday to Sunday.
            calendar.add(java.util.Calendar.DAY_OF_WEEK, 1);
            if (col == 4) break;
        }

        // Big temperature
        paint.setTextSize(140f);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(TypefaceCache.getInstance().getTypeface(context, 2131296263));
        canvas.drawText(formatTemperature(context, 20), 55f, 235f, paint);

        // Lines
        paint.setColor(context.getResources().getColor(2131099967));
        canvas.drawLine(55f, 296f, 1032f, 296f, paint);
        canvas.drawLine(55f, 590f, 1032f, 590f, paint);

        // Mask with the preview shape
        Bitmap overlay = LauncherPrefs.loadAssetBitmap(context, "preview/preview_larger_weather.png");
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(overlay, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
        paint.setXfermode(null);

        return bitmap;
    }

    /**
     * Renders the 1087×512 widget from live data: header, current condition block and one hourly
     * row at y=316-equivalent baseY=260, with no daily rows, dividers or mask. Unlike the large
     * layout it sets no color filter on the text paint, uses string resources for the high and low
     * prefixes, and matches sun events by hour of day.
     */
    public static Bitmap createWideWeatherBitmap(Context context, ItemWeather weather, ItemCity city, IconModel iconModel) {
        Bitmap bitmap = Bitmap.createBitmap(1087, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        int contentColor = WidgetColorUtilsKt.getTextColorForBackground(context, iconModel, 2131100642, 2131100642, 2131099729);
        int accentColor = WidgetColorUtilsKt.getBackgroundColorOrResource(context, iconModel, 2131100642);
        boolean tintIcons = WidgetColorUtilsKt.hasBackgroundColor(iconModel);

        // Only setColor is used here, so text color changes below need no filter swap.
        paint.setColor(contentColor);
        if (weather != null && weather.getCurrent() != null && weather.getHourly() != null && weather.getDaily() != null && !weather.itemDailies().isEmpty()) {
            paint.setTextSize(46.0f);
            paint.setTypeface(TypefaceCache.getInstance().getTypeface(context, 2131296265));
            boolean drawnFromHourly = false;
            // A header is drawn only for a non-empty city name; there is no timezone fallback. The
            // flag also moves the big temperature up when there is no header.
            boolean hasCity = city != null && !TextUtils.isEmpty((CharSequence)city.getName());

            if (hasCity) {
                paint.setColor(accentColor);
                canvas.drawText(city.getName(), 55.0f, 90.0f, paint);
                paint.setColor(contentColor);
            }

            long currentTimeMillis = System.currentTimeMillis();
            Iterator<ItemHourly> currentHourIterator = weather.itemHourlies().iterator();
            // The first daily item is the one place high, low, sunrise and sunset are read from;
            // the guard above makes sure it exists.
            ItemDaily dailyAnchor = weather.itemDailies().get(0);
            float currentTemperature = 0.0f;

            // Same current-condition choice as the large layout: the first hourly entry at or
            // after now, stopping at the first match.
            while (currentHourIterator.hasNext()) {
                ItemHourly item = currentHourIterator.next();
                // Now is converted to seconds for the comparison, matching the second-based hourly
                // times.
                if (item.getTime() >= currentTimeMillis / 1000L) {
                    currentTemperature = (float)item.getTemperature2m();
                    if (tintIcons) {
                        int iconColor = isSunnyCode(item.getWeatherCode()) ? accentColor : contentColor;
                        iconPaint.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
                    }
                    canvas.drawBitmap(WeatherBitmaps.getIconBitmap(context, item.getWeatherCode()), null, new Rect(970, 60, 1025, 115), iconPaint);
                    paint.setTextSize(43.0f);
                    paint.setTextAlign(Paint.Align.RIGHT);
                    WeatherBitmaps.drawWrappedText(context, item.getWeatherCode(), 800, 2, paint, canvas, 1032.0f, 110.0f);
                    canvas.drawText(context.getString(2131952259) + WeatherBitmaps.formatTemperature(context, dailyAnchor.getTemperature2mMax().floatValue()) + " " + context.getString(2131952354) + WeatherBitmaps.formatTemperature(context, dailyAnchor.getTemperature2mMin().floatValue()), 1032.0f, 215.0f, paint);
                    drawnFromHourly = true;
                    break;
                }
            }

            // Used only when no hourly entry is at or after now.
            if (!drawnFromHourly && weather.getCurrent() != null) {
                if (tintIcons) {
                    int iconColor = isSunnyCode(weather.getCurrent().getWeatherCode()) ? accentColor : contentColor;
                    iconPaint.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
                }
                canvas.drawBitmap(WeatherBitmaps.getIconBitmap(context, weather.getCurrent().getWeatherCode()), null, new Rect(970, 60, 1025, 115), iconPaint);
                paint.setTextSize(43.0f);
                paint.setTextAlign(Paint.Align.RIGHT);
                WeatherBitmaps.drawWrappedText(context, weather.getCurrent().getWeatherCode(), 800, 2, paint, canvas, 1032.0f, 110.0f);
                canvas.drawText(context.getString(2131952259) + WeatherBitmaps.formatTemperature(context, dailyAnchor.getTemperature2mMax().floatValue()) + " " + context.getString(2131952354) + WeatherBitmaps.formatTemperature(context, dailyAnchor.getTemperature2mMin().floatValue()), 1032.0f, 215.0f, paint);
                currentTemperature = (float)weather.getCurrent().getTemp();
            }

            long nowMillis = System.currentTimeMillis();
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            int columnIndex = -1;

            Iterator<ItemHourly> hourlyIterator = weather.itemHourlies().iterator();
            java.util.Calendar sunriseCalendar = java.util.Calendar.getInstance();
            // Sunrise and sunset are read once, from the first daily item, and converted from
            // seconds to milliseconds.
            sunriseCalendar.setTimeInMillis(dailyAnchor.getSunrise() * 1000L);

            // Sunrise is shown only up to 8 o'clock, sunset only from 15 o'clock
            if (sunriseCalendar.get(Calendar.HOUR_OF_DAY) > 8) {
                // A null calendar turns the sunrise column off. Sunrise shows only when its hour
                // is 8 or earlier, and sunset only when its hour is 15 or later.
                sunriseCalendar = null;
            }

            java.util.Calendar sunsetCalendar = java.util.Calendar.getInstance();
            sunsetCalendar.setTimeInMillis(dailyAnchor.getSunset() * 1000L);
            // activeSunset refers to the same Calendar object, and setting it to null later leaves
            // sunsetCalendar untouched.
            java.util.Calendar activeSunset = sunsetCalendar;

            // A sunset with hour before 15 turns the sunset column off.
            if (activeSunset.get(Calendar.HOUR_OF_DAY) < 15) {
                activeSunset = null;
            }

            while (hourlyIterator.hasNext()) {
                ItemHourly itemHourly = hourlyIterator.next();
                long itemTimeMillis = itemHourly.getTime() * 1000L;

                if (itemTimeMillis > nowMillis) {
                    // nextColumn starts one past the last filled column and grows when sun-event
                    // columns are added for this entry.
                    int nextColumn = columnIndex + 1;
                    calendar.setTimeInMillis(itemTimeMillis);
                    String hourLabel = LauncherPrefs.padTwoDigits(calendar.get(java.util.Calendar.HOUR_OF_DAY));

                    if (tintIcons) {
                        int iconColor = isSunnyCode(itemHourly.getWeatherCode()) ? accentColor : contentColor;
                        iconPaint.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
                    }

                    int xOffset = nextColumn * 181;
                    // getIconBitmapAt uses the entry's own hour, so later columns switch to night
                    // icons from 18:00 on, whatever the current time.
                    drawHourlyItem(canvas, paint, iconPaint, xOffset, 260, 0, hourLabel, formatTemperature(context, itemHourly.getTemperature2m()), getIconBitmapAt(context, itemHourly.getWeatherCode(), calendar.get(java.util.Calendar.HOUR_OF_DAY)));

                    // Checked before the sun events, so no sun-event column is added after the
                    // seventh hourly column.
                    if (nextColumn == 6) {
                        break;
                    }

                    if (sunriseCalendar != null && sunriseCalendar.get(java.util.Calendar.HOUR_OF_DAY) == calendar.get(java.util.Calendar.HOUR_OF_DAY)) {
                        // Sunrise matches when its hour of day equals this entry's hour of day
                        // alone. For example, sunrise 06:12 with an entry at 06:00 puts "06:12"
                        // one column after the 06:00 column, using that hour's temperature.
                        nextColumn = columnIndex + 2;
                        String sunTimeLabel = LauncherPrefs.padTwoDigits(sunriseCalendar.get(java.util.Calendar.HOUR_OF_DAY)) + ":" + LauncherPrefs.padTwoDigits(sunriseCalendar.get(java.util.Calendar.MINUTE));

                        if (tintIcons) {
                            iconPaint.setColorFilter(new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN));
                        }

                        drawHourlyItem(canvas, paint, iconPaint, nextColumn * 181, 260, 0, sunTimeLabel, formatTemperature(context, itemHourly.getTemperature2m()), LauncherPrefs.loadAssetBitmap(context, "weather/ic_sunrise.png"));
                        if (nextColumn == 6) {
                            break;
                        }
                    }

                    if (activeSunset != null && activeSunset.get(java.util.Calendar.HOUR_OF_DAY) == calendar.get(java.util.Calendar.HOUR_OF_DAY)) {
                        // Incrementing instead of recomputing lets sunset stack after a sunrise
                        // column when both share the same hour.
                        nextColumn++;
                        String timeLabel = LauncherPrefs.padTwoDigits(activeSunset.get(java.util.Calendar.HOUR_OF_DAY)) + ":" + LauncherPrefs.padTwoDigits(activeSunset.get(java.util.Calendar.MINUTE));

                        if (tintIcons) {
                            iconPaint.setColorFilter(new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN));
                        }

                        int sunsetX = nextColumn * 181;
                        drawHourlyItem(canvas, paint, iconPaint, sunsetX, 260, 0, timeLabel, formatTemperature(context, itemHourly.getTemperature2m()), LauncherPrefs.loadAssetBitmap(context, "weather/ic_sunset.png"));
                        if (nextColumn == 6) {
                            break;
                        }
                    }
                    // Saves the last filled column, including any sun-event columns, so the next
                    // future hour starts right after them.
                    columnIndex = nextColumn;
                }
            }

            paint.setTextSize(140.0f);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTypeface(TypefaceCache.getInstance().getTypeface(context, 2131296263));
            // Without a city header the big temperature moves up from baseline 235 to 175 to fill
            // the space.
            canvas.drawText(WeatherBitmaps.formatTemperature(context, currentTemperature), 55.0f, hasCity ? 235.0f : 175.0f, paint);
        }
        return bitmap;
    }

    /**
     * Draws the wide layout with fixed values: a fixed city name, code 0, high 25 and low 18,
     * seven hourly columns from 08:00 and current temperature 20. It has no sun-event columns.
     */
    public static Bitmap createPreviewWideBitmap(Context context, IconModel iconModel) {
        Bitmap bitmap = Bitmap.createBitmap(1087, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        int contentColor = WidgetColorUtilsKt.getTextColorForBackground(context, iconModel, 2131100642, 2131100642, 2131099729);
        int accentColor = WidgetColorUtilsKt.getBackgroundColorOrResource(context, iconModel, 2131100642);
        boolean tintIcons = WidgetColorUtilsKt.hasBackgroundColor(iconModel);
        paint.setTextSize(46.0f);
        paint.setTypeface(TypefaceCache.getInstance().getTypeface(context, 2131296265));
        paint.setColor(accentColor);
        canvas.drawText("Hanoi", 55.0f, 90.0f, paint);
        paint.setColor(contentColor);
        if (tintIcons) {
            iconPaint.setColorFilter(new PorterDuffColorFilter(isSunnyCode(0) ? accentColor : contentColor, PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(getIconBitmap(context, 0), null, new Rect(970, 60, 1025, 115), iconPaint);
        paint.setTextSize(43.0f);
        paint.setTextAlign(Paint.Align.RIGHT);
        drawWrappedText(context, 0, 800, 2, paint, canvas, 1032.0f, 110.0f);
        canvas.drawText(context.getString(2131952259) + formatTemperature(context, 25.0f) + " " + context.getString(2131952354) + formatTemperature(context, 18.0f), 1032.0f, 215.0f, paint);
        int[] hourlyTemps = new int[]{18, 19, 20, 20, 23, 23, 25, 24, 24, 23, 22, 22, 22, 20, 20, 20, 20, 20, 19, 19, 18, 18};
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 8);
        int column = -1;
        // Reads hourlyTemps[h + 1], so columns 0 to 6 show 19, 20, 20, 23, 23, 25 and 24, the same
        // values as the large preview.
        for (int h = 0; h < 20; h++) {
            column++;
            String hourLabel = LauncherPrefs.padTwoDigits(calendar.get(java.util.Calendar.HOUR_OF_DAY));
            if (tintIcons) {
                iconPaint.setColorFilter(new PorterDuffColorFilter(isSunnyCode(0) ? accentColor : contentColor, PorterDuff.Mode.SRC_IN));
            }
            int xOffset = column * 181;
            // The day or night icon follows each column's hour; 08 to 14 are all daytime.
            drawHourlyItem(canvas, paint, iconPaint, xOffset, 260, 0, hourLabel, formatTemperature(context, hourlyTemps[h + 1]), WeatherBitmaps.getIconBitmapAt(context, 0, calendar.get(java.util.Calendar.HOUR_OF_DAY)));
            calendar.add(java.util.Calendar.HOUR_OF_DAY, 1);
            if (column == 6) break;
        }
        paint.setTextSize(140.0f);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(TypefaceCache.getInstance().getTypeface(context, 2131296263));

        canvas.drawText(formatTemperature(context, 20.0f), 55.0f, 235.0f, paint);
        return bitmap;
    }

    /**
     * Renders the 512×512 widget: a city name cut to fit, the current icon at (55, 290), a
     * one-line description at y=350, the high and low at y=460, and the big temperature. It has no
     * hourly or daily rows and uses its own typeface for the header.
     */
    public static Bitmap createSquareWeatherBitmap(Context context, ItemWeather weather, ItemCity city, IconModel iconModel) {
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        int contentColor = WidgetColorUtilsKt.getTextColorForBackground(context, iconModel, 2131100642, 2131100642, 2131099729);
        int accentColor = WidgetColorUtilsKt.getBackgroundColorOrResource(context, iconModel, 2131100642);
        boolean tintIcons = WidgetColorUtilsKt.hasBackgroundColor(iconModel);

        paint.setColorFilter(new PorterDuffColorFilter(contentColor, PorterDuff.Mode.SRC_IN));
        paint.setColor(contentColor);
        if (weather != null && weather.getCurrent() != null && weather.getHourly() != null && weather.getDaily() != null && weather.itemDailies().size() > 0) {
            paint.setTextSize(46.0f);
            paint.setTypeface(TypefaceCache.getInstance().getTypeface(context, 2131296264));
            // A null city gives an empty name, which leaves the header blank and moves the big
            // temperature up.
            String cityName = city != null ? city.getName() : "";
            // Names longer than 18 characters keep their first 17 and gain "...". A 25-character
            // name becomes 20 characters, while an 18-character name is left whole.
            if (cityName != null && cityName.length() > 18) {
                cityName = cityName.substring(0, 17) + "...";
            }
            paint.setColor(accentColor);
            paint.setColorFilter(new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN));
            // drawText runs even for an empty name, and the null check here only covers a city
            // whose getName returned null.
            canvas.drawText(cityName != null ? cityName : "", 54.0f, 90.0f, paint);
            paint.setColor(contentColor);
            paint.setColorFilter(new PorterDuffColorFilter(contentColor, PorterDuff.Mode.SRC_IN));

            long now = System.currentTimeMillis();
            float currentTemperature = 0.0f;
            boolean drawnFromHourly = false;
            for (ItemHourly itemHourly : weather.itemHourlies()) {
                // Same choice as the other layouts: the first hourly entry at or after now in
                // seconds supplies the current condition.
                if (itemHourly.getTime() < now / 1000L) continue;
                currentTemperature = (float)itemHourly.getTemperature2m();
                if (tintIcons) {
                    int iconColor = isSunnyCode(itemHourly.getWeatherCode()) ? accentColor : contentColor;
                    iconPaint.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
                }
                canvas.drawBitmap(WeatherBitmaps.getIconBitmap(context, itemHourly.getWeatherCode()), null, new Rect(55, 290, 110, 345), iconPaint);
                paint.setTextSize(43.0f);
                WeatherBitmaps.drawWrappedText(context, itemHourly.getWeatherCode(), 446, 1, paint, canvas, 54.0f, 350.0f);
                ItemDaily itemDaily = weather.itemDailies().get(0);
                canvas.drawText("H:" + WeatherBitmaps.formatTemperature(context, itemDaily.getTemperature2mMax().floatValue()) + " L:" + WeatherBitmaps.formatTemperature(context, itemDaily.getTemperature2mMin().floatValue()), 54.0f, 460.0f, paint);
                drawnFromHourly = true;
                break;
            }
            if (!drawnFromHourly && weather.getCurrent() != null) {
                if (tintIcons) {
                    int iconColor = isSunnyCode(weather.getCurrent().getWeatherCode()) ? accentColor : contentColor;
                    iconPaint.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
                }
                canvas.drawBitmap(WeatherBitmaps.getIconBitmap(context, weather.getCurrent().getWeatherCode()), null, new Rect(55, 290, 110, 345), iconPaint);
                paint.setTextSize(43.0f);
                WeatherBitmaps.drawWrappedText(context, weather.getCurrent().getWeatherCode(), 446, 1, paint, canvas, 54.0f, 350.0f);
                ItemDaily itemDaily = weather.itemDailies().get(0);
                canvas.drawText("H:" + WeatherBitmaps.formatTemperature(context, itemDaily.getTemperature2mMax().floatValue()) + " L:" + WeatherBitmaps.formatTemperature(context, itemDaily.getTemperature2mMin().floatValue()), 54.0f, 460.0f, paint);
                currentTemperature = (float)weather.getCurrent().getTemp();
            }
            paint.setTextSize(140.0f);
            paint.setTypeface(TypefaceCache.getInstance().getTypeface(context, 2131296263));

            // The baseline is 175 with an empty name and 235 otherwise; a city whose getName
            // returned null counts as empty here.
            canvas.drawText(WeatherBitmaps.formatTemperature(context, currentTemperature), 54.0f, TextUtils.isEmpty((CharSequence)cityName) ? 175.0f : 235.0f, paint);
        }
        return bitmap;
    }

    /**
     * Draws the square layout with fixed values (a fixed city name, code 0, high 25, low 18,
     * temperature 20) at the same positions as createSquareWeatherBitmap.
     */
    public static Bitmap createPreviewSquareBitmap(Context context, IconModel iconModel) {
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        int contentColor = WidgetColorUtilsKt.getTextColorForBackground(context, iconModel, 2131100642, 2131100642, 2131099729);
        int accentColor = WidgetColorUtilsKt.getBackgroundColorOrResource(context, iconModel, 2131100642);
        boolean tintIcons = WidgetColorUtilsKt.hasBackgroundColor(iconModel);

        paint.setColor(contentColor);
        paint.setTextSize(46.0f);
        paint.setTypeface(TypefaceCache.getInstance().getTypeface(context, 2131296264));
        paint.setColor(accentColor);
        canvas.drawText("Hanoi", 54.0f, 90.0f, paint);
        paint.setColor(contentColor);
        if (tintIcons) {
            iconPaint.setColorFilter(new PorterDuffColorFilter(isSunnyCode(0) ? accentColor : contentColor, PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(getIconBitmap(context, 0), null, new Rect(55, 290, 110, 345), iconPaint);
        paint.setTextSize(43.0f);
        drawWrappedText(context, 0, 446, 1, paint, canvas, 54.0f, 350.0f);
        canvas.drawText("H:" + formatTemperature(context, 25.0f) + " L:" + formatTemperature(context, 18.0f), 54.0f, 460.0f, paint);
        paint.setTextSize(140.0f);
        paint.setTypeface(TypefaceCache.getInstance().getTypeface(context, 2131296263));
        // The isEmpty test is on a non-empty literal, so the baseline is 235.
        canvas.drawText(formatTemperature(context, 20.0f), 54.0f, TextUtils.isEmpty((CharSequence)"Hanoi") ? 175.0f : 235.0f, paint);
        return bitmap;
    }

    /**
     * Takes a Celsius value and returns a rounded number followed by a degree sign, converting to
     * Fahrenheit first when the repository says Celsius is off. For example, 20 gives "20°" in
     * Celsius and 68 → "68°" after 1.8×20+32 in Fahrenheit, and 24.6 gives "25°".
     */
    public static String formatTemperature(Context context, float celsius) {
        WeatherRepository repository = WeatherRepository.Companion.getInstance(context);
        StringBuilder sb = new StringBuilder();
        // The unit is read from the repository on every call, so a setting change shows up the
        // next time a bitmap is drawn.
        if (!repository.isShowCTemp()) {
            celsius = 1.8f * celsius + 32.0f;
        }
        // Math.round on a float rounds halves toward positive infinity, so 24.5 becomes 25 and
        // -0.5 becomes 0.
        sb.append(Math.round(celsius));
        sb.append("\u00b0");
        return sb.toString();
    }

    /**
     * Inverse of the conversion in formatTemperature, rounded to an int; 68 gives 20 and 77 gives
     * 25.
     */
    public static int toCelsius(float fahrenheit) {
        return Math.round((fahrenheit - 32.0f) / 1.8f);
    }

    /**
     * Returns the same rounded number formatTemperature prints, without the degree sign.
     */
    public static int getDisplayTemperature(Context context, float celsius) {
        WeatherRepository repository = WeatherRepository.Companion.getInstance(context);
        if (repository.isShowCTemp()) {
            return Math.round(celsius);
        }
        return Math.round(celsius * 1.8f + 32.0f);
    }

    /**
     * Maps a weather code to a localized description, grouping codes the same way as
     * getIconGroupCode except that 0, 1, 2 and 3 each get their own text.
     */
    public static String getWeatherDescription(Context context, int weatherCode) {
        int resId;
        switch (weatherCode) {
            case 0:
                resId = 2131951858;
                break;
            case 1:
                resId = 2131952372;
                break;
            case 2:
                resId = 2131952573;
                break;
            case 3:
                resId = 2131952562;
                break;
            case 45:
                resId = 2131952187;
                break;
            case 48:
                resId = 2131952009;
                break;
            case 51:
            case 53:
            case 55:
                resId = 2131952042;
                break;
            case 56:
            case 57:
                resId = 2131952217;
                break;
            case 61:
            case 63:
            case 65:
                resId = 2131952647;
                break;
            case 66:
            case 67:
                resId = 2131952218;
                break;
            case 71:
            case 73:
            case 75:
                resId = 2131952791;
                break;
            case 77:
                resId = 2131952792;
                break;
            case 80:
            case 81:
            case 82:
                resId = 2131952649;
                break;
            case 85:
            case 86:
                resId = 2131952793;
                break;
            case 95:
            case 96:
            case 99:
                resId = 2131952862;
                break;
            // Unknown codes return an empty string instead of failing, and drawWrappedText then
            // draws nothing.
            default:
                return "";
        }
        return context.getString(resId);
    }

    /**
     * Reduces a weather code to the number used as the icon asset's base name, so related codes
     * share one icon. Codes 80–82 map to 10 and 85–86 to 13 rather than to their first member,
     * while 0 and any unknown code map to 0.
     */
    public static int getIconGroupCode(int weatherCode) {
        switch (weatherCode) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 45:
            case 48:
                return 45;
            case 51:
            case 53:
            case 55:
                return 51;
            case 56:
            case 57:
                return 56;
            case 61:
            case 63:
            case 65:
                return 61;
            case 66:
            case 67:
                return 66;
            case 71:
            case 73:
            case 75:
                return 71;
            case 77:
                return 77;
            case 80:
            case 81:
            case 82:
                // This and the next group return values that differ from their first code, so the
                // asset names are 10 and 13, not 80 and 85.
                return 10;
            case 85:
            case 86:
                return 13;
            case 95:
            case 96:
            case 99:
                return 95;
            default:
                return 0;
        }
    }

    /**
     * Returns a drawable resource id for a code through a chain of checks. Codes 0 and any code
     * not listed below both reach the same default id, and 66–67 are handled before the nested
     * switches.
     */
    public static int getIconResId(int weatherCode) {
        if (weatherCode != 0) {
            if (weatherCode != 1) {
                if (weatherCode != 2) {
                    if (weatherCode != 3) {
                        if (weatherCode != 66 && weatherCode != 67) {
                            switch (weatherCode) {
                                case 45:
                                case 48:
                                    return 2131232150;
                                default:
                                    switch (weatherCode) {
                                        case 51:
                                        case 53:
                                        case 55:
                                            return 2131232151;
                                        default:
                                            switch (weatherCode) {
                                                case 56:
                                                case 57:
                                                    return 2131232152;
                                                default:
                                                    switch (weatherCode) {
                                                        case 61:
                                                        case 63:
                                                        case 65:
                                                            return 2131232153;
                                                        default:
                                                            switch (weatherCode) {
                                                                case 71:
                                                                case 73:
                                                                case 75:
                                                                    return 2131232155;
                                                                default:
                                                                    switch (weatherCode) {
                                                                        case 77:
                                                                            return 2131232156;
                                                                        default:
                                                                            switch (weatherCode) {
                                                                                case 80:
                                                                                case 81:
                                                                                case 82:
                                                                                    return 2131232145;
                                                                                default:
                                                                                    switch (weatherCode) {
                                                                                        case 85:
                                                                                        case 86:
                                                                                            return 2131232146;
                                                                                        default:
                                                                                            switch (weatherCode) {
                                                                                                case 95:
                                                                                                case 96:
                                                                                                case 99:
                                                                                                    return 2131232158;
                                                                                                default:
                                                                                                    return 2131232144;
                                                                                            }
                                                                                    }
                                                                            }
                                                                    }
                                                            }
                                                    }
                                            }
                                    }
                            }
                        } else {
                            return 2131232154;
                        }
                    } else {
                        return 2131232149;
                    }
                } else {
                    return 2131232148;
                }
            } else {
                return 2131232147;
            }
        }
        return 2131232144;
    }

    /**
     * True only for codes 0, 1 and 2; the create methods use it to give these icons the accent
     * tint.
     */
    public static boolean isSunnyCode(int weatherCode) {
        if (weatherCode != 0 && weatherCode != 1) {
            if (weatherCode != 2) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Night is 18:00 through 05:59 local time; for example 17 is day and 18 is night.
     */
    public static boolean isNightTime() {
        int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        if (hour < 18 && hour >= 6) {
            return false;
        }
        return true;
    }

    /**
     * Same night window as isNightTime for a given hour: 5 and 18 are night, 6 and 17 are day.
     * Values outside 0–23 count as night.
     */
    public static boolean isNightHour(int hour) {
        if (hour < 18 && hour >= 6) {
            return false;
        }
        return true;
    }

    /**
     * Gives the unit setting without building a string, for callers that only need to know the
     * unit.
     */
    public static boolean isCelsiusUnit(Context context) {
        return WeatherRepository.Companion.getInstance(context).isShowCTemp();
    }

    /**
     * Starts a Dexter request for all given permissions; the listener callbacks run later, after
     * the user responds. When every permission is granted it calls refreshData, and otherwise it
     * calls clearData and shows a long toast.
     */
    public static void requestPermissionsThen(Context context, String[] permissions, WeatherWidgetListener listener) {
        Dexter.withContext(context).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissionRequests, PermissionToken permissionToken) {
                // Goes straight on with the system request and shows no rationale of its own.
                permissionToken.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // One denied permission is enough to take the clearData path.
                if (report.areAllPermissionsGranted()) {
                    listener.refreshData();
                    return;
                }
                // clearData runs before the toast, so the widget is emptied even if the toast
                // cannot be shown.
                listener.clearData();
                Toast.makeText(context, "Please grant permission to do this", Toast.LENGTH_LONG).show();
            }
        }).check();
    }

}
