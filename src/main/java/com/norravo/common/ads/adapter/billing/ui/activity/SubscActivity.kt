/*
 * Shows the subscription screen. A two-frame layout holds one of three plan fragments in the left
 * frame, chosen from the view model's billing state, and a loading overlay in the right frame,
 * driven by the purchase load state. Billing states are collected only while the activity is at
 * least STARTED, but load states and error messages are collected for the whole lifecycle scope.
 * Failures and error messages are toasted and then cleared in the view model.
 */
package com.norravo.common.ads.adapter.billing.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import ads.AdManagerProvider
import androidx.activity.viewModels
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.FrameImageBinding
import screen.ScreenAware
import app.credit.BillingResult
import app.credit.PurchaseState
import app.credit.SubscriptionViewModel
import app.locale.LocaleActivity
import app.prefs.applySavedLanguage
import app.res.AnimRes
import app.res.ColorRes
import app.res.Ids
import ads.common.AdsExtensionKt.isProVersion
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import premium.upgrade.SubscFallbackFragment
import premium.upgrade.SubscFragment
import premium.upgrade.UpgradeFragment

class SubscActivity : LocaleActivity(),
    ScreenAware {
    private val viewModel by viewModels<SubscriptionViewModel> {
        SubscriptionViewModel.SubscriptionViewModelFactory(applicationContext)
    }

    override val context: Context
        get() = this
    /**
     * For example, an entry extra of "settings" gives "upgrade_from_settings", and a missing extra
     * gives "upgrade_from_null" through the string template.
     */
    override val screen: String
        get() = "upgrade_from_${intent.getStringExtra("extra_subsc_entry")}"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applySavedLanguage(this)
        val binding = FrameImageBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        delayShowNativeAd()
        lifecycleScope.launch {
            // Collection stops on stop and starts again on start, so the fragment transactions
            // below are committed only while the activity is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiStateFlow.collectLatest { resultState ->
                    val currFragment = supportFragmentManager.fragments.lastOrNull()
                    val nextFragmentClass: Class<out Fragment>
                    val args = Bundle()
                    // Only PENDING shows SubscFragment. Every other state, Failure included, shows
                    // UpgradeFragment when isProVersion is true and SubscFallbackFragment
                    // otherwise, and passes on the intent's continue-with-ads flag, which is false
                    // when absent.
                    if (resultState == BillingResult.PENDING) {
                        nextFragmentClass = SubscFragment::class.java
                    } else {
                        args.putBoolean(
                            "show_continue_with_ads_text",
                            intent?.getBooleanExtra("show_continue_with_ads_text", false) == true
                        )
                        nextFragmentClass = if (isProVersion(this@SubscActivity)) {
                            UpgradeFragment::class.java
                        } else {
                            SubscFallbackFragment::class.java
                        }
                    }
                    if (currFragment?.javaClass != nextFragmentClass) {
                        supportFragmentManager.beginTransaction().apply {
                            if (resultState == BillingResult.PENDING) {
                                // Only the switch to SubscFragment is animated.
                                setCustomAnimations(AnimRes.enter, AnimRes.exit)
                            }
                            replace(binding.leftFrame.id, nextFragmentClass, args)
                            commit()
                        }
                    }
                    if (resultState is BillingResult.Failure) {
                        Toast.makeText(context, resultState.message, Toast.LENGTH_SHORT).show()
                        // The failure is cleared right after its toast, so the same failure is not
                        // toasted again when the state is collected later.
                        viewModel.resetUiState()
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewModel.loadStateFlow.collectLatest { loadState ->
                binding.rightFrame.visibility = if (loadState == PurchaseState.NOT_AVAILABLE || loadState == PurchaseState.NONE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // System bars take the overlay tint while the loading view is shown.
                window?.let { window ->
                    val color = if (binding.rightFrame.visibility == View.VISIBLE) {
                        // The overlay colour is composited over the background, so the bars match
                        // what the translucent overlay shows on screen.
                        ColorUtils.compositeColors(getColor(ColorRes.loadingOverlay), getColor(ColorRes.background))
                    } else {
                        getColor(ColorRes.background)
                    }
                    window.statusBarColor = color
                    window.navigationBarColor = color
                }
                // Only NONE clears the icon animation. Every other state, including NOT_AVAILABLE
                // with the overlay hidden, assigns a freshly loaded animation.
                if (loadState == PurchaseState.NONE) {
                    binding.iconView.clearAnimation()
                } else {
                    val anim = AnimationUtils.loadAnimation(this@SubscActivity, AnimRes.iconAnimation)
                    binding.iconView.animation = anim
                }
            }
        }
        lifecycleScope.launch {
            viewModel.errorMessageFlow.collectLatest { message ->
                if (message != null) {
                    Toast.makeText(this@SubscActivity, message, Toast.LENGTH_SHORT).show()
                    viewModel.clearErrorMessage()
                }
            }
        }
    }

    /**
     * Holds back the app-open ad once: the plans page leaves for the store's purchase sheet and
     * comes back, which must not count as a return to the app.
     */
    private fun delayShowNativeAd() = AdManagerProvider.getInstance().appOpenManager.skipNextShow()
}
