/*
 * Dialog that keeps the chosen colour in color, keeps it in step between a colour wheel and a hex
 * field, and reports it to a listener on OK. onCreateView reads color and showAlpha once to fill
 * the wheel and the field, so set them before the dialog creates its view; a later change to color
 * does not reach the views already shown. Moving the wheel updates both color and the field, and
 * OK parses the field again, so typed text takes priority.
 */
package picker

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding2.ColorPickerDialogBinding

/**
 * Picks any colour: a colour wheel with a lightness slider and a hex field. OK hands the colour to
 * the listener (the hex field wins when it holds a valid colour), Cancel leaves it unchanged.
 */
class ColorPickerDialog : DialogFragment() {

    var color: Int = Color.WHITE
    private var showAlpha = true
    private var onColorChanged: ((Int) -> Unit)? = null

    fun setShowAlpha(show: Boolean) {
        showAlpha = show
    }

    fun setOnColorChangedListener(listener: (Int) -> Unit) {
        onColorChanged = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ColorPickerDialogBinding.inflate(inflater, container, false)
        binding.colorPicker.setLightnessSlider(binding.lightnessSlider)
        binding.colorPicker.setColor(color, false)
        binding.hexInput.setText(toHex(color))
        binding.colorPicker.addOnColorChangedListener { picked ->
            color = picked
            binding.hexInput.setText(toHex(picked))
        }
        binding.cancelText.setOnClickListener { dismiss() }
        binding.okText.setOnClickListener {
            // When the field holds no valid colour, the last wheel colour stays in color and is
            // still reported.
            parseHex(binding.hexInput.text.toString())?.let { color = it }
            onColorChanged?.invoke(color)
            dismiss()
        }
        return binding.root
    }

    /** #RRGGBB, or #AARRGGBB when the alpha is shown. */
    private fun toHex(value: Int): String =
        if (showAlpha) String.format("#%08X", value) else String.format("#%06X", value and 0xFFFFFF)

    /** The colour the field names, opaque unless the alpha is shown; null when it names none. */
    private fun parseHex(text: String): Int? {
        val parsed = try {
            // A missing # is added first, so only # plus 6 or 8 hex digits parses. Anything else
            // throws IllegalArgumentException, and bad digits are caught too because
            // NumberFormatException is a subclass of it.
            Color.parseColor(if (text.startsWith("#")) text else "#$text")
        } catch (e: IllegalArgumentException) {
            return null
        }
        // With the alpha hidden, 0x80FF0000 is shown as #FF0000, and OK returns 0xFFFF0000. With
        // the alpha shown, a typed #80FF0000 keeps its alpha.
        return if (showAlpha) parsed else parsed or (0xFF shl 24)
    }
}
