/*
 * Provides a dialog base that keeps its content padded for the launcher's drag-layer insets and
 * listens for device-profile changes. It registers itself as a profile listener when attached to a
 * window and removes itself when detached, so it is registered only while attached. Each
 * setContentView overload passes the current insets to the subclass's onInsetsChanged, but only
 * when Utilities.ATLEAST_P holds.
 */
package app.dialog3

import ads.AppConfig
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.view.View
import com.android.launcher3.DeviceProfile
import com.android.launcher3.Launcher
import com.android.launcher3.Utilities
abstract class InsetsAwareDialog(context: Context, themeResId: Int) :
    Dialog(context, themeResId), DeviceProfile.OnDeviceProfileChangeListener {

    private var cancelable = false
    /**
     * Read once per dialog instance, in milliseconds; 6000 is used when AppConfig has no value.
     */
    protected val timeout: Long =
        AppConfig.getInstance().getLongOrDefault("time_scanner_native_show", 6000L)

    abstract fun onInsetsChanged(insets: Rect)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Launcher.getLauncher(context).addOnDeviceProfileChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Launcher.getLauncher(context).removeOnDeviceProfileChangeListener(this)
    }

    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
        this.cancelable = flag
    }

    /**
     * Runs after super.setContentView so a subclass can pad the new content. Skipped entirely when
     * Utilities.ATLEAST_P is false.
     */
    /** Pads the content for the launcher's current insets. */
    protected fun setupInsets() {
        if (Utilities.ATLEAST_P) {
            onInsetsChanged(Launcher.getLauncher(context).dragLayer.insets)
        }
    }

    /**
     * Both overloads call onInsetsChanged right after the content is set, so anything it reads
     * must be ready before either is called.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        if (Utilities.ATLEAST_P) {
            onInsetsChanged(Launcher.getLauncher(context).dragLayer.insets)
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        if (Utilities.ATLEAST_P) {
            onInsetsChanged(Launcher.getLauncher(context).dragLayer.insets)
        }
    }
}
