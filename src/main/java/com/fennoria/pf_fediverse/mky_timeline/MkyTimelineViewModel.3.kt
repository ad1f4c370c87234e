package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.core_fediverse.FediverseMakeNewPagerUseCase2
import com.fennoria.core_fediverse.MisskeyFetcherDirection
import com.fennoria.core_fediverse.repository.MkyEmojisRepository
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListEditPresenter
import com.fennoria.pf_fediverse.mky_profile.MkyListMemberPresenter2
import com.fennoria.pf_fediverse.mky_timeline.fetcher.MisskeyFetcher2
import com.fennoria.pf_fediverse.mky_timeline.fetcher.MisskeyNotificationFetcher2
import com.fennoria.pf_fediverse.mky_timeline.loader.MkyNotificationsDBLoader2
import com.fennoria.pf_fediverse.mky_timeline.presenter.MisskeyReloadSelectionDialogPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyMediaSubMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyConversationDelegate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// Members used here but declared in other parts of this class:
//   private val serviceFunctionProvider: ServiceFunctionProvider
//   private fun isDBLoadSupported(type: PaneType): Boolean
//   val listItems: List<ListData>
//   val paneInfo: PaneInfo
//   val searchDelegate: MkySearchDelegate
//   val userDelegate: MkyUserDelegate
//   data class UiState : ZoomState
class MkyTimelineViewModel : CmpTabContentViewModel(), TapMenuShortcutButtonViewModelInterface, AutoPagerViewModelInterface {

    /**
     * Writes go through _uiState; outside readers get the read-only uiState view.
     */
    internal val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Lazily resolved so serviceFunctionProvider is touched only on first use.
     */
    private val lastRequestDelegate by lazy {
        serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Misskey)
    }
    val listEditPresenter by lazy {
        MkyListEditPresenter(logger)
    }
    val listMemberPresenter2 by lazy {
        MkyListMemberPresenter2(logger)
    }
    val mediaSubMenuPresenter by lazy {
        MkyMediaSubMenuPresenter()
    }
    /**
     * The loader is created on first use with this view model as its owner and is shared by the
     * posts and search paths.
     */
    val misskeyDBLoader by lazy {
        val serviceType = ServiceType.Misskey
        serviceFunctionProvider.getDBLoader(serviceType, this)
    }
    val misskeyReloadSelectionDialogPresenter by lazy {
        MisskeyReloadSelectionDialogPresenter()
    }

    private suspend fun loadDBOrFetchAPIForConversations(allowAPIRequest: Boolean) {
        return
    }
    private suspend fun loadDBOrFetchAPIForNotifications(
        allowAPIRequest: Boolean,
        direction: MisskeyFetcherDirection = MisskeyFetcherDirection.Auto
    ) {
        // Without API access notifications come from a fresh DB loader, with no pane-type check as
        // the posts path has.
        if (!allowAPIRequest) {
            MkyNotificationsDBLoader2(this).loadDbAsync()
            return
        }
        val paneInfo = paneInfo
        val pager = FediverseMakeNewPagerUseCase2(logger).makeNewPagerForMisskey(
            paneInfo,
            uiState.value.items,
            pagerFragmentViewModel.tabAccountIdWIN,
            direction)
        MisskeyNotificationFetcher2(this)
            .fetchAsync(
                pager,
                TPConfig2.getScrollPosTypeForNewFetch().toScrollPosType,
                uiState.value.items
            )
    }

    private suspend fun loadDBOrFetchAPIForPosts(
        allowAPIRequest: Boolean,
        direction: MisskeyFetcherDirection = MisskeyFetcherDirection.Auto
    ) {
        // Without API access only a DB load runs, and only for pane types isDBLoadSupported
        // accepts; other types return with nothing loaded.
        if (!allowAPIRequest) {
            if (isDBLoadSupported(paneInfo.type)) {
                logger.dd { "サポートしている種別なのでロード開始" }
                misskeyDBLoader.loadDbAsync()
            }
            return
        }
        // Existing statuses are marked read before the API fetch, so the unread state reflects
        // what was visible before new items arrive.
        setAllStatusRead()
        val paneInfo = paneInfo
        // The pager is built from listItems, while the notifications path builds it from
        // uiState.value.items; the direction decides which way the fetch pages.
        val pager = FediverseMakeNewPagerUseCase2(logger).makeNewPagerForMisskey(
            paneInfo,
            listItems,
            pagerFragmentViewModel.tabAccountIdWIN,
            direction)
        MisskeyFetcher2(this, pagerFragmentViewModel.paneInfo)
            .fetchAsync(
                pager,
                TPConfig2.getScrollPosTypeForNewFetch().toScrollPosType,
                uiState.value.items,
                true
            )
    }

    private suspend fun loadItems(
        allowAPIRequest: Boolean,
        direction: MisskeyFetcherDirection = MisskeyFetcherDirection.Auto
    ) {
        // Dispatches on the pane type; all timeline-like panes share the posts path, while search,
        // notifications, conversation and user lists each have their own.
        val paneType = paneInfo.type
        when (paneType) {
            PaneType.MKY_HOME_TIMELINE,
            PaneType.MKY_REPLY,
            PaneType.MKY_LOCAL_TIMELINE,
            PaneType.MKY_GLOBAL_TIMELINE,
            PaneType.MKY_SOCIAL_TIMELINE,
            PaneType.MKY_USER_NOTES,
            PaneType.MKY_USER_PINNED_NOTES,
            PaneType.MKY_LIST,
            PaneType.MKY_CHANNEL,
            PaneType.MKY_ANTENNA,
            PaneType.MKY_CLIP,
            PaneType.MKY_EMOJI_REACTIONS,
            PaneType.MKY_FAVORITE ->
                loadDBOrFetchAPIForPosts(allowAPIRequest, direction)
            PaneType.MKY_SEARCH ->
                searchDelegate.loadDBOrFetchAPIForSearch(allowAPIRequest, misskeyDBLoader)
            PaneType.MKY_NOTIFICATIONS ->
                loadDBOrFetchAPIForNotifications(allowAPIRequest, direction)
            PaneType.MKY_SEARCH_USER ->
                searchDelegate.loadDBOrFetchAPIForUserSearch(allowAPIRequest)
            // Conversation and user-list loads run inside networkLoadingWithPagerClearOrError; the
            // other branches call their loaders directly.
            PaneType.MKY_CONVERSATION -> {
                val autoSearchReplyTweets = paneInfo.param.autoSearchReplyTweets
                networkLoadingWithPagerClearOrError {
                    MkyConversationDelegate(this@MkyTimelineViewModel)
                        .loadConversation(
                            autoSearchReplyTweets,
                            allowAPIRequest
                        )
                }
            }
            PaneType.MKY_FOLLOW,
            PaneType.MKY_FOLLOWER,
            PaneType.MKY_BLOCKS,
            PaneType.MKY_FOLLOW_REQUESTS,
            PaneType.MKY_LIST_MEMBER,
            PaneType.MKY_SUGGESTED_USERS -> {
                networkLoadingWithPagerClearOrError {
                    // Null is passed as the argument to fetchUsers for every user-list pane type.
                    userDelegate.fetchUsers(null)
                }
            }
            else -> {
                logger.ee("未対応の PaneType: " + paneInfo.type)
                pagerFragmentViewModel.showSnackbarOrToast("Unsupported type(${paneInfo.type})")
            }
        }
    }

    internal suspend fun loadMisskeyServerEmojis() {
        // Any failure while loading emojis is logged and swallowed, leaving the previous emoji map
        // in the UI state untouched.
        try {
            val repository = MkyEmojisRepository(
                logger,
                pagerFragmentViewModel.tabAccountInstanceName,
            )
            // The map may be null; it is stored as is and the size logs as null.
            val map = repository.loadEmojisAsMap()
            logger.dd { "絵文字ロード完了 emojis[${map?.size}]" }
            // Retries until the copy lands on the state read just before, so a concurrent update
            // to other UiState fields between read and write is never lost; copy() changes only
            // the emoji map.
            while (true) {
                val current = _uiState.value
                if (_uiState.compareAndSet(
                    expect = current,
                    update = current.copy(
                        customEmojisMapForMisskey = map,
                    )
                )) break
            }
        } catch (e: Exception) {
            logger.ee("絵文字ロード失敗", e)
        }
    }

}
