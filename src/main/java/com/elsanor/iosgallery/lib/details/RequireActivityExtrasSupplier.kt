/*
 * Supplies creation extras for a fragment from the producer when one is given. Otherwise it uses
 * the hosting activity's defaults, and requireActivity throws if the fragment is detached.
 */
package com.elsanor.iosgallery.lib.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class RequireActivityExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
