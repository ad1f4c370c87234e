/*
 * Chooses CreationExtras in three steps: the producer's result if it exists and returns non-null,
 * otherwise the owner's default extras, otherwise CreationExtras.Empty.
 */
package com.fennoria.pf_fediverse.mst_profile

import androidx.lifecycle.HasDefaultViewModelCreationExtras
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class MstProfileFragmentViewModelsDefault9(private val extrasProducer: (() -> CreationExtras)?, private val owner: Lazy<ViewModelStoreOwner>) : Lambda<CreationExtras>(0), () -> CreationExtras {
    override fun invoke() : CreationExtras {
        var creationExtras: CreationExtras?
        if (extrasProducer != null) {
            creationExtras = extrasProducer.invoke()
        } else {
            creationExtras = null
        }
        if (creationExtras != null) {
            return creationExtras
        }
        // Example: with no producer and an owner that is not a HasDefaultViewModelCreationExtras,
        // the result is Empty.
        val invoke = owner.value
        if (invoke is HasDefaultViewModelCreationExtras) {
            return invoke.defaultViewModelCreationExtras
        }
        return CreationExtras.Empty
    }
}
