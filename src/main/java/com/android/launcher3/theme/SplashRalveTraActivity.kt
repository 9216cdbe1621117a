/*
 * Picks the screen to open after the splash from the launch URI's path, then starts it in a fresh
 * task with deep-link flags and the incoming URI and selected extras copied over. The inherited
 * splash flow calls invokeNextAction, which may route through an interstitial ad, and
 * startNextScreen, which launches the target and finishes the splash. On first creation onCreate
 * also queues sync, migration and theme preloading, and handles clicks that came from a theme
 * notification.
 */
package com.android.launcher3.theme

import ads.AdManagerProvider
import ads.AppConfig
import analytics.EventTracker
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import com.android.launcher3.BaseSplashActivity
import com.norravo.ralvetra.icon_studio.activity.LorveVexPreviewActivity
import com.norravo.ralvetra.icon_studio.data.IconThumbDataMigrateWorker
import com.norravo.ralvetra.icon_studio.syncFavoriteWallpaper.SyncRemoteDataWorker
import com.norravo.ralvetra.theme_pack.RalveTraActivity
import com.norravo.ralvetra.theme_pack.activity.ThemeBannerActivity
import com.norravo.ralvetra.theme_pack.activity.ThemePreviewActivity
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperCollectionActivity
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity
import com.quaravex.eventlog.lib.data.EventFactory
import theme.preload.ThemePreloader

/**
 * Chooses the screen to open from the last path segment of the launch URI. Without a URI or with
 * an unknown segment it falls back to RalveTraActivity.
 */
class SplashRalveTraActivity : BaseSplashActivity() {
    private fun getTargetActivity(): Class<*> {
        return when (intent.data?.pathSegments?.lastOrNull()) {
            "wallpaper" -> {
                // Index 1 is the second segment, not the one before the last. For example,
                // segments [x, "featured", "wallpaper"] open the collection screen, while any
                // other second segment opens the detail screen.
                val path = intent.data?.pathSegments?.getOrNull(1)
                if (path == "collection" || path == "featured") WallpaperCollectionActivity::class.java
                else WallpaperDetailActivity::class.java
            }
            "theme" -> ThemePreviewActivity::class.java
            "top_theme" -> ThemeBannerActivity::class.java
            "icon" -> LorveVexPreviewActivity::class.java
            else -> RalveTraActivity::class.java
        }
    }

    private fun runNextAction(nextAction: (Boolean) -> Unit) {
        // This is always true, so only the ad path hands true to nextAction; both other paths pass
        // false.
        val showSuccessDialog = true
        nextAction.invoke(showSuccessDialog)
    }

    private fun isDeepLink(): Boolean {
        // "top_theme" is not in this set, so that path counts as a launcher entry even though
        // getTargetActivity routes it to its own screen.
        val deepLinkTerminalPaths = setOf("wallpaper", "theme", "icon")
        return intent.data?.pathSegments?.lastOrNull()?.let { it in deepLinkTerminalPaths } ?: false
    }

    override fun invokeNextAction(nextAction: (Boolean) -> Unit) {
        val isDeepLinkEntry = isDeepLink()
        val showAdsOnDeepLinkBack = AppConfig.getInstance().getBoolean("show_deep_link_ads_on_back")
        val isInterSplashEnabled = !AppConfig.getInstance().getBoolean("disable_inter_theme_pack_splash")

        // Deep-link entries skip the splash interstitial when this remote flag is on and continue
        // immediately with false.
        if (isDeepLinkEntry && showAdsOnDeepLinkBack) {
            nextAction.invoke(false)
            return
        }

        if (isInterSplashEnabled) {
            AdManagerProvider.getInstance().getInterShowManager().onMessage("splash_theme_pack")
            // runNextAction is reached only through this callback, so the ad manager decides when
            // the next step runs.
            AdManagerProvider.getInstance().getInterShowManager().runWithActivity(this) {
                runNextAction(nextAction)
            }
        } else {
            nextAction.invoke(false)
        }
    }

    override fun startNextScreen() {
        val target = getTargetActivity()
        val intent = Intent(this, target)
        // These two extras always carry opposite values for the same URI.
        intent.putExtra("extra_from_launcher", !isDeepLink())
        intent.putExtra("extra_auto_show_payment", false)
        intent.putExtra("extra_show_in_app_dialog", false)
        intent.putExtra("extra_is_deep_link", isDeepLink())
        
        val receivedIntent = this.intent
        // The original URI is forwarded so the target screen can read the same path segments that
        // chose it.
        intent.data = receivedIntent.data
        
        // This is copied only when present, so the 0 default is never forwarded.
        if (receivedIntent.hasExtra("extra_theme_nav")) {
            intent.putExtra("extra_theme_nav", receivedIntent.getIntExtra("extra_theme_nav", 0))
        }
        if (receivedIntent.hasExtra("from_screen")) {
            intent.putExtra("from_screen", receivedIntent.getStringExtra("from_screen"))
        }
        
        // NEW_TASK with CLEAR_TASK removes the splash and anything below it in the task, so Back
        // from the target does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventFactory.createImpressionEvent().setImpressionName("splash_theme_pack").track(this)

        // A saved state exists only after recreation, so these jobs are queued once per fresh
        // launch.
        if (savedInstanceState == null) {
            SyncRemoteDataWorker.enqueueSync(this)
            IconThumbDataMigrateWorker.enqueueMigration(applicationContext)
            ThemePreloader.preload(applicationContext)
        }

        if (intent.getBooleanExtra("START_FROM_NOTIFY", false)) {
            // Without THEME_ID the event is logged as "theme_-1" and no notification is cancelled.
            // The theme id doubles as the notification id.
            val themeId = intent.getIntExtra("THEME_ID", -1)
            EventTracker.logEvent(this, "top_theme_notify_click", "theme_$themeId")
            if (themeId > 0) {
                val notificationManager = applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(themeId)
            }
        }
    }
}
