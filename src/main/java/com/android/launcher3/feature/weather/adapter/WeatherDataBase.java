/*
 * Declares an abstract class with no fields, methods or constructors.
 */
package com.android.launcher3.feature.weather.adapter;

public abstract class WeatherDataBase {
}
