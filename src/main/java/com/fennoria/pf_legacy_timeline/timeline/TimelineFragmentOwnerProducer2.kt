/*
 * Calls the wrapped producer every time it is invoked and returns that owner unchanged; holding on
 * to the owner is left to the caller.
 */
package com.fennoria.pf_legacy_timeline.timeline

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

internal class TimelineFragmentOwnerProducer2(private val ownerProducer: () -> ViewModelStoreOwner) :
    Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
