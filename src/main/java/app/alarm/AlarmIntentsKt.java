/*
 * Builds the PendingIntents that send alarm actions to AlarmService and open ClockActivity, plus
 * helpers that read an alarm's minutes-since-midnight as hour, minute or "HH:MM" text. The three
 * service intents use the alarm id as request code and differ by action, so one alarm can have
 * on-time, snooze and hide intents outstanding at once. All five PendingIntents are created with
 * the same flags, so a repeat call for the same intent updates its extras in place.
 */
package app.alarm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import model.Alarm;

import com.elsanor.clockios.lib.ClockActivity;
import com.elsanor.clockios.lib.alarm.AlarmService;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public abstract class AlarmIntentsKt {

    public static final PendingIntent alarmServiceIntent(Context $this$alarmServiceIntent, Alarm alarm) {
        Intrinsics.checkNotNullParameter($this$alarmServiceIntent, "<this>");
        Intrinsics.checkNotNullParameter(alarm, "alarm");
        Intent i = new Intent($this$alarmServiceIntent, AlarmService.class);
        i.setAction("ACTION_ALARM_ON_TIME");
        i.putExtra("alarm_id", alarm.getId());
        // 201326592 is FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE. A matching PendingIntent keeps its
        // identity but takes these extras, and the sender can't change the intent. Extras don't
        // count in matching, so the alarm id as request code keeps each alarm's intent apart.
        PendingIntent pendingIntentService = PendingIntent.getService($this$alarmServiceIntent, alarm.getId(), i, 201326592);
        Intrinsics.checkNotNullExpressionValue(pendingIntentService, "getService(...)");
        return pendingIntentService;
    }

    public static final PendingIntent snoozeAlarmIntent(Context $this$snoozeAlarmIntent, Alarm alarm) {
        Intrinsics.checkNotNullParameter($this$snoozeAlarmIntent, "<this>");
        Intrinsics.checkNotNullParameter(alarm, "alarm");
       Intent i = new Intent($this$snoozeAlarmIntent, AlarmService.class).setAction("ACTION_SNOOZE_ALARM");
        Intrinsics.checkNotNullExpressionValue(i, "setAction(...)");
        i.putExtra("alarm_id", alarm.getId());
        // Same request code as alarmServiceIntent for this alarm, but the different action makes
        // the intents unequal, so neither PendingIntent replaces the other.
        PendingIntent pendingIntentService = PendingIntent.getService($this$snoozeAlarmIntent, alarm.getId(), i, 201326592);
        Intrinsics.checkNotNullExpressionValue(pendingIntentService, "getService(...)");
        return pendingIntentService;
    }

    public static final PendingIntent hideAlarmIntent(Context $this$hideAlarmIntent, Alarm alarm, String channelId) {
        Intrinsics.checkNotNullParameter($this$hideAlarmIntent, "<this>");
        Intrinsics.checkNotNullParameter(alarm, "alarm");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intent i = new Intent($this$hideAlarmIntent, AlarmService.class);
        i.setAction("ACTION_HIDE_ALARM");
        i.putExtra("alarm_id", alarm.getId());
        // Only the hide action carries the channel. Because of FLAG_UPDATE_CURRENT, a later call
        // for the same alarm overwrites the channel extra in any outstanding hide intent.
        i.putExtra("Alarm_Channel", channelId);
        PendingIntent pendingIntentService = PendingIntent.getService($this$hideAlarmIntent, alarm.getId(), i, 201326592);
        Intrinsics.checkNotNullExpressionValue(pendingIntentService, "getService(...)");
        return pendingIntentService;
    }

    public static final PendingIntent clockTabIntent(Context $this$clockTabIntent) {
        Intrinsics.checkNotNullParameter($this$clockTabIntent, "<this>");
        Intent i = new Intent($this$clockTabIntent, ClockActivity.class);
        i.putExtra("tab_extra", 3);
        // Extras are ignored in intent matching, so this uses request code 2 to keep a
        // PendingIntent identity apart from clockAlarmIntent, which uses request code 1.
        PendingIntent pendingIntentActivity = PendingIntent.getActivity($this$clockTabIntent, 2, i, 201326592);
        Intrinsics.checkNotNullExpressionValue(pendingIntentActivity, "getActivity(...)");
        return pendingIntentActivity;
    }

    // Default-argument bridge: bit 0 of the mask means no alarm id was given.
    public static PendingIntent clockAlarmIntentDefault(Context $this$clockAlarmIntent, int alarmId, int mask, Object ignored) {
        // Example: a mask of 1 becomes clockAlarmIntent(ctx, -1), which adds no dismiss extra. A
        // mask of 0 passes alarmId through unchanged.
        return clockAlarmIntent($this$clockAlarmIntent, (mask & 1) != 0 ? -1 : alarmId);
    }

    public static final PendingIntent clockAlarmIntent(Context $this$clockAlarmIntent, int alarmId) {
        Intrinsics.checkNotNullParameter($this$clockAlarmIntent, "<this>");
        Intent i = new Intent($this$clockAlarmIntent, ClockActivity.class);
        i.putExtra("tab_extra", 1);
        // Ids of zero or below, including the -1 default, add no dismiss extra. Every call shares
        // request code 1, so the newest call's extras replace those of any earlier outstanding
        // intent.
        if (alarmId > 0) {
            i.putExtra("dismiss_alarm_id", alarmId);
        }
        PendingIntent pendingIntentActivity = PendingIntent.getActivity($this$clockAlarmIntent, 1, i, 201326592);
        Intrinsics.checkNotNullExpressionValue(pendingIntentActivity, "getActivity(...)");
        return pendingIntentActivity;
    }

    public static final int hourOf(Alarm alarm) {
        Intrinsics.checkNotNullParameter(alarm, "<this>");
        // Integer division of minutes since midnight; for example, 450 gives 7.
        return alarm.getTimeInMinutes() / 60;
    }

    public static final int minuteOf(Alarm alarm) {
        Intrinsics.checkNotNullParameter(alarm, "<this>");
        // For example, 450 % 60 gives 30.
        return alarm.getTimeInMinutes() % 60;
    }

    public static final String formatTime(Alarm alarm) {
        Intrinsics.checkNotNullParameter(alarm, "<this>");
        int h = alarm.getTimeInMinutes() / 60;
        int m = alarm.getTimeInMinutes() % 60;
        // Pads single digits with a leading zero, so 425 minutes (7 h, 5 min) gives "07:05".
        String strValueOf = h >= 10 ? String.valueOf(h) : "0" + h;
        String strValueOf2 = m >= 10 ? String.valueOf(m) : "0" + m;
        return strValueOf + ":" + strValueOf2;
    }

    public static final int minuteOfDay(long epochMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(epochMillis);
        // Fields 11 and 12 are Calendar.HOUR_OF_DAY and MINUTE in the default time zone. For
        // example, 14:35 local time gives 875, the same scale hourOf and minuteOf split.
        return (cal.get(11) * 60) + cal.get(12);
    }

    public static final int currentMinuteOfDay() {
        return minuteOfDay(System.currentTimeMillis());
    }
}
