package com.fennoria.pf_fediverse.mky_timeline

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * ViewModel の引数を委譲する [Function0] のラッパー
 * - デリゲートされる ViewModel の所有者は [ViewModelStoreOwner] である必要がある
 */
class ViewModelCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<*>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Extras from the producer win. Otherwise the owner's default extras are used, and
        // CreationExtras.Empty only when the owner has no default factory.
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as ViewModelStoreOwner).let { owner ->
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
    }
}
