/*
 * Loads one page of Misskey notes into a legacy timeline fragment and picks the repository from
 * the fragment's pane type. The pager view model, logger and pane info are read from the fragment
 * once, at construction. fetchAsync runs the chosen repository inside SimpleFetcherDelegate, which
 * supplies the list argument, and then starts the view model's deletable-tab-records checker. Any
 * failure, including an unsupported pane type, goes to the pager view model's exception handler.
 */
package com.fennoria.pf_fediverse.mky_timeline.fetcher

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_fediverse.mky_timeline.usecase.UserNotesUtil
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import com.fennoria.pf_legacy_timeline.timeline.fetcher.SimpleFetcherDelegate
import com.fennoria.timeline_repository_fediverse.repository.MisskeyFavoriteRepository
import com.fennoria.timeline_repository_fediverse.repository.MisskeyTimelineRepository
import com.fennoria.timeline_repository_fediverse.repository.MisskeyUserReactionsRepository
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent

class MisskeyFetcher(private val f: LegacyTimelineFragment) : KoinComponent {
    /**
     * These three references are captured from the fragment in the init block, so each call uses
     * the objects the fragment held when this fetcher was built.
     */
    private val pagerFragmentViewModel: AndroidPagerFragmentViewModel
    private val logger: MyLogger
    private val mPaneInfo: PaneInfo

    suspend fun fetchAsync(
        pager: MkyPager,
        type: ScrollPosType
    ) {
        try {
            // Only the two user-note panes run the muted-user check. When it returns true,
            // fetchAsync returns before any request, so nothing is logged and the checker is not
            // started.
            if (mPaneInfo.type === PaneType.MKY_USER_NOTES ||
                mPaneInfo.type === PaneType.MKY_USER_PINNED_NOTES
            ) {
                if (UserNotesUtil(f).treatMutedUser()) return
            }
            val result = when (val paneType = mPaneInfo.type) {
                PaneType.MKY_USER_NOTES,
                PaneType.MKY_USER_PINNED_NOTES,
                PaneType.MKY_LIST,
                PaneType.MKY_CHANNEL,
                PaneType.MKY_ANTENNA,
                PaneType.MKY_CLIP,
                PaneType.MKY_REPLY,
                PaneType.MKY_LOCAL_TIMELINE,
                PaneType.MKY_GLOBAL_TIMELINE,
                PaneType.MKY_SOCIAL_TIMELINE,
                PaneType.MKY_HOME_TIMELINE -> {
                    // SimpleFetcherDelegate takes the scroll position type and the list type and
                    // hands the lambda a list. A new repository is built on each call, sharing the
                    // view model's last-request delegate and scope, and receives the pane info,
                    // pager, tab account id and that list.
                    SimpleFetcherDelegate(f).fetchAsync(type, ListData.Type.MKY_PAGER) { list ->
                        val repository = MisskeyTimelineRepository(logger, pagerFragmentViewModel.lastMisskeyRequestDelegate, pagerFragmentViewModel.viewModelScope)
                        repository.fetchAsync(mPaneInfo, pager, pagerFragmentViewModel.tabAccountIdWIN, list)
                    }
                }

                // This uses the same flow as the timeline group, but with the favorites
                // repository.
                PaneType.MKY_FAVORITE -> {
                    SimpleFetcherDelegate(f).fetchAsync(type, ListData.Type.MKY_PAGER) { list ->
                        val repository = MisskeyFavoriteRepository(logger, pagerFragmentViewModel.lastMisskeyRequestDelegate, pagerFragmentViewModel.viewModelScope)
                        repository.fetchAsync(mPaneInfo, pager, pagerFragmentViewModel.tabAccountIdWIN, list)
                    }
                }

                // This uses the same flow again, with the user reactions repository.
                PaneType.MKY_EMOJI_REACTIONS -> {
                    SimpleFetcherDelegate(f).fetchAsync(type, ListData.Type.MKY_PAGER) { list ->
                        val repository = MisskeyUserReactionsRepository(logger, pagerFragmentViewModel.lastMisskeyRequestDelegate, pagerFragmentViewModel.viewModelScope)
                        repository.fetchAsync(mPaneInfo, pager, pagerFragmentViewModel.tabAccountIdWIN, list)
                    }
                }

                else -> {
                    // This is thrown inside the try, so it reaches handleException instead of the
                    // caller.
                    throw IllegalStateException("MisskeyFetcher: fetchAsync: mPaneInfo.type is not supported: $paneType")
                }
            }
            logger.dd { "result[${result.newTweets.size}]" }
            // This runs only after the fetch has completed without throwing.
            f.viewModel.startDeletableTabRecordsChecker()
        } catch (e: Throwable) {
            // Because Throwable is caught, errors from the muted check, the delegate or a
            // repository are all routed here, and fetchAsync does not rethrow them.
            pagerFragmentViewModel.handleException(e)
        }
    }

    /**
     * The init block sits below fetchAsync in the source but still runs during construction, so
     * all three vals are set before any call.
     */
    init {
        pagerFragmentViewModel = f.getPagerFragmentViewModel()
        logger = f.logger
        mPaneInfo = f.paneInfo
    }
}
