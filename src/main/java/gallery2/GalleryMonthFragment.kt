/*
 * Shows the gallery as a three-column grid of month rows from the shared view model and opens a
 * day view when an item is picked. Picking an item replaces the container with GalleryDayFragment
 * and passes an "extra_time" value. When the list changes, an "extra_time" argument, if given, is
 * matched against caption items off the main thread, and the list scrolls to the first match.
 */
package gallery2

import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import androidx.lifecycle.lifecycleScope
import res.ViewIds
import app.gallery.viewmodel.GalleryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

class GalleryMonthFragment : BaseGalleryFragment() {
    override val spanCount get() = 3
    override fun getScreen() = "gallery_month_fragment"

    override val itemsFlow get() = viewModel.monthRows

    override fun onGalleryItemSelected(galleryItem: GalleryItem) {
        viewModel.setSpacing(2)

        parentFragmentManager.commit {
            (FragmentTransitions.transitionFor(
                this@GalleryMonthFragment,
                GalleryDayFragment::class.java
            ) as Pair<Int, Int>?)?.let { (enter, exit) -> setCustomAnimations(enter, exit) }
            // A Month passes its own time. A Caption builds a Calendar from primary as month and
            // secondary as year on day 1, keeping the current time of day. Any other item passes
            // no arguments.
            replace<GalleryDayFragment>(
                containerViewId = ViewIds.fragment_container,
                args = when(galleryItem) {
                    is GalleryItem.Month -> bundleOf("extra_time" to galleryItem.time)
                    is GalleryItem.Caption -> bundleOf(
                        "extra_time" to Calendar.getInstance().apply {
                            set(Calendar.MONTH, galleryItem.primary)
                            set(Calendar.YEAR, galleryItem.secondary)
                            set(Calendar.DAY_OF_MONTH, 1)
                        }.timeInMillis
                    )
                    else -> null
                }
            )
        }
    }

    override fun onListChanged(list: List<GalleryItem>) {
        super.onListChanged(list)

        val requestedDate = arguments?.getInt("extra_time", -1) ?: -1
        // -1 marks a missing argument. The empty check matters because minOf throws on an empty
        // list.
        if (requestedDate == -1 || list.isEmpty()) return

        // Scroll to the earliest caption matching the requested value.
        viewLifecycleOwner.lifecycleScope.launch {
            // Two passes: find the smallest primary among matching captions, then the first index
            // holding it.
            val day = withContext(Dispatchers.Default) { list.minDayOfMonth(requestedDate) }
            val index = withContext(Dispatchers.Default) { list.indexOfMonth(requestedDate, day = day) }
            if (index != -1) {
                binding.recyclerList.scrollToPosition(index)
            }
        }
    }

    /**
     * Non-matching items yield Int.MAX_VALUE, so they never win. For example, captions (primary 3,
     * secondary 5), (1, 5) and (2, 6) with month 5 give 1.
     */
    private fun List<GalleryItem>.minDayOfMonth(month: Int): Int {
        return minOf {
            when(it) {
                is GalleryItem.Caption if it.secondary == month -> it.primary
                else -> Int.MAX_VALUE
            }
        }
    }

    /**
     * Returns -1 when nothing matches, so no scroll happens.
     */
    private fun List<GalleryItem>.indexOfMonth(month: Int, day: Int): Int = indexOfFirst {
        when(it) {
            is GalleryItem.Caption if it.secondary == month -> it.primary == day
            else -> false
        }
    }
}
