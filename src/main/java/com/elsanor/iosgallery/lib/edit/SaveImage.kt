package com.elsanor.iosgallery.lib.edit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import ja.burhanrashid52.photoeditor.SaveFileResult
import ja.burhanrashid52.photoeditor.SaveSettings

internal suspend fun saveImage(
  activity: EditPhotoActivity,
  success: Boolean,
  path: String?,
  errorMessage: String?,
  savedUri: Uri?,
) {
  // Stops when saving is disallowed or there is no target path. In that case errorMessage is used as
  // toast text, if present.
  if (!success || path == null) {
    activity.dismissSavingDialog()
    errorMessage?.let { msg -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show() }
    return
  }
  val builder =
    SaveSettings.Builder()
      .setTransparencyEnabled(false)
      .setClearViewsEnabled(true)
      .build()

  // A null photoEditor gives a null result, which falls through to the failure branch.
  when (val result = activity.photoEditor?.saveAsFile(path, builder)) {
    is SaveFileResult.Success -> {
      activity.mSaveFileHelper.clearPending(activity.contentResolver)
      activity.dismissSavingDialog()

      val resultIntent = Intent()
      // savedUri may be null, so the caller can get RESULT_OK with no data.
      resultIntent.data = savedUri
      activity.setResult(Activity.RESULT_OK, resultIntent)
      activity.finish()
    }

    else -> {
      activity.dismissSavingDialog()
      Toast.makeText(activity, "Failed to save Image", Toast.LENGTH_SHORT).show()
    }
  }
}
