/*
 * Adapts an untyped producer into one typed as ViewModelStoreOwner.
 */
package com.fennoria.pf_fediverse.mky_timeline

import androidx.lifecycle.ViewModelStoreOwner

/** ViewModel の所有者を委譲する [Function0] のラッパー */
class ViewModelOwnerProducer(
    private val ownerProducer: Function0<*>
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        // The cast happens on each call, and a result that is not an owner throws
        // ClassCastException here.
        return ownerProducer() as ViewModelStoreOwner
    }
}
