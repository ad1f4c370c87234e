/*
 * Loads one page of liked tweets for a like pane and then triggers follow-up work on the
 * fragment's pager view model. SimpleFetcherDelegate hands the lambda an adapter, the repository
 * fetches into it, and the delegate returns a result whose newTweets feed the complement-id event.
 * The pane check runs outside the try. Any error raised inside the fetch or the follow-up steps
 * ends as a toast or dialog, not at the caller.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.fetcher

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosAfterFetch
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.timeline_repository.repository.LikedOrderLikeTweetsRepository

class LikedOrderLikeFetcher(private val f: TimelineFragment) {
    /**
     * These three values are read from the fragment once, when the fetcher is constructed.
     */
    private val pagerFragmentViewModel = f.pagerFragmentViewModel
    private val logger = f.logger
    private val mPaneInfo = f.paneInfo

    suspend fun fetchAsync(
        nextToken: String?,
        maxResults: Int,
        fetch: ScrollPosAfterFetch
    ) {
        // This check sits before the try, so a wrong pane type reaches the caller as an
        // IllegalStateException and is not shown as an error message.
        if (f.paneType != PaneType.TW_LIKE) {
            throw IllegalStateException("illegal pane type: ${f.paneType}")
        }
        try {
            // A fresh repository is built on each call, using the view model's scope and its last
            // Twitter request delegate, and it pages by token.
            val result = SimpleFetcherDelegate(f).fetchAsync(fetch, ListData.Type.TW_TOKEN_PAGER) { adapter ->
                LikedOrderLikeTweetsRepository(
                    logger,
                    pagerFragmentViewModel.getLastTwitterRequestDelegate(),
                    pagerFragmentViewModel.viewModelScope
                ).fetchAsync(
                    mPaneInfo,
                    maxResults,
                    nextToken,
                    f.tabAccountId,
                    adapter
                )
            }
            // This is reached only when the fetch returned without throwing.
            pagerFragmentViewModel.sendNewComplementTweetIdsEvent(result.newTweets)
            // The reply and DM loaders are considered only when the main activity reports home.
            if (f.mainActivityViewModel.isHome()) {
                pagerFragmentViewModel.startNewReplyTopDataLoaderIfTimeHasElapsed(
                    f.mainActivityViewModel,
                    f.requireContext()
                )
                pagerFragmentViewModel.startNewDMTopDataLoaderIfTimeHasElapsed(
                    f.mainActivityViewModel,
                    f.requireContext()
                )
            }
        } catch (e: Throwable) {
            CoroutineUtil.showCommonErrorMessageToastOrDialog(f.activity, e)
        }
    }
}
