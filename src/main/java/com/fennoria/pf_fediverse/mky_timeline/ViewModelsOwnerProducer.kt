/*
 * Adapts an untyped owner producer into a ViewModelStoreOwner producer by casting its result on
 * each call.
 */
package com.fennoria.pf_fediverse.mky_timeline

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelsOwnerProducer(
    private val ownerProducer: () -> Any
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
