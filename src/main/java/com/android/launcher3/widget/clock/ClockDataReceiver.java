/*
 * Listens for a clock-data update broadcast and refreshes one clock widget view when the broadcast
 * names that widget. The widget ID in the broadcast is compared with the view's item id and then
 * with its configKey. On a match the view's current info is passed back to setWidgetInfo;
 * broadcasts for other widgets are ignored.
 */
package com.android.launcher3.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.WidgetItemInfo;

import kotlin.jvm.internal.Intrinsics;

public final class ClockDataReceiver extends BroadcastReceiver {
   final BaseClockWidgetView widgetView;

   ClockDataReceiver(BaseClockWidgetView widgetView) {
      this.widgetView = widgetView;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(intent, "intent");
      String action = intent.getAction();
      if (action != null) {
         // The hashCode switch only narrows the string; the equals check below still guards
         // against a different action with the same hash.
         switch (action.hashCode()) {
            case 932632200:
               if (action.equals("CLOCK_DATA_UPDATE_ACTION")) {
                  // The ID may come as a String or an int extra; if both are absent, the int
                  // fallback yields "-1".
                  String widgetId = intent.getStringExtra("appWidgetId");
                  if (widgetId == null) {
                     widgetId = String.valueOf(intent.getIntExtra("appWidgetId", -1));
                  }

                  Intrinsics.checkNotNullExpressionValue(widgetId, "intent.getStringExtra(Ap…WIDGET_ID, -1).toString()");
                  WidgetItemInfo itemInfo = this.widgetView.getWidgetInfo();
                  Long itemId;
                  // With no widget info the item id becomes null, and String.valueOf then gives
                  // the string "null" for the comparison.
                  if (itemInfo != null) {
                     itemId = Long.valueOf(itemInfo.id);
                  } else {
                     itemId = null;
                  }

                  // The ID may match either the item's numeric id or its configKey (a zero page
                  // widget's). Broadcasts for other widgets return early.
                  if (!Intrinsics.areEqual(widgetId, String.valueOf(itemId))) {
                     WidgetItemInfo widgetInfo = this.widgetView.getWidgetInfo();
                     String widgetKey;
                     if (widgetInfo != null) {
                        widgetKey = widgetInfo.configKey;
                     } else {
                        widgetKey = null;
                     }

                     if (!Intrinsics.areEqual(widgetId, widgetKey)) {
                        return;
                     }
                  }

                  BaseClockWidgetView view = this.widgetView;
                  // Passing the current info back to setWidgetInfo is the only refresh path here,
                  // so it relies on setWidgetInfo reloading the data even when the value is
                  // unchanged.
                  view.setWidgetInfo(view.getWidgetInfo());
                  break;
               }
         }
      }

   }
}
