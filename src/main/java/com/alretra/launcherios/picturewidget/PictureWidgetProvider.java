/*
 * Widget provider for photo widgets. Each update redraws every stored non-photo widget, then the
 * photo widgets whose ids the update names and that exist in storage.
 */
package com.alretra.launcherios.picturewidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.basewidget.BaseProvider;
import com.alretra.launcherios.basewidget.ItemWidget;
import com.alretra.launcherios.basewidget.WidgetType;

import java.util.HashMap;

public class PictureWidgetProvider extends BaseProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        updateOtherWidgets(context);
        // The photo widgets named in the update (PictureActivity names the new one) are drawn here:
        // updateAllWidgets and updateOtherWidgets both skip photo widgets.
        HashMap<Integer, ItemWidget> widgets = Utilities.getWidgets(context);
        // Ids that are not in the stored map, that is, widgets never saved through
        // Utilities.addWidget, are skipped.
        for (int id : appWidgetIds) {
            if (widgets.containsKey(id)) BaseProvider.updateWidget(context, appWidgetManager, widgets.get(id));
        }
    }

    private void updateOtherWidgets(Context context) {
        // The map is loaded twice per update, once here and once in onUpdate, so each pass sees
        // storage as it is at that moment.
        HashMap<Integer, ItemWidget> widgets = Utilities.getWidgets(context);
        for (Integer id : widgets.keySet()) {
            if (widgets.get(id).getType() != WidgetType.PHOTO_WIDGET) {
                BaseProvider.updateWidget(context,
                        AppWidgetManager.getInstance(context), widgets.get(id));
            }
        }
    }
}
