package app.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.R as MaterialR
import config.EdgeToEdgeFlags
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base [BottomSheetDialogFragment] that pads its content against the window insets and sizes it
 * to a fraction of the screen height.
 */
abstract class InsetsBottomSheetFragment : BottomSheetDialogFragment() {

    /** Fraction of the screen height the sheet is sized to. */
    open val heightRatio: Float = 0.95f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a dialog or that container, no listener is set and the sheet keeps its padding
        // and size.
        dialog?.findViewById<View>(MaterialR.id.container)?.let { container ->
            ViewCompat.setOnApplyWindowInsetsListener(container) { v, insets ->
                applyInsets(insets)
                // The insets are returned as received, not consumed.
                insets
            }
        }
    }

    /**
     * Pads the sheet against the given insets and, when [heightRatio] lies in 0..1, sizes it to
     * that fraction of the screen height.
     */
    open fun applyInsets(insets: WindowInsetsCompat) {
        // Insets can arrive before the view exists or after it is gone, and then nothing changes.
        val sheet = view ?: return
        val bottomPadding =
            insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()).let { systemBars ->
                sheet.setPadding(systemBars.left, sheet.paddingTop, systemBars.right, systemBars.bottom)
                systemBars.top
            }
        val ratio = heightRatio
        // Ratios outside 0..1, including NaN, leave the height unchanged while the padding still
        // applies.
        if (ratio in 0f..1f) {
            context?.let { ctx ->
                val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
                val screenHeight = ctx.resources.displayMetrics.heightPixels
                val keyboardHeight = screenHeight - bottomPadding
                val effectiveHeight =
                    if (EdgeToEdgeFlags.EDGE_TO_EDGE_FLAGS_ENABLED) screenHeight - bottomPadding else if (ime.top != 0) screenHeight else keyboardHeight
                sheet.layoutParams =
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (effectiveHeight * heightRatio).toInt(),
                    )
            }
        }
        // Once laid out, hand the sheet's measured height to its behavior.
        sheet.post { adjustPeekHeight(sheet) }
    }

    private fun adjustPeekHeight(container: View) {
        // The sheet's parent must sit in a CoordinatorLayout with a BottomSheetBehavior, or these
        // casts throw.
        val parent = container.parent as View
        val behavior = (parent.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>
        behavior.setPeekHeight(container.measuredHeight)
    }
}
