/*
 * Defers reading the owner's ViewModelStore until the lambda runs, which is when the shared owner
 * delegate gets initialized.
 */
package com.fennoria.pf_fediverse.mst_timeline

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

fun ViewModelStoreProducer(ownerDelegate: Lazy<ViewModelStoreOwner>): () -> ViewModelStore = {
    ownerDelegate.value.viewModelStore
}
