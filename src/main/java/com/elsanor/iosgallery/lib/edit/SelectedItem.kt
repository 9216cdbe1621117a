package com.elsanor.iosgallery.lib.edit

import android.view.View
import androidx.core.view.children
import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.R

/** The graphic last tapped on the photo: the editor marks its border frame with the tag true. */
internal fun PhotoEditorView.selectedItem(): View? =
    children.firstOrNull { it.findViewById<View>(R.id.frmBorder)?.tag == true }
