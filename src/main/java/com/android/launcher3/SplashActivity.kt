/*
 * Starts the app's background work when the splash screen is created. On a fresh launch it
 * enqueues a remote-data sync and an icon thumbnail migration. On every creation it logs a
 * "splash" impression, clears the icon repository cache on the main dispatcher, and initializes
 * the remote client and ad loading.
 */
package com.android.launcher3

import ads.AdsLoader
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.ralvetra.icon_studio.data.IconThumbDataMigrateWorker
import com.norravo.ralvetra.icon_studio.syncFavoriteWallpaper.SyncRemoteDataWorker
import com.quaravex.eventlog.lib.data.EventFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import remote.RemoteClient
import java.util.concurrent.atomic.AtomicBoolean

class SplashActivity: AppCompatActivity() {

    companion object

    private val warmedUp = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // A saved state means the activity is being recreated, for example after rotation, so the
        // two workers are enqueued only on a fresh start.
        if (savedInstanceState == null) {
            SyncRemoteDataWorker.enqueueSync(this)
            IconThumbDataMigrateWorker.enqueueMigration(applicationContext)
        }
        EventFactory.createImpressionEvent().setImpressionName("splash").track(this)

        CoroutineScope(Dispatchers.Main).launch {
            IconRepository.getInstance(applicationContext).clearCache()
        }

        RemoteClient.initClient(applicationContext)
        AdsLoader.load(this)
    }
}
