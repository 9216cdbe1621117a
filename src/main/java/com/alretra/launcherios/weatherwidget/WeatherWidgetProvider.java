/*
 * Extends BaseProvider so that both a regular widget update and the custom refresh_weather
 * broadcast redraw every stored widget whose type is not WEATHER, through
 * BaseProvider.updateWidget. In both paths the superclass handler runs first.
 */
package com.alretra.launcherios.weatherwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.basewidget.BaseProvider;
import com.alretra.launcherios.basewidget.ItemWidget;
import com.alretra.launcherios.basewidget.WidgetType;
import com.alretra.launcherios.util.AppLogger;

import java.util.HashMap;

public class WeatherWidgetProvider extends BaseProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        updateNonWeatherWidgets(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // A null intent gives a null action, which the equals check below rejects.
        String action = intent != null ? intent.getAction() : null;
        if ("com.alretra.launcherios.refresh_weather".equals(action)) {
            AppLogger.log("WeatherWidgetProvider", "update weather widget");
            updateNonWeatherWidgets(context);
        }
    }

    private void updateNonWeatherWidgets(Context context) {
        HashMap<Integer, ItemWidget> itemWidgetHashMap =
                Utilities.getWidgets(context);

        // Widgets come from Utilities.getWidgets keyed by id; WEATHER entries are skipped and
        // every other type is redrawn with the shared AppWidgetManager instance.
        for (int idWidget : itemWidgetHashMap.keySet()) {
            if (itemWidgetHashMap.get(idWidget).getType() != WidgetType.WEATHER) {
                BaseProvider.updateWidget(context, AppWidgetManager.getInstance(context),
                        itemWidgetHashMap.get(idWidget));
            }
        }
    }
}
