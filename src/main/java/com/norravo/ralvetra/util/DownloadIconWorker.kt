package com.norravo.ralvetra.util

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.iconpack.ZipExtractor
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Worker class responsible to download icon pack in background. It reads icon pack zip file url
 * from [Data] object and then download it. Finally, icon pack zip file is unzipped.
 *
 * @property appContext context the worker was created with.
 */
class DownloadIconWorker(val appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        try {
            // parse zip file url from input data
            val zipFileUrl = inputData.getString("icon_zip_url")
            // Observers see "done" = false as soon as work starts, before the download finishes.
            setProgress(Data.Builder().putBoolean("done", false).build())

            // download icon pack zip file and unzip it to local path
            withContext(Dispatchers.IO) {
                val inputStream = FirebasePerfUrlConnection.openStream(URL(zipFileUrl))
                // Entries are extracted under filesDir/icon_packs of this app.
                ZipExtractor.unzip(inputStream, appContext.filesDir.path + "/icon_packs")
            }

            setProgress(Data.Builder().putBoolean("done", true).build())
            return Result.success()
        } catch (e: Exception) {
            // Any exception, including a missing url, a network error or an unzip error, ends as
            // failure, never retry.
            return Result.failure()
        }
    }

    companion object {
        /**
         * Starts icon pack download worker.
         * @param context context whose application context enqueues the work.
         * @param iconZipUrl icon pack zip file url.
         * @return id of the enqueued work, or null if no context is available.
         */
        fun enqueue(context: Context?, iconZipUrl: String): UUID? {
            // Returns null when context is null. Only the application context reaches WorkManager,
            // so no activity is held.
            return context?.applicationContext?.let {
                // The work does not start until a connected network is available.
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)

                val dataBuilder = Data.Builder()
                    .putString("icon_zip_url", iconZipUrl)

                // The id is generated here so it can be returned for observing the work. The tag
                // groups all these requests.
                val workerId = UUID.randomUUID()
                val workRequest = OneTimeWorkRequestBuilder<DownloadIconWorker>()
                    .addTag("DownloadIconWorker")
                    .setId(workerId)
                    .setInputData(dataBuilder.build())
                    .setConstraints(constraints.build())
                    .build()
                WorkManager.getInstance(it)
                    .enqueue(workRequest)

                workerId
            }
        }
    }

}
