/*
 * Drives several analogue clocks in one widget: clockItems says which clocks to show, and
 * timeOffsets holds one millisecond offset per item. Subclasses fill hourImages, minImages and
 * secImages in the same index order. updateClockHands rotates each hand set to the current time
 * plus its offset. Assigning widgetInfo loads the items on a background dispatcher and then
 * applies them on the main thread. While attached, a local receiver listens for
 * CLOCK_DATA_UPDATE_ACTION.
 */
package com.android.launcher3.widget.clock

import android.content.Context
import android.content.IntentFilter
import android.util.AttributeSet
import android.widget.ImageView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.launcher3.Launcher
import com.android.launcher3.WidgetItemInfo
import com.android.launcher3.feature.clock.ClockRepository
import com.android.launcher3.feature.clock.ClockItem
import com.android.launcher3.widget.clock.ClockWidgetKt.getOffsetDifferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseClockWidgetView(
    context: Context,
    attrs: AttributeSet?
) : AbstractClockWidgetView(context, attrs) {

    private val repository = ClockRepository(context)
    /**
     * Starts with the default items, so hands and offsets are usable before widgetInfo is
     * assigned.
     */
    protected var clockItems: List<ClockItem> = repository.buildDefaultClockItems()
    /**
     * Index-aligned with clockItems and must be recomputed whenever clockItems changes, which
     * updateTimeZoneOffset does.
     */
    private var timeOffsets = getOffsetDifferences(clockItems)

    /**
     * updateClockHands walks hourImages' indices and reads the same index from minImages,
     * secImages and timeOffsets, so those must each hold at least as many entries.
     */
    protected var hourImages: List<ImageView> = emptyList()
    protected var minImages: List<ImageView> = emptyList()
    protected var secImages: List<ImageView> = emptyList()

    private val dataReceiver = ClockDataReceiver(this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LocalBroadcastManager.getInstance(context).registerReceiver(dataReceiver, IntentFilter("CLOCK_DATA_UPDATE_ACTION"))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(dataReceiver)
    }

    /**
     * Offsets are refreshed before updateBackground so the redraw uses the current clock items.
     */
    override fun updateTimeZoneOffset() {
        super.updateTimeZoneOffset()
        timeOffsets = getOffsetDifferences(clockItems)
        updateBackground()
    }

    /**
     * In edit mode the clock config is opened instead. Its key is the widget id as text when
     * container is 0 (with "0" when widgetInfo is null), otherwise the configKey.
     */
    override fun launchClockApp() {
        if (isEditing()) {
            val launcher = Launcher.getLauncher(context)

            val configName = if (container == 0) {
                (widgetInfo?.id ?: 0L).toString()
            } else {
                widgetInfo?.configKey
            }
            launcher.openClockConfig(configName)
        } else {
            super.launchClockApp()
        }
    }

    override var widgetInfo: WidgetItemInfo?
        get() = super.widgetInfo
        set(widgetInfo) {
        super.widgetInfo = widgetInfo
        if (widgetInfo == null) {
            clockItems = repository.buildDefaultClockItems()
        } else {
            // The repository key follows the same container rule as launchClockApp. A null
            // widgetInfo resets to defaults synchronously without recomputing offsets.
            scope.launch {
                // Loading items runs on Dispatchers.Default; applying them and recomputing offsets run on the main thread.
                val items = withContext(Dispatchers.Default) {
                    if (container == 0) {
                        repository.getClockItems(widgetInfo.id.toString())
                    } else {
                        repository.getClockItems(widgetInfo.configKey.toString())
                    }
                }
                // Assignment and offset recalculation run on the main thread because
                // updateTimeZoneOffset redraws the background.
                withContext(Dispatchers.Main) {
                    clockItems = items
                    updateTimeZoneOffset()
                }
            }
        }
    }

    override fun updateClockHands() {
        hourImages.indices.forEach { i ->
            val secondHand = secImages[i]
            val minuteHand = minImages[i]
            val hourHand = hourImages[i]
            // Example: an offset of 3,600,000 ms makes that clock show one hour later than the
            // device time.
            rotateHands(secondHand, minuteHand, hourHand, System.currentTimeMillis() + timeOffsets[i])
        }
    }
}
