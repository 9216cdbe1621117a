/*
 * Connects the system notification listener to one launcher-side NotificationsChangedListener held
 * in the companion. The companion hands out the service only while the system has it connected.
 * registerListener then either starts a full reload or, if the service was never created, answers
 * at once with an empty list. A reload reads active notifications on the main thread, filters them
 * on a background dispatcher and delivers them back on the main thread. The badging setting is
 * watched only while connected, and turning it off makes the service ask to be unbound.
 */
package com.android.launcher3.notification

import android.app.Notification
import android.content.ContentResolver
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import android.util.Log
import util.PackageUserKey
import com.alretra.launcher3.util.SettingsObserver
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class LauncherNotificationService : NotificationListenerService() {
    companion object {
        /**
         * Assigned from init, so the most recently constructed service is the one the service
         * getter returns.
         */
        @Volatile
        private var instance: LauncherNotificationService? = null

        private var listener: NotificationsChangedListener? = null

        private var isConnected = false

        private var isCreated = false

        fun clearListener() {
            listener = null
        }

        fun registerListener(listener: NotificationsChangedListener) {
            Companion.listener = listener
            val service = service
            if (service != null) {
                service.reloadAllNotifications()
            } else {
                // When the service is created but not yet connected, nothing is sent here, because
                // onListenerConnected reloads and delivers later. When it was never created, the
                // listener gets an empty list instead of waiting for data.
                if (!isCreated) {
                    val currentListener = listenerOf
                    currentListener?.onNotificationsLoaded(ArrayList<StatusBarNotification>())
                }
            }
        }

        /**
         * Returns null before onListenerConnected and after onListenerDisconnected, so callers
         * only reach a bound service.
         */
        val service: LauncherNotificationService?
            @Synchronized
            get() {
                if (isConnected) return instance
                return null
            }

        private val listenerOf: NotificationsChangedListener?
            get() = listener
    }

    private var settingsObserver: SettingsObserver.Secure? = null
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    init {
        instance = this
    }

    // Group summaries and notifications with neither title nor text are ignored.
    private fun isIgnorableNotification(notification: StatusBarNotification): Boolean {
        val title = notification.notification.extras.getCharSequence("android.title")
        val text = notification.notification.extras.getCharSequence("android.text")
        val isEmpty = TextUtils.isEmpty(title) && TextUtils.isEmpty(text)
        return (notification.notification.flags and Notification.FLAG_GROUP_SUMMARY) != 0 || isEmpty
    }

    fun cancelNotificationByKey(key: String) {
        cancelNotification(key)
    }

    fun getActiveNotificationsForKeys(keys: List<String?>?): List<StatusBarNotification> {
        // A null key list is handled as an empty one.
        val validKeys = extractKeysOnly(keys ?: emptyList<String?>())
        val activeNotifications = getActiveNotifications(validKeys.toTypedArray<String>())
        return activeNotifications.toList()
    }

    fun reloadAllNotifications() {
        scope.launch(ReloadExceptionHandler()) {
            val activeNotifications = getActiveNotifications()
            // Filtering runs on Dispatchers.Default, and the code then resumes on Main, the
            // scope's dispatcher, before calling the listener.
            val filteredNotifications = withContext(Dispatchers.Default) {
                activeNotifications.filter { !isIgnorableNotification(it) }
            }
            // The listener receives a fresh mutable copy, so it can change it without touching the
            // filtered list.
            listenerOf?.onNotificationsLoaded(filteredNotifications.toMutableList())
        }
    }

    override fun onCreate() {
        super.onCreate()
        isCreated = true
        val resolver: ContentResolver = contentResolver
        // The observer is built here but only registered in onListenerConnected, for the
        // notification_badging setting.
        val observer: SettingsObserver.Secure = object : SettingsObserver.Secure(resolver) {
            override fun onSettingChanged(isBadgingEnabled: Boolean) {
                if (!isBadgingEnabled) requestUnbind()
            }
        }
        settingsObserver = observer
    }

    override fun onDestroy() {
        super.onDestroy()
        isCreated = false
        // Cancelling the scope stops any reload still running, so a destroyed service no longer
        // calls the listener from it.
        scope.coroutineContext.cancel()
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        isConnected = true
        val observer = settingsObserver
        observer?.register("notification_badging")
        reloadAllNotifications()
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        isConnected = false
        val observer = settingsObserver
        observer?.unregister()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        super.onNotificationPosted(sbn)
        val listener = listenerOf
        // Ignorable notifications are still forwarded with a flag, so the listener decides;
        // reloads drop them instead.
        listener?.onNotificationPosted(
            PackageUserKey.fromNotification(sbn),
            getNotificationKey(sbn),
            isIgnorableNotification(sbn)
        )
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        super.onNotificationRemoved(sbn)
        val listener = listenerOf
        listener?.onNotificationRemoved(
            PackageUserKey.fromNotification(sbn),
            getNotificationKey(sbn)
        )
    }

    /**
     * Logs reload failures, so an exception thrown in the coroutine does not reach the thread's
     * uncaught-exception handler.
     */
    private class ReloadExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            Log.e("LauncherNotification", "reloadAllNotifications: ", throwable)
        }
    }
}
