/*
 * Supplies a Fragment.viewModels variant in which the store, the default factory and the creation
 * extras all come from one lazily produced owner. The owner lambda is not called until the
 * returned Lazy first reads one of these producers.
 */
package com.fennoria.pf_fediverse.mst_timeline

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

inline fun <reified VM : ViewModel> Fragment.viewModels(
    noinline ownerProducer: () -> ViewModelStoreOwner = FragmentProducer(this),
    noinline extrasProducer: (() -> CreationExtras)? = null,
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    val viewModelClass =
        VM::class
    // owner は最初に必要になった時点で一度だけ取得する
    val ownerDelegate =
        lazy(LazyThreadSafetyMode.NONE, OwnerProducer(ownerProducer))
    // Store, factory and extras share ownerDelegate, so ownerProducer runs at most once. NONE mode
    // leaves that first access unsynchronized, so it must happen on a single thread.
    val storeProducer =
        ViewModelStoreProducer(
            ownerDelegate
        )
    // An explicit factoryProducer replaces the factory derived from the owner.
    return createViewModelLazy(
        viewModelClass = viewModelClass,
        storeProducer = storeProducer,
        factoryProducer = factoryProducer ?: ViewModelFactoryProducer(
            this,
            ownerDelegate
        ),
        extrasProducer = CreationExtrasProducer(
            extrasProducer,
            ownerDelegate
        )
    )
}

/**
 * Prefers the owner's default factory and falls back to this fragment's own when the owner does
 * not provide one.
 */
fun ViewModelFactoryProducer(
    fragment: Fragment,
    ownerDelegate: Lazy<ViewModelStoreOwner>,
): () -> ViewModelProvider.Factory = {
    ownerDelegate.value.run {
        (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
