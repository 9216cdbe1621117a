/*
 * Shows the alarm list and opens a details sheet for an existing alarm or a new one. Item clicks
 * and the add button both go through handleAlarmClick, which passes showAdOrContinue a block that
 * opens the sheet, either at once or queued in pendingActions until onResume. Switching an alarm
 * on first checks exact-alarm scheduling and may request permission; the requested toggle waits in
 * the view model until restoreSelectedAlarm applies it. A scroll listener fades the toolbar title
 * in once the list's first row has scrolled away.
 */
package app.alarm

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import ads.AdManagerProvider
import ads.common.AdsExtensionKt.showAdOrContinue
import app.alarm2.AlarmViewModel
import app.alarm2.AlarmViewModel.AlarmViewModelFactory
import app.alarm2.ListItem
import app.alarm2.PermissionResult
import model.Alarm
import tracking.ScreenAware
import app.prefs.showSafely
import app.resids.AppStrings
import app.media.DebounceGuard
import utils.AlarmUtils
import alarm.list.AlarmListAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import reorder.ReorderListener
import reorder.TextViewHolder
import ui.binding.RecyclerWithItemBinding
import com.elsanor.clockios.lib.common.view.CustomLinearLayoutManager

class AlarmsFragment : Fragment(), ReorderListener, ScreenAware {


    private lateinit var binding: RecyclerWithItemBinding
    private lateinit var adapter: AlarmListAdapter

    private var lastClickTime = 0L

    /**
     * viewType is an alarm id, or -1 from the add button.
     */
    private fun handleAlarmClick(viewType: Int) {
        val now = System.currentTimeMillis()
        // Ignore repeated clicks within 500 ms
        if (now - lastClickTime in 1L..500L) return
        // Ignored clicks do not move lastClickTime. Clicks at 1000, 1300 and 1600 ms give gaps of
        // 300 and 600, so only the second is dropped. The first click sees a gap from 0, so it
        // always passes.
        lastClickTime = now
        // Leaves edit mode before opening details. isDragging was just cleared, so the button text
        // always ends up as the edit string.
        adapter.setSelectedPosition(-1)
        adapter.isDragging = false
        binding.itemBinding.editButton.setText(
            if (adapter.isDragging) AppStrings.done else AppStrings.edit)
        showAdOrContinue(
            AdManagerProvider.getInstance().interLoadManager,
            activity,
            "disable_inter_alarm_clock",
            true,
            "clock"
        ) {
            showDetailsWhenResumed(viewType)
        }
    }

    /**
     * Scoped to the host activity, so the view model outlives this fragment's view. The factory is
     * given the application context.
     */
    private val viewModel: AlarmViewModel by activityViewModels {
        AlarmViewModelFactory(requireContext().applicationContext)
    }

    /**
     * Holds sheet openings requested while not resumed. onResume runs these actions and
     * onDestroyView drops them.
     */
    private val pendingActions = mutableListOf<Runnable>()

    private fun showDetailsWhenResumed(viewType: Int) {

        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            showAlarmDetailsSheet(viewType)
        } else {
            // Queued actions run later in onResume, not here.
            val action = Runnable { showDetailsDeferred(viewType) }
            pendingActions.add(action)
        }
    }

    private fun showDetailsDeferred(viewType: Int) {
        showAlarmDetailsSheet(viewType)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Only the row at layout position 0 counts. Once that row is no longer laid out,
            // holder is null and the title stays fully opaque.
            val firstHolder = recyclerView.findViewHolderForLayoutPosition(0)
            val targetView = (firstHolder as? TextViewHolder)?.textView ?: firstHolder?.itemView

            if (targetView == null) {
                binding.itemBinding.titleText.alpha = 1f
                return
            }

            // firstHolder is non-null here because targetView was taken from it.
            val itemTop = firstHolder!!.itemView.top
            // For example, itemTop -40, topMargin 10 and height 50 give bottom 0, so the title is
            // shown. itemTop 0 gives 40, so it is hidden.
            val bottom = itemTop - (targetView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin.orZero() + targetView.height

            // Nếu header còn trong màn hình thì bottom > offset
            val isHeaderFullyVisible = bottom > 5
            binding.itemBinding.titleText.alpha = if (isHeaderFullyVisible) 0f else 1f
        }
    }

    /**
     * Created as a property so the launcher is registered before the fragment starts, as the
     * Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        onPermissionResult(isGranted)
    }

    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            restoreSelectedAlarm()
        }
    }

    private fun restoreSelectedAlarm() {
        // Does nothing when no toggle was stored by the switch check in setupViews.
        val (alarmViewType, newValue) = viewModel.pendingToggle ?: return
        viewModel.toggleAlarm(alarmViewType, newValue)
        // The row is found by matching viewType against the id stored with the pending toggle.
        val index = viewModel.alarms.value.indexOfFirst { it.viewType == alarmViewType }
        adapter.notifyItemChanged(index)

        // Cleared after applying so a later grant cannot replay the same toggle.
        viewModel.clearPendingToggle()
    }

    private fun showAlarmDetailsSheet(viewType: Int) {

        // Reuses the sheet already under this tag. If it is added, the method returns before
        // loadAlarm, so the sheet on screen keeps its alarm.
        var sheet =
            childFragmentManager.findFragmentByTag("AlarmDetailsBottomSheet") as? AlarmDetailFragment
        if (sheet == null) sheet = AlarmDetailFragment()
        if (sheet.isAdded) return
        viewModel.loadAlarm(viewType)
        sheet.showSafely(childFragmentManager, "AlarmDetailsBottomSheet")
    }

    private fun Int?.orZero(): Int = this ?: 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d("AlarmsFragment", "onCreateView: new")
        binding = RecyclerWithItemBinding.inflate(inflater, container, false)
        activity?.run {
            // On API 31 and above, this asks for the exact-alarm permission each time the view is
            // created, with request code 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf("android.permission.SCHEDULE_EXACT_ALARM"),
                    0
                )
            }
        }


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeAlarms()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Prevents queued openings from running against a destroyed view.
        pendingActions.clear()
        binding.recyclerView.removeOnScrollListener(scrollListener)
    }

    private fun setupViews() {
        binding.itemBinding.titleText.setText(AppStrings.alarmsTitle)
        binding.itemBinding.titleText.alpha = 0f

        binding.recyclerView.layoutManager = CustomLinearLayoutManager(context)

        // Callbacks in order: apply a toggle, open an alarm (skipped unless tryAcquire returns
        // true), and a check whose Boolean result is reported before the switch changes.
        adapter = AlarmListAdapter(
            this,
            { id: Int, enabled: Boolean -> viewModel.toggleAlarm(id, enabled) },
            { alarm: Alarm ->
                if (DebounceGuard.instance.tryAcquire()) handleAlarmClick(alarm.id)
            },
            { alarmViewType: Int, newValue: Boolean ->
                viewModel.setPendingToggle(alarmViewType, newValue)
                // Without a context or activity, the check reports false. The pending toggle is
                // still stored either way.
                val ctx = context ?: return@AlarmListAdapter false
                val act = activity ?: return@AlarmListAdapter false
                var canToggle = true
                // Only switching on is checked. If exact alarms cannot be scheduled but
                // shouldRequestExactAlarms is false, the check still reports true.
                if (newValue && !AlarmUtils.canScheduleExactAlarms(ctx)) {
                    if (AlarmUtils.shouldRequestExactAlarms()) {
                        AlarmUtils.requestExactAlarms(
                            fragment = this@AlarmsFragment,
                            activity = act,
                            permissionLauncher = permissionLauncher,
                            onResult = { result: PermissionResult ->
                                when (result) {
                                    PermissionResult.SUCCESS -> restoreSelectedAlarm()
                                    else -> {}
                                }
                            }
                        )
                        // Reports false while permission is requested. A SUCCESS result here, or a
                        // grant in onPermissionResult, later applies the stored toggle through
                        // restoreSelectedAlarm.
                        canToggle = false
                    }
                }
                canToggle
            }

        )

        binding.recyclerView.adapter = adapter

        binding.itemBinding.editButton.setOnClickListener { onEditButtonClick(it) }
        binding.itemBinding.addButton.setOnClickListener { onAddButtonClick(it) }

        binding.recyclerView.addOnScrollListener(scrollListener)
    }

    private fun onEditButtonClick(view: View) {
        // Flips edit mode, and the button text follows the new state.
        adapter.isDragging = !adapter.isDragging
        binding.itemBinding.editButton.setText(
            if (adapter.isDragging) AppStrings.done else AppStrings.edit)
    }

    private fun onAddButtonClick(view: View) {
        if (!DebounceGuard.instance.tryAcquire()) return
        handleAlarmClick(-1)
    }


    private fun observeAlarms() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view's lifecycle scope, so it stops with the view.
            // collectLatest cancels handling of a list once a newer one arrives.
            viewModel.alarms.collectLatest { list ->
                adapter.submitList(list) {
                    // Runs through the callback passed to submitList, using the same list that was
                    // submitted.
                    updateEditButton(list)
                }
            }
        }
    }

    fun onItemSelected(item: ListItem) {
        // Only alarm rows are deleted; other list items are ignored.
        if (item is ListItem.AlarmItem) viewModel.deleteAlarm(item.data)
    }

    private fun updateEditButton(list: List<ListItem>) {
        val hasAlarm = list.any { it is ListItem.AlarmItem }
        binding.itemBinding.editButton.visibility = if (hasAlarm) View.VISIBLE else View.GONE


        // When the last alarm is removed, edit mode is left so a hidden button does not stay
        // showing the done string.
        if (!hasAlarm && adapter.isDragging) {
            adapter.isDragging = false
            binding.itemBinding.editButton.setText(AppStrings.edit)
        }
    }

    companion object {
    }

    override fun onResume() {
        super.onResume()
        // Actions run in the order they were queued, then the list is emptied so each runs once.
        pendingActions.forEach { it.run() }
        pendingActions.clear()
    }


    override fun onItemChosen(item: Any) {
        // Expects a ListItem and hands it to onItemSelected.
        onItemSelected(item as ListItem)
    }

    override fun onListReordered(items: MutableList<Any?>?) {
    }

    /**
     * Screen name reported through ScreenAware.
     */
    override fun getScreen(): String = "alarm_screen"
}
