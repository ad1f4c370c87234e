/*
 * Fills a conversation timeline with the chain of earlier replies.
 * loadPreviousReplyStatusOrFetchPagers waits briefly for the adapter, walks inReplyToId links
 * through DBCache.sMstStatusCache, adding each status it finds, and then restores the scroll
 * position. reflectStatusToList takes one status loaded elsewhere and puts it where its matching
 * ONE_STATUS_LOADER row was, or resets the loader rows when it gets null. Each list change removes
 * the trailing dummy spacer first and adds it back last, so the spacer stays at the end, then
 * calls notifyListDataChanged. showConversationFromBottom chooses between inserting at index 0 and
 * appending.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.conversation.presenter

import android.widget.Toast
import com.fennoria.core.ui.RecyclerViewScrollInfoHelper
import com.fennoria.db_api.DBCache
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.OneStatusLoaderListData
import com.fennoria.pf_mst_timeline_fragment_impl.conversation.MstConversationTimelineFragment
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragmentViewModelImpl
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.TPDateTimeUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import torvanix.api.exception.MastodonException
import torvanix.api.entity.Status

/**
 * 会話のタイムラインでの、前のリプライの読み込み処理
 */
class MstPreviousReplyPresenter(private val f: MstConversationTimelineFragment) {
    private val logger: MyLogger = f.logger
    private val viewModel: TimelineFragmentViewModelImpl = f.viewModel

    /**
     * 最大0.5秒待っても下記が初期化されなかったらあきらめる。
     * - [adapter]
     */
    private suspend fun delayUntilAdapterReady() {
        // この時点でまだ準備できていない場合は最大0.5秒待つ。
        // 10ms間隔で最大0.5秒待っても準備できなかったら諦める
        val before = System.currentTimeMillis()
        // Polls every 10 ms; on timeout it returns without error and the caller carries on.
        while (System.currentTimeMillis() < before + 500) {
            if (f.mAdapter != null) {
                // 準備できたので処理続行
                break
            }

            logger.dd("adapter が準備できるまで待機中...")
            delay(10)
        }
    }

    suspend fun loadPreviousReplyStatusOrFetchPagers(currentTootId: Long, beforeFirstVisibleTopInListView: Long) {
        delayUntilAdapterReady()

        loadPreviousReplyStatusFromCache(currentTootId)

        // スクロール
        logger.dd("当初の対象ツイートにスクロール: ${viewModel.statusListSize}")
        // Only the third ScrollInfo value, the earlier top of the first visible row, is carried
        // over; the others are 0.
        f.mRecyclerViewPresenter.restoreScrollPos(
            f.activity,
            RecyclerViewScrollInfoHelper.ScrollInfo(
                0,
                0,
                beforeFirstVisibleTopInListView,
            ),
        )

        logger.dd("ページャがないので終了")
    }

    /**
     * キャッシュから遡れるだけ遡って [statusListOperator]に追加する。
     *
     * @return 遡りを止めた時点の次のツイートID
     */
    private fun loadPreviousReplyStatusFromCache(
        currentTootId: Long?
    ): Long? {

        // 最後尾の DummySpacer を削除
        viewModel.statusListOperator.removeLastDummySpacer()


        // キャッシュから遡れるだけ遡って mStatusList に追加する
        var nextTootId = currentTootId
        var counter = 0
        // The walk ends on a null id, an id of 0 or less, or after 100 statuses.
        loop@ while (counter < 100 && nextTootId != null && nextTootId > 0L) {
            // ※100は暴走抑止用

            val status = DBCache.sMstStatusCache.d(nextTootId)
            // Example: for a chain C replying to B replying to A, starting at C, bottom mode
            // inserts each older status at index 0, so the rows read A, B, C; otherwise they are
            // appended as C, B, A.
            val appendIndex = if (f.showConversationFromBottom) 0 else viewModel.statusListSize

            if (status == null) {
                // キャッシュに未ロードのツイートがあった
                logger.dd("未ロードなのでここでストップ")
                // nextTootId keeps the missing id, so that id is what gets returned.
                break@loop
            } else {
                logger.dd("[${counter}] -> @${status.account?.acct} ${TPDateTimeUtil.formatDateTextOrElapsedTimeForMastodonDateString(f.context, status.createdAt)}") // debug
            }

            // mStatusList に追加する
            viewModel.statusListOperator.appendStatus(appendIndex, status)

            // 一つ前のツイートのID
            nextTootId = status.inReplyToId
            ++counter
        }

        // 最後尾に DummySpacer を追加
        viewModel.statusListOperator.addDummySpacer(f.mainActivityViewModel.dummySpacerRatio)

        // ListView更新
        viewModel.notifyListDataChanged()

        // This is the id of the first status missing from the cache, the end-of-chain value, or
        // the next id after 100 steps.
        return nextTootId
    }

    /**
     * ロード済みの前のツイートを受け取った
     */
    fun reflectStatusToList(status: Status?) {
        if (status == null) {
            // 「▲前の返信」（先頭）を有効に戻す
            logger.dd("ローディング状態の Paging オブジェクトを元に戻す")
            // Every ONE_STATUS_LOADER row leaves its loading state, since none has a status to
            // show.
            viewModel.setAllPagerObjectsNotLoading(ListData.Type.ONE_STATUS_LOADER)
        } else {
            // 最終ロード時刻を更新
            f.pagerFragmentViewModel.setLastLoadedTime()

            // 最後尾
            viewModel.statusListOperator.removeLastDummySpacerAndPager()

            // Only loader rows waiting for this exact status id are removed; loaders for other ids
            // stay.
            viewModel.statusListOperator.removeListData { it.type == ListData.Type.ONE_STATUS_LOADER && it.castAs<OneStatusLoaderListData>().inReplyToStatusId == status.id }

            // Same placement rule as the cache walk, so the loaded status lands on the side where
            // the older replies are.
            viewModel.statusListOperator.appendStatus(if (f.showConversationFromBottom) 0 else viewModel.statusListSize, status)

            // 最後尾
            viewModel.statusListOperator.addDummySpacer(f.mainActivityViewModel.dummySpacerRatio)
        }

        // ListView更新
        viewModel.notifyListDataChanged()

        // もとツイートを変更するタイミングで Unread も更新
        f.mainActivityViewModel.unreadCountUpdated()
    }

    fun showErrorMessage(privateStatusOrUnknownUnloadedStatus: Boolean, e: MastodonException?) {
        if (privateStatusOrUnknownUnloadedStatus) {
            // private のツイートっぽくてロードできなかったっぽい
            logger.i("private のツイートっぽいのでメッセージを表示する")
            Toast.makeText(f.context, R.string.cannot_view_private_account_tweet, Toast.LENGTH_LONG).show()
        } else {
            // When the flag is false, e must not be null, or the !! throws.
            CoroutineUtil.showCommonErrorMessageToastOrDialog(f.context, e!!)
        }
    }
}
