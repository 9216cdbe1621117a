/*
 * Shows rows of preview bitmaps, one GridLayout per entry of PreviewUiState.defaultIcons. setState
 * replaces the whole state and redraws every row. onBindViewHolder compares the layout values
 * cached on the holder with the current state and rebuilds the grid's child views only when one of
 * them differs. The holder keeps those values itself, so they must be written before bindIcons
 * reads columnCount and iconSize from it.
 */
package app.launcher3

import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.icon2.IconModel

class IconGridAdapter : RecyclerView.Adapter<IconGridAdapter.GridIconHolder>() {
    
    /**
     * Read by every bind and count method; setState replaces it as a whole rather than changing it
     * in place.
     */
    private var state: PreviewUiState = PreviewUiState()
    
    init {
        setHasStableIds(true)
    }
    
    fun setState(value: PreviewUiState) {
        state = value
        // The whole state is swapped with no diff, so every row is treated as changed.
        notifyDataSetChanged()
    }
    
    // Number of icons in the row at the given position, or 0 when out of range.
    private fun iconCountAt(position: Int): Int =
        if (position >= 0 && position < state.defaultIcons.size) (state.defaultIcons[position] as List<*>).size else 0
    
    override fun getItemCount(): Int = state.defaultIcons.size
    
    /**
     * The id is just the position, so different contents at the same row index share an id.
     */
    override fun getItemId(position: Int): Long = position.toLong()
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridIconHolder {
        val context = parent.context
        val grid = GridLayout(context)
        grid.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return GridIconHolder(grid)
    }
    
    override fun onBindViewHolder(holder: GridIconHolder, position: Int) {
        val itemSize = state.itemSize
        val rowCount = state.rowCount
        val colCount = state.colCount
        val iconModel = state.iconModel
        val iconSize = state.iconSize
        
        // The size of the raw row list, including entries that are not Bitmaps, forms part of the
        // rebind check.
        val iconCount = iconCountAt(position)
        
        // Example: binding row 3 again with an unchanged state leaves all six values equal, so no
        // views are recreated; changing colCount from 4 to 5 forces a rebuild.
        val shouldBind = holder.iconSize != itemSize ||
            holder.variant != rowCount ||
            holder.columnCount != colCount ||
            holder.pack != iconModel ||
            holder.itemIndex != position ||
            holder.iconCount != iconCount
            
        if (shouldBind) {
            // These must be set before bindIcons, which reads columnCount and iconSize from the
            // holder rather than from its arguments.
            holder.iconSize = itemSize
            holder.variant = rowCount
            holder.columnCount = colCount
            holder.pack = iconModel
            holder.itemIndex = position
            holder.iconCount = iconCount
            // filterIsInstance drops any entry that is not a Bitmap. useDefault is true only when
            // the state has no iconModel.
            holder.bindIcons((state.defaultIcons[position] as List<*>).filterIsInstance<Bitmap>(), iconSize, iconModel == null)
        }
    }
    
    class GridIconHolder(
        private val gridLayout: GridLayout,
        var iconSize: Int = 0,
        var variant: Int = 0,
        var columnCount: Int = 0,
        var pack: IconModel? = null,
        var itemIndex: Int = -1,
        var iconCount: Int = 0
    ) : RecyclerView.ViewHolder(gridLayout) {
        
        fun bindIcons(iconBitmaps: List<Bitmap>, size: Int, useDefault: Boolean) {
            // Recycled holders still hold the previous row's cells, so those are cleared first.
            gridLayout.removeAllViews()
            gridLayout.columnCount = columnCount
            
            // The cast holds because onCreateViewHolder gives the grid RecyclerView.LayoutParams,
            // which extends MarginLayoutParams.
            val lp = gridLayout.layoutParams as ViewGroup.MarginLayoutParams
            lp.apply {
                // The margins use the size argument (state.iconSize), while each cell below uses
                // the holder's iconSize (state.itemSize).
                marginStart = size
                marginEnd = size
            }
            gridLayout.layoutParams = lp
            
            iconBitmaps.forEach { bitmap ->
                val iconView = DefaultIconView(itemView.context, null).apply {
                    setDefaultIcon(bitmap)
                    setDefault(useDefault)
                    invalidate()
                }
                // Each cell is an iconSize by iconSize square, placed in add order across
                // columnCount columns.
                gridLayout.addView(iconView, LinearLayout.LayoutParams(iconSize, iconSize))
            }
        }
    }
}
