/*
 * Forwards any view click to the activity's back handling and ignores the view itself.
 */
package com.elsanor.common.ai_lib

import android.view.View

private class OnBackClickHandler(
    private val activity: AIPageNewActivity
) : (View) -> Unit {

    override fun invoke(view: View) {
        activity.handleBack()
    }
}
