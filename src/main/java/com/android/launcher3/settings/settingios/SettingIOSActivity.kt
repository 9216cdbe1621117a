/*
 * Runs a launcher settings hub: onCreate inflates the layout, wires most rows to onClick, fills
 * the remote banner strip and places a pro button, then collects RemoteClient.userDataFlow so that
 * each emission runs onUserDataChanged, which clears stale ads, drops the pro button for premium
 * users and calls loadAds. onClick debounces taps, routes each row to a sub-screen, an external
 * app or a dialog, and logs an "open" event under a screen name. Most rows that leave the app call
 * LauncherPrefs.setLeavingApp first and skipNextShow after the launch. Several in-app rows open
 * through interLoadManager, which only loadAds assigns. onResume compares the stored language pair
 * with the current one and recreates the screen behind an overlay when it changed.
 */
package com.android.launcher3.settings.settingios

import com.norravo.common.startpage.language.AppLanguageActivity
import com.android.launcher3.settings.applabel.ChangeAppNameActivity
import ads.AdManagerProvider
import ads.AppConfig
import app.resources2.ResourceKeys
import ads.banner.BannerConfig
import ads.banner.BannerSize
import app.packages.PackageActionListener
import app.color.BaseActivity
import app.color.LocaleUtils
import app.billing.AppBillingManager
import clipboard.ClipboardUtils
import app.ads.NativeSettingsIds
import app.dialog.DialogOptionItem
import app.dialog.OptionsDialogFragment
import app.callbacks.ActivityCallback
import app.language.LanguageItem
import ui.decorator.ViewDecorator
import startup.StartupHelper
import tracking.ScreenAware
import remote.RemoteClient
import app.prefs.showSafely
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherPrefs
import com.android.launcher3.R
import com.android.launcher3.notification.LauncherNotificationService
import com.android.launcher3.settings.applibs.AppLibraryActivity
import com.android.launcher3.settings.changed_app_icon.ChangedAppIconActivity
import com.norravo.ralvetra.icon_studio.activity.IconPackActivity
import com.android.launcher3.settings.animation.AnimationActivity
import com.android.launcher3.settings.general.GeneralActivity
import com.android.launcher3.settings.hiddenapp.HiddenAppActivity
import com.android.launcher3.settings.wallpaper.WallpaperSettingsActivity
import com.android.launcher3.settings.weather.WeatherActivity
import com.norravo.common.ads.adapter.config.local.LocalConfigActivity
import com.elsanor.common.ai_lib.AIPageActivity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Settings hub screen. Each row opens a sub-screen or an external app and logs an "open" event.
 * Ads and the pro button follow RemoteClient.userDataFlow.
 */
class SettingIOSActivity: BaseActivity(), View.OnClickListener, ScreenAware {
    /**
     * View binding for the hub layout. onCreate assigns it before bindClickListeners,
     * setupProButton and the banner code, which all read it, so that order must hold.
     */
    private lateinit var binding: SettingsHubBinding
    /**
     * Assigned only in loadAds, which runs on each userDataFlow emission. onClick and onResume
     * read it for most in-app rows, so they depend on that first assignment having happened.
     */
    private lateinit var interLoadManager: ActivityCallback
    /**
     * Created in setupProButton from premiumManager during onCreate. onUserDataChanged and
     * onDestroy clear it, so setupProButton must run before either of them.
     */
    private lateinit var proButtonManager: ViewDecorator
    private lateinit var startupHelper: StartupHelper
    /**
     * The rate dialog most recently built by showRateDialog. showRateDialog and onDestroy pass it
     * to LauncherPrefs.dismissDialog before replacing it or leaving, so a new dialog does not
     * stack on an old one.
     */
    private var rateDialog: Dialog? = null
    /**
     * Epoch milliseconds of the last click that onClick accepted. It starts at 0, so the first
     * click always passes the debounce check.
     */
    private var lastClickTime: Long = 0
    /**
     * Language pair read in onCreate and replaced in onResume. A fresh pair that differs from it
     * triggers the overlay and recreate.
     */
    private lateinit var deviceInfo: LanguageItem
    /**
     * Stays null unless setupProButton added a non-empty pro button. onUserDataChanged removes it
     * for premium users and onDestroy removes it on teardown.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Window-level view added by addOverlayView. removeOverlayView detaches it and resets it to
     * null.
     */
    private var overlayView: View? = null
    /**
     * Memo for getCachedValue. It is set by the first load that completes, so a null result leaves
     * it null and the next call loads again.
     */
    private var cachedValue: String? = null
    /**
     * Result of interLoadManager.isToggled from the latest loadAds, and null before the first one.
     * onUserDataChanged clears the ad containers only when this is exactly false.
     */
    private var adsEnabled: Boolean? = null
    /**
     * True when premiumManager produced a non-empty pro button. onUserDataChanged checks it before
     * removing the button for premium users.
     */
    private var hasProButton: Boolean? = null

    companion object {
        private const val TAG: String = "SettingIOSActivity"
    }

    override fun getContext(): Context {
        return this
    }

    /**
     * This name is sent to interLoadManager.onMessage in onResume, set as the tag of both ad
     * containers in loadAds, and is what ScreenAware reports.
     */
    override fun getScreen(): String {
        return "settings"
    }

    /**
     * Sets this activity as the click listener for the rows, so onClick can dispatch by view id.
     * The dev option row and the bottom-page switch get their own lambdas, which skip the debounce
     * and the open event.
     */
    private fun bindClickListeners() {
        binding.run {
            layoutContentSettings.launcher.setOnClickListener(this@SettingIOSActivity)
            layoutContentSettings.selectDefault.setOnClickListener(this@SettingIOSActivity)
            layoutContentSettings.general.setOnClickListener(this@SettingIOSActivity)
            layoutContentSettings.wallpaper.setOnClickListener(this@SettingIOSActivity)
            layoutContentSettings.weather.setOnClickListener(this@SettingIOSActivity)
            layoutContentSettings.extraItem.setOnClickListener(this@SettingIOSActivity)
            layoutContentSettings.hiddenApp.setOnClickListener(this@SettingIOSActivity)
            layoutContentSettings.appsLib.setOnClickListener(this@SettingIOSActivity)
            layoutContentSettings.changeName.setOnClickListener(this@SettingIOSActivity)
            layoutContentSettings.notiBadge.setOnClickListener(this@SettingIOSActivity)
            layoutContentSettings.animation.setOnClickListener(this@SettingIOSActivity)
            layoutContentSettings.language.setOnClickListener(this@SettingIOSActivity)
            layoutContentSettings.facebook.setOnClickListener(this@SettingIOSActivity)
            layoutContentSettings.rate.setOnClickListener(this@SettingIOSActivity)
            layoutContentSettings.developerPage.setOnClickListener(this@SettingIOSActivity)
            layoutContentSettings.mailUs.setOnClickListener(this@SettingIOSActivity)
            layoutContentSettings.policy.setOnClickListener(this@SettingIOSActivity)
            layoutContentSettings.discord.setOnClickListener(this@SettingIOSActivity)
            layoutContentSettings.ralveTra.setOnClickListener(this@SettingIOSActivity)
            // The dev option row is shown only when LauncherPrefs reports it enabled. Its click
            // opens LocalConfigActivity directly.
            layoutContentSettings.devOption.visibility =
                if (LauncherPrefs.isDevOptionEnabled()) View.VISIBLE else View.GONE
            layoutContentSettings.devOption.setOnClickListener { view ->
                startActivity(Intent(this@SettingIOSActivity, LocalConfigActivity::class.java))
            }
            // getCachedValue may suspend, so the id text is set in a coroutine. It shows the first
            // six characters and an ellipsis: an id of abcdef123 shows as abcdef..., and a null id
            // shows only the ellipsis.
            lifecycleScope.launch {
                layoutContentSettings.deviceIdText.text = "${getCachedValue()?.take(6) ?: ""}..."
            }
            layoutContentSettings.copyDeviceId.setOnClickListener(this@SettingIOSActivity)
            layoutContentSettings.aiPage.setOnClickListener(this@SettingIOSActivity)
            layoutContentSettings.setDefaultLayout.setDefault.setOnClickListener(this@SettingIOSActivity)
            (layoutContentSettings.appVersion as TextView).text =
                getString(R.string.string_version2, "2.2.8", 56) + " | release | pro" +
                        (if (NativeSettingsIds.isForcedDisabled()) " | DebugVersion-3" else "")
            layoutContentSettings.iconPack.setOnClickListener(this@SettingIOSActivity)
            layoutContentSettings.changeIcon.setOnClickListener(this@SettingIOSActivity)

            // The switch starts checked when KEY_BOTTOM_PAGE was never written.
            layoutContentSettings.bottomPageSwitch.isChecked = LauncherPrefs.getPrefs(this@SettingIOSActivity)
                .getBoolean(LauncherPrefs.KEY_BOTTOM_PAGE, true)
            // Each toggle logs a click keyed by the new state, then stores it with apply, which
            // commits in memory at once and writes to disk in the background.
            layoutContentSettings.bottomPageSwitch.setOnCheckedChangeListener { view, isChecked ->
                val editor = LauncherPrefs.getPrefs(this@SettingIOSActivity).edit()
                logEvent("click", ResourceKeys.toggleKey(isChecked, "enable_bottom_page"))
                editor.putBoolean(LauncherPrefs.KEY_BOTTOM_PAGE, isChecked)
                editor.apply()
            }
        }
    }

    /**
     * Dispatches a click by view id. The theme row and the copy-id row set no screen name, so they
     * log no open event at the end. Any exception in the body is logged as a warning instead of
     * escaping.
     */
    override fun onClick(view: View?) {
        try {
            val currentTime = System.currentTimeMillis()
            // Ignore repeated clicks within one second
            if (currentTime - lastClickTime <= 1000L && currentTime >= lastClickTime) {
                return
            }
            // Only accepted clicks move the window, so a steady stream of fast taps opens one row
            // per second at most.
            lastClickTime = currentTime
            var screen = ""
            when (view?.id) {
                R.id.btn_policy -> {
                    screen = "policy"
                    openPolicy()
                }

                R.id.btn_set_default, R.id.btn_set_default_home -> {
                    // Both buttons open the same home settings screen, and only the logged name
                    // differs.
                    screen = if (view?.id == R.id.btn_set_default) "set_default" else "select_default"
                    openHomeSettings()
                }

                R.id.btn_home -> {
                    screen = "launcher"
                    val intent = Intent()
                    intent.addCategory(Intent.CATEGORY_HOME)
                    intent.action = Intent.ACTION_MAIN
                    // setPackage limits resolution of this home intent to this app's own
                    // activities.
                    intent.setPackage(packageName)
                    intent.flags = 67141632
                    startActivity(intent)
                }

                R.id.btn_hidden_app -> {
                    screen = "hidden_app"
                    startActivity(Intent(this, HiddenAppActivity::class.java))
                }

                R.id.btn_devloper -> {
                    screen = "download"
                    openDeveloperPage()
                }

                R.id.btn_rate -> {
                    screen = "rate_dialog"
                    showRateDialog()
                }

                R.id.btn_mail_us -> {
                    screen = "mail_us"
                    sendFeedbackEmail()
                }

                R.id.btn_icon_pack -> {
                    screen = "icon_pack"
                    // Buyers of the product open the icon pack screen directly. Everyone else goes
                    // through interLoadManager.runWithActivity, which is handed openIconPack as
                    // the action.
                    if (AppBillingManager.getInstance().isProductPurchased()) {
                        val intent = Intent(this, IconPackActivity::class.java)
                        intent.putExtra("extra_from_settings", true)
                        startActivity(intent)
                    } else {
                        interLoadManager.runWithActivity(this@SettingIOSActivity) { openIconPack() }
                    }
                }

                R.id.btn_change_icon -> {
                    screen = "change_icon"
                    interLoadManager.runWithActivity(this@SettingIOSActivity) { openChangedAppIcon() }
                }

                R.id.btn_language -> {
                    screen = "language"
                    interLoadManager.runWithActivity(this@SettingIOSActivity) { openLanguage() }
                }

                R.id.btn_wallpapper -> {
                    screen = "wallpaper"
                    interLoadManager.runWithActivity(this@SettingIOSActivity) { openWallpaper() }
                }

                R.id.btn_animation -> {
                    screen = "animation"
                    interLoadManager.runWithActivity(this@SettingIOSActivity) { openAnimation() }
                }

                R.id.btn_weather_config -> {
                    screen = "weather_config"
                    interLoadManager.runWithActivity(this@SettingIOSActivity) { openWeather() }
                }

                R.id.btn_apps_lib -> {
                    screen = "apps_lib"
                    interLoadManager.runWithActivity(this@SettingIOSActivity) { openAppLibrary() }
                }

                R.id.btn_change_name -> {
                    screen = "change_name"
                    interLoadManager.runWithActivity(this@SettingIOSActivity) { openChangeAppName() }
                }

                R.id.btn_noti_badge -> {
                    screen = "noti_badge"
                    // openNotificationSettings returns early when badges are disabled, but the
                    // open event is still logged because screen is already set.
                    openNotificationSettings()
                }

                R.id.btn_general -> {
                    screen = "general"
                    interLoadManager.runWithActivity(this@SettingIOSActivity) { openGeneral() }
                }

                R.id.btn_banner_discord -> {
                    screen = "discord"
                    // The link is read from AppConfig under discord_link, with the literal passed
                    // as the default. If no app can handle the link, the exception is caught and
                    // logged, and the open event is still sent.
                    try {
                        startActivity(
                            Intent(
                                "android.intent.action.VIEW", Uri.parse(
                                    AppConfig.getInstance().getStringOrDefault(
                                        "discord_link",
                                        "https://discord.gg/example"
                                    )
                                )
                            )
                        )
                        // Every external launch in this class is followed by skipNextShow on
                        // appOpenManager. This call sits after startActivity, so it runs only
                        // when the launch did not throw.
                        AdManagerProvider.getInstance().appOpenManager.skipNextShow()
                    } catch (e: Exception) {
                        Log.e(TAG, "onClick: ", e)
                    }
                }

                R.id.btn_banner_facebook -> {
                    screen = "facebook"
                    // This row follows the same path as the discord row, but with the
                    // facebook_link key.
                    try {
                        startActivity(
                            Intent(
                                "android.intent.action.VIEW", Uri.parse(
                                    AppConfig.getInstance().getStringOrDefault(
                                        "facebook_link",
                                        "https://www.facebook.com/example"
                                    )
                                )
                            )
                        )
                        AdManagerProvider.getInstance().appOpenManager.skipNextShow()
                    } catch (e: Exception) {
                        Log.e(TAG, "onClick: ", e)
                    }
                }

                R.id.tv_theme_plus -> {
                    // This row sets no screen name, so no open event is logged for it.
                    interLoadManager.runWithActivity(this@SettingIOSActivity) { openRalveTra() }
                }

                R.id.tv_ai -> {
                    screen = "ai_page"
                    // The first tap clears the AI dot flag. onResume reads the flag with a default
                    // of true, so the dot shows until this runs.
                    val editor = LauncherPrefs.getPrefs(this).edit()
                    editor.putBoolean("show_ai_setting_dot", false)
                    editor.apply()
                    // Either the remote flag or the always-enabled ad flag routes the AI page through
                    // interLoadManager. Otherwise it opens directly.
                    if (AppConfig.getInstance().getBoolean("show_inter_ai_chat_launcher_setting_item")
                        || AppConfig.getInstance().isAlwaysEnabled()
                    ) {
                        interLoadManager.runWithActivity(this@SettingIOSActivity) { openAiPage() }
                    } else {
                        val intent = Intent(this@SettingIOSActivity, AIPageActivity::class.java)
                        intent.putExtra("extra_from_settings", true)
                        startActivity(intent)
                    }
                }

                R.id.btn_btn_copy_device_id -> {
                    logEvent("click", "copy_device_id")
                    // The copy runs in a coroutine because getCachedValue may suspend. A null id
                    // copies an empty string. This row logs its own click event and sets no screen
                    // name.
                    lifecycleScope.launch {
                        ClipboardUtils.copyText(this@SettingIOSActivity, getCachedValue() ?: "")
                        Toast.makeText(
                            this@SettingIOSActivity,
                            this@SettingIOSActivity.getString(R.string.copied),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // Only rows that assigned a screen name reach logEvent here.
            if (!screen.isEmpty()) {
                logEvent("open", screen)
            }
        } catch (e: Exception) {
            Log.w(TAG, "onClick: ", e)
        }
    }

    /**
     * Registered in a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. A denied result leads to the explanation dialog.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            this.onNotificationPermissionResult(granted)
        }

    /**
     * Reads the language first so onResume has a baseline to compare against. Startup work and the
     * notification request run only when savedInstanceState is null, so a restore after recreate
     * skips them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The two parts of the returned pair become the LanguageItem that onResume compares.
        val language = readSelectedLanguage(this)
        deviceInfo = LanguageItem(language.first as String, language.second as String)
        binding = SettingsHubBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWindow()
        bindClickListeners()
        startupHelper = StartupHelper(this)
        if (savedInstanceState == null) {
            startupHelper.start()
            if (LauncherPrefs.CAN_REQUEST_NOTIFICATION_PERMISSION) {
                requestNotificationPermission()
            }
        }

        // The banner strip and the other section are shown only when loadData accepts the remote
        // banner_data_new string. Otherwise both are hidden.
        val bannerData = AppConfig.getInstance().getString("banner_data_new")
        binding.run {
            layoutContentSettings.banner.setItemCallback(BannerCallback())
            if (layoutContentSettings.banner.loadData(bannerData)) {
                layoutContentSettings.other.visibility = View.VISIBLE
                layoutContentSettings.bannerContainer.visibility = View.VISIBLE
            } else {
                layoutContentSettings.other.visibility = View.GONE
                layoutContentSettings.bannerContainer.visibility = View.GONE
            }
        }

        // setupProButton must run before the flow collection, because onUserDataChanged reads
        // hasProButton and proButtonManager.
        setupProButton()

        // lifecycleScope runs each emission on the main thread and stops collecting when the
        // activity is destroyed. Each emission calls onUserDataChanged, which is what first
        // assigns interLoadManager through loadAds.
        lifecycleScope.launch {
            RemoteClient.userDataFlow.collectLatest { onUserDataChanged() }
        }
    }

    /**
     * Records whether the created button is non-empty. Only when the native settings ads are off
     * is the button added: a square sized by size_32dp, anchored to the root's end edge and the ad
     * container's bottom, with margin_20dp end and padding_10dp bottom margins.
     */
    private fun setupProButton() {
        proButtonManager = AdManagerProvider.getInstance().premiumManager.create()
        hasProButton = !proButtonManager.isEmpty()
        if (!NativeSettingsIds.isEnabled()) {
            val size = resources.getDimensionPixelSize(R.dimen.size_32dp)
            val layoutParams = ConstraintLayout.LayoutParams(size, size)
            layoutParams.endToEnd = binding.root.id
            layoutParams.bottomToBottom = binding.adContainer.id

            layoutParams.setMargins(
                0,
                0,
                resources.getDimensionPixelSize(R.dimen.margin_20dp),
                resources.getDimensionPixelSize(R.dimen.padding_10dp)
            )
            proButtonManager.addTo(binding.root, layoutParams)
            if (!proButtonManager.isEmpty()) {
                // After every layout pass, the listener sets the button's bounds to the content
                // root's left, top, right and bottom, so the bounds follow any size change.
                layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                    proButtonManager.setBounds(
                        Rect(
                            binding.layoutContentSettings.root.left,
                            binding.layoutContentSettings.root.top,
                            binding.layoutContentSettings.root.right,
                            binding.layoutContentSettings.root.bottom
                        )
                    )
                }

                binding.layoutContentSettings.root
                    .viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            }
        }
    }

    /**
     * adsEnabled still holds the previous loadAds result here, so both containers are emptied only
     * when the last load reported ads off. loadAds then reruns and refreshes it. For premium users
     * with a pro button, the layout listener is removed before the button is handed to attachTo
     * and cleared.
     */
    private fun onUserDataChanged() {
        if (adsEnabled == false) {
            binding.adContainer.removeAllViews()
            binding.layoutContentSettings.mediumAdContainer.removeAllViews()
        }
        if (hasProButton == true && RemoteClient.isPremiumUser()) {
            layoutListener?.let {
                binding.layoutContentSettings.root.viewTreeObserver.removeOnGlobalLayoutListener(it)
            }
            proButtonManager.attachTo(binding.root)
            proButtonManager.clear()
        }
        loadAds()
    }

    /**
     * Dismisses the rate dialog before the superclass call. It then destroys the bottom banner
     * created by loadBanner, empties its container, removes the layout listener and clears the pro
     * button.
     */
    override fun onDestroy() {
        LauncherPrefs.dismissDialog(rateDialog)
        super.onDestroy()
        val adManager = AdManagerProvider.getInstance().adManager
        binding.run {
            adManager.destroyBanner(adContainer)
            adContainer.removeAllViews()
        }
        layoutListener?.let {
            binding.layoutContentSettings.root
                .viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        proButtonManager.clear()
    }

    /**
     * Reports the screen to interLoadManager. The not-default indicator is shown only while this
     * app is not the default launcher.
     */
    override fun onResume() {
        super.onResume()
        AdManagerProvider.getInstance().interLoadManager.onMessage(getScreen())
        binding.layoutContentSettings.setDefaultLayout.notDefaultIndicator.visibility =
            if (LauncherPrefs.isDefaultLauncher(this)) View.GONE else View.VISIBLE
        val deviceDetail = readSelectedLanguage(this)
        val local = LanguageItem(deviceDetail.first as String, deviceDetail.second as String)
        // A pair that differs by != means the language changed on another screen. The overlay
        // covers the window, the new pair is stored and recreate rebuilds the UI in that language.
        if (deviceInfo != local) {
            addOverlayView()
            deviceInfo = local
            recreate()
        } else {
            lifecycleScope.launch {
                // When the language is unchanged, an overlay left over from a previous recreate is
                // removed after one second. removeOverlayView only resets the field when no
                // overlay exists.
                delay(1000)
                removeOverlayView()
            }
        }
        binding.layoutContentSettings.aiPage
            .showDot(LauncherPrefs.getPrefs(this).getBoolean("show_ai_setting_dot", true))
    }

    /**
     * Marks the app as being left, then opens the policy URL from resources. On failure the stack
     * trace is printed and skipNextShow is not called.
     */
    private fun openPolicy() {
        try {
            LauncherPrefs.setLeavingApp(this, true)
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    getString(R.string.settings_policy_url).toUri())
            )
            AdManagerProvider.getInstance()
                .appOpenManager.skipNextShow()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the system home-app settings in a new task, with this launcher's flattened component
     * name under the fragment args key extra. Any exception is swallowed.
     */
    private fun openHomeSettings() {
        try {
            LauncherPrefs.setLeavingApp(this, true)
            val name = ComponentName(this, Launcher::class.java)
            val intent = Intent("android.settings.HOME_SETTINGS")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(":settings:fragment_args_key", name.flattenToString())
            startActivity(intent)
            AdManagerProvider.getInstance()
                .appOpenManager.skipNextShow()
        } catch (e: Exception) {
        }
    }

    /**
     * Tries the store app's developer deep link first. If no activity handles it, the web
     * developer page opens instead. The outer catch swallows any other failure, including one in
     * the fallback.
     */
    private fun openDeveloperPage() {
        try {
            try {
                val deepLink =
                    Intent.parseUri("market://developer?id=?", 0)
                deepLink.setPackage("com.android.vending")
                val data = deepLink.data
                deepLink.data = data!!.buildUpon().appendQueryParameter("id", "Example+Studio").build()
                // setLeavingApp runs before the deep-link launch, so it is already set when the
                // fallback path is taken.
                LauncherPrefs.setLeavingApp(this, true)
                startActivity(deepLink)
                AdManagerProvider.getInstance()
                    .appOpenManager.skipNextShow()
            } catch (ignored: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        "https://play.google.com/store/apps/developer?id=${"Example+Studio"}".toUri()
                    )
                )
                AdManagerProvider.getInstance()
                    .appOpenManager.skipNextShow()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Does nothing while notification badges are disabled. Otherwise it opens the notification
     * listener settings with task-clearing flags and this app's listener service in the args
     * extra.
     */
    private fun openNotificationSettings() {
        if (!LauncherPrefs.NOTIFICATION_BADGE_ENABLED) {
            return
        }
        try {
            LauncherPrefs.setLeavingApp(this, true)
            val cn: ComponentName =
                ComponentName(this, LauncherNotificationService::class.java)
            val intent: Intent =
                Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                    .addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                    .putExtra(":settings:fragment_args_key", cn.flattenToString())
            startActivity(intent)
            AdManagerProvider.getInstance()
                .appOpenManager.skipNextShow()
        } catch (ignored: Exception) {
        }
    }

    // Covers the screen while the activity is recreated after a language change
    private fun addOverlayView() {
        // Returns without adding an overlay when the window service is not a WindowManager.
        // Otherwise the splash layout is added at full width and height on top of the activity.
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return
        overlayView = android.view.LayoutInflater.from(this)
            .inflate(R.layout.language_splash_overlay, null, false)
        val params = WindowManager.LayoutParams().apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            // flags keeps its LayoutParams default, with the system-bar background flag ORed on
            // top.
            flags = flags or WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        }
        windowManager.addView(overlayView, params)
    }

    /**
     * removeViewImmediate detaches the view synchronously. overlayView is reset to null in every
     * case, so a second call does nothing.
     */
    private fun removeOverlayView() {
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val view = overlayView
        if (view != null && windowManager != null) {
            windowManager.removeViewImmediate(view)
        }
        overlayView = null
    }

    /**
     * Refreshes interLoadManager and adsEnabled, calls runAction with no callback, renders the
     * medium native ad in the content area, then loads the bottom banner. Because
     * onUserDataChanged calls this on each emission, ads reload every time user data changes.
     */
    private fun loadAds() {
        interLoadManager = AdManagerProvider.getInstance().interLoadManager
        adsEnabled = interLoadManager.isToggled()
        interLoadManager.runAction(null)
        val adManager = AdManagerProvider.getInstance().activityNativeManager
        // The medium slot is tagged with the screen name and built with the home-settings id as
        // the title and the MEDIUM size.
        var adLayout = binding.layoutContentSettings.mediumAdContainer
        adLayout.tag = getScreen()
        adManager.renderLayoutMinimal(
            this, this,
            adLayout,
            BannerConfig.BannerConfigBuilder()
                .setTitle(NativeSettingsIds.getHomeSettingsId())
                .setSize(BannerSize.MEDIUM)
                .build()
        )
        // The bottom container is filled by adManager.loadBanner. onDestroy releases it with
        // adManager.destroyBanner.
        val bottomAdManager = AdManagerProvider.getInstance().adManager
        adLayout = binding.adContainer
        adLayout.tag = getScreen()
        bottomAdManager.loadBanner(this, adLayout)
    }


    /**
     * Both banner actions call skipNextShow on appOpenManager, the same as the other rows that leave
     * the app.
     */
    internal class BannerCallback : PackageActionListener {
        /**
         * pkgName is not used, and removal and install take the same action.
         */
        override fun onPackageRemoved(pkgName: String) {
            AdManagerProvider.getInstance().appOpenManager
                .skipNextShow()
        }

        override fun onPackageInstalled(pkgName: String) {
            AdManagerProvider.getInstance().appOpenManager
                .skipNextShow()
        }
    }

    /**
     * Returns once the user has chosen not to be asked again. A check result other than 0,
     * PERMISSION_GRANTED, means notifications are not allowed. The rationale dialog then shows if
     * the system asks for a rationale, and the system prompt launches otherwise.
     */
    private fun requestNotificationPermission() {
        if (LauncherPrefs.getPrefs(this)
                .getBoolean("dont_ask_notification_again", false)
        ) {
            return
        }
        if (ContextCompat.checkSelfPermission(
                this,
                "android.permission.POST_NOTIFICATIONS"
            ) != 0
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    "android.permission.POST_NOTIFICATIONS"
                )
            ) {
                showNotificationPermissionDialog()
            } else {
                permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
            }
        }
    }

    /**
     * Only a denial shows the dialog. A grant needs no further action.
     */
    private fun onNotificationPermissionResult(granted: Boolean) {
        if (!granted) {
            showNotificationPermissionDialog()
        }
    }

    /**
     * Reuses a dialog already registered under the tag, so a repeated call reconfigures that
     * instance instead of adding another.
     */
    private fun showNotificationPermissionDialog() {
        val tag = "permission_dialog"
        val dialog = supportFragmentManager.findFragmentByTag(tag) as? OptionsDialogFragment
            ?: OptionsDialogFragment()
        dialog.setColor(Color.WHITE)
        dialog.setTitle(getString(R.string.notification_permission_title))
        dialog.setSubtitle(getString(R.string.content_access_noti))
        // The first option opens this app's system details page, the second only closes the
        // dialog, and the third stores dont_ask_notification_again, which
        // requestNotificationPermission checks on later fresh starts.
        dialog.setItems(listOf(DialogOptionItem(getString(R.string.allow_notification), getColor(
            R.color.color_text_options_dialog), true, true, false, false, {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", packageName, null)
            }
            try {
                dialog.startActivity(intent)
            } catch (e: Exception) {
                Log.e("SettingIOSActivity", "requestNotificationPermission: ", e)
            }
        }), DialogOptionItem(getString(R.string.later), getColor(
            R.color.color_text_options_dialog
        ), false, true, false, false, {}), DialogOptionItem(getString(R.string.dont_ask_again), getColor(
            R.color.color_text_options_dialog
        ), false, true, false, false, {
            LauncherPrefs.getPrefs(this@SettingIOSActivity).edit()
                .putBoolean("dont_ask_notification_again", true).apply()
        }))
        )
        dialog.showSafely(supportFragmentManager, tag)
    }

    /**
     * Builds a mailto URI whose subject and body each pass through Uri.encode, so spaces and
     * punctuation survive in the query. ACTION_SENDTO with a mailto URI resolves to mail apps.
     * Failures are swallowed.
     */
    private fun sendFeedbackEmail() {
        try {
            LauncherPrefs.setLeavingApp(this, true)
            val subject = "Feed back for Launcher iOS Ver ${"2.2.8"}"
            val body = "Please write your opinion in here: "
            val uriText = "mailto:${"support@studio.example"}" +
                    "?subject=" + Uri.encode(subject) +
                    "&body=" + Uri.encode(body)
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.setData(Uri.parse(uriText))
            startActivity(emailIntent)
            AdManagerProvider.getInstance()
                .appOpenManager.skipNextShow()
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * Opens this package's page in the store app. If that launch throws, the web details page is
     * opened instead, and both paths call skipNextShow.
     */
    private fun rateOnStore() {
        try {
            LauncherPrefs.setLeavingApp(this, true)
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            )
            AdManagerProvider.getInstance()
                .appOpenManager.skipNextShow()
        } catch (e: Exception) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
            AdManagerProvider.getInstance()
                .appOpenManager.skipNextShow()
        }
    }

    /**
     * Dismisses any previous dialog before building a new one. The width is the
     * rating_dialog_ratio percent of the screen width: 1080 px with a ratio of 80 gives 864 px.
     * The window gets a transparent background and a 0.5 dim behind it.
     */
    private fun showRateDialog() {
        LauncherPrefs.dismissDialog(rateDialog)
        rateDialog = Dialog(this, R.style.RateDialogTheme2)
        rateDialog!!.setContentView(R.layout.dialog_rate)
        val screenWidth = resources.displayMetrics.widthPixels
        val ratio = resources.getInteger(R.integer.rating_dialog_ratio)
        rateDialog?.window?.apply {
            val params = WindowManager.LayoutParams()
            params.copyFrom(attributes)
            params.width = screenWidth * ratio / 100
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.dimAmount = 0.5f
            attributes = params
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        val ratingBar = rateDialog?.findViewById<RatingBar>(R.id.ratingBar)
        // A rating below 5 sends feedback by email, and 5 stars goes to the store page. Either way
        // the dialog is dismissed after the launch.
        rateDialog?.findViewById<View>(R.id.btn_submit)?.setOnClickListener { view ->
            if (ratingBar?.rating!! < 5.0f) {
                sendFeedbackEmail()
            } else {
                rateOnStore()
            }
            if (rateDialog?.isShowing!!) {
                rateDialog?.dismiss()
            }
        }
        rateDialog?.findViewById<View>(R.id.btn_cancel)?.setOnClickListener { view ->
            if (rateDialog?.isShowing!!) {
                rateDialog?.dismiss()
            }
        }
        rateDialog?.show()
    }

    private fun openWeather() {
        val intent = Intent(this@SettingIOSActivity, WeatherActivity::class.java)
        startActivity(intent)
    }

    private fun openWallpaper() {
        val intent = Intent(this@SettingIOSActivity, WallpaperSettingsActivity::class.java)
        startActivity(intent)
    }

    private fun openAnimation() {
        val intent = Intent(this@SettingIOSActivity, AnimationActivity::class.java)
        startActivity(intent)
    }

    private fun openChangeAppName() {
        val intent = Intent(this@SettingIOSActivity, ChangeAppNameActivity::class.java)
        startActivity(intent)
    }

    private fun openAppLibrary() {
        val intent = Intent(this@SettingIOSActivity, AppLibraryActivity::class.java)
        startActivity(intent)
    }

    /**
     * Passes the supported locales, the language native ad id and a settings flag. A language
     * picked there is detected by onResume when this screen returns.
     */
    private fun openLanguage() {
        try {
            startActivity(Intent(this@SettingIOSActivity, AppLanguageActivity::class.java).apply {
                putExtra("language_list_extra", LocaleUtils.getSupportedLocales())
                putExtra("language_native_id", NativeSettingsIds.getLanguageSettingsId())
                putExtra("extra_language_settings", true)
            })
        } catch (e: Exception) {
            Log.e("SettingIOSActivity", "onClick: ", e)
        }
    }

    private fun openIconPack() {
        val intent = Intent(this, IconPackActivity::class.java)
        intent.putExtra("extra_from_settings", true)
        startActivity(intent)
    }

    private fun openChangedAppIcon() {
        val intent = Intent(this, ChangedAppIconActivity::class.java)
        intent.putExtra("extra_from_settings", true)
        startActivity(intent)
    }

    private fun openAiPage() {
        val intent = Intent(this, AIPageActivity::class.java)
        intent.putExtra("extra_from_settings", true)
        startActivity(intent)
    }

    private fun openRalveTra() {
        // Targets the activity by a class name string, so there is no compile-time reference to
        // that class. It carries the settings flag and the launcher_setting source.
        val intent = Intent().setClassName(this, "com.norravo.ralvetra.theme_pack.RalveTraActivity")
        intent.putExtra("extra_from_settings", true)
        intent.putExtra("from_screen", "launcher_setting")
        startActivity(intent)
    }

    private fun openGeneral() {
        startActivity(Intent(this@SettingIOSActivity, GeneralActivity::class.java))
    }

    /**
     * Returns the memoized id, loading it through RemoteClient.loadDeviceId on first use. Callers
     * that arrive before the first load completes each start their own load.
     */
    private suspend fun getCachedValue(): String? {
        return cachedValue ?: RemoteClient.loadDeviceId(this).also {
            cachedValue = it
        }
    }
}
