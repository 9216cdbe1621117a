/*
 * Runs as a WorkManager coroutine task that sets up the service locator and then runs the sync
 * repository's sync.
 */
package com.norravo.searchmodel.image_search

import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import locator.ServiceLocator

class SyncImagesWorker(context: android.content.Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        Log.d("SyncImagesWorker", "doWork")
        ServiceLocator.init(applicationContext)
        ServiceLocator.syncRepository().sync()
        Log.d("SyncImagesWorker", "sync images done")
        // Success is returned whenever sync returns normally; an exception thrown by sync leaves
        // doWork without reaching this line.
        return Result.success()
    }

    companion object
}
