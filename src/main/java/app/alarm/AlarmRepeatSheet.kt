/*
 * Shows alarm repeat days in a bottom sheet and lets the user toggle them through an
 * AlarmViewModel shared with the host activity. Tapping a row toggles that day in the view model
 * and redraws the row. It then sends the new repeat sum as an edit event. onViewCreated must build
 * the adapter before bindViews attaches it and before observeRepeatState feeds it the repeats
 * flow. A native ad is drawn into the content frame only when the remote config flag enables it.
 */
package app.alarm

import ads.AdManagerProvider
import ads.AppConfig
import ads.banner.BannerConfig
import ads.banner.BannerSize
import ads.common.AdsExtensionKt.isNativeFullClickAllowed
import alarm.list.ScheduleAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.alarm2.AlarmDetailAction
import app.alarm2.AlarmViewModel
import app.dialog.InsetsBottomSheetFragment
import app.resids.AppColors
import app.resids.StateResIds
import kotlinx.coroutines.launch
import tracking.ScreenAware
import model.AlarmRepeat
import ui.binding.RecyclerListBinding
import utils.AlarmUtils

class AlarmRepeatSheet : InsetsBottomSheetFragment(), ScreenAware {

    /**
     * Scoped to the activity, so this sheet works on the same AlarmViewModel instance as the
     * screen that opened it; the factory runs only when no instance exists yet.
     */
    private val viewModel: AlarmViewModel by activityViewModels {
        AlarmViewModel.AlarmViewModelFactory(requireContext())
    }

    override fun getScreen() = "repeat_bottom_sheet"
    override val heightRatio = 0.97f

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: RecyclerListBinding
    private lateinit var alarmRepeatAdapter: ScheduleAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StateResIds.EMPTY_STATE_TEXT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = RecyclerListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreenView()
        // Both callback arguments are cast, so any value that is not an AlarmRepeat and an Int
        // throws ClassCastException; the row is redrawn at once instead of waiting for the repeats
        // flow to emit.
        alarmRepeatAdapter = ScheduleAdapter { repeat, position ->
            viewModel.toggleRepeatDay(repeat as AlarmRepeat)
            alarmRepeatAdapter.notifyItemChanged(position as Int)
            // selectedRepeatSum is read after the toggle, so the event carries the updated
            // selection.
            viewModel.onEditEvent(
                AlarmDetailAction.RepeatSumChanged(viewModel.selectedRepeatSum()),
            )
        }
        // The adapter must be attached by bindViews before observeRepeatState starts submitting
        // lists to it.
        bindViews()
        observeRepeatState()
        showNativeAd()
    }

    private fun showNativeAd() {
        // When the flag is off, no ad work runs; when the fragment is detached and context is
        // null, it returns early.
        if (AppConfig.getInstance().getBoolean("enable_native_repeat")) {
            val context = context ?: return
            val allowFullClick = isNativeFullClickAllowed(context, "clock_other")
            AdManagerProvider.getInstance().activityNativeManager.renderLayoutMinimal(
                this,
                this,
                binding.contentFrame.apply { tag = "AlarmDetailsBottomSheet" },
                BannerConfig.BannerConfigBuilder()
                    .setTitle(AlarmUtils.adTitle())
                    .setSize(if (allowFullClick) BannerSize.SMALL_FULL_CLICK else BannerSize.SMALL)
                    .setClickable(true)
                    .setPadding(context.getColor(AppColors.BANNER_BACKGROUND))
                    .setBorderColor(context.getColor(AppColors.BANNER_BACKGROUND))
                    .setWidth(context.getColor(AppColors.BANNER_TEXT))
                    .setBackgroundColor(context.getColor(AppColors.BANNER_BORDER))
                    .setStrokeColor(context.getColor(AppColors.BANNER_STROKE))
                    .build(),
            )
        }
    }

    private fun bindViews(): RecyclerListBinding = binding.apply {
        // Tapping the title closes the sheet.
        titleText.setOnClickListener(::dismissOnClick)
        recyclerView.adapter = alarmRepeatAdapter
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    private fun observeRepeatState() {
        // The view model refreshes its days only while the fragment has a context.
        context?.let { viewModel.updateRepeatDays(it) }
        // Collection runs in the view's lifecycle scope, so it is cancelled with the view and
        // never submits to a destroyed binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.repeats.collect { alarmRepeatAdapter.submitList(it) }
        }
    }

    companion object
}
