/*
 * Shows wallpaper packs in a grid whose items, cell spacing and banner visibility are each driven
 * by a flow from the view model, collected in the lifecycle scope. Tapping a cell opens the detail
 * screen, the title opens the favourites collection, and the empty-state title reloads the list. A
 * result from pickerLauncher that carries a URI is passed back to this activity's caller, and the
 * activity then finishes. The binding must be inflated in onCreate before anything that reads it,
 * including the lazy progress indicator and onDestroy.
 */
package com.norravo.ralvetra.wallpaper_pack.view.activity

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.GridLayoutManager
import app.grid.GridSpacingItemDecoration
import app.iconpack.LoadingIndicator
import app.items.HomeItem
import app.locale.LocaleActivity
import screen.ScreenAware
import app.state2.getGridColumnCount
import app.state2.refreshVisibleItems
import app.ui.binding2.ListScreenBinding
import app.wallpaper.holder.WallpaperItemHolder
import app.wallpaper.preview.WallpaperListViewModel
import app.wallpaper.ui.WallpaperItemFactory
import ads.AdManagerProvider
import ads.AppConfig
import remote.RemoteClient
import ui.banner.setupBannerList
import com.norravo.ralvetra.base.model.CollectionType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class WallpaperListActivity : LocaleActivity(), ScreenAware,
    WallpaperItemHolder.OnWallpaperClickListener {
    override val context get() = this
    override val screen: String = "wallpaper_packs"

    /**
     * The value sent under the id extra is the adapter position of the tapped cell.
     */
    override fun onWallpaperSelected(position: Int) {
        val intent = Intent(this, WallpaperDetailActivity::class.java).apply {
            putExtra("extra_wallpaper_id", position)
        }
        startActivity(intent)
    }


    private lateinit var binding: ListScreenBinding
    private var itemDecoration: GridSpacingItemDecoration? = null

    /**
     * The factory passes the application context, which outlives this activity, so the view model
     * holds no reference to the screen.
     */
    private val viewModel: WallpaperListViewModel by viewModels{
        viewModelFactory {
            initializer {
                WallpaperListViewModel(this@WallpaperListActivity.applicationContext)
            }
        }
    }

    private val wallpaperAdapter = WallpaperItemFactory(false, false, this, this)

    /**
     * Registering in a field initializer happens before the activity reaches STARTED, which the
     * Activity Result API requires.
     */
    val pickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onPickResult
        )

    /**
     * Lazy because binding is lateinit and assigned only in onCreate; creating this earlier would
     * throw UninitializedPropertyAccessException.
     */
    private val progressController by lazy { LoadingIndicator(this, binding.progressItem) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListScreenBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        AdManagerProvider.getInstance().interLoadManager.runAction(null)

        initWindow()

        // The column count is read once here and shared by the layout manager, the span lookup and
        // every spacing decoration built later.
        val col = getGridColumnCount()
        binding.wallpaperList.adapter = wallpaperAdapter
        binding.wallpaperList.layoutManager = GridLayoutManager(this, col).apply {
            // Wallpaper cells take a single span; any other item fills the whole row
            spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // A throwaway item is built on each call only to read its view type. With col
                    // = 3, wallpaper cells sit three to a row, while any other view type gets span
                    // 3.
                    if (wallpaperAdapter.getItemViewType(position) in setOf(HomeItem.WallpaperItem2(com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto(), false).type)) {
                        return 1
                    }
                    return col
                }
            }
        }

        binding.titleText.let {
            it.setOnClickListener(::onWishlistClicked)
        }

        binding.noItemView.titleText.setOnClickListener(::onRefreshClicked)

        // Loading and empty-state handling are delegated here; setRetryTime writes the retry time
        // into the view model's timestamp.
        wallpaperAdapter.setupBannerList(
            this, lifecycleScope,
            progressController,
            binding.noItemContainer, binding.wallpaperList, binding.noItemView,
            setRetryTime = { viewModel.timestamp = it },
            loadingState = viewModel.loadingFlow,
            screen = screen
        )

        lifecycleScope.launch {
            // collectLatest cancels work still running for an older list when a newer one arrives.
            viewModel.wallpaperItemsFlow.collectLatest {
                wallpaperAdapter.submitData(it)
            }
        }

        lifecycleScope.launch {
            viewModel.countFlow.collectLatest {
                // The previous decoration is removed first, otherwise spacings would stack each
                // time the count changes; a count of 10 followed by 12 leaves one decoration,
                // built with 12.
                itemDecoration?.let {
                    binding.wallpaperList.removeItemDecoration(it)
                }
                itemDecoration = GridSpacingItemDecoration(this@WallpaperListActivity, col, it, -1)
                binding.wallpaperList.addItemDecoration(itemDecoration!!)
            }
        }


        val shouldShowBanner =
            !AppConfig.getInstance().getBoolean("hide_banner_wallpaper_pack")
        if (shouldShowBanner) {
            // Despite its name, this flag records that the banner has already been requested, so
            // showBanner runs at most once per activity.
            var firstTime: Boolean = false
            binding.adFrame.tag = this.screen
            lifecycleScope.launch {
                // The banner is wanted only when the list has content and the user's subscription
                // does not remove ads.
                combine(RemoteClient.userDataFlow, viewModel.hasContentFlow) { ud, h ->
                    h && !ud.subscType.removeAds
                }.collectLatest {
                    if (it) {
                        binding.adFrame.visibility = android.view.View.VISIBLE
                        // For a sequence true, false, true the banner is loaded once, hidden, and
                        // then shown again without a second load.
                        if (!firstTime) {
                            AdManagerProvider.getInstance().adManager.showBanner(
                                this@WallpaperListActivity,
                                binding.adFrame,
                                "wallpaper_list"
                            )
                            firstTime = true
                        }
                    } else {
                        binding.adFrame.visibility = android.view.View.GONE
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AdManagerProvider.getInstance().adManager.destroyBanner(binding.adFrame)
    }

    override fun onResume() {
        super.onResume()
        AdManagerProvider.getInstance().interLoadManager.onMessage(this.screen)
        binding.wallpaperList.refreshVisibleItems()
    }

    private fun onWishlistClicked(view: View) {
        val intent = Intent(this, WallpaperCollectionActivity::class.java)
        intent.putExtra(
            "extra_collection_type",
            CollectionType.FAVORITE.ordinal
        )
        startActivity(intent)
    }

    private fun onRefreshClicked(view: View) {
        // The view model's loading state is started before the adapter reloads its data.
        viewModel.startLoading()
        wallpaperAdapter.refresh()
    }

    private fun onPickResult(result: ActivityResult): Unit {
        // Cancelled or failed picks leave this activity open and return nothing to the caller.
        if (result.resultCode != RESULT_OK) return

        val resultUri = result.data?.data ?: return

        val intent = Intent().apply {
            data = resultUri
        }
        setResult(RESULT_OK, intent)
        finish()

    }

}
