/*
 * Shows the world clock list held by the activity-scoped view model and keeps the header in step
 * with it. The header's edit button appears only while clocks exist, its label follows drag mode,
 * and its title fades in once the first row scrolls past. Reorders and item events flow back to
 * the view model. Adding a city runs through the ad helper, then opens the city bottom sheet. If
 * the fragment isn't resumed at that point, opening the sheet is queued in pendingActions and run
 * by onResume. onDestroy clears the queue.
 */
package app.worldclock.ui

import ads.AdManagerProvider
import ads.common.AdsExtensionKt.showAdOrContinue
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.DebounceGuard
import app.prefs.showSafely
import app.recycler.ItemListAdapter
import app.resids.AppStrings
import tracking.ScreenAware
import app.worldclock.ListItem
import app.worldclock2.WorldClockViewModel
import city.select.CitySelectBottomSheetFragment
import com.elsanor.clockios.lib.common.view.CustomLinearLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import reorder.BaseClockViewHolder
import reorder.ReorderListener
import reorder.TextViewHolder
import ui.binding.HistoryPanelBinding

class WorldClockFragment : Fragment(), ReorderListener, ScreenAware {
    override fun getScreen(): String {
        return "world_clock"
    }

    private lateinit var binding : HistoryPanelBinding
    private lateinit var adapter: ItemListAdapter
    /**
     * The view model is shared with the host activity, so other screens in it see the same clocks.
     */
    private val viewModel: WorldClockViewModel by activityViewModels {
        WorldClockViewModel.ViewModelFactory(requireContext())
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,  savedInstanceState: Bundle?): View {
        binding = HistoryPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreenView()
        setupViews()
        collectCities()
    }

    private fun collectCities() {
        // The collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // restarts with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            // The edit state is updated in the submitList commit callback, so it reflects the list
            // the adapter actually shows.
            viewModel.clocks.collectLatest {list->
                adapter.submitList(list){
                    updateEditState(list)
                }
            }
        }
    }

    override fun onItemChosen(item : Any?) {
        // The item must be a ListItem, because the cast throws on null or on any other type.
        handleItemEvent(item as ListItem)
    }

    fun handleItemEvent(item: ListItem) {
        when(item){
            is ListItem.DataItem -> {
                // Only data items are removed; every other kind of row is ignored.
                viewModel.removeClock(item.data)
            }
            else -> {}
        }

    }
    /**
     * Deferred UI work, run in insertion order and then emptied on the next onResume.
     */
    private val pendingActions = mutableListOf<Runnable>()
    override fun onResume() {
        super.onResume()
        pendingActions.forEach { it.run() }
        pendingActions.clear()
    }

    private fun setupViews() {
        binding.headerPanel.titleText.setText(AppStrings.world_clock)
        // The title starts hidden; the scroll listener decides when to reveal it.
        binding.headerPanel.titleText.setAlpha(0f)
        binding.historyList.layoutManager = CustomLinearLayoutManager(context)
        adapter = ItemListAdapter(this)
        binding.historyList.setAdapter(adapter)
        binding.headerPanel.editButton.setOnClickListener { view : View -> this.onEditToggleClick(view) }
        binding.headerPanel.addButton.setOnClickListener { view : View -> this.onAddCityClick(view) }
        binding.historyList.addOnScrollListener(scrollListener)
    }

    override fun onListReordered(list: MutableList<Any?>?) {
        // Nulls and entries that aren't ListItems are dropped before the order is passed on.
        viewModel.applyFilter(list.orEmpty().filterIsInstance<ListItem>())
    }

    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // When row 0 isn't laid out, the guide view is null and the title is shown fully.
            val selectedView = recyclerView.findViewHolderForLayoutPosition(0)
            val guideView = if (selectedView is TextViewHolder) (selectedView).textView else selectedView?.itemView
            if (guideView == null) {
                binding.headerPanel.titleText.setAlpha(1f)
            } else {
                val top = selectedView!!.itemView.top
                val layoutParams = guideView.getLayoutParams()
                // This is the guide's bottom edge: item top minus top margin plus guide height.
                // For example, top 0, margin 10 and height 48 give 38, which hides the title. Top
                // -60 gives -22, which shows it.
                val topMargin = top - (if (layoutParams is MarginLayoutParams) (layoutParams as MarginLayoutParams).topMargin else 0) + guideView.height
                binding.headerPanel.titleText.setAlpha(if (topMargin > 5) 0f else 1f)
            }
        }
    }

    private fun onEditToggleClick(view: View) {
        adapter.setDragging(!adapter.isDragging())
        binding.headerPanel.editButton.setText(if (adapter.isDragging()) AppStrings.done else AppStrings.edit)
    }

    private fun onAddCityClick(view: View) {
        // When the guard refuses, the click is ignored.
        if (!DebounceGuard.instance.tryAcquire()) return
        // The selection is cleared and drag mode is left before the sheet opens.
        adapter.setSelectedPosition(-1)
        adapter.setDragging(false)
        binding.headerPanel.editButton.setText(if (adapter.isDragging()) AppStrings.done else AppStrings.edit)
        val interLoadManager = AdManagerProvider.getInstance().getInterLoadManager()
        // The trailing lambda is the continuation given to the ad helper.
        showAdOrContinue(
            interLoadManager,
            activity,
            "disable_inter_world_clock",
            true,
            "clock"
        ) { showCityBottomSheetWhenResumed() }
    }

    private fun showCityBottomSheetWhenResumed() {
        // The sheet is shown only while the fragment is resumed; otherwise it waits for onResume.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            showCityBottomSheet()
        } else {
            // Add to pending actions if we can't show immediately
            pendingActions.add { showCityBottomSheetNow() }
        }
    }
    private fun showCityBottomSheetNow() {
        showCityBottomSheet()
    }

    private fun showCityBottomSheet() {
        // An existing sheet under this tag is reused, so the tag must match the one used in
        // showSafely.
        var sheetFragment = childFragmentManager.findFragmentByTag("CityBottomSheetDialogFragment")
        if (sheetFragment !is CitySelectBottomSheetFragment) {
            sheetFragment = CitySelectBottomSheetFragment()
        }
        sheetFragment.setShowAll(true)
        sheetFragment.showSafely(childFragmentManager, "CityBottomSheetDialogFragment")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Queued actions are dropped so they never run after destruction.
        pendingActions.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding.historyList.removeOnScrollListener(scrollListener)

        // Get visible range from layout manager
        val layoutManager = binding.historyList.layoutManager as LinearLayoutManager
        // The visible range is widened by one on each side and clamped to 0..itemCount. For
        // example, visible 3..7 with 20 items gives 2..8. An empty list reports -1, which clamps
        // to 0.
        val firstVisible = (layoutManager.findFirstVisibleItemPosition() - 1).coerceIn(0, adapter.itemCount)
        val lastVisible = (layoutManager.findLastVisibleItemPosition() + 1).coerceIn(0, adapter.itemCount)

        // Cancel animations of the visible items
        for (i in firstVisible..lastVisible) {
            // Positions without a bound holder return null and are skipped by the type check.
            val viewHolder = binding.historyList.findViewHolderForAdapterPosition(i)
            if (viewHolder is BaseClockViewHolder) {
                viewHolder.cancelAnimation()
            }
        }
    }


    private fun updateEditState(list: List<*>) {
        val hasDataItems = list.any { it is ListItem.DataItem }
        // The edit button is hidden when no clock rows remain.
        binding.headerPanel.editButton.visibility = if (hasDataItems) View.VISIBLE else View.GONE

        // Drag mode is also left when the last clock is removed, and the button label resets.
        if (!hasDataItems && adapter.isDragging()) {
            adapter.setDragging(false)
            binding.headerPanel.editButton.setText(AppStrings.edit)
        }
    }

}
