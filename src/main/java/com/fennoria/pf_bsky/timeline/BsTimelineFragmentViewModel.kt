/*
 * Holds the row list and related state for one Bluesky timeline pane and turns user actions on it
 * into loads, network actions or one-shot effects. loadItems chooses a path by pane type. DB
 * loaders handle first display, fetchers and repositories fetch API pages, and local builders
 * produce the search guide and quick user results. Clicks are emitted as Effect values on a shared
 * flow for the screen to handle, and like, repost and pin actions run inside withNetworkActioning.
 * Read-repost folding, mute checks and scroll saving are decided per row against paneInfo, which
 * setPreviewData can override. searchText is shared by typing, debounced searches and the
 * load-more search path, so stale coroutines compare against it and give up.
 */
package com.fennoria.pf_bsky.timeline

import androidx.lifecycle.viewModelScope
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_bsky.BsUserListData
import com.fennoria.core_bsky.headingText
import com.fennoria.core_bsky.repository.BsGetPostRepository
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.domain_bsky.BsPager
import com.fennoria.pf_bsky.timeline.repository.BsGetKnownFollowerRepository
import com.fennoria.pf_core.lazy_column.LazyColumnViewModel
import com.fennoria.public_resource.R
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.PagerType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileView
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.feed.FeedPost
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.fennoria.core_bsky.guessPagerType
import com.fennoria.core_bsky.util.BsMuteChecker
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneType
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
import kotlinx.coroutines.flow.getAndUpdate
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_bsky.status
import com.fennoria.db_api.listdata.FunctionButtonListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import androidx.annotation.StringRes
import com.fennoria.core_bsky.BsNotificationListData
import com.fennoria.core_bsky.BsNotificationReasonType
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_bsky.notification
import com.fennoria.core_bsky.reasonType
import com.fennoria.core_bsky.toBsPost
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.PaneParam
import com.fennoria.domain_bsky.getKey
import com.fennoria.domain_bsky.isRepost
import com.fennoria.pf_bsky.timeline.util.BsTimelineFragmentUtil
import com.fennoria.pf_core.lazy_column.LazyColumnScrollInfoUseCase
import jp.quasatro.util.TkConfig
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification
import com.fennoria.domain.RowType
import com.fennoria.domain_bsky.BsFeed
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.pf_core.MultiTouchZoomingTarget
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal
import com.fennoria.core.DBLoadState
import com.fennoria.pf_bsky.usecase.GatherLabelerInfoUseCase
import com.fennoria.shared_core.util.NetworkUtil
import com.fennoria.domain.UserWrap
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed
import work.socialhub.kbsky.model.app.bsky.labeler.LabelerViewDetailed

/**
 * List contents live only in _uiState. getListItems, itemCount and replaceItems override the
 * LazyColumnViewModel hooks so the base list handling reads and writes that same state.
 */
class BsTimelineFragmentViewModel() : LazyColumnViewModel() {
    /**
     * Set only by setPreviewData. While it is non-null, the paneInfo getter returns it instead of
     * the pager's pane.
     */
    private var _paneInfo: PaneInfo? = null

    /**
     * 読み込んだ json
     */
    var json: String? = null
        private set

    /**
     * Created on the first mute check and bound to this ViewModel. isMuteStatus and
     * isMuteNotification share the one instance.
     */
    private val muteChecker by lazy { BsMuteChecker(this) }

    /**
     * A default MutableSharedFlow has no replay and no buffer, so an emit with no active collector
     * is lost. It is emitted after a guide term is appended and when a search tab opens with an
     * empty keyword.
     */
    val requestFocusToSearchAreaEvent by lazy { MutableSharedFlow<Unit>() }

    /**
     * Holds the rows and the zoom and labeler state. Writers go through update, getAndUpdate or
     * replaceItems, and readers take a snapshot via uiState.value, so a snapshot taken before a
     * suspend point may be out of date afterwards.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    internal val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    internal var density = 1.0f

    /**
     * 検索欄の入力データ
     */
    val searchText by lazy { MutableStateFlow("") }

    private val listInfo by lazy { ListInfoForBluesky() }

    /**
     * 検索クエリへの追加機能で使用するガイド
     */
    private val searchGuideItems = listOf(
        SearchGuideItem("from:me", R.string.label_search_query_guide_from_me),
        SearchGuideItem("from:user.example", R.string.label_search_query_guide_from),
        SearchGuideItem("to:me", R.string.label_search_query_guide_to_me),
        SearchGuideItem("to:user.example", R.string.label_search_query_guide_to),
        SearchGuideItem("domain:example.com", R.string.label_search_query_guide_domain),
        SearchGuideItem("lang:ja", R.string.label_search_query_guide_lang),
        SearchGuideItem("since:2023-12-17", R.string.label_search_query_guide_since),
        SearchGuideItem("until:2024-11-01", R.string.label_search_query_guide_until),
    )

    /**
     * 既読リポストの投稿DIDから最初に既読にしたリポストDIDへのマッピング
     */
    internal val readRepostPostDidToFirstReadRepostDidMap = mutableMapOf<String, String>()

    /**
     * Font size captured at pinch start. onZooming counts steps from this base, not from the size
     * already changed during the same gesture, so steps do not compound.
     */
    private var initialFontSize = TPConfig.fontSizeList.value

    /**
     * Lazily created on the first zoom. setZoomingTarget in onStartZooming must run before
     * calcFontSize and updateSize are used in onZooming.
     */
    private val zoomingHelper by lazy { MultiTouchZoomingHelper(this) }

    /**
     * Replaces the page that `cursor` pointed at with the fetched users. Example: with rows [u1,
     * u2, Pager(c1)], a call with cursor c1, users [u3] and nextCursor c2 gives [u1, u2, u3,
     * Pager(c2)]. On a first load the cursor is null, so any pager row whose cursor is null is
     * removed instead.
     */
    private fun _replaceUsers(
        cursor: String?,
        users: List<ActorDefsProfileView>,
        nextCursor: String?
    ) {
        // Works on a mutable copy so the current state list is never modified in place. The new
        // list is published in one step at the end.
        val newItems = uiState.value.items.toMutableList().apply {
            removeIf {
                (it as? BsPagerListData)?.pager?.cursor == cursor
            }
            // 追加
            logger.dd("users.size=${users.size}, nextCursor=$nextCursor")
            users.forEach { add(BsUserListData(it)) }
            if (nextCursor != null) {
                logger.dd("nextCursor=$nextCursor")
                // The new pager always goes last, after the users just added, so the next tap
                // continues from the end of the list.
                add(BsPagerListData(BsPager(cursor = nextCursor)))
            }
        }
        // replaceItems removes rows with duplicate keys and keeps the first one. A user already in
        // the list therefore keeps its earlier row, and the copy in the new page is dropped.
        replaceItems(newItems)
    }

    /**
     * 引数のテキストを検索エリアに追加する
     *
     * 既に同じクエリがある場合は追加しない
     */
    private fun appendSearchGuideText(item: SearchGuideItem) {
        // The text is trimmed first, so a trailing space left by an earlier append does not become
        // a double space before the new term.
        val currentText = searchText.value.trim()
        // This is a substring match over the whole text, not a match per term, so any text that
        // contains the label counts as already present.
        if (currentText.contains(item.label)) {
            logger.ii("既に同じクエリがあるので追加しない: [$currentText], [${item.label}]")
            return
        }
        val newText = if (currentText.isNotEmpty()) {
            "$currentText ${item.label}"
        } else {
            item.label
        }
        // The trailing space separates the appended term from whatever is typed next.
        searchText.value = "$newText "
        // Asks the view to focus the search field again after a guide row was tapped. Because
        // there is no replay, this only works if a collector is active.
        viewModelScope.launch {
            requestFocusToSearchAreaEvent.emit(Unit)
        }
    }

    /**
     * 不足アイテム取得のイベント
     */
    private val _determineScrollPosTypeEvent =
        MutableSharedFlow<DetermineScrollPosTypeEventData>()
    /**
     * The flow has no buffer. When collectors exist, emit suspends the launching coroutine until
     * they receive the event; when there are none, the event is dropped.
     */
    val determineScrollPosTypeEvent: SharedFlow<DetermineScrollPosTypeEventData> = _determineScrollPosTypeEvent

    /**
     * Emits the request from a new coroutine so the caller does not suspend. The pager fetch
     * starts only when onProceeded is invoked with a ScrollPosType, so nothing loads until a
     * collector answers.
     */
    private fun determineScrollPosType(
        gapRequest: Boolean,
        pagerType: PagerType,
        forceShowGapPositionDialog: Boolean,
        onProceeded: (ScrollPosType) -> Unit
    ) {
        viewModelScope.launch {
            val event = DetermineScrollPosTypeEventData(
                gapRequest,
                pagerType,
                forceShowGapPositionDialog,
                onProceeded
            )
            _determineScrollPosTypeEvent.emit(event)
        }
    }

    /**
     * オートリロード
     */
    private fun doAutoReloadIfPassedIntervalSec() {
        logger.dd("start")
        // The checks run from cheapest to most stateful: pane type, running DB load, top-of-list
        // position, then the interval. Any failed check returns before anything is scheduled.
        if (pagerFragmentViewModel.paneType.isAutoReloadSupportedType.not()) {
            logger.dd("オートリロード対象外[${paneInfo.type}]")
            return
        }
        // DB読み込み中はキャンセル
        if (dbLoadState.isRunningOrPreparing) {
            logger.dd("DBLoad中なのでオートリロードキャンセル(1), dbLoadState[$dbLoadState]")
            return
        }
        // Position 0 means the first row is on screen. Reloading while scrolled down could shift
        // what the user is reading, so the reload is skipped.
        if (scrollPositionFromScreen.value != 0) {
            logger.dd("先頭項目が表示されていないのでオートリロードキャンセル")
            return
        }
        // checkLastAutoLoadStartTime decides whether enough time has passed since the last
        // automatic load. When it returns false, this method returns without logging.
        if (!pagerFragmentViewModel.checkLastAutoLoadStartTime()) {
            return
        }
        logger.dd("オートリロード予約")
        // Only schedules the reload. reserveAutoReload checks the network job and the tab again
        // after a short delay.
        reserveAutoReload()
    }


    /**
     * 知っているユーザ取得処理
     */
    suspend fun fetchKnownFollowers(cursor: String?) {
        // A failure from the repository or from reading userId is logged and sent to
        // handleException. The method then returns, so both json and the rows stay as they were.
        val result = try {
            val repository = BsGetKnownFollowerRepository(pagerFragmentViewModel)
            // The userId of the pager's pane is sent as the target profile, not the logged-in
            // account.
            val myProfile = pagerFragmentViewModel.paneInfo.param.userId // プロフィール表示対象のユーザを取得
            repository.fetchUsers(
                cursor,
                myProfile
            )
        } catch (e: Exception) {
            logger.ee(e)
            pagerFragmentViewModel.handleException(e)
            return
        }

        // json is updated only on success, before the rows are replaced, so it always matches the
        // page that was last applied.
        json = result.json
        _replaceUsers(cursor, result.users, result.nextCursor)
    }

    /**
     * Holds the target URIs already requested by fetchParentPost. Nothing in this class removes
     * entries, so each URI is requested at most once for the life of the ViewModel.
     */
    private val recentRequestedPostUris = mutableSetOf<String>() // 最近リクエストしたPost URIのセット

    /**
     * 親の投稿をキャッシュからまたはAPIから取得
     */
    private fun fetchParentPost(parentUri: String, targetPostUri: String) {
        // getParentOrRequest can run for the same row on every redraw. This check stops the
        // repeated calls from sending more network requests.
        if (recentRequestedPostUris.contains(targetPostUri)) {
            logger.dd("最近リクエスト済みのURIなのでスキップ: $targetPostUri")
            return
        }
        // The URI is added before the coroutine launches, so a second call made while the first
        // request is still running is also skipped.
        recentRequestedPostUris.add(targetPostUri)
        viewModelScope.launch {
            val timelineFragmentViewModel = this@BsTimelineFragmentViewModel
            val post = try {
                val repository = BsGetPostRepository(
                    timelineFragmentViewModel.pagerFragmentViewModel.tabAccountIdWIN,
                    logger
                )
                repository.loadFromCacheOrAPI(targetPostUri)
            } catch(e: Exception) {
                logger.ee("fetchParentPost: $targetPostUri", e)
                null
            }
            // On a failure or a missing post, a placeholder with uri, text and an author is cached
            // under the target URI. The next getParentOrRequest then finds it in the cache and
            // stops asking.
            if (post == null) {
                logger.ww("post is null (may be deleted?): $targetPostUri")
                BlueskyDBCache.sBsUriToPostCache.put(
                    targetPostUri,
                    FeedDefsPostView().apply {
                        uri = targetPostUri
                        record = FeedPost().apply {
                            text = "Unknown post(may be deleted)"
                        }
                        author = ActorDefsProfileViewBasic().apply {
                            did = "Unknown"
                            handle = "Unknown"
                        }
                    }
                )
            } else {
                logger.dd("post: $targetPostUri -> ${post.headingText()}")
            }
            // The view is redrawn in both branches, so the row that asked for the parent shows
            // either the loaded post or the placeholder.
            redraw()
        }
    }

    /**
     * One lazily created fetcher is shared by all requestPostInNotification calls, so every
     * enqueued index goes to the same instance.
     */
    private val postsInNotificationQueueFetcher by lazy { PostsInNotificationQueueFetcher(this) }

    /**
     * Effects are one-shot. With no buffer, an emit suspends its launched coroutine until the
     * collectors take the effect, and it is dropped when nothing is collecting.
     */
    internal val _effect = MutableSharedFlow<Effect>()
    private val effect: SharedFlow<Effect> = _effect.asSharedFlow()

    /** 現在固定されているフィード */
    private val _pinnedFeedUris = MutableStateFlow<List<String>>(emptyList())
    /**
     * Read-only view for the UI. It is filled by updatePinnedFeeds from the deck's BS_FEED panes.
     */
    val pinnedFeedUris: StateFlow<List<String>> = _pinnedFeedUris.asStateFlow()


    /**
     * Static helpers that take the ViewModel explicitly. onExecutePager only logs and forwards to
     * onClickPagerWithScrollPos.
     */
    companion object {

        private fun onExecutePager(
            model: BsTimelineFragmentViewModel,
            data: BsPagerListData,
            scrollPosType: ScrollPosType
        ) {
            model.logger.dd("resolved scrollPosType[$scrollPosType]")
            model.onClickPagerWithScrollPos(data, scrollPosType)
        }

        private fun createPostsInNotificationQueueFetcher(
            model: BsTimelineFragmentViewModel
        ) = PostsInNotificationQueueFetcher(model)

        private fun createRequestFocusToSearchAreaEvent(): MutableSharedFlow<Unit> = MutableSharedFlow()

        private fun createSearchText(model: BsTimelineFragmentViewModel): MutableStateFlow<String> {
            // Seeds the search field from the pane's saved query, or with an empty string when no
            // query is saved.
            return MutableStateFlow(model.paneInfo.param.searchName ?: "")
        }
    }

    /**
     * Same flow as fetchKnownFollowers. The Boolean is true only for a BS_FOLLOW pane, and the
     * pager's userId selects whose follows or followers are fetched.
     */
    internal suspend fun fetchUsers(cursor: String?) {
        val result = try {
            BsGetFollowFollowerRepository(pagerFragmentViewModel)
                .fetchUsers(
                    cursor,
                    paneInfo.type == PaneType.BS_FOLLOW,
                    pagerFragmentViewModel.paneInfo.param.userId,
                )
        } catch (e: Exception) {
            logger.ee(e)
            pagerFragmentViewModel.handleException(e)
            return
        }
        this.json = result.json
        _replaceUsers(cursor, result.users, result.nextCursor)
    }

    private suspend fun loadDBOrFetchAPIForFeeds(isLoadMore: Boolean) {
        // A first load reads stored rows from the DB. A load-more fetches the newest page from the
        // API, with the configured count, a null cursor and the scroll type set for new fetches.
        if (!isLoadMore) {
            // 最初の読み込み
            BlueskyDBLoader(this).loadDbAsync()
        } else {
            BlueskyFetcher(this).fetchAsync(
                BsPager(TPConfig(logger).tweetGetCount, null),
                TPConfig.scrollPosTypeForNewFetch.toScrollPosType,
                uiState.value.items,
            )
        }
    }

    private suspend fun loadDBOrFetchAPIForNotifications(isLoadMore: Boolean) {
        if (!isLoadMore) {
            // Same split as for feeds, but with the notification-specific DB loader and fetcher.
            BlueskyNotificationDBLoader(this).loadDbAsync()
        } else {
            BlueskyNotificationFetcher(this).fetchAsync(
                BsPager(TPConfig(logger).tweetGetCount, null),
                TPConfig.scrollPosTypeForNewFetch.toScrollPosType,
                uiState.value.items
            )
        }
        // Runs after the load or fetch returns and reads the rows at that point. This lets it use
        // the notification rows just applied to request the posts around the cursor.
        BlueskyPostsInNotificationFetcher(this).loadPostsInNotificationsAroundCursor(
            this.uiState.value.items
        )
    }

    private suspend fun loadDBOrFetchAPIForSearch(isLoadMore: Boolean) {
        if (!isLoadMore) {
            // 最初の読み込み
            val searchName = paneInfo.param.searchName
            // With no saved query there is nothing to load from the DB, so the guide rows are
            // shown instead.
            if (!searchName.isNullOrEmpty()) {
                BlueskyDBLoader(this).loadDbAsync()
            } else {
                showSearchGuide()
            }
        } else {
            // 「もっと読み込む」の場合
            val query = searchText.value
            // The load-more path reads the live search field, not the saved query, so a changed
            // query triggers a new search here.
            logger.dd("search: $query")
            if (query.isEmpty()) {
                logger.dd("検索文字列が空なので何もしない")
                return
            }
            // A saved query that differs from the typed one is treated as a new search. The rows
            // are cleared and the new query is written to this pane, the pane JSON, the main
            // activity's current pane and the deck, and the side menu and pager are refreshed.
            // When the query is the same, the current rows are kept.
            if (paneInfo.param.searchName != null) {
                if (paneInfo.param.searchName != query) {
                    // 検索を再実行する場合は一度クリア
                    _uiState.getAndUpdate { it.copy(items = emptyList()) }
                    // Pane情報も他も変更する
                    logger.dd("paneInfo も変更する [${paneInfo.param.searchName}] => [${query}]")
                    // This changes the same param object that paneInfo returns.
                    // recreatePaneInfoJson runs afterwards so it serializes the new value.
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
            // Items are read after any clearing above. After a query change, the fetcher therefore
            // sees an empty list rather than the old results.
            BlueskySearchFetcher(this).fetchAsync(
                query,
                BsPager(TPConfig(logger).tweetGetCount, null),
                TPConfig.scrollPosTypeForNewFetch.toScrollPosType,
                uiState.value.items
            )
        }
    }

    private suspend fun loadItems(isLoadMore: Boolean) {
        // Routes the load by pane type. isLoadMore means "fetch the newest from the network" for
        // the DB-backed types, and most other branches ignore it.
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
                // Uses the live search field. searchUser returns without touching the rows when
                // the field is empty.
                searchUser(searchText.value, null, false)
            }
            PaneType.BS_FOLLOW, PaneType.BS_FOLLOWER -> {
                // Starts from a null cursor, so _replaceUsers removes any pager row whose cursor
                // is null and adds the first page.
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
            // BS_FEEDS and BS_QUOTED_POSTS both hand isLoadMore on to BsFileRequestDelegate.
            PaneType.BS_FEEDS -> {
                // タイムライン上にFeedの一覧を表示する場合
                BsFileRequestDelegate(this).loadItems(isLoadMore)
            }
            PaneType.BS_QUOTED_POSTS -> {
                // タイムライン上に引用一覧を表示する場合
                BsFileRequestDelegate(this).loadItems(isLoadMore)
            }
            else -> {
                // A pane type with no branch shows an error to the user instead of silently
                // showing an empty list.
                logger.ee("未対応の PaneType: ${paneInfo.type}")
                pagerFragmentViewModel.showSnackbarOrToast("Unsupported type(${paneInfo.type})")
            }
        }
    }

    // 指定されたスクロール位置の種類で Pager の読み込みを開始する
    private fun onClickPagerWithScrollPos(data: BsPagerListData, scrollPosType: ScrollPosType) {
        logger.dd("start")
        // Starts the fetch for the tapped pager on viewModelScope. The items are read when the
        // coroutine runs, not when the pager was clicked.
        viewModelScope.launch {
            BlueskyFetcher(this@BsTimelineFragmentViewModel).fetchAsync(
                data.pager,
                scrollPosType,
                uiState.value.items
            )
        }
    }

    /**
     * Finds the pager's row index with indexOf, so a pager no longer in the list does nothing.
     */
    private fun onExecutePager(fromTop: Boolean, data: BsPagerListData) {
        // Pagerの種類を調べる
        val pagerType: PagerType = data.pager.guessPagerType

        // Pagerのポジションを調べる
        val positionOfPager = uiState.value.items.indexOf(data)
        // This also happens when the list was replaced after the tap but before the call.
        if (positionOfPager == -1) {
            logger.ww("not found")
            return
        }

        // 一覧の次の位置が通常のツイートかを調査
        val nextPositionIsStatus = if (pagerType == PagerType.PreviousOrGap) {
            // 次の位置が通常のステータスかを調べる
            isNextPositionStatus(positionOfPager, ListData.Type.BS_STATUS)
        } else {
            // For pagers that are not PreviousOrGap, gapRequest is always false.
            false
        }

        // Pagerの動作種類を決める
        determineScrollPosType(nextPositionIsStatus, pagerType, fromTop) {
            // fromTop is passed as forceShowGapPositionDialog. onClickPager passes false and
            // onLongClickPager passes true.
            onClickPagerWithScrollPos(data, it)
        }
    }

    // posの次の位置にある項目が type かどうかを調べる
    private fun isNextPositionStatus(pos: Int, type: ListData.Type): Boolean {
        // The check makes sure that pos + 1 is a valid index. Example: pos 3 with 5 items passes
        // because 5 >= 5 and items[4] is compared; with 4 items it returns false.
        return if (itemCount >= pos + 2) {
            uiState.value.items[pos + 1].type == type // Pagerの次の項目がステータスかどうか
        } else {
            false
        }
    }

    /**
     * ユーザのクイック検索
     */
    private suspend fun quickSearch(text: String) {
        // An empty text shows the guide rows instead of running a search.
        if (text.isEmpty()) {
            // テキストが空の場合は検索ガイドの表示
            showSearchGuide()
            return
        }
        // Text containing a space or a colon is treated as a query with terms. It is left for the
        // explicit search, and the rows are left unchanged.
        if (Regex("[ :]").containsMatchIn(text)) {
            // スペースや ":" を含むテキストは高度なクエリーの検索を行っているとみなして検索しない
            logger.dd("\"\" \" や \":\" を含むので高度なクエリーの検索を行っているとみなして検索しない\"")
            return
        }
        // 少し待つ
        delay(300)
        // The 300 ms pause works as a debounce. Example: typing "al" and then "ali" within the
        // pause makes the "al" call see a different searchText and return, so only "ali" is
        // searched.
        if (searchText.value != text) {
            logger.dd("遅延中に書き換わったのでキャンセル($text)")
            return
        }
        // The actor search runs on the IO dispatcher. The code then checks the text a second time
        // because typing may have continued during the network call.
        val actors = withContext(Dispatchers.IO) {
            quickSearchActors(text)
        }
        if (searchText.value != text) {
            logger.dd("検索中に書き換わったのでキャンセル($text)")
            return
        }

        val itemList = mutableListOf<ListData>()
        // No actors gives an empty list, which clears the rows. Otherwise the rows are a "Users"
        // header, one row per actor and a search-more button.
        if (actors.isNotEmpty()) {
            itemList.add(SimpleLabelListData("Users", 0, R.string.label_users))
            for (profile in actors) {
                itemList.add(BsUserListData(profile))
            }
            itemList.add(FunctionButtonListData(FunctionButtonListData.FunctionButtonType.BS_SEARCH_MORE))
        }

        _uiState.update { it.copy(items = itemList) }
    }

    /**
     * Returns false only when the post could not be loaded. It returns true when the load worked,
     * even if no matching row was found to update.
     */
    suspend fun reloadStatusIn(status: FeedDefsFeedViewPost): Boolean {
        logger.dd("start: ${status.post.uri}")
        // 差し替え対象データを取得
        val newLoadedData = try {
            val repository =
                BsGetPostRepository(pagerFragmentViewModel.tabAccountIdWIN, logger)
            // A null URI throws inside the try. The exception is caught, the result becomes null,
            // and the method returns false.
            repository.loadAsync(status.post.uri!!)
        } catch (e: Exception) {
            logger.ee("reloadStatusIn: ${status.post.uri}", e)
            null
        }
        if (newLoadedData != null) {
            // ロード済み同データがリストの中にあればそれを差し替える
            var found = false
            // Only loaded status rows are compared. Every loaded row whose post URI matches is
            // updated, not just the first one.
            uiState.value.items.forEachIndexed { index, listData ->
                if (listData is BsStatusListData && listData.isStatusLoaded()) {
                    if (listData.status?.post?.uri == newLoadedData.uri) {
                        logger.dd("found at $index")
                        val originalStatus = listData.status
                        // The existing status object has its post replaced in place and the row
                        // list is not rebuilt. redraw() is therefore needed for the change to
                        // appear.
                        originalStatus?.post = newLoadedData
                        found = true
                    }
                }
            }
            if (!found) {
                logger.ww("差し替え対象が新しいデータに含まれませんでした")
            } else {
                redraw()
            }
        } else {
            logger.ww("差し替え対象が新しいデータに含まれませんでした")
            return false
        }
        return true
    }

    /**
     * Fetches the newest page with ScrollPosType.Keep, so the visible position is kept rather than
     * moved.
     */
    suspend fun reloadTopPostsKeepPos() {
        BlueskyFetcher(this).fetchAsync(
            BsPager(TPConfig(logger).tweetGetCount, null),
            ScrollPosType.Keep,
            uiState.value.items
        )
    }

    /**
     * Waits 300 ms and then checks the state again, because a fetch may have started or the tab
     * may have changed after doAutoReloadIfPassedIntervalSec ran.
     */
    private fun reserveAutoReload() {
        viewModelScope.launch {
            // 少し待って通信中か？タブが表示されてないか？を判断
            delay(300)
            if (pagerFragmentViewModel.isCurrentJobRunning()) {
                logger.dd("通信中なのでキャンセル")
                return@launch
            }
            // The reload is skipped when this pane is no longer the current tab or while the pager
            // is being dragged.
            if (!pagerFragmentViewModel.isCurrentFragment(mainActivityViewModel.currentTab) ||
                mainActivityViewModel.isViewPagerDragging()
            ) {
                logger.dd("タブ移動済みなのでリロードキャンセル[${mainActivityViewModel.currentTab}][${mainActivityViewModel.isViewPagerDragging()}]")
                return@launch
            }
            logger.dd("▼リロード開始")
            // refresh() runs loadItems with isLoadMore = true, which for DB-backed panes fetches
            // the newest page from the API.
            refresh()
        }
    }

    /**
     * Only the argument is checked for emptiness. loadItems then reads searchText.value, so the
     * field has to hold the same query.
     */
    private fun search(text: String) {
        if (text.isEmpty()) {
            pagerFragmentViewModel.showSnackbarOrToast("検索文字列を入力してください")
            return
        }
        viewModelScope.launch {
            loadItems(true)
        }
    }

    /**
     * ユーザ検索（インクリメンタルサーチ＆ページャ用）
     */
    suspend fun searchUser(keyword: String, pager: BsPagerListData?, incremental: Boolean) {
        // Empty keywords are ignored. A null pager starts a new search, and a non-null pager loads
        // the page after it.
        if (keyword.isEmpty()) {
            return
        }
        // Only the incremental path waits 300 ms and compares against searchText. Button and pager
        // searches run at once and always apply their result.
        if (incremental) {
            // 少し待つ
            delay(300)
            if (searchText.value != keyword) {
                logger.dd("遅延中に書き換わったのでキャンセル($keyword)")
                return
            }
        }

        // A new search clears the rows before the network call, so old results are not shown while
        // it runs.
        if (pager == null) {
            _uiState.update { it.copy(items = listOf()) }
        }
        val response = withContext(Dispatchers.IO) {
            searchUserResult(keyword, pager)
        }
        val actors = response.actors
        // The incremental path checks the text again after the IO call because typing may have
        // continued in the meantime.
        if (incremental && searchText.value != keyword) {
            logger.dd("検索中に書き換わったのでキャンセル($keyword)")
            return
        }

        // For a next page, the tapped pager row is removed and the new actors are appended after
        // the existing rows.
        val itemList: MutableList<ListData> = if (pager != null) {
            // 追加読み込み
            uiState.value.items.toMutableList().also {
                // ページャ削除
                it.remove(pager)
            }
        } else {
            mutableListOf()
        }
        if (actors.isNotEmpty()) {
            actors.forEach { actor ->
                itemList.add(BsUserListData(actor))
            }
        }
        // A non-null cursor adds a pager row at the end. With no cursor, the list simply ends.
        if (response.cursor != null) {
            itemList.add(
                BsPagerListData(BsPager(cursor = response.cursor))
            )
        }
        _uiState.update { it.copy(items = itemList) }
    }

    /**
     * The preview pane set by setPreviewData takes priority. Otherwise each read goes to the
     * pager's current pane.
     */
    val paneInfo: PaneInfo
        get() = _paneInfo ?: pagerFragmentViewModel.paneInfo

    /**
     * Immutable snapshot of what the pane shows. Updates are made through copy(), so each change
     * replaces the whole state.
     */
    data class UiState(
        val items: List<ListData> = emptyList(),
        val headerItems: List<ListData> = emptyList(),
        val footerItems: List<ListData> = emptyList(),
        val listId: Long? = null,
        val muteDisabledTemporarily: Boolean = false,
        val acceptLabelerDids: List<String> = emptyList(),
        val labelerProfileMap: Map<String, ActorDefsProfileViewDetailed> = emptyMap(),
        val serviceDidToLabelerViewDetailedMap: Map<String, LabelerViewDetailed> = emptyMap(),
        val zooming: Boolean = false,
        val zoomScale: Int = 100,
    )

    /**
     * One-shot UI requests. The view model emits them on _effect, and the screen decides how to
     * open menus, activities or browsers.
     */
    sealed class Effect {
        data class ShowMessageToWorkArea(val resId: Int) : Effect()
        data class OnClickStatus(val status: FeedDefsFeedViewPost, val xRatio: Float) :
            Effect() {
        }
        data class OnLongClickStatus(val status: FeedDefsFeedViewPost, val xRatio: Float) :
            Effect() {
        }

        data class OpenExternalBrowser(val url: String) : Effect()
        data class ShowConversation(val post: FeedDefsPostView): Effect()
        data class ShowList(val list: GraphDefsListView): Effect()
        data class ShowFeed(val feed: BsFeed): Effect()
        data class ShowLikedUsers(val status: FeedDefsFeedViewPost) : Effect()
        data class ShowRepostedUsers(val status: FeedDefsFeedViewPost) : Effect()
        data class ShowMediaActivity(val status: FeedDefsFeedViewPost, val index: Int) : Effect()
        data class ShowLikeActionPresenter(val status: FeedDefsFeedViewPost) : Effect()
        data class ShowRepostActionPresenter(val status: FeedDefsFeedViewPost) : Effect()
        data class ShowReplyActionPresenter(val status: FeedDefsFeedViewPost) : Effect()
        data class ShowMediaContextMenu(val status: FeedDefsFeedViewPost, val index: Int) : Effect()
        data class ShowNotificationContextMenu(val item: NotificationListNotificationsNotification) : Effect()
        data class ShowLinkAreaSubMenu(val external: EmbedExternalViewExternal) : Effect()
        data class ShowHashtagSubMenu(val tag: String, val status: FeedDefsFeedViewPost) : Effect()

        data class ToggleFeedPinned(val feed: BsFeed) : Effect()
        data class ShowRepostedUsersOrQuotedPostsSelectMenu(
            val status: FeedDefsFeedViewPost
        ) : Effect()
        data class ShowUserContextMenu(val user: ActorDefsProfileViewBasic) : Effect()
        data class ShowUserContextMenu2(val user: ActorDefsProfileViewBasic) : Effect()
        data class ShowUserTimeline(val user: UserWrap, val showProfile: Boolean) : Effect()
        data class ShowUrlSubMenu(val url: String) : Effect()
        data class ShowSearchActivity(val query: String) : Effect()
        data class ShowUserSearchActivity(val query: String) : Effect()
        data class ShowVideoContextMenu(val status: FeedDefsFeedViewPost) : Effect()
        data class ShowVideoPlayer(val status: FeedDefsFeedViewPost) : Effect()


    }

    data class DetermineScrollPosTypeEventData(
        val requestedScrollPosAtCreated: Int,
        val maxChevronScrollPos: Int,
    )

    /**
     * Read each time from the pager's tab account, so it follows any change made to that account.
     */
    val accountIdWIN: AccountIdWIN get() = pagerFragmentViewModel.tabAccountIdWIN

    /**
     * Builds a "Search" header followed by one label row per guide item. Each row carries its
     * item's resId, which is how onClickSimpleLabel finds the guide again.
     */
    private fun showSearchGuide() {
        // 一覧にガイドメッセージを表示する
        val itemList = listOf(SimpleLabelListData("Search", 0L, R.string.label_search_query))
        val listItems = itemList + searchGuideItems.map {
            SimpleLabelListData(it.label, 0L, it.resId)
        }
        _uiState.update { state ->
            state.copy(items = listItems)
        }
    }

    /**
     * Saves the position only when the row there has an identifying key. A notification row uses
     * its cid and a status row uses getKey(); any other row type returns false.
     */
    private fun tryToSaveScrollInfo(scrollPosition: Int): Boolean {
        // getOrNull also covers the -1 index that saveScrollInfo can pass when the position is 0.
        val listData = _uiState.value.items.getOrNull(scrollPosition)
        val did = when (paneInfo.type) {
            PaneType.BS_NOTIFICATIONS -> {
                (listData as? BsNotificationListData)?.notification?.cid
            }
            else -> {
                (listData as? BsStatusListData)?.status?.getKey()
            }
        }
        if (did == null) {
            logger.ww("did is null: type[${listData?.type}], scrollPosition[${scrollPosition}]")
            return false
        }

        logger.dd("did[$did], scrollPosition[${scrollPosition}]")

        // 位置を保存する
        LazyColumnScrollInfoUseCase(pagerFragmentViewModel).saveScrollInfo(did, scrollPosition)

        // その場でも現在位置を更新する
        updateScrollPositionToScreen(scrollPosition)

        // Returns true only after both the stored scroll info and the on-screen position are
        // updated.
        return true
    }

    /**
     * label is the query text that is appended to the search field, and resId is the string shown
     * for the guide row.
     */
    data class SearchGuideItem(
        val label: String,
        @StringRes val resId: Int
    )

    enum class CheckReadRepostResult {
        Show,
        Fold,
        Hide,
    }

    /**
     * Decides how a repost is shown on the home timeline. The read-repost map is keyed by the
     * reposted post's CID and holds the first reposter's DID. This method only reads that map.
     */
    fun checkReadRepostType(status: FeedDefsFeedViewPost): CheckReadRepostResult {

        // Blueskyのホームタイムライン以外は対象外
        if (paneInfo.type != PaneType.BS_HOME_TIMELINE) {
            return CheckReadRepostResult.Show
        }

        // リポストでなければ対象外
        if (!status.isRepost) {
            return CheckReadRepostResult.Show
        }

        // 「常に表示する」だったら通常表示する
        if (paneInfo.param.blueskyHideRepostMode == PaneParam.BlueskyHideRepostMode.Show) {
            // In Show mode, reposts always display normally. The map is not consulted at all.
            return CheckReadRepostResult.Show
        }

        // 対象ポストの CID
        val postCid = status.post.cid
        // Without a CID the repost cannot be looked up in the map, so it is shown.
        if (postCid == null) {
            // CIDが取れないことはあるのか?
            // 取得できない場合は一応そのまま表示しておく
            return CheckReadRepostResult.Show
        }

        // このリポストのリポスト者DID
        val repostDid = status.reason?.asReasonRepost?.by?.did

        // ユニークチェックに使う対象CIDはこれまでに出ているか
        if (readRepostPostDidToFirstReadRepostDidMap[postCid] == null) {
            // 未登録なら表示
            return CheckReadRepostResult.Show
        }

        // これまで登録されているリポスト者DIDが同じ場合は表示
        if (readRepostPostDidToFirstReadRepostDidMap[postCid] == repostDid) {
            // すでに登録されていて同一リポスト者ならそのまま表示
            return CheckReadRepostResult.Show
        }

        // 折りたたみ表示か完全非表示
        return if (paneInfo.param.blueskyHideRepostMode == PaneParam.BlueskyHideRepostMode.Fold) {
            // Example: the map holds CID A mapped to reposter X. A repost of A by X is Show. A
            // repost of A by Y is Fold in Fold mode and Hide in any other mode.
            CheckReadRepostResult.Fold
        } else {
            CheckReadRepostResult.Hide
        }
    }

    /**
     * 削除されたアイテムを削除する (ただし削除されるのはポストの場合のみ (通知などはリストから除外しない))
     */
    fun deleteItem(status: FeedDefsFeedViewPost) {
        // Removes every status row whose key matches the deleted post. Notification and other row
        // types are never removed.
        val filteredDataList = _uiState.value.items.toMutableList()
        val removed = filteredDataList.removeIf {
            when (it) {
                is BsStatusListData -> it.status.getKey() == status.getKey()
                else -> false
            }
        }

        logger.dd("deleted: $removed")
        // State is written only when something was removed, so collectors see no new list when
        // nothing matched.
        if (removed) {
            _uiState.update { state ->
                state.copy(items = filteredDataList)
            }
        }
    }

    /**
     * Runs the network action inside withNetworkActioning, using the account passed in rather than
     * the tab account.
     */
    fun deleteRepost(status: FeedDefsFeedViewPost, accountIdWIN: AccountIdWIN) {
        viewModelScope.launch {
            withNetworkActioning {
                deleteRepostAction(accountIdWIN, this@BsTimelineFragmentViewModel, status)
            }
        }
    }

    /**
     * Returns the current snapshot. A later update replaces the list rather than changing the one
     * returned here.
     */
    override fun getListItems(): List<ListData> {
        return _uiState.value.items
    }

    override val itemCount: Int
        get() {
            return _uiState.value.items.size
        }

    /**
     * The replies filter applies only on the home timeline, where it uses the pane params and this
     * account's id. Every other pane returns false.
     */
    fun isHideByRepliesFilter(status: FeedDefsFeedViewPost, parent: FeedDefsPostView?, position: Int): Boolean {
        val hideByRepliesFilter = when (paneInfo.type) {
            PaneType.BS_HOME_TIMELINE -> {
                BsTimelineFragmentUtil.isHideByRepliesFilter(status, parent, paneInfo.param, accountIdWIN.accountId)
            }
            else -> false
        }

        // Details are logged only in debug mode and only for rows that are hidden.
        if (hideByRepliesFilter && TkConfig.debugMode) {
            val following = if (parent?.author?.viewer?.following != null) "YES" else "NO"
            logger.dd(
                "hideByRepliesFilter: [$position], to[@${parent?.author?.handleWithoutDefaultDomain}], following[$following]" +
                        ", likeCount[${status.post.likeCount}], text[${status.headingText()}]"
            )
        }
        return hideByRepliesFilter
    }

    /**
     * Returns false for every notification while mute is temporarily disabled.
     */
    fun isMuteNotification(notification: NotificationListNotificationsNotification, position: Int): Boolean {
        if (muteDisabledTemporarily) {
            return false
        }

        // リプライ・メンション以外はユーザーのみで判定する
        if (notification.reasonType != BsNotificationReasonType.Reply &&
            notification.reasonType != BsNotificationReasonType.Mention
        ) {
            // Notifications other than replies and mentions are judged only by the author's mute
            // state, because they carry no post text to check.
            val author = notification.author
            val muteUser = muteChecker.isMuteUser(author.toUserBasic)
            if (muteUser && TkConfig.debugMode) {
                logger.dd("muted: [$position], user[${author.handle}]")
            }
            return muteUser
        }

        // For replies and mentions, the record is converted to a post with the notification's uri,
        // cid and author so that post-level mute rules apply.
        val post = notification.record.asFeedPost?.toBsPost(
            notification.uri,
            notification.cid,
            notification.author.toUserBasic
        )
        // A record that is not a FeedPost gives a null post, and the notification is then shown as
        // not muted.
        if (post == null) {
            logger.ww("post is null: ${notification.uri}, at $position")
            return false
        }

        // Any result other than None counts as muted, whatever the reason.
        val muted = muteChecker.isMutePost(post, accountIdWIN.accountId) != MuteCheckResult.None
        if (muted && TkConfig.debugMode) {
            logger.dd("muted: [$position], text[${post.headingText()}]")
        }
        return muted
    }

    /**
     * Same rule as the post branch of isMuteNotification, applied directly to the status's post.
     */
    fun isMuteStatus(status: FeedDefsFeedViewPost, position: Int): Boolean {
        if (muteDisabledTemporarily) {
            return false
        }

        val muted = muteChecker.isMutePost(status.post, accountIdWIN.accountId) != MuteCheckResult.None
        if (muted && TkConfig.debugMode) {
            logger.dd("muted: [$position], text[${status.headingText()}]")
        }
        return muted
    }

    fun isMuteSupportedPaneType(paneType: PaneType): Boolean {
        // ミュート対象のペイン種別 (PaneType の序数で判定)
        return when (paneType.ordinal) {
            // The match depends on PaneType's declaration order. Adding, removing or reordering
            // constants shifts ordinals and changes which panes match. The order of values in this
            // list does not matter.
            11, 19, 22, 17, 15, 21, 14, 18, 23 -> true
            else -> false
        }
    }

    /**
     * Returns true for every pane type except a BS_SEARCH pane with a saved non-empty query.
     * Example: a user search pane returns true, and a search pane saved with a query returns
     * false.
     */
    fun isOpenSearchAreaFirst(): Boolean {
        val hasKeyword = paneInfo.type == PaneType.BS_SEARCH && !paneInfo.param.searchName.isNullOrEmpty()
        return !hasKeyword
    }

    /**
     * リプライ元ポストを取得 or リクエスト
     */
    fun getParentOrRequest(status: FeedDefsFeedViewPost, request: Boolean): FeedDefsPostView? {
        // Checks in this order: the reply parent embedded in the feed item, then the post cache
        // for the record's reply parent URI, then an optional background request. Only the first
        // two give a value now.
        val replyParent = status.reply?.parent
        if (replyParent != null) {
            return replyParent
        }
        val record = status.post.record
        val replyRef = record?.asFeedPost?.reply
        val parent = replyRef?.parent
        if (parent != null) {
            // A placeholder cached by fetchParentPost after a failure is also returned here, so it
            // is never requested again.
            val postData = BlueskyDBCache.sBsUriToPostCache[parent.uri]
            if (postData != null) {
                return postData
            }
            // When request is true, fetchParentPost starts a load that ends in redraw(), and this
            // method is expected to run again and hit the cache. The first argument is the row
            // key, not the parent URI.
            if (request) {
                fetchParentPost(status.getKey(), parent.uri)
            }
        }
        return null
    }

    /**
     * The network action runs inside withNetworkActioning with the account passed in. Nothing here
     * updates the row list directly.
     */
    fun like(status: FeedDefsFeedViewPost, accountIdWIN: AccountIdWIN) {
        viewModelScope.launch {
            withNetworkActioning {
                likeAction(accountIdWIN, this@BsTimelineFragmentViewModel, status)
            }
        }
    }

    /**
     * 指定インデックス以降の未ロードのレコードを DB から読み込む
     */
    override fun loadStatusWithAfterRecords(targetId: Int) {
        // Collects the ids of status rows not loaded yet, starting at targetId. These ids are
        // loaded from the DB and swapped into the list row by row.
        val requestRkeyList = mutableListOf<String>()
        val items = uiState.value.items
        for (i in targetId until items.size) {
            val item = items[i]
            if (item.type == ListData.Type.BS_STATUS) {
                item as BsStatusListData
                if (!item.isStatusLoaded) {
                    requestRkeyList.add(item.id)
                }
            }
            // The check comes after the current index is processed, so index targetId + 30 is
            // still included. Example: targetId 10 scans indices 10 to 40, at most 31 rows.
            if (i >= targetId + 30) break
        }
        logger.dd("load target ids[${requestRkeyList.size}], index-from[$targetId], bulkLoadCount[30]")
        val startTime = System.currentTimeMillis()
        var successCount = 0
        // The loader calls back once for each record it reads. The branch depends on the pane,
        // because notification rows and status rows are stored as different row types.
        val dbLoader = LazyColumnDBLoaderDelegate(this, mainActivityViewModel)
        if (paneInfo.type == PaneType.BS_NOTIFICATIONS) {
            // 通知一覧
            dbLoader.loadRawRecordsAfterIndexByIds(
                RowType.BS_NOTIFICATION,
                requestRkeyList
            ) { did, json ->
                val status = decodeNotificationListNotificationsNotification(json)
                val listData = BsStatusListData.fromNotification(this, status)
                // Each record rebuilds the list from the current state and swaps in every row with
                // the same id. successCount counts those swaps.
                val updateItems = uiState.value.items.mapIndexed {index, data->
                    if (listData.id == data.id) {
                        successCount++
                        listData
                    } else {
                        data
                    }
                }
                // State is written once for each record, so rows appear one at a time as they are
                // decoded.
                _uiState.update { it.copy(items = updateItems) }
            }
        } else {
            // タイムライン一覧
            dbLoader.loadRawRecordsAfterIndexByIds(
                RowType.BS_STATUS,
                requestRkeyList
            ) { did, json ->
                val status = decodeFeedDefsFeedViewPost(json)
                // Same swap as for notifications, but the JSON is decoded as a feed item and
                // wrapped with fromMain.
                val listData = BsStatusListData.fromMain(this, status)
                val updateItems = uiState.value.items.mapIndexed {index, data->
                    if (listData.id == data.id) {
                        successCount++
                        listData
                    } else {
                        data
                    }
                }
                _uiState.update { it.copy(items = updateItems) }
            }
        }
        // The count shows how many rows were swapped in compared with how many ids were requested.
        logger.ddWithElapsedTime(
            "$successCount/${requestRkeyList.size} records loaded, elapsed[{elapsed}ms]",
            startTime,
        )
    }

    fun onClickPager(pagerListData: BsPagerListData) {
        logger.dd("start")
        // A click sets fromTop to false, so the gap-position dialog is not forced.
        onExecutePager(false, pagerListData)
    }

    fun onClickHashTag(tag: String) {
        // Adds "#" to the tag so the search screen opens with a hashtag query.
        viewModelScope.launch { _effect.emit(Effect.ShowSearchActivity("#$tag")) }
    }

    fun onClickMedia(status: FeedDefsFeedViewPost, index: Int) {
        logger.dd("start")
        viewModelScope.launch {
            _effect.emit(Effect.ShowMediaActivity(status, index))
        }
    }

    fun onClickLikeButton(item: FeedDefsFeedViewPost) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowLikeActionPresenter(item))
        }
    }

    fun onClickReplyButton(status: FeedDefsFeedViewPost) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowReplyActionPresenter(status))
        }
    }

    fun onClickRepostButton(item: FeedDefsFeedViewPost) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowRepostActionPresenter(item))
        }
    }

    fun onClickQuote(post: FeedDefsPostView) {
        logger.dd("start")
        viewModelScope.launch {
            _effect.emit(Effect.ShowConversation(post))
        }
    }

    fun onClickNotification(item: NotificationListNotificationsNotification) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowNotificationContextMenu(item))
        }
    }

    fun onClickFeed(feed: BsFeed) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowFeed(feed))
        }
    }

    fun onClickFeedPinned(feed: BsFeed) {
        viewModelScope.launch {
            _effect.emit(Effect.ToggleFeedPinned(feed))
        }
    }

    fun onClickList(list: GraphDefsListView) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowList(list))
        }
    }

    fun onClickStatus(
        status: FeedDefsFeedViewPost,
        xRatio: Float,
    ) {
        logger.dd("start")
        viewModelScope.launch {
            _effect.emit(Effect.OnClickStatus(status, xRatio))
        }
    }

    fun onClickSimpleLabel(listData : SimpleLabelListData) {
        // Guide rows are matched by resId. The "Search" header row has a resId with no matching
        // guide item, so tapping it does nothing.
        val guide = searchGuideItems.firstOrNull { it.resId == listData.resId }
        if (guide != null) {
            appendSearchGuideText(guide)
        }
    }

    /**
     * Loads the profile on the IO dispatcher and opens the user timeline with the profile shown. A
     * null result shows a message instead.
     */
    fun onClickScreenName(did : String) {
        viewModelScope.launch {
            val userInfo = withContext(Dispatchers.IO) {
                loadUserDetail(did)
            }
            userInfo?.let {
                _effect.emit(Effect.ShowUserTimeline(it.toUserWrap, true))
            } ?: run {
                getPagerFragmentViewModel().showSnackbarOrToast("取得できないよう", true)
                return@launch
            }
        }
    }

    fun onClickUserIcon(author: ActorDefsProfileViewBasic) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowUserTimeline(author.toUserWrap, true))
        }
    }

    fun onClickTextLink(url: String) {
        viewModelScope.launch {
            _effect.emit(Effect.OpenExternalBrowser(url))
        }
    }

    fun onLongClickHashTag(
        tag: String,
        status: FeedDefsFeedViewPost,
    ) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowHashtagSubMenu(tag, status))
        }
    }

    /**
     * Only the two search pane types react, and any other pane ignores the button.
     */
    fun onClickSearchButton(query: String) {
        viewModelScope.launch {
            when (paneInfo.type) {
                PaneType.BS_SEARCH -> {
                    search(query)
                }
                PaneType.BS_SEARCH_USER -> {
                    searchUser(query, null, false)
                }
                else -> {
                }
            }
        }
    }

    fun onClickVideo(status: FeedDefsFeedViewPost) {
        logger.dd("start")
        viewModelScope.launch {
            _effect.emit(Effect.ShowVideoPlayer(status))
        }
    }

    fun onEndZooming() {
        _uiState.update { it.copy(zooming = false) }
    }

    fun onClickUserItem(user: ActorDefsProfileView) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowUserContextMenu(user.toUserBasic))
        }
    }

    /**
     * Uses the current search field text, not a value saved in the pane.
     */
    fun onClickUserSearchMoreButton() {
        viewModelScope.launch {
            _effect.emit(Effect.ShowUserSearchActivity(searchText.value))
        }
    }

    fun onLongClickLikeButton(item: FeedDefsFeedViewPost) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowLikedUsers(item))
        }
    }

    fun onLongClickStatus(status: FeedDefsFeedViewPost, xRatio: Float) {
        logger.dd("start")
        viewModelScope.launch {
            _effect.emit(Effect.OnLongClickStatus(status, xRatio))
        }
    }

    fun onLongClickUserItem(user: ActorDefsProfileView) {
        viewModelScope.launch {
            val intent = user.toUserBasic
            _effect.emit(Effect.ShowUserContextMenu2(intent))
        }
    }

    fun onLongClickVideo(status: FeedDefsFeedViewPost) {
        logger.dd("start")
        viewModelScope.launch {
            _effect.emit(Effect.ShowVideoContextMenu(status))
        }
    }

    fun onLongClickMedia(status: FeedDefsFeedViewPost, position: Int) {
        logger.dd("start")
        viewModelScope.launch {
            _effect.emit(Effect.ShowMediaContextMenu(status, position))
        }
    }

    /**
     * The repost long-click handling runs in its own coroutine, so the click handler returns at
     * once.
     */
    fun onLongClickRepostButton(item: FeedDefsFeedViewPost) {
        viewModelScope.launch {
            longClickRepostButton(item)
        }
    }

    fun onLongClickPager(pagerListData: BsPagerListData) {
        logger.dd("start")
        // A long click sets fromTop to true, which forces the gap-position dialog.
        onExecutePager(true, pagerListData)
    }

    fun onLongClickQuote(post: FeedDefsPostView) {
        viewModelScope.launch {
        }
    }

    fun onLongClickReplyButton(status: FeedDefsFeedViewPost) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowConversation(status.post))
        }
    }

    fun onLongClickLinkArea(external: EmbedExternalViewExternal) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowLinkAreaSubMenu(external))
        }
    }

    fun onLongClickTextLink(url: String) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowUrlSubMenu(url))
        }
    }

    fun onLongClickNotification(item: NotificationListNotificationsNotification) {
        viewModelScope.launch {
            _effect.emit(Effect.ShowNotificationContextMenu(item))
        }
    }

    /*
   * 検索/フィルター
   */

    fun onSearchTextChanged(query: String) {
        // Each keystroke launches its own coroutine. Superseded ones stop when they compare
        // against searchText, so searchText must already hold the new text when their 300 ms delay
        // ends.
        when (paneInfo.type) {
            PaneType.BS_SEARCH -> {
                viewModelScope.launch { quickSearch(query) }
            }
            PaneType.BS_SEARCH_USER -> {
                viewModelScope.launch {
                    searchUser(query, null, true)
                }
            }
            else -> {}
        }
    }

    /**
     * Captures the base size and sets the zoom target before zooming is marked as started, so the
     * first onZooming call has a base to work from.
     */
    fun onStartZooming() {
        initialFontSize = TPConfig.fontSizeList.value
        zoomingHelper.setZoomingTarget(MultiTouchZoomingTarget.Font)
        _uiState.update {
            it.copy(zooming = true)
        }
    }

    fun onZooming(scaleFactor: Float) {
        // Each 0.07 of scale beyond 1.0 is one step, and toInt truncates toward zero. Example: 1.2
        // gives 0.2 / 0.07 = 2.857, so 2 steps; 0.8 gives -2 steps.
        val steps = ((scaleFactor - 1.0F) / 0.07F).toInt()
        val newFontSize = zoomingHelper.calcFontSize(initialFontSize, steps)
        val updated = zoomingHelper.updateSize(newFontSize)
        // The state changes only when updateSize returns non-null, which avoids emitting the same
        // size again during a pinch.
        if (updated != null) {
            _uiState.update {
                it.copy(fontSize = newFontSize)
            }
        }
    }

    /**
     * Captures the tab account before launching, so a later account change does not affect an
     * action already started.
     */
    fun pinPost(status: FeedDefsFeedViewPost) {
        val tabAccountIdWIN = pagerFragmentViewModel.tabAccountIdWIN
        viewModelScope.launch {
            withNetworkActioning {
                PinPostActionUseCase()
                    .pinPostAction(tabAccountIdWIN, this@BsTimelineFragmentViewModel, status)
            }
        }
    }

    /**
     * This always means a load-more. Feed and notification panes fetch the newest page from the
     * API rather than reading the DB again.
     */
    override fun refresh() {
        logger.dd("start")
        viewModelScope.launch {
            loadItems(isLoadMore = true)
        }
    }

    fun reloadStatus(status: FeedDefsFeedViewPost) {
        viewModelScope.launch {
            withNetworkActioning {
                ReloadPostActionUseCase()
                    .reloadStatusAction(this@BsTimelineFragmentViewModel, status)
            }
        }
    }

    /**
     * distinctBy keeps the first row for each key. Example: [A(k1), B(k2), A'(k1)] becomes [A, B].
     */
    override fun replaceItems(items: List<ListData>) {
        val newItemsUnique = items.distinctBy { it.key }
        _uiState.update { it.copy(items = newItemsUnique) }
    }

    fun repost(status: FeedDefsFeedViewPost, accountIdWIN: AccountIdWIN) {
        viewModelScope.launch {
            withNetworkActioning {
                RepostActionUseCase().repostAction(accountIdWIN, this@BsTimelineFragmentViewModel, status)
            }
        }
    }

    /**
     * Adds the row index to the shared queue fetcher from a coroutine, so the caller never waits.
     */
    fun requestPostInNotification(index: Int) {
        viewModelScope.launch {
            postsInNotificationQueueFetcher.enqueue(index)
        }
    }

    /**
     * Saves nothing while a DB load is running or an on-screen position update is still pending,
     * because the position could point at rows that are about to change.
     */
    fun saveScrollInfo() {
        if (dbLoadState.state != DBLoadState.State.Done) {
            logger.ww("dbLoadState[$dbLoadState] is not Done: DBロード中なのでスクロール位置を保存しない")
            return
        }

        val scrollPosition = scrollPositionFromScreen.value
        if (isScrollPositionToScreenUpdating) {
            logger.ww("スクロール位置がまだ反映されていないのでスクロール位置を保存しない($scrollPosition)")
            return
        }

        // Tries the visible position, then the row below, then the row above. Example: when
        // position 5 is a pager row, row 6 is tried next, and row 4 only if row 6 also has no key.
        if (tryToSaveScrollInfo(scrollPosition)) return
        if (tryToSaveScrollInfo(scrollPosition + 1)) return
        tryToSaveScrollInfo(scrollPosition - 1)
    }

    /**
     * The items are set before _paneInfo, and from then on paneInfo returns this preview pane
     * instead of the pager's.
     */
    fun setPreviewData(list: List<FeedDefsFeedViewPost>, paneInfo: PaneInfo) {
        val statusData = list.map { BsStatusListData(it) }
        _uiState.update { it.copy(items = statusData) }
        this._paneInfo = paneInfo
    }

    /**
     * Starts two independent coroutines, one for labeler information and one for the first load.
     * Their order of completion is not fixed.
     */
    override fun startInitialLoader() {
        logger.dd("start")
        viewModelScope.launch {
            val gliuc = GatherLabelerInfoUseCase(viewModelScope, pagerFragmentViewModel)
            gliuc.gatherLabelerInfoAsync(
                onLabelerInfoGathered = { list ->
                    _uiState.update { it.copy(labelerInfoList = list) }
                },
                onPostLabelerInfoMapUpdated = { map ->
                    _uiState.update { it.copy(postLabelerInfoMap = map) }
                },
                onPostPostgateInfoMapUpdated = { map ->
                    _uiState.update { it.copy(postPostgateInfoMap = map) }
                }
            )
        }
        // updatePinnedFeeds runs only after loadItems returns, and only for the feed-list pane.
        viewModelScope.launch {
            loadItems(isLoadMore = false)
            if (paneInfo.type == PaneType.BS_FEEDS) {
                updatePinnedFeeds()
            }
        }
    }

    override fun tabChangedLogic() {
        // A search tab with no saved keyword asks for focus on the search field.
        if (paneInfo.type == PaneType.BS_SEARCH) {
            val keyword = paneInfo.param.searchName
            if (keyword.isNullOrBlank()) {
                logger.dd("検索文字未入力なのでキーボードを表示する")
                viewModelScope.launch {
                    logger.dd("requestFocusEvent")
                    requestFocusToSearchAreaEvent.emit(Unit)
                }
            }
        }
        // With no network connection, no reload is attempted, but the focus request above is still
        // sent.
        if (!NetworkUtil.isNetworkAvailable()) {
            logger.ii("ネットワーク未接続なのでオートリロードキャンセル")
            return
        }
        logger.dd("isDBStorableType[${paneInfo.isDBStorableType()}], mLastLoadedTime[${pagerFragmentViewModel.mLastLoadedTime}], dbLoadState[$dbLoadState]")
        // This applies only to DB-backed panes that have not loaded yet in this ViewModel. A
        // running DB load ends the method here.
        if (paneInfo.isDBStorableType() && pagerFragmentViewModel.mLastLoadedTime <= 0) {
            // タイムライン系のタブでまだViewModel内でロード未実行だった場合
            if (dbLoadState.isRunningOrPreparing()) {
                logger.dd("DBロード中なので終了, dbLoadState[$dbLoadState]")
                return
            }
            // An empty list is only logged here. Control falls through to the auto-reload checks,
            // which still apply.
            if (itemCount == 0) {
                logger.dd("DBロード中にホームボタン押下でバックグラウンドに移動していたパターンっぽい -> 自動ロードする, dbLoadState[$dbLoadState]")
            }
        }
        doAutoReloadIfPassedIntervalSec()
    }

    /**
     * Captures this as viewModel so the network call receives the ViewModel rather than the
     * coroutine scope.
     */
    fun unlike(status: FeedDefsFeedViewPost, accountIdWIN: AccountIdWIN) {
        val viewModel = this
        viewModelScope.launch {
            withNetworkActioning {
                unlikeOnNetwork(accountIdWIN, viewModel, status)
            }
        }
    }

    fun unpinPost(status: FeedDefsFeedViewPost) {
        val accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN
        val viewModel = this
        viewModelScope.launch {
            withNetworkActioning {
                unpinPostOnNetwork(accountIdWIN, viewModel, status)
            }
        }
    }

    // フィードのピン留め通知を要求する
    fun updatePinnedFeeds() {
        // Reads the deck when the coroutine runs, so pinned URIs reflect the tabs at that moment.
        viewModelScope.launch {
            val deck = mainActivityViewModel.deckValue
            // BS_FEED タイプのタブからフィードのUriを抽出
            val feedUris = deck.mapNotNull {
                // BS_FEED panes without a feedUri give null and are dropped by mapNotNull.
                if (it.type == PaneType.BS_FEED) it.param.feedUri else null
            }
            logger.dd("タブ一覧からフィードUriを収集: $feedUris")
            // StateFlow ignores an equal list, so collectors are notified only when the set of
            // pinned URIs changes.
            _pinnedFeedUris.emit(feedUris)
        }

    }

    override fun updateScrollPositionFromScreen(lastVisibleItemPosition: Int, viewHeight: Int) {
        // The base class updates the shared position first, and only then are the home-timeline
        // checks below applied.
        super.updateScrollPositionFromScreen(lastVisibleItemPosition, viewHeight)
        // ホームのみスクロール位置を更新する
        if (paneInfo.type != PaneType.BS_HOME_TIMELINE) return
        // タイムラインのHideRepost設定がShowだった場合、スクロール位置の更新は無し
        val blueskyHideRepostMode = paneInfo.param.blueskyHideRepostMode
        // In Show mode, no repost is folded or hidden, so read-repost tracking does not need
        // updating.
        if (blueskyHideRepostMode == PaneParam.BlueskyHideRepostMode.Show) {
            return
        }

        // The asynchronous update runs on viewModelScope, so scroll callbacks return at once.
        viewModelScope.launch {
            updateScrollPositionAsync(lastVisibleItemPosition, viewHeight, this@BsTimelineFragmentViewModel)
        }
    }
}
