/*
 * Shows a dialog with three click targets in an inflated layout. One runs positiveAction and one
 * runs negativeAction, and each of those then always dismisses the dialog. The third awaits the
 * suspend positiveValidator and dismisses only when it returns true. Callers assign the public
 * positiveValidator and positiveAction before the dialog appears, onStart sizes and dims the
 * window, and onDismiss resets every callback to its default.
 */
package app.dialog2

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.resources.ids.DimenRes
import app.resources.ids.LayoutIds
import app.ui.binding2.GalleryItemBinding
import kotlinx.coroutines.launch

class TwoButtonDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateView; onViewCreated depends on that call having already run.
     */
    private lateinit var binding: GalleryItemBinding
    /**
     * Run from the dateView click inside lifecycleScope; a false result keeps the dialog open.
     */
    var positiveValidator: suspend () -> Boolean = { true }
    var positiveAction: () -> Unit = {}
    private var negativeAction: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // A dialog restored from saved state is dismissed right away
            try {
                // Any exception thrown while dismissing is ignored, so onCreate still completes.
                dismissAllowingStateLoss()
            } catch (ex: Exception) {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = GalleryItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The width is the smaller of the configured percentage of the screen width and the
        // maximum dimension, computed the same way as in InputDialogFragment.onStart.
        val context = context ?: return

        // Max Width of Dialog
        dialog?.window?.let { window ->
            window.attributes?.let { lp ->
                lp.width = Math.min(
                    context.resources.displayMetrics.widthPixels *
                        context.resources.getInteger(LayoutIds.dialogWidthPercent) / 100,
                    context.resources.getDimensionPixelSize(DimenRes.dialogMaxWidth),
                )

                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = lp
            }
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setDimAmount(0.5f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // durationView, titleView and dateView are the positive, negative and validated submit
        // targets, in that order.
        binding.durationView.setOnClickListener { onPositiveClicked(it) }
        binding.titleView.setOnClickListener { onNegativeClicked(it) }
        binding.dateView.setOnClickListener { onSubmitClicked(it) }
    }

    private fun onPositiveClicked(view: View) {
        positiveAction()
        dismiss()
    }

    private fun onNegativeClicked(view: View) {
        negativeAction()
        dismiss()
    }

    private fun onSubmitClicked(view: View) {
        // The validator may suspend, and launching it in lifecycleScope ties it to the fragment's
        // lifecycle.
        lifecycleScope.launch {
            if (positiveValidator()) {
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // After the reset, a reused instance runs no-ops and closes on submit unless the caller
        // assigns new callbacks.
        positiveValidator = { true }
        positiveAction = {}
        negativeAction = {}
    }
}
