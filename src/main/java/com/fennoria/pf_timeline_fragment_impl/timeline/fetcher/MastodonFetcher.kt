/*
 * Loads one page of a Mastodon timeline into the fragment's list. It then starts the
 * deletable-record check for this tab.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.fetcher

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.MstPager
import com.fennoria.domain.ScrollPosAfterFetch
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.timeline_repository.repository.MastodonTimelineRepository
import org.koin.core.component.KoinComponent

class MastodonFetcher(private val f: TimelineFragment) : KoinComponent {
    private val pagerFragmentViewModel = f.pagerFragmentViewModel
    private val logger = f.logger
    private val mPaneInfo = f.paneInfo

    suspend fun fetchAsync(pager: MstPager, fetch: ScrollPosAfterFetch) {
        try {
            // The repository writes into the adapter supplied by the delegate, with the pager and
            // the view model's Mastodon account id.
            val result = SimpleFetcherDelegate(f).fetchAsync(fetch, ListData.Type.MST_PAGER) { adapter ->
                MastodonTimelineRepository(
                    logger,
                    pagerFragmentViewModel.getLastMastodonRequestDelegate(),
                    pagerFragmentViewModel.viewModelScope
                ).fetchAsync(
                    mPaneInfo,
                    pager,
                    pagerFragmentViewModel.tabAccountIdWIN,
                    adapter
                )
            }
            // Only the count of new items is logged.
            logger.dd("result[${result.newTweets.size}")

            // This is skipped when the fetch throws, because it follows the fetch inside the try.
            f.startDeletableTabRecordsChecker(mPaneInfo.tabKey)
        } catch (e: Throwable) {
            // Every Throwable from the fetch or the checker start is shown to the user here rather
            // than thrown to the caller.
            CoroutineUtil.showCommonErrorMessageToastOrDialog(f.activity, e)
        }
    }
}
