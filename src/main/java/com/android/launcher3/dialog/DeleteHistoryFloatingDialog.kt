/*
 * Shows a glass-style confirmation dialog with confirm and cancel buttons as a full-screen view on
 * the launcher's drag layer. inflate3 builds it from its view binding, and onFinishInflate then
 * wires the buttons and styles the background. show() marks it open, refreshes the scrim blur,
 * attaches it and fades it in over 200 ms. When the scrim reports a blurred wallpaper, the bitmap
 * goes to the glass background and the button colors switch. Confirm, cancel and an outside tap
 * close it with a fade, after which it is detached and DialogCallback.onClosed fires.
 */
package com.android.launcher3.dialog

import android.animation.Animator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.android.launcher3.AbstractLauncherView
import com.android.launcher3.AnimationUtils2
import com.android.launcher3.InsettableFrameLayout
import com.android.launcher3.R
import com.android.launcher3.ScreenTarget
import com.android.launcher3.views.ScrimView
import databinding.DeleteHistoryFloatingDialogBinding
import utils.DimenUtils

class DeleteHistoryFloatingDialog @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, i: Int = 0
) : AbstractLauncherView(context, attrs, i), ScreenTarget {

    /**
     * Hooks default to no-ops, so callers override only what they need; on a button click,
     * onConfirm or onCancel runs before onClosed, which waits for the fade-out to end.
     */
    abstract class DialogCallback {
        open fun onClosed() {}  // after dismissed
        open fun onConfirm() {} // call right after confirm clicks
        open fun onCancel() {} // call right after cancel clicks
    }

    private val scrim: ScrimView
    /**
     * Set in onFinishInflate, so the blur listener, updateButtonColors and setInsets must not run
     * before inflation finishes.
     */
    private lateinit var binding: DeleteHistoryFloatingDialogBinding

    var onCloseComplete: DialogCallback? = null

    init {
        // The scrim sits at index 0 with a 0x0 size, hidden and at progress 0, so it draws nothing
        // and serves only as the blur source for the drag layer.
        scrim = ScrimView(context)
        scrim.setBlurView(launcher.dragLayer)
        scrim.visibility = GONE
        scrim.setProgress(0f)
        addView(scrim, 0, 0)
        scrim.addBlurListener(this::onWallpaperBlurred)
    }

    private fun onWallpaperBlurred(
        blurred: Bitmap?, blurredInactiveTab: Bitmap?
    ) {
        binding.glassBackground.setBlurWallpaper(blurred)
        updateButtonColors()
    }

    private fun onConfirmClick(view: View) {
        // Closing starts before the callback, so the callback runs while the dialog is still
        // fading out and isOpen is still true.
        close(true)
        onCloseComplete?.onConfirm()
    }


    private fun onCancelClick(view: View) {
        close(true)
        onCloseComplete?.onCancel()
    }

    private fun animateAlpha(
        show: Boolean, callback: (Animator) -> Unit = {}
    ) {
        // Show fades alpha from 0 to 1 and hide fades it from 1 to 0; the callback is attached
        // only to the end event.
        val animator = AnimationUtils2.ofFloat(
            this, ALPHA, if (show) 0f else 1f, if (show) 1f else 0f
        )

        animator.duration = 200

        animator.addListener(AnimatorEndListener(callback))
        animator.start()
    }

    /**
     * With a blurred wallpaper, both buttons get the dark background tint; without one, both get
     * the white tint, and the cancel text color switches to match.
     */
    private fun updateButtonColors() {
        val res: Int
        if (binding.glassBackground.getBlurWallpaper() != null) {
            binding.btnCancel.setTextColor(context.getColor(R.color.launcher_cancel))
            binding.btnConfirm.backgroundTintList =
                ColorStateList.valueOf(context.getColor(R.color.dialog_btn_dark_bg_color))
            res = R.color.dialog_btn_dark_bg_color
        } else {
            binding.btnCancel.setTextColor(context.getColor(R.color.launcher_cancel_dark))
            binding.btnConfirm.backgroundTintList =
                ColorStateList.valueOf(context.getColor(R.color.dialog_btn_white_bg_color))
            res = R.color.dialog_btn_white_bg_color
        }
        binding.btnCancel.backgroundTintList = ColorStateList.valueOf(context.getColor(res))
    }

    override fun closeView(animate: Boolean) {
        if (animate) {
            // During the fade, isOpen stays true; only the end callback clears it, detaches the
            // view and calls onClosed.
            animateAlpha(false) {
                isOpen = false
                launcher?.dragLayer?.removeView(this@DeleteHistoryFloatingDialog)
                onCloseComplete?.onClosed()
            }
        } else {
            isOpen = false
            launcher?.dragLayer?.removeView(this@DeleteHistoryFloatingDialog)
            onCloseComplete?.onClosed()
        }
    }

    override fun hasHideFlag(mask: Int) = (mask and 0x4000) != 0

    override fun onTransitionStateChanged(state: Int) {
    }

    /**
     * Adds the dialog to the drag layer and fades it in.
     */
    fun show() {
        isOpen = true
        // The blur is refreshed before the view is attached, and the view then fades in from alpha
        // 0.
        scrim.updateBlur()
        launcher?.dragLayer?.addView(
            this@DeleteHistoryFloatingDialog,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        animateAlpha(true)
    }

    /* Touch handling */
    override fun onOutsideTouch(ev: MotionEvent?): Boolean {
        // Only an ACTION_DOWN outside the dialog panel closes it and consumes the event; a down
        // inside the panel, or any other action, returns false.
        return if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (!launcher.dragLayer.isEventOverView(binding.dialog, ev)) {
                close(true)
                return true
            }
            return false
        } else {
            false
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = DeleteHistoryFloatingDialogBinding.bind(this)

        // The glass panel gets a 36 dp corner radius and a 1 dp edge.
        binding.glassBackground.setRadius(DimenUtils.dpToPx(36, context))
        binding.glassBackground.setEdgeWidth(DimenUtils.dpToPx(1, context))

        binding.btnConfirm.setOnClickListener { v -> onConfirmClick(v) }
        binding.btnCancel.setOnClickListener { v -> onCancelClick(v) }

        binding.glassBackground.setDefaultColor(
            resources.getColor(
                R.color.glass_dialog_solid_color, null
            )
        )
        // The dim filter is the light shadow color composited over the dark shadow color.
        binding.glassBackground.setDimColorFilter(
            androidx.core.graphics.ColorUtils.compositeColors(
                launcher.getColor(R.color.primary_color_shadow_light),
                launcher.getColor(R.color.primary_color_shadow_dark)
            )
        )

        // Sets the colors from whatever blur bitmap the background holds now; onWallpaperBlurred
        // applies them again once a blur arrives.
        updateButtonColors()
    }

    override fun setInsets(insets: Rect?) {
        // keep the dialog clear of the system insets
        binding.dialog.layoutParams = (binding.dialog.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The side margins are 40 dp plus the side inset, but the bottom margin is the inset
            // alone and the top margin is left as it is; null insets count as 0, so at 3x density
            // the left margin is 120 px.
            val margin = DimenUtils.dpToPx(40, context)
            leftMargin = margin + (insets?.left ?: 0)
            rightMargin = margin + (insets?.right ?: 0)
            bottomMargin = (insets?.bottom ?: 0)
        }
        InsettableFrameLayout.dispatchInsets(this, insets)
    }

    /**
     * Passes only the end event to the callback and ignores start, cancel and repeat.
     */
    class AnimatorEndListener(private val callback: (Animator) -> Unit) : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            callback(animation)
        }

        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    companion object {
        fun inflate3(layoutInflater: LayoutInflater): DeleteHistoryFloatingDialog {
            // Inflates with no parent, and the binding's root is this dialog, whose
            // onFinishInflate has already run; the caller still has to call show().
            return DeleteHistoryFloatingDialogBinding.inflate(layoutInflater, null, false).root
        }
    }
}
