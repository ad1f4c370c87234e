/*
 * Returns the ViewModelStore of the lazily resolved owner, forcing the Lazy on the first call.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val owner = ownerDelegate.value
        return owner.viewModelStore
    }
}
