/*
 * Shows one wallpaper collection as a paged grid under a collapsing header, opened either from a
 * deep-link URI or from intent extras. The view-model factory reads the intent to pick the
 * collection id and type and builds CollectionPageViewModel with its repository. onCreate sets the
 * binding first, because the offset listener, the insets listener and the lazy loading indicator
 * all read it. It then sets up the header, the grid and back handling, and streams paged items
 * into the adapter. Tapping a wallpaper opens WallpaperDetailActivity, and a uri returned through
 * the launcher is passed back to the caller.
 */
package com.norravo.ralvetra.wallpaper_pack.view.activity

import ads.AdManagerProvider
import ads.AppConfig
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding2.CollapsingDetailBinding
import app.grid.GridSpacingItemDecoration
import app.iconpack.LoadingIndicator
import app.iconpack.ThemeExtensionsKt.handBackWithDeepLink
import app.iconpack.intDpToPx
import app.locale.LocaleActivity
import app.resources.ids.BoolIds
import app.resources.ids.DrawableIds
import screen.ScreenAware
import app.state2.getGridSpanCount
import app.state2.refreshVisibleItems
import app.viewutil.updatePaddings
import app.wallpaper.holder.WallpaperItemHolder.OnWallpaperClickListener
import app.wallpaper.preview.CollectionPageViewModel
import app.wallpaper.ui.WallpaperItemFactory
import app.wallpaper2.WallpaperApi
import app.wallpaper2.WallpaperRepository2
import com.norravo.ralvetra.base.model.CollectionType
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.abs
import androidx.paging.PagingData
import com.norravo.ralvetra.base.model.BaseItem
import ui.banner.setupBannerList

class WallpaperCollectionActivity : LocaleActivity(), ScreenAware, OnWallpaperClickListener {
    private val viewModel: CollectionPageViewModel by viewModels {
        viewModelFactory {
            initializer {
                // The id comes from the last path segment, so ".../collection/42" gives 42. A
                // missing URI or a non-numeric segment gives -1.
                val id = intent.data?.lastPathSegment?.toIntOrNull() ?: -1
                // An explicit extra wins over the id parsed from the URI.
                val cid = intent.getIntExtra("extra_collection_id", id)
                // The second path segment chooses the kind. For "/wallpaper/featured/7" the
                // segments are [wallpaper, featured, 7], so the kind is FEATURED. Any other value
                // falls back to COLLECTION.
                val kind =
                    if (intent.data?.pathSegments?.getOrNull(1) == "collection") CollectionType.COLLECTION
                    else if (intent.data?.pathSegments?.getOrNull(1) == "featured") CollectionType.FEATURED
                    else CollectionType.COLLECTION
                // The extra is an ordinal into CollectionType.entries and must lie in its range
                // for the lookup below to succeed.
                val type = intent.getIntExtra("extra_collection_type", kind.ordinal)
                val ctx = applicationContext
                val repo = WallpaperRepository2(ctx, WallpaperApi.getInstance())

                CollectionPageViewModel(
                    ctx,
                    cid,
                    CollectionType.entries[type],
                    repo,
                )
            }
        }
    }
    private val adapter: WallpaperItemFactory =
        WallpaperItemFactory(false, true, this, this)
    private lateinit var binding: CollapsingDetailBinding
    /**
     * Moves the empty-state view down by half of the app bar's collapse offset. An offset of -200
     * px shifts it by 100 px.
     */
    private val offsetChangedListener = AppBarLayout.OnOffsetChangedListener { _, offset ->
        binding.noItemView.root.translationY = abs(offset) / 2f
    }

    override fun applyInsets(view: View) {
        // Bottom padding includes the IME inset so the last rows can scroll above the keyboard,
        // plus 8 dp of extra space.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot()) { v: View, windowInsets: WindowInsetsCompat ->
            val mainInsets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.ime()
            )
            binding.wallpaperList.updatePaddings(
                mainInsets.left,
                -1,
                mainInsets.right,
                mainInsets.bottom + intDpToPx(8, this)
            )
            binding.scrollView.updatePaddings(
                mainInsets.left,
                -1,
                mainInsets.right,
                -1
            )
            binding.toolBar.updatePaddings(
                mainInsets.left,
                mainInsets.top,
                mainInsets.right,
                -1
            )
            (binding.toolBar.getLayoutParams() as ViewGroup.MarginLayoutParams).topMargin =
                mainInsets.top
            // Setting the same params object again makes the view lay out with the changed margin.
            binding.toolBar.setLayoutParams(binding.toolBar.getLayoutParams())
            // Returning CONSUMED stops these insets from being dispatched further to child views.
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onWallpaperSelected(id: Int) {
        val intent = Intent(this, WallpaperDetailActivity::class.java)
        intent.putExtra("extra_wallpaper_id", id)
        startActivity(intent)
    }

    /**
     * Returns the activity itself as the context required by ScreenAware.
     */
    override val context: Context get() = this

    /**
     * Maps every collection type to a screen label. The label is passed to setupBannerList and to
     * the ad manager on resume.
     */
    override val screen: String get() {
        return when (viewModel.collectionType) {
            CollectionType.COLLECTION -> "wallpaper_collection"
            CollectionType.FEATURED -> "wallpaper_featured"
            CollectionType.FAVORITE -> "wallpaper_favorite"
            CollectionType.ALL -> "wallpaper_all"
            CollectionType.MINE -> "wallpaper_mine"
            CollectionType.SUGGESTION -> "wallpaper_suggestion"
            CollectionType.TOP -> "wallpaper_top"
            CollectionType.MINE_FAVORITE -> "wallpaper_mine_favorite"
        }
    }

    // Passes the returned uri back to the caller and closes this screen.
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result: ActivityResult -> this.onPickResult(result) })


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CollapsingDetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.getRoot())

        // Logs the view only on a fresh start, not when the activity is recreated with saved
        // state.
        if (savedInstanceState == null) {
            logScreenView()
        }

        // The ad action runs only when the remote flag is on and the screen was opened from a deep
        // link. The same two values drive back navigation.
        val enable = AppConfig.getInstance().getBoolean("show_deep_link_ads_on_back")
        val isDeepLink = intent?.getBooleanExtra("extra_is_deep_link", false) ?: false
        if (enable && isDeepLink) {
            AdManagerProvider.getInstance().getInterLoadManager().runAction(null)
        }

        val name = intent?.getStringExtra("extra_collection_name")
        binding.collapsingToolbar.setTitle(name)
        // Favorites always use the bundled cover. Other types load the landscape URL with that
        // cover as placeholder. When the URL is empty, the layout's own image stays.
        if (viewModel.collectionType != CollectionType.FAVORITE) {
            val image = intent?.getStringExtra("extra_collection_landscape")
            if (!image.isNullOrEmpty()) {
                Glide.with(binding.image).load(image).placeholder(DrawableIds.collectionCover).into(binding.image)
            }
        } else binding.image.setImageResource(DrawableIds.collectionCover)
        // The span count is read once and shared by the layout manager, the span lookup and the
        // spacing decoration.
        val spanCount = getGridSpanCount()
        viewModel.setLoading(resources.getBoolean(BoolIds.defaultLoading))
        binding.wallpaperList.setAdapter(adapter)
        val layout = GridLayoutManager(this, spanCount)
        // Items of view type 0 take one column, every other item spans the whole row.
        layout.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With 3 spans, a wallpaper cell takes one third of the row, while any other view
                // type fills all 3 spans.
                return if (adapter.getItemViewType(position) == 0) 1
                else spanCount
            }
        })
        binding.wallpaperList.setLayoutManager(layout)
        binding.wallpaperList.addItemDecoration(
            GridSpacingItemDecoration(
                this,
                spanCount,
                0,
                if (viewModel.cacheManager.isReady()) -1 else spanCount
            )
        )

        // The toolbar arrow and the system back button call the same handler, so both leave the
        // screen the same way.
        binding.toolBar.setNavigationOnClickListener {
            handBackWithDeepLink(this, isDeepLink, enable, 2, false)
        }
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(
                true
            ) {
                override fun handleOnBackPressed() {
                    handBackWithDeepLink(this@WallpaperCollectionActivity, isDeepLink, enable, 2, false)
                }
            })
        binding.appBar.addOnOffsetChangedListener(offsetChangedListener)
        if (viewModel.collectionType == CollectionType.FAVORITE) {
            binding.image.setImageResource(DrawableIds.collectionCover)
        }

        lifecycleScope.launch {
            // collectLatest drops an unfinished submission when a newer PagingData arrives, so the
            // adapter only ends up with the latest stream.
            viewModel.items.collectLatest {
                @Suppress("UNCHECKED_CAST")
                adapter.submitData(it as PagingData<BaseItem>)
            }
        }

        // Stores the id handed to the callback in the view model's lastRefreshed.
        val listener = { id: Long ->
            viewModel.lastRefreshed =
                id
            
        }
        // Hands the adapter, lifecycle scope, loading indicator, empty-state views, screen label
        // and retry callback to setupBannerList.
        adapter.setupBannerList(
            this,
            lifecycleScope,
            progressController,
            binding.noItemContainer,
            binding.wallpaperList,
            binding.noItemView,
            screen = screen,
            setRetryTime = listener,
        )
        // Tapping the empty-state title asks the paging adapter to retry the failed load.
        binding.noItemView.titleText.setOnClickListener {
            adapter.retry()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the offset listener that onCreate added and hides the loading indicator.
        binding.appBar.removeOnOffsetChangedListener(offsetChangedListener)
        progressController.hide()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the rows currently on screen each time the activity returns to the foreground,
        // then reports the screen label to the interstitial manager.
        binding.wallpaperList.refreshVisibleItems()
        AdManagerProvider.getInstance().getInterLoadManager().onMessage(screen)
    }

    /**
     * Only a RESULT_OK result carrying a non-null uri sets a result and finishes. Anything else
     * leaves this screen open with no result set.
     */
    private fun onPickResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val uri = result.data?.data
            if (uri != null) {
                val data = Intent()
                data.setData(uri)
                setResult(RESULT_OK, data)
                finish()
            }
        }
    }

    /**
     * Built lazily because binding is lateinit and is only assigned in onCreate. Creating it
     * during field initialization would read binding before it is set.
     */
    private val progressController by lazy { LoadingIndicator(this, binding.progressItem) }
}
