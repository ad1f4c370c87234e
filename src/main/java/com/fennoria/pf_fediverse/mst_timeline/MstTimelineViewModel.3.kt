package com.fennoria.pf_fediverse.mst_timeline

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.repository.MuteRepository
import com.fennoria.core_compose.account_relationship_dialog.MultiAccountRelationManagerPresenter
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.core_fediverse.FediverseMakeNewPagerUseCase2
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.core_fediverse.loadMstInstanceInfoFromFileOrNull
import com.fennoria.core_fediverse.util.MstMuteChecker
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.presenter.OpenLinkConfirmPresenter
import com.fennoria.pf_fediverse.mst_notifications.presenter.MstNotificationLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.fetcher.MastodonFetcher2
import com.fennoria.pf_fediverse.mst_timeline.presenter.BlockUserViewModelInterface
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMediaSubMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMuteTargetMenuPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMuteUserPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstOpenByOtherAccountPresenter
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstConversationDelegate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import torvanix.api.entity.Instance

class MstTimelineViewModel(application: Application) :
    CmpTabContentViewModel(application),
    TapMenuShortcutButtonViewModelInterface,
    BlockUserViewModelInterface,
    AutoPagerViewModelInterface {

    private suspend fun loadItems(isGapRequest: Boolean) {
        // Instance info is reloaded from file on every load and may be null when no file exists
        // for the tab account's instance.
        mInstanceInfo = loadMstInstanceInfoFromFileOrNull(pagerFragmentViewModel.tabAccountInstanceName, logger)
        when (paneInfo.type) {
            PaneType.MST_LOCAL_TIMELINE,
            PaneType.MST_PUBLIC_TIMELINE,
            PaneType.MST_LIST,
            PaneType.MST_BOOKMARK,
            PaneType.MST_FAVORITE,
            PaneType.MST_EMOJI_REACTIONS,
            PaneType.MST_QUOTED_POSTS,
            PaneType.MST_USER_TOOTS,
            PaneType.MST_USER_PINNED_TOOTS,
            PaneType.MST_PERSONAL_TIMELINE,
            PaneType.MST_HOME_TIMELINE -> {
                loadDBOrFetchAPIForPosts(isGapRequest)
            }
            PaneType.MST_NOTIFICATIONS,
            PaneType.MST_REPLY -> {
                loadDBOrFetchAPIForNotifications(isGapRequest)
            }
            PaneType.MST_DM_THREAD_LIST -> {
                loadDBOrFetchAPIForConversations(isGapRequest)
            }
            PaneType.MST_SEARCH_USER -> {
                // User search ignores isGapRequest and always runs again with the current search
                // text.
                searchDelegate.searchUser(searchText.value, null, false)
            }
            PaneType.MST_SEARCH -> {
                searchDelegate.loadDBOrFetchAPIForSearch(isGapRequest, mastodonDBLoader)
            }
            PaneType.MST_CONVERSATION -> {
                // Whether reply threads are searched comes from the pane parameter, not from the
                // gap flag.
                val fetchThread = paneInfo.param.autoSearchReplyTweets
                // Conversation and user-list panes fetch from the network; any error clears the
                // pager or is reported by the wrapper.
                networkLoadingWithPagerClearOrError {
                    val delegate = MstConversationDelegate(this@MstTimelineViewModel)
                    delegate.loadConversation(fetchThread, isGapRequest)
                }
            }
            PaneType.MST_LIST_MEMBER, PaneType.MST_FOLLOW, PaneType.MST_FOLLOWER,
            PaneType.MST_FOLLOW_REQUESTS,
            PaneType.MST_SUGGESTED_USERS, PaneType.MST_BLOCKS-> {
                networkLoadingWithPagerClearOrError {
                    // Passing null starts the user list from its first page.
                    userDelegate.fetchUsers(null)
                }
            }
            else -> {
                logger.ee("未対応の PaneType: ${paneInfo.type}")
                pagerFragmentViewModel.showSnackbarOrToast("Unsupported type(${paneInfo.type})")
            }
        }
    }

    /**
     * Created on first use, so panes that never touch the DB never build a loader.
     */
    val mastodonDBLoader by lazy {
        serviceFunctionProvider.getDBLoader(ServiceType.Mastodon, this)
    }

    private suspend fun loadDBOrFetchAPIForPosts(isGapRequest: Boolean) {
        // A non-gap request only loads the local DB, and only for pane types isDBLoadSupported
        // accepts; other types load nothing here.
        if (!isGapRequest) {
            if (isDBLoadSupported(paneInfo.type)) {
                logger.dd { "サポートしている種別なのでロード開始" }
                mastodonDBLoader.loadDbAsync()
            }
        } else {
            setAllStatusRead()
            val pagerData =  FediverseMakeNewPagerUseCase2(logger).makeNewPagerForMastodon(
                paneInfo,
                listItems,
                pagerFragmentViewModel.tabAccountIdWIN
            )
            val fetcher = MastodonFetcher2(
                this, pagerFragmentViewModel.paneInfo
            )
            // The current items are passed so the fetcher can place the new page against what is
            // already shown, using the configured scroll position for new fetches.
            fetcher.fetchAsync(pagerData, TPConfig2.scrollPosTypeForNewFetch.toScrollPosType, uiState.value.items)
        }
    }

    companion object {
        /**
         * NONE entries are dropped, so an all-NONE config gives an empty list.
         */
        fun createFunctionsFromConfig(): List<TapMenuShortcutButtonAction> {
            return TPConfig2.tapMenuButtonConfigForMastodon.functions.filter { it != TapMenuShortcutButtonAction.NONE }
        }
    }

    override val multiAccountRelationManagerPresenter by lazy {
        MultiAccountRelationManagerPresenter(logger)
    }

    /**
     * Built on first access; it pulls in muteUserPresenter and hashtagSubMenuPresenter, which are
     * then created too.
     */
    override val muteTargetMenuPresenter by lazy {
        MstMuteTargetMenuPresenter2(muteUserPresenter, hashtagSubMenuPresenter, logger)
    }

    override val muteUserPresenter by lazy {
        MstMuteUserPresenter(MuteRepository.getInstance(), logger)
    }
    override val openLinkConfirmPresenter by lazy {
        OpenLinkConfirmPresenter()
    }

    override val openByOtherAccountPresenter by lazy {
        MstOpenByOtherAccountPresenter()
    }

    override val muteChecker by lazy {
        MstMuteChecker(logger)
    }

    override val notificationLongClickMenuPresenter by lazy {
        MstNotificationLongClickMenuPresenter(logger)
    }

    override val mediaSubMenuPresenter by lazy {
        MstMediaSubMenuPresenter()
    }

    /**
     * Replaced on each loadItems call; null until the first load or when no file exists.
     */
    private var mInstanceInfo: Instance? = null

    private val uiState = MutableStateFlow(UiState())

    /**
     * The fetch runs in viewModelScope, so it is cancelled when the view model is cleared.
     */
    private fun onClickPagerWithScrollPos(pagerData: MstPagerListData, scrollPosType: ScrollPosType) {
        logger.dd { "start" }
        // fetch the page behind the clicked pager row in the background
        viewModelScope.launch {
            val fetcher = MastodonFetcher2(
                this@MstTimelineViewModel, pagerFragmentViewModel.paneInfo
            )
            // The pager stored in the clicked row gives the request position; current items allow
            // merging.
            fetcher.fetchAsync(pagerData.pager, scrollPosType, uiState.value.items)
        }
    }

}
