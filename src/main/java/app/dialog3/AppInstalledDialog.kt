/*
 * Shows a full-screen white dialog for a newly installed package, with the app's icon and label, a
 * native ad slot, and views that close it, open the app's system settings page or launch the app.
 * Creation inflates the binding and sets it as content, which pads it for insets through the base
 * class. The dialog starts non-cancelable with the open button hidden, and a posted task reveals
 * the buttons after the base class's timeout. The ad goes into one of two containers picked by the
 * launcher's landscape flag, and onDeviceProfileChanged repeats that choice and shows the ad
 * again.
 */
package app.dialog3

import ads.AdManagerProvider
import ads.AppConfig
import ads.banner.BannerConfig
import ads.banner.BannerOrientation
import ads.banner.BannerSize
import tracking.ScreenAware
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import app.binding2.LottieHeaderBinding
import com.android.launcher3.DeviceProfile
import com.android.launcher3.Launcher
import com.android.launcher3.R
import com.android.launcher3.IconCache
open class AppInstalledDialog(context: Context, private val packageAdded: String) :
    InsetsAwareDialog(
        context, R.style.app_dialog
    ), View.OnClickListener, ScreenAware {
    private lateinit var binding: LottieHeaderBinding
    /**
     * Also the key used to fetch the cached native ad manager in onCreate and
     * onDeviceProfileChanged.
     */
    override fun getScreen(): String = "install_app"

    /**
     * Called from the base class's setContentView, so binding must already be assigned by then.
     */
    override fun onInsetsChanged(insets: Rect) {
        binding.root.setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }

    /**
     * Any failure returns null instead of throwing, such as a null or uninstalled package name or
     * a label that is not a String.
     */
    private fun readAppLabel(context: Context, packageName: String?): String? {
        return try {
            val pm = context.packageManager
            val appInfo = pm.getApplicationInfo(packageName!!, 0)
            pm.getApplicationLabel(appInfo) as String
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Only the three wired views are handled. If starting the settings page or the app throws, it
     * returns early and leaves the dialog open, while a successful start falls through to the
     * dismiss below.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.thumbnail_image -> {
                dismiss()
                return
            }

            R.id.overlay_image -> {
                try {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                        .addCategory(Intent.CATEGORY_DEFAULT)
                        .setData(Uri.parse("package:$packageAdded"))
                    context.startActivity(intent)
                } catch (ignore: Exception) {
                    return
                }
            }

            R.id.primary_text -> {
                try {
                    // getLaunchIntentForPackage returns null for a package with no launchable
                    // activity; the !! then throws into the catch, so the dialog stays up.
                    val intent = context.packageManager.getLaunchIntentForPackage(packageAdded)!!
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(intent)
                } catch (ignore: Exception) {
                    return
                }
            }

            else -> return
        }
        try {
            dismiss()
        } catch (ignore: Exception) {
        }
    }

    private fun onNativeLoadFinished() {}

    /**
     * Runs once after the timeout. It swaps the animation and secondary text for the message and
     * the three buttons, and only now lets the dialog be cancelled.
     */
    private fun revealContent(dialog: AppInstalledDialog, openButton: View) {
        dialog.binding.animationView.visibility = View.GONE
        dialog.binding.secondaryText.visibility = View.GONE
        dialog.binding.tertiaryText.visibility = View.VISIBLE
        dialog.binding.thumbnailImage.visibility = View.VISIBLE
        openButton.visibility = View.VISIBLE
        dialog.binding.overlayImage.visibility = View.VISIBLE
        dialog.binding.tertiaryText.setText(R.string.scan_install_app_messages)
        dialog.setCancelable(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val icon = IconCache.getInstance(context)?.getIcon(packageAdded)
        val appName = readAppLabel(context, packageAdded)
        // binding is assigned before setContentView because the base class's setContentView calls
        // onInsetsChanged, which reads binding.
        binding = LottieHeaderBinding.inflate(
            layoutInflater
        )
        val view: View = binding.root
        setContentView(view)
        setCancelable(false)
        logScreenView()
        binding.iconImage.setImageDrawable(icon)
        binding.titleText.text = appName
        binding.thumbnailImage.setOnClickListener(this)
        binding.overlayImage.setOnClickListener(this)
        val openButton = binding.primaryText
        openButton.setOnClickListener(this)
        // INVISIBLE rather than GONE keeps the button's space in the layout until revealContent
        // shows it.
        openButton.visibility = View.INVISIBLE
        // Handler() binds to the current thread's looper. timeout falls back to 6000 ms, so with
        // that default the buttons appear six seconds after creation.
        Handler().postDelayed({ revealContent(this@AppInstalledDialog, openButton) }, timeout)
        window!!.addFlags(Int.MIN_VALUE)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
        window!!.navigationBarColor = Color.parseColor("#FFFFFF")
        window!!.statusBarColor = Color.parseColor("#FFFFFF")
        window!!.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The cutout mode field exists from API 28.
            window!!.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        val frameLayout: FrameLayout
        // Portrait uses frameContainer and landscape uses frameContainer2; only the unused one is
        // hidden here.
        if (!Launcher.getLauncher(context).deviceProfile.isLandscape) {
            binding.frameContainer2.visibility = View.GONE
            frameLayout = binding.frameContainer
        } else {
            binding.frameContainer.visibility = View.GONE
            frameLayout = binding.frameContainer2
        }
        val nativeManager = AdManagerProvider.getInstance().getCachedNativeManager(getScreen())
        nativeManager.onMessage(getScreen())
        nativeManager.onLoadFinished(BannerOrientation.LANDSCAPE) { onNativeLoadFinished() }
        // The ad's clickable flag follows the boolean AppConfig value for show_stroke_native_scan.
        val config: BannerConfig = BannerConfig.BannerConfigBuilder()
            .setSize(BannerSize.MEDIUM)
            .setRadius(context.resources.getDimensionPixelSize(R.dimen.corner_large))
            .setClickable(
                AppConfig.getInstance().getBoolean("show_stroke_native_scan")
            )
            .build()
        nativeManager.showMain(frameLayout, config)
    }

    /**
     * The state argument is not read; orientation comes again from the launcher's current device
     * profile. Both containers get explicit visibility because an earlier call may have hidden the
     * one now needed. For example, switching from portrait to landscape unhides frameContainer2.
     */
    override fun onDeviceProfileChanged(state: DeviceProfile) {
        val isMaxCollapse = Launcher.getLauncher(
            context
        ).deviceProfile.isLandscape
        val frameLayout: FrameLayout
        if (!isMaxCollapse) {
            binding.frameContainer2.visibility = View.GONE
            binding.frameContainer.visibility = View.VISIBLE
            frameLayout = binding.frameContainer
        } else {
            binding.frameContainer.visibility = View.GONE
            binding.frameContainer2.visibility = View.VISIBLE
            frameLayout = binding.frameContainer2
        }
        val nativeManager = AdManagerProvider.getInstance().getCachedNativeManager(getScreen())
        // Unlike onCreate, this sends onEvent("main") before onMessage and registers no
        // load-finished callback.
        nativeManager.onEvent("main")
        nativeManager.onMessage(getScreen())
        val config: BannerConfig = BannerConfig.BannerConfigBuilder()
            .setSize(BannerSize.MEDIUM)
            .setRadius(context.resources.getDimensionPixelSize(R.dimen.corner_large))
            .setClickable(
                AppConfig.getInstance().getBoolean("show_stroke_native_scan")
            )
            .build()
        nativeManager.showMain(frameLayout, config)
    }
}
