/*
 * Lists apps whose icons can be changed, fed by the view model's icon and loading flows. Tapping a
 * row opens a ChangeIconFragment sheet in main_container. When the product is not purchased, a
 * banner is loaded into frameContainer and destroyed with the view, and opening the sheet or the
 * icon pack screen goes through interLoadManager.runWithActivity. Each onResume shows or hides the
 * title text based on the stored default icon reference.
 */
package app.changeicon

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ui.appgrid.AppListAdapter
import app.launcher.apps.AppListLoader
import model.AppListItem
import app.icon.IconViewModel
import app.iconpack.getIconPackPrefs
import app.billing.AppBillingManager
import ads.AdManagerProvider
import skin.ViewSkinner
import tracking.ScreenAware
import com.android.launcher3.R
import app.binding2.LoadingListBinding
import com.norravo.ralvetra.icon_studio.activity.IconPackActivity

class ChangeIconFragment2 : Fragment(), ScreenAware {

    /**
     * Screen key used both as the ad container's tag and as the message sent to interLoadManager
     * on resume.
     */
    override fun getScreen(): String = "change_icon"

    private lateinit var binding: LoadingListBinding
    private lateinit var appIconAdapter: AppListAdapter

    /**
     * Built lazily on first access, in observeState during onViewCreated, so requireContext runs
     * while the fragment is attached.
     */
    private val viewModel: IconViewModel by viewModels {
        IconViewModel.IconViewModelFactory(
            AppListLoader(requireContext())
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LoadingListBinding.inflate(layoutInflater, container, false)
        // Without a host activity the plain root is returned, so the subtitle text and banner are
        // not set up.
        val activity = activity ?: return binding.root
        // A missing intent or missing extra both count as false, which selects the pick_icon text.
        val openedFromSettings = if (activity.intent != null) activity.intent.getBooleanExtra(
            "extra_from_settings",
            false
        ) else false
        binding.includedPanel.subtitleText.setText(activity.getString(if (openedFromSettings) R.string.text_button_done else R.string.pick_icon))
        if (!AppBillingManager.getInstance().isProductPurchased) {
            val attacher: ViewSkinner = AdManagerProvider.getInstance().adManager
            // The container is tagged with the screen key before the ad manager receives it.
            binding.frameContainer.setTag(getScreen())
            attacher.loadAd(activity, binding.frameContainer)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Purchase state is read again here rather than remembered from onCreateView.
        if (!AppBillingManager.getInstance().isProductPurchased) {
            val detacher: ViewSkinner = AdManagerProvider.getInstance().adManager
            detacher.destroyBanner(binding.frameContainer)
        }
        binding.loadingView.stopSpinner()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeader()
        setupRecycler()
        // Opens the icon pack screen; whether this view is visible at all is decided in onResume.
        binding.titleText.setOnClickListener { v: View -> openIconPack() }
    }

    override fun onResume() {
        super.onResume()

        if (!AppBillingManager.getInstance().isProductPurchased) {
            // Sent on every resume, so returning from the sheet or the icon pack screen notifies
            // the manager again.
            AdManagerProvider.getInstance().interLoadManager.onMessage(getScreen())
        }
        val ctx = context
        val iconPackPrefs = ctx?.getIconPackPrefs()
        // The warning is hidden while no default icon reference is stored
        val isDefault =
            iconPackPrefs != null && iconPackPrefs.getInt(
                "reference_default_icon_id",
                -1
            ) == -1
        // A null prefs object makes isDefault false, so the title shows; a stored id such as 5
        // also shows it, while -1 or no key hides it.
        binding.titleText.visibility = if (isDefault) View.GONE else View.VISIBLE
    }

    private fun setupHeader() {
        val header = binding.includedPanel
        header.titleText.setText(getString(R.string.icon_changer))
        header.subtitleText.setOnClickListener { v: View -> activity?.finish() }
    }

    private fun setupRecycler() {
        // The click lambda casts its arguments to AppListItem and Int before opening the sheet.
        appIconAdapter =
            AppListAdapter { app, position -> showIconSheet(app as AppListItem, position as Int) }

        binding.itemList.setAdapter(appIconAdapter)
        // Must run after the adapter is assigned, because the icons collector reads
        // appIconAdapter.
        observeState()
    }

    private fun observeState() {
        // Tied to the view lifecycle so both collectors stop when the view is destroyed; each flow
        // gets its own child coroutine because collect suspends and would block the other.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.icons.collect { list ->
                    val adapter = appIconAdapter
                    adapter.submitList(list)
                }
            }
            launch {
                viewModel.loading.collect { loading ->
                    binding.loadingView.visibility =
                        if (loading) View.VISIBLE else View.GONE
                }
            }
        }
    }

    private fun showIconSheet(appIconItem: AppListItem, position: Int) {
        // Unpurchased users reach the sheet only through the interstitial callback; the return
        // keeps it from also opening immediately.
        if (!AppBillingManager.getInstance().isProductPurchased) {
            AdManagerProvider.getInstance().interLoadManager
                .runWithActivity(getActivity()) {
                    showIconSheetDeferred(
                        appIconItem,
                        position
                    )
                }
            return
        }

        try {
            val sheet = ChangeIconFragment.newInstance(appIconItem, object : ChangeIconFragment.IconChangedListener {
                override fun onIconChanged(appIconItem: AppListItem) {
                    // Refreshes only the tapped row, using the position captured when it was
                    // clicked.
                    appIconAdapter.notifyItemChanged(position)
                }
            })

            // Replaces the main container with slide animations and adds to the back stack so Back
            // returns to the list; a missing activity or any thrown exception leaves the list
            // unchanged.
            activity?.supportFragmentManager
                ?.beginTransaction()
                ?.setCustomAnimations(
                    R.anim.push_up_in,
                    R.anim.exit_to_bottom,
                    R.anim.enter_from_bottom,
                    R.anim.push_down_out
                )
                ?.replace(R.id.main_container, sheet)
                ?.addToBackStack(null)
                ?.commit()
        } catch (_: Exception) {
        }
    }

    /**
     * Same sheet transaction as the purchased path, run from the interstitial manager's callback.
     */
    private fun showIconSheetDeferred(appIconItem: AppListItem, position: Int) {
        try {
            val sheet = ChangeIconFragment.newInstance(appIconItem, object : ChangeIconFragment.IconChangedListener {
                override fun onIconChanged(appIconItem: AppListItem) {
                    appIconAdapter.notifyItemChanged(position)
                }
            })

            activity?.supportFragmentManager
                ?.beginTransaction()
                ?.setCustomAnimations(
                    R.anim.push_up_in,
                    R.anim.exit_to_bottom,
                    R.anim.enter_from_bottom,
                    R.anim.push_down_out
                )
                ?.replace(R.id.main_container, sheet)
                ?.addToBackStack(null)
                ?.commit()
        } catch (_: Exception) {
        }
    }

    private fun openIconPack() {
        try {
            if (AppBillingManager.getInstance().isProductPurchased) {
                val intent = Intent(context, IconPackActivity::class.java)
                // Sets the same extra that onCreateView reads to choose the subtitle text.
                intent.putExtra("extra_from_settings", true)
                startActivity(intent)
            } else {
                // Unpurchased users are sent through the interstitial manager before the activity
                // starts; any exception is swallowed.
                AdManagerProvider.getInstance().interLoadManager
                    .runWithActivity(getActivity()) {
                        val intent = Intent(context, IconPackActivity::class.java)
                        intent.putExtra("extra_from_settings", true)
                        startActivity(intent)
                    }
            }
        } catch (_: Exception) {
        }
    }
}
