/*
 * Supplies the CreationExtras used when creating a view model: the given producer wins when
 * present, otherwise the lazily resolved owner's default extras are used, or CreationExtras.Empty
 * when the owner has no default factory.
 */
package com.fennoria.pf_core

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class PagerFragmentImplViewModelCreationExtras(
        private val extrasProducer: (() -> CreationExtras)?,
        private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Lambda<CreationExtras>(0), () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: run {
            // The Lazy owner is only read on this branch, so a supplied producer never forces the
            // owner to be resolved.
            val owner = ownerDelegate.value
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
