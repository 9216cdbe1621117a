/*
 * Edits one alarm held by an activity-scoped AlarmViewModel inside a bottom sheet. The view
 * model's editAlarm flow is drawn into the wheels, label field, sound footer and switch, and user
 * edits go back as AlarmDetailAction events. Most edit handlers first send the wheel position as
 * UpdateTime, so the time on the wheels is recorded before the other change. A save needs a
 * permission request, and if the user must leave to grant it, a flag makes onResume retry the
 * save. A local broadcast receiver, registered in onCreate and removed in onDestroy, turns
 * sound-pick results into SoundPicked events.
 */
package app.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import ads.AdManagerProvider
import ads.AppConfig
import ads.banner.BannerConfig
import ads.banner.BannerSize
import ads.common.AdsExtensionKt.isNativeFullClickAllowed

import app.alarm2.AlarmDetailAction
import app.alarm2.AlarmViewModel
import app.alarm2.PermissionResult
import app.dialog.InsetsBottomSheetFragment
import app.prefs.isTabletLayout
import app.prefs.showSafely
import app.resids.AppColors
import app.alarm.AlarmIntentsKt.hourOf
import app.alarm.AlarmIntentsKt.minuteOf
import app.alarm.AlarmIntentsKt.formatTime
import utils.getScreenWidth
import app.resids.AppStrings
import app.resids.StateResIds

import utils.AlarmUtils

import ui.binding.SettingsBinding

import tracking.ScreenAware

class AlarmDetailFragment : InsetsBottomSheetFragment(), ScreenAware {

    // Set when the user was sent away to grant a permission; the save is retried on resume.
    private var pendingPermissionSave = false

    /**
     * Screen name reported through ScreenAware when logScreenView runs.
     */
    override fun getScreen(): String = "alarm_detail"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StateResIds.EMPTY_STATE_TEXT)

        // Registering in onCreate and unregistering in onDestroy keeps the receiver live for the
        // whole fragment lifetime, including while the view is destroyed; its callback touches
        // only the view model, never binding.
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(
                soundPickReceiver,
                IntentFilter("action_alarm_sound_picked")
            )
        }
    }

    /**
     * The sheet takes 0.95 of the screen height on tablet layouts and 0.98 otherwise; a null
     * context falls into the 0.98 branch.
     */
    override val heightRatio: Float
        get() = if (context?.isTabletLayout() == true) {
            0.95f
        } else {
            0.98f
        }

    /**
     * Assigned in onCreateView; every later use comes from view callbacks or the view-scoped
     * collector, so it is set by then.
     */
    private lateinit var binding: SettingsBinding

    /**
     * Scoped to the host activity, so any other fragment of that activity requesting this view
     * model gets the same instance and the same edit state.
     */
    private val viewModel: AlarmViewModel by activityViewModels {
        AlarmViewModel.AlarmViewModelFactory(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(soundPickReceiver)
        }
    }

    override fun onResume() {
        super.onResume()

        val ctx = context ?: return
        // The save runs only when exact alarms can now be scheduled and a save was deferred;
        // clearing the flag first stops a later resume from saving again.
        if (AlarmUtils.canScheduleExactAlarms(ctx) && pendingPermissionSave) {
            pendingPermissionSave = false
            saveAlarm()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logScreenView()
        bindListeners()
        observeState()

        setupNativeAd()
    }

    private fun observeState() {
        // Collection is tied to the view lifecycle, and collectLatest cancels an unfinished render
        // when a newer alarm arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.editAlarm.collectLatest { editAlarm ->
                val alarm = editAlarm ?: return@collectLatest
                binding.infoText.setText(
                    if (alarm.days > 0) {
                        AppStrings.infoRepeating
                    } else {
                        AppStrings.infoOnce
                    }
                )

                val hour = hourOf(alarm)
                val minute = minuteOf(alarm)
                // Each wheel is written only when its index differs, so an emission that matches
                // the current position does not reset it.
                if (hour != binding.wheelHourView.currentIndex) {
                    binding.wheelHourView.currentIndex = hour
                }
                if (minute != binding.wheelMinuteView.currentIndex) {
                    binding.wheelMinuteView.currentIndex = minute
                }

                binding.labelText.text = formatTime(alarm)
                // Without this check, setText would fire the TextWatcher and replace the text
                // while the user types; equal labels are left alone.
                if (alarm.label != binding.inputEditText.text.toString()) {
                    binding.inputEditText.setText(alarm.label)
                }
                // An empty sound title shows the default sound string; with no context the footer
                // text becomes null.
                binding.footerText.text = alarm.soundTitle.ifEmpty {
                    context?.getString(AppStrings.defaultSoundLabel)
                }

                binding.switchView.updateChecked(alarm.isEnabled, true, false)
                binding.summaryText.visibility =
                    if (alarm.days > 0) View.VISIBLE else View.GONE
            }
        }
    }

    private val soundPickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "action_alarm_sound_picked" -> {
                    // With a null context the title is empty and the uri is the string "null",
                    // because toString on a null Kotlin receiver returns "null".
                    val name = context?.let { AlarmUtils.getPickedSoundTitle(it) } ?: ""
                    val uri = (context?.let { AlarmUtils.getPickedSoundUri(it) }).toString()
                    viewModel.onEditEvent(
                        AlarmDetailAction.SoundPicked(
                            title = name,
                            uri = uri
                        )
                    )
                }
            }
        }
    }

    private fun bindListeners() {
        binding.titleText.setOnClickListener { onCancelClicked(it) }
        binding.valueText.setOnClickListener { onPickSoundClicked(it) }

        binding.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Fires on every keystroke and also after setText from observeState; comparing with
            // the stored label stops that echo from sending a duplicate update.
            override fun afterTextChanged(s: Editable?) {
                val alarm = viewModel.editAlarm.value
                if (alarm != null && alarm.label != s.toString()) {
                    // UpdateTime goes first so the wheel time is stored together with the label
                    // edit, not lost when the alarm is rebuilt from state.
                    viewModel.onEditEvent(AlarmDetailAction.UpdateTime(getSelectedTotalMinutes()))
                    viewModel.onEditEvent(AlarmDetailAction.UpdateLabel(s.toString()))
                }
            }
        })

        binding.rowThree.setOnClickListener { onRepeatClicked(it) }
        binding.rowFive.setOnClickListener { onDeleteClicked(it) }

        binding.switchView.onSetChecked = { isEnabled: Boolean ->
            viewModel.onEditEvent(AlarmDetailAction.UpdateTime(getSelectedTotalMinutes()))
            viewModel.onEditEvent(AlarmDetailAction.ToggleEnabled(isEnabled))
        }

        binding.summaryText.setOnClickListener { onSaveClicked(it) }
        binding.inputEditText.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }
        binding.inputEditText.setOnBackKeyListener {
            onBackKeyPressed()
        }
    }

    private fun onSaveClicked(view: View) {
        // Deletes the alarm being edited and closes the sheet; with no edit alarm nothing happens
        // and the sheet stays open.
        viewModel.editAlarm.value?.let { alarm ->
            viewModel.deleteAlarm(alarm)
            dismiss()
        }
    }

    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Done action is consumed; any other action returns false so the default editor
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binding.inputEditText.hideKeyboard()
            binding.inputEditText.clearFocus()
            return true
        }
        return false
    }

    private fun onBackKeyPressed(): Boolean {
        binding.inputEditText.hideKeyboard()
        binding.inputEditText.clearFocus()
        // The back key is reported as handled once the keyboard is hidden and focus cleared.
        return true
    }

    private fun onCancelClicked(view: View) = dismiss()

    private fun onPickSoundClicked(view: View) {
        val activity = activity ?: return
        AlarmUtils.requestAlarmPermissions(
            fragment = this,
            activity = activity,
            permissionLauncher = permissionLauncher
        ) { result ->
            when (result) {
                PermissionResult.SUCCESS -> saveAlarm()
                PermissionResult.SAVE_DATA_DIALOG_PERMISSION -> pendingPermissionSave = true
                else -> {}
            }
        }
    }

    private fun onRepeatClicked(view: View) {
        viewModel.onEditEvent(AlarmDetailAction.UpdateTime(getSelectedTotalMinutes()))
        // Reusing a sheet already registered under the tag avoids stacking a second instance.
        val existing = parentFragmentManager.findFragmentByTag("RepeatBottomSheet") as? AlarmRepeatSheet
        val sheet = existing ?: AlarmRepeatSheet()
        sheet.showSafely(parentFragmentManager, "RepeatBottomSheet")
    }

    private fun onDeleteClicked(view: View) {
        // The wheel time is pushed before leaving for the picker activity, so it is kept while the
        // user is away.
        viewModel.onEditEvent(AlarmDetailAction.UpdateTime(getSelectedTotalMinutes()))
        AdManagerProvider.getInstance().appOpenManager.skipNextShow()
        activity?.let { AlarmUtils.startPicker(it, 1001) }
    }

    /**
     * Created in a property initializer, so registration happens during construction, before the
     * fragment is created, as registerForActivityResult requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        onPermissionResult(granted)
    }

    private fun onPermissionResult(granted: Boolean) {
        // A denied permission saves nothing and sets no retry flag.
        if (!granted) return
        saveAlarm()
    }

    private fun saveAlarm() {
        viewModel.onEditEvent(AlarmDetailAction.UpdateTime(getSelectedTotalMinutes()))
        // When beginSave returns false, the sheet stays open with a toast so the user can try
        // again.
        if (viewModel.beginSave()) {
            dismiss()
        } else {
            Toast.makeText(context, AppStrings.saveFailed, Toast.LENGTH_SHORT).show()
        }
    }

    private fun getSelectedTotalMinutes(): Int {
        val hour = binding.wheelHourView.currentIndex
        val minute = binding.wheelMinuteView.currentIndex
        // Wheel indices are taken directly as hour and minute, e.g. hour index 7 and minute index
        // 30 give 7 * 60 + 30 = 450.
        return hour * 60 + minute
    }

    private fun setupNativeAd() {
        val config = AppConfig.getInstance()
        // A remote config flag turns the ad off completely; the frame is then left untouched.
        if (!config.getBoolean("enable_native_alarm_detail")) return

        val context = this.context ?: return
        val allowFullClick = isNativeFullClickAllowed(context, "clock_other")
        val params = binding.contentFrame.layoutParams
        // Null layout params leave the width unchanged; otherwise the frame is stretched to the
        // full screen width.
        params?.width = getScreenWidth(context)

        binding.contentFrame.tag = "AlarmDetailsBottomSheet"
        AdManagerProvider.getInstance().activityNativeManager.renderLayoutMinimal(
            this,
            this,
            binding.contentFrame,
            BannerConfig.BannerConfigBuilder()
                .setTitle(AlarmUtils.adTitle())
                .setSize(
                    if (allowFullClick) BannerSize.SMALL_FULL_CLICK else BannerSize.SMALL,
                )
                .setClickable(true)
                .setPadding(context.getColor(AppColors.BANNER_BACKGROUND))
                .setBorderColor(context.getColor(AppColors.BANNER_BACKGROUND))
                .setWidth(context.getColor(AppColors.BANNER_TEXT))
                .setBackgroundColor(context.getColor(AppColors.BANNER_BORDER))
                .setStrokeColor(context.getColor(AppColors.BANNER_STROKE))
                .build(),
        )
    }

    companion object
}
