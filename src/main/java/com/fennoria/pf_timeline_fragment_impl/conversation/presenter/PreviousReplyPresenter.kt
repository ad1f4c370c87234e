/*
 * Walks backwards up a conversation's reply chain and adds each ancestor to the fragment's shared
 * status list. Cached ancestors are taken from DBCache, and the first uncached one gets a
 * ONE_STATUS_LOADER pager that is then fetched through OneStatusTwitterDataStore. The fetched
 * status replaces that pager, and the walk goes on from its parent. Items are inserted at index 0
 * or at the end, depending on showConversationFromBottom. The dummy spacer is removed before each
 * change and added again afterwards.
 */
package com.fennoria.pf_timeline_fragment_impl.conversation.presenter

import android.widget.Toast
import com.fennoria.core.ui.RecyclerViewScrollInfoHelper
import com.fennoria.db_api.DBCache
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.OneStatusLoaderListData
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.conversation.ConversationTimelineFragment
import com.fennoria.pf_timeline_fragment_impl.conversation.repository.OneStatusTwitterDataStore
import com.fennoria.pf_timeline_fragment_impl.conversation.util.ConversationUtil
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragmentViewModelImpl
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.TPDateTimeUtil
import kotlinx.coroutines.delay
import twitter4j.Status
import twitter4j.TwitterException

class PreviousReplyPresenter(
    private val f: ConversationTimelineFragment
) {
    private val logger = f.logger
    private val viewModel: TimelineFragmentViewModelImpl = f.viewModel

    /**
     * Runs at most five network fetches. A round stops the walk when no pager was added, when the
     * pager can't be found in the list, or when the fetch returns no status.
     */
    suspend fun loadPreviousReplyStatusOrFetchPagers(initTargetStatusId: Long, initSavedScrollPos: Long) {
        // adapter の準備を待つ
        delayUntilAdapterReady()

        var inTargetStatusId = initTargetStatusId
        val saveScrollPos = initSavedScrollPos
        for (loadCount in 1..5) {
            // 未ロードが出るまでキャッシュロードして返信先ステータスIDをキーにキャッシュに存在しなかったらPager生成
            val (nextInReplyToStatusId, pagerAdded) = loadPreviousReplyStatusFromCacheOrAddPager(inTargetStatusId)

            // スクロール復元
            logger.dd("当初の対象ツイートにスクロール: ${viewModel.statusListSize}")
            // The scroll position is restored after every batch of inserts. This keeps the saved
            // position applied while items are added above or below it.
            f.mRecyclerViewPresenter.restoreScrollPos(
                    f.activity,
                    RecyclerViewScrollInfoHelper.ScrollInfo(0, 0, saveScrollPos)
            )

            if (!pagerAdded) {
                logger.dd("ページャがないので終了")
                break
            }

            logger.dd("会話自動ロードカウント[$loadCount]")
            delay(100L)

            // Pager 追加された場合
            val targetPager = (viewModel.mStatusList.firstOrNull { it.type == ListData.Type.ONE_STATUS_LOADER && it.castAs<OneStatusLoaderListData>().inReplyToStatusId == nextInReplyToStatusId})
            // The pager is matched by the id at which the cache walk stopped, which is the id it
            // was created with.
            if (targetPager == null) {
                logger.ww("遅延ロード開始[$loadCount] [$nextInReplyToStatusId] => NotFound")
                break
            }

            logger.dd("遅延ロード開始[$loadCount] [${nextInReplyToStatusId}]")
            // Marking the pager as loading and notifying shows that state while the fetch runs. If
            // the fetch fails, reflectStatusToList(null) resets it.
            targetPager.pagerLoading = true

            viewModel.notifyListDataChanged()

            val targetStatusId = (targetPager as OneStatusLoaderListData).inReplyToStatusId
            // The fetch runs inside topProgressBarLoading. Its result is split into the status, a
            // private-user flag and the exception.
            val result = f.mainActivityViewModel.topProgressBarLoading {
                val dataStore = OneStatusTwitterDataStore(f, targetStatusId)
                dataStore.fetchAsync()
            }
            val (status, isPrivateUser, e) = result
            logger.dd("result[${status?.id}]")

            // ステータスを配置
            reflectStatusToList(status)
            ConversationUtil.dumpStatusList("取得データ配置、ダミースペーサー、ページャ追加後", f)

            // エラー通知
            if (status == null) {
                showErrorMessage(isPrivateUser, e)
                break
            }

            // さらにロード
            inTargetStatusId = status.inReplyToStatusId
        }
    }

    private suspend fun delayUntilAdapterReady() {
        val startedTime = System.currentTimeMillis()
        // Polls every 10 ms for up to 500 ms. If the adapter is still null after that, loading
        // goes ahead anyway.
        while (System.currentTimeMillis() < startedTime + 500) {
            if (f.mAdapter != null) {
                break
            }
            logger.dd("adapter が準備できるまで待機中...")
            delay(10)
        }
    }

    /**
     * ステータスを配置、または更新する
     */
    fun reflectStatusToList(status: Status?) {
        // A null status resets every ONE_STATUS_LOADER pager to not loading, so none stays stuck
        // in the loading state.
        if (status == null) {
            // ロード状態の Paging オブジェクトを元に戻す
            logger.dd("ローディング状態の Paging オブジェクトを元に戻す")
            viewModel.setAllPagerObjectsNotLoading(ListData.Type.ONE_STATUS_LOADER)
        } else {
            // The pager whose id equals the fetched status id is removed, and the status takes its
            // place at the same end of the list.
            f.pagerFragmentViewModel.setLastLoadedTime()

            // ダミーとページャーを除去
            viewModel.statusListOperator.removeLastDummySpacerAndPager()

            // 同じステータスのPagerを削除
            viewModel.statusListOperator.removeListData { it.type == ListData.Type.ONE_STATUS_LOADER && it.castAs<OneStatusLoaderListData>().inReplyToStatusId == status.id }

            // ツイート追加 - 表示順による出し分け
            viewModel.statusListOperator.appendStatus(if (f.showConversationFromBottom) 0 else viewModel.statusListSize, status)

            // ダミー追加
            viewModel.statusListOperator.addDummySpacer(f.mainActivityViewModel.dummySpacerRatio)
        }
        // Both branches notify the list and refresh unread counts.
        viewModel.notifyListDataChanged()
        f.mainActivityViewModel.unreadCountUpdated()
    }

    fun showErrorMessage(isPrivateUser: Boolean, e: TwitterException?) {
        // Private accounts get their own toast. Other failures go to the common error handler with
        // the exception.
        if (isPrivateUser) {
            logger.i("private のツイートっぽいのでメッセージを表示する")
            Toast.makeText(
                    f.context,
                    R.string.cannot_view_private_account_tweet,
                    Toast.LENGTH_LONG
            ).show()
        } else {
            CoroutineUtil.showCommonErrorMessageToastOrDialog(
                    f.context,
                    e!!
            )
        }

    }

    /**
     * 未ロードが出るまでキャッシュロードして返信先ステータスIDをキーにキャッシュに存在しなかったらPager生成
     */
    private fun loadPreviousReplyStatusFromCacheOrAddPager(initStatusId: Long): Pair<Long, Boolean> {
        // The spacer is removed so that statuses appended at the end land before it. It is
        // re-added after the loop.
        viewModel.statusListOperator.removeLastDummySpacer()
        val maxLoopCount = 100
        var count = 0
        var pagerAdded = false
        var statusId = initStatusId
        // For example, if A and B are cached and C is not, with A replying to B and B to C, then A
        // and B are appended, a pager is created for C, and (C, true) is returned. A parent id of
        // 0 or below ends the walk with false.
        while (count < maxLoopCount && statusId > 0L) {
            val loadedStatus = DBCache.sStatusCache.get(statusId) as Status?
            val pos = if (f.showConversationFromBottom) 0 else viewModel.statusListSize
            if (loadedStatus == null) {
                logger.dd("未ロードなので専用ページャ生成")
                viewModel.mStatusList.add(pos, OneStatusLoaderListData(statusId))
                pagerAdded = true
                break
            }

            val createdAtStr = TPDateTimeUtil.formatDateTextOrElapsedTime(f.context, loadedStatus.createdAt)
            logger.dd("[$count] -> @${loadedStatus.user?.screenName} $createdAtStr")

            // ステータスを追加(配置は表示順による)
            viewModel.statusListOperator.appendStatus(pos, loadedStatus)
            statusId = loadedStatus.inReplyToStatusId
            count++
        }
        viewModel.statusListOperator.addDummySpacer(f.mainActivityViewModel.dummySpacerRatio)
        viewModel.notifyListDataChanged()

        // Returns the last id examined, which is the pager's id when a pager was added, together
        // with whether one was added.
        return statusId to pagerAdded
    }
}
