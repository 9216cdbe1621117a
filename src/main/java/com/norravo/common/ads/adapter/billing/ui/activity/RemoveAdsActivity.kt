/*
 * Shows the remove-ads purchase screen. It picks an orientation from the window size class,
 * inflates the binding, shows the offer fragment, and then listens to three SubscriptionViewModel
 * flows. Subscription results swap in SubscriptionFragment on success, or show a toast and clear
 * the result on failure. Ad state drives the loading overlay, the status and navigation bar
 * colors, and the spinner animation, while error messages are toasted and then cleared. The
 * binding must be assigned before observeViewModel runs, because every collector touches it.
 */
package com.norravo.common.ads.adapter.billing.ui.activity

import I4.AnimationResources
import I4.ColorResources
import O4.RemoveAdsFragment
import O4.SubscriptionFragment
import Q4.AdState
import Q4.SubscriptionResult
import Q4.SubscriptionViewModel
import W4.ActivityRemoveAdsBinding
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import androidx.window.layout.WindowMetricsCalculator
import k5.enableEdgeToEdge
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import guide.BaseGuideActivity

class RemoveAdsActivity : BaseGuideActivity() {
    private lateinit var binding: ActivityRemoveAdsBinding
    /**
     * The viewModels delegate builds the view model lazily through the factory on first access,
     * using applicationContext, and keeps it across configuration changes.
     */
    private val viewModel: SubscriptionViewModel by viewModels { SubscriptionViewModel.Factory(applicationContext) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // This runs before setContentView, since isCompactScreen needs only the window metrics and
        // resources. Non-compact windows get FULL_USER, which lets the user's rotation setting
        // apply.
        requestedOrientation = if (isCompactScreen()) {
            // Lock portrait on compact screens
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        }

        // The layout is inflated with no parent and is not attached, so setContentView attaches
        // its root.
        binding = ActivityRemoveAdsBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // A replace is skipped only when the top fragment is already RemoveAdsFragment. Any other
        // restored top fragment, including SubscriptionFragment, is replaced.
        showRemoveAdsFragment()
        observeViewModel()
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity stops and relaunched each time it starts
            // again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.subscriptionResults.collect { result ->
                    if (result is SubscriptionResult.Success) {
                        Log.d("RemoveAdsActivity", "SubscResult: success")
                        val fragment = supportFragmentManager.fragments.lastOrNull()
                        // This guard keeps a repeated Success from stacking another
                        // SubscriptionFragment replace when that fragment is already on top.
                        if (fragment?.javaClass != SubscriptionFragment::class.java) {
                            supportFragmentManager
                                .beginTransaction().apply {
                                    // Slide animations are added only when the result equals
                                    // SubscriptionResult.Success; otherwise the replace runs
                                    // without animation.
                                    if (result == SubscriptionResult.Success) {
                                        setCustomAnimations(AnimationResources.SLIDE_IN, AnimationResources.SLIDE_OUT)
                                    }
                                }
                                .replace(
                                    binding.fragmentContainer.id,
                                    SubscriptionFragment::class.java,
                                    bundleOf()
                                )
                                .commit()
                        }
                    } else if (result is SubscriptionResult.Failure) {
                        Log.d("RemoveAdsActivity", "SubscResult: failed")
                        Toast.makeText(this@RemoveAdsActivity, result.messageRes, Toast.LENGTH_SHORT).show()
                        // Clearing lets the view model drop the failure, so a later collection
                        // does not toast it a second time.
                        viewModel.clearSubscriptionResult() // Clear the result
                    } else {
                        Log.d("RemoveAdsActivity", "initObserver: other")
                    }

                }
            }
        }
        // This collector is not wrapped in repeatOnLifecycle, so it keeps running while the
        // activity is stopped until lifecycleScope ends. With collectLatest, a new state cancels
        // an update that is still in progress.
        lifecycleScope.launch {
            viewModel.adState.collectLatest { adState ->

                if (adState != AdState.NOT_AVAILABLE && adState != AdState.NONE) {
                    binding.loading.visibility =View.VISIBLE
                } else {
                    binding.loading.visibility =View.GONE
                }
                window?.let { window ->
                   val c = if(binding.loading.visibility == View.VISIBLE){
                        ColorUtils.compositeColors(
                            getColor(ColorResources.BACKGROUND),
                            getColor(ColorResources.BACKGROUND),
                        )
                    }else getColor(ColorResources.BACKGROUND)

                    // Both bars get the same color, chosen from the overlay visibility that was
                    // just set.
                    window.statusBarColor = c
                    window.navigationBarColor = c
                }

                // Only NONE clears the spinner animation. NOT_AVAILABLE hides the overlay but
                // still assigns the rotate animation.
                if(adState == AdState.NONE){
                    binding.spinner.clearAnimation()
                } else {
                    val rotate = AnimationUtils.loadAnimation(this@RemoveAdsActivity, AnimationResources.ROTATE)
                    binding.spinner.setAnimation(rotate)
                }

            }
        }
        lifecycleScope.launch {
            // Null messages are ignored; each non-null message is toasted and then cleared.
            viewModel.errorMessages.collectLatest { message ->
                message?.let { msg ->
                    Log.d("RemoveAdsActivity", "initObserver: $msg")
                    Toast.makeText(this@RemoveAdsActivity, msg, Toast.LENGTH_SHORT).show()
                    viewModel.clearError() // Clear the error
                }
            }
        }
    }

    private fun showRemoveAdsFragment() {
        val topFragment = supportFragmentManager.fragments.lastOrNull()
        if (topFragment?.javaClass != RemoveAdsFragment::class.java) {
            supportFragmentManager.beginTransaction()
                .replace(
                    binding.fragmentContainer.id,
                    RemoveAdsFragment::class.java,
                    bundleOf()
                )
                .commit()
        }
    }

    /**
     * Converts the current window bounds from pixels to dp and treats the window as compact if
     * either its width or its height size class is COMPACT. For example, 2400x1080 px at density
     * 2.625 gives about 914x411 dp: the width is not compact, but a height under 480 dp is, so the
     * result is true.
     */
    fun isCompactScreen(): Boolean {
        val windowMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)

        // 2. Lấy bounds (kích thước) của màn hình
        val bounds = windowMetrics.bounds

        // 3. Lấy chiều rộng và chiều cao bằng pixel
        val widthPixels = bounds.width()
        val heightPixels = bounds.height()

        // 4. Lấy mật độ màn hình (pixel/dp)
        val density = resources.displayMetrics.density

        // 5. Tính toán kích thước bằng dp để tính WindowSizeClass
        val widthDp = widthPixels / density
        // Dividing the Int pixel count by the Float density gives a fractional dp value, which
        // WindowSizeClass.compute accepts directly.
        val heightDp = heightPixels / density

        // 6. Tính toán WindowSizeClass
        val windowSizeClass = WindowSizeClass.compute(widthDp, heightDp)
        return (windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT) ||
                (windowSizeClass.windowHeightSizeClass == WindowHeightSizeClass.COMPACT)

    }

    companion object
}
