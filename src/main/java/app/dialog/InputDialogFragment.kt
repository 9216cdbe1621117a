/*
 * Shows a confirmation dialog that can also collect one line of text. Callers store settings
 * through configureInput or configureDialog, and updateViews copies them into the view binding.
 * onViewCreated calls updateViews again, so settings made before the view exists still reach the
 * screen. In input mode a text watcher enables confirm only while the field holds text. A confirm
 * click in either mode runs the suspending onConfirm in the lifecycle scope and dismisses the
 * dialog only when it returns true.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.databinding.DialogInputBinding
import app.prefs.ColorIds
import app.prefs.DialogStringIds
import app.prefs.DimenRes
import app.prefs.IntegerIds
import kotlin.math.min
import kotlinx.coroutines.launch

class InputDialogFragment : DialogFragment() {
    private var danger: Boolean = false
    private var defaultText: String = ""
    private var hintResId: Int? = null
    /**
     * When set, it replaces titleRes; message and messageRes work the same way.
     */
    private var title: String? = null
    private var maxLength: Int? = null
    private var messageRes: Int = DialogStringIds.defaultMessage
    private var message: String? = null
    /**
     * Its Boolean result decides whether the dialog closes after confirm; false keeps it open.
     */
    private var onConfirm: suspend (String) -> Boolean = { true }
    private var onCancel: () -> Unit = { }
    private var titleRes: Int = DialogStringIds.defaultTitle
    /**
     * Stays null until onCreateView, so updateViews does nothing before then.
     */
    private var binding: DialogInputBinding? = null
    private var cancelColor: Int? = null
    private var cancelTextRes: Int? = null
    private var confirmColor: Int? = null
    private var confirmTextRes: Int? = null
    private var inputMode: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog restored from saved state is dismissed right away.
        if (savedInstanceState != null) {
            // Any exception from dismiss at this point is ignored.
            try { dismiss() } catch (_: Exception) {}
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogInputBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        val context = getContext() ?: return
        dialog?.window?.apply {
            attributes?.let {
                // The width is a percentage of the screen, capped by a maximum dimension, for
                // example 1080 px at 90 percent gives 972, then min(972, 800) gives 800.
                // Multiplying before dividing keeps the integer percentage exact.
                it.width = min((context.resources.displayMetrics.widthPixels * context.resources.getInteger(IntegerIds.dialogWidthPercent) / 100), context.resources.getDimensionPixelSize(DimenRes.dialogMaxWidth))
                it.height = WindowManager.LayoutParams.WRAP_CONTENT
                attributes = it
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
        }
        if (this@InputDialogFragment.inputMode) {
            binding?.dialogInput?.requestFocus()
            // Asks for the keyboard 400 ms after start, using the context captured above. The flag
            // value 1 is InputMethodManager.SHOW_IMPLICIT.
            Handler(Looper.getMainLooper()).postDelayed({
                (context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager).showSoftInput(binding?.dialogInput, 1)
            }, 400)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.cancel?.setOnClickListener { onCancel(); dismiss() }
        // Half opacity marks confirm as inactive. In input mode it stays so until the field holds
        // text; otherwise updateViews restores full opacity.
        binding?.confirm?.alpha = 0.5f
        updateViews()
    }

    private fun updateViews() {
        // configure calls may run before the view exists; in that case onViewCreated applies the
        // stored values later.
        val binding = this.binding ?: return
        val context = getContext()
        if (context != null) {
            if (danger) {
                binding.root.backgroundTintList = ColorStateList.valueOf(context.getColor(ColorIds.dangerBackground))
                binding.message.setTextColor(context.getColor(ColorIds.dangerText))
                binding.title.setTextColor(context.getColor(ColorIds.dangerText))
                binding.dialogInput.setTextColor(context.getColor(ColorIds.dangerText))
                binding.divider.backgroundTintList = ColorStateList.valueOf(context.getColor(ColorIds.dangerAccent))
                binding.confirmBackground.backgroundTintList = ColorStateList.valueOf(context.getColor(ColorIds.dangerAccent))
            } else {
                binding.root.backgroundTintList = ColorStateList.valueOf(context.getColor(ColorIds.neutralBackground))
                binding.message.setTextColor(context.getColor(ColorIds.neutralText))
                binding.title.setTextColor(context.getColor(ColorIds.neutralText))
                binding.dialogInput.setTextColor(context.getColor(ColorIds.neutralText))
                binding.divider.backgroundTintList = ColorStateList.valueOf(context.getColor(ColorIds.neutralAccent))
                binding.confirmBackground.backgroundTintList = ColorStateList.valueOf(context.getColor(ColorIds.neutralAccent))
            }
        }
        binding.dialogInput.visibility = if (inputMode) View.VISIBLE else View.GONE
        // An explicit string wins over the resource id, so title and message stay null after
        // configureInput unless an earlier configureDialog set them.
        title?.let { binding.title.text = it } ?: binding.title.setText(titleRes)
        message?.let { binding.message.text = it } ?: binding.message.setText(messageRes)
        confirmTextRes?.let { binding.confirm.setText(it) }
        cancelTextRes?.let { binding.cancel.setText(it) }
        // Uses blue if the fragment has no context.
        confirmColor?.let { binding.confirm.setTextColor(getContext()?.getColor(it) ?: Color.BLUE) }
        cancelColor?.let { binding.cancel.setTextColor(getContext()?.getColor(it) ?: Color.BLUE) }
        hintResId?.let { binding.dialogInput.setHint(it) }
        if (inputMode) {
            binding.dialogInput.addTextChangedListener(InputTextWatcher(binding, this))
        } else {
            binding.confirm.apply { alpha = 1f; isEnabled = true }
            // The field is hidden in this mode, so the value passed on is the default text set
            // below.
            binding.confirm.setOnClickListener { lifecycleScope.launch { val value = binding.dialogInput.text.toString(); if (onConfirm(value)) dismiss() } }
        }
        // This runs after the watcher is attached, so the watcher sees the default text: a
        // non-empty default enables confirm at once, and an empty one leaves it disabled.
        binding.dialogInput.setText(defaultText)
        // The length filter is installed after the default text is set, so it limits later edits.
        maxLength?.let { binding.dialogInput.filters = arrayOf(InputFilter.LengthFilter(it)) }
    }

    /**
     * Sets the title and message by resource id and leaves button text, colours, danger styling,
     * onCancel and maxLength as they were.
     */
    fun configureInput(titleRes: Int, messageRes: Int, inputMode: Boolean, defaultText: String = "", hintResId: Int? = null, onConfirm: suspend (String) -> Boolean) {
        this.titleRes = titleRes; this.messageRes = messageRes; this.inputMode = inputMode; this.onConfirm = onConfirm
        this.defaultText = defaultText; this.hintResId = hintResId; updateViews()
    }

    fun configureDialog(title: String, message: String, inputMode: Boolean,
                        confirmTextRes: Int = DialogStringIds.confirm, confirmTextColor: Int = ColorIds.primaryColor,
                        cancelTextRes: Int = DialogStringIds.cancel, cancelTextColor: Int = ColorIds.primaryColor,
                        defaultText: String = "", hintResId: Int? = null, danger: Boolean = false,
                        onCancel: () -> Unit = { }, maxLength: Int? = null, onConfirm: suspend (String) -> Boolean) {
        this.title = title; this.message = message; this.inputMode = inputMode; this.onConfirm = onConfirm
        this.confirmTextRes = confirmTextRes; this.confirmColor = confirmTextColor; this.cancelTextRes = cancelTextRes
        this.cancelColor = cancelTextColor; this.onCancel = onCancel; this.hintResId = hintResId; this.defaultText = defaultText
        this.danger = danger; this.maxLength = maxLength; updateViews()
    }

    /**
     * Turns confirm on and off as the field's content changes.
     */
    private class InputTextWatcher(private val binding: DialogInputBinding, private val fragment: InputDialogFragment) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Typing "a" into an empty field takes this branch, and deleting it again takes the
            // else branch.
            if ((s == null || s.isNotEmpty()) && s?.length!! > 0) {
                binding.confirm.apply { alpha = 1f; isEnabled = true; setOnClickListener(ConfirmClickListener(fragment, binding)) }
            } else {
                binding.confirm.apply { alpha = 0.5f; isEnabled = false }
            }
        }
    }

    private class ConfirmClickListener(private val fragment: InputDialogFragment, private val binding: DialogInputBinding) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Reads the field when the button is clicked, not when the listener is created.
            fragment.lifecycleScope.launch { val value = binding.dialogInput.text.toString(); if (fragment.onConfirm(value)) fragment.dismiss() }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Replaces the callback, so a confirm click that arrives after dismissal does not run the
        // caller's code.
        onConfirm = { true }
    }
}
