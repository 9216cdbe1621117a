/*
 * Shows one theme's preview as a paged grid and lets the user apply it, share it, check their
 * coins or subscribe, with leaving routed through an ad-aware back handler. onCreate must inflate
 * the binding and build progressController before the setup calls, because observeThemeLoad shows
 * the spinner at once. The view model's paged items feed the adapter, whose load state is merged
 * with premiumFlow to switch between spinner, content and a retry panel. Apply results arrive
 * through the view model's loadState and set pendingApply, which updateApplyButton reads so a
 * re-created screen still shows the theme as applied.
 */
package com.norravo.ralvetra.theme_pack.activity

import ads.AdManagerProvider
import ads.AppConfig
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import app.favorite.ThemePreviewViewModel
import app.iconpack.LoadingIndicator
import app.iconpack.ThemeExtensionsKt.handBackWithDeepLink as handBack
import app.locale.LocaleActivity
import app.resources.ids.StringIds
import app.theme.apply.SuccessSetThemeDialog
import app.theme.apply.ThemeApplyDialog2
import app.theme.apply.ThemeItemType
import app.ralvetra.list.ThemePreviewAdapter
import app.ui.binding2.ContentListBinding2
import app.state2.getGridSpanCount
import app.ui.view.ViewExtensionsKt.setGone
import app.ui.view.ViewExtensionsKt.setVisible
import app.ui.SpacingItemDecoration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import remote.RemoteClient
import app.status.EditorStatus as ApplyState
import ui.banner.applyBannerIcon
import ui.banner.bindTextViewLifecycle
import ui.banner.disableWithProgress
import app.prefs.setDebouncedClickListener
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.ralvetra.purchase.MyCoinsActivity
import com.norravo.ralvetra.theme_pack.data.model.ThemePreviewItem
import java.net.UnknownHostException
import screen.ScreenAware
import kotlin.text.toIntOrNull

class ThemePreviewActivity : LocaleActivity(), ScreenAware {

    override val context: Context get() = this
    /**
     * The screen name passed to interLoadManager.onMessage on every resume.
     */
    override val screen: String get() = "theme_preview"

    /**
     * Kept so each creditFlow emission can remove the previous spacing before adding a new one;
     * without it the offsets would stack up on every emission.
     */
    private var previewDecoration: SpacingItemDecoration? = null
    private lateinit var binding: ContentListBinding2
    private lateinit var progressController: LoadingIndicator
    /**
     * Lazy, so the repository is first fetched inside the view model initializer below, which is
     * its only use here.
     */
    private val jalroVikRepository by lazy {
        IconRepository.getInstance(applicationContext)
    }
    /**
     * The theme id comes from the "extra_theme_id" extra, then from the last path segment of the
     * intent data parsed as an int, else -1. For example, with no extra and data ending in "/42",
     * the id is 42. An extra of -1 counts as absent, and a non-numeric segment falls through to
     * -1.
     */
    private val viewModel: ThemePreviewViewModel by viewModels {
        viewModelFactory {
            initializer {
                val themeId = intent.getIntExtra("extra_theme_id", -1).takeIf { it != -1 }
                    ?: intent.data?.lastPathSegment?.toIntOrNull()
                    ?: -1

                ThemePreviewViewModel(
                    applicationContext,
                    themeId,
                    iconRepository = jalroVikRepository
                )
            }
        }
    }

    /**
     * Created with the activity, but the lambda only reads viewModel when an item reports a
     * toggle, so the lazy view model is already usable by then.
     */
    private val previewAdapter = ThemePreviewAdapter(
        { actionType, isEnabled ->
            viewModel.updateTheme(actionType, isEnabled)
        }
    )

    private fun setupShareButton() {

        // When the remote flag is true, the share icon is hidden and no click listener is
        // attached.
        val hideShare =
            AppConfig.getInstance().getBoolean("hide_share_theme")


        if (hideShare) {
            setGone(binding.leadingIcon)
            return
        } else {
            binding.leadingIcon.setDebouncedClickListener {
                logEvent("click", "btn_share")
                // A click before the theme has loaded is logged and then ignored.
                val theme = viewModel.themeStateFlow.value ?: return@setDebouncedClickListener

                // The shared text is a link ending in the theme id.
                val shareLink =
                    "https://www.app.example/theme/share/${theme.id}".toUri()

                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, shareLink.toString())
                }

                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        getString(StringIds.shareTheme)
                    )
                )
                AdManagerProvider.getInstance().appOpenManager.skipNextShow()
            }
        }

    }

    private fun showThemeDialog() {
        SuccessSetThemeDialog.factory.create(
            supportFragmentManager,
            "theme",
            { goToHomeScreen() },
        )
    }

    /**
     * Both branches disable the button with a progress state before applyTheme; the outcome comes
     * back through loadState and is handled in observeApplyState.
     */
    private fun onApplyClicked() {
        val theme = viewModel.themeStateFlow.value ?: return

        // The confirm dialog appears only when the theme costs credits, is not owned and the user
        // is not premium. For example, a cost of 5 with isOwned false asks first, while an owned
        // theme of the same cost applies at once.
        if (
            theme.notNullCredit > 0 &&
            !theme.isOwned &&
            !RemoteClient.isPremiumUser()
        ) {
            ThemeApplyDialog2.launcher.show(
                supportFragmentManager,
                {
                    binding.titleText.disableWithProgress()
                    viewModel.applyTheme()
                },
                {
                    // The dialog's second action sends the user to the subscription screen instead
                    // of applying.
                    openSubscription()
                },
                theme.notNullCredit,
                ThemeItemType.THEME
            )
        } else {
            binding.titleText.disableWithProgress()
            viewModel.applyTheme()
        }
    }

    /**
     * Acts only after a successful apply. It runs after setupRecyclerView, so its toast listener
     * replaces the apply listener set there; calling it earlier would let that listener win.
     */
    private fun updateApplyButton() {
        if (viewModel.pendingApply) {
            binding.titleText.applyBannerIcon(
                this,
                StringIds.applied,
                true
            )
            binding.titleText.alpha = 0.6f
            binding.titleText.setOnClickListener {
                Toast.makeText(this, getString(StringIds.themeAlreadyApplied), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * setPackage limits the home intent to this app's own home activity. Any failure to start it,
     * such as no matching activity, is logged and swallowed.
     */
    private fun goToHomeScreen() {
        try {
            val intent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_HOME)
                setPackage(packageName)
                flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            startActivity(intent)
        } catch (e: Exception) {
            Log.e("ThemePreviewActivity", "back home error: ", e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentListBinding2.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Must run before observeThemeLoad, which calls progressController.show() immediately.
        progressController = LoadingIndicator(this, binding.footerBinding)

        val adManager = AdManagerProvider.getInstance()

        adManager.interLoadManager.runAction(null)

        // Logs the screen view only on first creation, not when the activity is rebuilt from saved
        // state.
        if (savedInstanceState == null) {
            logScreenView()
        }

        setupRecyclerView()
        observeThemeLoad()
        observeApplyState()
        setupShareButton()
        updateApplyButton()

        // Both flags are read once here and captured by the row click and the back callback below.
        val showInterAd =
            AppConfig
                .getInstance()
                .getBoolean("show_deep_link_ads_on_back")

        val isDeepLink =
            intent?.getBooleanExtra("extra_is_deep_link", false) ?: false

        if (showInterAd && isDeepLink) {
            adManager.interLoadManager.runAction(null)
        }

        binding.rowLayout.setOnClickListener {
            runWithInterstitialAd(showInterAd, isDeepLink)
        }

        // Always enabled, so the system back gesture never finishes the activity directly; it goes
        // through runWithInterstitialAd.
        onBackPressedDispatcher.addCallback(
            this@ThemePreviewActivity,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    runWithInterstitialAd(showInterAd, isDeepLink)
                }
            }
        )

        binding.titleText.bindTextViewLifecycle(this)
    }

    override fun onResume() {
        super.onResume()
        AdManagerProvider.getInstance().interLoadManager.onMessage(screen)
    }

    private fun runWithInterstitialAd(
        showInterAd: Boolean,
        isDeepLink: Boolean
    ) {
        // Launched in lifecycleScope because handBack is called from a coroutine; the work is
        // cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            handBack(this@ThemePreviewActivity, isDeepLink, showInterAd, 0, viewModel.isUpdating)
        }
    }

    private fun setupRecyclerView() {

        val spanCount =
            getGridSpanCount()

        binding.resultList.adapter = previewAdapter

        val layoutManager =
            GridLayoutManager(
                this,
                spanCount
            ).apply {

                // Suggestion items take one column each and every other view type spans the whole
                // row. With a span count of 3, suggestions sit three to a row beneath full-width
                // rows.
                spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {

                        override fun getSpanSize(
                            position: Int
                        ): Int {

                            return if (
                                previewAdapter
                                    .getItemViewType(position) ==
                                ThemePreviewItem.ThemeSuggest().type
                            ) {
                                1
                            } else {
                                spanCount
                            }
                        }
                    }
            }

        binding.resultList.layoutManager =
            layoutManager

        lifecycleScope.launch {
            // collectLatest cancels a pending submitData when a newer PagingData arrives, so only
            // the latest list is shown.
            viewModel.previewItems.collectLatest {
                previewAdapter.submitData(it)
            }
        }
        lifecycleScope.launch {
            viewModel.creditFlow.collectLatest {
                // The first emission finds no stored decoration and simply adds one.
                previewDecoration?.let { decoration ->
                    binding.resultList.removeItemDecoration(decoration)
                }
                val newDecoration = SpacingItemDecoration(
                    this@ThemePreviewActivity,
                    spanCount,
                    it,
                    -1
                )
                binding.resultList.addItemDecoration(newDecoration)
                previewDecoration = newDecoration
            }
        }

        lifecycleScope.launch {
            RemoteClient.userDataFlow.collectLatest {
                val credit = it.credit
                // The coin count shows only when credit is zero or more and the user is not
                // premium. INVISIBLE keeps the view's space in the layout, so a credit of -1
                // leaves a blank slot.
                if (credit >= 0 && !it.isPremium) {
                    binding.captionText.text = credit.toString()
                    binding.captionText.visibility = View.VISIBLE
                } else {
                    binding.captionText.visibility = View.INVISIBLE
                }
            }
        }

        // This apply listener is later replaced by a toast listener once the theme counts as
        // applied.
        binding.titleText.setOnClickListener {
            onApplyClicked()
        }

        binding.captionText.setOnClickListener {
            startActivity(Intent(this, MyCoinsActivity::class.java))
        }
    }

    private fun observeApplyState() {
        lifecycleScope.launch {
            viewModel.loadState.collectLatest { state ->
                when (state) {
                    // All four success states get the same applied look, success dialog and
                    // animation.
                    ApplyState.SUCCESS_SAVE,
                    ApplyState.SUCCESS_SAVE_AND_APPLY,
                    ApplyState.SUCCESS_DELETE,
                    ApplyState.SUCCESS_APPLY -> {
                        lifecycleScope.launch {
                            binding.titleText.applyBannerIcon(
                                this@ThemePreviewActivity,
                                StringIds.applied,
                                true
                            )
                            binding.titleText.setOnClickListener {
                                Toast.makeText(
                                    this@ThemePreviewActivity,
                                    getString(StringIds.themeAlreadyApplied),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            // Read by updateApplyButton so a re-created activity restores the
                            // applied state.
                            viewModel.pendingApply = true
                            setVisible(binding.loadingAnimation)
                            binding.loadingAnimation.playAnimation()
                            showThemeDialog()
                            binding.titleText.alpha = 0.6f
                        }
                        // Reset straight after handling, so the same state is not acted on again
                        // by this collector.
                        viewModel.resetLoadState()
                    }

                    // Restores the apply label so the user can try again.
                    ApplyState.FAILED -> {
                        binding.titleText.applyBannerIcon(
                            this@ThemePreviewActivity,
                            StringIds.applyTheme,
                            false
                        )
                        Toast.makeText(
                            this@ThemePreviewActivity,
                            StringIds.applyFailed,
                            Toast.LENGTH_SHORT
                        ).show()
                        viewModel.resetLoadState()
                    }

                    else -> {}
                }

            }
        }
    }

    private fun openSubscription() {
        val subsc = Intent(
            this,
            SubscActivity::class.java
        )

        subsc.putExtra(
            "extra_subsc_entry",
            "theme_preview"
        )

        startActivity(subsc)
    }

    private fun observeThemeLoad() {

        // Retry reloads the theme in the view model and also retries the adapter's paging load.
        binding.searchBinding.subtitleText.setOnClickListener {
            viewModel.loadPreview()
            previewAdapter.retry()
        }

        // Shown before the first load state arrives, so the screen never starts blank.
        progressController.show()

        val loadJob = lifecycleScope.launch {
            combine(
                previewAdapter.loadStateFlow,
                viewModel.premiumFlow
            ) { loadState, isReloading ->

                // A finished load without a theme is shown as a network error
                when {
                    // premiumFlow being true forces the loading view whatever the adapter reports.
                    isReloading -> LoadState.Loading
                    loadState.refresh is LoadState.NotLoading &&
                            viewModel.themeStateFlow.value == null ->
                        LoadState.Error(UnknownHostException())

                    else -> loadState.refresh
                }
            }.collectLatest { refresh ->

                when (refresh) {

                    /* ---------------- LOADING ---------------- */

                    is LoadState.Loading -> {
                        progressController.show()

                        binding.resultList.visibility = View.INVISIBLE
                        binding.titleText.visibility = View.INVISIBLE
                        binding.overlayFrame.visibility = View.VISIBLE
                        binding.searchBinding.root.visibility = View.GONE
                    }

                    /* ---------------- NOT LOADING ---------------- */

                    is LoadState.NotLoading -> {

                        progressController.hide()

                        binding.resultList.visibility = View.VISIBLE
                        binding.titleText.visibility = View.VISIBLE
                        binding.overlayFrame.visibility = View.GONE

                        viewModel.timestamp = 0
                    }

                    /* ---------------- ERROR ---------------- */

                    is LoadState.Error -> {

                        // Each error kind is logged under its own event name before timestamp is
                        // set.
                        when (refresh.error) {

                            is UnknownHostException -> {
                                logEvent(
                                    "view",
                                    "load_failed_no_internet"
                                )
                                viewModel.timestamp = 500
                            }

                            else -> {
                                logEvent(
                                    "view",
                                    "load_failed"
                                )
                                viewModel.timestamp = 300
                            }
                        }

                        progressController.hide()

                        binding.resultList.visibility = View.INVISIBLE
                        binding.titleText.visibility = View.INVISIBLE
                        binding.overlayFrame.visibility = View.VISIBLE

                        // The retry panel starts transparent and fades in after 300 ms. Because of
                        // collectLatest, a newer state during the delay cancels it and the fade
                        // never starts.
                        binding.searchBinding.root.visibility = View.VISIBLE
                        binding.searchBinding.root.alpha = 0f

                        delay(300)

                        binding.searchBinding.root.animate()
                            .alpha(1f)
                            .start()
                    }

                    else -> Unit
                }
            }
        }

        // Runs when the collecting job ends, including cancellation when the activity is
        // destroyed, so the spinner is not left showing.
        loadJob.invokeOnCompletion {
            progressController.hide()
        }
    }
}
