/*
 * Base for launcher widget views that paint their own background. A full-size image view shows a
 * bitmap rendered off the main thread: first the background drawable or a plain color, then an
 * overlay hook, then a subclass-supplied border bitmap blended with DST_IN so that it masks what
 * lies beneath. Rendering restarts on attach, on size change and after inflation, and each new job
 * cancels the one before; detaching cancels all running jobs. The icon model of the selected
 * simple icon style decides the background color and whether the view gets a rounded, elevated
 * outline.
 */
package com.android.launcher3.widget.custom

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherAppState
import com.android.launcher3.R
import com.android.launcher3.WidgetItemInfo
import com.android.launcher3.views.PlainImageView
import app.icon2.IconModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import app.icon.render.IconShape

abstract class CustomWidgetView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

  /**
   * Set to wall-clock milliseconds each time a render finishes and is shown; it stays 0 until the
   * first render completes.
   */
  protected var updateBackgroundTime: Long = 0
    private set

  companion object {
  }

  /**
   * Add view to the widget
   * @param view
   * @param width: width of the view in px, -1 to match the parent
   * @param height: height of the view in px, -1 to match the parent
   */
  final override fun addView(view: View?, width: Int, height: Int) {
    super.addView(view, width, height)
  }

  var isPreview = false
    private set
  open var widgetInfo: WidgetItemInfo? = null

  var container = 0

  open fun setIsPreview(isPreview: Boolean) {
    this.isPreview = isPreview
  }

  /**
   * Draws the view hierarchy into a new bitmap of the view's current size, so width and height
   * must be above zero.
   */
  fun getBitmap(): Bitmap {
    return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
      draw(Canvas(this))
    }
  }

  protected var widgetBackgroundDrawable: Drawable? = null
  protected var updateBackgroundJob: Job? = null
  protected val backgroundImage = PlainImageView(context)

  /**
   * Supplied by the host through setIsEditing; until then the view reports that it is not editing.
   */
  private var isEditing: () -> Boolean = { false }

  /**
   * Called from onFinishInflate only when an icon model exists.
   */
  protected var onIconModelLoaded: () -> Unit = {}

  open fun updateUri(uri: String?, isEditing: Boolean = false) {
  }

  protected open fun getNeedShadow(): Boolean {
    // A shadow is needed when there is no icon model, or when the model's background fill opacity
    // is above 0.9; for example, 0.95 gives a shadow and 0.5 does not.
    return iconModel == null || iconModel!!.background.fill.opacity > 0.9f
  }

  protected val scope = CoroutineScope(Dispatchers.Main)
  protected open fun updateBackground(width: Int = this.width, height: Int = this.height) {
    Log.d("CustomWidgetView", "updateBackground: ${hashCode()} start update $width $height")
    // Sizes of zero or less, as before the first layout, skip rendering; onSizeChanged calls again
    // once a real size is known.
    if (width <= 0 || height <= 0) return

    // Only the newest request paints; the yields let a cancelled job stop between drawing steps.
    updateBackgroundJob?.cancel()

    updateBackgroundJob = scope.launch {
      // The bitmap is created on Main and filled on Default, and the image view is touched only
      // after withContext returns to Main.
      val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
      withContext(Dispatchers.Default) {
        val canvas = Canvas(newBitmap)
        yield()

        widgetBackgroundDrawable?.let {
          it.setBounds(0, 0, width, height)
          it.draw(canvas)
        } ?: run {
          canvas.drawColor(widgetBackgroundColor)
        }
        yield()
        drawOverlay(canvas)
        yield()

        val bgBitmap = getBorderBackground()
        yield()

        // The border bitmap is scaled from its own size into dstRect, which onSizeChanged keeps at
        // the view's size.
        canvas.drawBitmap(
          bgBitmap,
          Rect(0, 0, bgBitmap.width, bgBitmap.height),
          dstRect,
          borderPain,
        )
        yield()
      }

      val oldBitmap = (backgroundImage.background as? BitmapDrawable)?.bitmap
      backgroundImage.setImageBitmap(newBitmap)
      oldBitmap?.recycle()
      updateBackgroundTime = System.currentTimeMillis()

      Log.d("CustomWidgetView", "updateBackground: ${hashCode()} done update")
    }
  }

  /** Redraws the background and overlay at the current size, for receivers outside the view. */
  fun refreshWidget() = updateBackground()

  protected open fun drawOverlay(canvas: Canvas) {
  }

  protected abstract fun getBorderBackground(): Bitmap

  protected val drawOverPaint = Paint()
  /**
   * With DST_IN, pixels already drawn survive in proportion to the border bitmap's alpha, so
   * transparent parts of the border erase the background.
   */
  protected val borderPain = Paint().apply {
    xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
  }

  protected var dstRect: Rect = Rect()

  val bitmapBounds: Rect
    get() = dstRect

  fun isEditing() = isEditing.invoke()

  /** True while the widget is being dragged by its host; a tap then opens nothing. */
  var isDragging = false

  protected var iconModel: IconModel? = null

  /**
   * The background image is added before any subclass children, so it draws beneath them. The
   * outline is built before iconModel is looked up, and onFinishInflate rebuilds it afterward.
   */
  init {
    id = R.id.widget_edit_view

    addView(backgroundImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    clipToOutline = true
    updateOutline()
    iconModel = findSimpleIconModel()
  }

  protected var widgetBackgroundColor = ContextCompat.getColor(context, R.color.widget_preview_background)

  open fun getIconColor(iconModel: IconModel): Int? {
    val color = WidgetColorUtilsKt.getWidgetBackgroundColor(iconModel)
    return color
  }

  protected fun setStaticWidgetBackgroundColor(@ColorInt color: Int) {
    // A background color from the icon model takes priority, so a static color is dropped while
    // one exists.
    if (WidgetColorUtilsKt.hasBackgroundColor(iconModel)) return

    widgetBackgroundColor = color
  }

  open fun onWidgetIntent(data: Intent) {
    // Override to handle widget intents
  }

  fun setIsEditing(isEditing: () -> Boolean) {
    this.isEditing = isEditing
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    updateBackground()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Cancels only the children, which leaves the scope usable so that a later attach can render
    // again.
    scope.coroutineContext.cancelChildren()
    if (backgroundImage.background is BitmapDrawable) {
      (backgroundImage.background as BitmapDrawable).bitmap?.recycle()
    }
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    // Runs only when a simple-style icon model was found: its color, if any, replaces the default,
    // and then the background and outline are rebuilt.
    iconModel?.let {
      getIconColor(it)?.let { color ->
        widgetBackgroundColor = color
      }
      onIconModelLoaded.invoke()
      updateBackground()
      updateOutline()
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    dstRect = Rect(0, 0, w, h)
    updateBackground(w, h)
  }

  private fun findSimpleIconModel(): IconModel? {
    // Outside a Launcher context there is no icon model.
    val launcher = context as? Launcher ?: return null
    return LauncherAppState.getInstance(launcher).selectedIconModel
      .takeIf { it?.style?.style === IconShape.ShapeStyle.SIMPLE }
  }

  private fun updateOutline() {
    if (getNeedShadow()) {
      val radiusPx =
        context.resources.getDimensionPixelSize(R.dimen.widget_radius_lt_medium)
      val elevationPx =
        context.resources.getDimensionPixelSize(R.dimen.widget_elevation)

      outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
          view.elevation = elevationPx.toFloat()
          outline.setRoundRect(0, 0, view.width, view.height, radiusPx.toFloat())
        }
      }
    } else {
      // Without a provider the view has no outline, so it casts no shadow and clipToOutline has no
      // shape to clip to.
      outlineProvider = null
    }
  }
}
