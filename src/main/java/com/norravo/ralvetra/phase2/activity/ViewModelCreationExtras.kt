package com.norravo.ralvetra.phase2.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Uses the given extras provider when present, otherwise the activity defaults. SearchActivity
 * passes null, so it always gets the defaults.
 */
internal class ViewModelCreationExtras(
    private val extrasProvider: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProvider?.invoke()
            ?: activity.defaultViewModelCreationExtras
}
