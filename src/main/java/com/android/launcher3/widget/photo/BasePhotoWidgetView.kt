/*
 * Shows a chosen photo as a widget's background. It center-crops the image with Glide off the main
 * thread into a bitmap the size of the widget, frames it with a border and sets it on
 * backgroundImage. The URI comes from launcher prefs keyed by widget id when the view attaches, or
 * from a widget intent, which also stores it; both paths go through updateUri, which redraws. Two
 * local broadcast receivers are registered while the view is attached. A click opens
 * PhotoDetailsActivity or asks for the image permission, and a text placeholder shows while that
 * permission is missing outside preview.
 */
package com.android.launcher3.widget.photo

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.launcher3.LauncherPrefs
import com.android.launcher3.R
import com.android.launcher3.widget.custom.CustomWidgetView
import com.elsanor.iosgallery.lib.details.PhotoDetailsActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

abstract class BasePhotoWidgetView(
    context: Context,
    attrs: AttributeSet?
) : CustomWidgetView(context, attrs) {

    /**
     * Supplied by subclasses and drawn without the white fill and border when loadBitmap returns
     * null, which happens when photoUri is null or its image fails to load.
     */
    protected abstract val defaultBitmap: Bitmap?
    var photoUri: Uri? = null
        /**
         * Changed by updateUri, which also redraws, or by setPhotoUriOf, which does not redraw.
         */
        private set
    /**
     * Opened by a click in preference to photoUri; restored from prefs on attach and replaced by
     * each widget intent.
     */
    private var originalUri: Uri? = null
    private val placeholderView = TextView(context)
    /**
     * Checks READ_MEDIA_IMAGES on API 33 (TIRAMISU) and later, READ_EXTERNAL_STORAGE before that.
     * It is queried again on each redraw, attach and click, so a new grant shows on the next one.
     */
    private fun hasStoragePermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            },
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Each receiver holds this view; they are registered in onAttachedToWindow and unregistered in
     * onDetachedFromWindow.
     */
    private val permissionReceiver = PhotoWidgetRefreshReceiver(this)
    private val resumeReceiver = PhotoWidgetVisibilityReceiver(this)

    /**
     * Kotlin runs initializers in declaration order, so placeholderView and both receivers already
     * exist when initViews runs.
     */
    init {
        initViews()
    }

    private fun initViews() {
        // The placeholder is added after the inflated layout, so it is the last child and is drawn
        // over it.
        LayoutInflater.from(context).inflate(R.layout.widget_photo, this, true)
        placeholderView.gravity = Gravity.CENTER
        placeholderView.setPadding(
            context.resources.getDimensionPixelSize(R.dimen.normal_spacing),
            context.resources.getDimensionPixelSize(R.dimen.normal_spacing),
            context.resources.getDimensionPixelSize(R.dimen.normal_spacing),
            context.resources.getDimensionPixelSize(R.dimen.normal_spacing)
        )
        placeholderView.setText(R.string.permission_required)
        // The dimension is already converted to pixels, so COMPLEX_UNIT_PX keeps it from being
        // scaled a second time.
        placeholderView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimensionPixelSize(R.dimen.small_text_size).toFloat()
        )
        placeholderView.setTextColor(ContextCompat.getColor(context, R.color.gray))
        addView(placeholderView)
    }

    fun setOriginalUri(uri: String?) {
        originalUri = uri?.toUri()
    }

    /**
     * Returns early on a zero size because Bitmap.createBitmap throws for a zero width or height,
     * and the crop below divides by both.
     */
    override fun updateBackground(width: Int, height: Int) { // in pixels
        if (width == 0 || height == 0) {
            return
        }
        placeholderView.visibility =
            if (hasStoragePermission() || isPreview) View.GONE else View.VISIBLE
        // Cancels any earlier redraw so only the latest size and URI reach backgroundImage; the
        // yield calls below are the points where a canceled job stops.
        updateBackgroundJob?.cancel()
        updateBackgroundJob = scope.launch {
            val result = withContext(Dispatchers.IO) {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)

                // Without permission outside preview, sourceBitmap stays null and needBackground
                // stays true, so the result is a white frame with the border and no photo.
                var needBackground = true
                var sourceBitmap: Bitmap? = null
                if (hasStoragePermission() || isPreview) {
                    val sourceImage = loadBitmap(canvas.width)
                    if (sourceImage != null) {
                        sourceBitmap = sourceImage
                    } else {
                        // Nothing could be loaded: show the default picture without frame
                        needBackground = false
                        sourceBitmap = defaultBitmap
                    }
                }
                yield()
                if (needBackground) {
                    canvas.drawColor(Color.WHITE)
                }

                if (sourceBitmap != null) {
                    // Crops the largest centered section with the widget's aspect ratio. For a
                    // 1000x800 source and a 400x200 widget, the height is 1000*200/400 = 500,
                    // giving (0,150)-(1000,650). For a 200x400 widget, 2000 exceeds 800, so the
                    // section becomes 400x800 at (300,0)-(700,800).
                    var sectionWidth = sourceBitmap.width
                    var sectionHeight = sectionWidth * height / width
                    if (sectionHeight > sourceBitmap.height) {
                        sectionHeight = sourceBitmap.height
                        sectionWidth = sourceBitmap.height * width / height
                    }
                    canvas.drawBitmap(
                        sourceBitmap,
                        Rect(
                            (sourceBitmap.width - sectionWidth) / 2,
                            (sourceBitmap.height - sectionHeight) / 2,
                            (sourceBitmap.width + sectionWidth) / 2,
                            (sourceBitmap.height + sectionHeight) / 2,
                        ),
                        dstRect,
                        Paint(),
                    )
                }
                yield()
                if (needBackground) {
                    // Drawn after the photo so the border overlays it, stretched over the same
                    // dstRect.
                    val border = getBorderBackground()
                    yield()
                    canvas.drawBitmap(
                        border,
                        Rect(0, 0, border.width, border.height),
                        dstRect,
                        borderPain
                    )
                    yield()
                }
                bitmap
            }
            // withContext throws when the job was canceled meanwhile, so a stale bitmap is not
            // set.
            backgroundImage.setImageBitmap(result)
        }
    }

    /**
     * Saves the URI and extra_original_uri under keys suffixed with the widget id, which become
     * "null" when widgetInfo is null. It then forces a redraw even when the URI has not changed.
     */
    override fun onWidgetIntent(data: Intent) {
        val uri = data.dataString
        LauncherPrefs.getPrefs(context).edit()
            .putString("original_photo_widget_" + widgetInfo?.id, data.getStringExtra("extra_original_uri"))
            .putString("photo_widget_" + widgetInfo?.id, uri)
            .apply()
        updateUri(uri, true)
        setOriginalUri(data.getStringExtra("extra_original_uri"))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers on every attach, paired with the unregister calls in onDetachedFromWindow.
        LocalBroadcastManager.getInstance(context).registerReceiver(permissionReceiver, IntentFilter("ACTION_PHOTO_PERMISSION_GRANTED"))
        LocalBroadcastManager.getInstance(context).registerReceiver(resumeReceiver, IntentFilter("ACTION_APP_RESUMED"))
        // Preview widgets get no click handling.
        if (!isPreview) {
            setOnClickListener {
                onWidgetClick(this, it)
            }
        }
        if (hasStoragePermission() || isPreview) {
            placeholderView.visibility = View.GONE
            // Prefs are read only when container is 0. updateUri redraws only when the stored
            // string differs from the current photoUri.
            if (container == 0) {
                val uri = LauncherPrefs.getPrefs(context).getString("photo_widget_" + widgetInfo?.id, null)
                updateUri(uri)
                originalUri = LauncherPrefs.getPrefs(context).getString("original_photo_widget_" + widgetInfo?.id, null)?.let { Uri.parse(it) }
            }
        } else {
            placeholderView.visibility = View.VISIBLE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(permissionReceiver)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(resumeReceiver)
    }

    /**
     * Bypasses Glide's memory and disk caches. override with a single size sets both target width
     * and height to it. get() blocks, which is why this runs on the IO dispatcher. A null photoUri
     * or any load exception (logged) yields null.
     */
    private suspend fun loadBitmap(width: Int): Bitmap? {
        return withContext(Dispatchers.IO) {
            photoUri?.let { uri ->
                try {
                    return@withContext Glide.with(context)
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .load(photoUri)
                        .override(width)
                        .submit()
                        .get()
                } catch (e: Exception) {
                    Log.e("BasePhotoWidgetView", "loadBitmap: ", e)
                }
            }
            null
        }
    }

    /**
     * A null uri clears photoUri. A differing string or force triggers a redraw; an equal string
     * without force does nothing.
     */
    override fun updateUri(uri: String?, force: Boolean) {
        if (uri != photoUri.toString() || force) {
            photoUri = uri?.toUri()
            updateBackground()
        }
    }

    companion object {
        /** Entry points for PhotoWidgetRefreshReceiver and PhotoWidgetVisibilityReceiver. */
        @JvmStatic fun setPhotoUriOf(view: BasePhotoWidgetView, uri: Uri?) { view.photoUri = uri }
        @JvmStatic fun getPlaceholderViewOf(view: BasePhotoWidgetView): TextView = view.placeholderView
        @JvmStatic fun hasPermissionOf(view: BasePhotoWidgetView): Boolean = view.hasStoragePermission()

        /**
         * Ignores clicks while editing. With permission and a photoUri, it opens the details
         * screen; any exception from startActivity is swallowed. Without permission, it requests
         * it only when the context is an Activity, so otherwise the click has no effect.
         */
        private fun onWidgetClick(view: BasePhotoWidgetView, it: View?) {
            if (view.isEditing()) {
                return
            }
            if (view.hasStoragePermission()) {
                try {
                    if (view.photoUri != null) {
                        view.context.startActivity(
                            Intent().apply {
                                setClass(view.context, PhotoDetailsActivity::class.java)
                                // FLAG_ACTIVITY_NEW_TASK allows the start from a non-Activity
                                // context; CLEAR_TASK clears any existing task the activity would
                                // join.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                if (view.originalUri != null) {
                                    setDataAndType(view.originalUri, "image/*")
                                } else {
                                    // Only in this branch does the details screen also get the
                                    // widget's own URI as an extra.
                                    putExtra("extra_widget_uri", view.photoUri.toString())
                                    view.photoUri?.let {
                                        setDataAndType(it, "image/*")
                                    }
                                }
                            }
                        )
                    }
                } catch (_: Exception) {
                }
            } else {
                if (view.context is Activity) {
                    LauncherPrefs.requestPermissions(
                        view.context as Activity,
                        arrayOf(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                Manifest.permission.READ_MEDIA_IMAGES
                            } else {
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            },
                        ),
                        102
                    )
                }
            }
        }
    }
}
