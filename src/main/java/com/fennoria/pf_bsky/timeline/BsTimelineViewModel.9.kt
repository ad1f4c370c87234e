package com.fennoria.pf_bsky.timeline

import androidx.lifecycle.viewModelScope
import com.fennoria.android_core.util.ObjectSwitchInvokerE
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.core_fediverse.DispatchingProvider
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.pf_bsky.timeline.presenter.SearchAroundPostsPresenter2
import com.fennoria.pf_bsky.usecase.GatherLabelerInfoUseCase
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

class BsTimelineViewModel :
    CmpTabContentViewModel(),
    TapMenuShortcutButtonViewModelInterface,
    AutoPagerViewModelInterface {

    internal val _uiState = MutableStateFlow(UiState())

    private val _pinnedFeedUris = MutableStateFlow<List<String>>(emptyList())

    // タップメニュー関連
    override val tapMenuBottomShortcutButtonUIState: MutableStateFlow<TapMenuShortcutButtonViewModelInterface.TapMenuBottomShortcutButtonUIState> =
        MutableStateFlow(TapMenuShortcutButtonViewModelInterface.TapMenuBottomShortcutButtonUIState())

    override fun startInitialLoader() {
        logger.dd(DispatchingProvider(1))
        // Labeler info is gathered in its own coroutine, so a slow lookup never holds up the first
        // item load. Each callback replaces one field of the UI state independently.
        viewModelScope.launch {
            GatherLabelerInfoUseCase(viewModelScope, pagerFragmentViewModel).gatherLabelerInfoAsync(
                { list: List<String> ->
                    _uiState.update { it.copy(labelers = list) }
                },
                { map ->
                    _uiState.update { it.copy(services = map) }
                },
                { map: Map<String, Boolean> ->
                    _uiState.update { it.copy(labelerInfo = map) }
                }
            )
        }
        // Pinned feeds are collected only after the first load has finished, and only for the
        // BS_FEEDS pane, since that pane alone uses the list.
        viewModelScope.launch {
            loadItems(false)
            if (paneInfo.type == PaneType.BS_FEEDS) {
                updatePinnedFeeds()
            }
        }
    }

    fun showNotificationClickMenu(notification: NotificationListNotificationsNotification) {
        notificationClickMenuPresenter.showNotificationClickMenu(notification, this)
    }

    fun showStatusTapMenu(post: FeedDefsFeedViewPost) {
        statusTapMenuPresenter.showStatusTapMenu(post, this)
    }

    fun showLikedUsersDialog(post: FeedDefsFeedViewPost) {
        // Each of these dialog and effect entry points closes the status tap menu first, so the
        // menu does not stay open behind the new view.
        hideStatusTapMenu()
        likedUsersDialogPresenter.showDialog(post, this)
    }

    fun showRepostedUsersDialog(post: FeedDefsFeedViewPost) {
        hideStatusTapMenu()
        repostedUsersDialogPresenter.showDialog(post, this)
    }

    fun showRepostedUsersOrQuotedPostsSelectMenuDialog(post: FeedDefsFeedViewPost) {
        hideStatusTapMenu()
        repostedUsersOrQuotedPostsSelectMenuDialogPresenter.showDialog(post, this)
    }

    fun showQuotePost(post: FeedDefsFeedViewPost) {
        hideStatusTapMenu()
        dispatch(Effect.ShowQuotePost(post))
    }

    fun showQuotedPosts(post: FeedDefsFeedViewPost) {
        hideStatusTapMenu()
        dispatch(Effect.ShowQuotedPosts(post))
    }

    fun showUserSubMenuDialog(user: ActorDefsProfileViewBasic) {
        // Passing this view model with 2 selects which handler the user sub menu invokes.
        userSubMenuPresenter.showUserSubMenu(user, this, ObjectSwitchInvokerE(this, 2))
    }

    override fun tabChangedLogic() {
        actualTabChangedLogic()
    }

    fun showRepostConfirmDialog(post: FeedDefsFeedViewPost) {
        repostConfirmPresenter.showRepostConfirmDialog(post, this)
    }

    fun showRepostAccountSelectDialog(post: FeedDefsFeedViewPost) {
        repostConfirmPresenter.showRepostAccountSelectDialog(post, this)
    }

    fun toggleRepost(enable: Boolean, paneInfo: PaneInfo) {
        logger.dd { toggleRepostMessage(enable, paneInfo) }
        // The flag is stored inverted: enabling reposts clears retweetDisabled. The deck is saved
        // only on the home deck, so on other decks the change stays in memory until something else
        // persists it.
        paneInfo.param.retweetDisabled = !enable
        if (mainActivityViewModel.isHomeDeck()) mainActivityViewModel.saveDeckIfHome()
        // Redraw runs last so the list is rebuilt with the flag already updated.
        redraw()
    }

    fun showGeneralPurposeAccountSelectDialog(dialogState: GeneralPurposeConfirmDialogWithAccountSelectionState) {
        _uiState.update { it.copy(generalPurposeDialog = dialogState) }
    }

    fun unlike(post: FeedDefsFeedViewPost, account: AccountIdWIN) {
        viewModelScope.launch {
            withNetworkActioning {
                unlikeOnNetwork(account, this@BsTimelineViewModel, post)
            }
        }
    }

    fun showUnblockConfirmDialog(user: ActorDefsProfileViewBasic) {
        val pagerFragmentViewModel = pagerFragmentViewModel
        // Without a tab account there is nothing to unblock with, so the dialog is not shown.
        val accountWin = pagerFragmentViewModel.tabAccount ?: return
        blockUserPresenter.showUnblockConfirmDialog(user, accountWin)
    }

    fun showLikeConfirmDialog(post: FeedDefsFeedViewPost) {
        likeConfirmPresenter.showLikeConfirmDialog(post, this)
    }

    fun startSearchAroundPosts(searchParams: SearchAroundPostsPresenter2.SearchParams) {
        // The options dialog is closed before the progress dialog opens, so the two never show at
        // once. The search then runs on the IO dispatcher, off the main thread.
        hideSearchAroundPostsDialog()
        showSearchProgressDialog()
        viewModelScope.launch(Dispatchers.IO) {
            runSearchAroundPosts(this@BsTimelineViewModel, searchParams)
        }
    }

    fun showSearchAroundPostsDialog(post: FeedDefsFeedViewPost) {
        searchAroundPostsDialogPresenter.showSearchAroundPostsDialog(post, this)
    }

    fun showSearchProgressDialog() {
        searchProgressDialogPresenter.showSearchProgressDialog()
    }

    fun updateSearchProgress(current: Int, max: Int) {
        searchProgressDialogPresenter.updateSearchProgress(current, max)
    }

    fun showLikeAccountSelectDialog(post: FeedDefsFeedViewPost) {
        likeConfirmPresenter.showLikeAccountSelectDialog(post, this)
    }

    fun unpinPost(post: FeedDefsFeedViewPost) {
        // The account is read before launching, so the unpin uses the tab account as it was at the
        // moment of the request.
        val account = pagerFragmentViewModel.tabAccountIdWIN
        viewModelScope.launch {
            withNetworkActioning {
                unpinOnNetwork(account, this@BsTimelineViewModel, post)
            }
        }
    }

    // ピン済みフィードUri一覧を収集する
    fun updatePinnedFeeds() {
        // Only BS_FEED tabs that carry a feed URI are kept, in deck order. With no such tabs, an
        // empty list is emitted.
        viewModelScope.launch {
            // フィードUri指定のBsFeedタブだけ抽出
            val feedUris = mainActivityViewModel.deckValue
                .mapNotNull { tabInfo -> if (tabInfo.type == PaneType.BS_FEED) tabInfo.param.feedUri else null }
                .toList()

            logger.dd { "タブ一覧からフィードUriを収集: $feedUris" }
            _pinnedFeedUris.emit(feedUris)
        }
    }

    override fun updateScrollPositionFromScreen(firstVisibleItem: Int, visibleItemCount: Int) {
        super.updateScrollPositionFromScreen(firstVisibleItem, visibleItemCount)
        // The base class records the scroll position first, so both the auto pager and repost
        // hiding run after the position is updated.
        if (TPConfig2.useAutoPager.value) {
            // ジョブ実行中はAutoPagerを発火しない
            if (!pagerFragmentViewModel.isCurrentJobRunning()) {
                autoPagerDelegate.fireAutoPager(firstVisibleItem, visibleItemCount)
            }
        }
        if (paneInfo.type == PaneType.BS_HOME_TIMELINE || paneInfo.type == PaneType.BS_LIST) {
            // Only the Show mode returns early; every other hide-repost mode falls through and may
            // hide reposts based on what has scrolled past.
            if (paneInfo.param.blueskyHideRepostMode == PaneParam.BlueskyHideRepostMode.Show) return
            viewModelScope.launch {
                hideRepostsOnScroll(firstVisibleItem, visibleItemCount)
            }
        }
    }
}
