/*
 * Chooses the ViewModelProvider.Factory: the lazy owner's default factory when it has one,
 * otherwise the fragment's default factory.
 */
package com.fennoria.pf_fediverse.mst_profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class MstProfileFragmentViewModelsDefault5(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke() : ViewModelProvider.Factory {
        // Reading owner.value can run the lazy initializer on first access.
        val invoke = owner.value
        if (invoke is HasDefaultViewModelProviderFactory && (invoke.defaultViewModelProviderFactory) != null) {
            return invoke.defaultViewModelProviderFactory
        }
        return fragment.defaultViewModelProviderFactory
    }
}
