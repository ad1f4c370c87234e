/*
 * Chooses the CreationExtras for a view model request, and reads the lazy owner only when no
 * explicit producer was given.
 */
package com.fennoria.pf_legacy_timeline.timeline

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * Uses the given extras if any, else the owner's default extras, else empty extras.
 */
internal class TimelineFragmentExtrasProducer1(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Example: with extrasProducer null and an owner that implements only ViewModelStoreOwner,
        // the cast fails and CreationExtras.Empty is returned; reading ownerDelegate.value
        // initializes the Lazy.
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
