/*
 * Loads one status and its reply context into the timeline view model for a conversation pane. The
 * status id is checked first, then the list is cleared and the status is fetched, with the cache
 * allowed unless reloading. The fetched status then replaces the list. On a first load, earlier
 * replies are pulled in and the list scrolls back to the target. Finally, the full thread fetch
 * starts if requested. Any failure shows a snackbar or toast and stops early.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.repository.MstStatusRepository
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel

/**
 * マストドンの Conversation (Thread) 読み込み処理デリゲート
 */
class MstConversationDelegate(private val viewModel: MstTimelineViewModel) {
    private val logger = viewModel.logger
    private val pagerFragmentViewModel = viewModel.pagerFragmentViewModel

    /**
     * reloadMode true bypasses the cache and skips both loading earlier replies and scrolling.
     */
    suspend fun loadConversation(fetchThread: Boolean, reloadMode: Boolean) {
        logger.dd {
            "start" +
                " fetchThread[$fetchThread]" +
                " allowCache[${!reloadMode}]" +
                " reloadMode[$reloadMode]"
        }

        // 起動パラメータから statusId を取得
        val statusId = viewModel.paneInfo.param.statusId
        if (statusId == null) {
            logger.ww("statusId is null")
            pagerFragmentViewModel.showSnackbarOrToast("invalid parameter: postUri is null")
            return
        }

        // Clearing happens only after the id check. A missing id keeps the old items, but a failed
        // fetch leaves the list empty.
        viewModel.clearItems()
        logger.dd { "statusId: $statusId" }

        // 表示対象のステータスの取得
        val status = MstStatusRepository(logger)
            .getAsync(statusId, pagerFragmentViewModel.tabAccountIdWIN, !reloadMode)
        if (status == null) {
            logger.ee("status is null")
            pagerFragmentViewModel.showSnackbarOrToast("status is null")
            return
        }
        // From here the list holds exactly this one status.
        viewModel.replaceItems(listOf(MstStatusListData(status)))

        if (!reloadMode) {
            val inReplyToId = status.inReplyToId
            logger.dd { "inReplyToId[$inReplyToId]" }
            if (inReplyToId != null) {
                // あれば、これよりも古いツイートを読み込む
                MstPreviousReplyPresenter2(viewModel).loadPreviousReplyStatusOrFetchPagers(inReplyToId)

                // 対象投稿へスクロールさせる
                val targetIndex = viewModel.listItems.indexOfFirst {
                    it is MstStatusListData && it.status?.id == statusId
                }
                logger.dd { "当初の対象投稿にスクロール: $targetIndex/${viewModel.itemCount}" }
                viewModel.updateScrollPositionToScreen(targetIndex)
            }
        }

        // スレッド取得が要求された場合は、Conversation を取得する
        if (fetchThread) {
            // Starts only after the target status is already in the list.
            MstConversationPresenter(viewModel, statusId).startAsync()
        }
    }
}
