/*
 * Forwards to the stored producer each time, so it returns whatever owner that producer gives.
 */
package com.fennoria.pf_fediverse.mst_profile

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Takes no arguments and adds no caching.
 */
class MstProfileFragmentViewModelsDefault2(private val ownerProducer: () -> ViewModelStoreOwner) : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    override fun invoke() : ViewModelStoreOwner {
        return ownerProducer()
    }
}
