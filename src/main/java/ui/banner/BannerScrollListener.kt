/*
 * Syncs a carousel's page indicator with the first visible item once scrolling stops. When a drag
 * starts, it moves a shared resume timestamp forward so an auto-scroll loop reading the same
 * reference pauses.
 */
package ui.banner

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.IndicatorCardBinding
import kotlin.jvm.internal.Ref

class BannerScrollListener(
    private val binding: IndicatorCardBinding,
    private val resumeTime: Ref.LongRef,
    private val delay: Long
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                // Each new drag restarts the wait: a delay of 3000 at time 10000 sets 13000.
                resumeTime.element = delay + System.currentTimeMillis()
            }

            RecyclerView.SCROLL_STATE_IDLE -> {
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val pos = lm.findFirstVisibleItemPosition()
                binding.indicator.setPosition(pos)
            }
        }
    }
}
