/*
 * Loads one page of quoted tweets for the tweet shown in this pane and merges them into the
 * fragment's timeline. The page fetch goes through SimpleFetcherDelegate, which snapshots the list
 * and reflects the merged result. Afterwards the new tweet ids are sent out, and home-screen reply
 * and DM loaders are started when due. Errors are reported to the user rather than rethrown.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.fetcher

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosAfterFetch
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentViewModelImpl
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.timeline_repository.merger.MergeResult
import com.fennoria.timeline_repository.repository.QuotedTweetsOfTweetRepository
import twitter4j.Status

class QuotedTweetsOfTweetFetcher(private val f: TimelineFragment) {
    private val pagerFragmentViewModel: PagerFragmentViewModelImpl = f.pagerFragmentViewModel
    private val paneType = pagerFragmentViewModel.paneType
    private val mPaneInfo = pagerFragmentViewModel.paneInfo

    suspend fun fetchAsync(nextToken: String, maxResults: Int, fetch: ScrollPosAfterFetch) {
        // Only the TW_QUOTED_TWEETS_OF_TWEET pane is served; this check sits outside the try, so a
        // wrong pane type reaches the caller as an exception before any network work.
        if (paneType != PaneType.TW_QUOTED_TWEETS_OF_TWEET) {
            throw IllegalStateException("illegal pane type: $paneType")
        }
        try {
            val result: MergeResult<Status> =
                SimpleFetcherDelegate<Status>(f).fetchAsync(fetch, ListData.Type.TW_TOKEN_PAGER) {
                    val repository = QuotedTweetsOfTweetRepository(pagerFragmentViewModel.logger, pagerFragmentViewModel.lastTwitterRequestDelegate, pagerFragmentViewModel.viewModelScope)
                    // The page size is clamped to 10..100, so 5 becomes 10 and 200 becomes 100;
                    // `it` is the delegate's copy of the current status list.
                    repository.fetchAsync(pagerFragmentViewModel.paneInfo, maxResults.coerceIn(10, 100), nextToken, pagerFragmentViewModel.tabAccountIdWIN.accountId, it)
                }
            pagerFragmentViewModel.sendNewComplementTweetIdsEvent(result.newTweets)
            if (f.mainActivityViewModel.isHome()) {
                pagerFragmentViewModel.startNewReplyTopDataLoaderIfTimeHasElapsed(f.mainActivityViewModel, f.requireContext())
                pagerFragmentViewModel.startNewDMTopDataLoaderIfTimeHasElapsed(f.mainActivityViewModel, f.requireContext())
            }
            f.startDeletableTabRecordsChecker(mPaneInfo.tabKey)
        } catch (e: Throwable) {
            CoroutineUtil.showCommonErrorMessageToastOrDialog(f.activity, e)
        }
    }
}
