/*
 * Holds one dialog helper that checks isAdded before calling dismissAllowingStateLoss.
 */
package app.dialog.util

import androidx.fragment.app.DialogFragment

object DialogUtils {
    /**
     * Dismisses a shown dialog without throwing when the host's state is already saved; a dialog
     * that is not added is left alone.
     */
    fun dismissSafely(dialog: DialogFragment) {
        if (dialog.isAdded) {
            dialog.dismissAllowingStateLoss()
        }
    }
}
