/*
 * Shows a floating panel in the launcher's drag layer that fills the device-profile size and fades
 * in and out by changing its alpha. animateOut either fades the view to transparent and then
 * removes it from the drag layer, or removes it at once. The layout binding is made in
 * onFinishInflate and is used again in onDetachedFromWindow. On detach, the banner layout goes to
 * the alternate ad manager or the cached "install_app" native manager is closed, depending on a
 * config flag read at construction.
 */
package com.android.launcher3.scaning

import ads.AdManagerProvider
import ads.AppConfig
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import com.android.launcher3.FloatingPanelView
import com.android.launcher3.Insettable
import com.android.launcher3.InsettableFrameLayout
import com.android.launcher3.Launcher
import app.binding2.ScannerLayoutBinding

class ScannerView: FloatingPanelView, Insettable {
    var onCloseComplete: CloseCompleteListener?
        get() = null
        set(value) {}
    private var collapsed: Boolean = false
    private lateinit var binding: ScannerLayoutBinding
    var packageAdded: String? = null
    var iconDrawable: Drawable? = null
    var iconBitmap: Bitmap? = null
    var label: String? = null
    private var animator: Animator? = null
    /**
     * Read once at construction; 6000 is used when the config has no value.
     */
    private var showTimeMs = AppConfig.getInstance().getLongOrDefault("time_scanner_native_show", 6000)
    /**
     * Read once at construction and used in onDetachedFromWindow to choose which ad manager is
     * called.
     */
    private val collapsibleEnabled = AppConfig.getInstance().getBoolean("enable_scan_collapsible_banner")

    private var launcher: Launcher? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Kept nullable, and every use goes through a safe call, so with no launcher the view is
        // not removed and setInsets sizes it to 0×0.
        launcher = Launcher.getLauncher(context)
    }

    /**
     * A true alpha fades from 0 to 1, and false fades from 1 to 0. On Android, onAnimationEnd also
     * fires after a cancel, so the action runs then too. The second listener clears the field, so
     * animator only refers to a running animation.
     */
    private fun animateAlpha(alpha: Boolean, action: (Animator) -> Unit) {
        animator = ObjectAnimator.ofFloat(this, ALPHA, 
            *floatArrayOf(if (alpha) 0f else 1f, if (alpha) 1f else 0f))
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                action(animation)
            }
        })
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                animator = null
            }
        })
        animator?.start()
    }

    override fun animateOut(isExiting: Boolean) {
        if (isExiting) {
            // Fades out first, and only then marks the panel closed and detaches it.
            animateAlpha(false) { _ ->
                mIsOpen = false
                launcher?.dragLayer?.removeView(this@ScannerView)
                onCloseComplete
            }
        } else {
            // Non-exiting close skips the fade and detaches the view at once.
            mIsOpen = false
            launcher?.dragLayer?.removeView(this@ScannerView)
        }
    }

    override fun isFlagAllowed(flag: Int): Boolean {
        // Allows a flag only when it shares at least one bit with this mask.
        return flag and 0x800 != 0
    }

    override fun onInterceptTouch(ev: MotionEvent): Boolean {
        // Never intercepts, so touches are passed on to the child views.
        return false
    }

    override fun isDismissible(): Boolean {
        // While collapsed, dismissal follows the base panel's rule; otherwise the panel is always
        // dismissible.
        return if (collapsed) super.isDismissible() else true
    }

    override fun onFlagsChanged(flags: Int) {
    }

    interface CloseCompleteListener {
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (collapsibleEnabled) {
            // binding is lateinit, so this depends on onFinishInflate having run before the view
            // is detached.
            AdManagerProvider.getInstance().alternateAdManager.attach(binding.bannerLayout)
        } else {
            AdManagerProvider.getInstance().getCachedNativeManager("install_app").close()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binds to children already inflated into this view, so it must come after
        // super.onFinishInflate.
        binding = ScannerLayoutBinding.bind(this)
    }

    override fun setInsets(insets: Rect?) {
        // The cast throws unless the parent supplied MarginLayoutParams.
        val lp = layoutParams as ViewGroup.MarginLayoutParams
        val dp = launcher?.deviceProfile
        // Width and height come from the launcher's device profile, and fall back to 0 when there
        // is no launcher.
        lp.width = if (dp != null) {
            dp.widthPx
        } else {
            0
        }
        val dp2 = launcher?.deviceProfile
        lp.height = if (dp2 != null) {
            dp2.heightPx
        } else {
            0
        }
        lp.bottomMargin = 0
        lp.topMargin = 0
        lp.rightMargin = 0
        lp.leftMargin = 0
        // Only the bottom inset becomes padding. For example, a bottom inset of 48 px gives 48 px
        // of bottom padding and 0 on the other sides.
        setPadding(0, 0, 0, if (insets != null) {
            insets.bottom
        } else {
            0
        })
        layoutParams = lp
        // Passes the same insets on to Insettable children.
        InsettableFrameLayout.dispatchInsets(this, insets)
    }

    companion object
}
