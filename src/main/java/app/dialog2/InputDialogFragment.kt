/*
 * Shows a dialog with a title, a message, an optional text field, and confirm and cancel actions,
 * set up through showInput or showMessage. Both entry points only store their arguments in fields
 * and then call refreshViews. refreshViews returns early until the view binding exists, and
 * onViewCreated calls it again, so settings made before the dialog is shown still reach the views.
 * onStart sizes and dims the window and, when input is enabled, focuses the field and raises the
 * keyboard. Confirming runs the suspend onConfirm callback in lifecycleScope and dismisses only
 * when it returns true, while cancel runs onCancel and always dismisses.
 */
package app.dialog2

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.resources.ids.ColorRes
import app.resources.ids.DimenRes
import app.resources.ids.LayoutIds
import app.resources.ids.StringIds
import app.ui.binding2.ConstraintFormBinding
import kotlinx.coroutines.launch

class InputDialogFragment : DialogFragment() {

    /**
     * Shows or hides the input field, and decides whether the confirm action waits for typed text
     * before it becomes enabled.
     */
    private var inputEnabled: Boolean = false
    /**
     * Set in onCreateView and null before that, so every view access goes through it with a null
     * check.
     */
    private var binding: ConstraintFormBinding? = null

    /**
     * Resource fallbacks are used only while the matching title or content string is null; a
     * non-null string always wins in refreshViews.
     */
    private var titleRes: Int = StringIds.dialogTitle
    private var title: String? = null
    private var content: String? = null
    private var contentRes: Int = StringIds.dialogMessage

    /**
     * Null leaves the layout's own text and color on the action views, because refreshViews
     * applies each one only when it is set.
     */
    private var confirmTextRes: Int? = null
    private var confirmColorRes: Int? = null
    /**
     * A true result closes the dialog after confirming, and false keeps it open so the caller can
     * reject the text.
     */
    private var onConfirm: suspend (String) -> Boolean = { true }
    private var cancelTextRes: Int? = null
    private var cancelColorRes: Int? = null
    private var onCancel: () -> Unit = {}
    private var defaultText: String = ""

    /**
     * Sets up a resource-based prompt; it leaves title and content untouched, so strings from an
     * earlier showMessage call would still take precedence.
     */
    fun showInput(
        titleRes: Int,
        contentRes: Int,
        inputEnabled: Boolean,
        defaultText: String = "",
        onConfirm: suspend (text: String) -> Boolean,
    ) {
        this.titleRes = titleRes
        this.contentRes = contentRes

        this.inputEnabled = inputEnabled

        this.onConfirm = onConfirm

        this.defaultText = defaultText

        refreshViews()
    }

    /**
     * Sets up the dialog from literal strings plus button texts and colors, with both colors
     * defaulting to the same dialog action color.
     */
    fun showMessage(
        title: String,
        content: String,
        inputEnabled: Boolean,
        confirmTextRes: Int = StringIds.confirm,
        confirmColorRes: Int = ColorRes.dialogAction,
        cancelTextRes: Int = StringIds.cancel,
        cancelColorRes: Int = ColorRes.dialogAction,
        onCancel: () -> Unit = {},
        onConfirm: suspend (text: String) -> Boolean,
    ) {
        this.title = title
        this.content = content

        this.inputEnabled = inputEnabled

        this.onConfirm = onConfirm

        this.confirmTextRes = confirmTextRes
        this.confirmColorRes = confirmColorRes
        this.cancelTextRes = cancelTextRes
        this.cancelColorRes = cancelColorRes
        this.onCancel = onCancel

        refreshViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // A dialog restored from saved state is dismissed right away
            try {
                // Any exception thrown while dismissing is swallowed, so onCreate still completes.
                dismissAllowingStateLoss()
            } catch (ex: Exception) {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ConstraintFormBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // The window width becomes the smaller of a percentage of the screen width and a maximum
        // dimension; for example, 1080 px at 90% gives 972 px, and a 600 px maximum cuts that to
        // 600.
        val context = context ?: return

        // Max Width of Dialog
        dialog?.window?.let { window ->
            window.attributes?.let { lp ->
                lp.width = Math.min(
                    context.resources.displayMetrics.widthPixels *
                        context.resources.getInteger(LayoutIds.dialogWidthPercent) / 100,
                    context.resources.getDimensionPixelSize(DimenRes.dialogMaxWidth),
                )
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = lp
            }
            // A transparent window background lets the layout's own background show, while the dim
            // flag with amount 0.5 darkens the screen behind.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setDimAmount(0.5f)
        }

        if (inputEnabled) {
            binding?.inputField?.requestFocus()
            // The keyboard is requested 400 ms later on the main looper, after the field has taken
            // focus on the line above.
            Handler(Looper.getMainLooper()).postDelayed({
                showKeyboard(context)
            }, 400)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view named titleView acts as the cancel action, and the confirm action starts half
        // transparent until refreshViews sets its state.
        binding?.titleView?.setOnClickListener { onCancelClicked(it) }
        binding?.actionView?.alpha = 0.5f
        refreshViews()
    }

    private fun refreshViews() {
        val binding = binding ?: return
        binding.inputField.visibility = if (inputEnabled) View.VISIBLE else View.GONE

        // A literal string set by showMessage takes precedence over the string resource id.
        if (title != null) {
            binding.hintView.text = title
        } else {
            binding.hintView.setText(titleRes)
        }

        if (content != null) {
            binding.subtitleView.text = content
        } else {
            binding.subtitleView.setText(contentRes)
        }

        confirmTextRes?.let { binding.actionView.setText(it) }
        cancelTextRes?.let { binding.titleView.setText(it) }
        // Without an attached context, the color falls back to Color.BLUE.
        confirmColorRes?.let { binding.actionView.setTextColor(context?.getColor(it) ?: Color.BLUE) }
        cancelColorRes?.let { binding.titleView.setTextColor(context?.getColor(it) ?: Color.BLUE) }

        // With input enabled, the confirm action follows the field's text: non-empty text enables
        // it at full opacity, and empty text disables it at half opacity.
        if (inputEnabled) {
            binding.inputField.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(editable: Editable?) {
                        if (editable?.length != 0 && editable?.length!! > 0) {
                            binding.actionView.alpha = 1f
                            binding.actionView.isEnabled = true
                            binding.actionView.setOnClickListener {
                                // The text is read at click time, not when the listener was
                                // attached.
                                lifecycleScope.launch {
                                    val text = binding.inputField.text.toString()
                                    if (onConfirm(text)) {
                                        dismiss()
                                    }
                                }
                            }
                        } else {
                            binding.actionView.alpha = 0.5f
                            binding.actionView.isEnabled = false
                        }
                    }
                },
            )
        } else {
            // Without input, confirm is enabled at once and passes onConfirm whatever the hidden
            // field holds, which is defaultText.
            binding.actionView.alpha = 1f
            binding.actionView.isEnabled = true
            binding.actionView.setOnClickListener { onConfirmClicked(binding, it) }
        }

        // This runs after the watcher is attached, so setting the text fires it; an empty
        // defaultText leaves confirm disabled, while "abc" enables it.
        binding.inputField.setText(defaultText)
    }

    /**
     * Called when user clicks on Positive Action
     */
    private fun onConfirmClicked(binding: ConstraintFormBinding, view: View) {
        // onConfirm may suspend, the coroutine is tied to the fragment's lifecycle, and dismiss is
        // reached only on a true result.
        lifecycleScope.launch {
            val text = binding.inputField.text.toString()
            if (onConfirm(text)) {
                dismiss()
            }
        }
    }

    private fun showKeyboard(context: Context) {
        val inputManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(binding?.inputField, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Called when user clicks on Cancel Action
     */
    private fun onCancelClicked(view: View) {
        // The callback runs before dismissal, so it runs while the dialog is still showing.
        onCancel()
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Replaces the caller's callback with a no-op that returns true, so the dismissed fragment
        // no longer holds a reference to it.
        onConfirm = { true }
    }
}
