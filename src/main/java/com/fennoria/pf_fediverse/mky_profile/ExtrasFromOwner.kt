/*
 * Supplies CreationExtras for a ViewModel. A given producer always wins. Otherwise the lazy owner
 * is read, and its default extras are used if it has a default factory; if not, the result is
 * CreationExtras.Empty.
 */
package com.fennoria.pf_fediverse.mky_profile

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class ExtrasFromOwner(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
    ?: CreationExtras.Empty

}
