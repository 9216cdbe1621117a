/*
 * Gathers the helpers the clock widgets share: the device zone's current offset, per-item offset
 * differences, receivers that turn broadcasts into callbacks, and the registration of those
 * receivers. The app-state receiver is registered through LocalBroadcastManager and the time
 * receiver through the view's Context. Each must be unregistered through the same channel, as
 * AbstractClockWidgetView.onDetachedFromWindow does.
 */
package com.android.launcher3.widget.clock;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.launcher3.feature.clock.ClockItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class ClockWidgetKt {
   /**
    * The offset is taken at the current instant, so it includes daylight saving time then in
    * effect and goes stale after a transition unless it is called again.
    */
   public static final float getCurrentOffsetHours() {
      int offsetMillis = TimeZone.getDefault().getOffset(System.currentTimeMillis());
      // Example: an offset of 19,800,000 ms divided by 3,600,000 gives 5.5 hours; zones west of
      // UTC give negative values.
      float offsetHours = (float)offsetMillis / 3600000.0F;
      return offsetHours;
   }

   /**
    * Returns one difference in milliseconds per item, in input order, as the target zone's offset
    * minus the device zone's offset; "Now" always yields 0.
    */
   public static final List<Integer> getOffsetDifferences(List<ClockItem> clockItems) {
      Intrinsics.checkNotNullParameter(clockItems, "<this>");
      Iterable<ClockItem> items = clockItems;
      ArrayList<Integer> offsets = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));

      for (ClockItem item : items) {
         TimeZone currentTZ = TimeZone.getDefault();
         TimeZone targetTZ;
         if (Intrinsics.areEqual(item.getTimezoneId(), "Now")) {
            targetTZ = currentTZ;
         } else {
            targetTZ = TimeZone.getTimeZone(item.getTimezoneId());
         }

         Calendar calendar = Calendar.getInstance();
         // Both offsets are read at the same instant, so a zone 2 hours ahead gives 7,200,000 even
         // across differing daylight saving rules.
         offsets.add(targetTZ.getOffset(calendar.getTimeInMillis()) - currentTZ.getOffset(calendar.getTimeInMillis()));
      }

      return offsets;
   }

   /**
    * Maps ACTION_APP_PAUSED to false and ACTION_APP_RESUMED to true; any other action is ignored.
    */
   public static final BroadcastReceiver createScreenStateReceiver(final Function1<Boolean, Unit> onScreen) {
      Intrinsics.checkNotNullParameter(onScreen, "onScreen");
      return new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            String action = intent.getAction();
            if (action != null) {
               switch (action.hashCode()) {
                  case -1676706091:
                     if (action.equals("ACTION_APP_PAUSED")) {
                        onScreen.invoke(false);
                     }
                     break;
                  case 1449463024:
                     if (action.equals("ACTION_APP_RESUMED")) {
                        onScreen.invoke(true);
                     }
               }
            }

         }
      };
   }

   /**
    * Calls the callback when the time is set, when the zone changes, and on the minute tick at the
    * start of each hour.
    */
   public static final BroadcastReceiver createTimeZoneReceiver(final Function0<Unit> onTimeZoneChange) {
      Intrinsics.checkNotNullParameter(onTimeZoneChange, "onTimeZoneChange");
      return new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            String action = intent.getAction();
            if (action != null) {
               switch (action.hashCode()) {
                  case -1513032534:
                     // A new hour may change the offset around daylight saving transitions
                     if (action.equals("android.intent.action.TIME_TICK") && Calendar.getInstance().get(Calendar.MINUTE) == 0) {
                        onTimeZoneChange.invoke();
                     }
                     break;
                  case 502473491:
                     // A new zone changes the offset right away, so the cached value is refreshed
                     // without waiting for the next hour.
                     if (action.equals("android.intent.action.TIMEZONE_CHANGED")) {
                        onTimeZoneChange.invoke();
                     }
                     break;
                  case 505380757:
                     if (action.equals("android.intent.action.TIME_SET")) {
                        onTimeZoneChange.invoke();
                     }
               }
            }

         }
      };
   }

   /**
    * These actions arrive only as local broadcasts, so the receiver must be registered and
    * unregistered through LocalBroadcastManager.
    */
   public static final void registerAppStateReceiver(View view, BroadcastReceiver receiver) {
      Intrinsics.checkNotNullParameter(view, "<this>");
      Intrinsics.checkNotNullParameter(receiver, "receiver");
      LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(view.getContext());
      IntentFilter filter = new IntentFilter();
      filter.addAction("ACTION_APP_PAUSED");
      filter.addAction("ACTION_APP_RESUMED");
      broadcastManager.registerReceiver(receiver, filter);
   }

   public static final void registerTimeReceiver(View view, BroadcastReceiver receiver) {
      Intrinsics.checkNotNullParameter(view, "<this>");
      Intrinsics.checkNotNullParameter(receiver, "receiver");
      Context context = view.getContext();
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.intent.action.TIME_SET");
      filter.addAction("android.intent.action.TIME_TICK");
      filter.addAction("android.intent.action.TIMEZONE_CHANGED");
      // TIME_TICK is delivered only to receivers registered at runtime like this one, and then
      // once a minute.
      context.registerReceiver(receiver, filter);
   }
}
