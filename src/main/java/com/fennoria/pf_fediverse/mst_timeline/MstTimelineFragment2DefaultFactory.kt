/*
 * Supplies the default ViewModel factory as a function object, so it is computed on each call
 * rather than at construction.
 */
package com.fennoria.pf_fediverse.mst_timeline

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class MstTimelineFragment2DefaultFactory(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    // Uses the owner's default factory if it has one, otherwise the fragment's
    override fun invoke(): ViewModelProvider.Factory {
        // Reading ownerDelegate.value here means the owner is resolved only when a factory is
        // first requested; an owner without a default factory falls through to the fragment's.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
