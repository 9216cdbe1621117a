/*
 * Specializes the icon editor for remote icon packs: it supplies its own preview view model and
 * puts a GroupSyncFragment into the fragment container. startPreview stores the current icon state
 * before launching EditPreviewActivity. onPreviewResult closes this screen with RESULT_OK only
 * when the preview reports success.
 */
package com.norravo.ralvetra.icon_studio.activity

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.icon2.copy
import app.jalrovik.editor.IconPreviewViewModel
import app.jalrovik.properties.GroupSyncFragment
import app.resources.ids.ViewIds
import kotlinx.coroutines.launch

class EditRemoteIconActivity: EditIconActivity() {

    /**
     * Created lazily through a factory given the application context; getViewModel returns this
     * same instance.
     */
    private val viewModel2 by viewModels<IconPreviewViewModel> { IconPreviewViewModel.IconPreviewViewModelFactory(applicationContext) }

    override fun getScreen(): String = "edit_remote_icon_pack"

    override fun getViewModel(): IconPreviewViewModel = viewModel2

    /**
     * A cancelled or null result leaves the editor open.
     */
    override fun onPreviewResult(result: ActivityResult?) {
        if (result?.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun showEditFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(ViewIds.fragmentContainer, GroupSyncFragment::class.java, null)
        transaction.commit()
    }

    override fun startPreview() {
        logEvent("click", "preview")
        lifecycleScope.launch {
            val model = getViewModel().iconState.value
            if (model != null) {
                // Save a copy with the id reset before opening the preview
                repository.saveTempModel(model.copy(iconId = 0))
            }
            previewLauncher.launch(Intent(this@EditRemoteIconActivity, EditPreviewActivity::class.java))
        }
    }
}
