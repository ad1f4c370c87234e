package com.fennoria.pf_bsky.timeline

import androidx.lifecycle.viewModelScope
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.repository.MuteRepository
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_bsky.util.BsMuteChecker
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.pf_bsky.timeline.presenter.BsMediaSubMenuPresenter
import com.fennoria.pf_bsky.timeline.presenter.BsMuteTargetMenuPresenter2
import com.fennoria.pf_bsky.timeline.presenter.BsNotificationClickMenuPresenter2
import com.fennoria.pf_bsky.timeline.presenter.MuteUserPresenter2
import com.fennoria.pf_bsky.timeline.usecase.BsConversationDelegate
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.presenter.OpenLinkConfirmPresenter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

class BsTimelineViewModel : CmpTabContentViewModel(),
    TapMenuShortcutButtonViewModelInterface,
    AutoPagerViewModelInterface {

    override val updateCommandNotifier = UpdateCommandNotifier()


    val searchText = MutableStateFlow("")

    val searchDelegate : BlueskySearchDelegate by lazy { BlueskySearchDelegate(this@BsTimelineViewModel) }

    val blueskyDBLoader = DBLoader(this)
    val userDelegate = BsUserDelegate(this)
    val notificationDelegate by lazy { BsNotificationDelegate(this) }

    val mediaSubMenuPresenter by lazy { BsMediaSubMenuPresenter(logger) }
    val muteChecker by lazy { BsMuteChecker(logger) }
    val muteUserPresenter by lazy { MuteUserPresenter2(MuteRepository.getInstance(), logger) }
    val muteTargetMenuPresenter by lazy { BsMuteTargetMenuPresenter2(muteUserPresenter, logger) }
    val notificationClickMenuPresenter by lazy { BsNotificationClickMenuPresenter2(logger) }
    val openLinkConfirmPresenter by lazy { OpenLinkConfirmPresenter() }

    companion object {
        fun createFunctionsFromConfig(): List<TapMenuShortcutButtonAction> {
            // Duplicates are dropped before NONE entries are filtered out, so each configured
            // action appears once and in its first-seen order, with NONE never shown as a shortcut
            // button.
            return TPConfig2.tapMenuButtonConfigForBluesky.functions
                .distinct()
                .filter { it != TapMenuShortcutButtonAction.NONE }
        }
    }

    /**
     * Routes loading by pane type. reloadAll is passed only to the DB-or-API and file-request
     * paths; search-user, follow, follower, known-follower and conversation panes ignore it and
     * always fetch from the network.
     */
    private suspend fun loadItems(reloadAll: Boolean) {
        val paneType = paneInfo.type
        when (paneType) {
            PaneType.BS_NOTIFICATIONS -> {
                notificationDelegate.loadDBOrFetchAPIForNotifications(reloadAll)
            }
            PaneType.BS_CONVERSATION -> {
                // Whether reply posts of the thread are also fetched comes from the pane
                // parameter, not from reloadAll.
                val fetchThread = paneInfo.param.autoSearchReplyTweets
                // A fresh conversation delegate is built per load, so it keeps no state between
                // reloads.
                networkLoadingWithPagerClearOrError {
                    BsConversationDelegate(this).loadConversation(fetchThread)
                }
            }
            PaneType.BS_FEED, PaneType.BS_LIST, PaneType.BS_USER_POSTS,
            PaneType.BS_LIKE, PaneType.BS_BOOKMARK, PaneType.BS_HOME_TIMELINE -> {
                loadDBOrFetchAPIForFeeds(reloadAll)
            }
            PaneType.BS_QUOTED_POSTS -> {
                BsFileRequestDelegate(this).loadItems(reloadAll)
            }
            PaneType.BS_SEARCH -> {
                searchDelegate.loadDBOrFetchAPIForSearch(reloadAll, blueskyDBLoader)
            }
            PaneType.BS_SEARCH_USER -> {
                // Passes null as the starting position, so user search always restarts from the
                // first page with the current search text.
                searchDelegate.searchUser(searchText.value, null, false)
            }
            PaneType.BS_FOLLOW, PaneType.BS_FOLLOWER -> {
                networkLoadingWithPagerClearOrError {
                    // A null cursor starts the user list from the first page.
                    userDelegate.fetchUsers(null)
                }
            }
            PaneType.BS_KNOWN_FOLLOWER -> {
                networkLoadingWithPagerClearOrError {
                    userDelegate.fetchKnownFollowers(null)
                }
            }
            PaneType.BS_FEEDS -> {
                BsFileRequestDelegate(this).loadItems(reloadAll)
            }
            else -> {
                logger.ee("未対応の PaneType: ${paneInfo.type}")
                pagerFragmentViewModel.showSnackbarOrToast("Unsupported type(${paneInfo.type})")
            }
        }
    }


    private fun onClickPagerWithScrollPos(scrollPos: BsPagerListData, scrollPosType: ScrollPosType) {
        logger.dd { "start" }
        // Pager loading runs in viewModelScope, so it is cancelled when this view model is
        // cleared.
        viewModelScope.launch {
            BsPagerDelegate(this@BsTimelineViewModel).loadPager(scrollPos, scrollPosType)
        }

    }

    @Throws(TPIllegalStateException::class)
    fun onNotificationItemClicked(notification: NotificationListNotificationsNotification) {
        logger.dd { "notificationItem[${notification.uri}]" }
        notificationClickMenuPresenter.show(
            notification,
        )
    }


    /**
     * bottomNavHideMode is accepted but not used by this method.
     */
    fun onStatusItemClicked(status: FeedDefsFeedViewPost
                            , bottomNavHideMode: BottomNavHideMode = BottomNavHideMode.ALWAYS) {
        logger.dd { "statusItem[${status.placeholderDetail}]" }
        BsTimelineItemRepository(this).onClickStatus(status)
    }

}
