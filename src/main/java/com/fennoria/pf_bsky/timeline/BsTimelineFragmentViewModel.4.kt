package com.fennoria.pf_bsky.timeline

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.fennoria.core_bsky.BsNotificationListData
import com.fennoria.core_bsky.BsNotificationReasonType
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_bsky.headingText
import com.fennoria.core_bsky.notification
import com.fennoria.core_bsky.reasonType
import com.fennoria.core_bsky.status
import com.fennoria.core_bsky.toBsPost
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.domain_bsky.getKey
import com.fennoria.domain_bsky.isRepost
import com.fennoria.pf_bsky.timeline.usecase.ListInfoForBluesky
import com.fennoria.pf_bsky.timeline.util.BsTimelineFragmentUtil
import com.fennoria.pf_core.MultiTouchZoomingHelper
import com.fennoria.pf_core.lazy_column.LazyColumnScrollInfoUseCase
import com.fennoria.pf_core.lazy_column.LazyColumnViewModel
import com.fennoria.public_resource.R
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

@Suppress("unused")
class BsTimelineFragmentViewModel : LazyColumnViewModel() {

    private var _paneInfo: PaneInfo? = null
    /**
     * A pane info set on this model takes precedence; otherwise the pager's pane info is used, so
     * this getter needs pagerFragmentViewModel to be available when _paneInfo is null.
     */
    val paneInfo: PaneInfo
        get() = _paneInfo ?: pagerFragmentViewModel.paneInfo

    val listInfo: ListInfoForBluesky by lazy {
        ListInfoForBluesky()
    }

    private val muteChecker = BsMuteChecker()
    var density = 1f

    private val zoomingHelper by lazy {
        MultiTouchZoomingHelper(logger)
    }

    data class UiState(
        val items: List<ListData> = emptyList(),
        val headerItems: List<ListData> = emptyList(),
        val footerItems: List<ListData> = emptyList(),
        val listId: Long? = null,
        val muteDisabledTemporarily: Boolean = false,
    )

    sealed class Effect {
        data class ShowMessageToWorkArea(val resId: Int) : Effect()
    }

    /**
     * A MutableSharedFlow with default settings has no replay buffer, so an effect emitted while
     * nothing is collecting is dropped.
     */
    val effect: SharedFlow<Effect> = MutableSharedFlow()

    data class DetermineScrollPosTypeEventData(
        val requestedScrollPosAtCreated: Int,
        val maxChevronScrollPos: Int,
    )

    val determineScrollPosTypeEvent: SharedFlow<DetermineScrollPosTypeEventData> = MutableSharedFlow()

    val pinnedFeedUris: StateFlow<List<String>> = MutableStateFlow(emptyList())

    // 種別とパラメータ(URL等を想定)
    var json: String? = null

    val accountIdWIN: AccountIdWIN get() = pagerFragmentViewModel.tabAccountIdWIN

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState

    private val searchGuideItems: List<SearchGuideItem> = emptyList()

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
     * Returns false when the position is out of range or the item there has no key, for example a
     * label row. In that case nothing is saved and the on-screen position is not updated.
     */
    private fun tryToSaveScrollInfo(scrollPosition: Int): Boolean {
        val listData = _uiState.value.items.getOrNull(scrollPosition)
        // Notifications are keyed by their CID and posts by getKey(), so the saved key must be
        // matched against the same kind of list data when the position is restored.
        val did = when (paneInfo.type) {
            PaneType.BS_NOTIFICATIONS -> {
                (listData as? BsNotificationListData)?.notification?.cid
            }
            else -> {
                (listData as? BsStatusListData)?.status?.getKey()
            }
        }
        // Checked before saving so that a null key is never stored against a scroll position.
        if (did == null) {
            logger.ww("did is null: type[${listData?.type}], scrollPosition[${scrollPosition}]")
            return false
        }

        logger.dd("did[$did], scrollPosition[${scrollPosition}]")

        // 位置を保存する
        LazyColumnScrollInfoUseCase(pagerFragmentViewModel).saveScrollInfo(did, scrollPosition)

        // その場でも現在位置を更新する
        updateScrollPositionToScreen(scrollPosition)

        return true
    }

    data class SearchGuideItem(
        val label: String,
        @StringRes val resId: Int
    )

    /**
     * Maps a reposted post's CID to the DID of the first reposter seen for it. Later reposts of
     * the same CID by a different DID are folded or hidden, and reposts by that same DID still
     * show.
     */
    val readRepostPostDidToFirstReadRepostDidMap = mutableMapOf<String, String>()

    enum class CheckReadRepostResult {
        Show,
        Fold,
        Hide,
    }

    /**
     * Returns Show, Fold or Hide for one feed item. It only reads
     * readRepostPostDidToFirstReadRepostDidMap and never registers anything, so a post CID is
     * folded or hidden only after something else has recorded its first reposter.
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
            return CheckReadRepostResult.Show
        }

        // 対象ポストの CID
        val postCid = status.post.cid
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
            // Fold is returned only for the Fold mode; any other mode that is not Show ends in
            // Hide.
            CheckReadRepostResult.Fold
        } else {
            CheckReadRepostResult.Hide
        }
    }

    /**
     * 削除されたアイテムを削除する (ただし削除されるのはポストの場合のみ (通知などはリストから除外しない))
     */
    fun deleteItem(status: FeedDefsFeedViewPost) {
        // Works on a copy so the current state list is never mutated in place; the state is
        // replaced only when something was actually removed.
        val filteredDataList = _uiState.value.items.toMutableList()
        val removed = filteredDataList.removeIf {
            when (it) {
                is BsStatusListData -> it.status.getKey() == status.getKey()
                else -> false
            }
        }

        logger.dd("deleted: $removed")
        // Skipping the update when nothing matched avoids emitting an unchanged state to
        // collectors.
        if (removed) {
            _uiState.update { state ->
                state.copy(items = filteredDataList)
            }
        }
    }

    fun deleteRepost(status: FeedDefsFeedViewPost, accountIdWIN: AccountIdWIN) {
        viewModelScope.launch {
            withNetworkActioning {
                deleteRepostAction(accountIdWIN, this@BsTimelineFragmentViewModel, status)
            }
        }
    }

    val searchText: MutableStateFlow<String> by lazy {
        MutableStateFlow("")
    }
    val requestFocusToSearchAreaEvent: MutableSharedFlow<Unit> by lazy {
        MutableSharedFlow()
    }

    override fun getListItems(): List<ListData> {
        return _uiState.value.items
    }

    override val itemCount: Int
        get() {
            return _uiState.value.items.size
        }

    fun isHideByRepliesFilter(status: FeedDefsFeedViewPost, parent: FeedDefsPostView?, position: Int): Boolean {
        // The replies filter applies only to the home timeline; every other pane shows all
        // replies.
        val hideByRepliesFilter = when (paneInfo.type) {
            PaneType.BS_HOME_TIMELINE -> {
                BsTimelineFragmentUtil.isHideByRepliesFilter(status, parent, paneInfo.param, accountIdWIN.accountId)
            }
            else -> false
        }

        if (hideByRepliesFilter && TkConfig.debugMode) {
            val following = if (parent?.author?.viewer?.following != null) "YES" else "NO"
            logger.dd(
                "hideByRepliesFilter: [$position], to[@${parent?.author?.handleWithoutDefaultDomain}], following[$following]" +
                        ", likeCount[${status.post.likeCount}], text[${status.headingText()}]"
            )
        }
        return hideByRepliesFilter
    }

    fun isMuteNotification(notification: NotificationListNotificationsNotification, position: Int): Boolean {
        // While mute is temporarily disabled, every notification is shown regardless of the mute
        // settings.
        if (muteDisabledTemporarily) {
            return false
        }

        // リプライ・メンション以外はユーザーのみで判定する
        if (notification.reasonType != BsNotificationReasonType.Reply &&
            notification.reasonType != BsNotificationReasonType.Mention
        ) {
            val author = notification.author
            val muteUser = muteChecker.isMuteUser(author.toUserBasic)
            if (muteUser && TkConfig.debugMode) {
                logger.dd("muted: [$position], user[${author.handle}]")
            }
            return muteUser
        }

        val post = notification.record.asFeedPost?.toBsPost(
            notification.uri,
            notification.cid,
            notification.author.toUserBasic
        )
        // A record that is not a feed post cannot be checked against text rules, so it is treated
        // as not muted.
        if (post == null) {
            logger.ww("post is null: ${notification.uri}, at $position")
            return false
        }

        // Any result other than None counts as muted, whatever the specific reason.
        val muted = muteChecker.isMutePost(post, accountIdWIN.accountId) != MuteCheckResult.None
        if (muted && TkConfig.debugMode) {
            logger.dd("muted: [$position], text[${post.headingText()}]")
        }
        return muted
    }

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
            // The numbers are PaneType ordinals, so the result depends on the enum's declaration
            // order; adding or reordering PaneType entries changes which panes count as
            // mute-supported.
            11, 19, 22, 17, 15, 21, 14, 18, 23 -> true
            else -> false
        }
    }

    fun isOpenSearchAreaFirst(): Boolean {
        // The search area opens first unless this is a search pane that already has a saved
        // keyword.
        val hasKeyword = paneInfo.type == PaneType.BS_SEARCH && !paneInfo.param.searchName.isNullOrEmpty()
        return !hasKeyword
    }

    /**
     * リプライ元ポストを取得 or リクエスト
     */
    fun getParentOrRequest(status: FeedDefsFeedViewPost, request: Boolean): FeedDefsPostView? {
        val replyParent = status.reply?.parent
        if (replyParent != null) {
            return replyParent
        }
        val record = status.post.record
        val replyRef = record?.asFeedPost?.reply
        val parent = replyRef?.parent
        if (parent != null) {
            val postData = BlueskyDBCache.sBsUriToPostCache[parent.uri]
            if (postData != null) {
                return postData
            }
            if (request) {
                fetchParentPost(status.getKey(), parent.uri)
            }
        }
        return null
    }

    fun like(status: FeedDefsFeedViewPost, accountIdWIN: AccountIdWIN) {
        viewModelScope.launch {
            withNetworkActioning {
                likeAction(accountIdWIN, this@BsTimelineFragmentViewModel, status)
            }
        }
    }

}
