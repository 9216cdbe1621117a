/*
 * Abstract base for weather animations; subclasses keep the given weather item and implement
 * release, draw and update.
 */
package com.android.launcher3.feature.weather.anim;

import android.graphics.Canvas;

import com.android.launcher3.feature.weather.model.ItemWeather;

public abstract class BaseAnim {

    ItemWeather weather;

    public BaseAnim(ItemWeather weather) {
        this.weather = weather;
    }

    public abstract void release();

    public abstract void draw(Canvas canvas);

    public abstract void update();
}
