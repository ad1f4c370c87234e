/*
 * Puts the cached ancestors of a reply at the top of the timeline list. The public entry point
 * calls the cache loader. The loader reads the reply chain for the given id, reverses it, wraps
 * each status as list data, and inserts the results before the current items with a single
 * replaceItems call.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.repository.MstConversationRepository
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel

class MstPreviousReplyPresenter2(
    private val viewModel: MstTimelineViewModel
) {
    private val logger = viewModel.logger
    private val conversationRepository = MstConversationRepository(logger)

    // キャッシュからある分だけ先読みして、取得できる id があるかものかを返す
    // リモートに取得しにいくことはしない
    private fun loadPreviousReplyStatusFromCache(firstToot: String): String? {
        val currentItems = viewModel.listItems.toMutableList()
        val chain = conversationRepository.getReplyChainFromCache(firstToot)

        // 先頭データの前に追加 (新しい方から古い方に向かって取得できているので、逆順に処理)
        currentItems.addAll(0, chain.asReversed().map { status -> MstStatusListData(status) })

        // 一括書き換え
        viewModel.replaceItems(currentItems)

        // For example, if the chain is [C, B] and B replies to A, the list becomes B, C, then the
        // old items, and A's id is returned. The result is null when the chain is empty.
        return chain.lastOrNull()?.inReplyToId
    }

    // さらに先の会話を取得する
    fun loadPreviousReplyStatusOrFetchPagers(firstToot: String) {
        loadPreviousReplyStatusFromCache(firstToot)
    }

}
