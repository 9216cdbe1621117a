/*
 * Runs a subscription paywall screen that lists packs from the activity-scoped
 * SubscriptionViewModel in a pager, starts a purchase when a pack is picked, and shows a close or
 * continue-with-ads control after a delay. onViewCreated builds the adapter, wires the clicks and
 * starts collectors: productsFlow feeds handlePacks, and productsFlow combined with loadStateFlow
 * switches the retry view. A pick goes from buildProduct through an optional payment reload to
 * startPurchase, which hands off to AppBillingManager. Back presses are swallowed while the view
 * is active, so leaving goes through the close controls.
 */
package premium.upgrade

import ads.AdManagerProvider
import ads.AppConfig
import ads.common.isNetworkAvailable
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.MainContentBinding
import app.billing.AppBillingManager
import app.credit.PurchaseState
import app.credit.SubscriptionViewModel
import app.messages.Dimens
import app.messages.Messages
import app.prefs.scrollToPositionIfNeeded
import app.upgrade.UpgradeTrackUtil
import app.upgrade2.PackAdapter
import com.norravo.common.ads.adapter.billing.models.SubscPack
import com.norravo.common.ads.adapter.billing.models.SubscProduct
import com.norravo.common.ads.adapter.billing.models.SubscType
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import remote.RemoteClient

open class SubscFallbackFragment : Fragment() {

    private lateinit var binding: MainContentBinding
    private lateinit var adapter: PackAdapter
    /**
     * Scoped to the activity, so the hosting activity shares this instance and its load state; the
     * factory is given the application context, not the fragment's.
     */
    private val viewModel by activityViewModels<SubscriptionViewModel> {
        SubscriptionViewModel.SubscriptionViewModelFactory(requireContext().applicationContext)
    }

    /**
     * Called by the pack adapter when a pack is picked.
     */
    private fun buildProduct(pack: SubscProduct) {
        // Ignores picks while a purchase is loading. With entry "home" and id "p1" the event is
        // "from_home_build_product_but_loading" followed by "p1", with no separator before the id;
        // a missing extra concatenates as "null".
        if (viewModel.loadStateFlow.value == PurchaseState.LOADING_PURCHASE) {
            activity?.let {
                UpgradeTrackUtil.logEvent(
                    it,
                    "from_" + it.intent?.getStringExtra("extra_subsc_entry") + "_" + "build_product_but_loading" + pack.id
                )
            }
            return
        }

        // Checked after the guard because the fragment may already be detached when the adapter
        // calls back.
        val activity = activity ?: return

        // The product id is stored before any reload, so it is already set when startPurchase
        // runs, either at once or later.
        viewModel.setProductId(pack.id)
        // A null job means no reload is running, so the purchase starts at once. Otherwise it
        // waits for the job, and invokeOnCompletion also fires when the job fails or is cancelled;
        // it runs on the job's thread, so the purchase is started back on the main thread.
        val reloadJob = RemoteClient.instance.reloadPayment(force = true)
        if (reloadJob == null) {
            startPurchase(activity, pack)
        } else {
            reloadJob.invokeOnCompletion {
                activity.runOnUiThread { startPurchase(activity, pack) }
            }
        }
    }

    private fun startPurchase(activity: Activity, pack: SubscProduct) {
        val result = AppBillingManager.getInstance().launchSubsPurchase(
            activity,
            pack.id,
            "",
            RemoteClient.instance.userData.purchaseToken
        )

        // A non-zero result counts as a failed launch: it is logged and a toast is shown, and the
        // load state is not changed.
        if (result != 0) {
            UpgradeTrackUtil.logEvent(
                activity,
                "from_" + activity.intent?.getStringExtra("extra_subsc_entry") + "_" + "build_product_failed_" + pack.id
            )
            Toast.makeText(activity, Messages.purchase_failed, Toast.LENGTH_SHORT).show()
        } else {
            // Only a zero result moves the view model into its loading-purchase step.
            viewModel.startLoadingPurchase()
        }
    }

    /**
     * Shows the close / continue-with-ads control and wires its click handling.
     */
    private fun observeUiState() {
        // Close popup logic
        viewLifecycleOwner.lifecycleScope.launch {
            // Both values come from remote config; timeClose is in milliseconds.
            val timeClose =
                AppConfig.getInstance().getLongOrDefault("time_close_payment", 3000L)
            var closeRandom =
                AppConfig.getInstance().getLongOrDefault("close_random_position", 0L)


            // The hosting activity must be a SubscActivity or this cast throws; the wait only
            // happens when the positive timeout and the intent flag are both set.
            val enableTimeoutClose = (activity as SubscActivity).intent
                .getBooleanExtra("extra_enable_time_close_entry", false)

            if (timeClose > 0 && enableTimeoutClose) {
                delay(timeClose)
            }

            // A value of 2 means pick at random, giving 0 or 1.
            if (closeRandom == 2L) {
                closeRandom = (0 until 2).random().toLong()
            }

            // Continue with ads
            val showContinueCheckPosition =
                arguments?.getBoolean("show_continue_with_ads_text", false) ?: false

            Log.d("UpgradeFragment", "viewClosePayment: $showContinueCheckPosition")
            // The fragment argument wins and picks rowOne. Otherwise 0 or any value above 2 picks
            // badgeTwo, and anything else (1 or negative) picks badgeOne. For example, 5 gives
            // badgeTwo and 1 gives badgeOne.
            val viewClosePayment =
                if (showContinueCheckPosition) {
                    val disableSeconds =
                        AppConfig.getInstance().getLongOrDefault("disable_continue_with_ads_seconds", 0L)

                    Log.d("UpgradeFragment", "viewClosePayment: $disableSeconds")
                    // rowOne starts at half alpha and fades to full after the configured seconds
                    // (3 becomes 3000 ms); until then the click listener ignores it.
                    if (disableSeconds > 0) {
                        binding.rowOne.alpha = 0.5f
                        lifecycleScope.launch {
                            delay(disableSeconds * 1000)
                            binding.rowOne.animate().alpha(1f).start()
                        }
                    }
                    binding.rowOne
                } else if (closeRandom == 0L || closeRandom > 2) binding.badgeTwo
                else binding.badgeOne

            viewClosePayment.visibility = View.VISIBLE
        }

        // All three controls share one listener. A tap counts only at alpha exactly 1f, so taps
        // while the control is dimmed or mid-fade do nothing; the activity then finishes with
        // RESULT_CANCELED.
        val viewClosePaymentListener = View.OnClickListener {
            if (it.alpha == 1f) {
                activity?.let { act -> UpgradeTrackUtil.logEvent(act, "continue_with_ads") }
                activity?.setResult(Activity.RESULT_CANCELED)
                activity?.finish()
            }
        }
        binding.badgeOne.setOnClickListener(viewClosePaymentListener)
        binding.badgeTwo.setOnClickListener(viewClosePaymentListener)
        binding.rowOne.setOnClickListener(viewClosePaymentListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MainContentBinding.inflate(inflater, container, false)

        val res = requireContext().resources
        val ds = res.displayMetrics.density
        // Logs the screen width in dp, pixels divided by density.
        Log.d("UpgradeFragment", "onCreateView: dens ${res.displayMetrics.widthPixels / ds}")

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a context nothing is wired, and the adapter is not created.
        val context = context ?: return

        val extraSubscEntry = activity?.intent?.getStringExtra("extra_subsc_entry") ?: ""
        adapter = PackAdapter(::buildProduct, extraSubscEntry)
        binding.pager.adapter = adapter

        // Pad both sides of the pager's inner list
        (binding.pager.getChildAt(0) as? RecyclerView)?.apply {
            // Turning off clipToPadding lets the children draw inside the padding, so neighbouring
            // pages show at the sides.
            clipToPadding = false
            setPadding(context.resources.getDimensionPixelSize(Dimens.pager_side_padding), 0, context.resources.getDimensionPixelSize(Dimens.pager_side_padding), 0)
        }

        // Scrolls toward the bottom; smoothScrollTo clamps the root height to the scrollable
        // range.
        binding.rowThree.setOnClickListener { binding.scrollView.smoothScrollTo(0, binding.root.height) }
        binding.footerLabel.setOnClickListener { openPrivacyLink() }
        binding.footerCaption.setOnClickListener { viewLifecycleOwner.lifecycleScope.launch { viewModel.restorePurchases() } }
        binding.llViewRetry.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                // Retries only when a network is available, restarting the store load and the
                // premium observation; otherwise a toast is shown.
                if (context.isNetworkAvailable()) {
                    viewModel.startLoadingStore()
                    viewModel.observePremium()
                } else Toast.makeText(context, Messages.no_internet_connection, Toast.LENGTH_SHORT).show()
            }
        }

        // 1. React to pack availability
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.productsFlow.collect { packs ->
                handlePacks(packs)
            }
        }

        // 2. Show the retry view when nothing could be loaded
        viewLifecycleOwner.lifecycleScope.launch {
            // combine emits only after both flows have emitted, so the retry view appears only
            // when the state is NOT_AVAILABLE and no packs are loaded.
            combine(viewModel.loadStateFlow, viewModel.productsFlow) { state, packs ->
                state == PurchaseState.NOT_AVAILABLE && packs.isEmpty()
            }.collect {
                binding.llViewRetry.isVisible = it
            }
        }

        // 3. Close / continue controls
        observeUiState()

        // Bound to the view lifecycle and enabled from the start; the empty handler consumes the
        // back press.
        activity?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Do nothing
                }
            })
    }

    private fun handlePacks(packs: List<SubscPack>) {
        adapter.setPacks(packs)
        // Posted so the jump to the last pack runs after the pager has taken the new packs.
        binding.pager.post { binding.pager.scrollToPositionIfNeeded(packs.lastIndex, false) }

        binding.headerCaption.text = RemoteClient.instance.getFreeCredit().toString()
        binding.headerSubtitle.text = RemoteClient.instance.getProCredit().toString()

        // The basic feature rows are shown only when at least one BASIC pack exists; otherwise
        // they are removed from the layout.
        val basicPack = packs.firstOrNull { it.type == SubscType.BASIC }
        val visible = if (basicPack != null) View.VISIBLE else View.GONE

        binding.basicFeatureTitle.visibility = visible
        binding.basicFeature1.visibility = visible
        binding.basicFeature2.visibility = visible
        binding.basicFeature3.visibility = visible
        binding.basicFeature4.visibility = visible
        binding.basicFeature5.visibility = visible
        binding.basicFeature6.visibility = visible
    }

    private fun openPrivacyLink() {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(Messages.privacy_url)))
            startActivity(intent)
            // Reached only if startActivity succeeded. If no app can open the link, the exception
            // skips this call and is only printed.
            AdManagerProvider.getInstance().appOpenManager.skipNextShow()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object
}
