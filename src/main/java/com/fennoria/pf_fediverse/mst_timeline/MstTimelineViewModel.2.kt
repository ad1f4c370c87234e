package com.fennoria.pf_fediverse.mst_timeline

import android.app.Application
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.DesignConfigDialogPresenter
import com.fennoria.core_compose.EmojiPropertyPresenter2
import com.fennoria.core_compose.HashtagListMenuPresenter
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.core_fediverse.FediverseMakeNewPagerUseCase2
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.util.MstMuteChecker
import com.fennoria.custom_emoji_picker.CustomEmojiPickerPresenter
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.main_usecase_api.FediverseRelationAsyncFetcher2
import com.fennoria.pf_core.AutoPagerDelegate
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.presenter.ColorLabelSettingPresenter
import com.fennoria.pf_core.presenter.UrlSubMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.compose.MstBoostedUsersDialogPresenter
import com.fennoria.pf_fediverse.mst_timeline.compose.MstFavoritedUsersDialogPresenter
import com.fennoria.pf_fediverse.mst_timeline.fetcher.MastodonDMThreadListFetcher2
import com.fennoria.pf_fediverse.mst_timeline.fetcher.MastodonNotificationFetcher
import com.fennoria.pf_fediverse.mst_timeline.loader.MstDMThreadListDBLoader2
import com.fennoria.pf_fediverse.mst_timeline.loader.MstNotificationsDBLoader2
import com.fennoria.pf_fediverse.mst_timeline.presenter.BlockUserViewModelInterface
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstBlockUserPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstBookmarkConfirmPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstBoostConfirmPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstBoostNotificationClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstCardLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstConversationLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstCopySelectionDialogPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstEmojiReactionMenuPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFavoriteConfirmPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFollowRequestPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFollowUnfollowPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstHashtagSubMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMediaSubMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMuteTargetMenuPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstRemoveListMemberPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstSearchProgressDialogPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstStatusTapMenuBottomShortcutButtonPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserSubMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstVoteToPollPresenter2
import torvanix.api.entity.Instance
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MstTimelineViewModel(application: Application) : CmpTabContentViewModel(application),
    BlockUserViewModelInterface,
    TapMenuShortcutButtonViewModelInterface,
    AutoPagerViewModelInterface {

    // interface
    override val autoPagerDelegate by lazy { AutoPagerDelegate(this, logger) }
    /**
     * Koin resolves the provider with this view model as its parameter; the lookup is deferred
     * until the first read of serviceFunctionProvider.
     */
    private val serviceFunctionProviderLazy = inject<ServiceFunctionProvider> { parametersOf(this) }
    private val serviceFunctionProvider get() = serviceFunctionProviderLazy.value
    /**
     * Built on first use and keeps whatever mInstanceInfo held at that moment; assigning
     * mInstanceInfo later does not reach an already created checker.
     */
    private val compatChecker by lazy { MstInstanceCompatChecker(logger, mInstanceInfo) }
    private var mInstanceInfo: Instance? = null
    private val lastRequestDelegate by lazy {
        // Throws if no last-request delegate is registered for Mastodon; the failure comes on
        // first access, not at construction.
        serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Mastodon)!!
    }
    /**
     * Lazy because it reads pagerFragmentViewModel.tabAccountId and compatChecker, which should
     * only be touched once the tab is set up.
     */
    private val muteCheckerLazy =
        lazy { MstMuteChecker(compatChecker, logger, pagerFragmentViewModel.tabAccountId, mainActivityViewModel) }
    private val muteChecker get() = muteCheckerLazy.value
    private val fediverseRelationAsyncFetcherLazy = inject<FediverseRelationAsyncFetcher2>()
    private val fediverseRelationAsyncFetcher get() = fediverseRelationAsyncFetcherLazy.value

    // Presenter delegations
    private val colorLabelSettingPresenter by lazy { ColorLabelSettingPresenter() }
    private val urlSubMenuPresenter by lazy { UrlSubMenuPresenter(this, logger) }
    private val designConfigDialogPresenter by lazy { DesignConfigDialogPresenter() }
    private val followUnfollowPresenter2 by lazy { MstFollowUnfollowPresenter2(logger) }
    private val followRequestPresenter2 by lazy { MstFollowRequestPresenter2(logger) }
    private val blockUserPresenter2 by lazy { MstBlockUserPresenter2() }
    private val hashtagListMenuPresenter by lazy { HashtagListMenuPresenter(logger) }
    private val userLongClickMenuPresenter by lazy { MstUserLongClickMenuPresenter(this, logger) }
    private val cardLongClickMenuPresenter by lazy { MstCardLongClickMenuPresenter(logger) }
    private val boostNotificationClickMenuPresenter by lazy { MstBoostNotificationClickMenuPresenter(logger) }
    private val conversationLongClickMenuPresenter by lazy { MstConversationLongClickMenuPresenter(logger) }
    override val bottomShortcutButtonPresenter2 by lazy { MstStatusTapMenuBottomShortcutButtonPresenter2(logger) }
    private val muteTargetMenuPresenter by lazy { MstMuteTargetMenuPresenter2(this, logger) }
    private val mediaSubMenuPresenter by lazy { MstMediaSubMenuPresenter() }
    private val hashtagSubMenuPresenter by lazy { MstHashtagSubMenuPresenter() }
    private val customEmojiPickerPresenter by lazy { CustomEmojiPickerPresenter() }
    private val emojiPropertyPresenter by lazy { EmojiPropertyPresenter2() }
    private val copySelectionDialogPresenter by lazy { MstCopySelectionDialogPresenter(mainActivityViewModel) }
    private val userClickMenuPresenter by lazy { MstUserClickMenuPresenter(this, logger) }
    private val userSubMenuPresenter by lazy {
        MstUserSubMenuPresenter(
            this,
            logger,
        )
    }
    private val removeListMemberPresenter by lazy { MstRemoveListMemberPresenter() }
    private val voteToPollPresenter2 by lazy { MstVoteToPollPresenter2(this, logger) }
    private val emojiReactionMenuPresenter by lazy {
        MstEmojiReactionMenuPresenter2(logger)
    }
    private val favoriteConfirmPresenter by lazy { MstFavoriteConfirmPresenter() }
    private val favoritedUsersDialogPresenter by lazy { MstFavoritedUsersDialogPresenter() }
    private val boostedUsersDialogPresenter by lazy { MstBoostedUsersDialogPresenter() }
    private val boostConfirmPresenter by lazy { MstBoostConfirmPresenter() }
    private val bookmarkConfirmPresenter by lazy { MstBookmarkConfirmPresenter() }
    private val listMemberPresenter2 by lazy { MstListMemberPresenter2(logger) }
    private val searchProgressDialogPresenter by lazy { MstSearchProgressDialogPresenter() }

    // searchDelegate
    private val searchDelegate by lazy { MstSearchDelegate(this) }

    /**
     * With loadFromApi false, only cached conversations are read from the DB. Otherwise statuses
     * are marked read first, then a pager is built from the current list and the fetch runs.
     */
    private suspend fun loadDBOrFetchAPIForConversations(loadFromApi: Boolean) {
        if (!loadFromApi) {
            // DBからのロード
            MstDMThreadListDBLoader2(this).loadDbAsync()
        } else {
            // API fetch
            setAllStatusRead()

            val accountId = pagerFragmentViewModel.tabAccountIdWIN
            // The pager is built from listItems while the fetcher gets uiState.value.items as
            // oldList; both come from the view model's current state.
            val pager = FediverseMakeNewPagerUseCase2(logger)
                .makeNewPagerForMastodon(paneInfo, listItems, accountId)

            MastodonDMThreadListFetcher2(this).fetchAsync(
                pager = pager,
                scrollPosTypeForAdd = TPConfig2.scrollPosTypeForNewFetch.toScrollPosType,
                oldList = uiState.value.items,
            )
        }
    }

    /**
     * Same split as for conversations, but nothing is marked read here. A single snapshot of
     * uiState items is used for both the pager and the fetcher, so the two stay consistent even if
     * the state changes in between.
     */
    private suspend fun loadDBOrFetchAPIForNotifications(loadFromApi: Boolean) {
        if (!loadFromApi) {
            // DBからのロード
            MstNotificationsDBLoader2(this).loadDbAsync()
        } else {
            // API fetch
            val oldList = uiState.value.items

            val accountId = pagerFragmentViewModel.tabAccountIdWIN
            val pager = FediverseMakeNewPagerUseCase2(logger)
                .makeNewPagerForMastodon(paneInfo, oldList, accountId)

            // The scroll behaviour for newly added items comes from the global config, not from
            // the pane.
            val scrollPosTypeForAdd = TPConfig2.scrollPosTypeForNewFetch.toScrollPosType
            MastodonNotificationFetcher(this).fetchAsync(
                pager = pager,
                scrollPosTypeForAdd = scrollPosTypeForAdd,
                listItems = oldList,
            )
        }
    }

    /**
     * Decides whether a pane may load cached rows from the local database before any API fetch;
     * false means the pane skips the DB load. Pane types not listed fall to the else branch and
     * are never DB-loaded.
     */
    private fun isDBLoadSupported(paneType: PaneType): Boolean {
        return when (paneType) {
            // Search panes load from the DB only when pinned as a tab; a one-off search has no
            // stored rows of its own.
            PaneType.MST_SEARCH -> {
                if (pagerFragmentViewModel.isPinnedSearchTab(mainActivityViewModel)) {
                    logger.dd { "タブ化した検索タブなのでDBロードする" }
                    true
                } else {
                    logger.dd { "タブ化した検索タブやユーザーTLではないのでDBロードしない: deckType[${mainActivityViewModel.deckParam.deckType}]" }
                    false
                }
            }

            // Pinned toots are not stored, but returning true still runs the DB load step so the
            // pane starts empty and then fetches from the API.
            PaneType.MST_USER_PINNED_TOOTS -> {
                logger.dd { "固定された投稿はDB保存しないが空ロードしてAPIから取得する" }
                true
            }

            // These pane types always take the DB load path; pane types added later must be listed
            // here or they get no DB load.
            PaneType.MST_FAVORITE,
            PaneType.MST_BOOKMARK,
            PaneType.MST_DM_THREAD_LIST,
            PaneType.MST_EMOJI_REACTIONS,
            PaneType.MST_HOME_TIMELINE,
            PaneType.MST_LIST,
            PaneType.MST_LOCAL_TIMELINE,
            PaneType.MST_NOTIFICATIONS,
            PaneType.MST_PERSONAL_TIMELINE,
            PaneType.MST_PUBLIC_TIMELINE,
            PaneType.MST_QUOTED_POSTS,
            PaneType.MST_REPLY,
            PaneType.MST_USER_TOOTS,
            -> {
                logger.dd { "サポートしている種別なのでロード開始" }
                true
            }

            else -> {
                logger.dd { "対象外なのでロードしない[$paneType]" }
                false
            }
        }
    }
}
