/*
 * Builds the chain of earlier replies around a conversation's target status in the fragment's
 * list. The suspend entry point waits briefly for the adapter, then walks the in-reply-to links
 * through the status cache, inserting each status it finds, and then scrolls back to the target.
 * reflectStatusToList merges one separately fetched status in place of its loader row, and
 * showErrorMessage reports a failed fetch. Each pass that edits the list first takes off the
 * trailing dummy spacer and adds it back at the end, so the spacer stays last.
 */
package com.fennoria.pf_fediverse.mst_conversation.presenter

import android.widget.Toast
import com.fennoria.core.ui.RecyclerViewScrollInfoHelper
import com.fennoria.core_fediverse.util.TPFediverseDateTimeUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.OneStatusLoaderListData
import com.fennoria.domain_fediverse.FediverseDBCache
import com.fennoria.pf_fediverse.appendMstStatus
import com.fennoria.pf_fediverse.mst_conversation.MstConversationTimelineFragment
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragmentViewModelImpl
import com.fennoria.public_resource.R
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException

class MstPreviousReplyPresenter(private val f: MstConversationTimelineFragment) {

    private val logger: MyLogger = f.logger
    private val viewModel: LegacyTimelineFragmentViewModelImpl = f.viewModel

    /**
     * Polls every 10 ms for up to about 500 ms until f.mAdapter is non-null; on timeout it just
     * returns, so callers go on even without an adapter.
     */
    private suspend fun delayUntilAdapterReady() {
        val start = System.currentTimeMillis()
        while (start + 500 > System.currentTimeMillis()) {
            if (f.mAdapter != null) {
                break
            } else {
                logger.dd { "adapter が準備できるまで待機中..." }
            }
            delay(10)
        }
    }

    /**
     * Returns the id where the walk stopped: null or "-1" at the chain's root, the first id
     * missing from the cache, or the next id after 100 steps. For example, start A whose parent B
     * is uncached adds A and returns "B".
     */
    private fun loadPreviousReplyStatusFromCache(startId: String?): String? {
        viewModel.statusListOperator.removeLastDummySpacer()

        var inReplyToStatusId = startId
        var failsafeTemp = 0
        // The 100-step cap bounds the loop even if the inReplyToId links form a cycle.
        while (failsafeTemp < 100 && inReplyToStatusId != null && inReplyToStatusId != "-1") {
            // キャッシュにあるはず

            val cachedStatus = FediverseDBCache.sMstStatusCache.d(inReplyToStatusId)

            // At index 0 each older parent lands above the one before it, so the oldest post ends
            // up on top; otherwise parents are appended downward.
            val insertIndex = if (f.showConversationFromBottom) {
                0
            } else {
                viewModel.statusListSize
            }

            if (cachedStatus != null) {
                val dateString = TPFediverseDateTimeUtil.formatDateTextOrElapsedTimeForMastodonDateString(
                    f.context,
                    cachedStatus.createdAt
                )
                logger.dd { "[$failsafeTemp] -> @${cachedStatus.account?.acct} $dateString" }
            } else {
                // キャッシュにないのでここで終了する
                logger.dd { "未ロードなのでここでストップ" }
                break
            }

            // ListViewに追加
            viewModel.statusListOperator.appendMstStatus(insertIndex, cachedStatus)

            inReplyToStatusId = cachedStatus.inReplyToId

            failsafeTemp++ // 無限リトライ防止
        }

        viewModel.statusListOperator.addDummySpacer(f.mainActivityViewModel.dummySpacerRatio)
        viewModel.notifyListDataChanged()

        return inReplyToStatusId
    }

    // リプライ先ツイートをキャッシュから読み込む
    suspend fun loadPreviousReplyStatusOrFetchPagers(statusId: String?, scrollTargetId: String?) {
        // adapter の準備を待つ
        delayUntilAdapterReady()

        // 先にキャッシュから読み込んでリストに追加する
        loadPreviousReplyStatusFromCache(statusId)

        // 対象ツイートにスクロールさせる
        logger.dd { "当初の対象ツイートにスクロール: ${viewModel.statusListSize}" }
        // Scrolls back to scrollTargetId after the inserts, which in bottom mode push the target
        // further down the list.
        f.mRecyclerViewPresenter.restoreScrollPos(
            f.activity,
            RecyclerViewScrollInfoHelper.ScrollInfo(0, 0, scrollTargetId)
        )

        logger.dd { "ページャがないので終了" }
    }

    /**
     * リプライ先ツイートのPagingオブジェクトが剥がされたので
     * リプライを既存リストに追加する
     */
    fun reflectStatusToList(status: Status?) {
        // A null status means the fetch failed, so the loader rows are only taken out of their
        // loading state.
        if (status == null) {
            // 取れなかった場合はとりあえず元に戻す
            logger.dd { "ローディング状態の Paging オブジェクトを元に戻す" }
            viewModel.setAllPagerObjectsNotLoading(ListData.Type.ONE_STATUS_LOADER)
        } else {
            // 正しく取得できたので更新成功とする
            f.pagerFragmentViewModel.setLastLoadedTime()
            viewModel.statusListOperator.removeLastDummySpacerAndPager()

            // 取得したツイートに対応するローダーを削除する
            viewModel.statusListOperator.removeListData { model ->
                model.type == ListData.Type.ONE_STATUS_LOADER &&
                        "${model.castAs(OneStatusLoaderListData::class.java).inReplyToStatusId}" == status.id
            }

            val insertIndex = if (f.showConversationFromBottom) {
                0
            } else {
                viewModel.statusListSize
            }
            viewModel.statusListOperator.appendMstStatus(insertIndex, status)
            viewModel.statusListOperator.addDummySpacer(f.mainActivityViewModel.dummySpacerRatio)
        }

        // Both paths refresh the list and the unread count.
        viewModel.notifyListDataChanged()
        f.mainActivityViewModel.unreadCountUpdated()
    }

    fun showErrorMessage(
        isPrivate: Boolean,
        te: MastodonException
    ) {
        // Private posts get a long toast instead of the view model's generic exception handling.
        if (isPrivate) {
            logger.i("private のツイートっぽいのでメッセージを表示する")
            Toast.makeText(
                f.context,
                R.string.cannot_view_private_account_post,
                Toast.LENGTH_LONG
            ).show()
        } else {
            f.pagerFragmentViewModel.handleException(te)
        }
    }
}
