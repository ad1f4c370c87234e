/*
 * Delegates each call to the wrapped owner producer without caching; keeping a single owner
 * depends on wrapping this in a Lazy.
 */
package com.fennoria.pf_legacy_timeline.timeline

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

internal class TimelineFragmentOwnerProducer1(private val ownerProducer: () -> ViewModelStoreOwner) :
    Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
