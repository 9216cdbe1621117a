/*
 * Runs a photo editing screen around the PhotoEditor library. onCreate builds the layout and asks
 * for media read permission, and the intent's image is loaded into the editor's source view only
 * once that permission is held. Adjust sliders and the chosen filter live in the view model, and
 * its effectListener turns them into CustomEffect objects for setEffects. The view model's flows
 * are collected into renderer helpers and the focal seekbar. Drawing, text, emoji and sticker
 * panels are built lazily and swapped into firstFrame by showToolPanel. Undo and redo icons follow
 * the editor's add and remove callbacks, and saving goes through a confirm dialog, a
 * write-permission check when needed, and MediaSaver.
 */
package com.elsanor.iosgallery.lib.edit

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import ads.AppConfig
import app.dialog.DialogOptionItem
import app.dialog.InputDialogFragment
import app.dialog.LoadingDialog
import app.dialog.OptionsDialogFragment
import app.locale.LocaleActivity
import app.media.MediaSaver
import app.media.hasPermission
import app.photo.editor.PhotoEditorViewModel
import app.editor.effects.FilterType
import app.editor.effects.PropertyType
import ja.burhanrashid52.photoeditor.shape.ShapeType
import app.picker.ColorAdapter
import app.picker.EmojiAdapter
import app.picker.StickerAdapter
import app.prefs.ColorIds
import app.prefs.showSafely
import com.elsanor.launcherios.pro.R.dimen as DimenRes
import com.elsanor.launcherios.pro.R.drawable as EffectStringIds
import com.elsanor.launcherios.pro.R.string as R_string
import com.elsanor.launcherios.pro.R.id as ViewIds
import screen.ScreenAware
import app.ui.binding3.EditorBinding
import app.ui.binding3.PanelBinding
import app.ui.binding3.RecyclerBinding
import app.ui.binding3.RecyclerBinding2
import app.ui.binding3.SeekbarBinding
import app.ui.binding3.ToolbarButtonsBinding
import ads.common.AdsExtensionKt.showAdOrContinue
import com.norravo.common.viewlib.view.BottomNavView
import com.norravo.common.viewlib.view.FocalSeekbarView
import com.norravo.common.viewlib.view.ValueProgressView
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.CustomEffect
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoFilter
import ja.burhanrashid52.photoeditor.TextStyleBuilder
import ja.burhanrashid52.photoeditor.ViewType
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import java.io.File

/**
 * Registers itself as the editor's listener, so view add and remove counts arrive here and drive
 * the undo and redo icons; screen is the name passed to interLoadManager.onMessage in onResume.
 */
class EditPhotoActivity : LocaleActivity(), OnPhotoEditorListener, ScreenAware {
    /**
     * The view model holds the editor state, tab, preview selection, busy flag, draw paint and
     * cropped image uri, so these outlive a configuration change, while plain fields of the
     * activity such as undoCount do not.
     */
    internal val viewModel: PhotoEditorViewModel by viewModels { ViewModelFactory() }

    override val screen: String get() = "gallery_photo_editor"
    override val context: Context get() = this@EditPhotoActivity

    internal lateinit var binding: EditorBinding
    /**
     * Assigned in onCreate, so any save must start after onCreate has run.
     */
    internal lateinit var mSaveFileHelper: MediaSaver
    /**
     * Stays null until initPhotoEditor builds it, and stays null for good when the activity has no
     * intent; every use goes through ?., so calls made before then are skipped.
     */
    internal var photoEditor: PhotoEditor? = null
    private var savingDialog: LoadingDialog? = null
    /**
     * Built on first use, which is the runAction call in onCreate unless the config flag turns
     * that call off.
     */
    private val interLoadManager by lazy(InterLoadCallbackProvider)
    /**
     * Set only in loadIntentImage; until then Back leaves without the discard dialog and Done does
     * nothing.
     */
    private var hasIntentImage = false
    // The library reports how many views it holds, not its redo stack: an undo of a held view makes
    // a redo possible, redo() tells whether more remain, and a new view empties the stack.
    private var undoCount = 0
    /**
     * Becomes true after an undo while views are held, and is cleared by a new view or when redo
     * reports that none are left.
     */
    private var canRedo = false
    /**
     * True only while the redo() call in onRedoClick runs; onAddViewListener reads it when
     * deciding whether to clear canRedo.
     */
    private var redoing = false
    /**
     * Lets setEffects skip the reset call when nothing was applied before, as with the
     * setEffects(emptyList()) call in initPhotoEditor.
     */
    private var effectShown = false
    /**
     * Inflated the first time showToolPanel(0) runs. The seekbar range is 0..100 and it starts at
     * the paint's shapeSize cut to an Int, so 12.7 shows as 12.
     */
    private val shapeView by lazy {
        val shapeBinding = ToolbarButtonsBinding.inflate(layoutInflater, null, false)
        shapeBinding.seekBar.apply {
            setMin(0f)
            setMax(100f)
            value = viewModel.drawPaint.shapeSize.toInt()
            setOnChangeListener(FocalChangeListener(this@EditPhotoActivity))
        }
        // This collection starts when the panel is first built and ends with the activity's
        // lifecycle scope.
        lifecycleScope.launch { observeProcessingState(this@EditPhotoActivity, shapeBinding) }
        shapeBinding.secondButton.setOnClickListener { viewModel.setShape(ShapeType.Brush) }
        shapeBinding.thirdButton.setOnClickListener { viewModel.setShape(ShapeType.Line) }
        // The five buttons, in layout order first to fifth, choose Arrow, Brush, Line, Oval and
        // Rectangle.
        shapeBinding.firstButton.setOnClickListener { viewModel.setShape(ShapeType.Arrow()) }
        shapeBinding.fourthButton.setOnClickListener { viewModel.setShape(ShapeType.Oval) }
        shapeBinding.fifthButton.setOnClickListener { viewModel.setShape(ShapeType.Rectangle) }
        shapeBinding.root
    }
    /**
     * Seeded from the same shapeSize as the shape panel, so both panels show the size of the one
     * draw paint; showToolPanel re-syncs the seekbar each time this panel is shown.
     */
    private val eraserView by lazy {
        val eraserBinding = SeekbarBinding.inflate(layoutInflater, null, false)
        eraserBinding.progressView.setDrawValue(true)
        eraserBinding.seekbar.apply {
            setMin(0f)
            setMax(100f)
            value = viewModel.drawPaint.shapeSize.toInt()
        }
        eraserBinding.progressView.value = viewModel.drawPaint.shapeSize.toInt()
        eraserBinding.seekbar.setOnChangeListener(OpacitySeekbarListener(eraserBinding, this@EditPhotoActivity))
        eraserBinding.root
    }
    private val textView by lazy {
        val textBinding = PanelBinding.inflate(layoutInflater, null, false)
        // These writes run when the panel is first built, which is inside showToolPanel(2) just
        // before addText, so the first text placed gets size 18 and white.
        viewModel.transformState.withTextSize(18f)
        viewModel.transformState.withTextColor(Color.WHITE)
        textBinding.progress.setDrawValue(true)
        textBinding.seekBar.apply {
            setMin(0f)
            setMax(100f)
        }
        // The cast expects a Float under SIZE, like the 18f set above; the value is cut to an Int
        // for both the seekbar and the progress view.
        val size = viewModel.transformState.values[TextStyleBuilder.TextStyle.SIZE] as Float
        textBinding.seekBar.value = size.toInt()
        textBinding.progress.value = size.toInt()
        textBinding.seekBar.setOnChangeListener(TextSeekbarListener(textBinding, this@EditPhotoActivity))
        // Tapping the progress view shows the size seekbar and hides the colour list, and the
        // footer does the reverse, so only one of the two is visible at a time.
        textBinding.progress.setOnClickListener {
            textBinding.seekBar.visibility = View.VISIBLE
            textBinding.list.visibility = View.GONE
        }
        textBinding.footer.setOnClickListener {
            textBinding.seekBar.visibility = View.GONE
            textBinding.list.visibility = View.VISIBLE
        }
        textBinding.list.adapter = ColorAdapter(TextColorListener(textBinding, this@EditPhotoActivity))
        textBinding.root
    }
    private val emojiView by lazy {
        val emojiBinding = RecyclerBinding2.inflate(layoutInflater, null, false)
        emojiBinding.root.adapter = EmojiAdapter(this@EditPhotoActivity, EmojiSelectHandler(this@EditPhotoActivity))
        emojiBinding.root
    }
    private val stickerView by lazy {
        val stickerBinding = RecyclerBinding.inflate(layoutInflater, null, false)
        val adapter = StickerAdapter(StickerSelectHandler(this@EditPhotoActivity))
        stickerBinding.root.adapter = adapter
        // The adapter starts empty and is filled by StickerLoadTask in a coroutine launched the
        // first time this panel is built.
        lifecycleScope.launch { StickerLoadTask(adapter, this@EditPhotoActivity).load() }
        stickerBinding.root
    }

    /**
     * Registered as a field initializer, so registration happens before onCreate, as the Activity
     * Result API requires; results go to onMediaPermissionResult.
     */
    private val mediaPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results: Map<String, Boolean> -> onMediaPermissionResult(results) }

    /**
     * Used only on the save path; its results go to onSaveResult.
     */
    private val storagePermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results: Map<String, Boolean> -> onSaveResult(results) }

    /**
     * Shared by the discard and save dialogs, so a tap on either one within 500 ms of the other is
     * ignored too.
     */
    private var lastDialogTime = 0L

    /**
     * Clears the busy flag that onDeferClick sets; setupToolToolbar collects that flag into
     * ToolbarVisibilityHandler.
     */
    private fun onDeferCancelClick(view: View) {
        viewModel.busyState.value = false
    }

    override fun enableEdgeToEdge() {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )
    }

    /**
     * The steps run in order: binding has to exist before initPhotoEditor and the setup calls use
     * it, and mSaveFileHelper has to exist before any save.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditorBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initWindow()
        // The interstitial preload runs unless the remote flag is true; openCrop passes the same
        // flag name to showAdOrContinue.
        if (!AppConfig.getInstance().getBoolean("disable_gallery_inter_crop")) interLoadManager.runAction(null)
        window.statusBarColor = Color.BLACK

        mSaveFileHelper = MediaSaver(this)

        initPhotoEditor()
        setupTopButtons()
        setupActionButtons()
        setupMainToolbar()
        observeViewModel()
        setupToolToolbar()
    }

    /**
     * Before an image is loaded, Back leaves through the base onBackPressed; afterwards it goes
     * through this class's override and so opens the discard dialog.
     */
    private fun onBackClick(view: View) {
        if (hasIntentImage) onBackPressed() else super.onBackPressed()
    }

    private fun onDoneClick(view: View) {
        if (hasIntentImage) showSaveDialog()
    }

    /**
     * canRedo is set before undo() so that any icon refresh caused by the removal already shows
     * redo as active; with no views held, canRedo keeps its old value.
     */
    private fun onUndoClick(view: View) {
        if (undoCount > 0) canRedo = true
        photoEditor?.undo()
    }

    private fun onRedoClick(view: View) {
        redoing = true
        // A null editor makes the comparison false, which turns redo off; the icons are refreshed
        // only after the flag is cleared.
        canRedo = photoEditor?.redo() == true
        redoing = false
        updateUndoRedoState()
    }

    private fun onDeferClick(view: View) {
        viewModel.busyState.value = true
    }

    /**
     * Called only once read permission is held. It hides and unhooks the lastFrame overlay shown
     * by requestMediaPermissions. An intent without data leaves the editor empty but still sets
     * hasIntentImage.
     */
    private fun loadIntentImage() {
        binding.lastFrame.setOnClickListener(null)
        binding.lastFrame.visibility = View.GONE
        hasIntentImage = true
        intent.data?.let { fileUri ->
            lifecycleScope.launch {
                val uriParsed = viewModel.imageUri ?: if (fileUri.scheme == null) Uri.parse("file://$fileUri") else fileUri
                val mb = viewModel.readFileSizeMb(uriParsed, contentResolver)
                try {
                    // Files under 100 MB, as measured by readFileSizeMb, are set straight on the
                    // ImageView; larger ones go through Glide with its memory cache skipped. An
                    // exception thrown by either call closes the activity.
                    if (mb < 100) {
                        binding.photoEditor.source.setImageURI(uriParsed)
                    } else {
                        val requestBuilder: RequestBuilder<*> = Glide.with(this@EditPhotoActivity).load(uriParsed).skipMemoryCache(true)
                        requestBuilder.into(binding.photoEditor.source)
                    }
                } catch (e: Exception) {
                    finish()
                    return@launch
                }
            }
        }
    }

    /**
     * On Android 13 and later this asks for whichever of the video and image read permissions are
     * missing; on older versions it asks for the external storage read permission. The overlay
     * gets an empty click listener so it takes taps until loadIntentImage hides it.
     */
    private fun requestMediaPermissions() {
        binding.lastFrame.setOnClickListener { }
        binding.lastFrame.visibility = View.VISIBLE

        val permissions = arrayListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasPermission(Manifest.permission.READ_MEDIA_VIDEO)) {
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
            }
            if (!hasPermission(Manifest.permission.READ_MEDIA_IMAGES)) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            }
        } else {
            if (!hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
        if (permissions.isNotEmpty()) {
            val shouldShowRationale = permissions.any { perm ->
                shouldShowRequestPermissionRationale(perm)
            }
            // When a rationale is due, a toast is shown before the request is launched.
            if (shouldShowRationale) {
                Toast.makeText(
                    this,
                    R_string.permission_rationale,
                    Toast.LENGTH_LONG
                ).show()
            }
            mediaPermissionLauncher.launch(permissions.toTypedArray())
        } else {
            // With nothing missing, the image loads straight away and no request is made.
            loadIntentImage()
        }
    }

    /**
     * One grant is enough, so on Android 13 and later granting only images or only video still
     * loads the image; an empty result map closes the activity just as a full denial does.
     */
    private fun onMediaPermissionResult(results: Map<String, Boolean>) {
        if (results.isNotEmpty()) {
            val granted = results.any { entry -> entry.value }
            if (granted) {
                loadIntentImage()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Called from saveImage only when the write permission is missing; a grant restarts the save
     * through onSaveResult.
     */
    private fun requestStoragePermission() {
        val permissionsToRequest = arrayListOf<String>()

        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        if (permissionsToRequest.isNotEmpty()) {
            storagePermissionLauncher.launch(permissionsToRequest.toTypedArray())
        }
    }

    /**
     * A denial or an empty result drops the save without a message.
     */
    private fun onSaveResult(results: Map<String, Boolean>) {
        if (results.isNotEmpty()) {
            val granted = results.any { entry -> entry.value }
            if (granted) {
                saveAfterPermission()
            }
        }
    }

    private fun saveAfterPermission() {
        saveImage()
    }

    /**
     * The file name is the current millis plus .png, so a millis value of 1234 gives 1234.png.
     * Permission is requested only when the write permission is missing and isAndroidQ is false;
     * otherwise the loading dialog opens and MediaSaver writes the file.
     */
    private fun saveImage() {
        try {
            val fileName = System.currentTimeMillis().toString() + ".png"
            if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && !MediaSaver.companion.isAndroidQ()) requestStoragePermission()
            else {
                showSavingDialog()
                mSaveFileHelper.saveFile(
                    fileName,
                    object : MediaSaver.SaveCallback {
                        override fun onSaved(
                            result: Boolean,
                            imagePath: String?,
                            name: String?,
                            uri: Uri?
                        ) {
                            // The callback result is handed to the top-level saveImage helper in a
                            // coroutine on the activity's lifecycle scope.
                            lifecycleScope.launch { saveImage(this@EditPhotoActivity, result, imagePath, name, uri) }
                        }
                    }
                )
            }
        } catch (e: java.lang.Exception) {
            // Exceptions thrown while starting the save are only logged; the user sees nothing.
            Log.e(EditPhotoActivity::class.java.simpleName, "saveImage: ", e)
        }
    }

    /**
     * Reuses the fragment already under the confirm_dialog tag if there is one, so the save
     * dialog's instance can be reconfigured as this one. Only Discard acts.
     */
    private fun showDiscardDialog() {
        val now = System.currentTimeMillis()
        // ignore repeated taps within half a second
        if (now - lastDialogTime in 0..500) return
        lastDialogTime = now

        val dialog =
            supportFragmentManager.findFragmentByTag("confirm_dialog") as? OptionsDialogFragment
                ?: OptionsDialogFragment()

        dialog.setTitle(getString(R_string.discard_changes))
        dialog.setSubtitle(getString(R_string.you_have_unsaved_changes))

        dialog.setItems(
            listOf(
                DialogOptionItem(
                    getString(R_string.continue_editing),
                    getColor(ColorIds.option_default), false, true, false, false, {}
                ),

                DialogOptionItem("", 0, false, true, false, false, {}),

                DialogOptionItem(
                    getString(R_string.discard),
                    getColor(ColorIds.option_destructive), false, true, false, false,
                    {
                        // Calls the base onBackPressed and so skips this class's override, which
                        // would open this dialog again.
                        super.onBackPressed()
                    }
                )
            )
        )

        dialog.showSafely(supportFragmentManager, "confirm_dialog")
    }

    /**
     * Uses the same tag and debounce as the discard dialog; only the first item saves, and it is
     * the only one whose first flag is true.
     */
    private fun showSaveDialog() {
        val now = System.currentTimeMillis()
        // ignore repeated taps within half a second
        if (now - lastDialogTime in 0..500) return
        lastDialogTime = now

        val dialog =
            supportFragmentManager.findFragmentByTag("confirm_dialog") as? OptionsDialogFragment
                ?: OptionsDialogFragment()
        dialog.setTitle(getString(R_string.save_as_new_image) + "?")
        dialog.setSubtitle(getString(R_string.you_can_save_your_edited_image))

        dialog.setItems(
            listOf(
                DialogOptionItem(
                    getString(R_string.save_as_new_image),
                    getColor(ColorIds.option_default),
                    true, true, false, false,
                    {
                        saveImage()
                    }
                ),

                DialogOptionItem("", 0, false, true, false, false, {}),

                DialogOptionItem(
                    getString(R_string.continue_editing),
                    getColor(ColorIds.option_default), false, true, false, false, {}
                )
            )
        )

        dialog.showSafely(supportFragmentManager, "confirm_dialog")
    }

    //region edit image
    private fun openCrop(inputUri: Uri) {
        // launchUCrop runs as the lambda passed to showAdOrContinue, along with the same flag name
        // that onCreate checks.
        showAdOrContinue(
            interLoadManager,
            this@EditPhotoActivity,
            "disable_gallery_inter_crop",
            true,
            "gallery"
        ) {
            launchUCrop(inputUri)
        }
    }

    private fun launchUCrop(inputUri: Uri) {
        // Every crop writes to the same cache file, so each result replaces the one before, and
        // later crops take viewModel.imageUri as their input.
        val destinationUri = Uri.fromFile(File(cacheDir, "SampleCropImage.jpeg"))
        configureCrop(UCrop.of(inputUri, destinationUri)).start(this)
    }

    private fun configureCrop(uCrop: UCrop): UCrop {
        // JPEG at quality 90, with a freely sized crop rectangle.
        val options = UCrop.Options()
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setFreeStyleCropEnabled(true)
        options.setCompressionQuality(90)
        return uCrop.withOptions(options)
    }

    // The library's view shows one effect at a time: the last of the list, so a chosen filter wins;
    // an empty list goes back to the plain image once an effect has been shown.
    private fun PhotoEditor.setEffects(effects: List<CustomEffect>) {
        if (effects.isNotEmpty()) setFilterEffect(effects.last()) else if (effectShown) setFilterEffect(PhotoFilter.NONE)
        effectShown = effects.isNotEmpty()
    }

    /**
     * Changes icons only and disables nothing, so taps on an inactive icon still reach onUndoClick
     * and onRedoClick; it does nothing while photoEditor is null.
     */
    private fun updateUndoRedoState() {
        photoEditor?.let { editor ->
            binding.actionImage.setImageResource(
                if (undoCount > 0) EffectStringIds.ic_undo_active else EffectStringIds.ic_undo_inactive
            )
            binding.nextImage.setImageResource(
                if (canRedo) EffectStringIds.ic_redo_active else EffectStringIds.ic_redo_inactive
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only crop results are handled. The crop item never changes tabState, so the bottom nav
        // is moved back to the tab held there, whatever the result code.
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                handleCropResult(data)
            }
            binding.bottomNav.selectedIndex = PropertyType.values().indexOf(viewModel.tabState.value)
        }
    }

    private fun handleCropResult(data: Intent?) {
        data?.let { intent ->
            val uri = UCrop.getOutput(intent)
            uri?.let { cropUri ->
                viewModel.imageUri = cropUri
                // Setting null first is needed because ImageView skips reloading when given the
                // same Uri again, and the crop output is the same file each time.
                binding.photoEditor.source.setImageURI(null)
                binding.photoEditor.source.setImageURI(cropUri)
            }
        }
    }

    fun setupActionButtons() {
        binding.actionImage.setOnClickListener { onUndoClick(it) }
        binding.nextImage.setOnClickListener { onRedoClick(it) }
        // backImage sets the busy flag and title clears it; both go through the view model's
        // busyState.
        binding.backImage.setOnClickListener { onDeferClick(it) }
        binding.title.setOnClickListener { onDeferCancelClick(it) }
    }

    override fun onAddViewListener(viewType: ViewType, numberOfAddedViews: Int) {
        // numberOfAddedViews is the editor's count of views it holds, so undoCount copies it
        // rather than counting calls.
        undoCount = numberOfAddedViews
        // A new view empties the redo stack; one put back by redo leaves the rest of it.
        if (!redoing) canRedo = false
        updateUndoRedoState()
    }

    override fun onRemoveViewListener(viewType: ViewType, numberOfAddedViews: Int) {
        // A removal leaves canRedo alone, because onUndoClick has already set it.
        undoCount = numberOfAddedViews
        updateUndoRedoState()
    }

    /**
     * Refreshes the icons once a drag or transform ends.
     */
    override fun onStopViewChangeListener(viewType: ViewType) {
        updateUndoRedoState()
    }

    override fun onStartViewChangeListener(viewType: ViewType) {
        // nothing
    }

    override fun onEditTextChangeListener(rootView: View, text: String, colorCode: Int) {
        updateUndoRedoState()
        // Reuses the fragment under edit_text if there is one, with the current text filled in.
        // The positive action applies the new text with the current transformState and returns
        // true.
        val dialog =
            supportFragmentManager.findFragmentByTag("edit_text") as? InputDialogFragment
                ?: InputDialogFragment()
        dialog.configureDialog(
            getString(R_string.edit_text),
            "",
            true,
            R_string.edit_text_positive,
            defaultText = text,
            cancelTextRes = R_string.edit_text_negative
        ) { text ->
            photoEditor?.editText(rootView, text, viewModel.transformState)
            true
        }
        dialog.showSafely(supportFragmentManager, "edit_text")
    }

    override fun onTouchSourceImage(event: MotionEvent) {
        // nothing
    }

    fun setupTopButtons() {
        // primaryLabel acts as Back and secondaryLabel acts as Done.
        binding.primaryLabel.setOnClickListener { onBackClick(it) }
        binding.secondaryLabel.setOnClickListener { onDoneClick(it) }
    }

    /**
     * Three items. Adjust selects the ADJUST tab and previews adjust property 0, Filters previews
     * the chosen filter, and Crop changes no tab state and opens the crop only when the intent
     * carries data.
     */
    fun setupMainToolbar() {
        binding.bottomNav.apply {
            colors[0] = Color.parseColor("#919191")
            colors[1] = Color.WHITE
            textSize = resources.getDimension(DimenRes.nav_text_size)
            drawableSize = resources.getDimensionPixelSize(DimenRes.nav_icon_size)
            val padding = resources.getDimensionPixelSize(DimenRes.nav_item_padding)
            itemPadding = intArrayOf(padding, padding, padding, padding)

            val iconAdjust = ContextCompat.getDrawable(
                this@EditPhotoActivity,
                EffectStringIds.ic_adjust
            )!!
            val iconFilters = ContextCompat.getDrawable(
                this@EditPhotoActivity,
                EffectStringIds.ic_filters
            )!!
            val iconCrop = ContextCompat.getDrawable(
                this@EditPhotoActivity,
                EffectStringIds.ic_crop
            )!!

            listItems = (
                listOf(
                    BottomNavView.MenuItem(getString(R_string.adjust), iconAdjust) { _, _ ->
                        viewModel.tabState.value = PropertyType.ADJUST
                        viewModel.previewState.value = 0 to viewModel.editorState.value.adjustProperties[0]
                    },
                    BottomNavView.MenuItem(getString(R_string.filters), iconFilters) { _, _ ->
                        viewModel.tabState.value = PropertyType.FILTERS
                        val props = viewModel.editorState.value
                        if (props.selectingFilter != null) {
                            // The preview index is the chosen filter's position in the list, so
                            // reopening the tab points at the filter already picked; with none
                            // picked it starts at 0.
                            val index = props.filterProperties.indexOf(props.selectingFilter)
                            viewModel.previewState.value = index to props.filterProperties[index]
                        } else {
                            viewModel.previewState.value = 0 to props.filterProperties[0]
                        }
                    },
                    BottomNavView.MenuItem(getString(R_string.crop), iconCrop) { _, _ ->
                        intent.data?.let {
                            val inUri = viewModel.imageUri ?: if (it.scheme == null) Uri.parse("file://$it") else it
                            openCrop(inUri)
                        }
                    },
                )
            )
        }
    }

    /**
     * allowClickMultiTime is on. Each item passes its own position, 0 to 4, to showToolPanel,
     * whose branches follow this item order.
     */
    fun setupToolToolbar() {
        binding.secondBottomNav.apply {
            colors[0] = Color.parseColor("#919191")
            colors[1] = Color.WHITE
            textSize = resources.getDimension(DimenRes.nav_text_size)
            drawableSize = resources.getDimensionPixelSize(DimenRes.tool_nav_icon_size)
            allowClickMultiTime = true
            val padding = resources.getDimensionPixelSize(DimenRes.nav_item_padding)
            itemPadding = intArrayOf(padding, padding, padding, padding)

            listItems = (
                listOf(
                    BottomNavView.MenuItem(
                        getString(R_string.shape),
                        ContextCompat.getDrawable(this@EditPhotoActivity, EffectStringIds.ic_shape)!!
                    ) { _, position -> showToolPanel(position) },
                    BottomNavView.MenuItem(
                        getString(R_string.eraser),
                        ContextCompat.getDrawable(this@EditPhotoActivity, EffectStringIds.ic_eraser)!!
                    ) { _, position -> showToolPanel(position) },
                    BottomNavView.MenuItem(
                        getString(R_string.text),
                        ContextCompat.getDrawable(this@EditPhotoActivity, EffectStringIds.ic_text)!!
                    ) { _, position -> showToolPanel(position) },
                    BottomNavView.MenuItem(
                        getString(R_string.emoji),
                        ContextCompat.getDrawable(this@EditPhotoActivity, EffectStringIds.ic_emoji)!!
                    ) { _, position -> showToolPanel(position) },
                    BottomNavView.MenuItem(
                        getString(R_string.sticker),
                        ContextCompat.getDrawable(this@EditPhotoActivity, EffectStringIds.ic_sticker)!!
                    ) { _, position -> showToolPanel(position) },
                )
            )
        }
        lifecycleScope.launch {
            // collectLatest hands each busy value to ToolbarVisibilityHandler and cancels a
            // handler call still running when a newer value arrives.
            viewModel.busyState.collectLatest(ToolbarVisibilityHandler(this@EditPhotoActivity)::invoke)
        }
    }

    fun initPhotoEditor() {
        // Does nothing when intent is null, leaving photoEditor null. The permission request
        // starts first, the editor is built right after, and the image arrives later through
        // loadIntentImage.
        if (intent != null) {
            requestMediaPermissions()
            photoEditor = PhotoEditor.Builder(this, binding.photoEditor)
                .build()
            photoEditor?.setShape(viewModel.drawPaint)
            // An empty list here leaves effectShown false without any filter call.
            photoEditor?.setEffects(emptyList())
            photoEditor?.setOnPhotoEditorListener(this)
            // Rebuilds the whole effect list on each call: every adjust property with a non-zero
            // value, in list order, then the chosen filter unless it is ORIGINAL. Since setEffects
            // applies only the last entry, a chosen filter takes the place of all adjustments.
            viewModel.effectListener = {
                val effects =
                    viewModel.editorState.value.adjustProperties.filter { it.value != 0 }
                        .map { p ->
                            val effect = CustomEffect.Builder(p.effectName)
                            // The slider value plus its offset, over 100, is given to every
                            // parameter of that effect; a value of 30 with an offset of 50 gives
                            // 0.8.
                            val value = (p.value + p.offset) / 100F
                            for (param in p.params) {
                                effect.setParameter(param, value)
                            }
                            effect.build()
                        }
                val list = ArrayList(effects)
                viewModel.editorState.value.selectingFilter?.let {
                    if (FilterType.ORIGINAL.toString() != it.name) {
                        val effect = CustomEffect.Builder(it.effectName)
                        // DUE_TONE gets yellow for first_color and dark grey for any other
                        // parameter, TINT gets magenta for every parameter, and BLACK_WHITE gets
                        // 0.1 for black and 0.7 otherwise. Any other filter gets its own value
                        // plus offset, over 100.
                        val value = it.params.map { param ->
                            when {
                                it.name == FilterType.DUE_TONE.toString() -> {
                                    when (param) {
                                        "first_color" -> Color.YELLOW
                                        else -> Color.DKGRAY
                                    }
                                }

                                it.name == FilterType.TINT.toString() -> Color.MAGENTA
                                it.name == FilterType.BLACK_WHITE.toString() -> {
                                    when (param) {
                                        "black" -> 0.1F
                                        else -> 0.7F
                                    }
                                }

                                else -> (it.value + it.offset) / 100F
                            }
                        }
                        // value is mapped from params, so both lists have the same length and pair
                        // up by index.
                        for (index in value.indices) {
                            effect.setParameter(it.params[index], value[index])
                        }
                        list.add(effect.build())
                    }
                }
                photoEditor?.setEffects(list)
            }
        }
    }

    fun observeViewModel() {
        // react to changes of the editor state together with the selected tab
        lifecycleScope.launch {
            // ToolStateMapper merges the editor state and the tab into one value for
            // ToolOptionsRenderer; collectLatest cancels an unfinished render once a newer value
            // arrives.
            combine(
                viewModel.editorState,
                viewModel.tabState,
                ToolStateMapper()::invoke,
            ).collectLatest(ToolOptionsRenderer(this@EditPhotoActivity)::invoke)
        }

        lifecycleScope.launch {
            viewModel.previewState.collectLatest(
                { renderState(this@EditPhotoActivity, it) }
            )
        }
        binding.focalSeekBar.setOnChangeListener(object : FocalSeekbarView.OnChangeListener {
            override fun onValueDragged(value: Int) {}
            override fun onValueDragEnd(value: Int) {}

            // Writes the dragged value straight into the previewed property object, then updates
            // the ValueProgressView at the same index in secondLinear when that child is one.
            // Nothing here calls effectListener.
            override fun onValueChanged(value: Int) {
                viewModel.previewState.value?.let {
                    it.second.value = value
                    (binding.secondLinear.getChildAt(it.first) as? ValueProgressView)?.let { view ->
                        view.setDrawValue(true)
                        view.value = it.second.value
                    }
                }
            }
        })
    }

    /**
     * Clears firstFrame and then adds the chosen panel. Each panel is a single lazy instance, so
     * it is added back rather than built again. A position outside 0..4 leaves the frame empty.
     */
    fun showToolPanel(position: Int) {
        binding.firstFrame.removeAllViews()
        when (position) {
            0 -> {
                binding.firstFrame.addView(shapeView)
                binding.subtitle.visibility = View.VISIBLE
                // Re-syncs the seekbar with the paint size, which the eraser panel may have
                // changed.
                shapeView.findViewById<FocalSeekbarView>(ViewIds.toolbarSeekBar).setValue(
                    viewModel.drawPaint.shapeSize.toInt()
                )
                photoEditor?.setBrushDrawingMode(true)
            }

            1 -> {
                binding.firstFrame.addView(eraserView)
                binding.subtitle.visibility = View.INVISIBLE
                eraserView.findViewById<FocalSeekbarView>(ViewIds.seekbar).setValue(
                    viewModel.drawPaint.shapeSize.toInt()
                )
                photoEditor?.brushEraser()
            }

            2 -> {
                binding.firstFrame.addView(textView)
                binding.subtitle.visibility = View.INVISIBLE
                // Adds a new placeholder text every time the text tool is chosen.
                photoEditor?.addText(getString(R_string.hover_to_edit), viewModel.transformState)
            }

            3 -> {
                binding.firstFrame.addView(emojiView)
                binding.subtitle.visibility = View.INVISIBLE
            }

            4 -> {
                binding.firstFrame.addView(stickerView)
                binding.subtitle.visibility = View.INVISIBLE
            }
        }
    }

    override fun onBackPressed() {
        // Every Back press ends up here; the base handler runs only through the Discard item or
        // through onBackClick before an image is loaded.
        showDiscardDialog()
    }

    override fun onResume() {
        super.onResume()
        interLoadManager.onMessage(screen)
    }

    fun showSavingDialog() {
        // Any dialog still showing is dismissed first, so only one is on screen; the label is a
        // fixed English string.
        if (savingDialog?.isShowing == true) savingDialog?.dismiss()
        savingDialog = LoadingDialog(this, "Saving...")
        savingDialog?.show()
    }

    fun dismissSavingDialog() {
        // The reference is cleared only when the dialog was showing.
        if (savingDialog?.isShowing == true) {
            savingDialog?.dismiss()
            savingDialog = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a dialog still showing so its window is not leaked when the activity goes
        // away.
        if (savingDialog?.isShowing == true) savingDialog?.dismiss()
    }
    //endregion

    companion object
}
