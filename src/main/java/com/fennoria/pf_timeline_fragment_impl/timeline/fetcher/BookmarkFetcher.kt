/*
 * Loads a page of bookmarked tweets for a bookmark pane. SimpleFetcherDelegate drives the fetch
 * with a token-pager list type, and the lambda it receives queries BookmarkTweetsRepository,
 * passing in the cached list the delegate supplies. After a successful load, the new tweet IDs are
 * sent as an event, and on the home timeline the reply and DM loaders are started too. Any failure
 * inside the try goes to the OAuth2 reauth dialog or a generic error toast, and a pane of any
 * other type throws.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.fetcher

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosAfterFetch
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentViewModelImpl
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.presenter.OAuth2Presenter
import com.fennoria.timeline_repository.repository.BookmarkTweetsRepository

// ブックマークの取得
class BookmarkFetcher(private val fragment: TimelineFragment) {
    /**
     * Both values are read once when the fetcher is built, so a later change in the view model is
     * not seen.
     */
    private val pagerFragmentViewModel: PagerFragmentViewModelImpl = fragment.pagerFragmentViewModel
    private val mPaneInfo: PaneInfo = pagerFragmentViewModel.paneInfo

    suspend fun fetchAsync(
        nextToken: String?,
        maxResults: Int,
        fetch: ScrollPosAfterFetch,
    ) {
        // The else branch throws outside the try, so a wrong pane type reaches the caller instead
        // of the error dialog.
        if (pagerFragmentViewModel.paneType == PaneType.TW_BOOKMARK) {
            try {
                // Twitter 通常取得
                val data = SimpleFetcherDelegate(fragment).fetchAsync(
                    fetch = fetch,
                    tokenType = ListData.Type.TW_TOKEN_PAGER
                ) { list ->
                    BookmarkTweetsRepository(
                        logger = pagerFragmentViewModel.logger,
                        lastTwitterRequestDelegate = pagerFragmentViewModel.lastTwitterRequestDelegate,
                        pagerFragmentViewModel.viewModelScope
                    ).fetchAsync(
                        paneInfo = mPaneInfo,
                        expectedLoadCount = maxResults.coerceAtMost(100),
                        nextToken = nextToken,
                        tabAccountId = pagerFragmentViewModel.tabAccountIdWIN.accountId,
                        dbCachedListData = list
                    )
                }
                // Only the newly fetched tweets from the delegate's result are sent, as complement
                // IDs.
                pagerFragmentViewModel.sendNewComplementTweetIdsEvent(data.newTweets)

                // ホームタイムラインはDMと同時読み込み対応
                if (fragment.mainActivityViewModel.isHome) {
                    // 新規リプライ取得
                    val mainActivityViewModel = fragment.mainActivityViewModel
                    val context = fragment.requireContext()
                    // Both loaders are asked to start, in this order, only when the main view
                    // model reports home; their names say each starts only after enough time has
                    // passed.
                    pagerFragmentViewModel.startNewReplyTopDataLoaderIfTimeHasElapsed(mainActivityViewModel, context)

                    // 新規DM取得
                    pagerFragmentViewModel.startNewDMTopDataLoaderIfTimeHasElapsed(mainActivityViewModel, context)
                }
            } catch (e: Throwable) {
                // Catches any Throwable from the fetch or the follow-up loader calls and hands it
                // to the presenter to choose between a reauth prompt and a common error toast.
                OAuth2Presenter(fragment).showReauthOAuth2ConfirmDialogOrCommonErrorMessageToast(e)
            }
        } else {
            // ブックマークタイムライン取得 以外
            throw IllegalStateException("illegal pane type: " + pagerFragmentViewModel.paneType)
        }
    }
}
