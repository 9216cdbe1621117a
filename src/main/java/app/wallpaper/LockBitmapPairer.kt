/*
 * Pairs a lock bitmap with its blur flag, turning a null flag into false.
 */
package app.wallpaper

import android.graphics.Bitmap

object LockBitmapPairer {
    fun toPair(wallpaper: Bitmap?, blur: Boolean?): Pair<Bitmap?, Boolean> =
        Pair(wallpaper, blur == true)
}
