/*
 * Callbacks for notification changes, plus two helpers: getNotificationKey reads the key the
 * system gives a posted notification, and extractKeysOnly drops null keys and keeps the others in
 * their order.
 */
package com.android.launcher3.notification

import android.service.notification.StatusBarNotification
import util.PackageUserKey

/** Receives what LauncherNotificationService sees: the full list on (re)load, then each post and removal. */
interface NotificationsChangedListener {
    fun onNotificationsLoaded(notifications: MutableList<StatusBarNotification>)

    fun onNotificationPosted(postedPackageUserKey: PackageUserKey, notificationKey: String, shouldBeFilteredOut: Boolean)

    fun onNotificationRemoved(removedPackageUserKey: PackageUserKey, notificationKey: String)
}

/** The system key that names one posted notification. */
fun getNotificationKey(sbn: StatusBarNotification): String = sbn.key

/** The keys of the list, without the missing ones. */
fun extractKeysOnly(keys: List<String?>): List<String> = keys.filterNotNull()
