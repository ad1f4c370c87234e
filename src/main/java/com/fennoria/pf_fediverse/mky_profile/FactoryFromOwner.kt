/*
 * Chooses the ViewModelProvider.Factory on each call. It reads the lazy owner and uses that
 * owner's default factory if the owner implements HasDefaultViewModelProviderFactory, and
 * otherwise falls back to the given fragment's default factory.
 */
package com.fennoria.pf_fediverse.mky_profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

private class FactoryFromOwner(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: thisViewModels.defaultViewModelProviderFactory
    }
}
