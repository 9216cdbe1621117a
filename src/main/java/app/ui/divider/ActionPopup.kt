/*
 * Builds a fresh vertical list of rows on every show call and drops it below the anchor; focus,
 * outside-touch and background are set once in init. Each row uses one colour for both its title
 * and its end icon.
 */
package app.ui.divider

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * Small menu shown next to an anchor view: one row per item, its icon and title tinted with the
 * item's colour; a tap runs the item's action.
 */
class ActionPopup(private val context: Context) : PopupWindow(context) {

    /**
     * icon and color are resource ids: color is resolved with getColor, icon becomes the end
     * compound drawable, and an icon of 0 leaves the row without one.
     */
    class Item(val title: String, val icon: Int, val color: Int, val onClick: () -> Unit)

    init {
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    fun show(anchor: View, gravity: Int, items: List<Item>) {
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
        contentView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            items.forEach { item ->
                addView(TextView(context).apply {
                    val color = context.getColor(item.color)
                    text = item.title
                    setTextColor(color)
                    setPadding(pad, pad, pad, pad)
                    compoundDrawablePadding = pad
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, item.icon, 0)
                    // Index 2 of the relative compound drawables is the end slot; it is null when
                    // icon is 0, hence the safe call.
                    compoundDrawablesRelative[2]?.setTint(color)
                    setOnClickListener { item.onClick() }
                }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Only the horizontal bits of gravity reach showAsDropDown: Gravity.BOTTOM or Gravity.END
        // becomes END.
        showAsDropDown(anchor, 0, 0, gravity and Gravity.HORIZONTAL_GRAVITY_MASK)
    }
}
