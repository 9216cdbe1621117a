package app.dialog3

import screen.ScreenAware
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * Takes the name and icon as arguments, so no package lookup is made.
 */
class UninstallAppDialog2(context: Context, private val appName: String, private val appIcon: Bitmap) : InstallProgressDialog(context, R.style.Theme_iLauncher_Dialog_NoTitle), ScreenAware {

    private fun onDoneClicked(view: View?) { dismiss() }

    private fun showUninstallProgress() {
        binding.txtStatus.setText(R.string.dialog_content_install_in_progress)
        // setupContent shows btnDone disabled, but it is hidden here during progress and shown
        // again enabled when the timer ends.
        binding.btnDone.visibility = View.GONE
        progressAnimator.start()
        job?.cancel()
        job = dialogScope.launch {
            // Progress is purely time-based; yield then checks for cancellation before any view is
            // updated.
            delay(timeout)
            yield()
            binding.btnDone.setEnabled(true)
            binding.txtStatus.setText(R.string.dialog_uninstall_app_success)
            binding.iconBackground.setBackgroundResource(R.drawable.bg_dialog_icon_green)
            binding.progressBar.visibility = View.GONE
            binding.txtProgress.visibility = View.GONE
            binding.btnDone.visibility = View.VISIBLE
            // The dialog can be cancelled only once the success state is shown.
            isCancelable = true
        }
    }

    override val screen: String
        get() = "uninstall_app"

    override fun setupContent() {
        binding.imgAppIcon.setImageBitmap(appIcon)
        binding.txtAppName.text = appName
        binding.openButton.visibility = View.GONE
        binding.infoButton.visibility = View.GONE
        binding.txtAppVersion.visibility = View.GONE
        binding.txtAppSize.visibility = View.GONE
        binding.btnClose.visibility = View.GONE
        binding.storeButton.visibility = View.GONE
        binding.btnDone.visibility = View.VISIBLE
        binding.btnDone.setEnabled(false)
        binding.infoDivider.visibility = View.GONE
        binding.storeDivider.visibility = View.GONE
        binding.btnDone.setOnClickListener { view -> onDoneClicked(view) }
        showUninstallProgress()
    }
}
