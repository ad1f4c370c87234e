package com.fennoria.pf_fediverse.mky_timeline

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * ViewModel ストアを委譲する [Function0] のラッパー
 * - 所有者デリゲートの値を [ViewModelStoreOwner] として ViewModelStore を取り出す
 */
class ViewModelStoreProducer(
    private val ownerDelegate: Lazy<*>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Reading value starts the lazy owner on the first call, and the cast throws if the owner
        // is not a ViewModelStoreOwner.
        return (ownerDelegate.value as ViewModelStoreOwner).viewModelStore
    }
}
