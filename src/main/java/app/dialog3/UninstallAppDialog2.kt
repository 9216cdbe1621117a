/*
 * Shows uninstall progress for an app given by name and icon, then a done state. setupContent
 * fills the icon and title, hides the install-only views and dividers, makes the subtitle a
 * disabled dismiss button, and calls showUninstallProgress. That hides the subtitle and starts the
 * animation. After the dialog's timeout it shows the success text, the green background and an
 * enabled subtitle, and makes the dialog cancellable.
 */
package app.dialog3

import screen.ScreenAware
import com.android.launcher3.R
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class UninstallAppDialog2(context: Context, private val appName: String, private val appIcon: Bitmap) : InstallProgressDialog(context, R.style.Theme_iLauncher_Dialog_NoTitle), ScreenAware {

    private fun onDoneClicked(view: View?) { dismiss() }

    private fun showUninstallProgress() {
        binding.valueText.setText(R.string.dialog_content_install_in_progress)
        binding.subtitleText.visibility = View.GONE
        progressAnimator.start()
        job?.cancel()
        // Any earlier job is cancelled first, so only one timer can switch the dialog to its done
        // state.
        job = viewModel.launch {
            delay(timeout)
            yield()
            binding.subtitleText.setEnabled(true)
            binding.valueText.setText(R.string.dialog_uninstall_app_success)
            binding.frameContainer.setBackgroundResource(R.drawable.bg_dialog_icon_green)
            binding.progressBar.visibility = View.GONE
            binding.footerText.visibility = View.GONE
            binding.subtitleText.visibility = View.VISIBLE
            setCancelable(true)
        }
    }

    override val screen: String
        get() = "uninstall_app"

    override fun setupContent() {
        binding.imageBack.setImageBitmap(appIcon)
        binding.titleText.text = appName
        binding.imageBadge.visibility = View.GONE
        binding.imageArrow.visibility = View.GONE
        binding.captionText.visibility = View.GONE
        binding.labelText.visibility = View.GONE
        binding.imageLogo.visibility = View.GONE
        binding.imageThumb.visibility = View.GONE
        binding.subtitleText.visibility = View.VISIBLE
        // The subtitle is made visible and disabled here, then hidden at once by
        // showUninstallProgress until the timeout passes.
        binding.subtitleText.setEnabled(false)
        binding.dividerView.visibility = View.GONE
        binding.separatorView.visibility = View.GONE
        binding.subtitleText.setOnClickListener { view -> onDoneClicked(view) }
        showUninstallProgress()
    }
}
