/*
 * Reads viewModelStore from the owner behind the Lazy, which creates that owner on first use and
 * reuses it on later calls.
 */
package com.fennoria.pf_legacy_timeline.timeline

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

internal class TimelineFragmentStoreProducer2(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
