/*
 * Loads the Misskey conversation around one target note and merges it into the timeline list.
 * startAsync calls fetchConversations, which runs inside a rate-limited block. That block fetches
 * the target note, its conversation, its direct replies, and the replies of up to ten of those
 * replies, then saves every raw JSON response to the repository. It returns the notes in this
 * order, with duplicates removed: replies newest first, then the target, then the conversation.
 * startAsync caches each note, reverses the order and indents notes newer than the target. It then
 * merges them into viewModel.listItems, restores the previous scroll position and notifies the
 * unread count on the Main dispatcher.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.MergeResult
import com.fennoria.domain.RowType
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain.UsedPagerType
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.getCreatedAtAsEpochMillis
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.lazy_column.LazyColumnMergedDataReflector
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.timeline_repository_fediverse.repository.MisskeyRepositoryUtil
import misskey4j.entity.Note
import misskey4j.MisskeyException
import misskey4j.api.request.notes.NotesConversationRequest
import misskey4j.api.request.notes.NotesRepliesRequest
import misskey4j.api.request.notes.NotesShowRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MkyConversationLoader2(
    private val viewModel: MkyTimelineViewModel,
    private val targetNoteId: String
) : KoinComponent {
    private val pagerFragmentViewModel: PagerFragmentViewModel = viewModel.pagerFragmentViewModel
    private val logger = pagerFragmentViewModel.logger

    /**
     * Resolved lazily through Koin with the logger as its parameter; it is used only to store the
     * JSON dumps.
     */
    private val rawDataRepository by inject<RawDataRepository> { parametersOf(logger) }

    suspend fun startAsync() {
        logger.dd { "start targetNoteId[$targetNoteId]" }
        // Taken before the merge so that the first visible item's key can be looked up again
        // afterwards.
        val scrollInfo = viewModel.gatherScrollInfo(viewModel.listItems)
        // A MisskeyException and a null result (job no longer running) both end the load early
        // through handleException, with the exception or with null, so the list is left untouched.
        val result = try {
            fetchConversations()
        } catch (e: MisskeyException) {
            pagerFragmentViewModel.handleException(e)
            return
        } ?: run {
            pagerFragmentViewModel.handleException(null)
            return
        }
        logger.dd { "result[${result.size}]" }

        result.forEach {
            FediverseDBCache2.sMkyNoteCache.put(it.id, it)
        }

        // Covers indices 0 to size-1 of result; for an empty result that is 0 to -1 with a count
        // of 0.
        val pageInfo = MergeResult(0, result.size - 1, result.size, UsedPagerType.InitialOrFollowing, result)
        val listData = mutableListOf<ListData>()

        // インデント判定
        // 会話一覧
        // - 対象投稿より古い
        //   - インデントしない
        // - 対象投稿より新しい
        //   - インデント対象とする

        // 対象投稿を見つける
        val targetNote = result.firstOrNull { it.id == targetNoteId }

        // 対象投稿の投稿日時を取得
        val targetPostedDate = targetNote?.let { it.getCreatedAtAsEpochMillis() } ?: 0L

        // 逆順でリストデータを作成する
        result.reversed().forEach { note ->
            val listDataCore = MkyNoteListData(note)

            // インデント判定
            val postedDate = listDataCore.note?.let { it.getCreatedAtAsEpochMillis() } ?: 0L
            // Example: a target created at 1000 and a reply at 1500 gives indent 1, while an
            // ancestor at 500 keeps the default. If the target is not in result, targetPostedDate
            // is 0, so every note with a positive date is indented; a note without a date counts
            // as 0 and is never indented.
            if (postedDate > targetPostedDate) {
                listDataCore.indentLevel = 1
            }

            listData.add(listDataCore)
        }
        logger.dd { "statusList= ${listData.joinToString { it.id }}" }

        // 反映
        val mergedDataReflector = LazyColumnMergedDataReflector(viewModel, ScrollPosType.Bottom)
        mergedDataReflector.reflectMergedDataToList(pageInfo, listData, viewModel.listItems)

        // 取得前のスクロール位置を復元
        // - ただし、リストから消されている可能性があるのでチェックする
        viewModel.listItems.indexOfFirst { it.key == scrollInfo.firstVisibleItemKeyBefore }.let { newPos ->
            if (newPos != -1) {
                // Skipped when the earlier first item was removed by the merge, in which case
                // indexOfFirst returned -1.
                viewModel.updateScrollPositionToScreen(newPos)
                logger.dd { "restored scroll pos: $newPos (key=${scrollInfo.firstVisibleItemKeyBefore})" }
            }
        }

        // The unread count notification is dispatched on the Main dispatcher.
        withContext(Dispatchers.Main) {
            viewModel.mainActivityViewModel.unreadCountUpdated()
        }
    }

    private suspend fun fetchConversations(): List<Note>? {
        logger.dd { "target note [$targetNoteId]" }
        val accountId = pagerFragmentViewModel.tabAccountIdWIN
        // Every request below runs inside this rate-limited block, keyed by the two strings; the
        // lambda's final list becomes resultList.
        val resultList = viewModel.lastRequestDelegate.withProfileRateLimit(
            "/mk/conversation",
            "getContext"
        ) {
            val m = MisskeyUtil2.getMisskeyInstance(accountId, logger)

            // 保存用の JSON dump リスト(基準投稿は ID をキーとして含める)
            val jsonObjList = arrayListOf<JsonDumpDataByString>()

            // (1) 基準投稿を取得して状態を表示
            val showRequest = NotesShowRequest().also { it.noteId = targetNoteId }

            val showResponse = m.notes().show(showRequest)
            // The target's dump is keyed by targetNoteId, while the conversation and reply dumps
            // are built by convertToJsonDumpList.
            jsonObjList.add(JsonDumpDataByString(targetNoteId, showResponse.json))
            val targetNote = showResponse.get()
            logger.dd { "祖先検索、子孫検索を実行: ${targetNote.id}" }

            // (2) 会話を取得して状態を表示
            val conversationRequest = NotesConversationRequest().also { p ->
                p.noteId = targetNoteId
                // Each of the three request kinds asks for at most 30 notes.
                p.limit = 30
            }
            val conversationResponse = m.notes().conversation(conversationRequest)
            logger.dd { "replies をリクエストする[repliesCount=${targetNote.repliesCount}]" }

            // (3) replies を取得して状態を表示
            val repliesRequest = NotesRepliesRequest().also { p ->
                p.noteId = targetNoteId
                p.limit = 30
            }
            val repliesResponse = m.notes().replies(repliesRequest)

            // replies を持つ返信は、さらにその replies を取得する
            jsonObjList.addAll(MisskeyRepositoryUtil.convertToJsonDumpList(conversationResponse.json))
            val directReplies = repliesResponse.get()
            jsonObjList.addAll(MisskeyRepositoryUtil.convertToJsonDumpList(repliesResponse.json))
            val replies = mutableListOf<Note>()
            replies.addAll(directReplies.toList())
            if (directReplies.isNotEmpty()) {
                logger.dd { "replies があるので replies をリクエストする[${directReplies.size}]" }
                // Counts only the requests actually sent, so a reply skipped for having no replies
                // does not use up the limit. Example: with 15 direct replies that all have
                // replies, only the first 10 are expanded; the loop still visits the rest but
                // sends nothing.
                var requestCount = 0
                directReplies.forEach { status ->
                    // 追加のリクエストは10回までとする
                    if (requestCount < 10) {
                        // Skips the request when the server reports zero replies for that reply.
                        if (status.repliesCount == 0L) {
                            logger.dd { "no replies, skip: ${status.id}" }
                        } else {
                            logger.dd { "replies があるので replies をリクエストする[${status.repliesCount}]" }
                            val request = NotesRepliesRequest().also { p ->
                                p.noteId = status.id
                                p.limit = 30
                            }
                            val response = m.notes().replies(request)
                            logger.dd { "grandChildren: ${response.get().size} from ${status.id}" }
                            response.get().forEach {
                                replies.add(it)
                            }
                            jsonObjList.addAll(MisskeyRepositoryUtil.convertToJsonDumpList(response.json))
                            requestCount++
                        }
                    }
                }
            }
            logger.dd { "会話検索完了: ${targetNote.id}, conversation=${conversationResponse.get().size}, replies=${replies.size}" }

            // (4) JSON dump
            logger.dd { "json dump(${jsonObjList.size})" }
            // Saved before the result is built, and before the running check in the caller, so the
            // dumps are stored even when the load is later discarded.
            rawDataRepository.saveJsonDumpDataListByString(jsonObjList, RowType.MKY_NOTE)

            val result = mutableListOf<Note>()

            // replies(孫返信含む)を新しい順にソートし、重複を排除して追加する
            val conversationIdSet = mutableSetOf<String>()
            // A note without a creation time sorts as 0 and lands last. conversationIdSet is
            // shared by all three sections below, so a note is kept at its first position: replies
            // first, then the target, then the conversation.
            replies.sortedByDescending { it.getCreatedAtAsEpochMillis() ?: 0L }.forEach { item ->
                val id = item.id
                if (!conversationIdSet.contains(id)) {
                    result.add(item)
                    conversationIdSet.add(id)
                }
            }

            // targetNote も含める
            if (!conversationIdSet.contains(targetNote.id)) {
                result.add(targetNote)
                conversationIdSet.add(targetNote.id)
            }

            // conversation を重複を排除して追加する
            conversationResponse.get().forEach { item ->
                val id = item.id
                if (!conversationIdSet.contains(id)) {
                    result.add(item)
                    conversationIdSet.add(id)
                }
            }

            logger.dd { "result[${result.joinToString { it.id }}], idSet[${conversationIdSet.joinToString { it }}]" }
            result
        }
        // If the job stopped while requests were in flight, the fetched notes are dropped and null
        // is returned, which startAsync reports through handleException(null).
        return if (pagerFragmentViewModel.isCurrentJobRunning) {
            resultList
        } else {
            logger.ii("task canceled")
            null
        }
    }
}
