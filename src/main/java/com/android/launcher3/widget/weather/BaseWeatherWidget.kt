/*
 * Shows a weather widget that reads cached weather and city from a repository, keeps them as
 * state, and draws a bitmap built by a subclass over the widget. On attach it asks the repository
 * to load, re-reads the cache if the state looks stale, registers a local broadcast receiver and
 * starts an hourly coroutine loop. The receiver reaches the private refresh and job members
 * through the companion entry points. When no weather is cached, a centered text view asks for
 * location access or reports no network. A click either requests location permissions or opens the
 * weather activity.
 */
package com.android.launcher3.widget.weather

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.launcher3.LauncherPrefs
import com.android.launcher3.R
import com.android.launcher3.feature.weather.SplashWeatherActivity
import com.android.launcher3.feature.weather.WeatherRepository
import com.android.launcher3.feature.weather.model.ItemCity
import com.android.launcher3.feature.weather.model.ItemWeather
import com.android.launcher3.widget.custom.CustomWidgetView
import com.android.launcher3.widget.custom.WidgetColorUtilsKt.getTextColorForBackground
import com.android.launcher3.widget.custom.WidgetColorUtilsKt.hasBackgroundColor
import com.android.launcher3.widget.weather.WeatherBitmaps.getBackgroundDrawable
import com.android.launcher3.widget.weather.WeatherBitmaps.isNightTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

abstract class BaseWeatherWidget(
    context: Context, attrs: AttributeSet?
) : CustomWidgetView(context, attrs) {
    /**
     * Message view, visible only when there is no weather outside preview mode.
     */
    private val textView = TextView(context)

    init {
        // Init blocks and property initializers run in declaration order, so setUpViews may only
        // use textView and context here, because repository, weatherReceiver, weather and city are
        // not yet set.
        setUpViews()
    }

    /**
     * Hourly loop; replaced on attach, cancelled on detach, and read or replaced by the receiver
     * through getJob and setJob.
     */
    private var refreshJob: Job? = null

    private val repository: WeatherRepository = WeatherRepository.getInstance(context.applicationContext)
    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow.
     */
    private val weatherReceiver = WeatherWidgetReceiver(this)
    private var weather: ItemWeather? = null
    private var city: ItemCity? = null

    private fun loadWeatherData() {
        scope.launch {
            // Both cache reads run at the same time on the IO dispatcher, and state is updated
            // only after both have finished.
            val weatherDeferred = async { withContext(Dispatchers.IO) { repository.getCachedWeather() } }
            val cityDeferred = async { withContext(Dispatchers.IO) { repository.getCachedCity() } }
            val newWeather = weatherDeferred.await()
            val newCity = cityDeferred.await()
            updateWeatherState(newWeather, newCity)
        }
    }

    // Hourly refresh for as long as the widget is attached
    private fun startRefreshLoop(): Job {
        return scope.launch {
            // The first tick waits a full hour because attaching has already loaded; 3600000 ms is
            // 60 × 60 × 1000.
            delay(3600000L)
            yield()
            while (true) {
                // A due reload goes through the repository; otherwise only the cached values are
                // read again.
                if (repository.isReloadDue()) repository.loadWeather() else loadWeatherData()
                delay(3600000L)
                yield()
            }
        }
    }

    override fun drawOverlay(canvas: Canvas) {
        Log.d("BaseWeatherWidget", "drawOver: ${isPreview} $weather")
        // With no weather outside preview, nothing is drawn here and the message view shows
        // instead.
        if (weather != null) {
            val bitmap = renderBitmap(weather!!, city)
            canvas.drawBitmap(
                bitmap, Rect(0, 0, bitmap.width, bitmap.height), dstRect, drawOverPaint
            )
            // The bitmap is recycled right after drawing, so renderBitmap must return a new bitmap
            // on every call.
            bitmap.recycle()
        } else {
            if (isPreview) {
                val bitmap = previewBitmap
                canvas.drawBitmap(
                    bitmap, Rect(0, 0, bitmap.width, bitmap.height), dstRect, drawOverPaint
                )
                bitmap.recycle()
            }
        }
    }

    /**
     * city may be null when no city is cached.
     */
    protected abstract fun renderBitmap(
        weather: ItemWeather,
        city: ItemCity?
    ): Bitmap

    protected abstract val previewBitmap: Bitmap

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The repository load starts first, and refreshIfStale then decides whether to re-read the
        // cache.
        repository.loadWeather()
        refreshIfStale()
        if (!isPreview) {
            // Preview widgets get no click handler.
            setOnClickListener { view -> onWidgetClick(view) }
        }

        LocalBroadcastManager.getInstance(context.applicationContext).registerReceiver(
            weatherReceiver, IntentFilter().apply {
                addAction("WEATHER_UPDATE_ACTION")
                addAction("ACTION_APP_PAUSED")
                addAction("ACTION_APP_RESUMED")
            })

        // Cancelling any earlier loop keeps a repeated attach from leaving two loops running.
        refreshJob?.cancel()
        refreshJob = startRefreshLoop()
    }

    override fun onDetachedFromWindow() {
        refreshJob?.cancel()
        super.onDetachedFromWindow()
        Log.d("BaseWeatherWidget", "onDetachedFromWindow: ")
        LocalBroadcastManager.getInstance(context.applicationContext).unregisterReceiver(weatherReceiver)
    }

    private fun onWidgetClick(view: View) {
        // Clicks are ignored while editing.
        if (isEditing()) return

        // Permissions are requested only when there is no weather, no permission, and the context
        // is an Activity; every other case opens the weather activity.
        if (weather == null && !LauncherPrefs.hasLocationPermission(context) && context is Activity) {
            LauncherPrefs.requestPermissions(
                context as Activity, arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), 101
            )
        } else {
            val intent = Intent()
            intent.component = ComponentName(context, SplashWeatherActivity::class.java)
            // NEW_TASK lets startActivity work from a context that is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }

    private fun updateBackgroundDrawable() {
        // The icon model supplies a background color: drop the drawable and derive the text color from it
        if (iconModel != null && hasBackgroundColor(iconModel)) {
            widgetBackgroundDrawable = null
            // The text color is derived from the icon model's background color.
            val textColor = getTextColorForBackground(context, iconModel, 2131100642, 2131100642, 2131099729)
            textView.setTextColor(textColor)
        } else {
            textView.setTextColor(Color.WHITE)
            // Codes 0, 1 and 2 use the day or night background; any other code, for example 3,
            // gets the drawable for that code.
            if (weather != null && weather!!.currentWeatherCode !in listOf(0, 1, 2)) {
                val backgroundDrawable =
                    getBackgroundDrawable(context, weather!!.currentWeatherCode)
                // put drawable as background directly
                widgetBackgroundDrawable = backgroundDrawable
            } else {
                val backgroundRes =
                    if (isNightTime()) R.drawable.bg_widget_night else R.drawable.bg_widget_daytime
                widgetBackgroundDrawable = ContextCompat.getDrawable(context, backgroundRes)
            }
        }
    }

    /**
     * Both fields are overwritten, including with null.
     */
    private fun updateWeatherState(newWeather: ItemWeather?, newCity: ItemCity?) {
        weather = newWeather
        city = newCity
        // With permission the message reads as no network; without it, it asks for location.
        if (newWeather == null && !isPreview) {
            textView.visibility = VISIBLE
            textView.setText(
                if (LauncherPrefs.hasLocationPermission(context))
                    R.string.weather_no_network
                else
                    R.string.weather_get_location
            )
        } else {
            textView.visibility = GONE
        }
        // The drawable is chosen before updateBackground applies it.
        updateBackgroundDrawable()
        updateBackground()
    }

    private fun setUpViews() {
        // An icon model that loads later recomputes the background.
        onIconModelLoaded = { updateBackgroundDrawable() }
        textView.gravity = Gravity.CENTER
        val padding = context.resources.getDimensionPixelSize(R.dimen.widget_weather_padding)
        textView.setPadding(padding, padding, padding, padding)
        textView.setText(R.string.weather_get_location)
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimensionPixelSize(R.dimen.widget_weather_font_size).toFloat()
        )
        textView.setTextColor(Color.WHITE)
        addView(textView)

        setStaticWidgetBackgroundColor(ContextCompat.getColor(context, R.color.widget_background))
    }

    /**
     * Reloads if the last background update is more than an hour old, the repository loaded after
     * that update, weather is missing, or a city is set; an updateBackgroundTime of 0 always
     * passes the first test.
     */
    private fun refreshIfStale() {
        if (System.currentTimeMillis() - updateBackgroundTime > 3600000L
            || updateBackgroundTime < repository.getLastLoadTime() ||
            weather == null || city != null
        ) loadWeatherData()
    }

    /** Entry points for WeatherWidgetReceiver. */
    companion object {
        /**
         * Static entry points that give WeatherWidgetReceiver access to private members.
         */
        @JvmStatic fun refreshIfStale(view: BaseWeatherWidget) = view.refreshIfStale()
        @JvmStatic fun getJob(view: BaseWeatherWidget): Job? = view.refreshJob
        @JvmStatic fun setJob(view: BaseWeatherWidget, job: Job?) { view.refreshJob = job }
        @JvmStatic fun startRefreshLoopOf(view: BaseWeatherWidget): Job = view.startRefreshLoop()
        @JvmStatic fun loadWeather(view: BaseWeatherWidget) = view.loadWeatherData()
    }
}
