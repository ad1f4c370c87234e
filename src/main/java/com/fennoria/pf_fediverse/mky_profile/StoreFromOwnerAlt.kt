/*
 * Works like StoreFromOwner: it resolves the lazy owner only when invoked and throws if the value
 * is not a ViewModelStoreOwner.
 */
package com.fennoria.pf_fediverse.mky_profile

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class StoreFromOwnerAlt(private val ownerDelegate: Lazy<Any?>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (ownerDelegate.value as ViewModelStoreOwner).viewModelStore
}
