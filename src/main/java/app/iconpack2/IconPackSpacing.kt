/*
 * Supplies one empty view as the grid's footer, so the last row never ends at the bottom edge of
 * the list.
 */
package app.iconpack2

import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

/** Footer of the remote icon pack grid: blank space below the last row, always shown. */
class IconPackSpacing : LoadStateAdapter<IconPackSpacing.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Returning true for every state keeps the footer item present even when nothing is loading,
     * so the gap never disappears.
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): Holder {
        val view = View(parent.context)
        // Converts 80 dp to pixels: at density 2.75 that is 220 px, and toInt drops any fraction.
        val height = (parent.resources.displayMetrics.density * 80).toInt()
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {}
}
