/*
 * Renders a Markdown string passed in the launching intent into this screen's query input, after
 * padding the root layout clear of system bars and the keyboard. onCreate reads the extra and
 * finishes at once if it is absent. Otherwise it builds a Markwon instance with table support and
 * no spans for fenced code blocks, converts the text on the IO dispatcher, and then sets the
 * result on the main thread.
 */
package com.elsanor.common.ai_lib.ui.selecttext

import io.noties.markwon.ext.tables.TablePlugin
import app.ai.R
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import org.commonmark.node.FencedCodeBlock
import app.ui.binding.SearchBarBinding
import app.image.util.bindBackButton
import app.image.util.joinBlocksWithBlankLines
import app.image.util.setMarkdownText
import app.image.util.bindActionButton
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.PrecomputedTextSetterCompat
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import screen.ScreenAware

class SelectTextActivity : AppCompatActivity(), ScreenAware {
    private lateinit var binding: SearchBarBinding

    companion object {
        /**
         * Callers must put a String under this key, because onCreate reads it with getStringExtra.
         */
        const val EXTRA_TEXT_TO_SELECT = "extra_text_to_select"
    }

    /**
     * getInsets with combined types takes the larger value per side, so a 48px navigation bar and
     * an 800px keyboard pad the bottom by 800. Returning CONSUMED stops children from applying the
     * same insets again.
     */
    private fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
        v.updatePadding(left = bars.left, top = bars.top, right = bars.right, bottom = bars.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    override val screen: String get() = "ai_select_text"

    override val context: Context get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = SearchBarBinding.inflate(layoutInflater)
        setContentView(binding.rootConstraint)

        ViewCompat.setOnApplyWindowInsetsListener(binding.rootConstraint) { v, insets -> applyInsets(v, insets) }
        // This forces a first dispatch, so the padding is applied before any later inset change.
        ViewCompat.requestApplyInsets(binding.rootConstraint)

        val topBar = binding.searchInclude
        topBar.bindActionButton(null)
        topBar.bindBackButton(getString(R.string.select_text)) {
            finish()
        }

        topBar.fourthText.isVisible = false

        val originalText = intent.getStringExtra(EXTRA_TEXT_TO_SELECT)
        // Only a missing extra ends the screen here, and an empty string still goes on to render.
        if (originalText == null) {
            finish()
            return
        }

        val markwon = Markwon.builder(this)
            .textSetter(PrecomputedTextSetterCompat.create(Executors.newCachedThreadPool()))
            .usePlugin(TablePlugin.create(this))
            .usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                    // Replaces the default span factory for this node type
                    builder.setFactory(FencedCodeBlock::class.java) { _, _ -> null }
                }
            })
            .build()

        // lifecycleScope cancels this coroutine when the activity is destroyed, so binding is
        // never touched after that.
        lifecycleScope.launch {
            val text = withContext(Dispatchers.IO) {
                markwon.toMarkdown(joinBlocksWithBlankLines(originalText))
            }
            binding.queryInput.setMarkdownText(markwon, text)
        }
    }
}
