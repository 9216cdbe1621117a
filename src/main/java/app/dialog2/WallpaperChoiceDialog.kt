/*
 * Collects options as text, colour and action, then renders them as vertical rows of TextViews
 * once the view exists. addOption and clearOptions only change the list, and build re-renders it.
 * onCreateView calls build itself, so options added before the dialog is shown appear without an
 * explicit call.
 */
package app.dialog2

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * Asks how an icon pack is applied (with its wallpaper or icons only). Each option is one
 * coloured row; a click runs its action and closes the dialog.
 */
class WallpaperChoiceDialog : DialogFragment() {

    private class Option(val text: String, val color: Int, val action: () -> Unit)

    private val options = mutableListOf<Option>()
    /**
     * Non-null only between onCreateView and onDestroyView; build returns early while it is null.
     */
    private var content: LinearLayout? = null

    fun clearOptions() {
        options.clear()
    }

    fun addOption(text: String, color: Int, action: () -> Unit) {
        options.add(Option(text, color, action))
    }

    /** Lays out the options; before the view exists, onCreateView does it. */
    fun build() {
        val layout = content ?: return
        // Clearing first lets build run again after the options change without duplicating rows.
        layout.removeAllViews()
        // Converts 16 dp to pixels; at a density of 2.75 that is 44 px of padding on every side.
        val pad = (16 * layout.resources.displayMetrics.density).toInt()
        options.forEach { option ->
            layout.addView(TextView(layout.context).apply {
                text = option.text
                setTextColor(option.color)
                gravity = Gravity.CENTER
                setPadding(pad, pad, pad, pad)
                setOnClickListener {
                    // The option's action runs first, and then the dialog closes; every option
                    // behaves this way.
                    option.action()
                    dismiss()
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Options are plain fields and are not restored, so a recreated instance closes itself.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        content = layout
        build()
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        content = null
    }
}
