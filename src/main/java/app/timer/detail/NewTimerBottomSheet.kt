/*
 * Shows a bottom sheet for setting up and starting a new timer, backed by a list whose first row
 * is a setup row and whose items come from the recent-timers view model. onCreate reads an ad flag
 * and registers a local sound-picked receiver, which onDestroy unregisters. onViewCreated then
 * builds the adapter, starts collecting items into it and may render a native ad into the list
 * container. Starting a timer, from an adapter callback or the subtitle button, marks it recent,
 * cancels the notification under the returned id and then dismisses the sheet.
 */
package app.timer.detail

import utils.AlarmUtils
import tracking.ScreenAware
import ads.AdManagerProvider
import ads.AppConfig
import ads.banner.BannerConfig
import ads.banner.BannerSize
import ads.common.AdsExtensionKt.isNativeFullClickAllowed
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.InsetsBottomSheetFragment
import app.prefs.isTabletLayout
import app.resids.AppColors
import app.resids.StateResIds
import app.timer.list.TimerListAdapter
import app.timer.list.TimerSetupViewHolder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import utils.getScreenWidth
import timer.viewmodel.RecentTimersViewModel
import ui.binding.ListScreenBinding

class NewTimerBottomSheet : InsetsBottomSheetFragment(), ScreenAware {

    override fun getScreen() = "new_timer_bottom_sheet"

    /**
     * The delegate is lazy, so the factory and its requireContext call run on first access, which
     * happens in observeStates after the view exists.
     */
    private val viewModel: RecentTimersViewModel by viewModels {
        RecentTimersViewModel.Factory(requireContext())
    }

    lateinit var binding: ListScreenBinding
    private lateinit var adapter: TimerListAdapter
    /**
     * Stays false if no context was attached in onCreate; applyNativeStyle reads it to pick the
     * banner size.
     */
    private var isClockOther: Boolean = false

    /**
     * A tablet layout gives 0.95 and anything else gives 0.98, including a null context, since
     * null == true is false.
     */
    override val heightRatio: Float
        get() {
            return if (context?.isTabletLayout() == true) {
                0.95f
            } else {
                0.98f
            }
        }

    // Refreshes the sound name shown in the first row after a sound was picked.
    private val soundPickedReceiver = object : BroadcastReceiver() {
        // Only the sound-picked action is handled. If row 0 is not laid out or is not a
        // TimerSetupViewHolder, the safe cast yields null and the label is left as it was.
        override fun onReceive(
            context: Context?,
            intent: Intent?
        ) {
            when (intent?.action) {
                "action_timer_sound_picked" -> {
                    val item =
                        binding.itemsList.findViewHolderForAdapterPosition(0) as? TimerSetupViewHolder
                    item?.binding?.searchSection?.cardAction?.text = context?.let { AlarmUtils.getSoundTitle(it) }
                }
            }
        }
    }

    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StateResIds.EMPTY_STATE_TEXT)
        val context = context
        if (context != null) {
            isClockOther = isNativeFullClickAllowed(context, "clock_other")
// Registering here and unregistering in onDestroy ties the receiver to the fragment's lifetime,
// not the view's, so it stays registered while the view is recreated.
LocalBroadcastManager.getInstance(context).registerReceiver(soundPickedReceiver, IntentFilter("action_timer_sound_picked"))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is replaced on each view creation, and the receiver and click handlers read
        // whichever binding is current.
        binding = ListScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        logScreenView()
        // setupList must run before observeStates, because the collector calls submitList on the
        // lateinit adapter and would throw if it were not yet assigned.
        setupList()
        observeStates()
        applyNativeStyle()
    }

    override fun onDestroy() {
        super.onDestroy()
        val context = context
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(soundPickedReceiver)
        }
    }

    private fun observeStates() {

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the running block when a newer list arrives, and the
            // view-lifecycle scope stops collection when the view is destroyed.
            viewModel.items.collectLatest {
                adapter.submitList(it)
            }
        }
    }

    private fun setupList() {
        adapter = TimerListAdapter(
            onTimerStarted = { newTimer ->

                viewLifecycleOwner.lifecycleScope.launch {
                    // markTimerRecent suspends; the id of the record it returns picks which
                    // notification to cancel, and the sheet is dismissed only after both steps.
                    val recent = viewModel.markTimerRecent(newTimer)

                        context?.let { AlarmUtils.cancelNotification(it, recent.id) }
                    dismiss()
                }
            },
            onItemClick = {
                dismiss()
            },
            startPicker = {
                activity?.let {
                    AlarmUtils.startPicker(it)
                }
            },
            showStartButton = false,
            onEnabledStartButton = { enabled ->
                binding.subtitleText.isEnabled = enabled
                binding.subtitleText.alpha = if (enabled) 1f else 0.5f
            }
        )

        binding.itemsList.layoutManager = LinearLayoutManager(context)
        binding.itemsList.adapter = adapter

        binding.titleText.setOnClickListener {
            onCancelClicked(it)
        }

        binding.subtitleText.setOnClickListener {
            onSaveClicked(it)
        }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onSaveClicked(view: View) {
        // Returns without doing anything if row 0 is off screen, is another holder type, or
        // buildTimer returns null.
        val item = binding.itemsList.findViewHolderForAdapterPosition(0) as? TimerSetupViewHolder
        val timer = item?.buildTimer() ?: return
            viewLifecycleOwner.lifecycleScope.launch {
                val recent = viewModel.markTimerRecent(timer)
                context?.let { AlarmUtils.cancelNotification(it, recent.id) }
                dismiss()
            }
    }

    private fun applyNativeStyle() {
        // When this config flag is false, the list container is left at its layout width and no ad
        // is rendered.
        if (AppConfig.getInstance().getBoolean("enable_native_new_time")) {
            val context = context ?: return
            binding.listContainer.layoutParams?.width =
                getScreenWidth(context)
            val manager = AdManagerProvider.getInstance().activityNativeManager
                // The banner size depends on isClockOther, giving EXTREME_SMALL_FULL_CLICK when it
                // is true and EXTREME_SMALL otherwise, and the container is tagged before it is
                // handed over.
                manager.renderLayoutMinimal(
                    this,
                    this,
                        binding.listContainer.apply { tag ="AlarmDetailsBottomSheet" },
                    BannerConfig.BannerConfigBuilder()
                        .setTitle(AlarmUtils.adTitle())
                        .setSize(if(isClockOther) BannerSize.EXTREME_SMALL_FULL_CLICK else BannerSize.EXTREME_SMALL)
                        .setClickable(true)
                        .setPadding(context.getColor(AppColors.BANNER_BACKGROUND))
                        .setBorderColor(context.getColor(AppColors.BANNER_BACKGROUND))
                        .setWidth(context.getColor(AppColors.BANNER_TEXT))
                        .setBackgroundColor(context.getColor(AppColors.BANNER_BORDER))
                        .setStrokeColor(context.getColor(AppColors.BANNER_STROKE))
                        .build()
                )

        }
    }

}
