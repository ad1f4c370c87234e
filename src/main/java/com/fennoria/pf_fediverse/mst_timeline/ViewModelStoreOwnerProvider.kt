/*
 * Delegates straight to the wrapped owner function and calls it again on every invoke.
 */
package com.fennoria.pf_fediverse.mst_timeline

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreOwnerProvider(private val ownerProvider: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProvider()
}
