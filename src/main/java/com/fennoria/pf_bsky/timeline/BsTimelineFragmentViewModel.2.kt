package com.fennoria.pf_bsky.timeline

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_bsky.getGuessPagerType
import com.fennoria.core_bsky.util.BsMuteChecker
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain_bsky.BsPager
import com.fennoria.pf_bsky.timeline.fetcher.BlueskyFetcher
import com.fennoria.pf_bsky.timeline.fetcher.BlueskyNotificationFetcher
import com.fennoria.pf_bsky.timeline.fetcher.BlueskyPostsInNotificationFetcher
import com.fennoria.pf_bsky.timeline.fetcher.BlueskySearchFetcher
import com.fennoria.pf_bsky.timeline.fetcher.PostsInNotificationQueueFetcher
import com.fennoria.pf_bsky.timeline.loader.BlueskyDBLoader
import com.fennoria.pf_bsky.timeline.loader.BlueskyNotificationDBLoader
import com.fennoria.pf_bsky.timeline.repository.BsGetFollowFollowerRepository
import com.fennoria.pf_bsky.timeline.usecase.BsLoadConversationUseCase
import com.fennoria.pf_bsky.timeline.usecase.ListInfoForBluesky
import com.fennoria.pf_core.MultiTouchZoomingHelper
import com.fennoria.pf_core.lazy_column.LazyColumnViewModel
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.PagerType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch

class BsTimelineFragmentViewModel(application: Application, val savedState: SavedStateHandle) :
    LazyColumnViewModel(application) {

    private val muteChecker: BsMuteChecker by lazy { BsMuteChecker(logger) }
    private val listInfo by lazy { ListInfoForBluesky() }
    private val zoomingHelper: MultiTouchZoomingHelper by lazy { MultiTouchZoomingHelper(logger) }
    private val _uiState = MutableStateFlow(UiState())
    private val uiState: StateFlow<UiState> = _uiState
    private var json: String? = null // followers, following json
    private val postsInNotificationQueueFetcher by lazy { PostsInNotificationQueueFetcher(this) }

    private suspend fun fetchUsers(cursor: String?) {
        val result = try {
            BsGetFollowFollowerRepository(pagerFragmentViewModel)
                .fetchUsers(
                    cursor,
                    paneInfo.type == PaneType.BS_FOLLOW,
                    pagerFragmentViewModel.paneInfo.param.userId,
                )
        } catch (e: Exception) {
            // Any failure is logged and passed to the pager view model, then the method returns,
            // so the list keeps its current users.
            logger.ee(e)
            pagerFragmentViewModel.handleException(e)
            return
        }
        // The JSON is stored only when the fetch succeeds; on failure the previous value stays and
        // the list is not replaced.
        this.json = result.json
        _replaceUsers(cursor, result.users, result.nextCursor)
    }

    private suspend fun loadDBOrFetchAPIForFeeds(isLoadMore: Boolean) {
        if (!isLoadMore) {
            // 最初の読み込み
            BlueskyDBLoader(this).loadDbAsync()
        } else {
            // Load-more on feeds always fetches from the API with a fresh pager carrying a null
            // cursor, so it requests the newest page rather than continuing from an older cursor.
            BlueskyFetcher(this).fetchAsync(
                BsPager(TPConfig(logger).tweetGetCount, null),
                TPConfig.scrollPosTypeForNewFetch.toScrollPosType,
                uiState.value.items,
            )
        }
    }

    private suspend fun loadDBOrFetchAPIForNotifications(isLoadMore: Boolean) {
        if (!isLoadMore) {
            BlueskyNotificationDBLoader(this).loadDbAsync()
        } else {
            BlueskyNotificationFetcher(this).fetchAsync(
                BsPager(TPConfig(logger).tweetGetCount, null),
                TPConfig.scrollPosTypeForNewFetch.toScrollPosType,
                uiState.value.items
            )
        }
        // This runs after either branch, on both first load and load-more, so it sees the items
        // just loaded or fetched.
        BlueskyPostsInNotificationFetcher(this).loadPostsInNotificationsAroundCursor(
            this.uiState.value.items
        )
    }

    private suspend fun loadDBOrFetchAPIForSearch(isLoadMore: Boolean) {
        if (!isLoadMore) {
            // 最初の読み込み
            val searchName = paneInfo.param.searchName
            // With no saved search name there is nothing cached to show, so the search guide is
            // shown instead of the database.
            if (!searchName.isNullOrEmpty()) {
                BlueskyDBLoader(this).loadDbAsync()
            } else {
                showSearchGuide()
            }
        } else {
            // 「もっと読み込む」の場合
            val query = searchText.value
            logger.dd("search: $query")
            // An empty query is ignored and the current list stays untouched, with nothing cleared
            // and nothing fetched.
            if (query.isEmpty()) {
                logger.dd("検索文字列が空なので何もしない")
                return
            }
            // A null searchName means this pane has never searched, so the list is simply cleared;
            // a non-null one that differs from the query means a new search replaces the old one.
            if (paneInfo.param.searchName != null) {
                // Renaming the search changes the pane itself, so the pane JSON, the tab's pane
                // info, the saved deck, the side menu and the pager are all updated before
                // fetching, keeping every view of this pane on the new query.
                if (paneInfo.param.searchName != query) {
                    // 検索を再実行する場合は一度クリア
                    _uiState.getAndUpdate { it.copy(items = emptyList()) }
                    // Pane情報も他も変更する
                    logger.dd("paneInfo も変更する [${paneInfo.param.searchName}] => [${query}]")
                    paneInfo.param.searchName = query
                    pagerFragmentViewModel.recreatePaneInfoJson()
                    mainActivityViewModel.paneInfo(mainActivityViewModel.currentTab).param.searchName = query
                    mainActivityViewModel.saveDeckIfHome()
                    mainActivityViewModel.setupSideMenuEvent.call()
                    mainActivityViewModel.notifyPagerDataSetChanged.call()
                }
            } else {
                // 初めての検索ではクリアを実行する
                _uiState.getAndUpdate { it.copy(items = emptyList()) }
            }
            BlueskySearchFetcher(this).fetchAsync(
                query,
                BsPager(TPConfig(logger).tweetGetCount, null),
                TPConfig.scrollPosTypeForNewFetch.toScrollPosType,
                uiState.value.items
            )
        }
    }

    private suspend fun loadItems(isLoadMore: Boolean) {
        when (paneInfo.type) {
            PaneType.BS_FEED,
            PaneType.BS_LIST,
            PaneType.BS_LIKE,
            PaneType.BS_USER_POSTS,
            PaneType.BS_HOME_TIMELINE -> {
                loadDBOrFetchAPIForFeeds(isLoadMore)
            }
            PaneType.BS_NOTIFICATIONS -> {
                loadDBOrFetchAPIForNotifications(isLoadMore)
            }
            PaneType.BS_SEARCH -> {
                loadDBOrFetchAPIForSearch(isLoadMore)
            }
            PaneType.BS_SEARCH_USER -> {
                searchUser(searchText.value, null, false)
            }
            PaneType.BS_FOLLOW, PaneType.BS_FOLLOWER -> {
                // A first load always passes a null cursor, which starts from the first page.
                networkLoadingWithPagerClearOrThrow { fetchUsers(null) }
            }
            PaneType.BS_KNOWN_FOLLOWER -> {
                networkLoadingWithPagerClearOrThrow { fetchKnownFollowers(null) }
            }
            PaneType.BS_CONVERSATION -> {
                val fetchThread = paneInfo.param.autoSearchReplyTweets
                networkLoadingWithPagerClearOrThrow {
                    BsLoadConversationUseCase(this).loadConversation(fetchThread)
                }
            }
            PaneType.BS_FEEDS -> {
                // タイムライン上にFeedの一覧を表示する場合
                BsFileRequestDelegate(this).loadItems(isLoadMore)
            }
            PaneType.BS_QUOTED_POSTS -> {
                // タイムライン上に引用一覧を表示する場合
                BsFileRequestDelegate(this).loadItems(isLoadMore)
            }
            else -> {
                logger.ee("未対応の PaneType: ${paneInfo.type}")
                pagerFragmentViewModel.showSnackbarOrToast("Unsupported type(${paneInfo.type})")
            }
        }
    }

    // 指定されたスクロール位置の種類で Pager の読み込みを開始する
    private fun onClickPagerWithScrollPos(data: BsPagerListData, scrollPosType: ScrollPosType) {
        logger.dd("start")
        // The fetch runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            BlueskyFetcher(this@BsTimelineFragmentViewModel).fetchAsync(
                data.pager,
                scrollPosType,
                uiState.value.items
            )
        }
    }

    /**
     * fromTop and the kind of pager decide where the list scrolls once the pager's page arrives.
     */
    private fun onExecutePager(fromTop: Boolean, data: BsPagerListData) {
        // Pagerの種類を調べる
        val pagerType: PagerType = data.pager.getGuessPagerType()

        // Pagerのポジションを調べる
        val positionOfPager = uiState.value.items.indexOf(data)
        // The pager may have left the list since it was tapped, for example after a reload; if so
        // there is nothing to expand.
        if (positionOfPager == -1) {
            logger.ww("not found")
            return
        }

        // 一覧の次の位置が通常のツイートかを調査
        val nextPositionIsStatus = if (pagerType == PagerType.PreviousOrGap) {
            // 次の位置が通常のステータスかを調べる
            isNextPositionStatus(positionOfPager, ListData.Type.BS_STATUS)
        } else {
            false
        }

        // Pagerの動作種類を決める
        determineScrollPosType(nextPositionIsStatus, pagerType, fromTop) {
            onClickPagerWithScrollPos(data, it)
        }
    }

    // posの次の位置にある項目が type かどうかを調べる
    private fun isNextPositionStatus(pos: Int, type: ListData.Type): Boolean {
        // The item at pos + 1 exists only when the count is at least pos + 2. For example, a pager
        // at index 3 needs at least 5 items before index 4 can be read.
        return if (itemCount >= pos + 2) {
            uiState.value.items[pos + 1].type == type // Pagerの次の項目がステータスかどうか
        } else {
            false
        }
    }

}
