/*
 * Shows a city-picker bottom sheet over an empty window and, when a city is picked, replaces one
 * clock entry of a clock widget with that city's country, time zone and name. The slot comes from
 * the "extra_clock_pos" extra, and the widget comes from the app-widget-id extra, which is read as
 * a string or as an int. The sheet's dismiss callback finishes the activity, so every path closes
 * the screen.
 */
package com.android.launcher3.widget.clock.setting

import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import city.select.CitySelectBottomSheetFragment
import com.android.launcher3.feature.clock.ClockItem
import com.android.launcher3.feature.clock.ClockRepository
import kotlinx.coroutines.launch
import screen.ScreenAware

class TimeZonePickerActivity : AppCompatActivity(), ScreenAware {
  override val screen get() = "timer_zone_widget_picker"
  override val context get() = this

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    enableEdgeToEdge()

    setupContent()

    CitySelectBottomSheetFragment().apply {
      setOnCityClick {
        lifecycleScope.launch {
          // A missing position reads as -1, so nothing is written and the sheet just closes.
          val clockPos = intent.getIntExtra("extra_clock_pos", -1)
          if (clockPos >= 0) {
            // The widget id may arrive as a string or as an int. The int form is turned into text,
            // and a missing id becomes "-1", which is then used as the repository key.
            val widgetId =
              intent.getStringExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)
                ?: intent
                  .getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
                  .toString()

            val repository = ClockRepository.obtain(this@TimeZonePickerActivity)
            val currentClocks = repository.getClockItems(widgetId)

            // Positions past the end of the stored list write nothing; for example, with two
            // clocks stored, position 2 is ignored.
            if (clockPos < currentClocks.size) {
              val mutableClocks = currentClocks.toMutableList()

              // Only update if the clock position is valid
              mutableClocks[clockPos] =
                ClockItem(it.country, it.timezoneId, it.name)

              repository.saveClockItems(widgetId, mutableClocks, true)
            }
          }
          // Runs whether or not a clock was saved; the dismissal then finishes the activity
          // through setOnDismiss.
          dismiss()
        }
      }
      setOnDismiss {
        finish()
      }
      show(supportFragmentManager, "CityBottomSheetDialogFragment")
    }
  }

  /** An empty window under the city sheet, which is all this screen shows. */
  private fun setupContent() {
    setContentView(FrameLayout(this))
  }
}
