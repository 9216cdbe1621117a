/*
 * Widget provider that runs the base update, then redraws every stored widget that is not a world
 * clock.
 */
package com.alretra.launcherios.clockwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.basewidget.BaseProvider;
import com.alretra.launcherios.basewidget.ItemWidget;
import com.alretra.launcherios.basewidget.WidgetType;

import java.util.HashMap;

public class ClockWidgetProvider extends BaseProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        updateOtherWidgets(context);
    }

    private void updateOtherWidgets(Context context) {
        // The stored widget map is read again on each update. World-clock entries are skipped in
        // this pass.
        HashMap<Integer, ItemWidget> list = Utilities.getWidgets(context);
        for (Integer i : list.keySet()) {
            if (list.get(i).getType() != WidgetType.WORLD_CLOCK) {
                BaseProvider.updateWidget(context, AppWidgetManager.getInstance(context), list.get(i));
            }
        }
    }
}
