/*
 * Stores alarms through the database's alarm DAO and schedules them with AlarmManager, using one
 * shared instance built on the application context. scheduleNextAlarm turns an alarm's days value
 * and minute of day into a delay in seconds. setupAlarmClock turns that delay into an alarm-clock
 * trigger whose operation is the alarm's service intent, the same intent cancelAlarm cancels.
 * Disable events reach listeners as local broadcasts. addDefaultAlarms seeds two alarms once,
 * guarded by a preference flag.
 */
package alarm

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.app.AlarmManagerCompat
import androidx.core.content.edit
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elsanor.clockios.lib.common.data.ClockDatabase
import model.Alarm
import resources.R
import app.alarm.AlarmIntentsKt.alarmServiceIntent
import app.alarm.AlarmIntentsKt.clockAlarmIntent
import app.alarm.AlarmIntentsKt.currentMinuteOfDay
import utils.AlarmUtils
import utils.PermissionChecker
import java.util.Calendar
import kotlin.math.pow

class AlarmRepository private constructor(private val context: Context) {

    private val dao: AlarmDao

    companion object {

        private var instance: AlarmRepository? = null

        fun getInstance(context: Context): AlarmRepository {
            if (instance == null) {
                // The application context is kept so the shared instance does not hold on to the
                // caller's Activity or Service.
                val appContext = context.applicationContext
                instance = AlarmRepository(appContext)
            }
            return instance!!
        }

    }

    /**
     * Forwards each received intent to the callback; registerUpdateListener creates one of these
     * per listener.
     */
    class DisableAlarmReceiver(private val onUpdated: (Intent) -> Unit) : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent) {
            onUpdated(intent)
        }

    }

    init {
        dao = ClockDatabase.getInstance(context).alarmDao()
    }

    fun cancelAlarm(alarm: Alarm) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Cancels by the alarm's service intent, so it matches what setupAlarmClock passed as the
        // operation for this alarm.
        am.cancel(alarmServiceIntent(context, alarm))
    }

    fun getContext(): Context {
        return context
    }

    suspend fun getAlarms() = dao.getAll()

    /**
     * Counts only enabled alarms, while loadAlarms returns the enabled alarms themselves.
     */
    suspend fun getAlarmSummary() = dao.countEnabled()

    suspend fun loadAlarms() = dao.getEnabled()

    suspend fun getAlarmById(id: Int) = dao.getById(id)

    /**
     * Listens for local DISABLE_ALARM_ACTION broadcasts. The returned function unregisters this
     * exact receiver and must be called when the listener goes away, or the receiver and its
     * callback stay registered.
     */
    fun registerUpdateListener(onUpdated: (Intent) -> Unit): () -> Unit {
        val r = DisableAlarmReceiver(onUpdated)
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(r, IntentFilter("DISABLE_ALARM_ACTION"))
        return {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(r)
        }
    }

    suspend fun saveAlarm(alarm: Alarm): Boolean {
        return dao.delete(alarm) > 0
    }

    suspend fun removeAlarms(alarmId: Int, days: Int): Boolean {
        return dao.updateDays(alarmId, days) > 0
    }

    suspend fun setAlarmEnabled(alarmId: Int, enabled: Boolean): Boolean {
        return dao.setEnabled(alarmId, enabled) > 0
    }

    suspend fun updateAlarm(alarm: Alarm) = dao.insert(alarm)

    fun scheduleNextAlarm(alarm: Alarm) {
        Log.i("IOSAlarm_AlarmRepository", "scheduleNextAlarm: $alarm")
        val mCalendar = Calendar.getInstance()
        mCalendar.setFirstDayOfWeek(Calendar.MONDAY)
        val time = currentMinuteOfDay()
        // -1: later today, -2: tomorrow, otherwise a weekday bitmask with Monday as bit 0
        when (alarm.days) {
            -1 -> {
                // The seconds already elapsed in the current minute are subtracted so the trigger
                // lands at the start of the alarm's minute.
                setupAlarmClock(
                    alarm,
                    (60 * (alarm.timeInMinutes - time)) - mCalendar[Calendar.SECOND]
                )
                return
            }

            -2 -> {
                // -2 was stored when the minute had passed on the day of saving; once that day is
                // over (a reschedule after midnight), the minute still ahead is today's.
                setupAlarmClock(
                    alarm,
                    60 * (alarm.timeInMinutes - time + if (alarm.timeInMinutes > time) 0 else 1440) - mCalendar[Calendar.SECOND]
                )
                return
            }
        }

        // Eight passes cover today plus seven more days, so an alarm whose only weekday is today
        // but whose minute has passed falls on the same weekday next week (i = 7). A days value
        // with none of bits 0 to 6 set schedules nothing.
        for (i in 0..<8) {
            // Maps Calendar's SUNDAY=1..SATURDAY=7 to Monday=0..Sunday=6: Monday gives (2+5)%7=0,
            // and Sunday gives (1+5)%7=6.
            val k = (mCalendar[Calendar.DAY_OF_WEEK] + 5) % 7
            if (alarm.days and 2.0.pow(k.toDouble()).toInt() != 0) {
                // Today counts only if the minute is still ahead. Example: days=1 (Monday only),
                // Wednesday at minute 600, alarm at 480. Bits 2 to 6 are clear, Monday is found at
                // i=5, and the delay is 60*(480-600+7200)=424800 seconds minus the current second.
                if (alarm.timeInMinutes > time || i > 0) {
                    setupAlarmClock(
                        alarm,
                        60 * (alarm.timeInMinutes - time + i * 1440) - mCalendar[Calendar.SECOND]
                    )
                    return
                }
            }
            mCalendar.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    fun setupAlarmClock(alarm: Alarm, second: Int) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The delay is in seconds and is converted to milliseconds from the current wall-clock
        // time.
        val triggerTime = System.currentTimeMillis() + (1000 * second)

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android 12, exact alarms need the user's permission; without it the user is
                // told and nothing is scheduled.
                if (!am.canScheduleExactAlarms()) {
                    Toast.makeText(context, R.string.exact_alarm_permission_message, Toast.LENGTH_LONG)
                        .show()
                    return
                }
                // The -1 intent is the one shown for the alarm clock; the alarm's service intent
                // is what fires.
                AlarmManagerCompat.setAlarmClock(
                    am,
                    triggerTime,
                    clockAlarmIntent(context, -1),
                    alarmServiceIntent(context, alarm)
                )
            } else {
                AlarmManagerCompat.setAlarmClock(
                    am,
                    triggerTime,
                    clockAlarmIntent(context, -1),
                    alarmServiceIntent(context, alarm)
                )
            }
        } catch (e: Exception) {
            // Any failure while scheduling is logged and shown to the user with the same
            // permission message.
            Log.e("IOSAlarm_AlarmRepository", "setupAlarmClock: ", e)
            Toast.makeText(context, R.string.exact_alarm_permission_message, Toast.LENGTH_LONG)
                .show()
        }
    }

    val isRestricted: Boolean
        get() = !PermissionChecker.isGranted(context)

    /**
     * Defaults to true, so seeding is attempted until the flag is cleared.
     */
    private fun loadPreAddAlarm(): Boolean {
        return AlarmUtils.getPreferences(context)
            .getBoolean("preference_pre_add_alarm", true)
    }

    suspend fun addDefaultAlarms(): Boolean {
        if (!loadPreAddAlarm()) {
            return false
        }

        try {
            val alarm = Alarm(
                timeInMinutes = 480,
                soundTitle = AlarmUtils.getDefaultRingtoneName(context),
                soundUri = AlarmUtils.getDefaultRingtoneUri(context).toString(),
                label = "Good Morning"
            )

            val alarm1 = Alarm(
                timeInMinutes = 1020,
                soundTitle = AlarmUtils.getDefaultRingtoneName(context),
                soundUri = AlarmUtils.getDefaultRingtoneUri(context).toString(),
                label = "Alarm"
            )

            // If inserting fails, the flag stays set and a later call tries again.
            dao.insertAll(listOf(alarm, alarm1))
        } catch (_: Exception) {
            return false
        }

        try {
            // The flag is cleared only after a successful insert, so the defaults are added once.
            // A failure here returns false even though the alarms were already stored.
            AlarmUtils.getPreferences(context).edit {
                putBoolean(
                    "preference_pre_add_alarm",
                    false
                )
            }
        } catch (_: Exception) {
            return false
        }

        return true
    }

}
