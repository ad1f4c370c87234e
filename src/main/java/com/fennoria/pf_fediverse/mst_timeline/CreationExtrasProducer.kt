/*
 * Builds the CreationExtras lambda for a ViewModel lazy, using the caller's extras producer when
 * one is given.
 */
package com.fennoria.pf_fediverse.mst_timeline

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

fun CreationExtrasProducer(
    extrasProducer: (() -> CreationExtras)?,
    ownerDelegate: Lazy<ViewModelStoreOwner>,
): () -> CreationExtras = {
    extrasProducer?.invoke() ?: ownerDelegate.value.run {
        // With no caller producer, an owner that lacks a default factory gets
        // CreationExtras.Empty.
        if (this is HasDefaultViewModelProviderFactory) defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
