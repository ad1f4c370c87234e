/*
 * Runs one Mastodon tab: it keeps the tab's rows in a UiState StateFlow, sends each load to a
 * database loader, a network fetcher or a delegate according to the pane type, and sends one-shot
 * UI commands through the effect SharedFlow. Most members read paneInfo, pagerFragmentViewModel or
 * mainActivityViewModel, so they may only be used after setPaneInfo and onCreate have run.
 * startInitialLoader reads saved rows through loadItems(false), while refresh reaches the server
 * through loadItems(true) and pager rows through onExecutePager. Row edits go through
 * _uiState.update or compareAndSet, so concurrent writers keep each other's changes. redraw and
 * redrawByConfig change uiConfig to force a new emission when rows were changed in place, and user
 * actions open a presenter dialog or launch a network call in viewModelScope.
 */
package com.fennoria.pf_fediverse.mst_timeline

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.DBLoader
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.repository.MuteRepository
import com.fennoria.core.util.PagerType
import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.core_compose.DesignConfigDialogPresenter
import com.fennoria.core_compose.EmojiPropertyPresenter2
import com.fennoria.core_compose.HashtagListMenuPresenter
import com.fennoria.core_compose.ProgressDialogPresenter
import com.fennoria.core_compose.SimpleMessageDialogPresenter
import com.fennoria.core_compose.account_relationship_dialog.MultiAccountRelationManagerPresenter
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.core_fediverse.AppCacheFediverse
import com.fennoria.core_fediverse.FediverseMakeNewPagerUseCase2
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.getToUserWrap
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.loadMstInstanceInfoFromFileOrNull
import com.fennoria.core_fediverse.mediaurldispatcher.MstRenderMediaUtil
import com.fennoria.core_fediverse.util.MstMuteChecker
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.core_fediverse.util.convertBskyAppUrlToAtUri
import com.fennoria.core_fediverse.util.getGuessPagerType
import com.fennoria.custom_emoji_picker.CustomEmojiPickerPresenter
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ColorBox
import com.fennoria.domain.ImageViewerMediaParam
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.domain.UserWrap
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.domain_fediverse.isBoost
import com.fennoria.domain_fediverse.toFullAcct
import com.fennoria.main_usecase_api.FediverseRelationAsyncFetcher2
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.AutoPagerDelegate
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import com.fennoria.pf_core.lazy_column.LazyColumnForceReloadUseCase2
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate
import com.fennoria.pf_core.lazy_column.replaceItemAt
import com.fennoria.pf_core.presenter.ColorLabelSettingPresenter
import com.fennoria.pf_core.presenter.OpenLinkConfirmPresenter
import com.fennoria.pf_core.presenter.SaveSearchToTabPresenter2
import com.fennoria.pf_core.presenter.UrlSubMenuPresenter
import com.fennoria.pf_fediverse.mst_notifications.presenter.MstNotificationLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.compose.MstBoostedUsersDialogPresenter
import com.fennoria.pf_fediverse.mst_timeline.compose.MstFavoritedUsersDialogPresenter
import com.fennoria.pf_fediverse.mst_timeline.fetcher.MastodonDMThreadListFetcher2
import com.fennoria.pf_fediverse.mst_timeline.fetcher.MastodonFetcher2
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
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMuteUserPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstOpenByOtherAccountPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstRemoveListMemberPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstRemoveUserTweetsPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstSearchAroundTootsDialogPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstSearchProgressDialogPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstStatusTapMenuBottomShortcutButtonPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserSubMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstVoteToPollPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.SearchAroundTootsPresenter2
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowFediverseServerInfoPresenter2
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddTabConfigMenuItemsCmpUseCase
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstConversationDelegate
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstDeletePostUseCase
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstRemoveFromBookmarkTabUseCase
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstRemoveFromFavoriteTabUseCase
import com.fennoria.ui_core.lazy_column.DefaultZoomState
import com.fennoria.ui_core.lazy_column.ZoomState
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.TkConfig
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import misskey4j.entity.Note
import org.jetbrains.compose.resources.getString
import org.koin.core.component.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import resources.Res
import resources.emoji_reaction_not_available
import torvanix.api.entity.Account
import torvanix.api.entity.Instance
import torvanix.api.entity.Notification
import torvanix.api.entity.PreviewCard
import torvanix.api.entity.Status

/**
 * マストドンのタイムラインを表示するViewModel
 */
class MstTimelineViewModel : CmpTabContentViewModel(),
    TapMenuShortcutButtonViewModelInterface,
    BlockUserViewModelInterface,
    AutoPagerViewModelInterface {
    // region ---- ViewModel 共有データ
    private lateinit var _paneInfo: PaneInfo
    var json: String? = null

    /**
     * Server info for the tab account, read from a file at the start of every loadItems call and
     * also settable through setMInstanceInfo; it may be null.
     */
    var mInstanceInfo: Instance? = null
    /**
     * Created on first use by getMuteStatus or isMuteNotification, then shared by every mute check
     * this tab makes.
     */
    val muteChecker by lazy {
        MstMuteChecker(logger)
    }

    /**
     * Goes through serviceFunctionProviderLazy, which is declared further down. Class initializers
     * run top to bottom, so no plain initializer above that declaration may read this getter. Lazy
     * blocks such as mastodonDBLoader and lastRequestDelegate are fine, because they only run on
     * first access, after construction.
     */
    private val serviceFunctionProvider get() = serviceFunctionProviderLazy.value
    /**
     * Koin injection with the logger as its parameter; handed to MstDeletePostUseCase when a post
     * is deleted.
     */
    internal val tabDataStore: TabDataStore by inject { parametersOf(logger) }
    /**
     * Goes through the Koin Lazy declared below, so the fetcher is only resolved when
     * enqueueRelationshipFetch first reserves a lookup.
     */
    private val fediverseRelationAsyncFetcher get() = fediverseRelationAsyncFetcherLazy.value

    // リレーションシップ取得をキューに入れたユーザーID
    private val enqueuedUserIds = LinkedHashSet<String>()

    /**
     * Built once, on first access, with whatever mInstanceInfo holds at that moment. Later
     * assignments from loadItems or setMInstanceInfo do not reach a checker that has already been
     * built.
     */
    val compatChecker by lazy { MstInstanceCompatChecker(logger, mInstanceInfo) }
    val progressDialogPresenter = ProgressDialogPresenter()
    val mediaSubMenuPresenter by lazy { MstMediaSubMenuPresenter() }
    val urlSubMenuPresenter by lazy { UrlSubMenuPresenter(logger) }
    val hashtagSubMenuPresenter: MstHashtagSubMenuPresenter by lazy { MstHashtagSubMenuPresenter() }
    val colorLabelSettingPresenter: ColorLabelSettingPresenter by lazy { ColorLabelSettingPresenter() }

    /**
     * Reads mainActivityViewModel when first touched, so the first use has to come after that view
     * model is available.
     */
    val copySelectionDialogPresenter by lazy { MstCopySelectionDialogPresenter(mainActivityViewModel) }
    val cardLongClickMenuPresenter by lazy { MstCardLongClickMenuPresenter(logger) }
    val designConfigDialogPresenter: DesignConfigDialogPresenter by lazy { DesignConfigDialogPresenter() }

    val favoritedUsersDialogPresenter by lazy { MstFavoritedUsersDialogPresenter() }

    val boostedUsersDialogPresenter: MstBoostedUsersDialogPresenter by lazy { MstBoostedUsersDialogPresenter() }

    val boostConfirmPresenter by lazy { MstBoostConfirmPresenter() }

    internal val favoriteConfirmPresenter: MstFavoriteConfirmPresenter by lazy { MstFavoriteConfirmPresenter() }

    val openByOtherAccountPresenter: MstOpenByOtherAccountPresenter by lazy { MstOpenByOtherAccountPresenter() }

    val removeListMemberPresenter by lazy { MstRemoveListMemberPresenter() }

    val bookmarkConfirmPresenter by lazy { MstBookmarkConfirmPresenter() }

    val userSubMenuPresenter by lazy { MstUserSubMenuPresenter(logger) }

    internal val userClickMenuPresenter by lazy { MstUserClickMenuPresenter(logger) }
    val userLongClickMenuPresenter by lazy { MstUserLongClickMenuPresenter(logger) }
    val conversationLongClickMenuPresenter by lazy { MstConversationLongClickMenuPresenter(logger) }
    val statusLongClickMenuPresenter by lazy { MstTootLongClickMenuPresenter(logger) }

    val boostNotificationClickMenuPresenter by lazy { MstBoostNotificationClickMenuPresenter(logger) }
    val tootTapMenuPresenter by lazy { MstTootTapMenuPresenter(logger) }

    val emojiReactionMenuPresenter by lazy {
        MstEmojiReactionMenuPresenter2(logger)
    }
    val customEmojiPickerPresenter by lazy { CustomEmojiPickerPresenter() }

    val hashtagListMenuPresenter by lazy { HashtagListMenuPresenter(logger) }
    val emojiPropertyPresenter by lazy { EmojiPropertyPresenter2() }
    val searchAroundTootsDialogPresenter by lazy { MstSearchAroundTootsDialogPresenter() }

    val searchProgressDialogPresenter by lazy { MstSearchProgressDialogPresenter() }

    val voteToPollPresenter2 by lazy { MstVoteToPollPresenter2(logger) }

    val simpleMessageDialogPresenter: SimpleMessageDialogPresenter by lazy { SimpleMessageDialogPresenter() }

    /**
     * Built around the MuteRepository singleton. muteTargetMenuPresenter below receives this same
     * instance, so both menus act on one mute presenter.
     */
    val muteUserPresenter by lazy {
        MstMuteUserPresenter(MuteRepository.instance, logger)
    }
    val followUnfollowPresenter2 by lazy { MstFollowUnfollowPresenter2(logger) }
    val blockUserPresenter2 by lazy { MstBlockUserPresenter2() }

    val followRequestPresenter2 by lazy { MstFollowRequestPresenter2(logger) }
    val listMemberPresenter2 by lazy { MstListMemberPresenter2(logger) }
    val removeUserTweetsPresenter2: MstRemoveUserTweetsPresenter2 by lazy { MstRemoveUserTweetsPresenter2(logger) }

    val serverInfoPresenter: ShowFediverseServerInfoPresenter2 by lazy { ShowFediverseServerInfoPresenter2(logger) }

    val bottomShortcutButtonPresenter2 by lazy { MstStatusTapMenuBottomShortcutButtonPresenter2(logger) }
    /**
     * Shares the muteUserPresenter and hashtagSubMenuPresenter instances of this view model rather
     * than making its own.
     */
    val muteTargetMenuPresenter by lazy {
        MstMuteTargetMenuPresenter2(muteUserPresenter, hashtagSubMenuPresenter, logger)
    }

    val notificationLongClickMenuPresenter by lazy {
        MstNotificationLongClickMenuPresenter(logger)
    }

    val multiAccountRelationManagerPresenter by lazy {
        MultiAccountRelationManagerPresenter(logger)
    }

    val openLinkConfirmPresenter: OpenLinkConfirmPresenter by lazy { OpenLinkConfirmPresenter() }

    val supportEmojiAnimation = true

    /**
     * The !! turns a null from getDBLoader into a NullPointerException on first access. The loader
     * gets this view model as its owner and is reused by every later posts DB load and by the
     * search delegate.
     */
    val mastodonDBLoader by lazy {
        serviceFunctionProvider.getDBLoader(ServiceType.Mastodon, this)!!
    }

    /**
     * The JVM getter is renamed because the default name would be
     * getTapMenuBottomShortcutButtonUIState, the same JVM name as the override below, which hands
     * out this flow typed as a read-only StateFlow.
     */
    @get:JvmName("tapMenuBottomShortcutButtonUIStateFlow")
    val tapMenuBottomShortcutButtonUIState =
        MutableStateFlow(TapMenuShortcutButtonViewModelInterface.TapMenuBottomShortcutButtonUIState(createFunctionsFromConfig()))

    override fun getTapMenuBottomShortcutButtonUIState(): StateFlow<TapMenuShortcutButtonViewModelInterface.TapMenuBottomShortcutButtonUIState> =
        tapMenuBottomShortcutButtonUIState

    /**
     * The !! throws on first access if no delegate exists for Mastodon. loadBoostedUsers and
     * loadFavoritedUsers wrap their requests in its withProfileRateLimit.
     */
    override val lastRequestDelegate: LastRequestDelegate by lazy {
        serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Mastodon)!!
    }
    override val supportsForceReload: Boolean = true

    /**
     * Owns searchText, so the searchText getter further down also creates this delegate on first
     * read.
     */
    val searchDelegate by lazy { MstSearchDelegate(this) }

    val saveSearchToTabPresenter by lazy { SaveSearchToTabPresenter2(logger) }

    val userDelegate: MstUserDelegate by lazy { MstUserDelegate(this) }


    // interface
    val autoPagerDelegate by lazy { AutoPagerDelegate(this, logger) }
    /**
     * Created without a view model; onCreate hands it this instance through setViewModel. The cast
     * there holds because this initializer always stores an MstTimelineScreenListenerImpl.
     */
    val listener: MstTimelineScreenListener = MstTimelineScreenListenerImpl()

    // region ---- Compose 用のステート
    internal val _uiState = MutableStateFlow(UiState())

    /**
     * Read-only view for the screen. Writers inside this class use _uiState.update or
     * compareAndSet so concurrent changes are not lost.
     */
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Built with no replay and no extra buffer. emit in dispatch therefore suspends until every
     * current collector has taken the effect, and an effect emitted while nothing collects is
     * dropped.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect = _effect.asSharedFlow()

    companion object {
        // Drops empty slots and NONE entries but keeps the configured order. Example: five slots
        // holding two actions, one null and two NONE yield a list of just the two actions.
        fun createFunctionsFromConfig(): List<TapMenuShortcutButtonAction> = TPConfig2
            .tapMenuButtonConfigForMastodon.functions.filterNotNull().filter {
                it != TapMenuShortcutButtonAction.NONE
            }
        private fun refreshLambda(): String {
            return "start"
        }
        private fun replaceItemsLambda(newList: List<ListData>): String {
            return "${newList.size} items"
        }
        private fun startInitialLoaderLambda(): String {
            return "start"
        }
        private fun userClickMenuPresenter_delegateLambda(model: MstTimelineViewModel): MstUserClickMenuPresenter {
            return MstUserClickMenuPresenter(model.logger)
        }
        private fun tootTapMenuPresenter_delegateLambda(model: MstTimelineViewModel): MstTootTapMenuPresenter {
            return MstTootTapMenuPresenter(model.logger)
        }
        private fun statusLongClickMenuPresenter_delegateLambda(model: MstTimelineViewModel): MstTootLongClickMenuPresenter {
            return MstTootLongClickMenuPresenter(model.logger)
        }
        private fun userLongClickMenuPresenter_delegateLambda(model: MstTimelineViewModel): MstUserLongClickMenuPresenter {
            return MstUserLongClickMenuPresenter(model.logger)
        }
        private fun searchAroundPostsLambda(target: SearchAroundTootsPresenter2.AroundSearchTarget): String {
            return "aroundSearchTarget: users=${target.users.size}, statuses=${target.statuses.size}"
        }
        private fun startSearchAroundTootsLambda(searchParam: SearchAroundTootsPresenter2.SearchParams): String {
            return "startSearchAroundToots: user[@${searchParam.user.acct}], statusId[${searchParam.statusId}]"
        }
        private fun saveSearchToTabPresenter_delegateLambda(model: MstTimelineViewModel): SaveSearchToTabPresenter2 {
            return SaveSearchToTabPresenter2(model.logger)
        }
        private fun simpleMessageDialogPresenter_delegateLambda(): SimpleMessageDialogPresenter {
            return SimpleMessageDialogPresenter()
        }
        private fun serviceFunctionProvider_delegateLambda(model: MstTimelineViewModel): ParametersHolder {
            return parametersOf(model.logger)
        }
        private fun tabDataStore_delegateLambda(model: MstTimelineViewModel): ParametersHolder {
            return parametersOf(model.logger)
        }
        private fun removeUserTweetsPresenter_delegateLambda(model: MstTimelineViewModel): MstRemoveUserTweetsPresenter2 {
            return MstRemoveUserTweetsPresenter2(model.logger)
        }
        private fun serverInfoPresenter_delegateLambda(model: MstTimelineViewModel): ShowFediverseServerInfoPresenter2 {
            return ShowFediverseServerInfoPresenter2(model.logger)
        }
        private fun urlSubMenuPresenter_delegateLambda(model: MstTimelineViewModel): UrlSubMenuPresenter {
            return UrlSubMenuPresenter(model.logger)
        }
        private fun searchAroundTootsDialogPresenter_delegateLambda(): MstSearchAroundTootsDialogPresenter {
            return MstSearchAroundTootsDialogPresenter()
        }
        private fun searchProgressDialogPresenter_delegateLambda(): MstSearchProgressDialogPresenter {
            return MstSearchProgressDialogPresenter()
        }
        private fun searchDelegate_delegateLambda(model: MstTimelineViewModel): MstSearchDelegate {
            return MstSearchDelegate(model)
        }
        private fun userDelegate_delegateLambda(model: MstTimelineViewModel): MstUserDelegate {
            return MstUserDelegate(model)
        }
        private fun removeListMemberPresenter_delegateLambda(): MstRemoveListMemberPresenter {
            return MstRemoveListMemberPresenter()
        }
        private fun showUserSubMenuDialogLambda1(model: MstTimelineViewModel, action: () -> Unit): Unit {
                model.hideStatusTapMenu()
                action()
        }
        private fun showUserSubMenuDialogLambda(): Unit {
        }
        private fun showColorLabelSettingDialogForUserLambda(model: MstTimelineViewModel, colorBox: ColorBox): Unit {
            model.viewModelScope.launch {
                model.redraw()
            }
        }
        private fun reloadStatusInLambda(tootStatus: Status): String {
            return "start: ${tootStatus.id}"
        }
        private fun removeFromFavoriteTabLambda(id: String): String {
            return "お気に入りタブのリストから削除: $id"
        }
        private fun toggleBoostLambda(disableOnNext: Boolean, paneInfo: PaneInfo): String {
            val retweetDisabled = paneInfo.param.retweetDisabled
            return "ブースト制御変更[$disableOnNext -> ${!disableOnNext}] current[$retweetDisabled]"
        }
        private fun removeFromBookmarkTabLambda(id: String): String {
            return "ブックマークタブのリストから削除: $id"
        }
        private fun isMuteNotificationMessage(index: Int, account: Account): String {
            return "mute notification[$index]: @${account.acct}"
        }
        private fun onExecutePagerMessage(pagerType: PagerType, useRecordCache: Boolean): String {
            return "pagerType[$pagerType], useRecordCache[$useRecordCache]"
        }
        private fun shouldFetchRelationshipLambda(userFullAcct: String): String {
            return "リポジトリ未ロードのため同期ロード実施 userFullAcct=$userFullAcct"
        }
    }
    /**
     * Koin's inject returns a Lazy, so the provider is resolved, with the logger as parameter,
     * only when the serviceFunctionProvider getter first reads value.
     */
    private val serviceFunctionProviderLazy = inject<ServiceFunctionProvider> { parametersOf(logger) }
    private val fediverseRelationAsyncFetcherLazy = inject<FediverseRelationAsyncFetcher2>()
    /**
     * With loadFromApi false, saved conversation rows are read. With true, status rows are first
     * marked read, a pager is built from the current rows and the tab account, and the fetcher
     * gets that pager, the configured scroll position type for new fetches, and the current items
     * as the old list.
     */
    private suspend fun loadDBOrFetchAPIForConversations(loadFromApi: Boolean) {
        if (!loadFromApi) {
            // DBからのロード
            MstDMThreadListDBLoader2(this).loadDbAsync()
        } else {
            // API fetch
            setAllStatusRead()

            val accountId = pagerFragmentViewModel.tabAccountIdWIN
            val pager = FediverseMakeNewPagerUseCase2(logger)
                .makeNewPagerForMastodon(paneInfo, listItems, accountId)

            MastodonDMThreadListFetcher2(this).fetchAsync(
                pager,
                TPConfig2.getScrollPosTypeForNewFetch().toScrollPosType,
                uiState.value.items,
            )
        }
    }

    /**
     * Same split as for conversations, but nothing is marked read here. oldList is read once, so
     * the pager and the fetcher both work from the same snapshot of rows even if the list changes
     * meanwhile.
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

            val scrollPosTypeForAdd = TPConfig2.getScrollPosTypeForNewFetch().toScrollPosType
            MastodonNotificationFetcher(this).fetchAsync(
                pager,
                scrollPosTypeForAdd,
                oldList,
            )
        }
    }

    /**
     * Decides if the first load may read from the database. A search pane qualifies only when it
     * is pinned as a tab. The pinned posts pane returns true as well, with a log saying its posts
     * are not stored. The listed timeline, notification and conversation kinds return true, and
     * every other type returns false.
     */
    private fun isDBLoadSupported(paneType: PaneType): Boolean {
        return when (paneType) {
            PaneType.MST_SEARCH -> {
                if (pagerFragmentViewModel.isPinnedSearchTab(mainActivityViewModel)) {
                    logger.dd { "タブ化した検索タブなのでDBロードする" }
                    true
                } else {
                    logger.dd { "タブ化した検索タブやユーザーTLではないのでDBロードしない: deckType[${mainActivityViewModel.deckParam.deckType}]" }
                    false
                }
            }

            PaneType.MST_USER_PINNED_TOOTS -> {
                logger.dd { "固定された投稿はDB保存しないが空ロードしてAPIから取得する" }
                true
            }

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

    /**
     * isGapRequest picks the source in the helpers: false reads from the database, true fetches
     * from the server. Example: startInitialLoader passes false, so a home timeline reaches
     * mastodonDBLoader.loadDbAsync; refresh passes true, so the same pane builds a new pager and
     * fetches through MastodonFetcher2.
     */
    private suspend fun loadItems(isGapRequest: Boolean) {
        // Runs in the caller's context: the IO dispatcher when called from startInitialLoader,
        // viewModelScope's dispatcher when called from refresh.
        mInstanceInfo = pagerFragmentViewModel.tabAccountInstanceName.loadMstInstanceInfoFromFileOrNull(logger)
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
            // The user search does not look at isGapRequest; it searches with the current
            // searchText on every load.
            PaneType.MST_SEARCH_USER -> {
                searchDelegate.searchUser(searchText.value, null, false)
            }
            PaneType.MST_SEARCH -> {
                searchDelegate.loadDBOrFetchAPIForSearch(isGapRequest, mastodonDBLoader)
            }
            PaneType.MST_CONVERSATION -> {
                // autoSearchReplyTweets from the pane settings decides if the conversation
                // delegate also fetches the thread around the post.
                val fetchThread = paneInfo.param.autoSearchReplyTweets
                networkLoadingWithPagerClearOrError {
                    val delegate = MstConversationDelegate(this@MstTimelineViewModel)
                    delegate.loadConversation(fetchThread, isGapRequest)
                }
            }
            // These user-list panes have no database path: the first load and a refresh both call
            // fetchUsers(null) over the network.
            PaneType.MST_LIST_MEMBER, PaneType.MST_FOLLOW, PaneType.MST_FOLLOWER,
            PaneType.MST_FOLLOW_REQUESTS,
            PaneType.MST_SUGGESTED_USERS, PaneType.MST_BLOCKS-> {
                networkLoadingWithPagerClearOrError {
                    userDelegate.fetchUsers(null)
                }
            }
            else -> {
                // Unknown pane types load nothing; the type is logged and shown to the user.
                logger.ee("未対応の PaneType: ${paneInfo.type}")
                pagerFragmentViewModel.showSnackbarOrToast("Unsupported type(${paneInfo.type})")
            }
        }
    }

    private suspend fun loadDBOrFetchAPIForPosts(isGapRequest: Boolean) {
        // A first load only reads the database. Every pane type that loadItems sends here passes
        // isDBLoadSupported, so mastodonDBLoader runs for each of them.
        if (!isGapRequest) {
            if (isDBLoadSupported(paneInfo.type)) {
                logger.dd { "サポートしている種別なのでロード開始" }
                mastodonDBLoader.loadDbAsync()
            }
        } else {
            // Rows on screen turn read before the new page is requested.
            setAllStatusRead()
            val pagerData =  FediverseMakeNewPagerUseCase2(logger).makeNewPagerForMastodon(
                paneInfo,
                listItems,
                pagerFragmentViewModel.tabAccountIdWIN
            )
            // Built with pagerFragmentViewModel.paneInfo, which is the same value the local
            // paneInfo getter reads only when setPaneInfo was given that object.
            val fetcher = MastodonFetcher2(
                this, pagerFragmentViewModel.paneInfo
            )
            fetcher.fetchAsync(pagerData, TPConfig2.getScrollPosTypeForNewFetch().toScrollPosType, uiState.value.items)
        }
    }

    private fun onClickPagerWithScrollPos(pagerData: MstPagerListData, scrollPosType: ScrollPosType) {
        logger.dd { "start" }
        // fetch the page behind the clicked pager row in the background
        viewModelScope.launch {
            onClickPagerWithScrollPosIn(pagerData, scrollPosType)
        }
    }

    /**
     * Fetches a fresh copy of one status with the tab account. collectJsonToByString fills map
     * with the raw JSON, which is saved as an MST_STATUS row. The parsed status goes into
     * sMstStatusCache under its id, and redraw makes the screen read again. Returns true on
     * success. Any exception is logged and gives false, with no change to the cache or the screen.
     */
    internal suspend fun reloadStatusIn(targetStatus: Status): Boolean {
        logger.dd { reloadStatusInLambda(targetStatus) }
        val newTootStatus = try {
            CoroutineUtil2.withNetworkContext {
                val mastodonClient = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
                val map = HashMap<String, String>()
                val status = mastodonClient.statuses.getStatus(targetStatus.id)
                    .collectJsonToByString(map)
                    .executeAndGetValue()
                pagerFragmentViewModel.saveToDatabaseForReplaceActionWithRowType(map, RowType.MST_STATUS)
                status
            }
        } catch (e: Exception) {
            logger.ee("reloadStatusIn: " + targetStatus.id, e)
            null
        }
        if (newTootStatus != null) {
            FediverseDBCache2.sMstStatusCache.put(newTootStatus.id, newTootStatus)
            redraw()
            return true
        } else {
            logger.ww("リロードに失敗しました")
        }
        return false
    }
    internal suspend fun removeFromBookmarkTab(statusId: String, accountIdWIN: AccountIdWIN) {
        // The row disappears from the screen only when this pane is the bookmark list. The removal
        // use case then runs on IO for every pane type, after the row has already gone from the
        // screen.
        if (paneInfo.type == PaneType.MST_BOOKMARK) {
            deleteStatus(statusId, ListData.Type.MST_STATUS)
            logger.dd { removeFromBookmarkTabLambda(statusId) }
        }
        withContext(Dispatchers.IO) {
            MstRemoveFromBookmarkTabUseCase(logger).execute(statusId, accountIdWIN)
        }
    }
    internal suspend fun removeFromFavoriteTab(statusId: String, accountIdWIN: AccountIdWIN) {
        // Same order as the bookmark case: the row is removed only in the favorites pane, then the
        // use case runs on IO whatever the pane is.
        if (paneInfo.type == PaneType.MST_FAVORITE) {
            deleteStatus(statusId, ListData.Type.MST_STATUS)
            logger.dd { removeFromFavoriteTabLambda(statusId) }
        }
        withContext(Dispatchers.IO) {
            MstRemoveFromFavoriteTabUseCase(logger).execute(statusId, accountIdWIN)
        }
    }
    private fun shouldFetchRelationship(userFullAcct: String): Boolean {
        // When the relation repository for the tab account is not loaded yet, loadSync runs before
        // the lookup, inside this non-suspending call.
        val fediverseFollowRelationRepository = AppCacheFediverse.getFediverseFollowRelationRepository(accountIdWIN)
        if (!fediverseFollowRelationRepository.isLoaded()) {
            logger.dd { shouldFetchRelationshipLambda(userFullAcct) }
            fediverseFollowRelationRepository.loadSync()
        }
        // Example of the age test below: updatedAt 8 days ago gives 691,200,000 ms, then 691,200
        // s, then 8 days by integer division; 8 ≥ 7, so the relation is fetched again. At 6.9 days
        // the division truncates to 6, and the cached relation is kept.
        val byFullAcct = fediverseFollowRelationRepository.getByFullAcct(userFullAcct)
        // Fetch again when nothing is cached or the cached relation is 7 or more days old
        return byFullAcct == null || (Clock.System.now().toEpochMilliseconds() - byFullAcct.updatedAt) / 1000 / 86400 >= 7L
    }
    /**
     * boost, deleteBoost, addFavorite and addBookmark all launch in viewModelScope and run their
     * helper inside withNetworkActioning. The helper gets this view model and the account passed
     * in for that action, not the tab account read from accountIdWIN.
     */
    fun boost(status: Status, win: AccountIdWIN) {
        viewModelScope.launch {
            withNetworkActioning {
                boostAndRefresh(status, win, this@MstTimelineViewModel)
            }
        }
    }

    fun deleteBoost(status: Status, win: AccountIdWIN) {
        viewModelScope.launch {
            withNetworkActioning {
                deleteBoostAndRefresh(status, win, this@MstTimelineViewModel)
            }
        }
    }

    fun addFavorite(status: Status, win: AccountIdWIN) {
        viewModelScope.launch {
            withNetworkActioning {
                addFavoriteAndRefresh(status, win, this@MstTimelineViewModel)
            }
        }
    }

    fun addBookmark(status: Status, win: AccountIdWIN) {
        viewModelScope.launch {
            withNetworkActioning {
                addBookmarkAndRefresh(status, win, this@MstTimelineViewModel)
            }
        }
    }

    /**
     * Removes every row whose type and id both match. Because the type is compared too, a row of
     * another type that carries the same id string stays.
     */
    override fun deleteStatus(statusId: String, type: ListData.Type) {
        _uiState.update { state ->
            state.copy(items = state.items.filterNot { it.type == type && it.id == statusId })
        }
    }

    override fun clearItems() {
        _uiState.update { it.copy(items = emptyList()) }
    }


    /**
     * Returns null when the status has no media to show, so callers can skip opening the viewer.
     */
    fun createImageViewerMediaParam(status: Status, index: Int): ImageViewerMediaParam? {
        val mstRenderMediaEntities = MstRenderMediaUtil.getRenderMediaEntitiesFromMstStatus(status, logger)
        if (mstRenderMediaEntities.isEmpty()) return null

        val urlList = mstRenderMediaEntities.map { renderMediaEntity -> renderMediaEntity.url } // 本コンテンツ
        val thumbnailUrlList = mstRenderMediaEntities.map { renderMediaEntity -> renderMediaEntity.thumbnailUrl } // サムネイル
        val altTextList = mstRenderMediaEntities.map { renderMediaEntity -> renderMediaEntity.extAltText } // AltText
        // urlList cannot be empty here, so the range 0..size-1 is valid. Example: with 3 media,
        // index 5 becomes 2 and -1 becomes 0.
        val displayIndex = index.coerceIn(0, urlList.size - 1)
        val statusUrl = status.url

        return ImageViewerMediaParam(
            urls = urlList,
            previewUrls = thumbnailUrlList.map { it ?: "" },
            browseUrl = statusUrl ?: "",
            selectedIndex = displayIndex,
            altTexts = altTextList.map { it ?: "" })
    }

    fun deletePost(status: Status) {
        // The account selection dialog is closed before the coroutine starts, so it is gone even
        // while the delete request is still running.
        hideGeneralPurposeAccountSelectDialog()
        viewModelScope.launch {
            try {
                val useCase = MstDeletePostUseCase(
                    tabAccountIdWIN = accountIdWIN,
                    tabDataStore = tabDataStore,
                    tabKey = pagerFragmentViewModel.paneInfo.tabKey,
                    logger = logger,
                )
                // For a boost, the boosted original is deleted, and the row removed is the one
                // with the original's id.
                val targetStatus = status.getBoostedStatusOrStatus()
                val deleted = useCase.deletePost(targetStatus.id)
                // The row is removed both when the server deletes the post and when the post was
                // already gone. Only an exception keeps the row, and that case goes to
                // handleException.
                deleteStatus(targetStatus.id, ListData.Type.MST_STATUS)
                if (deleted) {
                    logger.dd { "Post deleted successfully: ${targetStatus.id}" }
                    return@launch
                }
                logger.ww { "Post was already deleted: ${targetStatus.id}" }
            } catch (e: Exception) {
                logger.ee("Delete post failed", e)
                pagerFragmentViewModel.handleException(e)
            }
        }
    }

    @Composable
    fun addTabConfigMenuItemsBelowCommon(
        menuItems: MutableList<MenuItem>,
        paneInfo: PaneInfo,
        position: Int,
        mainViewModel: MainViewModel,
        onClosed: () -> Unit
    ) {
        // Passes position on as the menu index and onClosed as onDone; the use case gets this view
        // model to act on the chosen items.
        MstAddTabConfigMenuItemsCmpUseCase(logger).addTabConfigMenuItemsBelowCommon(
            menuItems = menuItems,
            info = paneInfo,
            index = position,
            mainViewModel = mainViewModel,
            onDone = onClosed,
            viewModel = this,
        )
    }
    /**
     * Backed by a lateinit field, so reading it before setPaneInfo throws
     * UninitializedPropertyAccessException.
     */
    val paneInfo: PaneInfo
        get() = _paneInfo

    /**
     * Each effect is emitted in its own coroutine, so callers never suspend. Two effects
     * dispatched back to back are not guaranteed to arrive in call order.
     */
    fun dispatch(effect: Effect) {
        viewModelScope.launch {
            _effect.emit(effect)
        }
    }

    // Remove items that match [predicate]; return the removed item IDs.
    override fun deleteStatusOf(predicate: (ListData) -> Boolean): List<String> {
        // removedIds lives outside the retry loop and is emptied at the start of each pass, so a
        // failed compareAndSet pass does not add the same IDs again.
        val removedIds = mutableListOf<String>()
        var currentState: UiState
        var newItems: List<ListData>
        // compareAndSet only succeeds when no other writer replaced the state since currentState
        // was read; otherwise the filter runs again on the newer list, so the predicate may be
        // called more than once for the same row. Example: items [a, b, c] with a predicate
        // matching b leaves [a, c] and returns [b's id].
        do {
            removedIds.clear()
            currentState = _uiState.value
            newItems = currentState.items.filter {
                if (predicate(it)) {
                    removedIds.add(it.id)
                    false
                } else {
                    true
                }
            }
        } while (!_uiState.compareAndSet(currentState, currentState.copy(items = newItems)))
        return removedIds
    }

    override val itemCount: Int
        get() = listItems.size

    /**
     * Each read returns the list held at that moment; later updates replace the list, not the copy
     * a caller already has.
     */
    override val listItems: List<ListData>
        get() = _uiState.value.items

    // endregion
    // region ---- 内部ロジック
    override val accountIdWIN: AccountIdWIN
        get() = pagerFragmentViewModel.tabAccountIdWIN

    /**
     * Forwards to the search delegate, so the field and its value live there.
     */
    val searchText: MutableStateFlow<String>
        get() = searchDelegate.searchText

    override fun forceReload() {
        // Allowed because supportsForceReload is true; the use case runs in viewModelScope and is
        // cancelled with this view model.
        LazyColumnForceReloadUseCase2(this, viewModelScope).start()
    }

    /**
     * A null row gives a null key; otherwise the row's own getKey is used as the save key.
     */
    override fun getSaveKeyDidFromListData(data: ListData?): String? = data?.getKey()

    override val searchTextForPublish: String?
        get() {
        // An empty search text counts as no search, so null is published instead of an empty
        // string.
        val colSearchText = searchText.value
        if (colSearchText.isEmpty()) {
            return null
        }
        return colSearchText
    }

    /**
     * 一括リレーション取得リクエストをキューに追加（表示中ユーザーをまとめて取得）
     */
    fun enqueueRelationshipFetch(account: Account?) {
        // A null account is ignored.
        account ?: return
        val fullAcct = account.toFullAcct(pagerFragmentViewModel.tabAccountInstanceName)
        // The id check comes before shouldFetchRelationship, so a user already queued costs no
        // repository lookup. Ids are only added after a reservation, so a user whose relation is
        // still fresh is checked again on later calls.
        if (account.id in enqueuedUserIds) return
        if (!shouldFetchRelationship(fullAcct)) return

        val reservation = listOf(
            FediverseRelationAsyncFetcher2.ReserveInfo(
                pagerFragmentViewModel.tabAccountIdWIN,
                fullAcct,
                account.id
            )
        )
        fediverseRelationAsyncFetcher.reserve(viewModelScope, reservation)
        // enqueuedUserIds is private and this class never removes from it, so each account id is
        // reserved at most once per view model.
        enqueuedUserIds += account.id
        logger.dd { "[REL] enqueue ${account.id}" }
    }

    fun getMuteStatus(status: Status, position: Int): MuteCheckResult {
        // While muting is turned off temporarily, every status counts as not muted.
        if (muteDisabledTemporarily) return MuteCheckResult.None
        // A boost is checked with isMuteBT and anything else with isMuteToot, both against the tab
        // account id and server. position is only used in the debug log.
        val muteStatus = if (status.isBoost) {
            muteChecker.isMuteBT(status, accountIdWIN.accountId, accountIdWIN.instanceName)
        } else {
            muteChecker.isMuteToot(status, accountIdWIN.accountId, accountIdWIN.instanceName)
        }
        if (muteStatus != MuteCheckResult.None && TkConfig.debugMode) {
            logger.dd { "mute[$position]: $muteStatus, ${status.id}" }
        }
        return muteStatus
    }
    // ========== public ==========

    override fun hideGeneralPurposeAccountSelectDialog() {
        // Setting the state to null is what closes the confirmation dialog on the screen.
        _uiState.update { it.copy(confirmDialogWithAccountSelectionState = null) }
    }

    fun hideSearchAroundTootsDialog() {
        searchAroundTootsDialogPresenter.dismissDialog()
    }

    fun hideStatusTapMenu() {
        tootTapMenuPresenter.dismissDialog()
    }

    override fun indexOfFirst(predicate: (ListData) -> Boolean): Int {
        return uiState.value.items.indexOfFirst(predicate)
    }

    fun isBoostHidden(status: Status): Boolean {
        return when {
            // Only boosts are hidden, and only while this pane's retweetDisabled is set, as
            // toggleBoost does; this never hides a plain post.
            isBoost(status) -> paneInfo.param.retweetDisabled
            else -> false
        }
    }

    fun isMuteNotification(
        notification: Notification,
        index: Int,
    ): Boolean {
        // While muting is turned off temporarily, no notification is treated as muted.
        if (!muteDisabledTemporarily) {
            // A notification with no sender account is never muted.
            val notificationFromAccount = notification.account ?: return false
            val tabAccountIdWIW = pagerFragmentViewModel.tabAccountIdWIN
            // The status argument is null, so only the sender account is checked against the mute
            // rules.
            val muteCheckResult = muteChecker.isMuteToot(
                null,
                notificationFromAccount,
                tabAccountIdWIW.accountId,
                tabAccountIdWIW.instanceName
            )
            val isMute = muteCheckResult != MuteCheckResult.None
            if (isMute) {
                if (TkConfig.debugMode) {
                    logger.dd {
                        isMuteNotificationMessage(
                            index,
                            notificationFromAccount
                        )
                    }
                }
            }
            return isMute
        }
        return false
    }

    fun isMuteSupportedPaneType(): Boolean = true

    /**
     * A pinned search tab already has its query, so the search area is not opened first for it;
     * every other pane opens it first.
     */
    fun isOpenSearchAreaFirst(): Boolean = !isTabbedSearchPaneType()

    fun isTabbedSearchPaneType(): Boolean = when (paneInfo.type) {
        PaneType.MST_SEARCH -> {
            val searchName = paneInfo.param.searchName
            // A search pane counts as a tab only when its searchName is neither null nor empty.
            searchName.isNullOrEmpty().not()
        }
        else -> false
    }

    suspend fun loadBoostedUsers(statusId: String): List<Account> {
        return try {
            CoroutineUtil2.withNetworkContext {
                // The rate-limit key and label identify this request, so repeated boosted-user
                // lookups are throttled under their own entry.
                val result = lastRequestDelegate.withProfileRateLimit("/mst/getRebloggedBy", "getRebloggedBy") { fetchBoostedUsers(this@MstTimelineViewModel, statusId) }
                // A null result or a null part both become an empty list.
                result?.part ?: emptyList()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.ee(e)
            pagerFragmentViewModel.handleException(e)
            emptyList()
        }
    }

    suspend fun loadFavoritedUsers(statusId: String): List<Account> {
        return try {
            CoroutineUtil2.withNetworkContext {
                // Same flow as loadBoostedUsers, under its own rate-limit key for favourites.
                val result = lastRequestDelegate.withProfileRateLimit("/mst/getFavouritedBy", "getFavouritedBy") { fetchFavoritedUsers(this@MstTimelineViewModel, statusId) }
                result?.part ?: emptyList()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.ee(e)
            pagerFragmentViewModel.handleException(e)
            emptyList()
        }
    }

    fun loadStatusWithAfterRecords(index: Int) {
        // The loop looks at rows index through index+30, that is up to 31 rows, and collects the
        // ids of status rows whose status is not loaded yet. Rows of other types are passed over
        // but still count toward the limit. Example: index 10 in a list of 100 rows checks rows 10
        // to 40.
        val ids = mutableListOf<String>()
        val listData = uiState.value.items
        run {
            // index から最大 30 件先までの未読み込みステータスを集める
            for (i in index until listData.size) {
                val it = listData[i]
                if (it.type == ListData.Type.MST_STATUS) {
                    if (!(it as MstStatusListData).isStatusLoaded) {
                        ids.add(it.id)
                    }
                }
                if (i >= index + 30) {
                    break
                }
            }
        }
        logger.dd { "移動した Index = $index, 読み込みIDs = $ids" }
        val startTime = TimeSource.Monotonic.markNow()
        var times: String? = null
        // The notifications pane loads MST_NOTIFICATION records and every other pane loads
        // MST_STATUS records for the collected ids; the callback stores the timing text for the
        // log below.
        if (paneInfo.type == PaneType.MST_NOTIFICATIONS) {
            LazyColumnDBLoaderDelegate(this, mainActivityViewModel)
                .loadRawRecordsAfterIndexByIds(RowType.MST_NOTIFICATION, ids) { iType, iTimes ->
                    times = iTimes
                }
        } else {
            LazyColumnDBLoaderDelegate(this, mainActivityViewModel)
                .loadRawRecordsAfterIndexByIds(RowType.MST_STATUS, ids) { iType, iTimes ->
                    times = iTimes
                }
        }
        logger.ddWithElapsedTime({ "DB読み込み指定時間内終了:<対象>$ids<loadRecordTimes>$times" }, startTime)
    }

    fun lookupStatusInCurrentItems(statusId: String): Status? {
        // Only status rows are searched, and the first one with the id wins. Both a missing row
        // and a row with no status give null.
        return uiState.value.items.filterIsInstance<MstStatusListData>().find { it.id == statusId }?.status
    }

    override fun onAutoPagerExecute(listData: ListData) {
        // Auto paging only acts on pager rows, and it always goes in with isRefresh false.
        val pagerListData = listData as? MstPagerListData ?: return
        onExecutePager(false, pagerListData)
    }

    // ライフサイクルイベント

    override fun onCreate(pagerFragmentViewModel: PagerFragmentViewModel, mainActivityViewModel: MainViewModel) {
        // The base setup has to run first, since paneInfo and the listener's view model below
        // depend on the pane set up there.
        super.onCreate(pagerFragmentViewModel, mainActivityViewModel)

        (listener as MstTimelineScreenListenerImpl).setViewModel(this)

        // List member panes also need each user's follow state, which is loaded in the background
        // after setup.
        if (paneInfo.type == PaneType.MST_LIST_MEMBER) {
            viewModelScope.launch {
                userDelegate.setFollowedStatus(mainActivityViewModel)
            }
        }
    }

    fun onExecutePager(isRefresh: Boolean, listData: MstPagerListData) {
        val pagerType = getGuessPagerType(listData.pager)
        // indexOf uses equals, so a pager object that is no longer in the current items makes the
        // call log and return without fetching.
        val targetIndex = uiState.value.items.indexOf(listData)
        if (targetIndex == -1) {
            logger.ww { "pager not found in items" }
            return
        }
        // The record cache is used only when paging backward or filling a gap and the row right
        // after the pager is already a status, notification or conversation.
        val useRecordCache = pagerType == PagerType.PreviousOrGap && isNextPositionStatus(targetIndex, ListData.Type.MST_STATUS, ListData.Type.MST_NOTIFICATION, ListData.Type.MST_CONVERSATION)
        logger.dd { onExecutePagerMessage(pagerType, useRecordCache) }
        // The chosen scroll position type comes back through the callback, which then starts the
        // fetch. isRefresh is only used for that choice.
        scrollPosChooserPresenter.determineScrollPosType(useRecordCache, pagerType, isRefresh) { scrollPosType ->
            onClickPagerWithScrollPos(listData, scrollPosType)
        }
    }

    fun openExternalBrowserOrShowConfirm(statusUrl: String) {
        // When confirmation is turned on, the effect is dispatched only from the dialog's confirm
        // callback, so cancelling the dialog opens nothing.
        if (TPConfig2.showOpenLinkConfirmDialog.value) {
            openLinkConfirmPresenter.showConfirmDialog(statusUrl) { dispatch(Effect.OpenInternalPostViewOrExternalBrowser(statusUrl)) }
            return
        }
        dispatch(Effect.OpenInternalPostViewOrExternalBrowser(statusUrl))
    }
    // UiState
    fun setUiState(redraw: (UiState) -> UiState) {
        // MutableStateFlow.update retries with compareAndSet, so redraw can run more than once per
        // call and must only derive the new state from its argument.
        _uiState.update {
            redraw(it)
        }
    }

    fun setPaneInfo(paneInfo: PaneInfo) {
        _paneInfo = paneInfo
    }

    /**
     * A var mInstanceInfo already has a JVM setter named setMInstanceInfo, so this function is
     * given another JVM name to avoid the clash.
     */
    @JvmName("updateMInstanceInfo")
    fun setMInstanceInfo(instance: Instance?) {
        mInstanceInfo = instance
    }

    /**
     * Renamed on the JVM for the same reason: the var json already generates setJson.
     */
    @JvmName("updateJson")
    fun setJson(json: String?) {
        this.json = json
    }

    override fun replaceItems(newItems: List<ListData>) {
        logger.dd { "[NEW_ITEMS] REPLACE_ITEMS new_count:${newItems.size}" }
        // 重複削除
        val replaceItems = newItems.distinctBy { it.getKey() }
        _uiState.update {
            it.copy(items = replaceItems)
        }
    }

    override fun replaceItemAt(
        index: Int,
        newItem: (ListData) -> ListData
    ) {
        // The whole list is rebuilt with the one row replaced inside an atomic update, so a
        // concurrent change to another row is not lost.
        _uiState.update {
            val newItems = it.items.replaceItemAt(index, newItem)
            it.copy(items = newItems)
        }
    }

    fun searchAroundPosts(status: Status) {
        // The tap menu closes first, so the search dialog or progress dialog is not shown over it.
        tootTapMenuPresenter.dismissDialog()
        val searchAroundTootsPresenter = SearchAroundTootsPresenter2(logger)
        val searchTarget = searchAroundTootsPresenter.gatherAroundSearchTarget(status)
        logger.dd { searchTarget.toString() }
        // With exactly one candidate user, the search starts at once with that user and the first
        // found status; otherwise the user picks in the dialog.
        if (searchTarget.users.size == 1) {
            val user = searchTarget.users[0]
            // This local status hides the parameter only inside this branch; the else branch still
            // passes the tapped status to the dialog.
            val status = searchTarget.statuses[0]
            val searchParams = searchAroundTootsPresenter.createSearchParams(user, status)
            startSearchAroundToots(searchParams)
        } else {
            showSearchAroundTootsDialog(status)
        }
    }

    // 絵文字リアクションがサポートされないインスタンスに対するメッセージ表示
    fun showEmojiReactionNotAvailableSnackbar() {
        // getString for a compose resource is a suspend call, so the snackbar text is loaded
        // inside a coroutine.
        viewModelScope.launch {
            pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.emoji_reaction_not_available))
        }
    }

    fun openOriginalPost(url: String) {
        fun convertFallback() {
            dispatch(Effect.OpenExternalBrowser(url))
        }

        // Convert a link to the bsky app into an "at://" URI
        val atUri = convertBskyAppUrlToAtUri(url)
        // Only links to the bsky app convert; every other URL, and a bsky link when no Bluesky
        // account exists, opens in the external browser.
        if (atUri != null) {
            // Find Bsky account
            val bsAccount = SharedCoreAccountProviderProvider.accountRepository.getAccounts().firstOrNull { it.serviceType == ServiceType.Bluesky }
            if (bsAccount != null) {
                // open conversation of bsky using this account
                val paneType = PaneType.BS_CONVERSATION
                dispatch(Effect.OpenOriginalPostConversation(bsAccount.accountIdWIN, paneType, atUri))
            } else {
                convertFallback()
            }
        } else {
            convertFallback()
        }
    }

    override fun recreateTapMenuBottomShortcutButtonUIState() {
        // Read again from config, so changes to the shortcut buttons take effect without
        // recreating the view model.
        tapMenuBottomShortcutButtonUIState.value =
            TapMenuShortcutButtonViewModelInterface.TapMenuBottomShortcutButtonUIState(createFunctionsFromConfig())
    }

    @OptIn(ExperimentalTime::class)
    override fun redraw() {
        // After the base redraw, the tick is set to the current epoch milliseconds, so the new
        // uiConfig differs from the last one and the StateFlow emits even when the items have not
        // changed.
        super.redraw()
        _uiState.update {
            it.copy(
                uiConfig = ComposeUIConfig(redrawTick = Clock.System.now().toEpochMilliseconds()),
            )
        }
    }

    /**
     * A user's mute setting changed: the rows are drawn again so the mute rules apply anew.
     */
    fun updateUserMuteStatus(screenName: ScreenName) {
        logger.dd { "mute status changed: $screenName" }
        redrawByConfig()
    }

    /**
     * Marks every unread status row read, as a new fetch puts the rows read so far behind it.
     */
    internal fun setAllStatusRead() {
        var changed = false
        listItems.forEach {
            // Rows are changed in place, so the items list itself stays the same object.
            if (it.type == ListData.Type.MST_STATUS && it.readStatus == ListData.ReadStatus.Unread) {
                it.readStatus = ListData.ReadStatus.Read
                changed = true
            }
        }
        // Because only row fields changed, the tick has to be bumped to make the state emit;
        // nothing is redrawn when no row was unread.
        if (changed) redrawByConfig()
    }

    fun redrawByConfig() {
        // Adds one to the current tick, for example 41 becomes 42, which is enough for the new
        // UiState to differ and be emitted.
        _uiState.update {
            it.copy(
                uiConfig = ComposeUIConfig(redrawTick = it.uiConfig.redrawTick + 1),
            )
        }
    }

    override fun refresh() {
        logger.dd { "refresh()" }
        viewModelScope.launch {
            // true makes loadItems take the network path for every pane type that has one.
            loadItems(true)
        }
    }

    fun reloadStatus(
        status: Status,
        showLoadedSnackbar: Boolean
    ) {
        viewModelScope.launch {
            // The reload runs inside withNetworkActioning; showLoadedSnackbar is passed on to
            // decide if the user is told when it finishes.
            withNetworkActioning {
                reloadStatusWithSnackbar(status, showLoadedSnackbar)
            }
        }
    }

    fun removeBookmark(status: Status, accountIdWIN: AccountIdWIN) {
        viewModelScope.launch {
            withNetworkActioning {
                // Runs under the account passed in, which may differ from the tab account, inside
                // withNetworkActioning.
                removeBookmarkAndReloadStatus(status, accountIdWIN)
            }
        }
    }

    fun removeFavorite(status: Status, accountIdWIN: AccountIdWIN) {
        viewModelScope.launch {
            withNetworkActioning {
                removeFavoriteAndReload(status, accountIdWIN)
            }
        }
    }

    fun showColorLabelSettingDialog(status: Status) {
        // A status without an account opens nothing.
        showColorLabelSettingDialogForUser(status.account ?: return)
    }

    fun showColorLabelSettingDialogForUser(account: Account) {
        // The dialog gets the tab's server name and a redraw callback, so rows repaint with the
        // new color label after a change.
        colorLabelSettingPresenter.showColorLabelSettingDialog(
            account.getToUserWrap(),
            pagerFragmentViewModel.tabAccountInstanceName,
            { redraw() },
        )
    }

    // # BOOST
    fun showBoostConfirmDialog(status: Status) {
        // The boost, bookmark and copy entries below only forward to their presenters, handing
        // over this view model where the presenter needs it.
        boostConfirmPresenter.showBoostConfirmDialog(status = status, model = this)
    }

    fun showBoostAccountSelectDialog(status: Status) {
        boostConfirmPresenter.showBoostAccountSelectDialog(status = status, model = this)
    }

    fun showBoostedUsersDialog(status: Status) {
        boostedUsersDialogPresenter.showDialog(status, this)
    }

    // # BOOKMARK
    fun showBookmarkConfirmDialog(status: Status) {
        bookmarkConfirmPresenter.showBookmarkConfirmDialog(status = status, model = this)
    }

    fun showBookmarkAccountSelectDialog(status: Status) {
        bookmarkConfirmPresenter.showBookmarkAccountSelectDialog(status = status, model = this)
    }

    // # COPY TEXT
    fun showCopySelectionDialog(status: Status) {
        copySelectionDialogPresenter.showCopySelectionDialog(status = status)
    }

    fun showDeleteConfirmDialog(status: Status) {
        // The tap menu is hidden before the confirmation dialog appears, so the dialog is not shown
        // over it.
        hideStatusTapMenu()
        viewModelScope.launch {
            // Launched as a coroutine because the confirm dialog is prepared by a suspend
            // function.
            showDeletePostConfirmDialog(status)
        }
    }

    // # Confirm dialog
    fun showAccountSelectionDialog() {
        // When no confirmation dialog state is held, the update leaves it null, so no account list
        // appears.
        _uiState.update { state ->
            state.copy(
                confirmDialogWithAccountSelectionState = (state.confirmDialogWithAccountSelectionState)?.copy(showAccountSelectDialog = true)
            )
        }
    }
    /**
     * One-shot commands for the screen: each is sent once through dispatch and, unlike UiState, is
     * not kept for screens that start collecting later.
     */
    sealed class Effect {
        data class OpenWithOtherMastodonAccount(val status: Status, val account: TPAccount) : Effect()
        data class OpenWithOtherMisskeyAccount(val note: Note, val account: TPAccount) : Effect()
        data class EditToot(val status: Status) : Effect()
        data class DeleteAndRedraft(val status: Status) : Effect()
        data class OpenExternalBrowser(val url: String) : Effect()
        data class OpenInternalPostViewOrExternalBrowser(val url: String) : Effect()
        data object HideKeyboard : Effect()
        data class OpenOriginalPostConversation(val accountIdWIN: AccountIdWIN, val paneType: PaneType, val postId: String) : Effect()
        data class ShowMediaActivity(
            val status: Status,
            val index: Int,
        ) : Effect()

        data class ShowMediaContextMenu(
            val status: Status,
            val index: Int,
        ) : Effect()

        data class ShowPublishActivity(
            val inReplyToStatus: Status? = null,
            val quoteStatus: Status? = null,
            val initialText: String? = null,
            val initialPosition: Int? = null,
        ) : Effect()

        data class Reply(val status: Status, val user: Account?) : Effect()
        data class QuoteToot(val status: Status) : Effect()
        data class ShowEmojiPickerForReaction(val status: Status) : Effect()
        data class ShowEmojiImageViewer(val url: String) : Effect()
        data class ShowSearchActivity(val query: String) : Effect()
        data class ShowMstStatus(val status: Status) : Effect()
        data class ShowMstConversation(val status: Status) : Effect()
        data class ShowCardSubMenu(val card: PreviewCard) : Effect()

        data object ShowFollowRequests : Effect()
        data class ShowMediaUserTimeline(val user: Account) : Effect()
        data class ShowQuotedPosts(val statusId: String) : Effect()
        data class ShowUserTimeline(val user: UserWrap, val showProfile: Boolean) : Effect()
        data class ShowSearchAroundTootsResult(val user: Account, val foundStatusId: String) : Effect()
        data class ShowUserSearchScreen(val query: String) : Effect()
        data class ShowUserTimelineWithSNU(val snu: ScreenNameMstUserWIN, val showProfile: Boolean) : Effect()

        data class ShowVideoContextMenu(val status: Status) : Effect()
        data class ShowVideoPlayer(val status: Status) : Effect()
        data object ShowSearchConfigScreen : Effect()
    }

    override fun startInitialLoader() {
        logger.dd { "startInitialLoader" }
        // Runs on IO because the repository load and the first load may block.
        viewModelScope.launch(Dispatchers.IO) {
            // Repositoryの初期化待ち
            val repository = AppCacheFediverse.getFediverseFollowRelationRepository(accountIdWIN)
            // The relation repository is loaded before any rows, so later shouldFetchRelationship
            // calls find it loaded and skip their own loadSync.
            if (!repository.isLoaded()) repository.loadSync()
            // ロード
            loadItems(false)
        }
    }

    fun showFavoriteAccountSelectDialog(status: Status) {
        favoriteConfirmPresenter.showFavoriteAccountSelectDialog(status, this)
    }

    fun showFavoriteConfirmDialog(status: Status) {
        favoriteConfirmPresenter.showFavoriteConfirmDialog(status, this)
    }

    fun showFavoritedUsersDialog(status: Status) {
        favoritedUsersDialogPresenter.showDialog(status, this)
    }

    fun showOpenByOtherAccountDialog(status: Status) {
        openByOtherAccountPresenter.showAccountSelectDialog(status, this)
    }

    fun showUserClickMenuDialog(account: Account) {
        userClickMenuPresenter.showUserClickMenu(account, this)
    }

    fun showUserSubMenuDialog(account: Account) {
        // Builds the user reference with the tab account's server and passes an empty listener, so
        // nothing runs when the user changes.
        showUserSubMenuDialog(ScreenNameMstUserWIN(account, pagerFragmentViewModel.tabAccountIdWIN.instanceName)) { }
    }

    fun showUserSubMenuDialog(win: ScreenNameMstUserWIN, userChangedListener: () -> Unit) {
        userSubMenuPresenter.showUserSubMenu(
            user = win,
            viewModel = this,
            hideStatusMenu = userChangedListener
        )
    }

    fun showSearchAroundTootsDialog(status: Status) {
        searchAroundTootsDialogPresenter.showSearchAroundTootsDialog(status, this)
    }

    fun startSearchAroundToots(params: SearchAroundTootsPresenter2.SearchParams) {
        // The choice dialog closes and the progress dialog opens before the search starts on IO,
        // so the progress dialog is visible for the whole search.
        hideSearchAroundTootsDialog()
        logger.dd { "params[$params]" }
        searchProgressDialogPresenter.showSearchProgressDialog()
        viewModelScope.launch(Dispatchers.IO) {
            searchAroundTootsBlock(params)
        }
    }

    override fun tabChangedLogic() {
        actualTabChangedLogic()
    }


    fun toggleBoost(enabled: Boolean, paneInfo: PaneInfo) {
        logger.dd { "enabled[$enabled], paneInfo[$paneInfo]" }
        // enabled true clears retweetDisabled, and false sets it.
        paneInfo.param.retweetDisabled = !enabled
        // The home deck is saved right after the flag changes, so the saved deck already holds the
        // new value.
        if (mainActivityViewModel.isHomeDeck) mainActivityViewModel.saveDeckIfHome()
        // The flag is copied to the pager's pane info as well, and its JSON is rebuilt, so both
        // copies agree before the redraw and the tab title refresh.
        pagerFragmentViewModel.paneInfo.param.retweetDisabled = paneInfo.param.retweetDisabled
        pagerFragmentViewModel.recreatePaneInfoJson()

        redraw()
        mainActivityViewModel.updateTabTitle()
    }


    override fun updateScrollPositionFromScreen(pos: Int, y: Int) {
        super.updateScrollPositionFromScreen(pos, y)

        // Auto paging starts only when it is turned on in the settings and no job of the pager
        // view model is running, so a scroll does not start a second fetch.
        if (TPConfig2.useAutoPager.value && !pagerFragmentViewModel.isCurrentJobRunning) {
            autoPagerDelegate.fireAutoPager(pos, y)
        }
    }

    override fun showGeneralPurposeAccountSelectDialog(state: GeneralPurposeConfirmDialogWithAccountSelectionState) {
        // A non-null state is what shows the confirmation dialog;
        // hideGeneralPurposeAccountSelectDialog clears it again.
        _uiState.update { it.copy(confirmDialogWithAccountSelectionState = state) }
    }
    // UI State
    data class UiState(
        val items: List<ListData> = emptyList(),
        val uiConfig: ComposeUIConfig = ComposeUIConfig(),
        private val zoomState: ZoomState = DefaultZoomState(),
        val confirmDialogWithAccountSelectionState: GeneralPurposeConfirmDialogWithAccountSelectionState? = null,
    ) : ZoomState by zoomState

}
