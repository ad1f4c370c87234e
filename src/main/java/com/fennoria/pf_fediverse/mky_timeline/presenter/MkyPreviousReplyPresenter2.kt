package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Note
import jp.quasatro.util.MyLogger

/**
 * 返信元遡及機能のプレゼンター（キャッシュのみモード）
 */
class MkyPreviousReplyPresenter2(
    private val viewModel: MkyTimelineViewModel,
) {

    private val logger: MyLogger = viewModel.logger

    /**
     * 指定されたノートのreplyChainをキャッシュから取得（最大100層）
     *
     * @param noteId 開始ノートのID
     * @return キャッシュから取得できた返信元ノートのリスト
     */
    private fun getReplyChainFromCache(noteId: String): List<Note> {
        val replyChain = mutableListOf<Note>()
        var currentNoteId: String? = noteId
        var depth = 0
        val maxDepth = 100

        // Stops after 100 notes, on a null id, or on "-1", which marks a note with no parent.
        while (depth < maxDepth && currentNoteId != null && currentNoteId != "-1") {
            val cachedNote = FediverseDBCache2.sMkyNoteCache[currentNoteId]

            // A missing cache entry ends the chain, because this mode never fetches from the
            // server.
            if (cachedNote == null) {
                logger.dd { "[$depth] キャッシュにないので終了: $currentNoteId" }
                break
            }

            logger.dd { "[$depth] 返信元を追加: ${cachedNote.id}" }
            replyChain.add(cachedNote)
            currentNoteId = cachedNote.replyId
            depth++
        }

        return replyChain
    }

    /**
     * キャッシュにある返信チェーン分だけ表示する
     *
     * @param startNoteId 開始ノートのID（表示済みの最初の返信先）
     * @return 次に遡れるノートのID（キャッシュ末尾の inReplyToId）、なければ null
     */
    private fun loadPreviousReplyNoteFromCache(startNoteId: String): String? {
        val currentItems = viewModel.listItems.toMutableList()
        val replyChain = getReplyChainFromCache(startNoteId)

        // The chain runs from newest to oldest, and each note is inserted at index 0 in that
        // order, so the oldest ends up first. For chain [B, A], B goes in first and then A, which
        // gives A, B, followed by the existing items.
        for (note in replyChain) {
            currentItems.add(0, MkyNoteListData(note))
        }
        viewModel.replaceItems(currentItems)

        // Returns null when nothing was cached.
        return replyChain.lastOrNull()?.replyId
    }

    /**
     * 返信を遡って表示（キャッシュのみ）
     */
    fun loadPreviousReplyNoteOrFetchPagers(startingNoteId: String) {
        loadPreviousReplyNoteFromCache(startingNoteId)
    }
}
