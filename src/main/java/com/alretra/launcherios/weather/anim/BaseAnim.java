/*
 * Base for one layer of the animated weather scene: it holds the weather item and leaves per-tick
 * updates, drawing and release to subclasses.
 */
package com.alretra.launcherios.weather.anim;

import android.graphics.Canvas;

import com.alretra.launcherios.weather.model.ItemWeather;

public abstract class BaseAnim {
    ItemWeather itemWeather;

    public BaseAnim(ItemWeather itemWeather) {
        this.itemWeather = itemWeather;
    }

    public abstract void onDeleteView();

    public abstract void onDrawView(Canvas canvas);

    public abstract void onUpdate();
}
