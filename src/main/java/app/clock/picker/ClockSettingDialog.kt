/*
 * Shows up to four clock entries for one widget id and loads them from ClockRepository on a
 * main-thread scope. Edits that the adapter reports are saved back through the same repository.
 * loadClocks sets the widget id that saves, item clicks and the broadcast check all read, so it
 * must run before any of them. While the dialog is attached, a matching local broadcast reloads
 * the list. Detaching unregisters the receiver and cancels every running coroutine except the
 * latest save.
 */
package app.clock.picker

import android.app.Dialog
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.launcher3.R
import com.android.launcher3.feature.clock.ClockItem
import com.android.launcher3.feature.clock.ClockRepository
import com.android.launcher3.widget.clock.setting.TimeZonePickerActivity
import app.binding2.RecyclerListBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import tracking.ScreenAware

class ClockSettingDialog(context: Context) : Dialog(context), ScreenAware {

    override fun getScreen() = "clock_setting_dialog"

    private val binding = RecyclerListBinding.inflate(LayoutInflater.from(context), null, false)
    private val adapter = ClockListAdapter(::updateData, ::onItemClick)
    private val repository = ClockRepository(context.applicationContext)
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Set by loadClocks. Saves, item clicks and the broadcast id comparison all read it.
     */
    private var widgetId: String = ""
    /**
     * Holds only the most recent save. updateData replaces it, and onDetachedFromWindow does not
     * cancel it.
     */
    private var job: Job? = null

    private val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "CLOCK_DIALOG_UPDATE_ACTION" -> {
                    // The id may arrive as a String extra or as an Int extra. If the String is
                    // absent, the Int is converted, so 42 becomes "42" and a missing id becomes
                    // "-1".
                    val id = intent.getStringExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)
                        ?: intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1).toString()
                    // Only refresh when the update targets the widget shown in this dialog
                    if (id == widgetId) {
                        scope.launch {
                            val clocks = repository.getClockItems(id)
                                .take(4)
                            adapter.setItems(clocks)
                        }
                    }
                }
            }
        }
    }

    init {
        setContentView(binding.root)
        binding.itemList.adapter = adapter
    }

    fun loadClocks(id: String) {
        widgetId = id
        scope.launch {
            val clocks = repository.getClockItems(id)
                .take(4)
            adapter.setItems(clocks)
        }
    }

    private fun updateData(clocks: List<ClockItem>) {
        // Rapid edits cancel the earlier save, so only the latest list stays pending. Cancellation
        // is cooperative, so an earlier save stops only at a suspension point.
        job?.cancel()
        job = scope.launch {
            repository.saveClockItems(widgetId, clocks)
        }
    }

    private fun onItemClick(pos: Int) {
        val activity = context
        val intent = Intent(context, TimeZonePickerActivity::class.java).apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            // The picker gets the widget id and the clicked index, for example 2 for the third
            // clock.
            putExtra("extra_clock_pos", pos)
        }
        activity.startActivity(intent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The receiver is registered here and unregistered on detach, so updates arrive only while
        // the dialog is attached.
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(updateReceiver, IntentFilter("CLOCK_DIALOG_UPDATE_ACTION"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            // Dialog width is a configured percentage of the screen width
            val width = context.resources.displayMetrics.widthPixels *
                    context.resources.getInteger(R.integer.config_clock_dialog_weight) / 100
            val params = WindowManager.LayoutParams().apply {
                // copyFrom keeps the window's other attributes, so only width, height and gravity
                // change.
                copyFrom(attributes)
                this.width = width
                this.height = WindowManager.LayoutParams.WRAP_CONTENT
                this.gravity = Gravity.CENTER
            }
            attributes = params
            // A transparent window background plus FLAG_DIM_BEHIND at 0.5 darkens whatever lies
            // behind the dialog by half.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
        }
        logScreenView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels in-flight loads but lets the pending save finish; the scope stays usable
        // if the dialog is shown again. In-flight loads no longer touch the adapter.
        scope.coroutineContext[Job]?.children?.filter { it != job }?.forEach { it.cancel() }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(updateReceiver)
    }

}
