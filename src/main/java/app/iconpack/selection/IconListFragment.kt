/*
 * Shows a paged grid of icon packs and turns the adapter's refresh state into a spinner, an error
 * header with a retry action, or the list itself. onViewCreated wires three things in order:
 * coroutines that pass user-data changes to the shared ThemeViewModel and feed its icon pages into
 * the adapter, a grid layout sized by screen-class booleans, and a local broadcast receiver that
 * refreshes the adapter. Icon taps open a preview activity, and retry either reloads the paging
 * data or, for a NoDataException, opens a banner activity. The receiver registered when the view
 * is created is unregistered when the view is destroyed.
 */
package app.iconpack.selection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import app.callbacks.ActivityCallback
import ads.AdManagerProvider
import app.errors.NoDataException
import app.iconpack.LoadingIndicator
import app.iconpack.model.ThemeViewModel
import app.iconpack2.IconPackSpacing
import app.lorvevex.LorveVexListAdapter
import app.launcher3.RemotePreviewAdapter
import app.resources.ids.BoolIds
import app.resources.ids.DrawableIds
import app.resources.ids.StringIds
import app.state2.refreshVisibleHolders
import app.ui.binding2.ContentListBinding
import com.norravo.ralvetra.icon_studio.activity.LorveVexPreviewActivity
import com.norravo.ralvetra.theme_pack.activity.ThemeBannerActivity
import com.norravo.ralvetra.theme_pack.data.model.ThemeFavoriteType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import remote.RemoteClient
import java.net.UnknownHostException

class IconListFragment : Fragment(), RemotePreviewAdapter.ItemIconClickListener {
    private lateinit var binding: ContentListBinding
    /**
     * activityViewModels scopes the model to the host activity, so fragments in the same activity
     * share one instance; the factory builds it with the application context rather than this
     * fragment's.
     */
    private val viewModel: ThemeViewModel by activityViewModels {
        viewModelFactory {
            initializer {
                ThemeViewModel(requireContext().applicationContext)
            }
        }
    }

    /**
     * Resolved on first use, which happens when iconAdapter is built and receives it as
     * interLoadManager.
     */
    private val themeRepository: ActivityCallback by lazy {
        AdManagerProvider.getInstance().interLoadManager
    }
    /**
     * Lazy because requireActivity and viewLifecycleOwner only work once the fragment is attached
     * and has a view; it is first touched from observeState during onViewCreated.
     */
    private val iconAdapter by lazy {
        LorveVexListAdapter(
            mOwner = requireActivity(),
            lifecycleOwner = viewLifecycleOwner,
            interLoadManager = themeRepository,
            listener = this
        )
    }

    /**
     * Reads binding, so it must not be touched before onCreateView assigns it.
     */
    private val progressHelper by lazy {
        LoadingIndicator(requireContext(), binding.iconsBinding)
    }

    /**
     * Stops overlapping retries: set before the retry coroutine starts and cleared only in its
     * completion handler.
     */
    private var isRequesting = false

    private val themeChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent and a missing extra both count as false, so only an explicit true
            // triggers a refresh.
            val hasChanged = intent?.getBooleanExtra("extra_theme_data_changed", false) == true
            if (hasChanged) {
                // Reload the icon list
                iconAdapter.refresh()
            }
        }
    }

    /**
     * Called by the adapter through ItemIconClickListener; the extras tell the preview which icon
     * to show and whether it came from the server.
     */
    override fun onIconClick(iconId: Int, isFromServer: Boolean) {
        val intent = Intent(context, LorveVexPreviewActivity::class.java)
        intent.putExtra("extra_id", iconId)
        intent.putExtra("extra_is_from_server", isFromServer)
        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binding = ContentListBinding.inflate(inflater, container, false)

        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding.recyclerView.refreshVisibleHolders()

        // Pairs with registerThemeReceiver so no broadcasts reach this fragment after its view is
        // gone; the call is skipped if there is no context.
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(themeChangeReceiver)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Safe to read binding here because onCreateView has already assigned it; observeState
        // also installs the retry click listener.
        observeState()
        setupRecyclerView()
        registerThemeReceiver()
    }

    private fun registerThemeReceiver() {
        context?.let {
            // Only broadcasts sent through LocalBroadcastManager in this process with this exact
            // action reach the receiver.
            val filter = IntentFilter("com.norravo.ralvetra.ACTION_THEME_CHANGED")
            LocalBroadcastManager.getInstance(it).registerReceiver(themeChangeReceiver, filter)
        }
    }

    private fun setupRecyclerView() {
        // 4 columns on tablets, 3 on wider phones, 2 otherwise
        val isTablet = resources.getBoolean(BoolIds.isTablet) || resources.getBoolean(BoolIds.isLargeScreen)
        // A tablet always gets 4 columns, even if mediumScreen is also true.
        val spanCount: Int = when {
            isTablet -> 4
            // A phone where only mediumScreen is true gets a span count of 3; with none of the
            // three flags set it falls to 2.
            resources.getBoolean(BoolIds.mediumScreen) -> 3
            else -> 2
        }
        val layoutManager = GridLayoutManager(requireContext(), spanCount)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                iconAdapter.getItemOrNull(position)
                // Every item takes a single column
                return  1
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        // withLoadStateFooter appends IconPackSpacing as a footer row driven by the append load
        // state; that row also gets span size 1 from the lookup above.
        binding.recyclerView.adapter = iconAdapter.withLoadStateFooter(IconPackSpacing())
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each user-data emission asks the shared model to react; collection stops when the
            // view's lifecycle ends.
            RemoteClient.userDataFlow.collectLatest {
                viewModel.onUserDataChanged()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.iconPages.collectLatest { pagingData ->
                // MUST use submitData, NOT submitList
                iconAdapter.submitData(pagingData)
            }
        }

        setupRetryButton()

        // Observe the load state and update the progress and error views
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the refresh state is inspected here; append progress is left to the footer.
            iconAdapter.loadStateFlow
                .collectLatest { loadStates ->

                    when (loadStates.refresh) {
                        is LoadState.Loading -> {
                            progressHelper.show()
                            // INVISIBLE rather than GONE keeps the list's layout space while the
                            // frame shows the spinner.
                            binding.recyclerView.visibility = View.INVISIBLE
                            binding.frame.visibility = View.VISIBLE
                            binding.headerBinding.root.visibility = View.GONE
                        }

                        is LoadState.NotLoading -> {
                            progressHelper.hide()
                            binding.recyclerView.visibility = View.VISIBLE
                            binding.frame.visibility = View.GONE
                            // Runs on every NotLoading emission, so onIconsLoaded may be called
                            // several times during one screen's life.
                            viewModel.onIconsLoaded(0L)
                        }

                        is LoadState.Error -> {
                            (loadStates.refresh as? LoadState.Error)?.error?.let { error ->
                                if (error is UnknownHostException) {
                                    // UnknownHostException means the host name could not be
                                    // resolved, so it gets the no-internet text and image; every
                                    // other error gets the generic message and the retry label on
                                    // the subtitle.
                                    binding.headerBinding.titleText.setText(getString(StringIds.noInternetMessage))
                                    binding.headerBinding.image.setImageResource(DrawableIds.imgNoInternet)
                                } else {
                                    binding.headerBinding.titleText.setText(getString(StringIds.loadErrorMessage))
                                    binding.headerBinding.image.setImageResource(DrawableIds.imgLoadError)
                                    binding.headerBinding.subtitleText.setText(StringIds.retryLabel)
                                }
                            }
                            progressHelper.hide()
                            binding.recyclerView.visibility = View.INVISIBLE
                            binding.frame.visibility = View.VISIBLE
                            binding.headerBinding.root.visibility = View.VISIBLE
                            // The header starts transparent and fades in after 300 ms; if a new
                            // state arrives during the delay, collectLatest cancels this block
                            // before the fade starts.
                            binding.headerBinding.root.alpha = 0f
                            delay(300L)
                            binding.headerBinding.root.animate().alpha(1f).start()
                        }
                    }
                }
        }.invokeOnCompletion {
            // Also runs when the view's lifecycleScope is cancelled, so the spinner is never left showing.
            progressHelper.hide()
        }
    }

    private fun setupRetryButton() {
        // The subtitle text doubles as the retry button.
        binding.headerBinding.subtitleText.setOnClickListener {
            onRetryClicked(it)
        }
    }

    private fun onRetryClicked(view: View?) {
        if (isRequesting) {
            return
        }

        isRequesting = true

        lifecycleScope.launch {
            // Takes a single load-state value and stops collecting, so the decision is based on
            // the state at tap time.
            val loadState = iconAdapter.loadStateFlow.firstOrNull()

            // Retry acts only while refresh is in Error; taps in other states do nothing except
            // clear the flag on completion.
            when (loadState?.refresh) {
                is LoadState.Error -> {
                    (loadState.refresh as LoadState.Error).error?.let { error ->
                        if (error is NoDataException) {
                            openThemeBanner()
                            // Keeps isRequesting set for 500 ms after the banner opens, so
                            // repeated taps in that window are ignored.
                            delay(500L)
                        } else {
                            iconAdapter.refresh()
                        }
                    }
                }
                else -> {}
            }
        }.invokeOnCompletion {
            // Runs on normal completion and on cancellation, so the flag cannot stay stuck at
            // true.
            isRequesting = false
        }
    }

    private fun openThemeBanner() {
        context?.let { ctx ->
            val intent = Intent(ctx, ThemeBannerActivity::class.java)
            // Passes the enum's ordinal, so the receiving activity must map the int back using the
            // same constant order.
            intent.putExtra("type", ThemeFavoriteType.ICON_PACK.ordinal)

            startActivity(intent)
        }
    }
}
