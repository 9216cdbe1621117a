/*
 * Lets the user pick a color from fixed swatches, white, black or a dialog, and shows it on a
 * preview. onFinishInflate binds the inflated children, paints the preview with the current value
 * and routes every click to onClick. Each choice goes through the value setter, which stores the
 * color, notifies onChange and repaints the preview's fill and stroke.
 */
package com.norravo.ralvetra.view.colorpicker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import app.resources.ids.ColorRes
import app.prefs.DimenRes
import app.resources.ids.ViewIds
import app.ui.binding2.ColorPaletteBinding
import ui.banner.getDimensionPixel
import picker.ColorPickerDialog

class ColorPickerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(
    context, attrs, defStyleAttr, defStyleRes
), View.OnClickListener {

    var onChange: ((Int) -> Unit)? = null

    /**
     * The initial default is assigned without the setter, so onChange is not fired and the preview
     * is painted only later, in onFinishInflate.
     */
    var value: Int = context.getColor(ColorRes.colorPickerDefault)
        set(color) {
            field = color
            // The field is stored first, so a listener that reads value sees the new color, and
            // the listener runs before the preview repaint.
            onChange?.invoke(color)
            applyColor(color)
        }

    private val strokeWidth = getDimensionPixel(DimenRes.colorPickerStrokeWidth)
    private val strokeColor = context.getColor(ColorRes.colorPickerStroke)

    private var binding: ColorPaletteBinding? = null

    /**
     * Does nothing before the binding exists or when the preview background is not a
     * GradientDrawable.
     */
    private fun applyColor(color: Int) {
        val bgDrawable = binding?.preview?.background

        (bgDrawable as? GradientDrawable)?.apply {
            setColor(color)
            // The stroke is strokeColor laid over the fill with compositeColors, so a translucent
            // stroke color blends toward the chosen color.
            setStroke(
                strokeWidth,
                ColorUtils.compositeColors(strokeColor, color)
            )
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The binding must exist before applyColor, or the first repaint would find no preview.
        binding = ColorPaletteBinding.bind(this)
        applyColor(value)
        binding?.preview?.setOnClickListener(this)
        binding?.swatch1?.setOnClickListener(this)
        binding?.swatch3?.setOnClickListener(this)
        binding?.swatch4?.setOnClickListener(this)
        binding?.swatch5?.setOnClickListener(this)
        binding?.swatch6?.setOnClickListener(this)
        binding?.swatch7?.setOnClickListener(this)
        binding?.swatch8?.setOnClickListener(this)
        binding?.swatch9?.setOnClickListener(this)
        binding?.swatch10?.setOnClickListener(this)
        binding?.swatch2?.setOnClickListener(this)
        binding?.swatch12?.setOnClickListener(this)
        binding?.swatch11?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // These two swatches set fixed white and black rather than reading their tint.
            ViewIds.swatch12 -> {
                value = Color.WHITE
            }
            ViewIds.swatch11 -> {
                value = Color.BLACK
            }
            ViewIds.preview -> {
                val context = context
                // The dialog needs an activity's fragment manager, so in any other context a
                // preview tap does nothing.
                if (context !is AppCompatActivity) return
                val dialog = ColorPickerDialog()
                dialog.setOnColorChangedListener { color ->
                    value = color
                }
                // The dialog opens on the current color, and its changes come back through the
                // value setter.
                dialog.color = value
                dialog.setShowAlpha(false)
                dialog.show((context).supportFragmentManager, "colorPickerDialog")
            }
            ViewIds.swatch1, ViewIds.swatch3, ViewIds.swatch4, ViewIds.swatch5,
            ViewIds.swatch6, ViewIds.swatch7, ViewIds.swatch8, ViewIds.swatch9,
            ViewIds.swatch10, ViewIds.swatch2,
            -> {
                // swatches carry their color as background tint
                value = v!!.backgroundTintList!!.defaultColor
            }
        }
    }


}
