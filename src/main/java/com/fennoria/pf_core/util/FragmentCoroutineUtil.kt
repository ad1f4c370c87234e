/*
 * Wraps a suspending network call in the pager fragment loading helper, then resets pager loading
 * for one list type.
 */
package com.fennoria.pf_core.util

import com.fennoria.db_api.listdata.ListData
import com.fennoria.pf_api.LegacyTimelineFragmentViewModel

object FragmentCoroutineUtil {

    /**
     * ネットワークアクセスのコルーチン
     *
     *  - block: コルーチン (FragmentCoroutineUtil2.networkLoading 経由で実行)
     *  - 終了時(例外時も含む)に全ページャーのローディング状態を解除
     */
    suspend fun <T> networkLoadingWithPagerClear(
        model: LegacyTimelineFragmentViewModel,
        type: ListData.Type,
        block: suspend () -> T
    ): T {
        return try {
            FragmentCoroutineUtil2.networkLoading(model.pagerFragmentViewModel, block)
        } finally {
            // Being in finally, this also runs when the block throws or is cancelled, before the
            // exception propagates.
            model.setAllPagerObjectsNotLoading(type)
        }
    }
}
