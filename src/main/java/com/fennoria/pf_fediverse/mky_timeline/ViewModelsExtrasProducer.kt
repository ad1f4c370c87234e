/*
 * Supplies CreationExtras for a ViewModel lookup. The caller's producer result is used when that
 * producer exists and returns non-null. Otherwise the owner's default extras are used if the owner
 * has a default factory, and CreationExtras.Empty is used if it does not.
 */
package com.fennoria.pf_fediverse.mky_timeline

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelsExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer
        return if (extrasProducer != null) {
            val result = extrasProducer.invoke()
            if (result != null) {
                return result
            } else {
                // ownerDelegate is read only on this fallback path, so the lazy owner is never
                // resolved when the producer returns extras.
                val owner = ownerDelegate.value
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
        } else {
            val owner = ownerDelegate.value
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}
