/*
 * Shows media grouped by day in a grid and rebuilds it whenever the view model's day rows change.
 * onCreateView inflates the layout and attaches the scroll listener, setupGrid picks the column
 * count and wires the adapter, and observeState pushes each new list of rows into that adapter.
 * Once a list has been applied, a time passed in the arguments scrolls the grid a single time to
 * the closest day on or after it. Toolbar styling is applied to the top bar text and the divider.
 */
package gallery2

import app.media.dayOfYear
import app.gallery.adapter.MediaGridAdapter
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.elsanor.iosgallery.lib.layoutmanager.SafeGridLayoutManager
import app.ui.binding3.DetailPanelBinding
import app.ui.binding3.SettingsRowBinding
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model.GalleryModel
import galleryres.R
import app.gallery.viewmodel.GalleryItem

class GalleryDayFragment : BaseGalleryFragment2() {

    private lateinit var binding: DetailPanelBinding

    private var spanCount = 3
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DetailPanelBinding.inflate(inflater, container, false)
        context?.let {
            // The divider gets the same height as the grid's top padding, so the two stay the same
            // size.
            val padding = it.resources.getDimensionPixelSize(R.dimen.grid_padding_top)
            binding.grid.setPadding(binding.grid.paddingLeft, padding, binding.grid.paddingRight, binding.grid.paddingBottom)
            binding.dividerView.layoutParams?.apply {
                height = padding
            }
        }
        binding.grid.addOnScrollListener(scrollListener)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the add in onCreateView, so the listener is not left on the grid of a
        // destroyed view.
        binding.grid.removeOnScrollListener(scrollListener)
    }

    override fun getTopBar(): SettingsRowBinding {
        return binding.topBar
    }

    override fun getScreen(): String {
        return "gallery_day_fragment"
    }

    override fun isAllowed(): Boolean {
        return true
    }

    override fun observeState() {
        super.observeState()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.dayRows.collect { children ->
                if (children.isNotEmpty()) {
                    // The empty text is only hidden here; showing it is left to bindState.
                    binding.emptyText.visibility = View.GONE
                }
                binding.topBar.valueText.isVisible = children.isNotEmpty()
                // The callback runs after the new list is applied, so any scroll position refers
                // to the rows now shown.
                adapter.submitList(children) {
                    setupRecycler(
                        binding.grid
                    )


                    val scrollTime = arguments?.getLong("extra_time", -1L) ?: -1L
                    if (scrollTime != -1L && children.isNotEmpty()) {
                        // Removing the argument makes the scroll happen once, not again on later
                        // emissions of dayRows.
                        arguments?.remove("extra_time")
                        scrollToTime(children, scrollTime)
                    }
                }
            }
        }

        bindState(
            viewModel.dayRows,
            viewModel.daysLoading,
            binding.emptyText,
            binding.noPermission,
            binding.accessButton
        )
    }

    override fun setupGrid() {
        super.setupGrid()
        val ctx = activity ?: return
        // Five columns when permission is granted, three otherwise; the same count goes to both
        // the adapter and the layout manager.
        spanCount = if (viewModel.permission.value) 5 else 3
        setGridAdapter(
            MediaGridAdapter(
                requireActivity(),
                this@GalleryDayFragment,
                spanCount,
                viewModel.filter.value,
            )
        )
        binding.grid.layoutManager =
            SafeGridLayoutManager(ctx, spanCount).apply {
                setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // The adapter decides how many of the spanCount columns each position
                        // takes.
                        return (adapter as MediaGridAdapter).getSpanSize(position)
                    }
                })
                // Items are laid out from the end, so the grid opens at its last rows.
                stackFromEnd = true
            }
        binding.grid.adapter = adapter
    }

    override fun applyToolbarColors(
        state: BaseGalleryFragment2.TopBarStyle,
        alpha: Float
    ) {
        binding.topBar.valueText.setTextColor(state.primaryColor)
        binding.topBar.valueText.backgroundTintList =
            ColorStateList.valueOf(state.backgroundColor)
        binding.textTwo.setTextColor(state.titleColor)

        // The divider fades with the alpha passed in alongside the toolbar colors.
        binding.dividerView.alpha = alpha
    }

    /**
     * Finds the day row closest to the target day without going before it, using two passes: first
     * the smallest distance, then the first index with that distance. Because the coroutine runs
     * in the view's lifecycle scope, it is cancelled if the view is destroyed. Example: target day
     * 100 with DayBig rows on days 98, 103 and 101 gives distances Int.MAX_VALUE, 3 and 1, so the
     * day-101 row is chosen.
     */
    private fun scrollToTime(list: List<GalleryItem>, targetTime: Long) {
        viewLifecycleOwner.lifecycleScope.launch {
            val targetDay = targetTime.dayOfYear()

            // 1. Precompute the minimum distance on a background thread.
            val minDistance = withContext(Dispatchers.Default) {
                // minOf needs a non-empty list; the only caller checks this before calling.
                list.minOf { item ->
                    if (item is GalleryItem.DayBig) {
                        computeItemDistance(item.getModel(), targetDay)
                    } else {
                        Int.MAX_VALUE
                    }
                }
            }

            // 2. Compute the target position on a background thread.
            val actualPos = withContext(Dispatchers.Default) {
                // Ties go to the earliest position, because indexOfFirst stops at the first match.
                list.indexOfFirst { item ->
                    val itemDist = if (item is GalleryItem.DayBig) {
                        computeItemDistance(item.getModel(), targetDay)
                    } else {
                        Int.MAX_VALUE
                    }
                    itemDist == minDistance
                }
            }

            // 3. Perform the UI scroll on the main thread.
            if (actualPos != -1) {
                binding.grid.scrollToPosition(actualPos)
            }
        }
    }

    // Days before the target day are never picked.
    private fun computeItemDistance(model: GalleryModel, targetDay: Int): Int {
        // Only the day of the year is compared. Example: target day 40 and item day 45 give 5,
        // while item day 39 gives Int.MAX_VALUE.
        val itemDay = model.getCreatedTime().dayOfYear()
        return if (itemDay >= targetDay) abs(itemDay - targetDay) else Int.MAX_VALUE
    }

    companion object
}
