/*
 * Shows a grid of items that a FilterViewModel filters by price, and lets the user pick the price
 * filter from a popup. Subclasses supply the view model, span count, item view type, click action
 * and an optional decoration. onViewCreated wires the filter popup, the grid, the flow collectors
 * and the retry button, in that order. Each collector runs in lifecycleScope and pushes the filter
 * label, the item list or the load state into the views. The load state switches between the
 * loader, the error header and the list.
 */
package app.listing

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import ads.AdManagerProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation.RecyclerAnimator
import com.elsanor.iosgallery.lib.layoutmanager.SafeGridLayoutManager
import app.ui.binding2.ScrollTextBinding
import app.ui.binding2.ThreeLabelsBinding
import app.icons.data.IconRepository.PriceFilter
import app.home.holder.ItemAdapter
import app.iconpack.LoadingIndicator
import app.iconpack.intDpToPx
import app.iconpack.runWithActivityOrNext
import app.resources.ids.DrawableIds
import app.home.item.HomeItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import remote.RemoteClient
import app.store.StoreState
import tracking.ScreenAware
import app.prefs.setDebouncedClickListener
import app.filter.viewmodel.FilterViewModel

abstract class BaseItemListFragment<T : HomeItem> : Fragment(), ScreenAware {
    lateinit var binding: ScrollTextBinding
    abstract val viewModel: FilterViewModel
    abstract val spanCount: Int
    abstract val itemViewType: Int
    private var appliedDecoration: RecyclerView.ItemDecoration? = null
    /**
     * Set in onCreateView for each new binding, so it must not be used before onCreateView.
     */
    private lateinit var loader: LoadingIndicator

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new binding is made on every view creation, and the loader is rebuilt from it, so
        // neither may be used before this runs.
        binding = ScrollTextBinding.inflate(layoutInflater, container, false)
        loader = LoadingIndicator(requireContext(), binding.progressItem)
        return binding.root
    }


    override fun onPause() {
        super.onPause()
        // The binding is already set here because onCreateView runs before onPause and onResume.
        RecyclerAnimator.pause(binding.recyclerView)
    }

    override fun onResume() {
        super.onResume()
        RecyclerAnimator.resume(binding.recyclerView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreenView()
        setupFilter()
        setupRecyclerView()
        observeItems()
        setupActions()
    }


    /**
     * The adapter is built with the fragment, so it outlives each view. A tap passes the click
     * action as a block to the ad manager's runWithActivityOrNext, giving it null when the context
     * is not an Activity.
     */
    val adapter = ItemAdapter(screen) { item, v ->
        val adManager = AdManagerProvider.getInstance().interLoadManager
        adManager.runWithActivityOrNext(context as? Activity) {
            onItemClick(item, v)
        }
    }

    abstract fun onItemClick(item: HomeItem, v: View)


    fun setupFilter() {
        binding.filter.setDebouncedClickListener {
            // Each tap on the filter label builds a fresh popup. Each of the three options sets
            // its filter and dismisses the popup.
            val popupWindow = PopupWindow(requireContext())
            val inflater = LayoutInflater.from(requireContext())
            val localBinding = ThreeLabelsBinding.inflate(inflater, null, false)
            localBinding.filterAll.setDebouncedClickListener {
                viewModel.setFilter(PriceFilter.ALL)
                popupWindow.dismiss()
            }
            localBinding.filterPaid.setDebouncedClickListener {
                viewModel.setFilter(PriceFilter.PAID)
                popupWindow.dismiss()
            }
            localBinding.filterFree.setDebouncedClickListener {
                viewModel.setFilter(PriceFilter.FREE)
                popupWindow.dismiss()
            }
            popupWindow.run {
                // The popup is focusable and has a background, so a touch outside it dismisses it.
                isFocusable = true
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                contentView = localBinding.root
                setBackgroundDrawable(
                    ResourcesCompat.getDrawable(
                        this@BaseItemListFragment.resources,
                        DrawableIds.popupBackground, null
                    )
                )
                // The popup opens below the filter label, shifted 10 dp left and 10 dp up.
                showAsDropDown(
                    binding.filter, intDpToPx(-10, requireContext()), intDpToPx(
                        -10, requireContext()
                    )
                )
            }
        }
    }

    fun setupRecyclerView() {
        // This local copy is what the span lookup below captures.
        val spanCount = spanCount
        binding.recyclerView.run {
            layoutManager = SafeGridLayoutManager(requireContext(), spanCount).apply {
                setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // With spanCount 3, items of itemViewType take one column each, three to a
                        // row. Any other type takes all 3 columns, which is a full row.
                        return if (this@BaseItemListFragment.adapter.getItemViewType(position) == itemViewType) 1 else spanCount
                    }
                })
            }
            this.adapter = this@BaseItemListFragment.adapter

            // appliedDecoration holds the decoration added on the last call, so the same one is
            // removed before any new one is added.
            appliedDecoration?.let { removeItemDecoration(it) }

            // itemDecoration is null by default, so nothing is added unless a subclass overrides
            // it.
            itemDecoration?.let {
                this.addItemDecoration(it)
                appliedDecoration = it
            }
        }
    }

    open val itemDecoration: RecyclerView.ItemDecoration? = null

    fun observeItems() {
        lifecycleScope.launch {
            viewModel.getFilter.collectLatest { priceFilter ->
                binding.filter.setText(priceFilter.getStringRes())
            }
        }
        lifecycleScope.launch {
            viewModel.filteredItems.collectLatest { items ->
                adapter.submitList(items)
            }
        }
    }


    fun setupActions() {
        lifecycleScope.launch {
            viewModel.loadStateFlow.collectLatest { state ->
                when (state) {
                    StoreState.LOADING -> {
                        loader.show()
                        // While loading, the container is shown with the header hidden, so only
                        // the loader is seen.
                        binding.errorScroll.isVisible = true
                        binding.noItemContainer.isVisible = true
                        binding.headerLayout.root.isVisible = false
                        binding.recyclerView.isVisible = false
                    }
                    StoreState.IDLE -> {
                        loader.hide()
                        binding.errorScroll.isVisible = false
                        binding.recyclerView.isVisible = true
                        binding.noItemContainer.isVisible = false
                    }
                    StoreState.FAILED -> {
                        logEvent("view", "load_failed")
                        loader.hide()
                        binding.errorScroll.isVisible = true
                        binding.noItemContainer.isVisible = true
                        binding.headerLayout.root.isVisible = true
                        binding.recyclerView.isVisible = false
                        // Fade the error view in after a short pause
                        binding.headerLayout.root.alpha = 0f
                        // If a new state arrives within these 300 ms, collectLatest cancels this
                        // block before the fade starts.
                        delay(300)
                        binding.headerLayout.root.animate().alpha(1f).start()
                    }
                    else -> {}
                }
            }
        }.invokeOnCompletion { loader.hide() }

        // The retry button is only reachable through the header, which is made visible only in the
        // FAILED state.
        binding.headerLayout.firstIcon.setOnClickListener(::onRetryClick)
    }

    private fun onRetryClick(v: View) {
        // Taps during loading are ignored, so no duplicate refresh is started.
        if (viewModel.loadStateFlow.value == StoreState.LOADING) return
        // If the fragment is detached, the context is null and the client is not reinitialised,
        // but the refresh is still requested.
        context?.let { RemoteClient.initClient(it.applicationContext) }
        viewModel.refreshWithDelay()
    }


}
