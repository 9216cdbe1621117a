/*
 * Shows a swipeable pager of wallpapers that starts from one wallpaper id, and lets the user
 * favorite, share, and apply or pick the wallpaper on the visible page. onCreate inflates the
 * binding, then setupLayout chooses buttons and padding from remote config flags,
 * setupClickListeners wires the buttons chosen there, and observeViewModel pipes view model,
 * adapter and user-data flows into the UI. The call order matters because click wiring reads
 * favoriteButton and shareButton, which only setupLayout assigns. The visible wallpaper is read
 * from the adapter snapshot at the pager's current item, and favorite state merges the view
 * model's pending updateStates with its favoriteIds. Two result launchers are exposed so other
 * code can start preview and pick flows whose results this activity consumes.
 */
package com.norravo.ralvetra.wallpaper_pack.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.LoadState
import androidx.viewpager2.widget.ViewPager2
import app.locale.LocaleActivity
import app.theme.apply.ThemeApplyDialog2
import app.theme.apply.ThemeItemType
import app.iconpack.LoadingIndicator
import app.iconpack.ThemeExtensionsKt.handBackWithDeepLink
import app.iconpack.intDpToPx
import app.prefs.DimenRes
import app.resources.ids.DrawableIds
import app.resources.ids.StringIds
import app.state2.LoadState as ApplyState
import app.state2.resetRewardCountIfNewDay
import app.state2.showConfirmDialog
import app.ui.binding2.OnboardingPagerBinding
import app.items.HomeItem
import app.wallpaper.preview.WallpaperViewModel
import app.wallpaper.ui.SelectableAdapter
import app.config.PickConfig
import screen.ScreenAware
import ads.AdManagerProvider
import ads.AppConfig
import remote.RemoteClient
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.ralvetra.purchase.MyCoinsActivity
import java.net.UnknownHostException
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Implements ScreenAware by returning itself as the context and a fixed screen key, which
 * onOpenSubscription and onResume hand on to other components.
 */
class WallpaperDetailActivity : LocaleActivity(), ScreenAware {
    override val context: Context get() = this
    override val screen: String get() = "new_wallpaper_detail"

    /**
     * Assigned in onCreate before any setup runs, so the lazy helpers below must not be touched
     * before onCreate.
     */
    private lateinit var binding: OnboardingPagerBinding
    private var isReady = false
    /**
     * Points at either the top or the bottom favorite button, depending on the
     * disable_share_wallpaper flag. It stays null until setupLayout runs, which is why every use
     * goes through a safe call.
     */
    private var favoriteButton: ImageView? = null
    private var shareButton: View? = null
    private var currentPosition = 0
    /**
     * Lazy because binding does not exist yet when the activity is constructed; the first real
     * access happens after onCreate has assigned binding.
     */
    private val progressHelper by lazy { LoadingIndicator(this, binding.progressItem) }
    private val retryProgressHelper by lazy { LoadingIndicator(this, binding.retryProgressItem) }


    private val viewModel: WallpaperViewModel by viewModels {
        viewModelFactory {
            initializer {
                // The id comes from the int extra, or else from the last path segment of the
                // intent data URI, so a URI ending in /123 gives 123. A missing extra with a
                // non-numeric or absent segment yields -1.
                val wallpaperId = intent.getIntExtra(
                    "extra_wallpaper_id", -1
                ).takeIf { it != -1 } ?: intent.data?.lastPathSegment?.toIntOrNull() ?: -1

                WallpaperViewModel(applicationContext, wallpaperId)
            }
        }
    }

    /**
     * A paging adapter: submitData, snapshot, retry and loadStateFlow below are all called on it.
     */
    private val pagerAdapter = SelectableAdapter()

    private fun setupLayout() {
        val isAppDeepLink = (intent?.getBooleanExtra("extra_is_deep_link",
            false) ?: false)
        val showOnFinish = AppConfig.getInstance()
            .getBoolean("show_deep_link_ads_on_back")
        // This only holds when the activity was opened from a deep link and the remote flag is on;
        // in that case the interstitial manager's runAction is called once at setup. The same two
        // flags are passed to handBackWithDeepLink on every back press and content tap.
        val shouldInterceptBackAfterDeepLinkAd = showOnFinish && isAppDeepLink
        if (shouldInterceptBackAfterDeepLinkAd) {
            AdManagerProvider.getInstance().interLoadManager.runAction(null)
        }

        // With sharing disabled, the favorite moves to the top button and share is hidden.
        // shareButton becomes null, so the later visibility toggles and click wiring skip it. Side
        // padding widens to 50/54 dp, compared with 30/34 dp otherwise.
        if (AppConfig.getInstance()
                .getBoolean("disable_share_wallpaper")
        ) {
            favoriteButton = binding.btnFavoriteTop
            shareButton = null
            binding.btnFavoriteTop.visibility = View.VISIBLE
            binding.btnFavorite.visibility = View.GONE
            binding.btnShare.visibility = View.GONE
            binding.titleText.setPadding(
                intDpToPx(50, this@WallpaperDetailActivity), binding.titleText.paddingTop,
                intDpToPx(50, this@WallpaperDetailActivity), binding.titleText.paddingBottom
            )
            // The vertical padding here is copied from titleText rather than from footerText
            // itself; the same holds for subtitleText below and in the else branch.
            binding.footerText.setPadding(
                intDpToPx(54, this@WallpaperDetailActivity), binding.titleText.paddingTop,
                intDpToPx(54, this@WallpaperDetailActivity), binding.titleText.paddingBottom
            )
            binding.subtitleText.setPadding(
                intDpToPx(54, this@WallpaperDetailActivity), binding.titleText.paddingTop,
                intDpToPx(54, this@WallpaperDetailActivity),
                binding.titleText.paddingBottom
            )
        } else {
            favoriteButton = binding.btnFavorite
            shareButton = binding.btnShare
            binding.btnFavoriteTop.visibility = View.GONE
            binding.btnFavorite.visibility = View.VISIBLE
            binding.btnShare.visibility = View.VISIBLE
            binding.titleText.setPadding(
                intDpToPx(30, this@WallpaperDetailActivity), binding.titleText.paddingTop,
                intDpToPx(30, this@WallpaperDetailActivity), binding.titleText.paddingBottom
            )
            binding.footerText.setPadding(
                intDpToPx(34, this@WallpaperDetailActivity), binding.titleText.paddingTop,
                intDpToPx(34, this@WallpaperDetailActivity), binding.titleText.paddingBottom
            )
            binding.subtitleText.setPadding(
                intDpToPx(34, this@WallpaperDetailActivity), binding.titleText.paddingTop,
                intDpToPx(34, this@WallpaperDetailActivity),
                binding.titleText.paddingBottom
            )
        }

        // Keeps two pages on each side of the current one attached, so the scaled neighbours
        // produced by the transformer are already laid out.
        binding.pager.offscreenPageLimit = 2
        binding.pager.adapter = pagerAdapter
        // The page transformer depends on the pager's measured size, so it is built in this layout
        // listener instead of here. onDestroy removes the listener.
        binding.pager.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        binding.pager.registerOnPageChangeCallback(pageChangeListener)
        // Tapping the content area takes the same exit path as the back button.
        binding.contentLayout.setOnClickListener {
            handBackWithDeepLink(this, isAppDeepLink, showOnFinish, 2, viewModel.dirty)
        }
        // Registered with the activity as lifecycle owner. viewModel.dirty is read at the moment
        // of each press, not at registration.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handBackWithDeepLink(this@WallpaperDetailActivity, isAppDeepLink, showOnFinish, 2, viewModel.dirty)
            }
        })
    }
    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {

        private var lastSize: Size? = null

        override fun onGlobalLayout() {
            // Ignore layout passes that happen before the pager has been measured.
            if (binding.pager.width <= 0 || binding.pager.height <= 0) return
            // Skip recomputing while either dimension matches the last handled size
            if (lastSize?.width == binding.pager.width || lastSize?.height == binding.pager.height) {
                return
            }
            // The size is stored before computing, so the next layout pass with the same size
            // returns early.
            lastSize = Size(binding.pager.width, binding.pager.height)
            val size = lastSize ?: return

            val pageMargin = resources.getDimensionPixelSize(DimenRes.pageMargin) * 2

            fun transformPage(offset: Float, page: View, position: Float) {
                // position is the page's distance from the centre in pages (0 is centred, ±1 is a
                // neighbour). Translating by -position*offset pulls neighbours inward, while scale
                // shrinks linearly toward 0.89; position 0.5 gives 1 - 0.11*0.5 = 0.945.
                page.translationX = -position * offset
                val scale: Float = 0.89F
                page.scaleY = 1 - (1 - scale) * abs(position)
                page.scaleX = 1 - (1 - scale) * abs(position)
            }

            val contentHeight = size.height - pageMargin
            // Reads a float resource, resolving references, to get the width-to-height ratio of a
            // page.
            val aspectRatio = TypedValue().apply { resources.getValue(DimenRes.pageAspectRatio, this, true) }
            val contentWidth = contentHeight * aspectRatio.float
            val side = (size.width - contentWidth) / 2f
            // Worked example: a 1080x2000 pager with a doubled margin of 80 gives contentHeight
            // 1920. At an aspect ratio of 0.5, contentWidth is 960, side is 60, and pageOffset is
            // (1080 - 854.4) / 2 + 60 * 0.6 = 148.8 px.
            val pageOffset = (size.width - contentWidth * 0.89f) / 2f + side * 0.6f
            // The transformer is replaced whenever a new size is handled, so the offset always
            // matches the current pager width.
            binding.pager.setPageTransformer { page, position ->
                transformPage(pageOffset, page, position)
            }
        }
    }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {

        // The three text controls are enabled only while the pager is idle, so they cannot be
        // tapped mid-swipe.
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            binding.titleText.isEnabled = state == ViewPager2.SCROLL_STATE_IDLE
            binding.subtitleText.isEnabled = state == ViewPager2.SCROLL_STATE_IDLE
            binding.footerText.isEnabled = state == ViewPager2.SCROLL_STATE_IDLE
        }

        // Refreshes the favorite icon for the newly selected page. It returns early when that
        // position has no loaded WallpaperItem2.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val current = getCurrentWallpaper() ?: return
            Log.d(
                "WallpaperDetailScreen",
                "onPageSelected: ${current.wallpaper.id} " +
                        "${current.wallpaper.notNullPrice} ${
                            viewModel.isOwned(current)
                        } ${isFavorite(current)}"
            )
            favoriteButton?.setImageResource(
                if (isFavorite(current)) {
                    DrawableIds.icFavorited
                } else {
                    DrawableIds.icFavorite
                }
            )
        }
    }

    /**
     * Both launchers are registered as property initializers, which puts the registration before
     * the activity starts, as the Activity Result API requires.
     */
    private val pickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleLauncherResult(result)
    }
    private val previewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityPreview(result)
        }

    /**
     * Only a RESULT_OK carrying a positive wallpaper id marks success on the view model and
     * records the id as owned. A missing extra, 0 or -1 does nothing.
     */
    private fun handleActivityPreview(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data?.getIntExtra("extra_wallpaper_id", -1)
            if (data != null && data > 0) {
                viewModel.markSuccess()
                viewModel.addOwned(data)
            }
        }
    }

    /**
     * Shows the loadingView overlay; the empty click listener in setupClickListeners makes the
     * overlay swallow taps meant for the controls beneath it.
     */
    private fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
        progressHelper.show()
    }

    private fun hideLoading() {
        binding.loadingView.visibility = View.GONE
        progressHelper.hide()
    }

    private fun setupClickListeners() {
        favoriteButton?.setOnClickListener(::onFavoriteClick)
        shareButton?.setOnClickListener(::onShareClick)
        binding.titleText.setOnClickListener(::onDownloadClick)
        // The empty listener consumes clicks on the overlay so they do not reach views underneath
        // while loading.
        binding.loadingView.setOnClickListener {
            // no op
        }
        binding.ownerCoin.setOnClickListener(::onCoinsClick)
    }

    private fun onCoinsClick(view: View) {
        startActivity(Intent(this, MyCoinsActivity::class.java))
    }

    /**
     * Public accessors so other code can launch preview and pick flows whose results land in the
     * handlers above.
     */
    val previewLauncherCompat: ActivityResultLauncher<Intent>
        get() = previewLauncher

    val pickLauncherCompat: ActivityResultLauncher<Intent>
        get() = pickLauncher

    private fun observeViewModel() {
        lifecycleScope.launch {
            // collectLatest cancels an in-flight submitData when newer PagingData arrives.
            viewModel.wallpapers.collectLatest { pagingData ->
                pagerAdapter.submitData(pagingData)
            }
        }

        lifecycleScope.launch {
            // LOADING shows the overlay. SUCCESS opens a confirm dialog whose callback resets the
            // success state, and FAILED shows a toast; both of these hide the overlay. Any other
            // state leaves the UI unchanged.
            viewModel.loadStatus.collectLatest { state ->
                when (state) {
                    ApplyState.LOADING -> showLoading()
                    ApplyState.SUCCESS -> {
                        showConfirmDialog {
                            viewModel.resetSuccess()
                        }
                        hideLoading()
                    }
                    ApplyState.FAILED -> {
                        Toast.makeText(
                            this@WallpaperDetailActivity,
                            StringIds.applyFailed,
                            Toast.LENGTH_SHORT
                        ).show()
                        hideLoading()
                    }
                    else -> {}
                }
            }
        }
        // The retry text in the error block re-runs the adapter's failed load.
        binding.previewBlock.subtitleText.setOnClickListener {
            retryLoad()
        }
        lifecycleScope.launch {
            // The refresh state drives the whole screen. Loading and Error hide the pager, text
            // controls and buttons and show the error container, but only Error shows the retry
            // block. NotLoading restores the pager and buttons and hides the error container.
            pagerAdapter.loadStateFlow.collectLatest { loadStates ->
                when (loadStates.refresh) {
                    is LoadState.Loading -> {
                        retryProgressHelper.show()
                        binding.pager.visibility = View.INVISIBLE
                        setControlsVisible(false, 0, true)
                        favoriteButton?.visibility = View.GONE
                        shareButton?.visibility = View.GONE
                        binding.errorContainer.visibility = View.VISIBLE
                        binding.previewBlock.root.visibility = View.GONE
                    }
                    is LoadState.NotLoading -> {
                        retryProgressHelper.hide()
                        binding.pager.visibility = View.VISIBLE
                        setControlsVisible(isReady, currentPosition)
                        favoriteButton?.visibility = View.VISIBLE
                        shareButton?.visibility = View.VISIBLE
                        binding.errorContainer.visibility = View.GONE
                        // intervalMillis is set per outcome: 0 after a successful load, 500 for an
                        // UnknownHostException and 300 for any other error.
                        viewModel.intervalMillis = 0L
                    }
                    is LoadState.Error -> {
                        // The cast repeats the when check, so error is non-null in this branch.
                        val error = loadStates.refresh as? LoadState.Error
                        if (error?.error is UnknownHostException) {
                            logEvent("view", "load_failed_no_internet")
                            viewModel.intervalMillis = 500L
                        } else {
                            logEvent("view", "load_failed")
                            viewModel.intervalMillis = 300L
                        }
                        retryProgressHelper.hide()
                        binding.pager.visibility = View.INVISIBLE
                        setControlsVisible(false, 0, true)
                        favoriteButton?.visibility = View.GONE
                        shareButton?.visibility = View.GONE
                        binding.errorContainer.visibility = View.VISIBLE
                        binding.previewBlock.root.visibility = View.VISIBLE
                        // Fade the retry block in after a short pause
                        binding.previewBlock.root.alpha = 0f
                        // Because this runs inside collectLatest, a newer load state that arrives
                        // during the delay cancels the block before the fade starts.
                        delay(300L)
                        binding.previewBlock.root.animate().alpha(1f).start()
                    }
                }
            }
        }
        lifecycleScope.launch {
            // Any change to the favorite set re-renders the icon for the visible page.
            viewModel.favoriteIds.collectLatest { ids ->
                Log.d("WallpaperDetailScreen", "collectData: ids $ids ${getCurrentWallpaper()?.wallpaper?.id}")
                getCurrentWallpaper()?.let { current ->
                    favoriteButton?.setImageResource(
                        if (isFavorite(current)) DrawableIds.icFavorited
                        else DrawableIds.icFavorite
                    )
                }
            }
        }

        lifecycleScope.launch {
            RemoteClient.userDataFlow.collectLatest { userData ->
                binding.ownerCoin.visibility = if (userData.credit >= 0 && !userData.isPremium) View.VISIBLE else View.GONE
                binding.ownerCoin.text = if (userData.credit >= 0) userData.credit.toString() else ""
            }
        }
        lifecycleScope.launch {
            // Owned ids are pushed to the adapter so it can mark owned pages.
            viewModel.ownedIds.collectLatest { ids ->
                pagerAdapter.setSelectedIds(ids)
            }
        }
    }

    private fun retryLoad() {
        pagerAdapter.retry()
    }
    /**
     * Returns null when the current position is not loaded in the snapshot or holds an item that
     * is not a WallpaperItem2.
     */
    private fun getCurrentWallpaper(): HomeItem.WallpaperItem2? {
        val pos = binding.pager.currentItem
        val item = pagerAdapter.snapshot().items.getOrNull(pos)
        return item as? HomeItem.WallpaperItem2
    }

    /**
     * A pending entry in updateStates wins over the stored set. For example, if id 7 is in
     * favoriteIds but updateStates[7] is false, the wallpaper shows as not favorite.
     */
    private fun isFavorite(current: HomeItem.WallpaperItem2): Boolean {
        return viewModel.updateStates.getOrDefault(
            current.wallpaper.id,
            viewModel.favoriteIds.value.contains(current.wallpaper.id)
        )
    }

    private fun applyWallpaper(current: HomeItem.WallpaperItem2?) {
        if (current != null) {
            viewModel.applyWallpaper(current)
        }
    }

    /**
     * A RESULT_OK carrying a data URI is forwarded as this activity's own result and the activity
     * finishes; any other result leaves it open.
     */
    private fun handleLauncherResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data
            if (uri != null) {
                val resultIntent = Intent().apply { data = uri }
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnboardingPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge()
        resetRewardCountIfNewDay()
        setupLayout()
        setupClickListeners()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // These run after super.onDestroy; binding is still assigned. If a loading helper was
        // never used, the hide call creates it first.
        binding.pager.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        binding.pager.unregisterOnPageChangeCallback(pageChangeListener)
        progressHelper.hide()
        retryProgressHelper.hide()
    }

    /**
     * Pick mode requires PickConfig to be enabled and the intent action ACTION_PICK_WALLPAPER. In
     * that mode the current wallpaper URL is returned as the result URI, which is null if no item
     * is loaded. Otherwise, a priced, unowned wallpaper for a non-premium user goes through
     * ThemeApplyDialog2 with apply and subscription callbacks, and every other case applies
     * directly.
     */
    private fun onDownloadClick(view: View) {
        val activity = context as? Activity
        if (PickConfig.getInstance().isEnabled() && activity != null &&
            activity.intent.action == "ACTION_PICK_WALLPAPER"
        ) {
            val resultIntent = Intent().apply {
                val current = getCurrentWallpaper()
                data = current?.wallpaper?.url?.let { Uri.parse(it) }
            }
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        } else {
            val curent = getCurrentWallpaper()
            if (curent != null ) {
                if (curent.wallpaper.notNullPrice > 0 && !viewModel.isOwned(curent)
                    && !RemoteClient.isPremiumUser()) {
                    ThemeApplyDialog2.launcher.show(
                        supportFragmentManager,
                        { applyWallpaper(curent) },
                        this::onOpenSubscription,
                        curent.wallpaper.notNullPrice,
                        ThemeItemType.WALLPAPER
                    )
                } else {
                    applyWallpaper(curent)
                }
            }
        }
    }

    private fun onOpenSubscription() {
        val intent = Intent(
            this,
            SubscActivity::class.java
        )
        // The subscription screen receives this screen's key as its entry extra.
        intent.putExtra("extra_subsc_entry", screen)
        startActivity(intent)
    }

    /**
     * Sends a plain-text link built from the item id through a chooser, then asks the app-open
     * manager to skip its next show. Nothing happens when the current position has no
     * WallpaperItem2.
     */
    private fun onShareClick(view: View) {
        logEvent("click", "btn_share")
        val item = pagerAdapter.snapshot().items.getOrNull(binding.pager.currentItem)
        if (item is HomeItem.WallpaperItem2) {
            val value = Uri.parse("https://www.app.example/wallpaper/share/${item.id}")
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, value.toString())
            }
            this.startActivity(
                Intent.createChooser(shareIntent, this.getString(StringIds.shareVia))
            )
            AdManagerProvider.getInstance().appOpenManager.skipNextShow()
        }
    }

    /**
     * Only positive ids are toggled. The icon is recomputed from isFavorite right after
     * setFavorite, so it shows whatever updateStates holds at that moment.
     */
    private fun onFavoriteClick(view: View) {
        logEvent("click", "btn_favorite")
        val current = getCurrentWallpaper()
        if (current != null) {
            val id = current.wallpaper.id ?: -1
            if (id > 0) {
                viewModel.setFavorite(id, !isFavorite(current))
                favoriteButton?.setImageResource(
                    if (isFavorite(current)) DrawableIds.icFavorited
                    else DrawableIds.icFavorite
                )
            }
        }
    }

    /**
     * With selected true all three text controls become invisible; otherwise only titleText stays
     * visible.
     */
    private fun setControlsVisible(isReady: Boolean, position: Int, selected: Boolean = false) {
        if (selected) {
            binding.footerText.visibility = View.INVISIBLE
            binding.subtitleText.visibility = View.INVISIBLE
            binding.titleText.visibility = View.INVISIBLE
        } else {
            binding.footerText.visibility = View.INVISIBLE
            binding.subtitleText.visibility = View.INVISIBLE
            binding.titleText.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports this screen key to the interstitial manager on every resume.
        AdManagerProvider.getInstance().interLoadManager.onMessage(screen)
    }

    companion object {
    }
}
