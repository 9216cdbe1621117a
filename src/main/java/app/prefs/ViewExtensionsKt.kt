/*
 * View, Calendar and Context helpers, centred on a clip-reveal effect. setSlideDirection and
 * setClipProgress store the direction and progress as view tags, and setClipProgress turns them
 * into clipBounds. getChangeOutlineBoundsAnimator drives setClipProgress frame by frame. The other
 * helpers interpolate colours, observe view size, encode dates as sortable numbers, open
 * preference files, apply a saved locale, debounce clicks, show dialogs guardedly and scroll a
 * ViewPager2.
 */
@file:JvmName("ViewExtensionsKt")

package app.prefs

import android.animation.Animator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import app.resources.ids.ViewIds
import com.android.launcher3.R
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Returns 1f when no progress tag has been stored or the tag is not a Float, so an untouched view
 * counts as fully revealed.
 */
fun View.getClipProgress(): Float {
    return getTag(ViewIds.clipProgress) as? Float
        ?: 1f // default is full progress
}

fun View.getClipDirection(): Int {
    return getTag(ViewIds.clipDirection) as? Int
        ?: 1 // default is center out
}

/**
 * Each frame reads the direction tag inside setClipProgress, so setSlideDirection should be called
 * before the animation starts; the caller must start the returned animator.
 */
fun View.getChangeOutlineBoundsAnimator(from: Float, to: Float): Animator {
    return ValueAnimator.ofFloat(from, to).apply {
        addUpdateListener { anim ->
            val newProgress = anim.animatedValue as Float
            setClipProgress(newProgress)
        }
    }
}

/**
 * Interpolates each channel linearly and truncates toward zero: from 0 to 255 at fraction 0.5
 * gives 127, while from 255 to 0 gives 255 + (-127) = 128.
 */
val argbEvaluator = TypeEvaluator<Int> { fraction, startValue, endValue ->
    val startR = android.graphics.Color.red(startValue)
    val startG = android.graphics.Color.green(startValue)
    val startB = android.graphics.Color.blue(startValue)
    val startA = android.graphics.Color.alpha(startValue)

    val endR = android.graphics.Color.red(endValue)
    val endG = android.graphics.Color.green(endValue)
    val endB = android.graphics.Color.blue(endValue)
    val endA = android.graphics.Color.alpha(endValue)

    val newR = startR + ((endR - startR) * fraction).toInt()
    val newG = startG + ((endG - startG) * fraction).toInt()
    val newB = startB + ((endB - startB) * fraction).toInt()
    val newA = startA + ((endA - startA) * fraction).toInt()

    android.graphics.Color.argb(newA, newR, newG, newB)
}


fun RecyclerView.ViewHolder.getViewHolderContext(): Context = itemView.context
/**
 * Emits the current size right away, which can be 0x0 before the first layout, and then again
 * after every global layout; distinctUntilChanged drops repeated sizes, and awaitClose removes the
 * listener once the collector cancels.
 */
fun View.observeViewSize(): Flow<Point> = callbackFlow {
    fun currentSize() = Point(this@observeViewSize.width, this@observeViewSize.height)

    // Emit initial value
    trySend(currentSize())

    val listener = ViewTreeObserver.OnGlobalLayoutListener {
        trySend(currentSize())
    }

    viewTreeObserver.addOnGlobalLayoutListener(listener)

    awaitClose {
        viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}.distinctUntilChanged()

fun Calendar.toDayNumber(): Int {
    val year = get(Calendar.YEAR)
    val month = get(Calendar.MONTH) // Calendar.MONTH is 0-based
    val dayOfMonth = get(Calendar.DAY_OF_MONTH)

    // Gives each month 33 slots and each year 396, so the values sort like dates. Month index 11,
    // day 31 gives Y*396 + 394, which is below the next year's first value, Y*396 + 397.
    // Differences are not day counts.
    return year * 12 * 33 + month * 33 + dayOfMonth
}

fun getLanguagePreferences(context: Context): SharedPreferences =
    context.getSharedPreferences("language", Context.MODE_PRIVATE)

/** The AI page's "ai_page" preferences file. */
fun Context.sharedPrefs(): SharedPreferences = getSharedPreferences("ai_page", Context.MODE_PRIVATE)

fun Calendar.getYesterday(): Calendar{
    // Works on a clone so the receiver is not changed; add rolls back across month and year
    // boundaries.
    val yesterday = this.clone() as Calendar
    yesterday.add(Calendar.DATE, -1)
    return yesterday
}

fun Context.isTabletLayout(): Boolean {
    return resources.getBoolean(R.bool.themeColor)
}

fun DialogFragment.showSafely(fragmentManager: FragmentManager, tag: String) {
    // Skips showing while the fragment's state is saved or it is being removed; an exception from
    // show is logged and dropped.
    if (!isStateSaved && !isRemoving) {
        try {
            show(fragmentManager, tag)
        } catch (ignors : Exception) {
            Log.e("ViewExtentions", "safeShow: ", ignors)
        }
    }
}

// Scrolls the pager's inner RecyclerView unless the position is already the first visible item
fun ViewPager2.scrollToPositionIfNeeded(position: Int, smoothScroll: Boolean = true) {
    // The first child of a ViewPager2 is its inner RecyclerView; anything else makes this return
    // without scrolling.
    val recyclerView = getChildAt(0) as? RecyclerView ?: return
    if ((recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() == position) return
    if ((recyclerView.layoutManager as? GridLayoutManager)?.findFirstVisibleItemPosition() == position) return
    if (smoothScroll) {
        recyclerView.smoothScrollToPosition(position)
    } else {
        recyclerView.scrollToPosition(position)
    }
}

fun View.setSlideDirection(direction: Int) {
    setTag(ViewIds.clipDirection, direction)
}

fun View.setClipProgress(progress: Float) {
    val direction = getClipDirection()
    // With height 200 and progress 0.25, direction 2 gives top 150, revealing the bottom 50px.
    // Centre-out with 100x200 at 0.5 gives Rect(25, 50, 75, 150).
    val rect = when (direction) {
        2 -> { // Bottom to Top
            Rect(
                0,
                (height * (1 - progress)).toInt(),
                width,
                height
            )
        }
        3 -> { // Top to Bottom
            Rect(
                0,
                0,
                width,
                (height * progress).toInt()

            )
        }
        else -> { // Default: Center Out (works for all other values)
            val w = width / 2f
            val h = height / 2f
            val offsetX = w * progress
            val offsetY = h * progress
            Rect(
                (w - offsetX).toInt(),
                (h - offsetY).toInt(),
                (w + offsetX).toInt(),
                (h + offsetY).toInt()
            )
        }
    }
    clipBounds = rect
    // Stored so that getClipProgress can later return the current progress, for example as the
    // start value of an animator.
    setTag(ViewIds.clipProgress, progress)
}

/**
 * One timestamp shared by every view that uses setDebouncedClickListener, so an accepted click on
 * one view blocks clicks on all of them until the delay has passed.
 */
private var lastClickTime = 0L
fun View.setDebouncedClickListener(delay: Long = 1000L, onClick: (View) -> Unit) {
    setOnClickListener { clickedView ->
        val currentTime = System.currentTimeMillis()
        // Also accept the click if the clock moved back before the last click
        if (currentTime - lastClickTime > delay || currentTime < lastClickTime) {
            onClick(clickedView)
            lastClickTime = currentTime
        }
    }
}

fun applySavedLanguage(activity : Context){
    val languageData = getLanguagePreferences(activity).getString("language_selected", "")?:""
    if(languageData.isNotEmpty()){
        // Expects a string such as "en_US" with at least a language part and a country part, which
        // become Locale("en", "US").
        val data = languageData.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val locale = Locale(data[0], data[1])
        val resources = activity.resources
        val metrics = resources.displayMetrics
        var configuration = resources.configuration
        // The resources' configuration object is changed in place and then pushed back, which
        // affects only this context's resources.
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, metrics)
    }
}
