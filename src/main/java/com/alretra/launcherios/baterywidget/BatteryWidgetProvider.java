/*
 * After the base provider's update handling, walks the widgets stored by `Utilities.getWidgets`
 * and re-renders each one whose type is not `BATTERY` through `BaseProvider.updateWidget`. A
 * battery widget update therefore also refreshes every other stored widget.
 */
package com.alretra.launcherios.baterywidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.basewidget.BaseProvider;
import com.alretra.launcherios.basewidget.ItemWidget;
import com.alretra.launcherios.basewidget.WidgetType;

import java.util.HashMap;

public class BatteryWidgetProvider extends BaseProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Runs after the superclass call, so the base handling for the given ids comes first.
        refreshOtherWidgets(context);
    }


    /**
     * Updates every stored widget that is not a battery widget.
     */
    private void refreshOtherWidgets(Context context) {
        HashMap<Integer, ItemWidget> widgets = Utilities.getWidgets(context);
        // Each id comes from the map's own key set, so the lookups below always find an entry.
        for (int id : widgets.keySet()) {
            if (widgets.get(id).getType() != WidgetType.BATTERY) {
                BaseProvider.updateWidget(context, AppWidgetManager.getInstance(context), widgets.get(id));
            }
        }
    }
}
