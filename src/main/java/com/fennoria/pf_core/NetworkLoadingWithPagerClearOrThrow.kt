/*
 * Runs a suspending block through Stats.useNetworkConnection and returns its result, and whether
 * the block succeeds or throws, it then clears the model's refreshing flag and checks that the
 * pager fragment is still alive.
 */
package com.fennoria.pf_core

import com.fennoria.domain.Stats
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import java.util.concurrent.CancellationException

// ネットワーク接続として block を実行し、終了後にリフレッシュ表示を解除する
// フラグメントが生存していなければ CancellationException を投げる。それ以外の例外は呼び出し元に投げる
internal suspend fun <T> networkLoadingWithPagerClearOrThrow(
    block: suspend () -> T,
    model: TabContentViewModel,
): T {
    return try {
        Stats.useNetworkConnection(block)
    } finally {
        // This sits in finally, so the refresh indicator is turned off even when block throws.
        model._isRefreshing.value = false
        if (!FragmentCoroutineUtil2.checkAlive(model.pagerFragmentViewModel))
            // Throwing from finally discards block's result or exception, so callers see a
            // cancellation whenever the fragment is gone.
            throw CancellationException("fragment is not alive(networkLoadingWithPagerClearOrThrow), ${model.pagerFragmentViewModel.paneTitle}")
    }
}
