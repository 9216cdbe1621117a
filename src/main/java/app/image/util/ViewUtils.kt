/*
 * Top-level helpers for views, lists, sharing and markdown text, which Java callers see as the
 * class ViewUtils. findTableRange locates the first markdown table by its separator line.
 * splitTextBlocks applies it repeatedly to cut text into plain and table pieces, and
 * joinBlocksWithBlankLines rejoins them with blank lines. containsPoint builds on
 * getDescendantRect, getRelativeOffset and getRelativeOffsetWithFlag, which delegate to
 * EdgeToEdgeFlags. Throttled click listeners all compare against the single lastClickTime, so a
 * click on one view can suppress a click on another.
 */
@file:JvmName("ViewUtils")

package app.image.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.Spanned
import android.util.Log
import android.view.View
import android.widget.TextView
import ads.AdManagerProvider
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.edge.EdgeToEdgeFlags
import app.resources.IconRes
import app.resources.StringRes
import app.ui.binding.ConstraintImageTextBinding
import io.noties.markwon.Markwon
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

// Shared by every throttled click listener.
private var lastClickTime = 0L

fun Context.shareText(text: String) {
    try {
        val share = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }

        // The app-open ad is skipped on the way back from the chooser. Any failure, including having no app to
        // share with, is ignored.
        AdManagerProvider.getInstance().getAppOpenManager().skipNextShow()
        startActivity(
            Intent.createChooser(
                share,
                getString(StringRes.shareTitle)
            )
        )
    } catch (_: Exception) {
    }
}

// Splits the text into alternating plain and table blocks.
fun splitTextBlocks(text: String): List<String> {
    // For "a\n|x|\n|-|\n|1|\nb", the range is (2, 13), so the blocks are "a\n", "|x|\n|-|\n|1|"
    // and "\nb". A table at the very start gives an empty first block.
    val blocks = mutableListOf<String>()
    var rest = text
    // Each found range ends past the header line and its newline, so every pass shortens rest and
    // the loop ends.
    while (rest.isNotEmpty()) {
        val range = findTableRange(rest)
        if (range == null) {
            blocks += rest
            break
        }
        val (s, e) = range
        blocks += rest.substring(0, s)
        blocks += rest.substring(s, e)
        rest = rest.substring(e)
    }
    return blocks
}

/**
 * A delay of zero or less uses post, which still waits for the view's message queue. The coroutine
 * resumes only when the posted runnable runs.
 */
suspend fun awaitPostDelayed(
    view: View,
    delayMillis: Long
): Unit = suspendCoroutine { continuation ->
    if (delayMillis <= 0) {
        view.post {
            continuation.resume(Unit)
        }
    } else {
        view.postDelayed({
            continuation.resume(Unit)
        }, delayMillis)
    }
}

fun RecyclerView.scrollToBottomReversely(smoothScroll: Boolean): Boolean {
    // Adapter position 0 is treated as the bottom item. The holder is null when that item is not
    // laid out.
    val lastVisibleItem = findViewHolderForAdapterPosition(0)
    if (lastVisibleItem != null) {
        // This is how far the item's bottom sticks out below the padded viewport. For example, a
        // bottom of 1200, a height of 1000 and a padding of 50 give 250 pixels to scroll.
        val delta =
            lastVisibleItem.itemView.bottom - (height - paddingBottom)
        Log.d(
            "ExtRecycler",
            "tryScrollToBottomReversely: try scroll delta $delta ${lastVisibleItem.itemView.bottom} $height $paddingBottom"
        )
        if (delta > 0) {
            if (smoothScroll) smoothScrollBy(0, delta)
            else scrollBy(0, delta)
            return true
        } else if (smoothScroll) {
            smoothScrollToPosition(0)
            return false
        }
    } else {
        Log.d("ExtRecycler", "tryScrollToBottomReversely: try scroll delta null")
        if (smoothScroll) {
            smoothScrollToPosition(0)
            return false
        }
    }
    // Reached only without smooth scrolling, either when the item already fits or when it is not
    // laid out. It jumps to position 0 and returns false, so true means only that a pixel scroll
    // was issued.
    scrollToPosition(0)
    return false
}

fun Context.copyToClipboard(data: String) {
    try {
        val clipboard = getSystemService(
            ClipboardManager::class.java
        )
        val clip = ClipData.newPlainText(data, data)
        clipboard.setPrimaryClip(clip)
    } catch (_: Exception) {
    }
}

/**
 * Empty text yields "", and text without a table comes back unchanged as a single block.
 */
fun joinBlocksWithBlankLines(text: String): String = buildString {
    val list = splitTextBlocks(text)
    list.forEachIndexed { index, block ->
        append(block)
        if (index < list.lastIndex) append("\n\n")
    }
}

fun RecyclerView.ViewHolder.getHolderContext(): Context = itemView.context
fun View.getRelativeOffset(target: View?, offset: IntArray?): Float =
    getRelativeOffsetWithFlag(target, offset, false)

/**
 * x and y are in the receiver's coordinates. The view's bounds are mapped into those coordinates
 * before the test.
 */
fun View.containsPoint(
    view: View,
    x: Int,
    y: Int,
) = Rect().also {
    getDescendantRect(view, it)
}.contains(x, y)

fun TextView.setMarkdownText(markwon: Markwon, text: Spanned) {
    try {
        markwon.setParsedMarkdown(this, text)
    } catch (_: Exception) {
    }
}

fun View.getRelativeOffsetWithFlag(
    target: View?,
    offset: IntArray?,
    ignoreSelfScale: Boolean
): Float = EdgeToEdgeFlags.computeRelativeOffset(target, this, offset, ignoreSelfScale)

fun View.getDescendantRect(
    descendant: View, r: Rect,
): Float {
    val offset = intArrayOf(0, 0)
    val scaleAndRotate = getRelativeOffset(descendant, offset)
    // The returned factor scales the measured size only, and the right and bottom edges are
    // truncated to Int.
    r.set(
        offset[0], offset[1],
        (offset[0] + descendant.measuredWidth * scaleAndRotate).toInt(),
        (offset[1] + descendant.measuredHeight * scaleAndRotate).toInt()
    )
    return scaleAndRotate
}

/**
 * Subclasses such as GridLayoutManager also pass the type check.
 */
fun RecyclerView.getLinearLayoutManager(): LinearLayoutManager? {
    val layoutManager = layoutManager
    return if (layoutManager is LinearLayoutManager) layoutManager else null
}

// Character range of the first markdown table: from its header line to the last line containing "|".
fun findTableRange(string: String): Pair<Int, Int>? {
    val lines = string.lines()
    var tableStart: Int? = null
    var tableEnd: Int? = null

    for ((index, line) in lines.withIndex()) {
        if (tableStart == null) {
            // A header is taken to be the line above the first line with both "|" and "-". A
            // separator on the first line gives -1, which fails the range check, so the search
            // returns null.
            if ("|" in line.trim() && "-" in line) tableStart = index - 1
        } else if ("|" !in line.trim()) {
            tableEnd = index
            break
        }
    }

    if (tableStart != null && tableEnd == null) {
        // A table running to the end of the text makes endIndex equal the string length.
        tableEnd = lines.size
    }

    if (tableStart == null || tableEnd == null || tableStart!! !in 0..tableEnd!!) return null

    val startIndex = lines.subList(0, tableStart!!).sumOf { it.length + 1 }
    // Subtracting 1 leaves out the newline after the table's last line.
    val endIndex = lines.subList(0, tableEnd!!).sumOf { it.length + 1 } - 1 // dịch lùi 1 khoảng trắng

    return startIndex to endIndex
}

fun ConstraintImageTextBinding.bindActionButton(
    @DrawableRes imageRes: Int?,
    onClick: (() -> Unit)? = null
) {
    // With an image but no onClick, the current click listener is left untouched.
    if (imageRes != null) {
        rightImage.setImageResource(imageRes)
        rightImage.visibility = View.VISIBLE
        onClick?.let {
            rightImage.setOnClickListener { _ -> onClick() }
        }
    } else {
        // When hidden, the button's listener is replaced with a no-op.
        rightImage.visibility = View.GONE
        rightImage.setOnClickListener {}
    }
}

/**
 * The text and the icon both call the same onClick. Passing null for either hides that view, and
 * the default icon is IconRes.defaultBackIcon.
 */
fun ConstraintImageTextBinding.bindBackButton(
    text: String?,
    @DrawableRes imageRes: Int? = IconRes.defaultBackIcon,
    onClick: () -> Unit = {},
) {

    if (text != null) {
        firstText.text = text
        firstText.visibility = View.VISIBLE

        firstText.setOnClickListener {
            onClick.invoke()
        }
    } else {
        firstText.visibility = View.GONE
    }

    // image
    if (imageRes != null) {
        leftImage.visibility = View.VISIBLE

        leftImage.setOnClickListener {
            onClick.invoke()
        }

        leftImage.setImageResource(imageRes)
    } else {
        leftImage.visibility = View.GONE
    }
}

fun View.setThrottledClickListener(
    thresholdMillis: Long = 1000,
    onClick: (View) -> Unit
) {
    setOnClickListener { v ->
        val currentTime = System.currentTimeMillis()
        // With the default 1000 ms and the last accepted click at 10000, a click at 11000 is
        // ignored because the test is strictly greater, and a click at 11001 fires. A clock that
        // moved backwards also lets the click through.
        if (currentTime - lastClickTime > thresholdMillis
            || currentTime < lastClickTime
        ) {
            onClick(v)
            // Only accepted clicks update the timestamp, so ignored taps do not extend the window.
            lastClickTime = currentTime
        }
    }
}
