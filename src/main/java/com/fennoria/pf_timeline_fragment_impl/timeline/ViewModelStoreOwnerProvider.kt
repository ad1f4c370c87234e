/*
 * Returns whatever ownerProducer yields on each call, with no caching or checks.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
