/*
 * Runs as a WorkManager coroutine worker on the IO dispatcher, reading one boolean preference and,
 * while it is unset, handing the stored favorite wallpaper ids to WallpaperRepository2 to sync.
 * The companion's enqueueSync schedules one run per call, tagged "SyncData". Any exception during
 * the work becomes a failed result, which WorkManager does not retry.
 */
package com.norravo.ralvetra.icon_studio.syncFavoriteWallpaper

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.state2.loadFavoriteWallpaperIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.wallpaper2.WallpaperApi
import app.wallpaper2.WallpaperRepository2

class SyncRemoteDataWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {
    private val appDatabase = WallpaperApi.getInstance()
    val repository =
        WallpaperRepository2(appContext, appDatabase)

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        return@withContext try {
            val preferences = ThemePreferences.getInstance(appContext).preferences
            // Favorites are uploaded only while the sync flag is still unset
            val isSync = preferences.getBoolean("sync_data_fav_wallpaper", false)
            if (!isSync) {
                repository.syncFavoriteWallpapers(
                    appContext.loadFavoriteWallpaperIds(), appContext
                )
            }
            // Success is returned both after a sync and when the flag is already true, so a set
            // flag turns a run into a no-op.
            Result.success()
        } catch (e: Exception) {
            Log.e("SyncRemoteDataWorker", "Error SyncRemote data", e)
            Result.failure()
        }
    }

    companion object {
        fun enqueueSync(context: Context?) {
            // A null context makes the call return without scheduling anything.
            val appContext = context?.applicationContext ?: return

            val request = OneTimeWorkRequest.Builder(SyncRemoteDataWorker::class.java)
                .addTag("SyncData")
                .build()

            val workManager = WorkManager.getInstance(appContext)
            // This is a plain enqueue, not unique work, so each call adds another request and
            // repeated calls can queue several syncs.
            workManager.enqueue(request)
        }
    }
}
