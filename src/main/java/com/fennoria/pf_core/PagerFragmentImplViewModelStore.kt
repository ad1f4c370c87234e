/*
 * Returns the ViewModelStore of the lazily resolved owner, so asking for the store is what first
 * resolves that owner.
 */
package com.fennoria.pf_core

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class PagerFragmentImplViewModelStore(
        private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
