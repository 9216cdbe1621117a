/*
 * Turns weather data into the large widget's bitmap, draws a data-free preview and decodes a
 * border background, all as overrides of the base weather widget; drawing goes through the
 * WeatherBitmaps large-layout factories with the view's context and icon model, and each call
 * builds a new bitmap.
 */
package com.android.launcher3.widget.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.android.launcher3.feature.weather.model.ItemCity;
import com.android.launcher3.feature.weather.model.ItemWeather;

import kotlin.jvm.internal.Intrinsics;

public final class LargeWeatherWidget extends BaseWeatherWidget {

    public LargeWeatherWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected Bitmap renderBitmap(ItemWeather item, ItemCity city) {
     // Only item is checked; city may be null and is passed through unchanged.
     Intrinsics.checkNotNullParameter(item, "item");
    	Bitmap bitmap = WeatherBitmaps.createLargeWeatherBitmap(getContext(), item, city, getIconModel());
    	Intrinsics.checkNotNullExpressionValue(bitmap, "getLarger(context, item, city, iconModel)");
    	return bitmap;
    }
   
	@Override
	protected Bitmap getPreviewBitmap() {
		// The preview needs no weather data, only the icon model.
		Bitmap bitmap = WeatherBitmaps.createPreviewLargeBitmap(getContext(), getIconModel());
		Intrinsics.checkNotNullExpressionValue(bitmap, "getLarger(context, iconModel)");
		return bitmap;
	}
    @Override
    protected Bitmap getBorderBackground() {
    	Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), 2131232165);
    	Intrinsics.checkNotNullExpressionValue(bitmap, "decodeResource(context.r\u2026.widget_background_large)");
    	return bitmap;
    }
}
