/*
 * Chooses the ViewModelProvider.Factory for view model creation by resolving the lazy owner and
 * taking its default factory, and falls back to the fragment's own default factory when the owner
 * does not implement HasDefaultViewModelProviderFactory.
 */
package com.fennoria.pf_core

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class PagerFragmentImplViewModelFactory(
        private val fragment: Fragment,
        private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Lazy caches the owner after the first read, so repeated invocations do not resolve it
        // again.
        @Suppress("DEPRECATION")
        return ownerDelegate.value.let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
        }
    }
}
