/*
 * Supplies a new PhotoEditorViewModel factory on each call, as a provider function.
 */
package com.elsanor.iosgallery.lib.edit

import androidx.lifecycle.ViewModelProvider
import app.photo.editor.PhotoEditorViewModel

internal object ViewModelFactory : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = PhotoEditorViewModel.ViewModelFactory()
}
