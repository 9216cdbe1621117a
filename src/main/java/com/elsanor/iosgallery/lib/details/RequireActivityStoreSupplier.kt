/*
 * Returns the hosting activity's ViewModelStore, which gives activity scope. It throws when the
 * fragment is detached.
 */
package com.elsanor.iosgallery.lib.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class RequireActivityStoreSupplier(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
