package com.fennoria.pf_bsky.timeline

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.DBLoader
import com.fennoria.core_bsky.BsNotificationListData
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_bsky.getNotification
import com.fennoria.core_bsky.getStatus
import com.fennoria.core_bsky.util.BsMuteChecker
import com.fennoria.core_compose.DesignConfigDialogPresenter
import com.fennoria.core_compose.SimpleMessageDialogPresenter
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.domain_bsky.getKey
import com.fennoria.pf_bsky.lists.BsAddToListViewModel
import com.fennoria.pf_bsky.profile.BsBlockUserPresenter
import com.fennoria.pf_bsky.timeline.compose.BsBlockedUsersDialogPresenter
import com.fennoria.pf_bsky.timeline.compose.BsLikedUsersDialogPresenter
import com.fennoria.pf_bsky.timeline.compose.BsRepostedUsersDialogPresenter
import com.fennoria.pf_bsky.timeline.compose.BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenter
import com.fennoria.pf_bsky.timeline.compose.BsStatusTapMenuBottomShortcutButtonPresenter2
import com.fennoria.pf_bsky.timeline.presenter.BsBookmarkConfirmPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsCardLongClickMenuPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsCopySelectionDialogPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsHashtagSubMenuPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsLikeConfirmPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsMediaSubMenuPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsMuteTargetMenuPresenter2
import com.fennoria.pf_bsky.timeline.presenter.BsNotificationClickMenuPresenter2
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
import com.fennoria.pf_bsky.timeline.presenter.HideReadRepostsDialogPresenter
import com.fennoria.pf_bsky.timeline.presenter.MuteUserPresenter2
import com.fennoria.pf_bsky.timeline.usecase.ListInfoForBluesky
import com.fennoria.pf_core.AutoPagerDelegate
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.lazy_column.LazyColumnForceReloadUseCase2
import com.fennoria.pf_core.presenter.ColorLabelSettingPresenter
import com.fennoria.pf_core.presenter.OpenLinkConfirmPresenter
import com.fennoria.pf_core.presenter.SaveSearchToTabPresenter2
import com.fennoria.pf_core.presenter.UrlSubMenuPresenter
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.koin.core.component.inject
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView

class BsTimelineViewModel(
    application: Application,
) :
    CmpTabContentViewModel(application),
    TapMenuShortcutButtonViewModelInterface,
    AutoPagerViewModelInterface {
    // ==============================================================================================
    // delegates

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Has no replay, so an effect emitted while no collector is active is not delivered to any
     * collector that subscribes later.
     */
    val effect = MutableSharedFlow<Effect>()

    val listener = BsTimelineScreenListener(this)

    /**
     * Maps a post DID to the DID of the first repost of it that was already read. It is held only
     * in memory and is emptied on every forced reload.
     */
    private val readRepostPostDidToFirstReadRepostDidMap = mutableMapOf<String, String>()

    /**
     * The backing flow is exposed only as read-only StateFlow and is never written in this class,
     * so it keeps the empty list.
     */
    val pinnedFeedUris: StateFlow<List<String>> = MutableStateFlow(emptyList())

    /**
     * Clears the read-repost map before reloading, so repost folding is rebuilt from the fresh
     * list rather than from posts seen before the reload.
     */
    override fun forceReload() {
        readRepostPostDidToFirstReadRepostDidMap.clear()
        LazyColumnForceReloadUseCase2(this, viewModelScope).start()
    }

    /**
     * Read on each access from the pager's tab account, so it always follows the tab's current
     * account instead of a value captured once.
     */
    val accountIdWIN: AccountIdWIN
        get() = pagerFragmentViewModel.tabAccountIdWIN

    val searchDelegate by lazy { BlueskySearchDelegate(this) }
    internal val tabDataStore: TabDataStore by inject()

    override val lastRequestDelegate: LastRequestDelegate by lazy { LastRequestDelegate() }

    val notificationDelegate by lazy { BsNotificationDelegate(this) }

    val userDelegate by lazy { BsUserDelegate(this) }

    val muteChecker: BsMuteChecker by lazy { BsMuteChecker() }

    /**
     * Returns None for every post while muting is switched off temporarily; otherwise the mute
     * result is checked against the current tab account. Position is only used in the debug log.
     */
    fun getMuteStatus(post: FeedDefsFeedViewPost, position: Int): MuteCheckResult {
        if (muteDisabledTemporarily) {
            return MuteCheckResult.None
        }
        val isMutePost = muteChecker.isMutePost(post.post, accountIdWIN.accountId)
        if (isMutePost != MuteCheckResult.None) {
            if (TkConfig.debugMode) {
                logger.dd { "[MUTE]position[$position],matched:$isMutePost,post:$post" }
            }
        }
        return isMutePost
    }

    /**
     * Only this class can assign this value; other classes can only read it.
     */
    var json: String? = null
        private set

    /**
     * Must be set before paneInfo or listInfo is read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _paneInfo: PaneInfo
    val paneInfo: PaneInfo
        get() = _paneInfo

    fun hideStatusTapMenu() {
        statusTapMenuPresenter.dismissDialog()
    }

    fun hideLikedUsersDialog() {
        likedUsersDialogPresenter.dismissDialog()
    }

    fun hideSearchAroundPostsDialog() {
        searchAroundPostsDialogPresenter.dismissDialog()
    }

    /**
     * Setting the dialog state to null closes the account select dialog; every other field of the
     * UI state stays the same.
     */
    fun hideGeneralPurposeAccountSelectDialog() {
        _uiState.update {
            it.copy(
                generalPurposeAccountSelectDialogState = null,
            )
        }
    }

    val addToListViewModel: BsAddToListViewModel by lazy { BsAddToListViewModel(this) }

    override val supportsForceReload: Boolean = true

    /**
     * Built lazily from paneInfo on first access, so later changes to paneInfo are not reflected
     * here.
     */
    val listInfo: ListInfoForBluesky by lazy { ListInfoForBluesky(paneInfo) }

    /**
     * An empty search text is published as null, so an empty query and no query are treated the
     * same.
     */
    override fun getSearchTextForPublish(): String? {
        return this.searchText.value.ifEmpty { null }
    }

    /**
     * Both the count and the items read the current UI state snapshot. A count taken earlier can
     * differ from the list after a later state update.
     */
    override val itemCount: Int
        get() = listItems.size
    override val listItems: List<ListData>
        get() = _uiState.value.items

    /**
     * Scans the current UI state items in order and returns the first matching index, or -1 when
     * nothing matches or the list is empty.
     */
    override fun indexOfFirst(predicate: (ListData) -> Boolean): Int {
        for ((index, listData) in uiState.value.items.withIndex()) {
            if (predicate(listData)) {
                return index
            }
        }
        return -1
    }

    val searchText: MutableStateFlow<String>
        get() = searchDelegate.searchText

    /**
     * Chooses the key used to save the read position. Status rows use the post key, notification
     * rows use the notification CID, and other rows fall back to their own key. A null row, or a
     * row whose status or notification cannot be read, gives null.
     */
    override fun getSaveKeyDidFromListData(data: ListData?): String? {
        return when (data) {
            is BsStatusListData -> {
                val status = data.getStatus()
                status?.getKey()
            }

            is BsNotificationListData -> {
                val notification = data.getNotification()
                notification?.cid
            }

            else -> data?.key
        }
    }

    val autoPagerDelegate: AutoPagerDelegate<BsTimelineViewModel> by lazy { AutoPagerDelegate(this) }

    /**
     * Resolves a reply's parent post in order: the embedded reply view, then the shared URI cache,
     * then optionally a fetch. A fetch never yields a result on this call, so callers get null
     * until a later call finds the post in the cache.
     */
    fun getParentOrRequest(
        post: FeedDefsFeedViewPost,
        fetchIfMissing: Boolean,
    ): FeedDefsPostView? {
        post.reply?.parent?.let {
            return it
        }
        // Only posts whose record is a feed post with a reply reference have a parent URI. For any
        // other post this is null and the method returns null without touching the cache.
        val parentUri = post.post.record?.asFeedPost?.reply?.parent?.uri
        if (parentUri != null) {
            BlueskyDBCache.sBsUriToPostCache.get(parentUri)?.let {
                return it
            }

            // Passing false lets a caller check for the parent without starting network work, for
            // example while only measuring or rendering rows.
            if (fetchIfMissing) {
                val key = post.getKey()
                fetchParentPost(key, parentUri)
            }
        }
        return null
    }

    // ==============================================================================================
    // presenter
    val blueskyDBLoader: DBLoader by inject()
    /**
     * Every presenter is created on first use and kept for the life of this view model, so a
     * dialog state held in a presenter survives recomposition.
     */
    val designConfigDialogPresenter by lazy { DesignConfigDialogPresenter() }
    val muteTargetMenuPresenter by lazy { BsMuteTargetMenuPresenter2(this) }
    val muteUserPresenter by lazy { MuteUserPresenter2(this) }
    val blockUserPresenter by lazy { BsBlockUserPresenter(this) }
    val bottomShortcutButtonPresenter2 by lazy { BsStatusTapMenuBottomShortcutButtonPresenter2(this) }
    val colorLabelSettingPresenter by lazy { ColorLabelSettingPresenter(this) }
    val blockedUsersDialogPresenter by lazy { BsBlockedUsersDialogPresenter(this) }
    val cardLongClickMenuPresenter by lazy { BsCardLongClickMenuPresenter(this) }
    val hideReadRepostsDialogPresenter by lazy { HideReadRepostsDialogPresenter(this) }

    val urlSubMenuPresenter by lazy { UrlSubMenuPresenter(this) }
    val statusLongClickMenuPresenter by lazy { BsStatusLongClickMenuPresenter(this) }
    val hashtagSubMenuPresenter by lazy { BsHashtagSubMenuPresenter(this) }
    val mediaSubMenuPresenter by lazy { BsMediaSubMenuPresenter(this) }
    val userSubMenuPresenter by lazy { BsUserSubMenuPresenter(this) }
    val repliesFilterDialogPresenter by lazy { BsRepliesFilterDialogPresenter(this) }
    val notificationClickMenuPresenter by lazy { BsNotificationClickMenuPresenter2(this) }
    val statusTapMenuPresenter by lazy { BsStatusTapMenuPresenter(this) }
    val saveSearchToTabPresenter by lazy { SaveSearchToTabPresenter2(this) }
    val repostedUsersDialogPresenter by lazy { BsRepostedUsersDialogPresenter(this) }
    val repostConfirmPresenter by lazy { BsRepostConfirmPresenter(this) }
    val likeConfirmPresenter by lazy { BsLikeConfirmPresenter(this) }
    val bookmarkConfirmPresenter by lazy { BsBookmarkConfirmPresenter(this) }
    val copySelectionDialogPresenter by lazy { BsCopySelectionDialogPresenter(this) }
    val likedUsersDialogPresenter by lazy { BsLikedUsersDialogPresenter(this) }
    val searchAroundPostsDialogPresenter by lazy { BsSearchAroundPostsDialogPresenter(this) }
    val repostedUsersOrQuotedPostsSelectMenuDialogPresenter
            by lazy { BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenter(this) }

    val reportDialogPresenter by lazy { BsReportDialogPresenter(this) }
    val searchProgressDialogPresenter by lazy { BsSearchProgressDialogPresenter(this) }
    val simpleMessageDialogPresenter by lazy { SimpleMessageDialogPresenter() }
    val userClickMenuPresenter by lazy { BsUserClickMenuPresenter(this) }
    val userLongClickMenuPresenter by lazy { BsUserLongClickMenuPresenter(this) }
    val openLinkConfirmPresenter by lazy { OpenLinkConfirmPresenter(this) }
}
