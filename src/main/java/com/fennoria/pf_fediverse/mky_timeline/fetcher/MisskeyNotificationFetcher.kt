/*
 * Loads a page of Misskey notifications into a legacy timeline fragment, with the same steps as
 * the notes fetcher but one fixed repository. Values captured from the fragment at construction
 * feed a SimpleFetcherDelegate call. On success it starts the deletable-tab-records checker, and
 * any throwable goes to the pager view model's handler.
 */
package com.fennoria.pf_fediverse.mky_timeline.fetcher

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import com.fennoria.pf_legacy_timeline.timeline.fetcher.SimpleFetcherDelegate
import com.fennoria.timeline_repository_fediverse.repository.MisskeyNotificationRepository
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent

class MisskeyNotificationFetcher(private val f: LegacyTimelineFragment) : KoinComponent {
    private val pagerFragmentViewModel: AndroidPagerFragmentViewModel
    private val logger: MyLogger
    private val mPaneInfo: PaneInfo

    suspend fun fetchAsync(pager: MkyPager, type: ScrollPosType) {
        try {
            // There is no pane-type check here: the notification repository is used for any pane
            // and gets the pane info, pager, tab account id and the list the delegate supplies.
            val result = SimpleFetcherDelegate(f).fetchAsync(type, ListData.Type.MKY_PAGER) { list ->
                val repository = MisskeyNotificationRepository(logger, pagerFragmentViewModel.lastMisskeyRequestDelegate, pagerFragmentViewModel.viewModelScope)
                repository.fetchAsync(mPaneInfo, pager, pagerFragmentViewModel.tabAccountIdWIN, list)
            }
            logger.dd { "result[${result.newTweets.size}]" }
            f.viewModel.startDeletableTabRecordsChecker()
        } catch (e: Throwable) {
            // Failures end here, so the checker call above runs only when the fetch succeeds.
            pagerFragmentViewModel.handleException(e)
        }
    }

    init {
        pagerFragmentViewModel = f.getPagerFragmentViewModel()
        logger = f.logger
        mPaneInfo = f.paneInfo
    }
}
