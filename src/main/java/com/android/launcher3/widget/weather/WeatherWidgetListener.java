/*
 * Callback pair for asking a weather widget to refresh or clear its data.
 */
package com.android.launcher3.widget.weather;

public interface WeatherWidgetListener {
    void refreshData();
    void clearData();
}
