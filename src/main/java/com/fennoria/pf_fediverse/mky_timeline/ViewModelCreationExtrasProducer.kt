package com.fennoria.pf_fediverse.mky_timeline

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

/**
 * ViewModel の引数を委譲する [Function0] のラッパー
 * - デリゲートされる ViewModel の所有者は [ViewModelStoreOwner] である必要がある
 */
class ViewModelCreationExtrasProducer(
    private val extrasProducer: (() -> a6.a_2?)?,
    private val ownerDelegate: Lazy<*>
) : Function0<a6.a_2> {
    override fun invoke(): a6.a_2 {
        // Extras from the producer win. Otherwise the owner's default extras are used, and
        // a6.a_2.a_3 only when the owner has no default factory.
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as ViewModelStoreOwner).let { owner ->
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    a6.a_2.a_3
                }
            }
    }
}
