/*
 * Lays out the pack editor fragment above a preview button and owns the EditorViewModel behind
 * them. On creation the view model either loads a saved pack or starts from a shape. Tapping
 * preview stores the current state as the temporary model, then starts EditPreviewActivity, and a
 * successful result there closes the editor with RESULT_OK. Subclasses can replace the view model,
 * fragment, preview start and result handling through the open methods.
 */
package com.norravo.ralvetra.icon_studio.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.icon.render.IconShape
import app.jalrovik.editor.EditorViewModel
import app.jalrovik.properties.EditIconPackFragment
import app.locale.LocaleActivity
import app.resources.ids.ViewIds
import com.android.launcher3.R
import com.norravo.ralvetra.icon_studio.data.IconRepository
import kotlinx.coroutines.launch
import tracking.ScreenAware

/**
 * Icon pack editor: the property groups of one pack (EditIconPackFragment) and a preview before
 * saving (EditPreviewActivity). Opens a saved pack ("extra_id") or a new one of a shape
 * ("extra_style", a ShapeStyle ordinal).
 */
open class EditIconActivity : LocaleActivity(), ScreenAware {

    private val editorViewModel by viewModels<EditorViewModel> {
        EditorViewModel.EditorViewModelFactory(IconRepository.getInstance(applicationContext))
    }

    /**
     * Lazy because applicationContext is only usable once the activity is attached, which happens
     * after property initializers run.
     */
    protected val repository: IconRepository by lazy { IconRepository.getInstance(applicationContext) }

    /**
     * Registered as a property, during construction, because activity result launchers must be
     * registered before the activity is started.
     */
    protected val previewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onPreviewResult(it)
    }

    override fun getScreen(): String = "edit_icon_pack"

    override fun getContext(): Context = this

    open fun getViewModel(): EditorViewModel = editorViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The property groups, and below them the way on to the preview, where the pack is saved.
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(FrameLayout(context).apply { id = ViewIds.fragmentContainer },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(Button(context).apply {
                id = ViewIds.preview
                setText(R.string.icon_editor_preview)
                setOnClickListener { startPreview() }
            })
        })
        // -1 stands for no saved pack, so a missing extra starts a new one.
        val iconId = intent.getIntExtra("extra_id", -1)
        if (iconId != -1) {
            getViewModel().loadIcon(iconId)
        } else {
            val styles = IconShape.ShapeStyle.values()
            // The ordinal is clamped into range, so a bad extra never throws: -1 becomes 0, and
            // any value past the end becomes the last style.
            getViewModel().applyStyle(styles[intent.getIntExtra("extra_style", 0).coerceIn(0, styles.size - 1)])
        }
        // On a recreated activity the fragment manager restores the fragment itself, so it is not
        // replaced again and the screen view is not logged twice.
        if (savedInstanceState == null) {
            logScreenView()
            showEditFragment()
        }
    }

    open fun showEditFragment() {
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.fragmentContainer, EditIconPackFragment::class.java, null)
            .commit()
    }

    /** Saves the pack being edited as the temporary model the preview screen shows, then opens it. */
    open fun startPreview() {
        logEvent("click", "preview")
        lifecycleScope.launch {
            // The save runs inside the coroutine before launch, so the preview opens only after it
            // returns. With no current state nothing is saved, and the preview still opens.
            getViewModel().iconState.value?.let { repository.saveTempModel(it) }
            previewLauncher.launch(Intent(this@EditIconActivity, EditPreviewActivity::class.java))
        }
    }

    /** The preview saved the pack: the editor closes with the same result. */
    open fun onPreviewResult(result: ActivityResult?) {
        // A cancelled or missing result leaves the editor open so editing can go on.
        if (result?.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
