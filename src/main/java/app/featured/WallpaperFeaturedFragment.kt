/*
 * Shows the wallpaper featured list through the shared list base class and turns taps into
 * navigation. The base class gets an activity-scoped WallpaperFeaturedViewModel and the screen
 * key. onItemClick picks a target by the tapped item's type: category rows and promo shortcuts
 * open CategoryDetailActivity with a title, and wallpapers open their detail screen by id. Any
 * other item type is ignored.
 */
package app.featured

import android.content.Intent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.filter.viewmodel.WallpaperFeaturedViewModel
import app.home.item.HomeItem
import app.home.item.IconTitleItem
import app.listing.BaseListFragment
import app.resources.ids.StringIds
import com.norravo.ralvetra.phase2.activity.CategoryDetailActivity
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity

/**
 * List screen for featured wallpapers, the first tab of the store's wallpaper page. A tap opens a
 * category listing or the wallpaper's detail screen.
 */
class WallpaperFeaturedFragment : BaseListFragment<HomeItem.WallpaperItem>() {
    // Activity-scoped like the theme and icon featured lists.
    override val viewModel: WallpaperFeaturedViewModel by activityViewModels {
        // Built with the application context because the view model lives as long as the activity
        // and must not keep the fragment's context.
        viewModelFactory { initializer { WallpaperFeaturedViewModel(requireContext().applicationContext) } }
    }

    override fun getScreen(): String = "wallpaper_featured"

    override fun onItemClick(item: HomeItem, view: View) {
        when (item) {
            is HomeItem.CategoryItem -> {
                // -1 and -2 are the "latest" and "featured" sections, as on the theme and icon pages.
                val title = when (item.category.id) {
                    -1 -> getString(StringIds.defaultCategoryTitle)
                    -2 -> getString(StringIds.promoTitle)
                    else -> item.category.getName()
                }
                // A category without its own id falls back to the row item's id. A null category
                // id also skips the -1 and -2 titles and uses the category name.
                CategoryDetailActivity.start(requireContext(), -10, item.category.id ?: item.id, title)
            }
            // A shortcut of the row above the sections opens its category, as on the theme page.
            is IconTitleItem.CategoryPromoItem ->
                CategoryDetailActivity.start(requireContext(), -10, item.category.id, item.title)
            is HomeItem.WallpaperItem -> startActivity(
                Intent(requireContext(), WallpaperDetailActivity::class.java)
                    .putExtra("extra_wallpaper_id", item.wallpaper.id)
            )
            else -> Unit
        }
    }
}
