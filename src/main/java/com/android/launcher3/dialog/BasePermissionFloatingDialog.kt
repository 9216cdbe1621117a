/*
 * Puts a floating permission prompt over the launcher's drag layer: a blurring scrim behind a card
 * with an icon, title, body and up to two buttons. inflate2 creates the view, and onFinishInflate
 * binds the child views and wires the button clicks. The caller fills the card with
 * setDialogContent, then calls show to attach it and fade it in. handleClose fades the dialog out
 * or not, detaches it and reports onDismissed. The scrim's blur callback and onFinishInflate both
 * call updateBackgroundTint, so the later button's tint follows whether a blurred wallpaper is
 * set.
 */
package com.android.launcher3.dialog

import android.animation.Animator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import com.android.launcher3.AbstractLauncherView
import com.android.launcher3.AnimationUtils2
import com.android.launcher3.InsettableFrameLayout
import com.android.launcher3.R
import com.android.launcher3.ScreenTarget
import com.android.launcher3.views.ScrimView
import databinding.DialogBinding
import floating.FloatingSurface
import util.DimenUtils

/**
 * Permission dialog that shows icon, title, body text, and action buttons.
 * Provides background blur, hit-testing, and show/hide logic.
 */
class BasePermissionFloatingDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : AbstractLauncherView(context, attrs, defStyleAttr), ScreenTarget, FloatingSurface {

    /**
     * Assigned in onFinishInflate. The blur callback, the content setters and setInsets all read
     * it, so none of them may run before inflation finishes.
     */
    private lateinit var binding: DialogBinding

    var onActionComplete: ActionCallbacks? = null

    /**
     * Built at construction, before the inflated children exist, so that init can insert it at
     * index 0. It blurs the drag layer and starts hidden with zero progress.
     */
    private val scrim: ScrimView = ScrimView(context).apply {
        setBlurView(this@BasePermissionFloatingDialog.getLauncher().getDragLayer())
        setVisibility(GONE)
        setProgress(0f)
    }

    init {
        addView(scrim, 0, 0)
        // Each blur bitmap goes to the wallpaper view, and the tint is recomputed because it
        // depends on whether a blur is present.
        scrim.setBlurCallback { blurBitmap, _ ->
            binding.wallpaper.blurWallpaper = blurBitmap
            updateBackgroundTint()
        }
    }

    /**
     * With animate, the three cleanup steps wait until the 200 ms fade-out ends, so the dialog
     * stays attached while it fades. Without animate they run at once. On both paths onDismissed
     * fires last, after removal.
     */
    override fun handleClose(animate: Boolean) {
        if (animate) {
            animateVisibility(false) {
                isOpen = false
                launcher?.getDragLayer()?.removeView(this@BasePermissionFloatingDialog)
                onActionComplete?.onDismissed()
            }
        } else {
            isOpen = false
            launcher?.getDragLayer()?.removeView(this@BasePermissionFloatingDialog)
            onActionComplete?.onDismissed()
        }
    }

    override fun onActionCommand(direction: Int) {}

    /**
     * True whenever bit 0x8000 is set. For example, 0x8001 gives true and 0x0001 gives false.
     */
    override fun isOfType(flags: Int): Boolean = ((flags and 0x8000) != 0)

    /**
     * Sets the dialog content. Each parameter is optional; pass null to leave unchanged.
     *
     * @param iconRes optional icon drawable resource
     * @param title optional title text
     * @param body optional body text
     * @param allowText optional allow button text
     * @param laterText optional later button text
     */
    fun setDialogContent(
        iconRes: Int?,
        title: String?,
        body: String?,
        allowText: String?,
        laterText: String?,
        showLaterButton: Boolean,
        showAllowButton: Boolean
    ) {
        // A null argument skips its setter and keeps the current icon or text. Both visibility
        // flags are applied on every call.
        iconRes?.let { binding.icon.setImageResource(it) }
        title?.let { binding.title.setText(it) }
        body?.let { binding.body.setText(it) }
        allowText?.let { binding.allowButton.setText(it) }
        laterText?.let { binding.laterButton.setText(it) }
        binding.laterButton.setVisibility(if (showLaterButton) VISIBLE else GONE)
        binding.allowButton.setVisibility(if (showAllowButton) VISIBLE else GONE)
    }

    /**
     * Sets the dialog content, leaving the later button text unchanged.
     *
     * @param iconRes optional icon drawable resource
     * @param title optional title text
     * @param body optional body text
     * @param allowText optional allow button text
     */
    fun setDialogContentWithoutIcon(
        iconRes: Int?,
        title: String?,
        body: String?,
        allowText: String?,
        showLaterButton: Boolean,
        showAllowButton: Boolean
    ) {
        // iconRes is still forwarded and set when it is non-null.
        setDialogContent(iconRes, title, body, allowText, null, showLaterButton, showAllowButton)
    }

    /**
     * isOpen is set before attaching. The view is added with -1 (MATCH_PARENT) for width and
     * height, then alpha fades from 0 to 1.
     */
    fun show() {
        prepareShow()
        isOpen = true
        scrim.prepareBlur()
        launcher?.getDragLayer()?.addView(this, -1, -1)
        animateVisibility(visible = true)
    }

    /**
     * Only an ACTION_DOWN outside the card is consumed: it starts an animated close and returns
     * true. A null event, any other action, or a touch on the card returns false.
     */
    override fun onInterceptTouch(ev: MotionEvent?): Boolean {
        if (ev?.action != MotionEvent.ACTION_DOWN || getLauncher().getDragLayer()
                .isEventOverView(binding.dialog, ev)
        ) return false
        close(true)
        return true
    }

    override fun getScreen(): String {
        // A String tag becomes the prefix, so tag "storage" gives "storage_dialog". A missing or
        // non-String tag gives "base_permission_dialog".
        val suffix = tag as? String ?: "base_permission"
        return "${suffix}_dialog"
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = DialogBinding.bind(this)

        // 24+12 = 36 dp, converted to pixels for the current density.
        binding.wallpaper.radius = DimenUtils.dpToPx(24+12,context)
        binding.wallpaper.edgeWidth = DimenUtils.dpToPx(1,context)

        binding.wallpaper.defaultColor = resources.getColor(
            R.color.material_dynamic_neutral90,
            null
        )
        // Composites the first colour over the second to make a single filter colour.
        binding.wallpaper.dimColorFilter = ColorUtils.compositeColors(
            getLauncher().getColor(R.color.pixel_blur_wallpaper_color_filter),
            getLauncher().getColor(R.color.pixel_blur_wallpaper_color_filter_darken)
        )

        // Both buttons start hidden, and the flags in setDialogContent decide which ones appear.
        binding.laterButton.setVisibility(GONE)
        binding.allowButton.setVisibility(GONE)
        // Each click closes first, then notifies the callback, then logs. With an animated close,
        // handleClose's onDismissed arrives after the fade, so it comes after onLater or
        // onAllowed.
        binding.laterButton.setOnClickListener {
            close(true)
            onActionComplete?.onLater()
            logEvent("click", "later")
        }
        binding.allowButton.setOnClickListener {
            close(true)
            onActionComplete?.onAllowed()
            logEvent("click", "allow")
        }

        // Sets the tint for whatever blur state exists before any blur callback arrives.
        updateBackgroundTint()
    }

    /**
     * Animates the dialog visibility.
     */
    private fun animateVisibility(
        visible: Boolean,
        callback: (Animator) -> Unit = {}
    ) {
        // Alpha always starts from a fixed value: 0 to 1 when showing, 1 to 0 when hiding. A hide
        // that interrupts a show therefore jumps to full opacity first.
        val animator = AnimationUtils2.ofFloat(
            this,
            ALPHA,
            if (visible) 0f else 1f,
            if (visible) 1f else 0f
        )
        animator.setDuration(200)
        // The callback runs only when the animation ends, which is what delays handleClose's
        // cleanup until the fade finishes.
        animator.addListener(AnimationEndListener(callback))
        animator.start()
    }

    /**
     * The card gets 40 dp side margins plus the matching side insets, and a bottom margin equal to
     * the bottom inset alone. A null Rect counts as zero. At density 3 with insets left 0 and
     * right 48, the margins are 120 and 168 px.
     */
    override fun setInsets(insects: Rect?) {
        val dialog: View = binding.dialog
        val mlp = dialog.getLayoutParams() as ViewGroup.MarginLayoutParams
        val margin = DimenUtils.dpToPx(40,context)
        mlp.leftMargin = margin + (insects?.left ?: 0)
        mlp.rightMargin = margin + (insects?.right ?: 0)
        mlp.bottomMargin = insects?.bottom ?: 0
        dialog.setLayoutParams(mlp)
        // The same insets are then passed to applyInsets for this view.
        InsettableFrameLayout.applyInsets(this, insects)
    }

    /**
     * When a blur bitmap is present, the later button gets neutral_variant30. Otherwise it gets
     * neutral_variant90.
     */
    private fun updateBackgroundTint() {
        if (binding.wallpaper.blurWallpaper != null) {
            binding.laterButton
                .also { it.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.material_dynamic_neutral_variant30))) }
        } else {
            binding.laterButton
                .also { it.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.material_dynamic_neutral_variant90))) }
        }
    }

    companion object {
        /**
         * Inflates with no parent and attachToRoot false, so the dialog stays detached until show
         * adds it. The binding's root is already this class, so no cast is needed.
         */
        fun inflate2(inflater: LayoutInflater): BasePermissionFloatingDialog {
            return DialogBinding.inflate(inflater, null, false).root
        }
    }

    // ------------------------------------------------------------------
    // Callbacks
    // ------------------------------------------------------------------

    /**
     * Callbacks for the dialog's actions.
     */
    abstract class ActionCallbacks {
        /**
         * Every hook defaults to a no-op, so subclasses override only the events they need.
         */
        open fun onAllowed() {}
        open fun onLater() {}
        /**
         * Called by handleClose on both the animated and the immediate path.
         */
        open fun onDismissed() {}
    }
}
