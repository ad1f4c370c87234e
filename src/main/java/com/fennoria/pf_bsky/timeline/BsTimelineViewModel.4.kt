package com.fennoria.pf_bsky.timeline

import com.google.android.gms.internal.ads.w83
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.getTweetGetCount
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.getStatus
import com.fennoria.core_bsky.repository.BsGetPostRepository
import com.fennoria.core_compose.SimpleMessageDialogPresenter
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.domain_bsky.BsPager
import com.fennoria.domain_bsky.getKey
import com.fennoria.pf_bsky.timeline.compose.BsRepostedUsersDialogPresenter
import com.fennoria.pf_bsky.timeline.compose.BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenter
import com.fennoria.pf_bsky.timeline.fetcher.BlueskyFetcher
import com.fennoria.pf_bsky.timeline.presenter.BsRepliesFilterDialogPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsReportDialogPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsRepostConfirmPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsSearchAroundPostsDialogPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsSearchProgressDialogPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsStatusLongClickMenuPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsStatusTapMenuPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsUserClickMenuPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsUserLongClickMenuPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsUserSubMenuPresenter
import com.fennoria.pf_bsky.timeline.usecase.BsRemoveFromBookmarkTabUseCase
import com.fennoria.pf_bsky.timeline.usecase.BsRemoveFromLikeTabUseCase
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.presenter.SaveSearchToTabPresenter2
import com.fennoria.pf_core.presenter.UrlSubMenuPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import work.socialhub.kbsky.internal.share._InternalUtility
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView

class BsTimelineViewModel :
    CmpTabContentViewModel(),
    TapMenuShortcutButtonViewModelInterface,
    AutoPagerViewModelInterface {

    companion object {
        fun createFunctionsFromConfig(): List<TapMenuShortcutButtonAction> {
            // NONE entries are dropped, so the list holds only shortcut buttons that perform an
            // action. If every entry is NONE, the list is empty.
            return TPConfig2.tapMenuButtonConfigForBluesky.functions.filter {
                it != TapMenuShortcutButtonAction.NONE
            }
        }
    }

    /**
     * Only this class can change this value. Other classes can read it but never assign it.
     */
    var json: String? = null
        private set

    /**
     * This mutable state is internal so that fetchers and delegates in this module can update it.
     * Outside the module, only the read-only uiState is exposed.
     */
    internal val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()


    /**
     * Post(TweetFragment)差し替え処理
     *
     * @param originalPost 差し替え対象（元） FeedDefsFeedViewPost
     * @return 新しいPostが取得できたらtrue
     */
    internal suspend fun reloadStatusIn(originalPost: FeedDefsFeedViewPost): Boolean {
        logger.dd{ "start: ${originalPost.post.uri}" }
        // 差し替え先となる新しい方のステータス取得
        val newPostView: FeedDefsPostView? = try {
            // A repository is built per call for the tab's account, so the reload uses that tab's
            // credentials.
            val repository = BsGetPostRepository(
                accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN,
                logger = logger
            )
            repository.loadAsync(originalPost.post.uri)
        } catch (e: Exception) {
            logger.ee("reloadStatusIn: ${originalPost.post.uri}", e)
            null
        }

        // newPostViewの差し替え処理
        var replaced = false // 差し替え実施フラグ
        // 1) 差し替え先がある場合
        if (newPostView != null) {
            // The edits go into a copy, so observers of uiState do not see a half-updated list.
            // The copy is published in one update after the loop.
            val newItems =
                uiState.value.items.toMutableList() // 現状のリストのコピーを作成
            for ((index, item) in newItems.withIndex()) {
                if (item !is BsStatusListData) continue
                if (!item.isStatusLoaded()) continue
                val status: FeedDefsFeedViewPost? = item.getStatus()
                // Posts are matched by URI, so every loaded row whose post has the fetched post's
                // URI is replaced, not just the first one. Rows that are not BsStatusListData or
                // are not yet loaded are skipped.
                if (status?.post?.uri == newPostView.uri) {
                    // 差し替え
                    logger.dd { "found at index[${index}], id=${item.id}, key=${status?.getKey()}" }
                    item.getStatus()?.let { originalStatus ->
                        val newStatus = originalStatus.copy(post = newPostView)
                        // The in-memory cache is updated before the database write, so the cache
                        // holds the new post even if saving to the database fails below.
                        BlueskyDBCache.sBsKeyToStatusCache.put(item.id, newStatus)

                        // DBに保存
                        try {
                            val jsonString = _InternalUtility.json.encodeToString(
                                FeedDefsFeedViewPost.serializer(),
                                newStatus
                            )
                            Bsky4JUtil2.rawDataRepository.saveStatusJson(
                                item.id,
                                jsonString,
                                RowType.BS_STATUS
                            )
                            logger.dd { "DB saved: id=${item.id}" }
                        } catch (e: Exception) {
                            logger.ee("Failed to save status to DB", e)
                        }

                        // Set only when a row matched and its status was non-null. The flag
                        // decides whether the UI state is published and redrawn.
                        replaced = true
                    }
                }
            }
            // 差し替えあり
            if (replaced) {
                // 差し替えしたリストがViewModelと違うインスタンスなので、UI向け StateFlowを変更する
                _uiState.update { currentState -> currentState.copy(items = newItems) }
                // Redraw only after the new list is in the StateFlow, so the redraw reads the
                // replaced items.
                this.redraw()
            } else {
                logger.ww("差し替え対象が新しいデータに含まれませんでした")
            }
        } else {
            logger.ww("差し替え対象が新しいデータに含まれませんでした")
            // A fetch error also ends here, because the catch above turns the exception into null.
            return false
        }
        // Reached whenever the new post was fetched, even if no row matched. Only a failed or
        // empty fetch returns false.
        return true
    }

    /**
     * Fetches the newest page from the top using the configured get count. Passing no cursor
     * starts from the latest posts. Keep scroll mode and the current items are passed so that the
     * visible position is held while new posts are merged in.
     */
    internal suspend fun reloadTopPostsKeepPos() {
        // 一番上まで取得する
        BlueskyFetcher(viewModel = this, pagerFragmentViewModel.paneInfo).fetchAsync(
            pager = BsPager(getTweetGetCount(TPConfig2), null),
            scrollPosType = ScrollPosType.Keep,
            previousItems = this.uiState.value.items
        )
    }

    internal suspend fun removeFromBookmarkTab(statusKey: String, accountIdWIN: AccountIdWIN) {
        // The row is removed from the local list only on the matching tab type. The server-side
        // removal below runs for every tab type.
        if (paneInfo.type == PaneType.BS_BOOKMARK) {
            // ブックマークタブの場合
            deleteStatus(statusKey, ListData.Type.BS_STATUS)
            logger.dd{"ブックマークタブのリストから削除: ${statusKey}"}
        }

        // Webからブックマーク削除
        withContext(Dispatchers.IO) {
            BsRemoveFromBookmarkTabUseCase(logger).execute(statusKey, accountIdWIN)
        }
    }

    internal suspend fun removeFromLikeTab(statusKey: String, accountIdWIN: AccountIdWIN) {
        // The row is dropped from the list only on a like tab. The like is removed on the server
        // in every case.
        if (paneInfo.type == PaneType.BS_LIKE) {
            // いいねタブの場合
            deleteStatus(statusKey, ListData.Type.BS_STATUS)
            logger.dd{"いいねタブのリストから削除: ${statusKey}"}
        }

        // Webからlike削除
        withContext(Dispatchers.IO) {
            BsRemoveFromLikeTabUseCase(logger).execute(statusKey, accountIdWIN)
        }
    }

    private fun createRepliesFilterDialogPresenter(): BsRepliesFilterDialogPresenter {
        return BsRepliesFilterDialogPresenter()
    }

    private fun createReportDialogPresenter(): BsReportDialogPresenter {
        return BsReportDialogPresenter()
    }

    private fun createRepostConfirmPresenter(): BsRepostConfirmPresenter {
        return BsRepostConfirmPresenter()
    }

    private fun createRepostedUsersDialogPresenter(): BsRepostedUsersDialogPresenter {
        return BsRepostedUsersDialogPresenter()
    }

    private fun createRepostedUsersOrQuotedPostsSelectMenuDialogPresenter(): BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenter {
        return BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenter()
    }

    /**
     * The presenter gets the view model's logger, so its log lines go to this tab's logger. The
     * same holds for the other presenter factories that take a view model.
     */
    private fun createSaveSearchToTabPresenter(viewModel: BsTimelineViewModel): SaveSearchToTabPresenter2 {
        return SaveSearchToTabPresenter2(viewModel.logger)
    }


    private fun createSearchAroundPostsDialogPresenter(): BsSearchAroundPostsDialogPresenter {
        return BsSearchAroundPostsDialogPresenter()
    }

    private fun createSearchDelegate(viewModel: BsTimelineViewModel): BlueskySearchDelegate {
        return BlueskySearchDelegate(viewModel)
    }

    private fun createSearchProgressDialogPresenter(): BsSearchProgressDialogPresenter {
        return BsSearchProgressDialogPresenter()
    }

    private fun createServiceFunctionProvider(viewModel: BsTimelineViewModel) =
        w83.i(viewModel.logger)

    private fun createSimpleMessageDialogPresenter(): SimpleMessageDialogPresenter {
        return SimpleMessageDialogPresenter()
    }

    private fun createStatusLongClickMenuPresenter(viewModel: BsTimelineViewModel): BsStatusLongClickMenuPresenter {
        return BsStatusLongClickMenuPresenter(viewModel.logger)
    }

    private fun createStatusTapMenuPresenter(viewModel: BsTimelineViewModel): BsStatusTapMenuPresenter {
        return BsStatusTapMenuPresenter(viewModel.logger)
    }

    private fun createTabDataStore(viewModel: BsTimelineViewModel) =
        w83.i(viewModel.logger)

    private fun createUrlSubMenuPresenter(viewModel: BsTimelineViewModel): UrlSubMenuPresenter {
        return UrlSubMenuPresenter(viewModel.logger)
    }

    private fun createUserClickMenuPresenter(viewModel: BsTimelineViewModel): BsUserClickMenuPresenter {
        return BsUserClickMenuPresenter(viewModel.logger)
    }

    private fun createUserDelegate(viewModel: BsTimelineViewModel): BsUserDelegate {
        return BsUserDelegate(viewModel)
    }

    private fun createUserLongClickMenuPresenter(viewModel: BsTimelineViewModel): BsUserLongClickMenuPresenter {
        return BsUserLongClickMenuPresenter(viewModel.logger)
    }

    private fun createUserSubMenuPresenter(viewModel: BsTimelineViewModel): BsUserSubMenuPresenter {
        return BsUserSubMenuPresenter(viewModel.logger)
    }

}
