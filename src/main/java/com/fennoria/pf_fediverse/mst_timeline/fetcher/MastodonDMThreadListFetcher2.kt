/*
 * Loads the next page of Mastodon conversations into a tab's lazy column by handing a repository
 * call to LazyColumnFetcherDelegate, which also receives the tab's current items. After a
 * successful fetch it logs how many new items arrived and starts the tab's deletable-record
 * checker. Any failure is passed to the pager view model.
 */
package com.fennoria.pf_fediverse.mst_timeline.fetcher

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_core.lazy_column.LazyColumnFetcherDelegate
import com.fennoria.timeline_repository_fediverse.repository.MastodonConversationRepository
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import torvanix.api.entity.Conversation

class MastodonDMThreadListFetcher2(private val tabContentViewModel: TabContentViewModel) : KoinComponent {
    private val pagerFragmentViewModel: PagerFragmentViewModel = tabContentViewModel.pagerFragmentViewModel
    private val logger: MyLogger = pagerFragmentViewModel.logger
    private val mPaneInfo: PaneInfo = pagerFragmentViewModel.paneInfo

    suspend fun fetchAsync(pager: MstPager, type: ScrollPosType, oldListItems: List<ListData>) {
        try {
            // A new repository is built on each call inside the delegate's lambda, bound to the
            // tab's viewModelScope, and is given the value the delegate passes in as it.
            val items = LazyColumnFetcherDelegate<Conversation>(tabContentViewModel, oldListItems).fetchAsync(type) {
                MastodonConversationRepository(
                    logger = logger,
                    lastRequestDelegate = tabContentViewModel.lastRequestDelegate,
                    coroutineScope = tabContentViewModel.viewModelScope,
                ).fetchAsync(mPaneInfo, pager, pagerFragmentViewModel.tabAccountIdWIN, it)
            }
            logger.dd { "result[${items.newTweets.size}]" }

            // This is reached only when the fetch did not throw, so a failed load never starts the
            // checker.
            tabContentViewModel.startDeletableTabRecordsChecker()
        } catch (t: Throwable) {
            // Catching Throwable keeps a failed load from propagating out of the suspend call.
            pagerFragmentViewModel.handleException(t)
        }
    }
}
