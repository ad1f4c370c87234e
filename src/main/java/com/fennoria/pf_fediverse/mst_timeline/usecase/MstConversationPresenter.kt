/*
 * Loads the conversation thread around one status and merges it into the timeline list. startAsync
 * first records the scroll state. It then fetches the thread under the profile rate limit and
 * wraps each status in reverse of the fetched order, indenting statuses newer than the target. The
 * result goes through LazyColumnMergedDataReflector into viewModel.listItems. Finally it restores
 * the previous first visible item and notifies the unread count on the main thread.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.repository.MstConversationRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.MergeResult
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain.UsedPagerType
import com.fennoria.pf_core.lazy_column.LazyColumnMergedDataReflector
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.api.entity.Status

class MstConversationPresenter(
    private val viewModel: MstTimelineViewModel,
    private val targetStatusId: String,
) {
    private val pagerFragmentViewModel = viewModel.pagerFragmentViewModel
    private val logger = pagerFragmentViewModel.logger

    private val conversationRepository = MstConversationRepository(logger)

    suspend fun startAsync() {
        logger.dd { "start" }

        // Taken before the list changes, so the same first visible item can be found again after
        // the merge.
        val scrollInfo = viewModel.gatherScrollInfo(viewModel.listItems)
        val lastRequestDelegate = viewModel.lastRequestDelegate

        val fetchResult = lastRequestDelegate.withProfileRateLimit(
            "/mst/conversation",
            "fetchConversation"
        ) {
            // Fetch
            conversationRepository.fetchConversation(
                targetStatusId,
                pagerFragmentViewModel.tabAccountIdWIN,
                viewModel.lastRequestDelegate
            )
        }

        // With a null result, handleException gets no exception and the list is left unchanged.
        if (fetchResult == null) {
            pagerFragmentViewModel.handleException(null)
            return
        }

        // 取得したstatusからListDataリストを生成
        val statuses = fetchResult.allStatuses
        logger.dd { "result[${statuses.size}]" }
        val statusList = mutableListOf<ListData>()
        // A target with no creation time counts as epoch 0, so every status with a positive time
        // is then indented.
        val targetCreatedAtEpoch = fetchResult.targetStatus.createdAtAsInstant?.toEpochMilliseconds() ?: 0L
        statuses.reversed().forEach {
            val statusData = MstStatusListData(it)

            // targetStatusより後の発言は、階層レベル1をつける
            val createdAtEpoch = statusData.status?.createdAtAsInstant?.toEpochMilliseconds() ?: 0L
            if (createdAtEpoch > targetCreatedAtEpoch) {
                statusData.indentLevel = 1
            }

            statusList.add(statusData)
        }
        // Built from the statuses in fetched order, not the reversed list, with 0, size-1 and
        // size; for example, 5 statuses give 0, 4, 5.
        val result = MergeResult<Status>(
            0,
            statuses.size - 1,
            statuses.size,
            UsedPagerType.InitialOrFollowing,
            statuses
        )
        logger.dd { "statusList= " + statusList.joinToString { it.id } }

        // リスト更新
        val reflector = LazyColumnMergedDataReflector(viewModel, ScrollPosType.Bottom)
        reflector.reflectMergedDataToList(result, statusList, viewModel.listItems)

        // スクロール位置調整
        val positionAfter = viewModel.listItems.indexOfFirst { it.key == scrollInfo.firstVisibleItemKeyBefore }
        // A result of -1 means the earlier first visible key is no longer in the list, so the
        // scroll position set by the reflector stands.
        if (positionAfter != -1) {
            viewModel.updateScrollPositionToScreen(positionAfter)
            logger.dd { "restored scroll pos: $positionAfter (key=${scrollInfo.firstVisibleItemKeyBefore})" }
        }

        // Only the unread-count notification switches to the main dispatcher; the rest of
        // startAsync runs on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            viewModel.mainActivityViewModel.unreadCountUpdated()
        }
    }
}
