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

class BsTimelineFragmentViewModel() : LazyColumnViewModel() {
    private var _paneInfo: PaneInfo? = null

    /**
     * 読み込んだ json
     */
    var json: String? = null
        private set

    private val muteChecker by lazy { BsMuteChecker(this) }

    val requestFocusToSearchAreaEvent by lazy { MutableSharedFlow<Unit>() }

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    private val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private var density = 1.0f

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
    private val readRepostPostDidToFirstReadRepostDidMap = mutableMapOf<String, String>()

    private var initialFontSize = TPConfig.fontSizeList.value

    private val zoomingHelper by lazy { MultiTouchZoomingHelper(this) }

    private fun _replaceUsers(
        cursor: String?,
        users: List<ActorDefsProfileView>,
        nextCursor: String?
    ) {
        // The pager row for the requested cursor is removed before the new users are appended, so
        // the loading row is replaced by its results; a null cursor removes pager rows whose
        // cursor is null.
        val newItems = uiState.value.items.toMutableList().apply {
            removeIf {
                (it as? BsPagerListData)?.pager?.cursor == cursor
            }
            // 追加
            logger.dd("users.size=${users.size}, nextCursor=$nextCursor")
            users.forEach { add(BsUserListData(it)) }
            // A pager row is added only when the API returned a next cursor, so the list ends
            // without a "load more" row on the last page.
            if (nextCursor != null) {
                logger.dd("nextCursor=$nextCursor")
                add(BsPagerListData(BsPager(cursor = nextCursor)))
            }
        }
        replaceItems(newItems)
    }

    /**
     * 引数のテキストを検索エリアに追加する
     *
     * 既に同じクエリがある場合は追加しない
     */
    private fun appendSearchGuideText(item: SearchGuideItem) {
        // The text is trimmed before the check, and the result always ends with one space so the
        // next guide or typed word starts separated.
        val currentText = searchText.value.trim()
        // This is a plain substring check, so a label contained in a longer existing token also
        // counts as present.
        if (currentText.contains(item.label)) {
            logger.ii("既に同じクエリがあるので追加しない: [$currentText], [${item.label}]")
            return
        }
        val newText = if (currentText.isNotEmpty()) {
            "$currentText ${item.label}"
        } else {
            item.label
        }
        searchText.value = "$newText "
        // The emit suspends until collectors receive it, so it runs in a coroutine rather than
        // blocking the caller.
        viewModelScope.launch {
            requestFocusToSearchAreaEvent.emit(Unit)
        }
    }

    /**
     * 不足アイテム取得のイベント
     */
    private val _determineScrollPosTypeEvent =
        MutableSharedFlow<DetermineScrollPosTypeEventData>()
    val determineScrollPosTypeEvent: SharedFlow<DetermineScrollPosTypeEventData> = _determineScrollPosTypeEvent

    private fun determineScrollPosType(
        gapRequest: Boolean,
        pagerType: PagerType,
        forceShowGapPositionDialog: Boolean,
        onProceeded: (ScrollPosType) -> Unit
    ) {
        // The callback travels inside the event, so the collector decides the scroll position and
        // calls it back.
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
        // The checks run from cheapest to most specific, and the start time check comes last, so a
        // cancelled reload does not consume the interval.
        if (pagerFragmentViewModel.paneType.isAutoReloadSupportedType.not()) {
            logger.dd("オートリロード対象外[${paneInfo.type}]")
            return
        }
        // DB読み込み中はキャンセル
        if (dbLoadState.isRunningOrPreparing) {
            logger.dd("DBLoad中なのでオートリロードキャンセル(1), dbLoadState[$dbLoadState]")
            return
        }
        // Auto reload only runs while the first item is on screen, so items are never inserted
        // above what the user is reading.
        if (scrollPositionFromScreen.value != 0) {
            logger.dd("先頭項目が表示されていないのでオートリロードキャンセル")
            return
        }
        if (!pagerFragmentViewModel.checkLastAutoLoadStartTime()) {
            return
        }
        logger.dd("オートリロード予約")
        reserveAutoReload()
    }


    /**
     * 知っているユーザ取得処理
     */
    suspend fun fetchKnownFollowers(cursor: String?) {
        // Any failure is logged and passed to the pager ViewModel, and the method returns without
        // touching json or the list.
        val result = try {
            val repository = BsGetKnownFollowerRepository(pagerFragmentViewModel)
            // The pane's user ID is the profile whose known followers are fetched.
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

        // The raw JSON is kept only for a successful fetch, which overwrites the previous value.
        json = result.json
        _replaceUsers(cursor, result.users, result.nextCursor)
    }

    private val recentRequestedPostUris = mutableSetOf<String>() // 最近リクエストしたPost URIのセット

    /**
     * 親の投稿をキャッシュからまたはAPIから取得
     */
    private fun fetchParentPost(parentUri: String, targetPostUri: String) {
        // The set is keyed by the target post URI and is never cleared here, so each URI is
        // requested at most once per ViewModel instance, even after a failed fetch.
        if (recentRequestedPostUris.contains(targetPostUri)) {
            logger.dd("最近リクエスト済みのURIなのでスキップ: $targetPostUri")
            return
        }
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
            // A failed or missing fetch stores a placeholder post in the shared cache so later
            // lookups find an entry and show a fixed "Unknown" text instead of requesting the URI
            // again.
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
            // Redraw runs in both branches so rows waiting on the parent post pick up either the
            // loaded post or the placeholder.
            redraw()
        }
    }

    private val postsInNotificationQueueFetcher by lazy { PostsInNotificationQueueFetcher(this) }

    internal val _effect = MutableSharedFlow<Effect>()
    private val effect: SharedFlow<Effect> = _effect.asSharedFlow()

    /** 現在固定されているフィード */
    private val _pinnedFeedUris = MutableStateFlow<List<String>>(emptyList())
    val pinnedFeedUris: StateFlow<List<String>> = _pinnedFeedUris.asStateFlow()

}
