/*
 * Shows a full-screen dialog for an app item and loads the item's icon and label. One second after
 * creation it runs a named interstitial flow, which can start a five-second countdown that ends by
 * calling nextAction. Tapping the title cancels the countdown and calls nextAction at once. All
 * coroutine work runs on a main-dispatcher scope, which is cancelled when the window detaches.
 * launcher, nextAction and itemInfo are lateinit and must be set before the dialog is shown,
 * because onCreate and the delayed steps read them.
 */
package app.optimize

import ads.AdManagerProvider
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager.LayoutParams
import androidx.core.view.isVisible
import app.binding2.SettingsItemBinding
import app.callbacks.IconClickListener
import screen.ScreenAware
import com.android.launcher3.Launcher
import com.android.launcher3.R
import com.android.launcher3.IconCache
import com.android.launcher3.Utilities
import com.android.launcher3.l0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class OptimizeDialog2(
    context: Context,
) : Dialog(context, R.style.Theme_LauncherBlur_Transparent),
    ScreenAware {

    /**
     * Screen name passed to the ad flow through setScreen in onScanClicked.
     */
    override val screen: String
        get() = "simple_optimize_dialog"

    /**
     * The main dispatcher lets these coroutines write to views directly; the scope is cancelled on
     * detach and by the title click.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private lateinit var binding: SettingsItemBinding

    lateinit var launcher: Launcher
    lateinit var nextAction: IconClickListener
    lateinit var itemInfo: l0_2

    private fun loadAppInfo() {
        scope.launch {
            // If m() or its package name is null, the views keep their inflated content.
            val component = itemInfo.m() ?: return@launch
            val packageName = component.packageName ?: return@launch
            val icon = IconCache.f(context)?.d(packageName)
            val label = Utilities.S(context, packageName)
            // yield is a cancellation point, so a coroutine whose dialog has detached stops here
            // before touching the binding.
            yield()
            binding.iconView.setImageDrawable(icon)
            binding.summaryView.text = label
        }
    }

    private fun onScanClicked(dialog: OptimizeDialog2) {
        val introLater = AdManagerProvider.getInstance().getNamedInterShowManager("scan_optimize_game")
        introLater.setScreen(dialog.screen)
        // The countdown starts only when the ad flow invokes this block, with launcher as the host
        // it receives.
        introLater.runWithDefaultTag(dialog.launcher) {
            startCountdown(dialog)
        }
    }

    /**
     * Launched on the dialog's scope, so detaching or tapping the title cancels the countdown
     * partway through.
     */
    private fun startCountdown(dialog: OptimizeDialog2) = dialog.scope.launch {
        countdown(dialog)
    }

    /**
     * Swaps the loading container for the done container, then shows 5, 4, 3, 2 and 1 one second
     * apart. After the fifth second, about five seconds after the start, nextAction fires. Every
     * delay and yield is a cancellation point, so cancelling the scope keeps nextAction from
     * firing here.
     */
    private suspend fun countdown(dialog: OptimizeDialog2) {
        yield()
        dialog.binding.containerLoading.isVisible = false
        dialog.binding.containerDone.isVisible = true
        dialog.binding.titleView.text = dialog.context.getString(
            R.string.countdown_title,
            "5"
        )
        delay(1000)
        yield()
        dialog.binding.titleView.text = dialog.context.getString(
            R.string.countdown_title,
            "4"
        )
        delay(1000)
        yield()
        dialog.binding.titleView.text = dialog.context.getString(
            R.string.countdown_title,
            "3"
        )
        delay(1000)
        yield()
        dialog.binding.titleView.text = dialog.context.getString(
            R.string.countdown_title,
            "2"
        )
        delay(1000)
        yield()
        dialog.binding.titleView.text = dialog.context.getString(
            R.string.countdown_title,
            "1"
        )
        delay(1000)
        yield()
        dialog.nextAction.onClick(dialog)
    }

    private fun onConfirmClicked(dialog: OptimizeDialog2, view: View) {
        // Cancels first, so a running countdown cannot also reach its own nextAction call after
        // this one.
        dialog.scope.coroutineContext.cancel()
        dialog.nextAction.onClick(dialog)
    }

    private fun configureWindow() {
        val context = context
        val color = context.getColor(R.color.color_text_tertiary)
        window!!.apply {
            addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(color))
            navigationBarColor = color
            statusBarColor = color
            addFlags(LayoutParams.FLAG_FULLSCREEN)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Lets the window extend into the short-edge display cutout, so the background
                // color covers the whole screen.
                LauncherIcons.setCutoutMode(attributes, LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The window is full screen, so the root is padded by the launcher drag layer's insets to
        // keep content clear of the system bars.
        if (Utilities.ATLEAST_P) {
            val launcher = Launcher.getLauncher(context) as Launcher
            val windowInsets = launcher.getDragLayer().insets
            binding.root.setPadding(
                windowInsets.left,
                windowInsets.top,
                windowInsets.right,
                windowInsets.bottom
            )
        }
        // Back presses do not dismiss the dialog.
        setCancelable(false)
        initViews()
        configureWindow()
        // Posted on a plain main-thread Handler rather than on scope, so cancelling scope does not
        // remove this callback.
        Handler(Looper.getMainLooper()).postDelayed({ onScanClicked(this) }, 1000)
        binding.titleView.setOnClickListener { view -> onConfirmClicked(this, view) }
        // Called after setContentView, so binding is initialized before the launched coroutine
        // writes to it.
        loadAppInfo()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops icon loading and any countdown once the window is gone, so no view updates run
        // after detach.
        scope.cancel()
    }
}
