/*
 * Plain holder of two public strings, key and mai, with no logic.
 */
package com.android.launcher3.feature.weather.model;

public class ItemKey {
    public String key;
    public String mai;
}
