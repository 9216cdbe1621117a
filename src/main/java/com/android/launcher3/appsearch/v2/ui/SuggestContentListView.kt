/*
 * Shows the suggestion list as a two-column grid fed by a view model's item flow. Each attach sets
 * up the grid, whose span lookup lets some view types fill the whole row, along with a section
 * tracker. It then starts collecting the flow, with each emitted list going to the adapter.
 * Collection also starts after inflation, is guarded against running twice, and is cancelled on
 * detach. The view model and the scope it runs on live as long as the view.
 */
package com.android.launcher3.appsearch.v2.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.Launcher
import com.android.launcher3.allapps.D_2
import com.norravo.common.viewlib.view.SafeGridLayoutManager
import items.SuggestItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import suggest.SuggestContentAdapter
import suggest.SuggestViewHolders
import tracking.SectionTracker
import viewmodel.SuggestContentViewModel

class SuggestContentListView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    RecyclerView(context, attrs, defStyleAttr), D_2.c_2 {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * This scope is not recreated; the item collection is cancelled on detach and restarted on attach.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var collectJob: Job? = null
    private val launcher = Launcher.getLauncher(context)
    private var adapter = SuggestContentAdapter(launcher)
    /**
     * The view model is created on first use and bound to the same scope as the collector.
     */
    private val viewModel by lazy { SuggestContentViewModel(scope) }

    private fun setupLayoutManager() {
        // With no item animator, list updates from submitList are shown without change animations.
        itemAnimator = null

        val layoutManager = SafeGridLayoutManager(context, 2)
        // View types 0 to 4 take both spans of the two-column grid and every other type takes one;
        // a position with no item also takes one.
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = adapter.getItemOrNull(position)
                return when (item?.viewType) {
                    0,
                    1,
                    2,
                    4,
                    3,
                    -> 2

                    else -> 1
                }
            }
        })

        setLayoutManager(layoutManager)
        setAdapter(adapter)
        // The tracker maps an adapter position to a section name, giving an empty string for items
        // outside the four named kinds.
        q(SectionTracker(launcher) {
            val item = adapter.currentList[it]
            when (item) {
                is SuggestItem.Expand -> {
                    "ExpandSuggestion"
                }

                is SuggestItem.NativeFrame -> {
                    "NativeFrame"
                }

                is SuggestItem.SearchHistory -> {
                    "SearchHistory"
                }

                is SuggestItem.DiscoveryContent,
                is SuggestItem.DiscoveryTitle,
                    -> {
                    "Discovery"
                }

                else -> {
                    ""
                }
            }
        })
    }

    private fun startCollecting() {
        // onFinishInflate and onAttachedToWindow both call this, and the check on the active job
        // keeps a second collector from starting.
        if (collectJob?.isActive == true) return
        collectJob = scope.launch {
            // collectLatest cancels handling of a list when a newer one arrives; the scope runs on
            // the main dispatcher, so submitList runs on the main thread.
            viewModel.items.collectLatest {
                adapter.submitList(it)
            }
        }
    }

    fun setDiscoveryEnabled(enable: Boolean) {
        viewModel.setDiscoveryEnabled(enable)
    }

    fun setHistoryEnabled(enable: Boolean) {
        viewModel.setHistoryEnabled(enable)
    }

    fun refreshAdapter() {
        // Swapping in the same adapter with removal of existing views, then clearing the pool,
        // makes every visible row be rebound from fresh view holders.
        swapAdapter(getAdapter(), true)
        recycledViewPool.clear()
    }

    override fun s() {
        val lm = layoutManager as? LinearLayoutManager ?: return
        // The range runs from one below z2(), but not below 0, up to one past C2(), capped at w(),
        // with the end excluded; with z2() = 3, C2() = 6 and w() = 10 it covers positions 2 to 6.
        val start = (lm.z2() - 1).coerceAtLeast(0)
        val end = (lm.C2() + 1).coerceAtMost(lm.w())

        for (i in start until end) {
            val viewHolder = n0(i)
            if (viewHolder is SuggestViewHolders.UpdatableHolder) {
                viewHolder.update()
                // Only the first updatable holder in the range is updated.
                break
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so each reattach installs a new grid layout manager and sets the
        // adapter again.
        setupLayoutManager()
        startCollecting()

        launcher.P2().j(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the collection job is cancelled; the scope and view model stay in place, so the
        // next attach can start collecting again.
        collectJob?.cancel()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        startCollecting()
        launcher.P2().G(this)
    }

    fun setShowSetupSearch(enable: Boolean) {
        viewModel.setShowSetupSearch(enable)
    }
}
