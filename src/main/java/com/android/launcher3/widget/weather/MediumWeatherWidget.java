/*
 * Turns weather data into the medium widget's bitmap, draws a data-free preview and decodes a
 * border background, all as overrides of the base weather widget; drawing goes through the
 * WeatherBitmaps wide-layout factories with the view's context and icon model, and each call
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

public final class MediumWeatherWidget extends BaseWeatherWidget {

    public MediumWeatherWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	@Override
    protected Bitmap renderBitmap(ItemWeather item, ItemCity city) {
     // Only item is checked; city may be null and is passed through unchanged.
     Intrinsics.checkNotNullParameter(item, "item");
    	Bitmap bitmap = WeatherBitmaps.createWideWeatherBitmap(getContext(), item, city, getIconModel());
    	Intrinsics.checkNotNullExpressionValue(bitmap, "getMedium(context, item, city, iconModel)");
    	return bitmap;
    }
    
  @Override
	protected Bitmap getPreviewBitmap() {
		// The preview needs no weather data, only the icon model.
		Bitmap bitmap = WeatherBitmaps.createPreviewWideBitmap(getContext(), getIconModel());
		Intrinsics.checkNotNullExpressionValue(bitmap, "getMedium(context, iconModel)");
		return bitmap;
	}
    @Override
    protected Bitmap getBorderBackground() {
    	Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), 2131232166);
    	Intrinsics.checkNotNullExpressionValue(bitmap, "decodeResource(context.r\u2026widget_background_medium)");
    	return bitmap;
    }
}
