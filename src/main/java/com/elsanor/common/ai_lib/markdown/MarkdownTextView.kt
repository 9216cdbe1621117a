/*
 * Renders markdown into a text view, either all at once or revealed character by character.
 * setMarkdown writes into a StateFlow, and a collector started at construction renders each new
 * value off the main thread and shows it on the main thread. When animation is on, the collector
 * starts a separate typewriter job that renders growing prefixes and records its progress in
 * revealIndex, which currentAnimatedMarkdown and stopAndGetMarkdown read. setAnimation must be
 * called before setMarkdown to take effect, because the flag is read once per emitted value.
 * Touches go to TextView when text is selectable; otherwise taps on ClickableSpans are dispatched
 * here.
 */
package com.elsanor.common.ai_lib.markdown

import options.RenderOptions
import factory.MarkdownRendererFactory
import render.MarkdownRenderer
import android.content.Context
import android.graphics.Color
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import com.norravo.common.viewlib.TextViewCustomFont
import io.noties.markwon.MarkwonVisitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import org.commonmark.node.Node
import util.DimensionUtils

class MarkdownTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TextViewCustomFont(context, attrs, defStyleAttr) {

    /**
     * Built by configure, which init calls, so it is set from construction on; configure replaces
     * it without re-rendering the current text.
     */
    private var renderer: MarkdownRenderer? = null
    /**
     * Kept in step with selection by the setTextIsSelectable override, and chooses the touch path
     * in onTouchEvent.
     */
    private var textSelectable: Boolean = false
    private var revealJob: Job? = null
    private var collectJob: Job? = null
    private var onTypewriterComplete: (() -> Unit)? = null
    /**
     * Count of characters shown so far, and the index the typewriter resumes from; setMarkdown,
     * reset and a finished reveal set it back to 0, while a cancelled reveal leaves it as it was.
     */
    private var revealIndex = 0
    private val scope = CoroutineScope(Dispatchers.Main.immediate)
    /**
     * StateFlow drops a value equal to the current one, so setMarkdown writes "" first to make
     * repeating the same string count as a new value.
     */
    private val markdownFlow = MutableStateFlow("")
    private var animating = false

    init {
        configure()
        // Clears the LinkMovementMethod that configure installs by default, so link taps go
        // through onTouchEvent instead.
        movementMethod = null
        startCollecting()
    }

    /**
     * Prefix revealed so far; for "Hello world" with revealIndex 5 this is "Hello", and it is ""
     * when nothing is revealed or the reveal has finished.
     */
    val currentAnimatedMarkdown: String
        get() {
            val full = markdownFlow.value
            return if (revealIndex in 1..full.length) full.substring(0, revealIndex) else ""
        }

    /**
     * Can be called again at any time; each call rebuilds the renderer and replaces the click
     * listener.
     */
    fun configure(
        textColor: Int? = null,
        singleLine: Boolean = false,
        maxLines: Int = Int.MAX_VALUE,
        selectable: Boolean = false,
        id: Int? = null,
        onClick: (() -> Unit)? = null,
        disableLinks: Boolean = false,
        renderOptions: RenderOptions? = null,
        chunkSize: Int = 7,
        partialRender: Boolean = true,
        tableBorderColor: Int = Color.LTGRAY,
        tableBackgroundColor: Int = Color.WHITE,
        tablePadding: Int = 0,
        tableScroll: Boolean = true,
        importantForAccessibility: Int = IMPORTANT_FOR_ACCESSIBILITY_AUTO,
        renderHook: ((Node, MarkwonVisitor) -> Unit)? = null,
        onAnimationStart: ((Int) -> Unit)? = null,
        onAnimationEnd: ((Int) -> Unit)? = null,
        onLineCount: ((Int) -> Unit)? = null,
        streaming: Boolean = false,
    ) {
        id?.let { setId(it) }
        setImportantForAccessibility(importantForAccessibility)

        setTextIsSelectable(selectable)
        setMaxLines(maxLines)
        textColor?.let { setLinkTextColor(it) }

        // Only turns single-line mode on; passing false does not undo an earlier call.
        if (singleLine) {
            ellipsize = TextUtils.TruncateAt.END
            isSingleLine = true
        }
        if (!disableLinks) {
            movementMethod = LinkMovementMethod.getInstance()
        }

        // Set even when onClick is null, so the view always becomes clickable.
        setOnClickListener { onClick?.invoke() }

        renderer = MarkdownRendererFactory.create(
            context,
            renderOptions,
            chunkSize,
            partialRender,
            streaming,
            tableBorderColor,
            tableBackgroundColor,
            tablePadding,
            tableScroll,
            renderHook,
            onAnimationStart,
            onAnimationEnd,
        )

        onLineCount?.let {
            // Deferred with post so lineCount is read after this call returns rather than from the
            // layout as it stands now.
            post {
                it(lineCount)
            }
        }
    }

    // Returns the index just before the first line that no longer belongs to the table.
    private fun findTableEnd(text: String, startIndex: Int): Int {
        // Ranges that fall outside the text give the last index, which makes the caller treat
        // everything as table.
        if (startIndex < 0 || startIndex >= text.length) return text.length - 1

        var currentPosition = startIndex
        val lineStart = text.lastIndexOf('\n', currentPosition).let { if (it == -1) 0 else it }
        if (lineStart >= text.length) return text.length - 1

        // End of the header row that holds startIndex; the next line is taken to be the separator
        // and the body starts after it.
        val headerEnd = text.indexOf('\n', currentPosition)
        if (headerEnd == -1 || headerEnd + 1 >= text.length) return text.length - 1

        val separatorEnd = text.indexOf('\n', headerEnd + 1)
        if (separatorEnd == -1 || separatorEnd + 1 >= text.length) return text.length - 1

        currentPosition = separatorEnd + 1

        // Each body row must contain '|'; the first row without one, or an empty line, ends the
        // table. For "a|b\n---|---\n1|2\ntext" from 0 the result is 15, the newline after "1|2".
        while (currentPosition < text.length) {
            val nextLineEnd = text.indexOf('\n', currentPosition).let {
                if (it == -1) text.length else it
            }

            if (currentPosition >= nextLineEnd || nextLineEnd > text.length) {
                return currentPosition - 1
            }

            val row = text.substring(currentPosition, nextLineEnd)
            val trimmed = row.trim()

            if (!trimmed.contains("|") || trimmed.isEmpty()) {
                return currentPosition - 1
            }

            currentPosition = nextLineEnd + 1
        }

        return text.length - 1
    }

    private fun clickableSpansAt(event: MotionEvent): Array<out ClickableSpan> {
        // Converts touch coordinates into layout coordinates by taking away padding and adding
        // scroll.
        val x = event.x.toInt() - totalPaddingLeft + scrollX
        val y = event.y.toInt() - totalPaddingTop + scrollY

        val layout = this.layout
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())

        // Plain text, such as the empty text set at start, has no spans and so no links.
        val spanned = this.text as? Spanned ?: return emptyArray<ClickableSpan>()
        return spanned.getSpans(offset, offset, ClickableSpan::class.java)
    }

    // True when the current line contains '|' and the next line is a table separator row.
    private fun matchesTableHeader(text: String, currentPosition: Int): Boolean {
        if (currentPosition < 0 || currentPosition >= text.length) return false

        // If currentPosition is itself a newline, lineStart lands past lineEnd and the check below
        // returns false.
        val lineStart = text.lastIndexOf('\n', currentPosition).let { if (it == -1) 0 else it + 1 }
        val lineEnd = text.indexOf('\n', currentPosition).let { if (it == -1) text.length else it }

        if (lineStart >= text.length || lineEnd > text.length || lineStart >= lineEnd) return false

        val currentLine = text.substring(lineStart, lineEnd)
        if (!currentLine.contains("|")) return false

        // The header needs a newline followed by at least one more character for a separator line
        // to exist.
        if (lineEnd >= text.length - 1) return false

        val nextLineStart = lineEnd + 1
        if (nextLineStart >= text.length) return false

        val nextLineEnd =
            text.indexOf('\n', nextLineStart).let { if (it == -1) text.length else it }
        if (nextLineStart >= nextLineEnd) return false

        val nextLine = text.substring(nextLineStart, nextLineEnd)
        val nextLineTrimmed = nextLine.trim()

        // Matches one or more runs of three or more dashes with optional pipes, e.g. "|---|---|"
        // or "---|---".
        val separatorRegex = Regex("""(?:\|?\s*-{3,}\s*\|?)+""")
        return separatorRegex.matches(nextLineTrimmed)
    }

    private fun startTypewriter(markdown: String, renderer: MarkdownRenderer) {
        // Each call replaces any earlier reveal; collectLatest does not cancel this job, since it
        // runs in its own launch.
        revealJob?.cancel()
        revealJob = scope.launch {
            // Starts from revealIndex, so a restart without setMarkdown carries on where the last
            // run stopped.
            var index = revealIndex
            while (index < markdown.length) {
                val isTableHeader = try {
                    matchesTableHeader(markdown, index)
                } catch (e: Exception) {
                    false
                }

                if (isTableHeader) {
                    // A table starts here: render the whole markdown at once and finish.
                    val endIndex = try {
                        findTableEnd(markdown, index)
                    } catch (e: Exception) {
                        index
                    }
                    // Prefix and remainder together always rebuild the whole string: with endIndex
                    // 15 in a 20-character text they are 0..15 and 16..19.
                    val tablePrefix = markdown.substring(0, (endIndex + 1).coerceAtMost(markdown.length))
                    val remainingText = if (endIndex + 1 < markdown.length) {
                        markdown.substring(endIndex + 1)
                    } else ""

                    val fullText = tablePrefix + remainingText
                    val rendered = withContext(Dispatchers.Default) {
                        renderer.render(fullText)
                    }
                    withContext(Dispatchers.Main) {
                        renderer.show(this@MarkdownTextView, rendered)
                    }
                    break
                }

                // Includes the character at index, so the first frame shows one character; each
                // frame renders the whole prefix again.
                val prefixText = markdown.substring(0, index + 1)
                val rendered = withContext(Dispatchers.Default) {
                    renderer.render(prefixText)
                }

                withContext(Dispatchers.Main) {
                    renderer.show(this@MarkdownTextView, rendered)
                    // The pause sits inside the main-thread block, so the next frame waits for
                    // both the show and the delay.
                    delay(DimensionUtils.delayFor(markdown.length))
                }

                var step = 1
                // Because index is below the length here, the condition holds only at the last
                // character, where either step ends the loop.
                if (markdown.length >= 300 && index + 2 > markdown.length) {
                    step = 2
                }
                index += step
                revealIndex = index
            }
            // Reached after a full reveal or a table break; a cancel throws at a suspension point
            // and skips both lines.
            revealIndex = 0
            onTypewriterComplete?.invoke()
        }
    }

    /**
     * Does not cancel a running reveal, which keeps updating revealIndex.
     */
    fun reset() {
        onTypewriterComplete = null
        revealIndex = 0
    }

    fun setMarkdown(md: String) {
        revealIndex = 0
        markdownFlow.value = ""
        // Turns selection on for every new text, which sends later touches to TextView instead of
        // the span handling.
        setTextIsSelectable(true)
        markdownFlow.value = md
    }

    private fun startCollecting() {
        collectJob?.cancel()
        collectJob = scope.launch {
            markdownFlow.collectLatest { markdown ->
                if (markdown.isEmpty()) {
                    setText(markdown)
                    return@collectLatest
                }
                val currentRenderer = renderer ?: return@collectLatest

                // startTypewriter only launches its job and returns, so the collector is free for
                // the next value right away.
                if (animating) {
                    startTypewriter(markdown, currentRenderer)
                    return@collectLatest
                }

                val rendered = withContext(Dispatchers.Default) {
                    currentRenderer.render(markdown)
                }
                withContext(Dispatchers.Main) {
                    currentRenderer.show(this@MarkdownTextView, rendered)
                }
            }
        }
    }

    /**
     * Returns the prefix revealed at the moment of the stop, "" if none or if the reveal had
     * finished, and null if the callback throws.
     */
    fun stopAndGetMarkdown(): String? {
        return try {
            revealJob?.cancel()
            revealJob = null
            onTypewriterComplete?.invoke()
            currentAnimatedMarkdown
        } catch (e: Exception) {
            null
        }
    }

    fun setOnTypewriterCompleteListener(callback: () -> Unit) {
        onTypewriterComplete = callback
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // One click per tap, on DOWN (a touch off a link gets no UP); selectable text gets its
        // click from TextView below.
        if (event.action == MotionEvent.ACTION_DOWN && !textSelectable) performClick()
        if (textSelectable) {
            return super.onTouchEvent(event)
        }

        // DOWN over a link returns true so the UP arrives, and UP clicks only the first span
        // found; any other touch returns false and is not consumed.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_DOWN) {
            val spans = clickableSpansAt(event)
            if (spans.isNotEmpty()) {
                if (event.action == MotionEvent.ACTION_UP) {
                    spans[0].onClick(this)
                }
                return true
            }
        }
        return false
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    fun setAnimation(animating: Boolean) {
        this.animating = animating
    }

    /**
     * Called by configure and setMarkdown as well, so the flag always reflects the last selection
     * setting.
     */
    override fun setTextIsSelectable(selectable: Boolean) {
        super.setTextIsSelectable(selectable)
        this.textSelectable = selectable
    }
}
