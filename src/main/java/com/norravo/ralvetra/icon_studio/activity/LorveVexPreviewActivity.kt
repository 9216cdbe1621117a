/*
 * Shows one remote icon pack as a paged grid: a detail header, a suggestion title and suggested
 * icons, with apply, edit, share, unlock and coin buttons around it. The icon id comes from the
 * "extra_id" extra, else the numeric last path segment of the intent data, else -1, and onCreate
 * hands it to the view model. onCreate then collects several view model flows: the combined
 * preview data feeds the adapter, the paging load state switches between loading, content and
 * error layouts, and the apply status updates the apply button. An apply tap can open a credit
 * dialog, then the wallpaper choice dialog, then saveIcon, whose result arrives on the status
 * flow.
 */
package com.norravo.ralvetra.icon_studio.activity

import ads.AdManagerProvider
import ads.AppConfig
import ads.common.AdsExtensionKt.showAdOrContinue
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.insertHeaderItem
import androidx.recyclerview.widget.GridLayoutManager
import app.callbacks.ActivityCallback
import app.icon2.copy
import app.iconpack.LaunchGuard
import app.iconpack.LoadingIndicator
import app.iconpack.getIconPackPrefs
import app.iconpack.ThemeExtensionsKt.handBackWithDeepLink
import app.iconpack.showWallpaperChoiceDialog
import app.jalrovik.editor2.IconsRemotePreviewViewModel
import app.jalrovik.viewmodel.ThemeItem2
import app.launcher3.RemotePreviewAdapter
import app.locale.LocaleActivity
import app.resources.ids.BoolIds
import app.resources.ids.ColorRes
import app.resources.ids.StringIds
import screen.ScreenAware
import app.state2.isTablet
import app.status.EditorStatus
import app.theme.apply.SuccessSetThemeDialog
import app.theme.apply.ThemeApplyDialog2
import app.theme.apply.ThemeItemType
import app.ui.binding2.ListPanelBinding
import app.ui.view.ViewExtensionsKt.setGone
import app.ui.view.ViewExtensionsKt.setVisible
import app.ui.view.ViewExtensionsKt.setVisibleIf
import ui.banner.applyBannerIcon
import ui.banner.bindTextViewLifecycle
import ui.banner.disableWithProgress
import ui.banner.setBackButtonCompact
import ui.banner.setDebouncedClickListener
import ui.banner.setHeaderTitleCompact
import remote.RemoteClient
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.ralvetra.purchase.MyCoinsActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class LorveVexPreviewActivity : LocaleActivity(), ScreenAware, RemotePreviewAdapter.ItemIconClickListener {
    override val screen: String
        get() = "icon_pack_remote_preview"
    /**
     * Interstitial load manager from the ad provider, despite the field name; onCreate calls
     * runAction on it and onResume calls onMessage.
     */
    private val preferences: ActivityCallback by lazy { AdManagerProvider.getInstance().interLoadManager }
    private val iconRepository: IconRepository by lazy { IconRepository.getInstance(applicationContext) }
    private lateinit var binding: ListPanelBinding
    /**
     * The factory works out the same id as onCreate: data ending "/42" with no extra gives 42, a
     * non-numeric last segment gives -1, and an "extra_id" extra overrides both.
     */
    private val viewModel: IconsRemotePreviewViewModel by viewModels {
        val pathIconId: Int = intent.data?.lastPathSegment?.toIntOrNull() ?: -1
        val iconId: Int = intent.getIntExtra("extra_id", pathIconId)
        IconsRemotePreviewViewModel.IconsRemotePreviewViewModelFactory(
            applicationContext,
            iconId
        )
    }
    /**
     * Like and favorite taps go straight to the view model; icon taps come back to this activity
     * through onIconClick.
     */
    private val previewAdapter: RemotePreviewAdapter by lazy {
        RemotePreviewAdapter(mOwner = this,
            interLoadManager = preferences,
            onLikeClicked = { viewModel.toggleLike(it) },
            onFavoritesClicked = { viewModel.toggleFavorite(it) },
            onItemIconClick = this)
    }
    /**
     * Lazy, so binding must be assigned before first use; the first show() happens in the
     * load-state collector, which runs only after onCreate has set binding.
     */
    private val progressController: LoadingIndicator by lazy { LoadingIndicator(this, binding.sectionIcons) }
    /**
     * Blocks a second apply flow while the coroutine started in onApplyClicked is still running;
     * that coroutine's completion clears it.
     */
    private var isApplying: Boolean = false
    private var isReferenceDefault: Boolean = false
    private var isFromLauncher: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFromLauncher = intent.getBooleanExtra("extra_from_launcher", false)
        // Inflated with a null parent and then set as the content view, so the binding owns the
        // root view.
        binding = ListPanelBinding.bind(layoutInflater.inflate(com.android.launcher3.R.layout.h5_lorvevex_preview, null, false))
        setContentView(binding.root)
        // Interstitial runs only outside the custom launcher and only when the remote flag doesn't
        // disable it.
        if (!LaunchGuard.INSTANCE.isCustomLauncher() && !AppConfig.getInstance().getBoolean("disable_inter_edit_icon_pack")) {
            preferences.runAction(null)
        }
        initWindow()
        val pathIconId: Int = intent.data?.lastPathSegment?.toIntOrNull() ?: -1
        val iconId: Int = intent.getIntExtra("extra_id", pathIconId)
        viewModel.loadIcons(iconId)
        isReferenceDefault = getIconPackPrefs().getInt("reference_default_icon_id", -1) == iconId
        binding.footerText.setHeaderTitleCompact("")
        binding.footerText.avatarImage.imageTintList = ColorStateList.valueOf(getColor(ColorRes.textPrimary))
        val enableBackAd = AppConfig.getInstance().getBoolean("show_deep_link_ads_on_back")
        val isDeeplink = intent.getBooleanExtra("extra_is_deep_link", false)
        // A deep link opened with the back-ad flag on gets its own runAction call; this is
        // separate from the check above.
        if (enableBackAd && isDeeplink) {
            preferences.runAction(null)
        }
        // From the launcher, the toolbar back button takes no custom action. Otherwise it uses the
        // same handBackWithDeepLink call as system back, which also passes whether the icon list
        // needs refreshing.
        if (intent.getBooleanExtra("extra_from_launcher", false)) {
            binding.footerText.setBackButtonCompact("")
        } else {
            binding.footerText.setBackButtonCompact("") {
                handBackWithDeepLink(this@LorveVexPreviewActivity, isDeeplink, enableBackAd, 1, viewModel.didNeedRefreshIconsList())
            }
        }
        // Registered in every case, so system back goes through handBackWithDeepLink even when the
        // activity was opened from the launcher.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                handBackWithDeepLink(this@LorveVexPreviewActivity, isDeeplink, enableBackAd, 1, viewModel.didNeedRefreshIconsList())
            }
        })
        binding.headerTitle.bindTextViewLifecycle(this@LorveVexPreviewActivity)
        lifecycleScope.launch {
            // All four success statuses are handled alike and FAILED restores the apply label;
            // each handled status is then reset, and every other status is ignored.
            viewModel.applyStatus().collectLatest { status ->
                when(status){
                    EditorStatus.SUCCESS_APPLY, EditorStatus.SUCCESS_DELETE, EditorStatus.SUCCESS_SAVE, EditorStatus.SUCCESS_SAVE_AND_APPLY -> {
                        // Runs in its own lifecycleScope coroutine, so a newer status reaching
                        // collectLatest doesn't cancel this update.
                        lifecycleScope.launch {
                            binding.headerTitle.applyBannerIcon(this@LorveVexPreviewActivity, StringIds.applied, true)
                            // Replaces the apply listener, so after a success a tap only shows the
                            // "already applied" toast.
                            binding.headerTitle.setOnClickListener {
                                Toast.makeText(this@LorveVexPreviewActivity, getString(StringIds.iconPackAlreadyApplied), Toast.LENGTH_SHORT).show()
                            }
                            setVisible(binding.loadingAnim)
                            binding.loadingAnim.playAnimation()
                            showPromoDialog()
                            binding.headerTitle.alpha = 0.6f
                            // Stored in the view model so setupApplyButton can put back the
                            // applied look when the activity is created again.
                            viewModel.setLikeRequested(true)
                            viewModel.resetStatus()
                        }
                    }
                    EditorStatus.FAILED -> {
                        binding.headerTitle.applyBannerIcon(this@LorveVexPreviewActivity, StringIds.applyIconPack, false)
                        Toast.makeText(this@LorveVexPreviewActivity,
                            StringIds.applyFailed, Toast.LENGTH_SHORT).show()
                        viewModel.resetStatus()
                    }
                    else -> { }
                }
            }
        }
        // Default apply listener; the success handler and setupApplyButton may replace it later.
        binding.headerTitle.setOnClickListener { onApplyClicked(it) }
        binding.leftIcon.setOnClickListener { onEditClicked(iconId, it) }
        binding.itemsList.adapter = previewAdapter
        // Large screen or tablet gives 4 columns, medium screen 3, anything else 2.
        var spanCount = if(resources.getBoolean(BoolIds.isLargeScreen) || isTablet()){
            4
        } else {
            if(resources.getBoolean(BoolIds.mediumScreen)){
                3
            } else {
                2
            }
        }
        binding.itemsList.layoutManager = GridLayoutManager(this, spanCount).apply {
            // Icons take one cell; every other item spans the whole row.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val displayableItem = previewAdapter.getPreviewItem(position)
                    return if (displayableItem is ThemeItem2.Icon) {
                        1
                    } else {
                        spanCount
                    }
                }
            }
        }
        lifecycleScope.launch {
            val userFlow = RemoteClient.userDataFlow.map { it.isPremium }.distinctUntilChanged()
            // Re-runs whenever the detail, the icon paging data or the premium flag changes. With
            // a detail, each insertHeaderItem prepends, so the detail item ends up first and the
            // suggestion title second. The detail is copied with the current premium value, so the
            // header follows subscription changes.
            combine(viewModel.previewItem(), viewModel.iconsState, userFlow) { detail, icons, isPremium ->
                if (detail == null) {
                    icons
                } else {
                    icons.insertHeaderItem(item = ThemeItem2.SuggestionTitle.INSTANCE)
                        .insertHeaderItem(item = detail.copy(detail.iconModel, detail.likeCount, detail.isLiked, detail.isFavorited, detail.isOwned, detail.credit, isPremium))
                }
            }.collectLatest {
                // collectLatest drops an unfinished submitData when newer combined data arrives.
                previewAdapter.submitData(it)
            }
        }
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            Log.e("PreviewScreen", "onCreate: ", throwable)
        }) {
            // Fires only when the detail goes from absent to present and the adapter already has
            // items. It then waits one second and scrolls to the top, and the handler logs any
            // exception under "PreviewScreen".
            viewModel.previewItem().map { it != null }.distinctUntilChanged().collectLatest {
                if (!it) return@collectLatest
                if (binding.itemsList.adapter?.itemCount ?: 0 <= 0) return@collectLatest
                delay(1000)
                binding.itemsList.scrollToPosition(0)
            }
        }
        lifecycleScope.launch {
            // Driven by the refresh state only. Loading and Error both hide the list with
            // INVISIBLE, which keeps its layout, and hide the three buttons; they differ only in
            // whether the error header is shown.
            previewAdapter.loadStateFlow.collectLatest { loadState ->
                when (loadState.refresh) {
                    is LoadState.Loading -> {
                        progressController.show()
                        binding.itemsList.visibility = View.INVISIBLE
                        binding.leftIcon.visibility = View.GONE
                        binding.headerTitle.visibility = View.GONE
                        binding.rightIcon.visibility = View.GONE
                        binding.containerFrame.visibility = View.VISIBLE
                        binding.headerPreview.root.visibility = View.GONE
                    }
                    is LoadState.NotLoading -> {
                        progressController.hide()
                        binding.itemsList.visibility = View.VISIBLE
                        // Edit is offered only for a detail with no zip URL: a null or "" URL
                        // shows it, and any other value hides it.
                        binding.leftIcon.visibility = if (viewModel.previewItem().value?.iconModel?.iconZipUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
                        binding.headerTitle.visibility = View.VISIBLE
                        setVisibleIf(binding.rightIcon, !AppConfig.getInstance().getBoolean("hide_share_icon"))
                        binding.containerFrame.visibility = View.GONE
                        // After each successful load the view model's last request time goes back
                        // to 0.
                        viewModel.setLastRequestTime(0L)
                    }
                    is LoadState.Error -> {
                        progressController.hide()
                        binding.itemsList.visibility = View.INVISIBLE
                        binding.leftIcon.visibility = View.GONE
                        binding.headerTitle.visibility = View.GONE
                        binding.rightIcon.visibility = View.GONE
                        binding.containerFrame.visibility = View.VISIBLE
                        binding.headerPreview.root.visibility = View.VISIBLE
                        // The error header starts transparent and fades in after 300 ms.
                        binding.headerPreview.root.alpha = 0f
                        delay(300)
                        binding.headerPreview.root.animate().alpha(1f).start()
                    }
                }
            }
        }. invokeOnCompletion {
            progressController.hide()
        }
        // Tapping this on the error header reloads the detail for the same id, then calls the
        // adapter's refresh once loadIconDetail returns.
        binding.headerPreview.subtitleText.setOnClickListener { onUnlockClicked(iconId, it) }
        lifecycleScope.launch {
            // Every refresh request from the view model triggers refreshData; collectLatest
            // cancels a refresh that is still running when a newer request comes in.
            viewModel.refreshRequests().collectLatest {
                viewModel.refreshData()
            }
        }
        lifecycleScope.launch {
            RemoteClient.userDataFlow.collectLatest {
                val credit = it.credit
                // The coin count shows for non-premium users with credit 0 or more, so a credit of
                // 0 shows "0". Premium users and negative credit hide it with INVISIBLE, which
                // keeps its space.
                if(credit >= 0 && !it.isPremium){
                    binding.emptyText.text = credit.toString()
                    binding.emptyText.visibility = View.VISIBLE
                } else {
                    binding.emptyText.visibility = View.INVISIBLE
                }
            }
        }
        binding.emptyText.setOnClickListener { onCoinsClicked(it) }
        // Called last so setupApplyButton can override the apply listener set above.
        setupShareButton()
        setupApplyButton()
    }

    /**
     * Part of ScreenAware: the activity serves as its own context.
     */
    override val context: Context
        get() = this
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The ad manager gets this screen's name on every resume.
        preferences.onMessage(screen)
    }

    /**
     * Opens the tapped icon in another instance of this activity. CLEAR_TOP clears any activities
     * stacked above an existing instance in the task.
     */
    override fun onIconClick(iconId: Int, isFromServer: Boolean) {
        val intent = Intent(this, LorveVexPreviewActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("extra_id", iconId)
            putExtra("extra_is_from_server", isFromServer)
        }
        startActivity(intent)
    }

    private fun showPromoDialog() {
        // On the dialog's callback, the user is sent to the home screen.
        SuccessSetThemeDialog.factory.create(supportFragmentManager, "icon") {
            returnToHome()
        }
    }

    /**
     * The click is logged even when the id is -1, but the editor opens only for a real id. The
     * launcher flag is passed on and the result comes back through editLauncher.
     */
    private fun openEditor(id: Int) {
        logEvent("click", "edit")
        if (id != -1) {
            val intent = Intent(this, EditRemoteIconActivity::class.java)
            intent.putExtra("extra_id", id)
            intent.putExtra("extra_from_launcher", isFromLauncher)
            editLauncher.launch(intent)
        }
    }

    /**
     * Registered in a property initializer, so registration happens while the activity is being
     * created, before it starts.
     */
    private val editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handleActivityPreview)

    /**
     * Only RESULT_OK matters: it opens the icon pack list on tab 0 and closes this screen. Any
     * other result, or null, leaves the preview open.
     */
    fun handleActivityPreview(result: ActivityResult?) {
        if (result?.resultCode == Activity.RESULT_OK) {
            val intent = Intent(this, IconPackActivity::class.java).apply {
                putExtra("TAB_INDEX", 0)
            }
            startActivity(intent)
            finish()
        }
    }

    /**
     * The wallpaper choice dialog passes the chosen lock option on. The apply button is disabled
     * with a progress indicator, and the current detail is saved with iconId set to 0 and applied.
     * The outcome arrives on the status flow handled in onCreate.
     */
    private fun showApplyAd() {
        showWallpaperChoiceDialog(true,
            screen, viewModel.detailState().value) { setLock ->
            binding.headerTitle.disableWithProgress()
            viewModel.saveIcon(true , setLock, viewModel.detailState().value?.copy(iconId = 0))
        }
    }

    /**
     * Brings back the applied state after re-creation, because likeRequested lives in the view
     * model and the success handler sets it to true.
     */
    private fun setupApplyButton(){
        if(viewModel.likeRequested){
            binding.headerTitle.applyBannerIcon(this, StringIds.applied, true)
            binding.headerTitle.alpha = 0.6f
            binding.headerTitle.setOnClickListener { showApplyHint(it) }
        }
    }

    private fun showApplyHint(view: View) {
        Toast.makeText(this, getString(StringIds.iconPackAlreadyApplied), Toast.LENGTH_SHORT).show()
    }

    /**
     * The home intent is limited to this app's package and clears the task. If it fails to start,
     * the error is logged, not thrown.
     */
    private fun returnToHome() {
        try {
            val intent = Intent()
            intent.addCategory(Intent.CATEGORY_HOME)
            intent.action = Intent.ACTION_MAIN
            intent.setPackage(packageName)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            this.startActivity(intent)
        } catch (ex: Exception) {
            Log.e("ThemePreviewActivity", "back home error: ", ex)
        }
    }

    /**
     * The click is logged before any guard, so blocked taps are logged too. The tap is then
     * dropped if refresh isn't allowed, if there is no detail state yet, or if an apply flow is
     * already running.
     */
    private fun onApplyClicked(view: View) {
        logEvent("click", "apply_icon_pack_${viewModel.detailState().value?.iconId}")
        if (!LaunchGuard.INSTANCE.allowRefresh()) return
        if (viewModel.detailState().value == null) return
        if (isApplying) return
        isApplying = true
        lifecycleScope.launch {
            val detail = viewModel.previewItem().value
            val isOwned = detail?.isOwned ?: false
            val credit = viewModel.previewItem().value?.credit ?: 0
            // The credit dialog appears only for an unowned pack with a positive cost and a
            // non-premium user; a cost of 30 shows it and a cost of 0 goes straight to apply. The
            // dialog offers either the apply path or the subscription screen.
            if (!isOwned && credit > 0 && !RemoteClient.isPremiumUser()) {
                ThemeApplyDialog2.launcher.show(supportFragmentManager,
                    { showApplyAd() }, { openSubscription() }, credit, ThemeItemType.ICON)
            } else {
                showApplyAd()
            }
        }.invokeOnCompletion {
            isApplying = false
        }
    }

    /**
     * Outside the custom launcher, the editor opens through showAdOrContinue with the same flag
     * key used in onCreate; inside it, the editor opens directly.
     */
    private fun onEditClicked(id: Int, view: View) {
        if (!LaunchGuard.INSTANCE.isCustomLauncher()) {
            showAdOrContinue(preferences, this,"disable_inter_edit_icon_pack",
                true, "iconpack") {
                editAfterAd(id)
            }
        } else {
            openEditor(id)
        }
    }

    private fun editAfterAd(id: Int) {
        openEditor(id)
    }

    private fun onUnlockClicked(id: Int, view: View) {
        lifecycleScope.launch {
            viewModel.loadIconDetail(id)
            previewAdapter.refresh()
        }
    }

    private fun onCoinsClicked(view: View) {
        startActivity(Intent(this, MyCoinsActivity::class.java))
    }

    /**
     * The subscription screen is told it was opened from "theme_preview".
     */
    private fun openSubscription() {
        Intent(this, SubscActivity::class.java).apply {
            putExtra("extra_subsc_entry", "theme_preview")
            startActivity(this)
        }
    }

    /**
     * When the share flag hides the button, no listener is attached. Otherwise a debounced tap
     * does nothing until a detail is loaded.
     */
    private fun setupShareButton() {
        val hideShare = AppConfig.getInstance().getBoolean("hide_share_icon")
        val shareButton = binding.rightIcon
        if (hideShare) {
            setGone(shareButton)
            return
        }

        shareButton.setDebouncedClickListener {
            logEvent("click", "btn_share")
            viewModel.previewItem().value?.let { detail ->
                val shareUrl = "https://www.iconshare.example/icon/share/${detail.id}"
                val shareUri = shareUrl.toUri()
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, shareUri.toString())
                }
                val shareIntent =
                    Intent.createChooser(sendIntent, getString(StringIds.shareVia))
                startActivity(shareIntent)
                // The next app-open ad is skipped, so coming back from the chooser shows none; this
                // happens only when a detail is loaded.
                AdManagerProvider.getInstance().appOpenManager.skipNextShow()
            }
        }
    }
}
