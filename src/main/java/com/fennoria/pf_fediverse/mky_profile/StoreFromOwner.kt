/*
 * Reads the lazy owner on invoke, casts it to ViewModelStoreOwner and returns its store; the cast
 * throws on a null or non-owner value.
 */
package com.fennoria.pf_fediverse.mky_profile

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class StoreFromOwner(private val ownerDelegate: Lazy<Any?>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (ownerDelegate.value as ViewModelStoreOwner).viewModelStore
}
