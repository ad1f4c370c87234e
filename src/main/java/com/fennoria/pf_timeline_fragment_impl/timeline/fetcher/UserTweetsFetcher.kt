/*
 * Loads a user's tweets for a user-tweet pane and merges them into the fragment's status list.
 * fetchAsync checks the pane type and lets muted-user handling end the call early. It then copies
 * the current list and runs the repository fetch inside the fragment's network-loading helper.
 * After the fetch it notifies new complement ids, captures scroll info (possibly skipping a pinned
 * tweet), reflects the merged data into the list, refreshes unread counts and starts follow-up
 * loaders and the deletable-records checker. Errors are logged, and a message is shown only while
 * the activity is in the foreground.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.fetcher

import androidx.lifecycle.viewModelScope
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.domain.DeckType
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosAfterFetch
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentViewModelImpl
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.reflector.MergedDataReflector
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.UserTweetsUtil
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.SharedUtil
import com.fennoria.timeline_repository.repository.UserTweetsRepository
import java.util.LinkedList
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.yield
import twitter4j.Paging
import twitter4j.Status
import twitter4j.TwitterException

class UserTweetsFetcher(private val f: TimelineFragment) {

    private val pagerFragmentViewModel: PagerFragmentViewModelImpl =
        f.pagerFragmentViewModel
    private val logger: MyLogger = f.logger

    /**
     * Scroll位置保存スキップの判断を返す。
     *
     * 以下のいずれかに該当するとtrue。
     *  - 新着が2件以上あり、読み込み後の先頭ステータスがある
     *  - 読み込み後の先頭ステータスがなく、リスト先頭がピンツイ
     */
    private fun isSkipPinnedTweetToSaveScrollInfo(
        countBeforeFetch: Int,
        firstStatusAfterFetch: Status?
    ): Boolean {
        // fetchAsync passes the merged result's new-tweet count here. For example, 3 new tweets
        // with a non-null first status gives true, while 1 new tweet with a non-null first status
        // falls through to the final false.
        return if (countBeforeFetch >= 2 && firstStatusAfterFetch != null) {
            true
        } else if (firstStatusAfterFetch == null &&
            f.viewModel.mStatusList.size >= 1
        ) {
            // リスト先頭がピンツイかどうかで判断する
            val firstData = f.viewModel.mStatusList[0]
            (firstData as? StatusListData)?.pinnedTweet ?: false
        } else {
            // 上記以外は判断しない
            false
        }
    }

    suspend fun fetchAsync(paging: Paging, scrollPosAfterFetch: ScrollPosAfterFetch) {
        // This check sits outside the try block, so the exception reaches the caller instead of
        // being shown as an error message.
        if (f.paneType != PaneType.TW_USER_TWEET) {
            throw IllegalArgumentException(
                "illegal paneType[${f.paneType}]"
            )
        }

        try {
            // ミュートユーザーの処理対応
            if (UserTweetsUtil(f).treatMutedUser()) {
                // When muted-user handling reports true, nothing is fetched and none of the later
                // list, scroll or loader steps run.
                return
            }

            // 現在のリストをコピーしておく
            val idHolderList = LinkedList(f.viewModel.mStatusList)

            // バックグラウンド処理
            val (mergedResult, firstStatus) = FragmentCoroutineUtil.networkLoading(f) {
                // A new repository is built on each call, bound to the pager view model's scope
                // and its last-request delegate.
                val repository = UserTweetsRepository(
                    logger,
                    pagerFragmentViewModel.lastTwitterRequestDelegate,
                    pagerFragmentViewModel.viewModelScope
                )
                // The copied list goes to the repository here and to the reflector later, so both
                // work from the list as it was before the fetch.
                repository.fetchAsync(
                    pagerFragmentViewModel.paneInfo,
                    paging,
                    pagerFragmentViewModel.tabAccountIdWIN.accountId,
                    idHolderList
                )
            }
            logger.dd("done, start after logic")

            val storeKey = f.paneInfo.tabKey
            // The last-loaded time is recorded only after a fetch that did not throw.
            pagerFragmentViewModel.setLastLoadedTime()

            // This gives other coroutines a turn before the UI work. If the job was cancelled, the
            // resulting cancellation exception lands in the catch block below.
            yield()

            // 新しい補完データを通知する
            pagerFragmentViewModel.sendNewComplementTweetIdsEvent(mergedResult.newTweets)

            // スクロール位置保存判断とスクロール情報取得
            val isSkipSaveScrollInfo =
                isSkipPinnedTweetToSaveScrollInfo(mergedResult.newTweetCount, firstStatus)
            // Scroll info is read before the merged data is reflected, because reflecting changes
            // the list the position refers to.
            val underReadScrollInfoForCurrent =
                f.mRecyclerViewPresenter
                    .getScrollInfo(isSkipSaveScrollInfo)
            logger.dd("[{elapsed}ms]: getScrollInfo[$underReadScrollInfoForCurrent]")

            // 反映
            val startTime = System.currentTimeMillis()
            val merger = MergedDataReflector(f, scrollPosAfterFetch)
            merger.reflectMergedDataToList(mergedResult, idHolderList, underReadScrollInfoForCurrent)
            logger.ddWithElapsedTime("reflected to the list [$storeKey] elapsed[{elapsed}ms]", startTime)

            // update unread count
            f.mainActivityViewModel.unreadCountUpdated()
            logger.ddWithElapsedTime("UI Updated [$storeKey] elapsed[{elapsed}ms]", startTime)

            // Reply and DM top loaders are started only on home, and each is started only when its
            // own time check allows.
            if (f.mainActivityViewModel.isHome) {
                pagerFragmentViewModel.startNewReplyTopDataLoaderIfTimeHasElapsed(
                    f.mainActivityViewModel,
                    f.requireContext()
                )
                pagerFragmentViewModel.startNewDMTopDataLoaderIfTimeHasElapsed(
                    f.mainActivityViewModel,
                    f.requireContext()
                )
            }

            // 削除判定チェックを開始する
            f.startDeletableTabRecordsChecker(storeKey)
        } catch (e: Throwable) {
            // Throwable is caught, so cancellation and runtime errors are logged here too.
            logger.ee("catch")
            logger.ee(e)

            val activity = f.fennoRiaActivity
            // A missing or backgrounded activity gets no toast or dialog, only a warning log.
            if (activity == null || !activity.mIsForeground) {
                logger.ww("バックグラウンドなので終了する")
            } else if (e is TwitterException) {
                if (SharedUtil.showPrivateAccountTimelineWarningToast(activity, e)) {
                    // private Userへの UserTweets 通信エラーの場合はエラーメッセージ出さない。
                    logger.ii("private のTLは見れなくて当然なので無視する")

                    // In a user-timeline deck, the view moves to the profile tab because this
                    // timeline cannot be shown.
                    if (activity.viewModel.intentData.deckType == DeckType.USERTIMELINE) {
                        // USERTIMELINE のときはProfileタブに移動しとく
                        activity.mainUseCaseProvider.moveTabPresenter(activity).moveToProfileTab()
                    }

                } else {
                    // Twitter errors that are not the private-account case get the common error
                    // toast or dialog.
                    CoroutineUtil.showCommonErrorMessageToastOrDialog(f.activity, e)
                }
            } else {
                CoroutineUtil.showCommonErrorMessageToastOrDialog(f.activity, e)
            }
        }
    }

}
