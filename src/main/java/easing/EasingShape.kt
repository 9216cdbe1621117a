/*
 * Each shape kind appends one closed outline to the caller's Path, fitted to a size-by-size cell.
 * Each subclass turns corner into roundness in its own way. None of them clears the path first, so
 * repeated calls accumulate outlines.
 */
package easing

import android.graphics.Path
import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sign
import kotlin.math.sin

/**
 * Outline of an icon's background plate, drawn into a square cell of side size whose top-left
 * corner is (left, top). corner runs from 0 (sharp) to 1 (fully rounded).
 */
sealed class EasingShape {
    /**
     * size is an Int, so the cell side is a whole number of pixels, while left and top may be
     * fractional.
     */
    abstract fun appendToPath(path: Path, left: Float, top: Float, size: Int)

    /** iOS-like superellipse; a larger corner gives a lower exponent, so a rounder plate. */
    class Squircle(val corner: Float) : EasingShape() {
        override fun appendToPath(path: Path, left: Float, top: Float, size: Int) {
            val half = size / 2f
            // The exponent n runs from 10 at corner 0 down to 2 at corner 1, where the curve is a
            // circle; corner 0.5 gives n = 6.
            val n = 2.0 + (1f - corner.coerceIn(0f, 1f)) * 8.0
            val steps = 96
            // The inclusive range draws 97 points, and the last one lands back on the first at t =
            // 2π before close.
            for (i in 0..steps) {
                val t = 2 * Math.PI * i / steps
                val c = cos(t)
                val s = sin(t)
                // Raising |cos| to the power 2/n and restoring its sign traces the superellipse
                // |x|^n + |y|^n = 1. At n = 6, cos 0.5 becomes about 0.79, which pushes the edge
                // outward toward the cell's corners.
                val x = left + half + half * (sign(c) * abs(c).pow(2.0 / n)).toFloat()
                val y = top + half + half * (sign(s) * abs(s).pow(2.0 / n)).toFloat()
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            path.close()
        }
    }

    /** Samsung-style plate: a rounded rectangle with corners a third larger than RoundSquare. */
    class Samsung(val corner: Float) : EasingShape() {
        override fun appendToPath(path: Path, left: Float, top: Float, size: Int) {
            // With size 100 and corner 1, r is 37.5. The clamp keeps r between 0 and half the
            // side, so a negative corner draws a sharp square.
            val r = (size / 2f) * (corner * 0.75f).coerceIn(0f, 1f)
            path.addRoundRect(RectF(left, top, left + size, top + size), r, r, Path.Direction.CW)
        }
    }

    object Oval : EasingShape() {
        override fun appendToPath(path: Path, left: Float, top: Float, size: Int) {
            // corner plays no part here; the oval fills the whole cell.
            path.addOval(RectF(left, top, left + size, top + size), Path.Direction.CW)
        }
    }

    class RoundSquare(val corner: Float) : EasingShape() {
        override fun appendToPath(path: Path, left: Float, top: Float, size: Int) {
            // On a cell of side 100 with corner 1, r comes out as 25 here and as 5 in Square
            // below.
            val r = (size / 2f) * (corner * 0.5f).coerceIn(0f, 1f)
            path.addRoundRect(RectF(left, top, left + size, top + size), r, r, Path.Direction.CW)
        }
    }

    class Square(val corner: Float) : EasingShape() {
        override fun appendToPath(path: Path, left: Float, top: Float, size: Int) {
            val r = (size / 2f) * (corner * 0.1f).coerceIn(0f, 1f)
            path.addRoundRect(RectF(left, top, left + size, top + size), r, r, Path.Direction.CW)
        }
    }
}
