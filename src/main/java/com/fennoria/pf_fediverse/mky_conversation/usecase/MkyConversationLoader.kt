/*
 * Loads the thread around one Misskey note and shows it in the fragment's list. startAsync runs
 * fetchConversations through a Misskey-instance runner. fetchConversations collects the target
 * note, two batches keyed by the target id, and more notes for up to 10 direct replies, then saves
 * all raw JSON and returns one de-duplicated list. startAsync caches each note, builds list items
 * in reversed order and indents those newer than the target. It then reflects the items into the
 * list and restores the saved scroll position.
 */
package com.fennoria.pf_fediverse.mky_conversation.usecase

import android.annotation.SuppressLint
import bw.n_2
import bw.q_2
import com.fennoria.core.util.UsedPagerType
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.RowType
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.getCreatedAtAsDate
import com.fennoria.pf_core.util.FragmentCoroutineRunner
import com.fennoria.pf_fediverse.mky_conversation.MkyConversationTimelineFragment
import com.fennoria.pf_fediverse.runWithMisskeyInstance
import com.fennoria.pf_legacy_timeline.reflector.MergedDataReflector
import com.fennoria.timeline_repository_fediverse.repository.MisskeyRepositoryUtil
import com.fennoria.ui_core.repository.MergeResult
import com.fennoria.ui_core.util.safeGetContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import misskey4j.entity.Note
import misskey4j.Misskey
import nv.c_2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.util.LinkedList

/**
 * Bound to one fragment and one target note id, it reads and updates state held by the fragment's
 * pager view model, view model and recycler presenter.
 */
class MkyConversationLoader(
    private val f: MkyConversationTimelineFragment,
    private val mTargetNoteId: String,
) : KoinComponent {
    /**
     * inject is lazy, so logger is read only on first use, after the constructor has set it; an
     * eager lookup here would run before logger is assigned.
     */
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }

    private val pagerFragmentViewModel = f.pagerFragmentViewModel
    private val logger = pagerFragmentViewModel.logger

    /**
     * Returns the merged notes, or null when the pager view model says the current job is no
     * longer running, even if the fetch itself completed.
     */
    private suspend fun fetchConversations(misskey: Misskey): List<Note>? {
        logger.dd { "target status [$mTargetNoteId]" }
        val lastMisskeyRequestDelegate = pagerFragmentViewModel.lastMisskeyRequestDelegate
        // The whole fetch runs inside withProfileRateLimit under this key pair, and the block's
        // final value, result, becomes statuses.
        val statuses: List<Note>? = lastMisskeyRequestDelegate.withProfileRateLimit(
            "/mk/conversation", "getContext"
        ) {
            val targetNoteId = mTargetNoteId

            // 対象ノートを取得
            val targetNoteResponse = misskey.n().r(q_2().apply {
                b = targetNoteId
            })
            val jsonDumpList = ArrayList<JsonDumpDataByString>()
            // Each response's raw JSON is collected here and saved in one batch further down.
            jsonDumpList.add(JsonDumpDataByString(targetNoteId, targetNoteResponse.b))
            val targetNote = targetNoteResponse.a
            logger.dd { "祖先検索、子孫検索を実行: " + targetNote.b() }

            // 祖先(会話)と子孫(返信)を並行して取得
            val (conversationResult, repliesResult) = coroutineScope {
                val conversationResult = async(Dispatchers.IO) {
                    misskey.n().l(bw.b_2().apply {
                        b = targetNoteId
                        c = 30
                    })
                }
                val repliesResult = async(Dispatchers.IO) {
                    logger.dd { "replies をリクエストする[repliesCount=${targetNote.B}]" }
                    misskey.n().q(n_2().apply {
                        e = targetNoteId
                        b = 30
                    })
                }
                Pair(conversationResult.await(), repliesResult.await())
            }
            jsonDumpList.addAll(MisskeyRepositoryUtil.convertToJsonDumpList(conversationResult.b))
            jsonDumpList.addAll(MisskeyRepositoryUtil.convertToJsonDumpList(repliesResult.b))

            // Holds the direct replies followed by any grandchildren, so it may contain the same
            // note twice; duplicates are dropped when the result is built.
            val replies = ArrayList<Note>()
            replies.addAll(repliesResult.a)
            val directReplies = repliesResult.a
            if (directReplies.isNotEmpty()) {
                logger.dd { "replies があるので replies をリクエストする[${directReplies.size}]" }

                // 孫の取得は最大10件まで
                var count = 0
                for (reply in directReplies) {
                    if (count < 10) {
                        if (reply.B == 0) {
                            logger.dd { "no replies, skip: " + reply.b() }
                        } else {
                            logger.dd { "replies があるので replies をリクエストする[${reply.B}]" }
                            // These requests run one after another, not concurrently like the two
                            // above.
                            val grandChildren = misskey.n().q(n_2().apply {
                                e = reply.b()
                                b = 30
                            })
                            logger.dd { "grandChildren: ${grandChildren.a.size} from ${reply.b()}" }
                            for (grandChild in grandChildren.a) {
                                replies.add(grandChild)
                            }
                            jsonDumpList.addAll(MisskeyRepositoryUtil.convertToJsonDumpList(grandChildren.b))
                            count++
                        }
                    }
                }
            }
            logger.dd { "会話検索完了: ${targetNote.b()}, conversation=${conversationResult.a.size}, replies=${replies.size}" }

            logger.dd { "json dump(${jsonDumpList.size})" }
            // All dumps, including those from the grandchildren, are saved as MKY_NOTE rows before
            // the list is merged.
            rawDataRepository.saveJsonDumpDataListByString(jsonDumpList, RowType.MKY_NOTE)

            // 返信(新しい順) → 対象ノート → 会話 の順に重複を除いて結合
            val result = ArrayList<Note>()
            val idSet = HashSet<String>()
            // Sorted newest first; a note without a date counts as 0 and ends up last. idSet keeps
            // only the first copy of each id.
            for (note in replies.sortedByDescending { it.getCreatedAtAsDate()?.time ?: 0L }) {
                if (!idSet.contains(note.b())) {
                    result.add(note)
                    idSet.add(note.b())
                }
            }
            // The target comes after the replies unless a reply already carried the same id.
            if (!idSet.contains(targetNote.b())) {
                result.add(targetNote)
                idSet.add(targetNote.b())
            }
            // Conversation notes keep the order in which they were returned and come last.
            for (note in conversationResult.a) {
                if (!idSet.contains(note.b())) {
                    result.add(note)
                    idSet.add(note.b())
                }
            }
            logger.dd { "result[${result.joinToString { it.b() }}], idSet[${idSet.joinToString { it }}]" }
            result
        }
        // Checked only after the fetch returns, so a cancelled job still makes its requests and
        // saves its dumps.
        return if (!pagerFragmentViewModel.isCurrentJobRunning()) {
            logger.ii("task canceled")
            null
        } else {
            statuses
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    suspend fun startAsync() {
        logger.dd { "start" }

        // ------------------------------------------------------------------------
        // 会話スレッドを取得
        // ------------------------------------------------------------------------
        val statuses: List<Note>? = try {
            val runner = FragmentCoroutineRunner(this@MkyConversationLoader.pagerFragmentViewModel)
            runner.runWithMisskeyInstance(null) { misskey ->
                fetchConversations(misskey)
            }
        } catch (e: c_2) {
            pagerFragmentViewModel.handleException(e)
            return
        } finally {
            //region [MTL]全pagerのローディング表示をクリア
            f.viewModel.setAllPagerObjectsNotLoading(ListData.Type.ONE_STATUS_LOADER)
            //endregion
        }

        // ------------------------------------------------------------------------
        // 例外発生チェック
        // ------------------------------------------------------------------------
        if (statuses == null) {
            // 失敗
            pagerFragmentViewModel.handleException(null)
            return
        }
        logger.dd { "result[${statuses.size}]" }

        // ------------------------------------------------------------------------
        // [MTL][UI]Progress系を削除
        // ------------------------------------------------------------------------
        f.viewModel.statusListOperator.removeLastDummySpacerAndPager()

        // メモリキャッシュ化
        statuses.forEach { mkyNote ->
            FediverseDBCache2.sMkyNoteCache.put(mkyNote.b(), mkyNote)
        }

        //region [MTL]リスト最上部の可視状態の項目の id,top を保存
        val scrollInfo = f.mRecyclerViewPresenter.getScrollInfo()
        // The scroll info is taken before the list changes so it can be restored after reflection.
        logger.dd { "getScrollInfo[${scrollInfo}]" }
        //endregion

        // 表示用のリストを作成する
        val statusList = LinkedList<ListData>()
        // If the target is missing or has no date, targetMillis stays 0, and every dated note is
        // then indented.
        val targetStatus = statuses.find { it.b() == mTargetNoteId }
        var targetMillis = 0L
        targetStatus?.let {
            it.getCreatedAtAsDate()?.time?.let {
                targetMillis = it
            }
        }
        // statuses is ordered as replies newest first, then the target, then the conversation.
        // Reversing it gives the conversation in reverse, then the target, then the replies oldest
        // first. With the target at 1000 ms, a reply at 2000 ms gets indentLevel 1, and an earlier
        // note at 500 ms stays at 0.
        statuses.reversed().forEach {
            val listData = MkyNoteListData(it)
            var millis = 0L
            listData.getNote()?.let { note ->
                note.getCreatedAtAsDate()?.time?.let { millis = it }
            }

            // mTargetNoteId の投稿日時より後のものを返信扱いで indent しておく
            if (millis > targetMillis) {
                listData.indentLevel = 1
            }

            statusList.add(listData)
        }
        val mergedResult = MergeResult(
            0,
            statuses.size - 1,
            statuses.size,
            UsedPagerType.InitialOrFollowing, statuses
        )
        logger.dd { "statusList= ${statusList.joinToString { it.id }}" }

        // リストに反映する
        val merger = MergedDataReflector(f, f.viewModel, ScrollPosType.Bottom)
        // The list is reflected with ScrollPosType.Bottom, using the scroll info captured above.
        merger.reflectMergedDataToList(
            mergedResult,
            statusList,
            scrollInfo
        )

        //region [MTL]スクロール位置を復帰
        val contextForUI = f.safeGetContext()
        // The scroll position is restored after reflection so the item that was visible before
        // stays in view.
        f.mRecyclerViewPresenter.restoreScrollPos(contextForUI, scrollInfo)
        //endregion
        logger.dd { "restored scroll pos" }

        // 未読数更新
        f.mainActivityViewModel.unreadCountUpdated()
    }

}
