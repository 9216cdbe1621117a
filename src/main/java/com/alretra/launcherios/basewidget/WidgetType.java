/*
 * Lists the kinds WidgetUtils switches on to choose a bitmap.
 */
package com.alretra.launcherios.basewidget;

public enum WidgetType {
    NONE,
    WEATHER,
    PHOTO_WIDGET,
    BATTERY,
    WORLD_CLOCK;
}
