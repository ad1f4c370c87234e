/*
 * Works like OwnerFromProducer: the producer's result is cast to ViewModelStoreOwner, and the cast
 * throws on null or other types.
 */
package com.fennoria.pf_fediverse.mky_profile

import androidx.lifecycle.ViewModelStoreOwner

private class OwnerFromProducerAlt(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
