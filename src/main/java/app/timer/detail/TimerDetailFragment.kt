/*
 * Lets the user edit one timer's label and pick its end sound, with the views built in code as a
 * vertical LinearLayout. The view model comes from a factory given the application context and the
 * timer id argument. Its timerFlow drives both views, and edits go back through updateLabel and
 * updateImageUri. A sound pick starts the system ringtone picker from the activity. The choice
 * returns as a local broadcast that soundPicked handles, and that receiver is registered only
 * while the view exists.
 */
package app.timer.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.resids.Ids
import kotlinx.coroutines.launch
import timer.viewmodel.TimerDetailViewModel

/**
 * One timer of the recent list (argument "extra_timer_id"): its label and its sound. ClockActivity hands the
 * back key to [navigateBack], which returns to the timer tab.
 */
class TimerDetailFragment : Fragment() {

    /**
     * Created lazily on first access through the factory. requireArguments() throws if the
     * fragment has no arguments, and an absent "extra_timer_id" reads as 0.
     */
    private val viewModel: TimerDetailViewModel by viewModels {
        TimerDetailViewModel.Factory(requireContext().applicationContext, requireArguments().getInt("extra_timer_id"))
    }
    private lateinit var labelView: EditText
    private lateinit var soundView: TextView

    /** ClockActivity broadcasts the sound picked for a timer (request 1002) as a string. */
    private val soundPicked = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // An absent extra or the literal text "null" leaves the sound as it is; any other
            // string is parsed as a Uri.
            val picked = intent.getStringExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI) ?: return
            if (picked != "null") viewModel.updateImageUri(Uri.parse(picked))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Single-line label whose text onViewCreated keeps in step with timerFlow.
        labelView = EditText(context).apply { isSingleLine = true; setHint(com.elsanor.launcherios.pro.R.string.h3_timer_label) }
        soundView = TextView(context).apply {
            setHint(com.elsanor.launcherios.pro.R.string.h3_when_timer_ends)
            setOnClickListener {
                val pick = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                    .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM)
                // Started from the activity with request 1002, so the result reaches the activity
                // rather than this fragment and comes back here through soundPicked.
                @Suppress("DEPRECATION")
                requireActivity().startActivityForResult(pick, 1002)
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(labelView)
            addView(soundView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.timerFlow.collect { timer ->
                if (timer == null) return@collect
                // Text is replaced only when it differs, so an emission echoing the user's own
                // typing does not reset the cursor or fire the text watcher again.
                if (labelView.text.toString() != timer.label) labelView.setText(timer.label)
                soundView.text = timer.soundTitle
            }
        }
        labelView.doAfterTextChanged { text ->
            val label = text?.toString() ?: return@doAfterTextChanged
            // A null Editable is skipped, and text equal to the stored label is not written back,
            // which keeps the setText above from turning into another update.
            if (label != viewModel.timerFlow.value?.label) viewModel.updateLabel(label)
        }
        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the view.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(soundPicked, IntentFilter("action_timer_sound_picked"))
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(soundPicked)
        super.onDestroyView()
    }

    /**
     * Swaps in a new TimerFragment without adding to the back stack; commit runs asynchronously.
     */
    fun navigateBack() {
        parentFragmentManager.beginTransaction()
            .replace(Ids.fragmentContainer, TimerFragment::class.java, null)
            .commit()
    }
}
