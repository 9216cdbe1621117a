/*
 * Shows an image and paints a frosted home-screen preview over it: when the drawable is a
 * TransitionDrawable whose second layer is a bitmap, that bitmap is shrunk and blurred off the
 * main thread, then drawn through rounded clips for a dock bar and for each cell in cellInfos. All
 * geometry comes from homeScreenProfile. Setting the profile, the cell list or the blurred bitmap
 * calls invalidate, and onDraw does nothing until both profile and blurred bitmap exist. Blur jobs
 * run in a main-thread scope whose children are cancelled when the view is detached.
 */
package com.norravo.ralvetra.wallpaper_pack.view.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import app.grid.HomeScreenProfile
import theme.Colors
import com.launcherios.blur.NativeBlur
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeScreenView constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    androidx.appcompat.widget.AppCompatImageView(context, attrs, defStyleAttr) {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    var homeScreenProfile: HomeScreenProfile? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Holds the downscaled, blurred copy made by blurInBackground; it is assigned on the main
     * dispatcher, so the invalidate in the setter runs on the UI thread.
     */
    private var blurWallpaper: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Shared scratch rectangle: onDraw fills it with the dock bounds first, reads its left and top
     * as the dock origin, then overwrites it for every cell.
     */
    private val clipRect = RectF()
    private val drawRect = Rect()
    /**
     * SRC_ATOP tints only pixels the bitmap actually draws, so the overlay colour follows the
     * clipped shape and keeps the bitmap's alpha.
     */
    private val cellColorFilter =
        PorterDuffColorFilter(resources.getColor(Colors.cellOverlay, context.theme), PorterDuff.Mode.SRC_ATOP)
    private val dockColorFilter =
        PorterDuffColorFilter(resources.getColor(Colors.dockOverlay, context.theme), PorterDuff.Mode.SRC_ATOP)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clipPath = Path()

    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * For HOTSEAT entries onDraw ignores cellX and cellY and uses screen as the slot index along
     * the dock; spanX and spanY still size the cell.
     */
    data class CellInfo(val cellX: Int, val cellY:Int, val spanX:Int, val spanY: Int, val screen: Int, val container: Container)
    enum class Container {
        HOTSEAT,
        WORKSPACE
    }
    /**
     * The default layout has two 2x2 blocks on rows 0 and 1, twelve single cells on rows 2 to 4 of
     * a four-column grid, and four dock slots with indexes 0 to 3.
     */
    var cellInfos = listOf(
        //2x2 workspace cells
        CellInfo(0,0,2,2,0,Container.WORKSPACE),
        CellInfo(2,0,2,2,0,Container.WORKSPACE),
        //1x1 workspace cells
        CellInfo(0,2,1,1,0,Container.WORKSPACE),
        CellInfo(1,2,1,1,0,Container.WORKSPACE),
        CellInfo(2,2,1,1,0,Container.WORKSPACE),
        CellInfo(3,2,1,1,0,Container.WORKSPACE),
        CellInfo(0,3,1,1,0,Container.WORKSPACE),
        CellInfo(1,3,1,1,0,Container.WORKSPACE),
        CellInfo(2,3,1,1,0,Container.WORKSPACE),
        CellInfo(3,3,1,1,0,Container.WORKSPACE),
        CellInfo(0,4,1,1,0,Container.WORKSPACE),
        CellInfo(1,4,1,1,0,Container.WORKSPACE),
        CellInfo(2,4,1,1,0,Container.WORKSPACE),
        CellInfo(3,4,1,1,0,Container.WORKSPACE),
        //hotseat
        CellInfo(0,0,1,1,0,Container.HOTSEAT),
        CellInfo(1,0,1,1,1,Container.HOTSEAT),
        CellInfo(2,0,1,1,2,Container.HOTSEAT),
        CellInfo(3,0,1,1,3,Container.HOTSEAT)
    )
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Runs on Dispatchers.Default and returns the small bitmap, which onDraw later stretches back
     * up to the full preview. For example, a 1080x2400 source becomes 135x300 before the radius-10
     * blur. Each side must be at least 8 px, because integer division would otherwise give a zero
     * size, which createScaledBitmap rejects.
     */
    private suspend fun blurInBackground(drawable: BitmapDrawable): Bitmap = withContext(Dispatchers.Default) {
        val blurX = 8
        val blurY = 8
        val radius = 10

        // downscale first so the native blur works on a small bitmap
        val bitmap = drawable.bitmap
        val small = Bitmap.createScaledBitmap(bitmap, bitmap.width / blurX, bitmap.height / blurY, false)
        NativeBlur.blur(small, radius, small.height)
        small
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the children are cancelled, so a pending blur cannot assign to a detached view,
        // while the scope itself stays usable if the view is attached again.
        scope.coroutineContext.cancelChildren()
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (homeScreenProfile==null) return
        if (blurWallpaper == null) return
        val width = homeScreenProfile!!.width
        val height = homeScreenProfile!!.height
        // Every shape draws the whole blurred bitmap stretched over this rectangle and lets the
        // clip pick the visible part, so the dock and the cells line up with one continuous
        // wallpaper.
        drawRect.set(0, 0, width, height)
        val hotSeatPadding = homeScreenProfile!!.hotSeatPadding
        // Insets the icon within its cell, for example a cellSize of 200 and an iconSize of 140
        // give 30 on each side.
        val cellPadding = (homeScreenProfile!!.cellSize - homeScreenProfile!!.iconSize) / 2
        val smallRound = homeScreenProfile!!.cellSize * 0.15f
        val largeRound = homeScreenProfile!!.cellSize * 0.25f
        val isSeascape = homeScreenProfile!!.isSeascape
        // With a vertical bar, the dock is one cell wide on the left when seascape and on the
        // right otherwise. Without one, it is one cell tall along the bottom.
        if (homeScreenProfile!!.isVerticalBar) {
            if (isSeascape) {
                clipRect.set(
                    hotSeatPadding.left.toFloat(),
                    hotSeatPadding.top.toFloat(),
                    hotSeatPadding.left.toFloat() + homeScreenProfile!!.cellSize,
                    homeScreenProfile!!.height.toFloat() - hotSeatPadding.bottom
                )
            } else {
                clipRect.set(
                    homeScreenProfile!!.width.toFloat() - hotSeatPadding.right - homeScreenProfile!!.cellSize,
                    hotSeatPadding.top.toFloat(),
                    homeScreenProfile!!.width.toFloat() - hotSeatPadding.right,
                    homeScreenProfile!!.height.toFloat() - hotSeatPadding.bottom
                )
            }
        } else {
            clipRect.set(
                hotSeatPadding.left.toFloat(),
                homeScreenProfile!!.height.toFloat() - hotSeatPadding.bottom - homeScreenProfile!!.cellSize,
                homeScreenProfile!!.width.toFloat() - hotSeatPadding.right,
                homeScreenProfile!!.height.toFloat() - hotSeatPadding.bottom
            )
        }
        val dockRound = homeScreenProfile!!.cellSize * .3f
        // The save and restore pair sits in try/finally so the dock clip never carries over into
        // the cell drawing, even if a draw throws.
        val saveCount = canvas.save()
        try {
            clipPath.reset()
            clipPath.addRoundRect(clipRect, dockRound, dockRound, Path.Direction.CW)
            canvas.clipPath(clipPath)
            paint.colorFilter = dockColorFilter
            canvas.drawBitmap(blurWallpaper!!, null, drawRect, paint)
        } finally {
            canvas.restoreToCount(saveCount)
        }
        // These must be read before the loop reuses clipRect for the cells.
        val startX = clipRect.left
        val startY = clipRect.top
        val cellStartY = homeScreenProfile!!.workspacePadding.top.toFloat()
        cellInfos.forEachIndexed { _, cellInfo->
            val imageX: Float
            val imageY: Float
            // Size spans whole cells minus the padding on both ends, for example a spanX of 2,
            // cellSize 200 and padding 30 give 2*200-60 = 340.
            val imageWidth = (cellInfo.spanX * homeScreenProfile!!.cellSize - cellPadding * 2).toFloat()
            val imageHeight = (cellInfo.spanY * homeScreenProfile!!.cellSize - cellPadding * 2).toFloat()
            if (cellInfo.container == Container.HOTSEAT) {
                // Each dock slot shifts by cellSize times its index along the bar, for example
                // slot 2 on a bottom bar starts at the dock's left + 30 + 400.
                imageX = startX + cellPadding
                imageY = startY + cellPadding
                if (homeScreenProfile!!.isVerticalBar) {
                    clipRect.set(
                        imageX,
                        imageY + homeScreenProfile!!.cellSize * cellInfo.screen,
                        imageX + imageWidth,
                        imageY + homeScreenProfile!!.cellSize * cellInfo.screen + imageHeight
                    )
                } else {
                    clipRect.set(
                        imageX + homeScreenProfile!!.cellSize * cellInfo.screen,
                        imageY,
                        imageX + homeScreenProfile!!.cellSize * cellInfo.screen + imageWidth,
                        imageY + imageHeight
                    )
                }
            } else {
                // The grid starts after the left padding and insets, then walThic, the width left
                // over after colCount cells, is halved to centre the columns in that space.
                imageX = if (homeScreenProfile!!.isVerticalBar) {
                    val center = homeScreenProfile!!.workspacePadding.left + homeScreenProfile!!.insets.left
                    val walThic :Float = (homeScreenProfile!!.width - homeScreenProfile!!.workspacePadding.right -  homeScreenProfile!!.insets.right - center - homeScreenProfile!!.colCount * homeScreenProfile!!.cellSize).toFloat()
                    center + walThic / 2 + cellPadding
                } else {
                    // Without a vertical bar, workspace columns line up with the dock's left edge.
                    hotSeatPadding.left.toFloat() + cellPadding
                }
                imageY = cellPadding + cellStartY
                clipRect.set(
                    imageX + cellInfo.cellX * homeScreenProfile!!.cellSize,
                    imageY + cellInfo.cellY * homeScreenProfile!!.cellSize,
                    imageX + cellInfo.cellX * homeScreenProfile!!.cellSize + imageWidth,
                    imageY + cellInfo.cellY * homeScreenProfile!!.cellSize + imageHeight
                )
            }
            // Single cells get corners of 0.15 of cellSize, and any larger span gets 0.25.
            val round = if (cellInfo.spanX <= 1 && cellInfo.spanY <= 1) smallRound else largeRound
            val cellSaveCount = canvas.save()
            try {
                clipPath.reset()
                clipPath.addRoundRect(clipRect, round, round, Path.Direction.CW)
                canvas.clipPath(clipPath)
                // The paint is shared with the dock draw, so the filter must be swapped on every
                // cell.
                paint.colorFilter = cellColorFilter
                canvas.drawBitmap(    blurWallpaper!!, null, drawRect, paint)
            } finally {
                canvas.restoreToCount(cellSaveCount)
            }
        }
    }

    /**
     * Only a TransitionDrawable with at least two layers, whose layer 1 is a BitmapDrawable,
     * starts a blur; any other drawable keeps the earlier blurWallpaper. Earlier jobs are not
     * cancelled, so when calls overlap, the job that finishes last sets the result.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        val secondLayer = (drawable as? TransitionDrawable)?.takeIf { it.numberOfLayers > 1 }?.getDrawable(1) as? BitmapDrawable
        secondLayer?.let { bitmap->
            scope.launch {
                blurWallpaper = blurInBackground(bitmap)
            }
        }
    }
}
