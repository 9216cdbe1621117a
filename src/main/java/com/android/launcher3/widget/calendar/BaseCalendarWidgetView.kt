/*
 * Provides the shared behaviour for calendar widgets: a subclass supplies a bitmap that is drawn
 * as the overlay, and this class handles clicks and change notifications. Three listeners are
 * built once in init and reused on every attach: a calendar content observer on the main-thread
 * handler, a date/time receiver and a local permission receiver. onAttachedToWindow registers them
 * and sets a click handler, choosing both by hasEvents, and onDetachedFromWindow unregisters them.
 * Clicks either ask for READ_CALENDAR or open the calendar app.
 */
package com.android.launcher3.widget.calendar

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.launcher3.LauncherPrefs
import com.android.launcher3.R
import com.android.launcher3.widget.custom.CustomWidgetView

abstract class BaseCalendarWidgetView(
    context: Context,
    attrs: AttributeSet?,
) : CustomWidgetView(context, attrs) {

    /**
     * These instances are created once and kept for the life of the view, so the same objects are
     * registered again after each re-attach.
     */
    private val calendarObserver: CalendarContentObserver
    private val dateTimeReceiver: CalendarRefreshReceiver
    private val permissionReceiver: CalendarPermissionReceiver

    init {
        initBackgroundColor()

        // ContentObserver delivers onChange on this handler's thread, so calendar change callbacks
        // arrive on the main thread.
        val handler = Handler(Looper.getMainLooper())
        calendarObserver = CalendarContentObserver(this, handler)
        dateTimeReceiver = CalendarRefreshReceiver(this)
        permissionReceiver = CalendarPermissionReceiver(this)
    }

    private fun initBackgroundColor() {
        setStaticWidgetBackgroundColor(ContextCompat.getColor(context, R.color.translucent_icon_tray))
    }

    /**
     * The permission is requested with request code 100 only when it is missing and the context is
     * an Activity; in every other case, including a non-Activity context with no permission, the
     * calendar app is opened instead.
     */
    private fun onPermissionClick(view: View) {
        if (isEditing()) return

        Log.d("BaseCalendarWidgetView", "onAttachedToWindow: $context")
        if (!LauncherPrefs.hasPermission(context, Manifest.permission.READ_CALENDAR) && context is Activity) {
            ActivityCompat.requestPermissions(
                context as Activity,
                arrayOf(Manifest.permission.READ_CALENDAR),
                100
            )
        } else {
           openCalendarApp()
        }
    }

    private fun onCalendarClick(view: View) {
        if (isEditing()) return

        openCalendarApp()
    }

    /**
     * Any exception is swallowed, for example when no app matches CATEGORY_APP_CALENDAR, so the
     * click then has no visible effect.
     */
    private fun openCalendarApp() {
        try {
            val intent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_APP_CALENDAR)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            // ignored
        }
    }

    /**
     * Read in onAttachedToWindow to decide whether the observer and permission receiver are
     * registered and which click handler is set.
     */
    protected abstract val hasEvents: Boolean
    protected abstract fun getWidgetBitmap(): Bitmap


    /**
     * The bitmap is recycled right after drawing, so getWidgetBitmap must return a new bitmap on
     * every call and never one that is cached or shared. The whole source is scaled into dstRect.
     */
    override fun drawOverlay(canvas: Canvas) {
        val bitmap = getWidgetBitmap()
        canvas.drawBitmap(
            bitmap,
            Rect(0, 0, bitmap.width, bitmap.height),
            dstRect,
            drawOverPaint
        )
        bitmap.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (hasEvents) {
            // The observer is only registered if the permission is already held; otherwise only
            // the permission-granted local broadcast is listened for.
            if (LauncherPrefs.hasPermission(context, Manifest.permission.READ_CALENDAR)) {
                context.contentResolver.registerContentObserver(
                    CalendarContract.Events.CONTENT_URI,
                    false,
                    calendarObserver
                )
            }
            LocalBroadcastManager.getInstance(context.applicationContext)
                .registerReceiver(permissionReceiver, IntentFilter("ACTION_CALENDAR_PERMISSION_GRANTED"))

            // Preview instances get no click listener in either branch.
            if (!isPreview) {
                setOnClickListener(::onPermissionClick)
            }

        } else {
            if (!isPreview) {
                setOnClickListener(::onCalendarClick)
            }
        }

        // This receiver is registered whatever the value of hasEvents, so date, time and timezone
        // changes always reach dateTimeReceiver.
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_DATE_CHANGED)
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
        }

        context.registerReceiver(dateTimeReceiver, filter)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LocalBroadcastManager.getInstance(context.applicationContext).unregisterReceiver(permissionReceiver)
        context.contentResolver.unregisterContentObserver(calendarObserver)
        context.unregisterReceiver(dateTimeReceiver)
    }

    /** Entry point for CalendarPermissionReceiver. */
    companion object {
        /**
         * Gives CalendarPermissionReceiver access to the private observer of a given view.
         */
        @JvmStatic fun getCalendarObserver(view: BaseCalendarWidgetView): CalendarContentObserver = view.calendarObserver
    }
}
