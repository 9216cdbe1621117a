/*
 * Hosts a two-tab screen whose current tab index lives in the view model's selectedCount, written
 * by tab clicks and onNewIntent. A collector on selectedCount calls updateTabSelection, which sets
 * the action visibility and the selected tab and swaps the fragment. Other lifecycleScope
 * collectors show pendingState in the badge and show each non-null messageState as a toast. A
 * purchase observer from AppBillingManager is passed this activity, and refresh re-reads premium
 * state and may call runAction on the lazy manager, guarded by interstitialShown. onDestroy
 * removes the observer, unregisters the receiver and closes the cached native manager.
 */
package com.norravo.ralvetra.icon_studio.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.callback.ConnectionListener
import app.callback.Refreshable
import app.billing.AppBillingManager
import app.iconpack.selection.IconListFragment
import app.iconpack.selection.PackSelectionFragment
import app.jalrovik.viewmodel.JalroVikViewModel
import app.locale.LocaleActivity
import app.resources.ids.StringIds
import app.resources.ids.ViewIds
import app.ui.binding2.IosTabBinding
import ads.AdManagerProvider
import ads.AppConfig
import kotlinx.coroutines.launch
import remote.RemoteClient
import ui.banner.registerUpdateReceiver
import ui.banner.setActionText
import ui.banner.setActionVisible
import ui.banner.setHeaderTitle
import ui.banner.setBackButton
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import tracking.ScreenAware

class IconPackActivity : LocaleActivity(), ScreenAware, Refreshable {

    /**
     * Lazy, so the provider is first asked in onResume or showInterstitialFor.
     */
    private val settings by lazy { AdManagerProvider.getInstance().getInterLoadManager() }

    private val viewModel: JalroVikViewModel by viewModels {
        JalroVikViewModel.Factory(applicationContext)
    }
    private lateinit var binding: IosTabBinding
    private var receiver: BroadcastReceiver? = null
    /**
     * Set after runAction and checked only in the first clause of refresh's condition; it is not
     * saved in the bundle, so a recreated activity starts at false.
     */
    private var interstitialShown = false
    /**
     * Kept so the same observer object can be removed in refreshAd and onDestroy.
     */
    private var interstitialAd: ConnectionListener? = null

    override fun refresh() {
        viewModel.refreshPremium()
        // The detail flag alone is enough to show the interstitial
        if (!interstitialShown && viewModel.premiumState.value &&
            !AppConfig.getInstance().getBoolean("disable_inter_new_icon_pack") ||
            !AppConfig.getInstance().getBoolean("disable_inter_detail_icon_pack")
        ) {
            // Posted with runOnUiThread, so the action runs on the main thread whichever thread
            // calls refresh.
            runOnUiThread { showInterstitialFor(this) }
        }
    }

    override fun getContext(): Context {
        return this
    }

    override fun getScreen(): String {
        return "icon_pack"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IosTabBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Skipped when a saved state exists, so initWindow runs only on a fresh creation, not
        // after recreation.
        if (savedInstanceState == null) {
            initWindow()
        }
        initAd()
        setupViews()
        launchCollectors()
        // Each userDataFlow emission re-reads premium state; the collector ends when
        // lifecycleScope is cancelled.
        lifecycleScope.launch {
            RemoteClient.userDataFlow.collect {
                viewModel.refreshPremium()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        interstitialAd?.let {
            AppBillingManager.getInstance().removeConnectionListener(it)
        }
        receiver?.let {
            LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(it)
        }
        // Closes the manager cached under the "all_icon_pack" key.
        AdManagerProvider.getInstance().getCachedNativeManager("all_icon_pack").close()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A missing TAB_INDEX gives 0, the packs tab; the selectedCount collector then moves the
        // tab bar and fragment.
        viewModel.selectedCount.value = intent?.getIntExtra("TAB_INDEX", 0) ?: 0
    }

    override fun onResume() {
        super.onResume()
        settings.onMessage(getScreen())
    }

    /**
     * Removes the current observer before registering a new one, so at most one registration is
     * held.
     */
    private fun refreshAd() {
        interstitialAd?.let {
            AppBillingManager.getInstance().removeConnectionListener(it)
        }
        interstitialAd = AppBillingManager.getInstance().registerPurchaseObserver(applicationContext, this)
    }

    private fun initAd() {
        // Nothing is removed first because interstitialAd is still null when onCreate calls this.
        interstitialAd = AppBillingManager.getInstance().registerPurchaseObserver(applicationContext, this)
    }

    private fun showInterstitialFor(activity: IconPackActivity) {
        activity.settings.runAction(null)
        activity.interstitialShown = true
    }

    private fun launchCollectors() {
        lifecycleScope.launch {
            viewModel.pendingState.collect {
                binding.badgeView.setText(
                    getString(if (it) StringIds.actionLabelPending else StringIds.actionLabelIdle)
                )
            }
        }
        lifecycleScope.launch {
            viewModel.messageState.collect { message ->
                message?.let {
                    Toast.makeText(this@IconPackActivity, it, Toast.LENGTH_SHORT).show()
                    viewModel.clearMessage()
                }
            }
        }
        // The returned receiver is stored so onDestroy can unregister it with
        // LocalBroadcastManager.
        receiver = registerUpdateReceiver {
            refreshAd()
        }
        lifecycleScope.launch {
            viewModel.selectedCount.collect {
                // Each emitted index re-runs updateTabSelection, which places the fragment for
                // that index.
                updateTabSelection()
            }
        }
    }
    private fun setupViews() {
        binding.setActionText(getString(if (viewModel.pendingState.value) StringIds.actionLabelPending else StringIds.actionLabelIdle)) {
            // Only flips the state here. The pendingState collector updates this word.
            viewModel.pendingState.value = !viewModel.pendingState.value
        }
        binding.setBackButton("") { finish() }
        binding.setHeaderTitle(getString(StringIds.iconPackTitle))
        binding.tabView.setSelectedItem(0)
        binding.tabView.setItems(listOf(getString(StringIds.packsTabLabel), getString(StringIds.iconsTabLabel)))
        // Only selection events write the index; deselection events are ignored.
        binding.tabView.setItemSelectedListener { index, selected ->
            if (selected) {
                viewModel.selectedCount.value = index
            }
        }
    }

    private fun updateTabSelection() {
        // The action button shows only on tab 0.
        binding.setActionVisible(viewModel.selectedCount.value == 0)
        binding.tabView.setSelectedItem(viewModel.selectedCount.value)
        // Indices other than 0 or 1 match no branch, so the fragment is not replaced, though the
        // tab bar still receives the index.
        when (viewModel.selectedCount.value) {
            // Replacing by class makes the fragment manager create a new fragment on every
            // emission, even for the same index.
            0 -> supportFragmentManager.beginTransaction()
                .replace(binding.frameContainer.id, PackSelectionFragment::class.java, null)
                .commit()
            1 -> supportFragmentManager.beginTransaction()
                .replace(binding.frameContainer.id, IconListFragment::class.java, null)
                .commit()
        }
    }
}
