/*
 * Shows a paged grid of items in a fragment and leaves the adapter, view model and per-type span
 * sizes to subclasses. onViewCreated builds the adapter and grid layout manager, then starts
 * observers that pass paging data from viewModel.current into the adapter. Tapping the header
 * title either refreshes the list or opens the theme banner, depending on the adapter's last
 * refresh load state. A theme-change broadcast receiver refreshes the adapter; it is registered in
 * onViewCreated and unregistered in onDestroyView, so both steps follow the view's lifecycle.
 */
package app.ralvetra.list2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import broadcast.BroadcastSender
import app.errors.ConfigException
import app.iconpack.LoadingIndicator
import androidx.paging.LoadState as Outcome
import app.resources.ids.StringIds
import tracking.ScreenAware
import app.state.StateHolder
import app.state2.getGridColumnCount
import app.ui.binding2.ContentListBinding
import com.elsanor.iosgallery.lib.layoutmanager.SafeGridLayoutManager
import com.norravo.ralvetra.base.model.BaseItem
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.theme_pack.activity.ThemeBannerActivity
import com.norravo.ralvetra.theme_pack.data.model.ThemeFavoriteType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ui.banner.setupBannerList

abstract class BaseGridFragment<Type, Data : BaseItem, VH : BaseItemHolder> : Fragment(),
    ScreenAware {
    /**
     * Assigned in setupRecyclerView, so reading it before onViewCreated, including from the
     * receiver, throws.
     */
    protected lateinit var adapter: BaseListAdapter
        private set
    private lateinit var binding: ContentListBinding

    /**
     * Blocks repeated taps while a request runs; it is cleared in invokeOnCompletion, which also
     * runs if the coroutine is cancelled.
     */
    private var requesting: Boolean = false

    /**
     * Built from the current binding on each access, which only exists after onCreateView.
     */
    private val progressDecoration: LoadingIndicator
        get() = LoadingIndicator(requireContext(), binding.iconsBinding)

    private var job: Job? = null

    /**
     * Read from the "index" argument and left at 0 when there are no arguments or no such key.
     */
    var index: Int = 0
        private set

    /**
     * Computed once, on the first read of spanCount, from the activity context, so the fragment
     * must be attached by then.
     */
    private val defaultSpanCount by lazy {
        context.getGridColumnCount()
    }

    /**
     * Uses stateFlow's value at the moment it is read; setupNativeAd reads it once, so a later
     * type change does not update the empty text.
     */
    protected open val titleText: String
        get() = getString(if (viewModel.stateFlow.value == CollectionType.MINE) StringIds.mine_title else StringIds.collection_title)

    protected abstract val viewModel: StateHolder

    protected open val spanCount: Int
        get() = defaultSpanCount

    private val themeChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or a missing extra both give false, so only an explicit true refreshes
            // the list.
            val isThemeChange =
                intent?.getBooleanExtra("extra_theme_data_changed", false)
                    ?: false
            if (isThemeChange) {
                adapter.refresh()
            }
        }
    }

    /**
     * Called from the span lookup with the adapter's item view type, not the adapter position.
     */
    abstract fun getSpanSize(position: Int): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs the screen view only on first creation, not when the fragment is restored from
        // saved state.
        if (savedInstanceState == null) {
            logScreenView()
        }
    }

    abstract fun createAdapter(): BaseListAdapter

    /**
     * Returns the activity, or throws when the fragment is detached, so callers never receive
     * null.
     */
    override fun getContext(): Context {
        return requireActivity()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ContentListBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        BroadcastSender.getInstance(context)
            .unregisterReceiver(themeChangeReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initObservers, because the observers and setupNativeAd use the adapter
        // and binding assigned here.
        setupRecyclerView()
        initObservers()
        arguments?.let {
            index = it.getInt("index", 0)
        }
        registerThemeReceiver()
    }

    protected open fun openThemeBanner() {
        ThemeBannerActivity.start(
            context, ThemeFavoriteType.WALLPAPER.ordinal, ""
        )
    }

    private fun setupRecyclerView() {
        adapter = createAdapter()
        val layoutManager = SafeGridLayoutManager(requireActivity(), spanCount)
        binding.recyclerView.adapter = adapter
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = adapter.getItemViewType(position)
                return this@BaseGridFragment.getSpanSize(type)
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.headerBinding.titleText.setOnClickListener {
            onUnlockClicked(it)
        }
    }

    private fun onUnlockClicked(view: View) {
        if (requesting) {
            return
        }
        requesting = true
        loadAds()
    }

    private fun loadAds() {
        lifecycleScope.launch {
            // Takes one snapshot of the current load states instead of observing them.
            val env = adapter.loadStateFlow.first()
            val outcome = env?.refresh
            // A refresh that failed with ConfigException opens the banner instead of retrying; any
            // other state refreshes the adapter.
            if (outcome is Outcome.Error && outcome.error is ConfigException) {
                openThemeBanner()
                // Keeps requesting true for half a second after the banner opens, which swallows
                // repeat taps during that time.
                delay(500L)
            } else {
                adapter.refresh()
            }
        }.invokeOnCompletion {
            requesting = false
        }
    }

    private fun initObservers() {
        observeCollectionType()
        observeState()
        setupNativeAd()
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.current.collect {
                job?.cancel()
                job = null
                // The view model's current flow is cast to PagingData<BaseItem> to match the
                // adapter's item type.
                adapter.submitData(it as androidx.paging.PagingData<BaseItem>)
            }
        }
    }

    private fun observeCollectionType() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateFlow.collect {
            }
        }
    }

    private fun setupNativeAd() {
        val placement = screen
        // The adapter's banner setup receives the views to show or hide for loading and empty
        // states, and it reports retry times back to the view model.
        adapter.setupBannerList(
            context = requireContext(),
            lifecycleScope = viewLifecycleOwner.lifecycleScope,
            loadingHelper = progressDecoration,
            noItemContainer = binding.frame,
            list = binding.recyclerView,
            noItemView = binding.headerBinding,
            emptyText = titleText,
            showExploreButton = false,
            screen = placement,
            setRetryTime = { time -> viewModel.setTimestamp(time) })
    }

    private fun registerThemeReceiver() {
        val filter = IntentFilter("com.norravo.ralvetra.ACTION_THEME_CHANGED")
        // Paired with the unregister call in onDestroyView, so each created view registers the
        // receiver once.
        BroadcastSender.getInstance(context).register(themeChangeReceiver, filter)
    }
}
