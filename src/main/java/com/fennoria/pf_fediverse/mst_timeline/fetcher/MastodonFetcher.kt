package com.fennoria.pf_fediverse.mst_timeline.fetcher

import androidx.lifecycle.viewModelScope

import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.pf_fediverse.mst_timeline.usecase.UserTootsUtil
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import com.fennoria.pf_legacy_timeline.timeline.fetcher.SimpleFetcherDelegate
import com.fennoria.timeline_repository_fediverse.repository.MastodonTimelineRepository

import org.koin.core.component.KoinComponent

class MastodonFetcher(private val f: LegacyTimelineFragment) :
    KoinComponent {
    private val pagerFragmentViewModel = f.pagerFragmentViewModel
    private val logger = f.logger

    private val mPaneInfo = f.paneInfo
    suspend fun fetchAsync(pager: MstPager, type: ScrollPosType) {
        try {
            if (mPaneInfo.type == PaneType.MST_USER_TOOTS || mPaneInfo.type == PaneType.MST_USER_PINNED_TOOTS) {
                if (UserTootsUtil(f).treatMutedUser()) {
                    return
                }
            }
            val result = SimpleFetcherDelegate(f).fetchAsync(type, ListData.Type.MST_PAGER) { beforeItems ->
                val timelineRepository = MastodonTimelineRepository(
                    logger,
                    pagerFragmentViewModel.lastMastodonRequestDelegate,
                    pagerFragmentViewModel.viewModelScope,
                    f.requireContext()
                )
                timelineRepository.fetchAsync(mPaneInfo, pager, pagerFragmentViewModel.tabAccountIdWIN, beforeItems)
            }
            logger.dd { "result[${result.newTweets.size}]" }

            // 新着ツイートの有無によらず削除判定を開始する
            f.viewModel.startDeletableTabRecordsChecker()

        } catch (e: Throwable) {
            pagerFragmentViewModel.handleException(e)
        }
    }

}
