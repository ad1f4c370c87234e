/*
 * Turns an untyped producer into a ViewModelStoreOwner producer by casting its result; a null or
 * non-owner result makes the cast throw.
 */
package com.fennoria.pf_core

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class PagerFragmentImplViewModelStoreOwner(
        private val ownerProducer: () -> Any?,
) : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
