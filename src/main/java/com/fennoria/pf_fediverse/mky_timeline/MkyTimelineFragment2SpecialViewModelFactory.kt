/*
 * Implements a no-argument function that yields a view-model factory. The owner arrives as an
 * unevaluated Lazy and is read only inside invoke, so it is resolved when the factory is requested
 * rather than when this object is built.
 */
package com.fennoria.pf_fediverse.mky_timeline

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

// by viewModels で使う ViewModelProvider.Factory を取得する lambda
// (owner に既定の Factory が無ければ Fragment の既定 Factory を使う)
private class MkyTimelineFragment2SpecialViewModelFactory(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Each call reads ownerDelegate.value; by the Lazy contract the owner is computed once and
        // later calls get the same instance.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
