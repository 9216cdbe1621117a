/*
 * Shows progress and then a result panel for a newly added package. setupContent hides the logo,
 * shows the arrow, badge and thumb actions disabled, and wires them to the settings, launch and
 * store handlers. It then starts a coroutine that reads the icon, label, version and APK size and
 * fills the header. That coroutine ends by calling showInstallProgress, which runs the animation
 * and, after the dialog's timeout, enables the actions and shows success. Both stages keep their
 * coroutine in the shared job and cancel any earlier one first.
 */
package app.dialog3

import ads.AdManagerProvider
import screen.ScreenAware
import com.android.launcher3.R
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.android.launcher3.IconCache
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

open class InstallAppDialog(context: Context, packageAdded: String) : InstallProgressDialog(context, R.style.Theme_iLauncher_Dialog_NoTitle), ScreenAware {

    /**
     * Package id used by every lookup and intent below; it is only set from the constructor
     * argument.
     */
    private var packageName: String = packageAdded

    private fun dismissOnClick(view: View?) { dismiss() }

    private fun openStorePage(view: View?) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            dismiss()
            // This runs only after startActivity succeeds, so the app-open manager is told to skip
            // its next show only when a store page actually opened.
            AdManagerProvider.getInstance().appOpenManager.skipNextShow()
        } catch (_: Exception) {
            // Falls back to the web store page when no market app handles the link
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                dismiss()
                AdManagerProvider.getInstance().appOpenManager.skipNextShow()
            } catch (_: Exception) {
            }
        }
    }

    private fun openAppSettings(view: View?) {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                // The package: URI selects this app's details screen; any failure is swallowed and
                // the dialog stays open.
                data = Uri.parse("package:$packageName")
            }
            context.startActivity(intent)
            dismiss()
        } catch (_: Exception) {}
    }

    private fun openApp(view: View?) {
        try {
            // getLaunchIntentForPackage returns null for a package with no launcher activity; the
            // !! then throws, the catch swallows it and the dialog stays open.
            val intent = context.packageManager.getLaunchIntentForPackage(packageName)!!.apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context.startActivity(intent)
            dismiss()
        } catch (_: Exception) {}
    }

    private suspend fun queryAppLabel(context: Context, packageName: String?): String? = withContext(Dispatchers.IO) {
        try {
            // getApplicationLabel returns a CharSequence, so a label that is not a plain String
            // becomes null here, as does an unknown package or a null name.
            context.packageManager.getApplicationLabel(context.packageManager.getApplicationInfo(packageName!!, 0)) as? String
        } catch (_: Exception) {
            null
        }
    }

    private suspend fun queryAppVersion(context: Context, packageName: String): String? = withContext(Dispatchers.IO) {
        try {
            context.packageManager.getPackageInfo(packageName, 0).versionName
        } catch (_: Exception) {
            null
        }
    }

    // Size of the package's APK file, formatted in megabytes
    private suspend fun queryAppSize(context: Context, packageName: String): String = withContext(Dispatchers.IO) {
        try {
            val appInfo = context.packageManager.getApplicationInfo(packageName, 0)
            // For example, a 5,242,880 byte APK gives 5.0 and shows as 5.00 MB. The decimal
            // separator follows the default locale, and an unknown package falls through to 0 MB.
            val sizeMb = appInfo.publicSourceDir.let { File(it).length() / (1024.0 * 1024.0) }
            "%.2f MB".format(sizeMb)
        } catch (_: Exception) {
            "0 MB"
        }
    }

    private fun showInstallProgress() {
        binding.valueText.setText(R.string.dialog_content_install_in_progress)
        progressAnimator.start()
        // This replaces whatever job is running, so only one completion timer is pending.
        job?.cancel()
        job = viewModel.launch {
            delay(timeout)
            // yield lets a cancellation that lands as the delay finishes stop the job before any
            // view changes.
            yield()

            binding.imageLogo.visibility = View.VISIBLE
            binding.imageArrow.isEnabled = true
            binding.imageBadge.isEnabled = true
            binding.imageThumb.isEnabled = true
            binding.valueText.setText(R.string.dialog_install_app_success)
            binding.frameContainer.setBackgroundResource(R.drawable.bg_dialog_icon_green)
            binding.progressBar.visibility = View.GONE
            binding.footerText.visibility = View.GONE
            binding.linearActions.visibility = View.VISIBLE
            setCancelable(true)
        }
    }

    override val screen: String
        get() = "install_app_new"

    override fun setupContent() {
        binding.imageLogo.visibility = View.GONE
        binding.imageArrow.visibility = View.VISIBLE
        binding.imageBadge.visibility = View.VISIBLE
        binding.imageThumb.visibility = View.VISIBLE
        // The actions stay visible but disabled until showInstallProgress enables them after the
        // timeout.
        binding.imageArrow.setEnabled(false)
        binding.imageBadge.setEnabled(false)
        binding.imageThumb.setEnabled(false)
        binding.subtitleText.visibility = View.GONE
        binding.linearActions.visibility = View.GONE
        binding.imageArrow.setOnClickListener { view -> openAppSettings(view) }
        binding.imageBadge.setOnClickListener { view -> openApp(view) }
        binding.imageLogo.setOnClickListener { view -> dismissOnClick(view) }
        binding.imageThumb.setOnClickListener { view -> openStorePage(view) }

        // The lookups run one after another with a yield after each, so cancelling the job between
        // them skips the rest and leaves the header unfilled.
        job?.cancel()
        job = viewModel.launch {
            val iconDrawable = IconCache.getInstance(context)?.getIcon(packageName)
            val appName = queryAppLabel(context, packageName)
            yield()
            val appVersion = queryAppVersion(context, packageName)
            yield()
            val appSize = queryAppSize(context, packageName)
            yield()

            binding.imageBack.setImageDrawable(iconDrawable)
            binding.titleText.text = appName
            binding.captionText.text = context.applicationContext.getString(R.string.dialog_install_version, appVersion)
            binding.labelText.text = context.applicationContext.getString(R.string.dialog_install_size, appSize)
            // Progress starts only after the header is filled, so the timeout is counted from this
            // point.
            showInstallProgress()
        }
    }
}
