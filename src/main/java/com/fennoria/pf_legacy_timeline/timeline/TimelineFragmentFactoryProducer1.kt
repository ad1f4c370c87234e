/*
 * Supplies the factory used to build view models, checking the lazily created owner before the
 * fragment.
 */
package com.fennoria.pf_legacy_timeline.timeline

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Uses the owner's default factory if it has one, else the fragment's.
 */
internal class TimelineFragmentFactoryProducer1(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the value initializes the lazy owner on the first call, even when the fragment's
        // factory is the one returned.
        val ownerDelegateValue = ownerDelegate.value
        // Example: an owner that implements only ViewModelStoreOwner fails the cast, so the
        // fragment's defaultViewModelProviderFactory is returned.
        return (ownerDelegateValue as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
