package com.elsanor.iosgallery.lib.details

import android.widget.Toast
import res.R

suspend fun deleteCurrent(activity: PhotoDetailsActivity) {
    // With no current item this returns without doing anything.
    val item = PhotoDetailsActivity.getPagerAdapter(activity).currentItem ?: return
    // Only positive ids are sent to the trash. Any other id shows a toast instead.
    if (item.id > 0) {
        activity.requestTrash(item)
    } else {
        Toast
            .makeText(
                activity.applicationContext,
                R.string.action_unavailable,
                Toast.LENGTH_SHORT,
            ).show()
    }
}
