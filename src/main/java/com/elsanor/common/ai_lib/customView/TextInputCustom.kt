/*
 * A chat-style message input card: an EditText with add, mic, send and expand buttons, a strip of
 * picked files, and speech-to-text. A private InputStatus value (DEFAULT, ADD_TEXT, START_VOICE,
 * STOP_VOICE or SEND) decides which buttons show. It changes only through applyStatus, which is
 * driven by typing, by the mic button, by SpeechRecognizer callbacks and by the host through
 * setStatus. User actions leave the view only through the nullable callback properties. The host
 * feeds state back through pickedFiles, text and setStatus. The recognizer lives from construction
 * or attach until detach, and each voice session installs a fresh RecognitionListener before
 * startListening.
 */
package com.elsanor.common.ai_lib.customView

import adapters.FileListAdapter
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Outline
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.PopupMenuBinding
import databinding.TextInputBinding
import extensions.setOnSafeClickListener
import helper.isFilePickerSupported
import model.PickedFile
import res.ColorResources
import res.DrawableResources
import res.StringResources
import res.StyleableResources
import state.InputStatus
import utils.dpToPx
import utils.updateCounter

/**
 * JvmOverloads lets XML inflation use the (Context, AttributeSet) constructor; all visible content
 * comes from the TextInput layout inflated into this card.
 */
class TextInputCustom @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this card. It is
     * declared before the init block, so every property setter called from init can already reach
     * it.
     */
    private val binding: TextInputBinding =
        TextInputBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Stays null until setupFilesAdapter runs at the end of init. Setters triggered by XML
     * attributes before that update visibility only, and their submitList call is skipped.
     */
    private var fileAdapter: FileListAdapter? = null

    /**
     * Every use goes through a safe call, so while it is null only the recognizer calls are
     * skipped; status and UI changes still happen.
     */
    private var speechRecognizer: SpeechRecognizer? = null
    /**
     * Host-supplied callbacks. The view only invokes them, so an unset callback turns its action
     * into a no-op.
     */
    var onSendMessage: ((String) -> Unit)? = null
    var onAddFile: ((PickedFile) -> Unit)? = null
    var onRemoveFile: ((PickedFile) -> Unit)? = null
    /**
     * Receives Manifest.permission.RECORD_AUDIO when the mic is tapped before that permission is
     * granted.
     */
    var onRequestPermission: ((String) -> Unit)? = null
    var onStartVoiceRecognition: (() -> Unit)? = null
    var onStopVoiceRecognition: (() -> Unit)? = null
    var onExpandText: ((String) -> Unit)? = null
    var onPickImage: (() -> Unit)? = null
    var onPickDocument: (() -> Unit)? = null
    var onTakePicture: (() -> Unit)? = null
    /**
     * Invoked when the mic button is tapped while status is SEND, where that button shows the stop
     * icon.
     */
    var onStopGeneration: (() -> Unit)? = null

    // Public properties for customization
    var language: String = "vi-VN"
    /**
     * Text that was in the field when speech began. Each partial result rebuilds the field from
     * this same base, instead of stacking on the previous partial result.
     */
    private var previousText = ""
    /**
     * Read by the mic click handler and the TextWatcher; only applyStatus writes it.
     */
    private var status = InputStatus.DEFAULT

    /**
     * The setter replaces the EditText's whole filter array with a single length filter, so any
     * other InputFilter set elsewhere is dropped. Both send paths also cut the text with
     * take(maxCharacters).
     */
    var maxCharacters: Int = 1000
        set(value) {
            field = value
            binding.edtMessage.filters = arrayOf(InputFilter.LengthFilter(value))
        }
    var hint: String = ""
        set(value) {
            field = value
            binding.edtMessage.hint = value
        }
    /**
     * Turning voice off hides the mic and shows send only for non-blank text. Turning it on
     * re-applies the current status, so the mic reappears wherever that status allows it.
     */
    var voiceEnabled: Boolean = true
        set(value) {
            field = value
            updateMicAndSend()
        }
    /**
     * Disabling hides the expand button at once. Enabling re-checks the line count on a posted
     * pass.
     */
    var expandEnabled: Boolean = true
        set(value) {
            field = value
            updateExpandVisibility()
        }

    /**
     * Hides the add button and the picked-file strip together; the pickedFiles list itself is
     * kept.
     */
    var filePickerEnabled: Boolean = true
        set(value) {
            field = value
            binding.btnAdd.isVisible = value
            updateFilesVisibility(pickedFiles)
        }

    /**
     * The view never changes this list. It only renders it and counts it when the add popup opens.
     */
    var pickedFiles: List<PickedFile> = emptyList()
        set(value) {
            field = value
            updateFilesVisibility(value)
        }

    /**
     * In this class its only effect is to re-run the expand-button visibility check.
     */
    var valueCreditImage: Int = 0
        set(value) {
            field = value
            updateExpandVisibility()
        }

    /**
     * Attribute values go through the property setters, so they touch binding views before
     * setupViews runs. Without attrs, no setter is called here.
     */
    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, StyleableResources.TextInputCustom).apply {
                try {
                    hint = getString(StyleableResources.TextInputCustom_hint) ?: ""
                    filePickerEnabled = getBoolean(StyleableResources.TextInputCustom_filePickerEnabled, true)
                    voiceEnabled = getBoolean(StyleableResources.TextInputCustom_voiceEnabled, true)
                    expandEnabled = getBoolean(StyleableResources.TextInputCustom_expandEnabled, true)
                    maxCharacters = getInteger(StyleableResources.TextInputCustom_maxCharacters, 1000)
                } finally {
                    // recycle sits in finally, so the TypedArray is returned even if a getter
                    // throws.
                    recycle()
                }
            }
        }
        setupViews()
        setupListeners()
        createSpeechRecognizer()
        setupFilesAdapter()
    }

    private fun setupViews() {
        // The outer card gets a 30dp corner radius and 16dp elevation, both converted to pixels.
        radius = dpToPx(30, context).toFloat()
        cardElevation = dpToPx(16, context).toFloat()

        binding.edtMessage.apply {
            filters = arrayOf(InputFilter.LengthFilter(maxCharacters))
            hint = hint
        }

        // gradientBorder is the highlight shown while listening; applyStatus and the speech
        // callbacks toggle its visibility.
        binding.gradientBorder.apply {
            radius = 100f
            edgeWidth = context.resources.displayMetrics.density // 1dp in px
            softLightOffset = 1f
            gradientRotation = 0f
            setSmall(false)
        }
        binding.cardGradientBorder.apply {
            radius = 30f * context.resources.displayMetrics.density
            edgeWidth = context.resources.displayMetrics.density // 1dp in px
            softLightOffset = 1f
            gradientRotation = 0f
            setSmall(false)
        }
        // Runs after the attributes are read, so the initial mic and send visibility reflect the
        // current text and voiceEnabled.
        applyStatus(InputStatus.DEFAULT)


    }

    private fun setupListeners() {
        // Opens the attach menu and turns the plus icon 45°. The popup's dismiss listener turns it
        // back.
        binding.btnAdd.setOnSafeClickListener {
            showPopup(binding.btnAdd)
            rotateAddIconOpen()
        }
        // The mic button does one of three jobs depending on status: start listening, stop
        // listening, or stop generation in SEND.
        binding.btnMic.setOnSafeClickListener {
            when (status) {
                InputStatus.DEFAULT -> startVoiceOrRequestPermission()
                InputStatus.START_VOICE -> stopSpeechRecognition()
                InputStatus.SEND -> onStopGeneration?.invoke()
                else -> {
                    binding.gradientBorder.isVisible = false
                }
            }
        }

        binding.btnSend.setOnSafeClickListener {
            // The text is trimmed, then capped at maxCharacters, and blank input sends nothing.
            // Unlike the keyboard send action, this path leaves the text in the field.
            val trimmed = binding.edtMessage.text.toString().trim().take(maxCharacters)
            if (trimmed.isNotEmpty()) {
                onSendMessage?.invoke(trimmed)
            }
        }

        binding.btnExpand.setOnSafeClickListener {
            // The host receives the raw, untrimmed text.
            val text = binding.edtMessage.text.toString()
            onExpandText?.invoke(text)
        }

        binding.edtMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s?.toString().orEmpty()
                val length = text.length

                // Typing moves only to DEFAULT or ADD_TEXT, so text changes during voice input or
                // SEND do not change the buttons.
                if (status == InputStatus.DEFAULT || status == InputStatus.ADD_TEXT ||
                    status == InputStatus.STOP_VOICE
                ) {
                    // Example: from DEFAULT, typing "a" gives ADD_TEXT, and deleting it or leaving
                    // only spaces returns to DEFAULT. From STOP_VOICE, the first edit leaves voice
                    // mode the same way.
                    setStatus(if (text.trim().isNotEmpty()) InputStatus.ADD_TEXT else InputStatus.DEFAULT)
                }

                binding.tvCharacterCount.apply {
                    // With the default limit of 1000, the counter appears at 990 characters and
                    // stays visible up to 1000, where the length filter stops input.
                    isVisible = length >= maxCharacters - 10
                }

                binding.tvCharacterCount.updateCounter(length, maxCharacters)
                // Expand button only shows for more than two lines when expanding is enabled
                post {
                    binding.btnExpand.visibility =
                        if (binding.edtMessage.lineCount > 2 && isExpandEnabled()) View.VISIBLE else View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Keyboard send checks the untrimmed text, sends the trimmed and capped version, then
        // clears the field. Clearing fires the TextWatcher, which returns status to DEFAULT from
        // DEFAULT, ADD_TEXT or STOP_VOICE.
        binding.edtMessage.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND &&
                !binding.edtMessage.text.isNullOrEmpty()
            ) {
                val trimmed = binding.edtMessage.text.toString().trim().take(maxCharacters)
                onSendMessage?.invoke(trimmed)
                clearText()
                // Returning true consumes the send action; any other action falls through to the
                // default handling.
                true
            } else false
        }
    }

    private fun createSpeechRecognizer() {
        // Created when the view is built or reattached and destroyed in onDetachedFromWindow.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)
    }

    private fun startSpeechRecognition() {
        // With voice off, the whole start path is a no-op, status included.
        if (!voiceEnabled) return

        // The UI switches to listening mode before the recognizer starts, so the stop icon and the
        // disabled field appear at once.
        binding.gradientBorder.isVisible = true
        setStatus(InputStatus.START_VOICE)
        onStartVoiceRecognition?.invoke()

        // Requests the free-form model, the tag held in language, and partial results for live
        // text. It also asks for a 5 s minimum input length and 3 s silence thresholds.
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, language)
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 5000)
            putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 3000)
            putExtra(
                "android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS",
                3000
            )
        }

        // Each start installs a new listener, replacing the previous one; its callbacks update the
        // view directly.
        speechRecognizer?.setRecognitionListener(object : RecognitionListener {
            override fun onBeginningOfSpeech() {
                setStatus(InputStatus.START_VOICE)
                binding.gradientBorder.isVisible = true
                // The snapshot is taken once speech actually begins; both result callbacks below
                // build on it.
                previousText = binding.edtMessage.text.toString()
            }

            override fun onReadyForSpeech(params: Bundle?) {
                binding.btnMic.setImageResource(DrawableResources.icStop)
            }

            // Each partial result re-renders the whole field as previousText plus the latest
            // hypothesis. setText fires the TextWatcher, but status is START_VOICE, so only the
            // counter and expand button update.
            override fun onPartialResults(partialResults: Bundle?) {
                val matches = partialResults
                    ?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                val speech = matches?.firstOrNull().orEmpty()
                if (speech.isNotEmpty()) {
                    binding.edtMessage.setText(
                        context.getString(StringResources.speechTextFormat, previousText, speech)
                    )
                    binding.edtMessage.requestFocus()
                }
            }

            // On a final result, the combined text becomes the new previousText and status moves
            // to STOP_VOICE. With no recognised text, the border is hidden and status becomes
            // ADD_TEXT.
            override fun onResults(results: Bundle?) {
                val matches = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                val speech = matches?.firstOrNull().orEmpty()
                if (speech.isNotEmpty()) {
                    binding.edtMessage.setText(
                        context.getString(StringResources.speechTextFormat, previousText, speech)
                    )
                    previousText = binding.edtMessage.text.toString()
                    binding.edtMessage.requestFocus()
                    binding.gradientBorder.isVisible = false
                    setStatus(InputStatus.STOP_VOICE)
                } else {
                    binding.gradientBorder.isVisible = false
                    setStatus(InputStatus.ADD_TEXT)
                }
            }

            override fun onError(error: Int) {
                // Any recognizer error returns the view to DEFAULT and restores the mic icon.
                setStatus(InputStatus.DEFAULT)
                binding.btnMic.setImageResource(DrawableResources.icMic)
            }


            override fun onEvent(eventType: Int, params: Bundle?) {
            }

            override fun onBufferReceived(buffer: ByteArray?) {}
            override fun onEndOfSpeech() {}
            override fun onRmsChanged(rmsdB: Float) {}
        })

        // startListening is wrapped, so an exception from the recognizer does not propagate out of
        // the click handler.
        try {
            speechRecognizer?.startListening(intent)
        } catch (_: Exception) {
        }
    }

    /**
     * Asks the recognizer to finish. A final onResults or onError can still arrive afterwards and
     * set the status again.
     */
    private fun stopSpeechRecognition() {
        binding.gradientBorder.isVisible = false
        speechRecognizer?.stopListening()
        setStatus(InputStatus.STOP_VOICE)
        onStopVoiceRecognition?.invoke()
    }

    fun clearText() {
        // Fires the TextWatcher like any edit, so status, counter and expand button follow the
        // empty text.
        binding.edtMessage.setText("")
    }

    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.edtMessage.windowToken, 0)
    }

    fun isExpandEnabled(): Boolean = expandEnabled

    /**
     * Only the EditText loses focus; super.clearFocus is not called for the card.
     */
    override fun clearFocus() {
        binding.edtMessage.clearFocus()
    }

    var text: String
        get() = binding.edtMessage.text.toString()
        set(value) {
            // Setting text fires the TextWatcher, so status and counter react as if the text had
            // been typed.
            binding.edtMessage.setText(value)
        }

    /**
     * Public entry to applyStatus. In SEND, the mic button routes taps to onStopGeneration.
     */
    fun setStatus(status: InputStatus) {
        applyStatus(status)
    }

    // =================== STATUS & ANIMATION ===================
    private fun applyStatus(newStatus: InputStatus) {
        // Each branch below sets only the views it names, so anything it skips keeps its look from
        // the previous status.
        status = newStatus
        when (newStatus) {
            // DEFAULT shows the mic only for blank text with voice on, and send only for non-blank
            // text. It also resets the mic background and add tint left by SEND.
            InputStatus.DEFAULT -> {
                binding.btnMic.setImageResource(DrawableResources.icMic)
                binding.btnMic.isInvisible =
                    !(binding.edtMessage.text.toString().trim().isEmpty() && voiceEnabled)
                binding.btnSend.isInvisible =
                    binding.edtMessage.text.toString().trim().isEmpty()
                binding.btnMic.setBackgroundResource(DrawableResources.bgMicButton)
                binding.edtMessage.isEnabled = true
                binding.edtMessage.isCursorVisible = true
                binding.gradientBorder.isVisible = false
                binding.btnAdd.imageTintList =
                    ColorStateList.valueOf(context.getColor(ColorResources.addIconTint))
            }

            // ADD_TEXT leaves the mic icon, mic background and add tint untouched, so coming
            // straight from SEND they keep the SEND look.
            InputStatus.ADD_TEXT -> {
                binding.btnSend.isVisible = true
                binding.gradientBorder.isVisible = false
                binding.btnMic.isInvisible = true
                binding.edtMessage.isEnabled = true
                binding.edtMessage.isCursorVisible = true
            }

            // START_VOICE disables the EditText, so typing cannot interleave with result callbacks
            // rewriting the field.
            InputStatus.START_VOICE -> {
                binding.btnMic.setImageResource(DrawableResources.icStop)
                binding.btnMic.isVisible = true
                binding.btnSend.isInvisible = true
                binding.edtMessage.isEnabled = false
                binding.edtMessage.isCursorVisible = false
            }

            InputStatus.STOP_VOICE -> {
                binding.btnMic.setImageResource(DrawableResources.icMic)
                binding.btnMic.isInvisible = true
                binding.btnSend.isInvisible =
                    binding.edtMessage.text.toString().trim().isEmpty()
                binding.edtMessage.isEnabled = true
                binding.edtMessage.isCursorVisible = true
                binding.gradientBorder.isVisible = false
            }

            // In SEND the mic becomes the stop-generation control, send ends up invisible, and the
            // EditText keeps the state the previous status left.
            InputStatus.SEND -> {
                binding.gradientBorder.isVisible = false
                binding.btnSend.isVisible = true
                binding.btnMic.setImageResource(DrawableResources.icStop)
                binding.btnMic.setBackgroundResource(DrawableResources.bgStopButton)
                binding.btnMic.isVisible = true
                binding.btnSend.isInvisible = true
                binding.btnAdd.imageTintList =
                    ColorStateList.valueOf(context.getColor(ColorResources.addIconTintSending))
            }

            else -> {}
        }
    }

    private fun updateMicAndSend() {
        if (!voiceEnabled) {
            binding.btnMic.isVisible = false
            // Without a mic, send is the only action button and shows for non-blank text.
            binding.btnSend.isVisible = binding.edtMessage.text.toString().trim().isNotEmpty()
        } else {
            applyStatus(status)
        }
    }

    private fun showPopup(anchorView: View) {
        // A new PopupWindow is built on each tap of the add button, and no field keeps a reference
        // to it.
        val popupWindow = PopupWindow(context)
        val popupBinding = PopupMenuBinding.inflate(LayoutInflater.from(context), null, false)

        // Non-focusable, so the keyboard and EditText focus stay with the input, while touches
        // outside still dismiss it.
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = true
        popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        // Elevation + shadow
        popupBinding.root.elevation = dpToPx(16, context).toFloat()
        popupBinding.root.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                outline?.setRoundRect(
                    0, 0, view?.width ?: 0, view?.height ?: 0,
                    dpToPx(24, context).toFloat()
                )
            }
        }

        // Counts are captured when the popup opens, and the click handlers use these snapshots.
        // With 10 or more picked files, camera and image dim to half alpha and ignore taps without
        // closing. The file entry does the same as soon as one file is picked.
        val pickedFileCount = pickedFiles.size
        val pickedDocumentCount =
            pickedFiles.size
        // The file entry is shown only when isFilePickerSupported(context) returns true.
        popupBinding.tvFile.isVisible =
            isFilePickerSupported(context)
        popupBinding.tvCamera.alpha =
            if (pickedFileCount >= 10) 0.5f else 1.0f
        popupBinding.tvImage.alpha =
            if (pickedFileCount >= 10) 0.5f else 1.0f
        popupBinding.tvFile.alpha = if (pickedDocumentCount >= 1) 0.5f else 1.0f

        popupBinding.tvCamera.setOnClickListener {
            if (pickedFileCount < 10) {
                onTakePicture?.invoke()
                popupWindow.dismiss()
                rotateAddIconClose()
            }
        }
        popupBinding.tvImage.setOnClickListener {
            if (pickedFileCount < 10) {
                onPickImage?.invoke()
                popupWindow.dismiss()
                rotateAddIconClose()
            }
        }
        popupBinding.tvFile.setOnClickListener {
            if (pickedDocumentCount < 1) {
                onPickDocument?.invoke()
                popupWindow.dismiss()
                rotateAddIconClose()
            }
        }

        popupWindow.apply {
            elevation = dpToPx(32, context).toFloat()
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            contentView = popupBinding.root
            setBackgroundDrawable(
                ResourcesCompat.getDrawable(
                    context.resources, DrawableResources.bgPopupMenu, null
                )
            )

        }

        // Measured before showing, so measuredHeight is known when placing the popup above the
        // anchor.
        popupBinding.root.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        // Worked example at density 3: anchor at (40, 1500), paddingStart 16 and paddingTop 16,
        // measuredHeight 400. x = 40 − 16 − 24 = 0 and y = 1500 − 400 + 16 − 84 = 1032, so the
        // popup sits above the button.
        val x = location[0] - popupBinding.root.paddingStart - dpToPx(8, context)
        val y = location[1] - popupBinding.root.measuredHeight + popupBinding.root.paddingTop -
                dpToPx(28, context)

        // TOP|START gravity with screen coordinates matches the getLocationOnScreen values
        // computed above.
        popupWindow.showAtLocation(anchorView, Gravity.TOP or Gravity.START, x, y)
        binding.edtMessage.requestFocus()

        // Khi popup dismiss, fix icon close
        popupWindow.setOnDismissListener {
            rotateAddIconClose()
        }
    }


    /**
     * Ignores expandEnabled; updateExpandVisibility checks it before posting this.
     */
    private fun updateExpandButton() {
        binding.btnExpand.visibility =
            if (binding.edtMessage.lineCount > 2) View.VISIBLE else View.INVISIBLE
    }

    private fun updateExpandVisibility() {
        if (!expandEnabled) {
            binding.btnExpand.isVisible = false
        } else {
            // Posted for the same lineCount reason as in the TextWatcher.
            post { updateExpandButton() }
        }
    }

    /**
     * The adapter receives the list even when the strip is hidden, so re-enabling the picker shows
     * the current items at once.
     */
    private fun updateFilesVisibility(files: List<PickedFile>) {
        val shouldShow = files.isNotEmpty() && filePickerEnabled
        binding.recyclerPickedFiles.isVisible = shouldShow
        binding.messageDivider.isVisible = shouldShow
        fileAdapter?.submitList(files)
    }

    // UI Animation: Xoay icon add 45 độ khi mở menu
    private fun rotateAddIconOpen() {
        binding.btnAdd.animate().rotation(45f).setDuration(300).start()
    }

    private fun rotateAddIconClose() {
        // Rotates back to 0° over 300 ms. After a menu tap, both the click handler and the dismiss
        // listener call this, and both end at 0°.
        binding.btnAdd.animate().rotation(0f).setDuration(300).start()
    }

    // Với mic mở speech to text, xử lý mic bình thường
    private fun startVoiceOrRequestPermission() {
        // RECORD_AUDIO is checked on every tap. Without it, only the host is notified and the
        // status stays as it was.
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startSpeechRecognition()
        } else {
            onRequestPermission?.invoke(Manifest.permission.RECORD_AUDIO)
        }
    }

    private fun setupFilesAdapter() {
        // Removal taps go straight to onRemoveFile; the strip changes only when the host assigns
        // pickedFiles again.
        fileAdapter = FileListAdapter {
            onRemoveFile?.invoke(it)
        }
        binding.recyclerPickedFiles.apply {
            adapter = fileAdapter
            // Picked files scroll as a horizontal strip.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Recreates the recognizer after a detach has nulled it; on first attach, the one created
        // in init is kept.
        if (speechRecognizer == null) {
            createSpeechRecognizer()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Errors from destroy are ignored, and the reference is cleared either way, so the next
        // attach creates a new recognizer.
        try {
            speechRecognizer?.destroy()
        } catch (_: Exception) {
        }
        speechRecognizer = null
    }
}
