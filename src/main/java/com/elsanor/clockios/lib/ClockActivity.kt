/*
 * Hosts the clock screens behind a bottom navigation bar whose four tabs each swap a fragment into
 * the content frame. onCreate applies the saved language, inflates the layout, asks for
 * notification permission and builds the tabs. It then starts the timer service, asks the alarm
 * service to reschedule when any alarms exist, handles an alarm-dismiss extra and renders a native
 * ad. The selected tab is written to preferences in onPause and read back in setupBottomNav,
 * unless the launching intent names a tab. Ringtone picker results are saved in config and
 * rebroadcast locally so open screens can react.
 */
package com.elsanor.clockios.lib

import ads.common.AdsExtensionKt.isNativeFullClickAllowed
import ads.AdManagerProvider
import ads.banner.BannerConfig
import ads.banner.BannerSize
import app.alarm.AlarmsFragment
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norravo.common.viewlib.view.BottomNavView
import com.elsanor.clockios.lib.alarm.AlarmService
import com.elsanor.clockios.lib.timer.TimerService
import app.prefs.applySavedLanguage
import ui.binding.BottomNavBinding
import kotlinx.coroutines.launch
import app.locale.LocaleActivity
import alarm.AlarmRepository
import stopwatch.StopwatchFragment
import app.timer.detail.TimerDetailFragment
import app.timer.detail.TimerFragment
import utils.config
import utils.AlarmUtils
import utils.getScreenWidth
import app.ads.NativeSettingsIds
import utils.prefs
import app.alarm2.AlarmViewModel
import app.worldclock.ui.WorldClockFragment
import common.R as CommonR
import com.elsanor.launcherios.pro.R

class ClockActivity : LocaleActivity() {
    private lateinit var binding: BottomNavBinding

    /**
     * Created lazily through the factory with the application context, so the view model holds no
     * reference to this activity; it is first touched in onResume.
     */
    private val viewModel: AlarmViewModel by viewModels { AlarmViewModel.AlarmViewModelFactory(applicationContext) }

    override fun enableEdgeToEdge() {
        // Both bars get the dark style with scrim color 0, which is fully transparent, so the
        // content draws behind them.
        enableEdgeToEdge(SystemBarStyle.dark(0), SystemBarStyle.dark(0))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so cancelling a picker leaves the stored sound untouched; the
        // request codes must match those the pickers were launched with.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Alarm ringtone picked
                1001 -> {
                    val uri =
                        data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                    config(this).setAlarmSound(uri.toString())
                    // The alarm broadcast carries the Uri itself, while the timer broadcast
                    // carries the Uri's string form, so each receiver must read the extra with the
                    // matching type.
                    val intent = Intent("action_alarm_sound_picked").apply {
                        putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, uri)
                    }
                    // LocalBroadcastManager delivers only to receivers registered inside this
                    // process.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                }

                // Timer ringtone picked
                1002 -> {
                    val uri =
                        data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                    config(this).setTimerSound(uri.toString())
                    val intent = Intent("action_timer_sound_picked").apply {
                        putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, uri.toString())
                    }
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

                }
            }

        }
    }

    private fun requestNotificationPermission() {
        NotificationManagerCompat.from(this)
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so older
        // versions skip the prompt entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 999)
        }
    }

    /**
     * Only the most recently added fragment is checked; a TimerDetailFragment handles back itself,
     * and anything else gets the default behaviour.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.fragments.lastOrNull()
        when (currentFragment) {
            is TimerDetailFragment -> {
                currentFragment.navigateBack()
            }

            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout is inflated, so the views are created after the saved language is
        // applied.
        applySavedLanguage(this)
        binding = BottomNavBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        requestNotificationPermission()
        setupBottomNav()
        // Started on every creation, including recreation after a configuration change.
        startService(Intent(this, TimerService::class.java))

        val repository = AlarmRepository.getInstance(this)
        // The count is read in a lifecycle-bound coroutine; the reschedule request goes out only
        // when the summary is above 0, and the work is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            if (repository.getAlarmSummary() > 0) {
                val intent = Intent(this@ClockActivity, AlarmService::class.java).apply {
                    action = "ACTION_RESCHEDULE_ALARMS"
                }
                startService(intent)
            }
        }
        // The -1 default together with the > 0 test means a missing extra, or an id of 0, does
        // nothing.
        if (intent.getIntExtra("dismiss_alarm_id", -1) > 0) {
            val intentNew = Intent(this, AlarmService::class.java).apply {
                action = "ACTION_DISABLE_ALARM"
                putExtra("alarm_id", intent.getIntExtra("dismiss_alarm_id", -1))
            }
            startService(intentNew)
            // Removing the extra keeps later reads of this intent object from disabling the same
            // alarm again.
            intent.removeExtra("dismiss_alarm_id")
        }
        // The ads layer keeps no listener on its native managers, so there is none to clear here.
        loadBannerAd()


    }


    private fun loadBannerAd() {
        // Everything here is skipped while native ads are disabled, which leaves the container at
        // its layout width.
        if (NativeSettingsIds.isEnabled()){
                // The "clock_home" placement decides whether the full-click variant of the
                // extreme-small size is used.
                val isNativeFullClick = isNativeFullClickAllowed(this, "clock_home")
                binding.fragmentContainer.layoutParams?.width = getScreenWidth(this)
                AdManagerProvider.getInstance().activityNativeManager.renderLayoutMinimal(
                    this,
                    this,
                    binding.fragmentContainer.also {
                        // also returns the same container, so the tag is set on the view that is
                        // passed to the renderer.
                        it.tag = "ClockActivity"
                    },
                    BannerConfig.BannerConfigBuilder()
                        .setTitle(AlarmUtils.adTitle())
                        .setSize(
                            if (isNativeFullClick) BannerSize.EXTREME_SMALL_FULL_CLICK else BannerSize.EXTREME_SMALL
                        )
                        .setClickable(true)
                        .setPadding(getColor(R.color.primary))
                        .setBorderColor(getColor(R.color.primary))
                        .setWidth(getColor(R.color.surface))
                        .setBackgroundColor(getColor(R.color.background))
                        .setStrokeColor(getColor(R.color.accent))
                        .build()
                )
        }
    }

    private fun setupBottomNav() {
        binding.bottomNav.textSize = resources.getDimensionPixelSize(R.dimen.textSize).toFloat()
        binding.bottomNav.drawableSize = resources.getDimensionPixelSize(R.dimen.drawableSize)
        val padding = resources.getDimensionPixelSize(CommonR.dimen.padding)
        binding.bottomNav.itemPadding = intArrayOf(padding, padding, padding, padding)
        // Index 0 holds the unselected color and index 1 holds the selected one.
        binding.bottomNav.colors[0] = getColor(R.color.unselected)
        binding.bottomNav.colors[1] = getColor(R.color.selected)

        // Each tab replaces the content frame's fragment by class without adding to the back
        // stack, so back never returns to an earlier tab.
        val items = listOf(
            BottomNavView.MenuItem(
                getString(R.string.world),
                ContextCompat.getDrawable(this, R.drawable.ic_world)!!
            ) { _, _ ->
                supportFragmentManager.commit { replace(binding.contentFrame.id, WorldClockFragment::class.java, null) }
            },
            BottomNavView.MenuItem(
                getString(R.string.alarm),
                ContextCompat.getDrawable(this, R.drawable.ic_alarm)!!
            ) { _, _ ->
                supportFragmentManager.commit { replace(binding.contentFrame.id, AlarmsFragment::class.java, null) }
            },
            BottomNavView.MenuItem(
                getString(R.string.stopwatch),
                ContextCompat.getDrawable(this, R.drawable.ic_stopwatch)!!
            ) { _, _ ->
                supportFragmentManager.commit { replace(binding.contentFrame.id, StopwatchFragment::class.java, null) }
            },
            BottomNavView.MenuItem(
                getString(R.string.timer),
                ContextCompat.getDrawable(this, R.drawable.ic_timer)!!
            ) { _, _ ->
                supportFragmentManager.commit { replace(binding.contentFrame.id, TimerFragment::class.java, null) }
            }
        )
        binding.bottomNav.listItems = items

        // The intent's "tab_extra" wins, then the saved tab, then 0; the elvis branch runs only
        // when the intent is null.
        val tabPosition =
            intent?.getIntExtra("tab_extra", prefs(this).getInt("preference_current_nav", 0))
                ?: prefs(this).getInt("preference_current_nav", 0)
        // With four items the valid range is 0 to 3. For example, a tab_extra of 2 selects the
        // stopwatch tab, while a saved value of 7 falls through and shows the world clock
        // directly.
        if (tabPosition in 0..<binding.bottomNav.listItems.size) {
            binding.bottomNav.selectedIndex = tabPosition
        } else {
            showHomeFragment()
        }
    }

    private fun showHomeFragment() {
        // This is the same fragment the first tab shows.
        supportFragmentManager.commit { replace(binding.contentFrame.id, WorldClockFragment::class.java, null) }
    }

    override fun onPause() {
        super.onPause()
        // Saved each time the activity leaves the foreground, so the next launch without a tab
        // extra reopens this tab; core-ktx edit applies the change asynchronously.
        prefs(this).edit { putInt("preference_current_nav", binding.bottomNav.selectedIndex) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate.
        viewModel.refreshTimeFormat()
    }
}
