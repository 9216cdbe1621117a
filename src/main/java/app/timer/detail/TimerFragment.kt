/*
 * Shows the timer list from a TimerListViewModel shared with the hosting activity, and keeps the
 * header's title fade and its edit and add buttons in step with that list. Items flow from the
 * view model's items flow into the adapter through observeTimers. Local broadcasts either reload
 * the list (refreshReceiver, registered only between onResume and onPause) or update the sound
 * label on the setup row (soundReceiver, registered in onCreate and removed in onDestroyView).
 * Work that finishes while the fragment is not resumed is queued in pendingActions and run at the
 * next onResume.
 */
package app.timer.detail

import ads.AdManagerProvider
import ads.common.AdsExtensionKt.showAdOrContinue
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.prefs.showSafely
import app.resids.AppStrings
import app.resids.Ids
import app.timer.list.TimerListAdapter
import app.timer.list.TimerListItem
import app.timer.list.TimerSetupViewHolder
import app.utils.TimerItemAnimator
import utils.AlarmUtils
import com.elsanor.clockios.lib.timer.models.TimerState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import reorder.TextViewHolder
import control.TimerController
import timer.viewmodel.TimerListViewModel
import tracking.ScreenAware
import ui.binding.ListPanelBinding

class TimerFragment : Fragment(), ScreenAware {
    // Shared with the hosting activity
    private val lazyViewModel = activityViewModels<TimerListViewModel> {
        // The factory runs only when the view model is first read, so requireContext needs the
        // fragment to be attached by then.
        TimerListViewModel.Factory(
            appContext = requireContext()
        )
    }
    private lateinit var binding: ListPanelBinding
    /**
     * The adapter is built with the fragment, but its callbacks use viewLifecycleOwner and
     * binding, so they must only fire while the view exists.
     */
    private val adapter: TimerListAdapter = TimerListAdapter(
        onStartNewTimer = {
            exitEditMode()
            viewLifecycleOwner.lifecycleScope.launch {
                // The timer is marked recent first, and the returned copy's id is what gets
                // started. If the fragment has lost its context by then, the start is skipped.
                val updatedTimer = viewModel.markTimerRecent(it)
                context?.let { c ->
                    TimerController.startTimer(c, updatedTimer.id)
                }
            }
        },
        onItemClick = {
            parentFragmentManager.beginTransaction()
                .replace(
                    Ids.fragmentContainer, TimerDetailFragment::class.java, Bundle().also { bundle ->
                        bundle.putInt("extra_timer_id", it.id)
                    }
                )
                .commit()
        },
        onTimerStarted = {
            exitEditMode()
        }
    )
    /**
     * Actions deferred until the fragment is resumed. They are dropped in onDestroyView, so
     * nothing queued outlives the view.
     */
    private val pendingActions = mutableListOf<Runnable>()

    private val viewModel get() = lazyViewModel.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This receiver stays registered across pause and resume, so sound picks arriving while
        // paused still reach the setup row.
        context?.let {
            val sender: LocalBroadcastManager = LocalBroadcastManager.getInstance(it)
            sender.registerReceiver(soundReceiver, IntentFilter().apply {
                addAction("action_timer_sound_picked")
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ListPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here stops a queued sheet from being shown against a view that no longer
        // exists.
        pendingActions.clear()
        val sender = context?.let {
            LocalBroadcastManager.getInstance(it)
        }
        sender?.unregisterReceiver(soundReceiver)
        binding.panelList.removeOnScrollListener(scrollListener)
    }

    override fun onPause() {
        super.onPause()
        val sender = context?.let {
            LocalBroadcastManager.getInstance(it)
        }
        sender?.unregisterReceiver(refreshReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Queued actions run in the order they were added, then the queue is emptied so each runs
        // once.
        pendingActions.forEach { it.run() }
        pendingActions.clear()
        // Reloading on every resume makes up for refresh broadcasts missed while refreshReceiver
        // was unregistered.
        viewModel.loadTimers()
        val sender = context?.let {
            LocalBroadcastManager.getInstance(it)
        }
        sender?.registerReceiver(refreshReceiver, IntentFilter().apply {
            addAction("action_refresh")
            addAction("action_delete_timer")
            addAction("action_timer_sound_picked")

        })
    }

    override fun getScreen(): String = "timer_screen"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreenView()
        setupViews()
        observeTimers()
    }

    // Fades the header title in once the first list row has scrolled away
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only the row at layout position 0 is checked. When it has scrolled out of layout, it
            // is null and the title is shown fully.
            val vh = recyclerView.findViewHolderForLayoutPosition(0)

            val targetView = when (vh) {
                is TextViewHolder -> vh.textView
                else -> vh?.itemView
            }

            if (targetView == null) {
                binding.headerPanel.titleText.alpha = 1f
                return
            }

            // Gives the bottom edge of the target view, adjusted by its top margin. For example,
            // itemView.top = -40, margin 8 and height 30 give -40 - 8 + 30 = -18, so the title
            // shows. A top of 20 hides it.
            val top = vh!!.itemView.top - ((targetView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + targetView.height
            val alpha = if (top > 5) 0f else 1f
            binding.headerPanel.titleText.apply {
                this.alpha = alpha
            }
        }
    }

    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "action_refresh",
                "action_delete_timer",
                "action_timer_sound_picked" -> {
                    // All three actions simply reload the list from the view model.
                    viewModel.loadTimers()
                }

                else -> Unit
            }
        }
    }

    private val soundReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "action_timer_sound_picked" -> {
                    // Assumes the setup row sits at adapter position 1. If that holder is not
                    // bound or is another type, nothing is updated.
                    val vh = binding.panelList.findViewHolderForAdapterPosition(1)
                    if (vh is TimerSetupViewHolder) {
                        vh.binding.searchSection.cardAction.text = context?.let { AlarmUtils.getSoundTitle(it) }
                    }
                }

                else -> Unit
            }
        }
    }

    private fun observeTimers() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.items.collect { items ->
                val hasAny = items.any { it is TimerListItem.TimerItem || it is TimerListItem.RecentItem }
                binding.headerPanel.editButton.visibility = if (hasAny) View.VISIBLE else View.GONE
                // Only TimerItems in the Running or Paused state count. Recent items never make
                // the add button visible.
                val hasRunningTimer = items.any { item ->
                    when (item) {
                        is TimerListItem.TimerItem -> when (item.timer.state) {
                            is TimerState.Running, is TimerState.Paused -> true
                            else -> false
                        }

                        else -> false
                    }
                }
                binding.headerPanel.addButton.visibility = if (hasRunningTimer) View.VISIBLE else View.GONE
                adapter.submitList(items)
            }
        }
    }

    private fun setupViews() {
        binding.apply {
            headerPanel.apply {
                titleText.setText(AppStrings.timersTitle)
                // The title starts hidden, and only the scroll listener makes it visible.
                titleText.alpha = 0f
                panelList.layoutManager = LinearLayoutManager(context)
            }
            panelList.adapter = adapter
            headerPanel.editButton.setOnClickListener {
                headerPanel.editButton.setText(AppStrings.edit)
            }
            panelList.itemAnimator = TimerItemAnimator()
            panelList.addOnScrollListener(scrollListener)
            // This listener replaces the one set above, so a click toggles edit mode and switches
            // the label between done and edit.
            headerPanel.editButton.setOnClickListener {
                adapter.enabled = !adapter.enabled
                headerPanel.editButton.setText(
                    if (adapter.enabled) AppStrings.done else AppStrings.edit
                )
            }
            headerPanel.addButton.setOnClickListener {
                // Adding a timer always leaves edit mode before the ad step runs.
                adapter.enabled = false
                headerPanel.editButton.setText(
                    if (adapter.enabled) AppStrings.done else AppStrings.edit
                )
                showAdOrContinue(
                    AdManagerProvider.getInstance().interLoadManager,
                    activity,
                    "disable_inter_timer_clock",
                    true,
                    "clock",
                ) {
                    // The continuation can run after the fragment has left the resumed state. In
                    // that case the sheet is queued for onResume rather than shown now.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        showNewTimerSheet()
                    } else {
                        pendingActions.add { showNewTimerSheet() }
                    }
                }
            }
        }
    }


    private fun exitEditMode() {
        adapter.enabled = false
        // Because enabled was just set to false, this always sets the label to edit.
        binding.headerPanel.editButton.setText(
            if (adapter.enabled) AppStrings.done else AppStrings.edit
        )
    }

    private fun showNewTimerSheet() {
        // An existing sheet under the tag is reused, and only when none is found is a new one
        // created.
        val sheet = (childFragmentManager.findFragmentByTag(
            "NewTimerBottomSheetFragment"
        ) as? NewTimerBottomSheet) ?: NewTimerBottomSheet()
        sheet.showSafely(childFragmentManager, "NewTimerBottomSheetFragment")
    }
}
