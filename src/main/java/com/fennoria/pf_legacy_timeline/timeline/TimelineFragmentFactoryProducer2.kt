/*
 * Returns a ViewModelProvider.Factory: the lazy owner's default factory if the owner implements
 * HasDefaultViewModelProviderFactory, otherwise the fragment's default factory.
 */
package com.fennoria.pf_legacy_timeline.timeline

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

internal class TimelineFragmentFactoryProducer2(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is resolved on every call, so the first call runs the owner producer behind
        // the Lazy.
        val ownerDelegateValue = ownerDelegate.value
        return (ownerDelegateValue as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
