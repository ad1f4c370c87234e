package com.fennoria.pf_fediverse.mst_timeline

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns a producer of the ViewModelStoreOwner given by ownerProducer.
 */
fun OwnerProducer(ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStoreOwner = { ownerProducer() }
