/*
 * Wraps the Play in-app update API for one activity. start() asks for update info asynchronously
 * and routes it to onUpdateInfo. That method picks a flow type and hands it to startUpdate, which
 * launches the flow under REQUEST_UPDATE, so the activity's onActivityResult receives the outcome.
 */
package startup

import android.app.Activity
import android.util.Log
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * The in-app update check the settings hub runs when it opens (the other version's hub,
 * com.alretra.launcherios.settings.SettingIOS, ran the same check): an available update starts
 * the update flow when an immediate update is allowed, or a flexible one is allowed and the
 * installed version is at least two days stale; an update already in progress is resumed.
 */
class StartupHelper(private val activity: Activity) {
    /**
     * Created once per helper and bound to this activity, so every call shares the same manager.
     */
    private val updateManager = AppUpdateManagerFactory.create(activity)

    fun start() {
        updateManager.appUpdateInfo
            .addOnSuccessListener { info -> onUpdateInfo(info) }
            .addOnFailureListener { e -> Log.e(TAG, "update check failed", e) }
    }

    private fun onUpdateInfo(info: AppUpdateInfo) {
        when (info.updateAvailability()) {
            UpdateAvailability.UPDATE_AVAILABLE -> {
                // A null staleness counts as 0 days, so the flexible branch is skipped. For
                // example, null gives 0 and no flow, while 3 gives a flexible flow if one is
                // allowed.
                val staleDays = info.clientVersionStalenessDays() ?: 0
                // Immediate is checked first, so when both types are allowed the immediate flow
                // always wins, whatever the staleness.
                if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    startUpdate(info, AppUpdateType.IMMEDIATE)
                } else if (staleDays >= 2 && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    startUpdate(info, AppUpdateType.FLEXIBLE)
                }
            }
            // An update already running is resumed as immediate, with no staleness or allowed-type
            // check.
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> startUpdate(info, AppUpdateType.IMMEDIATE)
        }
    }

    private fun startUpdate(info: AppUpdateInfo, type: Int) {
        try {
            // If launching the flow throws, the error is logged and swallowed. No retry happens
            // and start() reports nothing to its caller.
            updateManager.startUpdateFlowForResult(info, activity, AppUpdateOptions.defaultOptions(type), REQUEST_UPDATE)
        } catch (e: Exception) {
            Log.e(TAG, "update flow failed", e)
        }
    }

    companion object {
        private const val TAG = "StartupHelper"
        /**
         * The activity's onActivityResult must match this request code to recognise the update
         * result.
         */
        private const val REQUEST_UPDATE = 1001
    }
}
