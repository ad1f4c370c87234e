/*
 * Loads one page of Misskey items for a single pane and hands them to the tab's list. fetchAsync
 * first lets user-note panes stop early for a muted user. Otherwise it picks a repository by pane
 * type and runs it inside a LazyColumnFetcherDelegate, which is given the current list data and
 * returns a MergeResult. After a result it logs how many new items came back and starts the
 * deletable tab record checker. Any failure goes to the pager view model's exception handler.
 */
package com.fennoria.pf_fediverse.mky_timeline.fetcher

import androidx.lifecycle.viewModelScope
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_core.lazy_column.LazyColumnFetcherDelegate
import com.fennoria.pf_fediverse.mky_timeline.usecase.UserNotesUtil2
import com.fennoria.timeline_repository_fediverse.repository.MisskeyFavoriteRepository
import com.fennoria.timeline_repository_fediverse.repository.MisskeyTimelineRepository
import com.fennoria.timeline_repository_fediverse.repository.MisskeyUserReactionsRepository
import misskey4j.api.response.i.IFavoritesResponse
import misskey4j.api.response.notes.UsersReactionsResponse
import misskey4j.entity.Note
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent

/**
 * Holds no fetch state of its own, so each fetchAsync call builds a fresh delegate and a fresh
 * repository.
 */
class MisskeyFetcher2(
    private val tabContentViewModel: TabContentViewModel,
    private val mPaneInfo: PaneInfo
) : KoinComponent {
    /**
     * Taken once from the tab view model; it supplies the logger, the tab account id and the
     * exception handler.
     */
    private val pagerFragmentViewModel: PagerFragmentViewModel = tabContentViewModel.pagerFragmentViewModel

    private val logger = pagerFragmentViewModel.logger

    /**
     * reloadProfileForPinned reaches only the timeline repository; the favorite and reaction
     * branches ignore it.
     */
    suspend fun fetchAsync(
        pager: MkyPager,
        scrollPosType: ScrollPosType,
        beforeListData: List<ListData>,
        reloadProfileForPinned: Boolean = false
    ) {
        // Catches Throwable, so the IllegalStateException from an unsupported pane type is
        // reported through handleException instead of reaching the caller.
        try {
            // ユーザーのノート一覧でミュート対象ユーザーの処理を行った場合は取得しない
            if (mPaneInfo.type == PaneType.MKY_USER_NOTES || mPaneInfo.type == PaneType.MKY_USER_PINNED_NOTES) {
                // A true result returns at once, so neither the result log nor
                // startDeletableTabRecordsChecker runs for that call.
                val treatMutedUser = UserNotesUtil2(tabContentViewModel).treatMutedUser()
                if (treatMutedUser) {
                    return
                }
            }

            // The three branches differ only in the delegate's element type (Note,
            // IFavoritesResponse, UsersReactionsResponse) and in which repository is called.
            val result: MergeResult<*> = when (mPaneInfo.type) {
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
                    // The value the delegate passes into the lambda is forwarded unchanged as the
                    // repository's fourth argument.
                    LazyColumnFetcherDelegate<Note>(tabContentViewModel, beforeListData).fetchAsync(
                        scrollPosType
                    ) {
                        // Each repository shares the tab's lastRequestDelegate and viewModelScope,
                        // so all panes in a tab use the same request tracker and coroutine scope.
                        MisskeyTimelineRepository(
                            logger,
                            tabContentViewModel.lastRequestDelegate,
                            tabContentViewModel.viewModelScope
                        ).fetchAsync(
                            mPaneInfo,
                            pager,
                            pagerFragmentViewModel.tabAccountIdWIN,
                            it,
                            reloadProfileForPinned
                        )
                    }
                }
                PaneType.MKY_FAVORITE -> {
                    LazyColumnFetcherDelegate<IFavoritesResponse>(tabContentViewModel, beforeListData).fetchAsync(
                        scrollPosType
                    ) {
                        MisskeyFavoriteRepository(
                            logger,
                            tabContentViewModel.lastRequestDelegate,
                            tabContentViewModel.viewModelScope
                        ).fetchAsync(
                            mPaneInfo,
                            pager,
                            pagerFragmentViewModel.tabAccountIdWIN,
                            it
                        )
                    }
                }
                PaneType.MKY_EMOJI_REACTIONS -> {
                    LazyColumnFetcherDelegate<UsersReactionsResponse>(tabContentViewModel, beforeListData).fetchAsync(
                        scrollPosType
                    ) {
                        MisskeyUserReactionsRepository(
                            logger,
                            tabContentViewModel.lastRequestDelegate,
                            tabContentViewModel.viewModelScope
                        ).fetchAsync(
                            mPaneInfo,
                            pager,
                            pagerFragmentViewModel.tabAccountIdWIN,
                            it
                        )
                    }
                }
                else -> {
                    // Reached for any non-Misskey pane type, for example a pane whose type is not
                    // listed above.
                    error("MisskeyFetcher2: fetchAsync: mPaneInfo.type is not supported: ${mPaneInfo.type}")
                }
            }

            // 戻り値をログ出力
            logger.dd { "result[${result.newTweets.size}]" }

            // 削除可能なタブレコードのチェックを開始
            tabContentViewModel.startDeletableTabRecordsChecker()
        } catch (e: Throwable) {
            // Also receives errors thrown by the repositories, the delegate or the muted-user
            // check.
            pagerFragmentViewModel.handleException(e)
        }
    }
}
