/*
 * Fetches a Mastodon conversation pager for a legacy timeline fragment. fetchAsync hands the
 * scroll option and the MST_PAGER list type to SimpleFetcherDelegate. The delegate's block builds
 * a MastodonConversationRepository from the fragment's pager view model and fetches for the pane,
 * the tab account and the value the delegate supplies. After the result count is logged, the
 * fragment's deletable-tab-record checker is started. A throwable from any of these steps goes to
 * the view model's exception handler.
 */
package com.fennoria.pf_fediverse.mst_timeline.fetcher

import androidx.lifecycle.viewModelScope

import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.pf_core.AndroidPagerFragmentViewModel as PagerFragmentViewModelImpl
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import com.fennoria.pf_legacy_timeline.timeline.fetcher.SimpleFetcherDelegate
import com.fennoria.timeline_repository_fediverse.repository.MastodonConversationRepository

import jp.quasatro.util.MyLogger

import org.koin.core.component.KoinComponent

class MastodonConversationFetcher(private val f: LegacyTimelineFragment) : KoinComponent {

    /**
     * Read from the fragment once, at construction.
     */
    private val pagerFragmentViewModel: PagerFragmentViewModelImpl = f.pagerFragmentViewModel
    private val logger: MyLogger = f.logger
    private val mPaneInfo: PaneInfo = f.paneInfo

    suspend fun fetchAsync(pager: MstPager, scrollOption: ScrollPosType) {
        // Every Throwable, coroutine cancellation included, is passed to handleException instead
        // of being rethrown.
        try {
            val result = SimpleFetcherDelegate(f).fetchAsync(scrollOption, ListData.Type.MST_PAGER) {

                // フェッチ
                val repository = MastodonConversationRepository(
                    logger,
                    pagerFragmentViewModel.lastMastodonRequestDelegate,
                    pagerFragmentViewModel.viewModelScope
                )
                // it is the value SimpleFetcherDelegate passes into this block, forwarded
                // unchanged as the last argument.
                repository.fetchAsync(
                    mPaneInfo,
                    pager,
                    pagerFragmentViewModel.tabAccountIdWIN,
                    it
                )
            }

            // This logging and the checker start run only when the fetch returns without throwing.
            logger.dd { "result[${result.newTweets.size}]" }

            // 削除可能なタブレコードのチェッカーを開始する
            f.viewModel.startDeletableTabRecordsChecker()

        } catch (t: Throwable) {
            // 通例のエラー処理
            f.pagerFragmentViewModel.handleException(t)
        }
    }
}
