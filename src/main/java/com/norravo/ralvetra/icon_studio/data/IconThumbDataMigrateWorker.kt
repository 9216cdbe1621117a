/*
 * Schedules and runs a one-time background job that builds icon thumbnail previews at most once.
 * enqueueMigration hands the worker to WorkManager. doWork checks a stored flag, calls the
 * repository only while the flag is false, then records it as true. An exception returns failure
 * and leaves the flag unset, so a later enqueue tries again.
 */
package com.norravo.ralvetra.icon_studio.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.norravo.ralvetra.icon_studio.syncFavoriteWallpaper.ThemePreferences

class IconThumbDataMigrateWorker(private val context: Context,
                                 workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            val migrateIconThumbSuccess = ThemePreferences.getInstance(context).getPreferences().getBoolean("migrate_icon_thumb_success", false)
            if (!migrateIconThumbSuccess) {
                IconRepository.getInstance(applicationContext).applyThumbnailPreviews()
            }
            // This is reached only after applyThumbnailPreviews returns normally or is skipped, so
            // the flag never marks a run that threw.
            ThemePreferences.getInstance(context).putValue("migrate_icon_thumb_success", true)
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }

    companion object {
        fun enqueueMigration(context: Context?){
            // A null context returns at once and nothing is scheduled.
            val ctx = context?.applicationContext ?: return
            val request = OneTimeWorkRequestBuilder<IconThumbDataMigrateWorker>()
                .addTag("IconDataMigrateWorker")
                .build()
            WorkManager.getInstance(ctx).enqueue(request)
        }
    }
}
