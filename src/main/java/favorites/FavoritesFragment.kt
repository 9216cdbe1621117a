/*
 * Shows a grid of wallpapers from a MyWallpaperViewModel built for the collection type that the
 * fragment arguments pick, with rows made by WallpaperItemFactory. This fragment is the holders'
 * click listener, so a tapped wallpaper's id comes back here and opens the detail screen with that
 * id.
 */
package favorites

import android.content.Intent
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.items.HomeItem
import app.ralvetra.list2.BaseGridFragment
import app.ralvetra.list2.BaseListAdapter
import app.wallpaper.holder.WallpaperItemHolder
import app.wallpaper.preview.MyWallpaperViewModel
import app.wallpaper.ui.WallpaperItemFactory
import app.wallpaper2.WallpaperApi
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity

/**
 * Grid of the user's wallpapers for one CollectionType, MINE (index 0) or FAVORITE, chosen by the
 * "index" value in the bundle; the pages of MyWallpaperNewActivity.
 */
class FavoritesFragment : BaseGridFragment<CollectionType, HomeItem, WallpaperItemHolder>(),
    WallpaperItemHolder.OnWallpaperClickListener {

    /**
     * The factory runs on the first access to viewModel, so the arguments must be set by then; the
     * collection type then stays fixed for the view model's lifetime.
     */
    override val viewModel: MyWallpaperViewModel by viewModels {
        viewModelFactory {
            initializer {
                MyWallpaperViewModel(
                    appContext = requireContext().applicationContext,
                    wallpaperApi = WallpaperApi.create(),
                    newType = collectionType
                )
            }
        }
    }

    /**
     * Missing arguments, or index 0, give MINE; any other index, such as 1 or 5, gives FAVORITE.
     */
    private val collectionType: CollectionType
        get() = if (arguments?.getInt("index") ?: 0 == 0) CollectionType.MINE else CollectionType.FAVORITE

    /**
     * Index 1 gives my_wallpaper_frag_1; with no arguments the template prints null.
     */
    override fun getScreen(): String = "my_wallpaper_frag_${arguments?.getInt("index")}"

    // Wallpapers take one column each; every other row spans the grid.
    override fun getSpanSize(position: Int): Int = if (position == 0) 1 else spanCount

    override fun createAdapter(): BaseListAdapter =
        WallpaperItemFactory(false, true, viewLifecycleOwner, this)

    override fun onWallpaperSelected(id: Int) {
        startActivity(Intent(requireContext(), WallpaperDetailActivity::class.java).apply {
            putExtra("extra_wallpaper_id", id)
        })
    }
}
