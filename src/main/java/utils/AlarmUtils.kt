/*
 * Gathers the clock app's shared helpers behind static calls that Java callers reach through
 * @JvmStatic. One private preferences file holds the picked alarm and timer sounds and the picker
 * wheel positions, and the sound getters fall back to the system default alarm sound when nothing
 * usable is stored. The single player field is the only mutable state, and playSound always stops
 * the previous sound before starting a new one. Permission checks run in a fixed order before an
 * alarm is saved: notifications first, then exact alarms, and only with both in place does the
 * caller hear SUCCESS.
 */
package utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.app.AlarmManager
import android.app.NotificationManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.alarm2.PermissionResult
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import app.ads.NativeSettingsIds
import app.timer.data.TimerDao
import app.timer.data.TimerManager
import androidx.core.net.toUri
import com.elsanor.clockios.lib.common.data.ClockDatabase
import com.elsanor.launcherios.pro.R
import java.text.DateFormatSymbols
import model.AlarmRepeat

/** Shared helpers of the clock app: its preferences, the default alarm sound, notifications, DAOs. */
object AlarmUtils {

    /** The sound of a finished timer, looping on the alarm stream until [stopSound]. */
    private var player: MediaPlayer? = null

    /**
     * Every preference goes through this one private file, so the keys read by getPickedSoundUri
     * and getSoundUri and those written by ClockConfig and PickerPrefs meet here; a different file
     * name would leave stored values unread.
     */
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("clock_preferences", Context.MODE_PRIVATE)

    /**
     * With no default alarm sound set, the call returns null and the system's default alarm alert
     * URI takes its place, so the result is never null.
     */
    @JvmStatic
    fun getDefaultRingtoneUri(context: Context): Uri =
        RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM)
            ?: Settings.System.DEFAULT_ALARM_ALERT_URI

    /**
     * Empty when RingtoneManager cannot load a ringtone for the default URI.
     */
    @JvmStatic
    fun getDefaultRingtoneName(context: Context): String =
        RingtoneManager.getRingtone(context, getDefaultRingtoneUri(context))?.getTitle(context) ?: ""

    /**
     * Calls ClockDatabase.getInstance on every call instead of keeping the DAO here.
     */
    @JvmStatic
    fun createTimerDao(context: Context): TimerDao =
        ClockDatabase.getInstance(context).timerDao()

    /**
     * Cancelling an id with no posted notification does nothing.
     */
    @JvmStatic
    fun cancelNotification(context: Context, id: Int) {
        context.getSystemService(NotificationManager::class.java).cancel(id)
    }

    @JvmStatic
    fun deleteNotificationChannel(context: Context, channelId: String) {
        context.getSystemService(NotificationManager::class.java).deleteNotificationChannel(channelId)
    }

    /**
     * This and timerRepository both hand back whatever TimerManager.getInstance returns for the
     * context.
     */
    @JvmStatic
    fun getTimerManager(context: Context): TimerManager = TimerManager.getInstance(context)

    @JvmStatic
    fun timerRepository(context: Context): TimerManager = TimerManager.getInstance(context)

    /** Lets the system read the chosen sound, which a notification channel plays on the app's behalf. */
    @JvmStatic
    fun prepareSound(context: Context, uri: String) {
        // Read grants apply only to content URIs, so file and resource URIs are left as they are.
        if (!uri.startsWith("content://")) return
        try {
            // The read grant goes to the system UI package; a provider that refuses to share the
            // URI throws SecurityException, which is caught below.
            context.grantUriPermission("com.android.systemui", uri.toUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: SecurityException) {
            // a sound the app may not share plays as the channel's default
        }
    }

    /** The label a new alarm starts with. */
    @JvmStatic
    fun alarmLabel(context: Context): String = context.getString(R.string.clock_alarm_label)

    /** Monday to Sunday, each with its bit in Alarm.days (Monday is bit 0) and chosen when [days] holds it. */
    @JvmStatic
    fun repeatOptions(context: Context, days: Int): List<AlarmRepeat> {
        // Bit i maps to name index (i + 1) % 7 + 1: i = 0 (Monday) gives 2, i = 5 (Saturday) gives
        // 7, i = 6 (Sunday) gives 1. A days value of 0 or below selects no day.
        val names = DateFormatSymbols(context.resources.configuration.locales[0]).weekdays
        // Calendar numbers the days from Sunday = 1; the repeat bits start on Monday.
        return (0 until 7).map { i ->
            AlarmRepeat(1 shl i, names[(i + 1) % 7 + 1], days > 0 && days and (1 shl i) != 0)
        }
    }

    /** The chosen repeat days as short weekday names, Monday first ("Mon Wed Fri"). */
    @JvmStatic
    fun formatRepeatDays(context: Context, days: Int): String {
        val names = DateFormatSymbols(context.resources.configuration.locales[0]).shortWeekdays
        // Uses the same index mapping as repeatOptions: days = 0b10101 (bits 0, 2 and 4) gives the
        // locale's short Mon, Wed and Fri, and 0 gives an empty string.
        return (0 until 7).filter { days and (1 shl it) != 0 }.joinToString(" ") { names[(it + 1) % 7 + 1] }
    }

    @JvmStatic
    fun playSound(context: Context, uri: String) {
        // Releasing the previous player first means two timers finishing together never sound at
        // once.
        stopSound(context, 0)
        player = try {
            MediaPlayer().apply {
                // The alarm usage makes the sound follow the alarm volume; the attributes are set
                // before setDataSource and prepare, which MediaPlayer needs for them to apply.
                setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build())
                setDataSource(context, uri.toUri())
                isLooping = true
                // prepare() blocks until the source is ready, and start() is only valid after it.
                prepare()
                start()
            }
        } catch (e: Exception) {
            // an unreadable sound leaves only the notification
            null
        }
    }

    /** Stops the sound started by [playSound]; one sound plays at a time, whichever timer [alarmId] names. */
    @JvmStatic
    fun stopSound(context: Context, alarmId: Int) {
        // release() frees the native player; clearing the field afterwards turns a second call
        // into a no-op and lets the next playSound start fresh.
        player?.run {
            stop()
            release()
        }
        player = null
    }

    /** Every member takes its context when called, so the alert screen has nothing to set up here. */
    @JvmStatic
    fun initialize(context: Context) {
    }

    /** Ad unit of the clock screens' native ads (the settings one). */
    @JvmStatic
    fun adTitle(): String = NativeSettingsIds.getHomeSettingsId()

    /** Before Android 12 every app may set exact alarms. */
    @JvmStatic
    fun canScheduleExactAlarms(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            context.getSystemService(AlarmManager::class.java).canScheduleExactAlarms()

    /** The exact-alarm permission exists (and can be asked for) from Android 12. */
    @JvmStatic
    fun shouldRequestExactAlarms(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /**
     * Opens the system page where the exact-alarm permission is granted; the answer comes back
     * when the user returns to the screen, so nothing is reported here.
     */
    @JvmStatic
    fun requestExactAlarms(
        fragment: Fragment,
        activity: Activity,
        permissionLauncher: ActivityResultLauncher<String>,
        onResult: (PermissionResult) -> Unit,
    ) {
        // Below Android 12 this settings action does not exist and exact alarms need no grant, so
        // nothing opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The package: URI opens the page for this app itself, not the list of all apps.
            activity.startActivity(
                Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, "package:${activity.packageName}".toUri())
            )
        }
    }

    /** The alarm sound last picked in the ringtone picker (ClockActivity stores it), or the default one. */
    @JvmStatic
    fun getPickedSoundUri(context: Context): Uri =
        getPreferences(context).getString("alarm_sound", null)?.takeIf { it != "null" }?.toUri()
            ?: getDefaultRingtoneUri(context)

    /**
     * Empty when no ringtone loads for the stored or default alarm sound; a stored literal "null"
     * counts as nothing picked.
     */
    @JvmStatic
    fun getPickedSoundTitle(context: Context): String =
        RingtoneManager.getRingtone(context, getPickedSoundUri(context))?.getTitle(context) ?: ""

    /** The timer sound last picked (ClockActivity stores it), or the default alarm sound. */
    @JvmStatic
    fun getSoundUri(context: Context): Uri =
        getPreferences(context).getString("timer_sound", null)?.takeIf { it != "null" }?.toUri()
            ?: getDefaultRingtoneUri(context)

    /**
     * Empty when no ringtone loads for the stored or default timer sound.
     */
    @JvmStatic
    fun getSoundTitle(context: Context): String =
        RingtoneManager.getRingtone(context, getSoundUri(context))?.getTitle(context) ?: ""

    /**
     * Opens the system ringtone picker; ClockActivity receives the pick under [requestCode]
     * (1001 the alarm sound, 1002 the timer sound).
     */
    @JvmStatic
    @JvmOverloads
    fun startPicker(activity: Activity, requestCode: Int = 1002) {
        // Hands the picker the sound now in force so it opens with that entry checked; any code
        // other than 1001 is treated as the timer sound.
        val current = if (requestCode == 1001) getPickedSoundUri(activity) else getSoundUri(activity)
        // The pick comes back to the activity's onActivityResult under the same requestCode.
        activity.startActivityForResult(
            Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM)
                .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, current),
            requestCode,
        )
    }

    /**
     * Before an alarm is saved: asks for the notification permission (answered through
     * [permissionLauncher]), then for exact alarms (granted in the system settings, reported as
     * SAVE_DATA_DIALOG_PERMISSION); with both in place reports SUCCESS.
     */
    @JvmStatic
    fun requestAlarmPermissions(
        fragment: Fragment,
        activity: Activity,
        permissionLauncher: ActivityResultLauncher<String>,
        onResult: (PermissionResult) -> Unit,
    ) {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); on older
        // versions this step is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            // onResult is not called on this path; to get past this step, this method has to run
            // again after the launcher's answer.
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else if (!canScheduleExactAlarms(activity)) {
            requestExactAlarms(fragment, activity, permissionLauncher, onResult)
            // Reported right after the settings page is started, without waiting for the user's
            // choice.
            onResult(PermissionResult.SAVE_DATA_DIALOG_PERMISSION)
        } else {
            onResult(PermissionResult.SUCCESS)
        }
    }

    /** Positions of the timer picker's wheels, kept between visits. */
    class PickerPrefs(private val prefs: SharedPreferences) {
        /**
         * Each property reads and writes the preferences directly with no cache, so two
         * PickerPrefs on the same file agree; 0 is returned until a value is stored.
         */
        var hourIndex: Int
            get() = prefs.getInt("picker_hour", 0)
            set(value) = prefs.edit().putInt("picker_hour", value).apply()
        var minuteIndex: Int
            get() = prefs.getInt("picker_minute", 0)
            set(value) = prefs.edit().putInt("picker_minute", value).apply()
        var secondIndex: Int
            get() = prefs.getInt("picker_second", 0)
            set(value) = prefs.edit().putInt("picker_second", value).apply()
    }

    /**
     * A new wrapper on every call; it holds nothing but the preferences.
     */
    @JvmStatic
    fun getPickerPrefs(context: Context): PickerPrefs = PickerPrefs(getPreferences(context))
}
