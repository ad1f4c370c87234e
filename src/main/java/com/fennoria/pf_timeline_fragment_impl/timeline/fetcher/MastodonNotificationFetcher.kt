/*
 * Loads one page of Mastodon notifications through the same delegate and pager flow as the
 * timeline fetcher, with a notification repository as the only difference.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.fetcher

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.MstPager
import com.fennoria.domain.ScrollPosAfterFetch
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.timeline_repository.repository.MastodonNotificationRepository
import org.koin.core.component.KoinComponent

class MastodonNotificationFetcher(private val f: TimelineFragment) : KoinComponent {
    private val pagerFragmentViewModel = f.pagerFragmentViewModel
    private val logger = f.logger
    private val mPaneInfo = f.paneInfo

    suspend fun fetchAsync(pager: MstPager, fetch: ScrollPosAfterFetch) {
        try {
            // A new notification repository is built on every call, using the last Mastodon
            // request delegate and the view model's scope.
            val result = SimpleFetcherDelegate(f).fetchAsync(fetch, ListData.Type.MST_PAGER) { adapter ->
                MastodonNotificationRepository(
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
            // The result is used only for this log line, and its items are not forwarded anywhere
            // else here.
            logger.dd("result[${result.newTweets.size}")

            // The deletable-record check starts only after a fetch that did not throw.
            f.startDeletableTabRecordsChecker(mPaneInfo.tabKey)
        } catch (e: Throwable) {
            // Errors from the fetch or the check end here as a common message, so the suspend call
            // returns normally.
            CoroutineUtil.showCommonErrorMessageToastOrDialog(f.activity, e)
        }
    }
}
