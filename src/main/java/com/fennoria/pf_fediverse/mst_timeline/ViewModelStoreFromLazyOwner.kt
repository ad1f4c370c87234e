/*
 * Resolves the lazy owner on its first call and returns that owner's ViewModelStore on each call.
 */
package com.fennoria.pf_fediverse.mst_timeline

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreFromLazyOwner(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
