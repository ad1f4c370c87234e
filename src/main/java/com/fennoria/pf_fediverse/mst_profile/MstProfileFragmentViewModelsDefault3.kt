/*
 * Gives the ViewModelStore of a lazily resolved owner, so the owner is only resolved on the first
 * read.
 */
package com.fennoria.pf_fediverse.mst_profile

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class MstProfileFragmentViewModelsDefault3(private val owner: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke() : ViewModelStore {
        val invoke = owner.value
        // Reads the store from the owner each call.
        return invoke.viewModelStore
    }
}
