/*
 * Binds one page of the wallpaper pager: it loads the image and decides from the price and the
 * premium flag whether the price row shows. The adapter can read wallpaperId to find the page of a
 * given wallpaper and call refreshSelection on it.
 */
package app.wallpaper.holder

import android.view.View
import androidx.core.view.isVisible
import app.items.HomeItem
import app.ralvetra.list2.BaseItemHolder
import app.resources.ids.DrawableIds
import app.ui.binding2.IconRowBinding
import com.bumptech.glide.Glide
import com.norravo.ralvetra.base.model.BaseItem

/** Pages of the wallpaper detail pager (SelectableAdapter). */
abstract class SelectableHolder(view: View) : BaseItemHolder(view) {

    /** One wallpaper page: the wallpaper, and its price until the wallpaper is owned. */
    class Item(private val binding: IconRowBinding) : SelectableHolder(binding.root) {
        /** Id of the wallpaper bound last; null before the first bind. */
        var wallpaperId: Int? = null
            /**
             * Set only by bind, so it always names the wallpaper the page shows now.
             */
            private set

        override fun bind(item: BaseItem) {
            val wallpaperItem = item as? HomeItem.WallpaperItem2 ?: return
            val wallpaper = wallpaperItem.wallpaper
            wallpaperId = wallpaper.id
            // The full url is preferred; the thumb is used only when url is null.
            Glide.with(binding.startIcon).load(wallpaper.url ?: wallpaper.thumb)
                .placeholder(DrawableIds.thumbPlaceholder).into(binding.startIcon)
            // Free wallpapers and premium users show no price; the adapter marks owned pages.
            binding.titleText.text = wallpaper.notNullPrice.toString()
            // Price 0 hides the row; price 30 for a non-premium user shows "30"; any price for a
            // premium user hides it.
            binding.rowLayout.isVisible = wallpaper.notNullPrice > 0 && !wallpaperItem.isPremium
        }

        /** Marks this page's wallpaper as owned: its price is hidden. */
        fun refreshSelection() {
            // Only hides the row: the next bind works it out again from price and premium.
            binding.rowLayout.isVisible = false
        }
    }
}
