/*
 * Invokes the producer and casts its result to ViewModelStoreOwner; a null or other result makes
 * the cast throw.
 */
package com.fennoria.pf_fediverse.mky_profile

import androidx.lifecycle.ViewModelStoreOwner

private class OwnerFromProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
