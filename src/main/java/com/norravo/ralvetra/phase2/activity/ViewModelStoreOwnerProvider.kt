package com.norravo.ralvetra.phase2.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's ViewModelStore only when ViewModelLazy first asks for it.
 */
internal class ViewModelStoreOwnerProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
