/*
 * Shows a paged grid of favorite themes, icon packs or wallpapers, chosen by an int extra, and
 * tells the caller whether any screen opened from it changed theme data. The type extra sets the
 * title and the view model state, and the list extra becomes the view model's favorite key. Each
 * PagingData from the view model's current flow goes to a BannerAdapter, whose rows get widths
 * from getSpanSizeForType. Theme, icon and wallpaper clicks all open through one result launcher
 * that gathers a change flag, and both back and the header row return that flag.
 */
package com.norravo.ralvetra.theme_pack.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.GridLayoutManager
import app.api.ThemeApi
import app.api.WallpaperApi
import androidx.paging.PagingData
import com.norravo.ralvetra.base.model.BaseItem
import ui.banner.setupBannerList
import app.ui.binding2.ListPanelBinding2
import com.elsanor.iosgallery.lib.layoutmanager.SafeGridLayoutManager
import com.norravo.ralvetra.icon_studio.activity.LorveVexPreviewActivity
import com.norravo.ralvetra.theme_pack.data.model.MyBannerItem
import com.norravo.ralvetra.theme_pack.data.model.ThemeFavoriteType
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity
import app.state2.isTablet
import app.favorite.FavoriteViewModel
import app.wallpaper.holder.WallpaperItemHolder
import app.iconpack.LoadingIndicator
import app.resources.ids.BoolIds
import app.resources.ids.DrawableIds
import app.resources.ids.StringIds
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.launcher3.RemotePreviewAdapter
import app.ralvetra.list.BannerAdapter
import app.locale.LocaleActivity
import app.prefs.isTabletLayout
import screen.ScreenAware
import app.services.ServiceLocator
import app.ralvetra.ui.ThemeViewHolder

class ThemeBannerActivity : LocaleActivity(),
    ScreenAware,
    ThemeViewHolder.ThemeClickListener,
    WallpaperItemHolder.OnWallpaperClickListener,
    RemotePreviewAdapter.ItemIconClickListener {

    companion object {
        private const val EXTRA_THEME_DATA_CHANGED = "extra_theme_data_changed"
        private const val TYPE = "type"
        private const val TOP_LIST = "top_list"
        /**
         * The type must be a ThemeFavoriteType ordinal because setupViews indexes entries with it,
         * and list is read by the view model factory as its favorite key.
         */
        fun start(context: Context, type: Int, list: String) {
            val intent = Intent(context, ThemeBannerActivity::class.java).apply {
                putExtra(TYPE, type)
                putExtra(TOP_LIST, list)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Built lazily on first access, which happens in setupViews after onCreate. favoriteKey is
     * null when the activity was started without the list extra.
     */
    private val viewModel: FavoriteViewModel by viewModels {
        viewModelFactory {
            initializer {
                FavoriteViewModel(
                    appContext = applicationContext,
                    themeApi = ThemeApi.create(),
                    favoriteKey = intent?.getStringExtra(TOP_LIST),
                    wallpaperApi = WallpaperApi.getApi()
                )
            }
        }
    }
    private var tabletLayout = false
    private var job: Job? = null
    private lateinit var binding: ListPanelBinding2
    private var themeDataChanged: Boolean = false
    private lateinit var adapter: BannerAdapter
    /**
     * The lazy value is fixed at first read, so tabletLayout must already be set by then. For
     * example, a phone grid has 6 columns, so wallpapers (span 2) fit 3 per row and icons (span 3)
     * fit 2 per row. A tablet grid has 20 columns, so wallpapers (span 4) fit 5 per row and icons
     * (span 5) fit 4 per row.
     */
    val spanCount by lazy {
        if (!tabletLayout && !isTablet()) 6 else 20
    }

    /**
     * Uses binding, so it must not be touched before onCreate has inflated the layout.
     */
    private val progressHelper: LoadingIndicator by lazy {
        LoadingIndicator(this, binding.footerBinding)
    }

    // Remembers whether a screen opened from here changed the theme data
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            // Once a screen reports a change the flag stays set, so a later screen with no extra
            // does not reset it. Results other than OK leave the flag unchanged.
            themeDataChanged = themeDataChanged || data?.getBooleanExtra(EXTRA_THEME_DATA_CHANGED, false) == true
        }
    }

    override val screen: String
        get() = "my_banner"

    override val context: Context
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before setupViews, because that is where spanCount is first read and its value is
        // fixed.
        tabletLayout = isTabletLayout()
        super.onCreate(savedInstanceState)
        binding = ListPanelBinding2.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setupViews()
        setupContent()
        // Logs only on a fresh start, not when the activity is recreated from saved state.
        if (savedInstanceState == null)
            logScreenView()
    }


    private fun setupViews() {
        // This default title stays if the type matches none of the branches below.
        binding.titleText.setText(StringIds.titleDefault)
        // A missing extra falls back to THEME. An int outside the enum's range makes entries
        // throw.
        val type =
            ThemeFavoriteType.entries[intent.getIntExtra(TYPE, ThemeFavoriteType.THEME.ordinal)]
        when (type) {
            ThemeFavoriteType.THEME -> {
                binding.titleText.setText(getString(StringIds.titleThemes))
            }

            ThemeFavoriteType.ICON_PACK -> {
                binding.titleText.setText(getString(StringIds.titleIconPacks))
            }

            ThemeFavoriteType.WALLPAPER -> {
                binding.titleText.setText(getString(StringIds.titleWallpapers))
            }

            else -> {}
        }
        viewModel.setState(type)
        val isPremium = resources.getBoolean(BoolIds.isPremium)
        viewModel.setPremium(isPremium)
        adapter = BannerAdapter(this, this, this)
        binding.resultList.adapter = adapter
        val layoutManager = SafeGridLayoutManager(this, spanCount)
        // Each position's span comes from its view type. A type not listed in getSpanSizeForType
        // fills the whole row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return getSpanSizeForType(adapter.getItemViewType(position))
            }
        }
        binding.resultList.layoutManager = layoutManager

        // Tapping the header title reloads the paged data from the start.
        binding.headerBinding.titleText.setOnClickListener { adapter.refresh() }
        binding.headerRow.setOnClickListener { finishWithResult() }
        // Back is routed through finishWithResult, so the caller always receives RESULT_OK
        // together with the change flag.
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishWithResult()
            }
        })
    }

    private fun setupContent() {
        lifecycleScope.launch {
            viewModel.current
                .collectLatest { data ->
                    job?.cancel()
                    job = null
                    // submitData suspends while this PagingData is in use. collectLatest cancels
                    // it when a newer PagingData arrives, so only the latest one drives the list.
                    adapter.submitData(data as PagingData<BaseItem>)
                }
        }

        val emptyTitle = getString(StringIds.emptyTitle)
        // Wires the loading footer, the empty view and retry handling to the adapter. setRetryTime
        // passes the retry timestamp on to the view model.
        adapter.setupBannerList(
            context = this,
            lifecycleScope = lifecycleScope,
            loadingHelper = progressHelper,
            noItemContainer = binding.overlayFrame,
            list = binding.resultList,
            noItemView = binding.headerBinding,
            emptyText = emptyTitle,
            emptyImage = DrawableIds.emptyIcon,
            showExploreButton = false,
            screen = screen,
            setRetryTime = { timestamp -> viewModel.setTimestamp(timestamp) }
        )
    }

    /**
     * Always reports RESULT_OK. The extra carries true if any screen opened from here reported a
     * change.
     */
    private fun finishWithResult() {
        val resultIntent = Intent().apply {
            putExtra(EXTRA_THEME_DATA_CHANGED, themeDataChanged)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Opened through resultLauncher so that this screen's result can set themeDataChanged.
     */
    override fun onIconClick(id: Int, isFromServer: Boolean) {
        val intent = Intent(context, LorveVexPreviewActivity::class.java).apply {
            putExtra("extra_id", id)
            putExtra("extra_is_from_server", isFromServer)
        }
        resultLauncher.launch(intent)
    }

    /**
     * The context parameter is not used. The intent is built from this activity.
     */
    override fun onThemeSelected(context: Context, themeId: Int) {
        val intent = Intent(this, ThemePreviewActivity::class.java).apply {
            putExtra("extra_theme_id", themeId)
        }
        resultLauncher.launch(intent)
    }

    /**
     * Launched the same way as the other detail screens, so its result also feeds
     * themeDataChanged.
     */
    override fun onWallpaperSelected(id: Int) {
        val intent = Intent(this, WallpaperDetailActivity::class.java).apply {
            putExtra("extra_wallpaper_id", id)
        }
        resultLauncher.launch(intent)
    }

    /**
     * Reads each item's type from a newly built default instance and compares it with the
     * adapter's view type. For example, on a phone an Icon takes 3 of 6 columns, so two fit in one
     * row.
     */
    fun getSpanSizeForType(itemType: Int): Int {
        return if (tabletLayout || isTablet()) {
            when (itemType) {
                MyBannerItem.Wallpaper().type -> 4
                MyBannerItem.Theme().type -> 4
                MyBannerItem.Icon().type -> 5
                else -> spanCount
            }
        } else {
            when (itemType) {
                MyBannerItem.Wallpaper().type -> 2
                MyBannerItem.Theme().type -> 2
                MyBannerItem.Icon().type -> 3
                else -> spanCount
            }
        }
    }
}
