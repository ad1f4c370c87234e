/*
 * Drives one Misskey timeline tab. It keeps the row list and its UI flags in a single StateFlow,
 * and sends one-shot UI actions through a shared flow of Effect values. Each pane type is routed
 * to a DB load, an API fetch or a delegate. startInitialLoader loads follow relations, then server
 * emojis, then DB rows only. Refresh, retry, pager clicks and the auto pager later build a new
 * pager and pass the current rows to a fetcher. Whether a row shows depends on the mute checker,
 * the renote hiding rules and the pane params, and a redraw is forced by changing a tick in
 * uiConfig. paneInfo reads a lateinit field, so setPaneInfo must run before anything that reads
 * it.
 */
package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.pf_fediverse.mky_timeline.pinNote as requestPinNote
import com.fennoria.pf_fediverse.mky_timeline.reloadNoteAndEmojis as reloadNoteAndEmojisBody
import com.fennoria.pf_fediverse.mky_timeline.reloadStatusAndShowSnackbar as reloadStatusBody
import com.fennoria.pf_fediverse.mky_timeline.onCreate as onCreateLoad
import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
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
import com.fennoria.core_fediverse.MisskeyFetcherDirection
import com.fennoria.core_fediverse.createdAtAsInstant
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.core_fediverse.hideRenoteSupported
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.core_fediverse.repository.MkyEmojisRepository
import com.fennoria.core_fediverse.toFullAcct
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.core_fediverse.util.MisskeyUrlFetcher
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.core_fediverse.util.MkyMuteChecker
import com.fennoria.core_fediverse.util.convertBskyAppUrlToAtUri
import com.fennoria.core_fediverse.util.guessPagerType
import com.fennoria.custom_emoji_picker.CustomEmojiPickerPresenter
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.domain.UserWrap
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.MkyUrlMetadata
import com.fennoria.domain_fediverse.getAcct
import com.fennoria.domain_fediverse.actualUri
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.domain_fediverse.isRenote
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
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListEditPresenter
import com.fennoria.pf_fediverse.mky_profile.MkyBlockUserPresenter2
import com.fennoria.pf_fediverse.mky_profile.MkyFollowUnfollowPresenter2
import com.fennoria.pf_fediverse.mky_profile.MkyListMemberPresenter2
import com.fennoria.pf_fediverse.mky_profile.MkyMuteUserPresenter2
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyRenotedUsersDialogPresenter
import com.fennoria.pf_fediverse.mky_timeline.fetcher.MisskeyFetcher2
import com.fennoria.pf_fediverse.mky_timeline.fetcher.MisskeyNotificationFetcher2
import com.fennoria.pf_fediverse.mky_timeline.loader.MkyNotificationsDBLoader2
import com.fennoria.pf_fediverse.mky_timeline.presenter.HideReadRenotesDialogPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MisskeyReloadSelectionDialogPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyCardLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyChannelQuoteSelectPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyChannelRenotePresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyClipPresenter2
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyCopySelectionDialogPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEmojiReactionMenuPresenter2
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyFavoriteConfirmPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyHashtagSubMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyMediaSubMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyMuteTargetMenuPresenter2
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuBottomShortcutButtonPresenter2
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNotificationLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyOpenByOtherAccountPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyRemoveListMemberPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyRenoteActionSelectPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyRenoteConfirmPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkySearchAroundNotesDialogPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkySearchProgressDialogPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserSubMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyVoteToPollPresenter2
import com.fennoria.pf_fediverse.mky_timeline.presenter.SearchAroundNotesPresenter2
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddTabConfigMenuItemsCmpUseCase
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyConversationDelegate
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyDeleteNoteUseCase
import com.fennoria.pf_fediverse.mky_timeline.usecase.ShareMkyNoteUseCase2
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowFediverseServerInfoPresenter2
import com.fennoria.ui_core.lazy_column.DefaultZoomState
import com.fennoria.ui_core.lazy_column.ZoomState
import com.fennoria.ui_core.util.CoroutineUtil2
import org.koin.core.component.get
import misskey4j.entity.Note
import misskey4j.entity.Notification
import misskey4j.entity.Channel
import misskey4j.entity.Emoji
import misskey4j.entity.User
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import misskey4j.entity.Note as MkyNote
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import misskey4j.api.request.notes.NotesRenotesRequest
import misskey4j.api.request.notes.NotesShowRequest
import torvanix.api.entity.EmojiReaction
import torvanix.api.entity.Instance
import torvanix.api.entity.Status

/**
 * Serves the tap menu shortcut interface through tapMenuBottomShortcutButtonUIState and the auto
 * pager interface through onAutoPagerExecute. Most dialog and menu presenters below are built
 * lazily on first use and are handed this view model so they can call back into it.
 */
class MkyTimelineViewModel : CmpTabContentViewModel(),
    TapMenuShortcutButtonViewModelInterface,
    AutoPagerViewModelInterface {
    /**
     * Reads muteCheckerLazy, which builds the checker with this view model's logger on first read.
     * getMuteStatus, isMuteUser and isMuteNotification all go through it.
     */
    private val muteChecker: MkyMuteChecker
        get() = muteCheckerLazy.value
    /**
     * Dependencies are reached through Lazy holders, resolved on first read.
     */
    private val serviceFunctionProvider: ServiceFunctionProvider
        get() = serviceFunctionProviderLazy.value
    /**
     * In this file, only enqueueRelationshipFetch reserves work on this fetcher.
     */
    private val fediverseRelationAsyncFetcher: FediverseRelationAsyncFetcher2
        get() = fediverseRelationAsyncFetcherLazy.value
    /**
     * Resolved from Koin on first access, with the logger passed as the construction parameter.
     */
    val rawDataRepository by lazy {
        get<RawDataRepository> { parametersOf(logger) }
    }

  /**
   * Injected lazily with the logger. The delete flows pass it to MkyDeleteNoteUseCase together
   * with the tab key.
   */
  internal val tabDataStore: TabDataStore by inject { parametersOf(logger) }

  /**
   * Ids of users already handed to the relation fetcher by this view model, so each user is
   * reserved at most once. Entries are only ever added here.
   */
  private val enqueuedUserIds = mutableSetOf<String>()

    // renoted note id -> id of the first user whose renote of it was read
    internal val readRenoteNoteIdToFirstReadRenoteUserIdMap = mutableMapOf<String, String>()

  /**
   * Created at construction, unlike the lazily built presenters below.
   */
  val progressDialogPresenter = ProgressDialogPresenter()

    val mediaSubMenuPresenter by lazy {
        MkyMediaSubMenuPresenter()
    }
    val urlSubMenuPresenter by lazy {
        UrlSubMenuPresenter(logger)
    }

    val hashtagSubMenuPresenter by lazy { MkyHashtagSubMenuPresenter() }

    val colorLabelSettingPresenter by lazy { ColorLabelSettingPresenter() }

    val listEditPresenter by lazy {
        MkyListEditPresenter(logger)
    }
    /**
     * Built on first use, so it reads mainActivityViewModel at that moment rather than at
     * construction.
     */
    val copySelectionDialogPresenter by lazy { MkyCopySelectionDialogPresenter(mainActivityViewModel, logger) }

    val cardLongClickMenuPresenter by lazy { MkyCardLongClickMenuPresenter(logger) }

    val designConfigDialogPresenter by lazy { DesignConfigDialogPresenter() }

    val renotedUsersDialogPresenter by lazy {
        MkyRenotedUsersDialogPresenter()
    }

    val renoteConfirmPresenter by lazy {
        MkyRenoteConfirmPresenter()
    }

    val channelQuoteSelectPresenter by lazy { MkyChannelQuoteSelectPresenter() }

    val favoriteConfirmPresenter by lazy { MkyFavoriteConfirmPresenter() }

    val openByOtherAccountPresenter by lazy {
        MkyOpenByOtherAccountPresenter(logger)
    }

    val removeListMemberPresenter by lazy {
        MkyRemoveListMemberPresenter()
    }

    val userSubMenuPresenter by lazy {
        MkyUserSubMenuPresenter(logger)
    }

    internal val userClickMenuPresenter by lazy {
        MkyUserClickMenuPresenter(logger)
    }

    val userLongClickMenuPresenter by lazy {
        MkyUserLongClickMenuPresenter(logger)
    }

    val emojiReactionMenuPresenter by lazy { MkyEmojiReactionMenuPresenter2(logger) }

    val customEmojiPickerPresenter by lazy { CustomEmojiPickerPresenter() }

    val hashtagListMenuPresenter by lazy { HashtagListMenuPresenter(logger) }

    val emojiPropertyPresenter by lazy { EmojiPropertyPresenter2() }

    internal val searchAroundNotesDialogPresenter by lazy {
        MkySearchAroundNotesDialogPresenter()
    }

    internal val searchProgressDialogPresenter by lazy {
        MkySearchProgressDialogPresenter()
    }

    val voteToPollPresenter2 by lazy {
        MkyVoteToPollPresenter2(logger)
    }

    val simpleMessageDialogPresenter by lazy {
        SimpleMessageDialogPresenter()
    }

    val misskeyReloadSelectionDialogPresenter by lazy {
        MisskeyReloadSelectionDialogPresenter()
    }

    val muteUserPresenter by lazy {
        MkyMuteUserPresenter2(MuteRepository.instance, logger)
    }

    val followUnfollowPresenter2 by lazy { MkyFollowUnfollowPresenter2(logger) }

    val blockUserPresenter by lazy { MkyBlockUserPresenter2(logger) }

    val listMemberPresenter2 by lazy {
        MkyListMemberPresenter2(logger)
    }
    val serverInfoPresenter by lazy {
        ShowFediverseServerInfoPresenter2(logger)
    }

    val bottomShortcutButtonPresenter2 by lazy { MkyNoteTapMenuBottomShortcutButtonPresenter2(logger) }

    val noteTapMenuPresenter by lazy {
        MkyNoteTapMenuPresenter(logger)
    }

    val muteTargetMenuPresenter by lazy {
        // Shares the muteUserPresenter and hashtagSubMenuPresenter instances, so the first read of
        // this property also creates those two.
        MkyMuteTargetMenuPresenter2(muteUserPresenter, hashtagSubMenuPresenter, logger)
    }

    val noteLongClickMenuPresenter by lazy {
        MkyNoteLongClickMenuPresenter(logger)
    }

    val notificationLongClickMenuPresenter by lazy {
        MkyNotificationLongClickMenuPresenter(logger)
    }

    val clipPresenter2 by lazy { MkyClipPresenter2(logger) }

    val channelRenotePresenter by lazy { MkyChannelRenotePresenter(logger) }

    val renoteActionSelectPresenter by lazy {
        MkyRenoteActionSelectPresenter(logger)
    }

    val hideReadRenotesDialogPresenter by lazy { HideReadRenotesDialogPresenter() }

    val multiAccountRelationManagerPresenter by lazy {
        MultiAccountRelationManagerPresenter(logger)
    }

    val openLinkConfirmPresenter by lazy {
        OpenLinkConfirmPresenter()
    }

  val supportEmojiAnimation = true

    /**
     * Asks the provider for the Misskey DB loader, passing this view model. The !! throws a
     * NullPointerException on first read if the provider returns null.
     */
    val misskeyDBLoader by lazy {
        val serviceType = ServiceType.Misskey
        serviceFunctionProvider.getDBLoader(serviceType, this)!!
    }
  private var mInstanceInfo: Instance? = null

  /**
   * The JVM getter is renamed because the default getter name would clash with the
   * getTapMenuBottomShortcutButtonUIState override below. The initial button list is read from
   * config when the view model is constructed.
   */
  @get:JvmName("tapMenuBottomShortcutButtonUIStateFlow")
  val tapMenuBottomShortcutButtonUIState =
      MutableStateFlow(
          TapMenuShortcutButtonViewModelInterface.TapMenuBottomShortcutButtonUIState(
              functions = createFunctionsFromConfig(),
          )
      )

  /**
   * Exposes the mutable flow as a read-only StateFlow. recreateTapMenuBottomShortcutButtonUIState
   * replaces its value.
   */
  override fun getTapMenuBottomShortcutButtonUIState(): StateFlow<TapMenuShortcutButtonViewModelInterface.TapMenuBottomShortcutButtonUIState> =
      tapMenuBottomShortcutButtonUIState

    /**
     * Built on first read for the Misskey service. The !! throws if the provider has no delegate
     * for it.
     */
    override val lastRequestDelegate: LastRequestDelegate by lazy {
        serviceFunctionProvider.getServiceLastRequestDelegate(ServiceType.Misskey)!!
    }
  /**
   * Set only through setPaneInfo. Reading paneInfo before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var _paneInfo: PaneInfo

  override val supportsForceReload = true

    val searchDelegate by lazy {
        MkySearchDelegate(this)
    }

    val saveSearchToTabPresenter by lazy {
        SaveSearchToTabPresenter2(logger)
    }

    val userDelegate by lazy {
        MkyUserDelegate(this)
    }

    /**
     * updateScrollPositionFromScreen fires this delegate when auto paging is on and no job is
     * running.
     */
    val autoPagerDelegate by lazy { AutoPagerDelegate(this, logger) }

  /**
   * onCreate casts this to MkyTimelineScreenListenerImpl and hands it this view model, so it must
   * stay that implementation.
   */
  val listener: MkyTimelineScreenListener = MkyTimelineScreenListenerImpl()

    /**
     * Internal so that helpers in this package can update rows and flags directly. Updates should
     * go through update or compareAndSet so that concurrent writers do not lose changes.
     */
    internal val _uiState = MutableStateFlow(UiState())

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

  /**
   * Created with no replay and no buffer. An effect emitted while no collector is subscribed is
   * dropped, and emit suspends until every current collector has taken the value.
   */
  private val _effect = MutableSharedFlow<Effect>()
  val effect = _effect.asSharedFlow()

  internal var json: String? = null

  companion object {
    /**
     * Drops empty slots and NONE entries but keeps the order of the rest. For example, [A, null,
     * NONE, B] becomes [A, B].
     */
    fun createFunctionsFromConfig(): List<TapMenuShortcutButtonAction> {
      return TPConfig2.tapMenuButtonConfigForMisskey.functions.filterNotNull()
        .filterNot { it == TapMenuShortcutButtonAction.NONE }
    }
  }
    /**
     * These holders are set during construction in declaration order, after the properties above.
     * Nothing above reads them eagerly, because every reader is a lazy block or a getter.
     */
    private val serviceFunctionProviderLazy: Lazy<ServiceFunctionProvider> = inject { parametersOf(logger) }

    private val fediverseRelationAsyncFetcherLazy: Lazy<FediverseRelationAsyncFetcher2> = inject()

    private val muteCheckerLazy: Lazy<MkyMuteChecker> = lazy { MkyMuteChecker(logger) }

    /**
     * Decides whether the non-API path may read cached rows from the DB. Search panes use the DB
     * only when the tab is a pinned search tab. Any type not listed returns false.
     */
    private fun isDBLoadSupported(type: PaneType): Boolean {
        return when (type) {
            PaneType.MKY_HOME_TIMELINE,
            PaneType.MKY_LOCAL_TIMELINE,
            PaneType.MKY_GLOBAL_TIMELINE,
            PaneType.MKY_SOCIAL_TIMELINE,
            PaneType.MKY_NOTIFICATIONS,
            PaneType.MKY_REPLY,
            PaneType.MKY_FAVORITE,
            PaneType.MKY_USER_NOTES,
            PaneType.MKY_USER_PINNED_NOTES,
            PaneType.MKY_LIST,
            PaneType.MKY_CHANNEL,
            PaneType.MKY_ANTENNA,
            PaneType.MKY_CLIP,
            PaneType.MKY_EMOJI_REACTIONS,
            -> {
                logger.dd { "isDBLoadSupported: true" }
                true
            }

            PaneType.MKY_SEARCH -> {
                // 固定の検索タブはDBを使ってロードする
                if (pagerFragmentViewModel.isPinnedSearchTab(mainActivityViewModel)) {
                    logger.dd { "isDBLoadSupported: pinned search tab, true" }
                    true
                } else {
                    logger.dd { "isDBLoadSupported: search tab, false" }
                    false
                }
            }

            else -> {
                logger.dd { "isDBLoadSupported: type[$type], false" }
                false
            }
        }
    }

    /**
     * Deletes the note on the server, removes its row, and only then asks the screen to open the
     * publish screen with the old note for editing. If deleteNote reports false, the note was
     * already gone and the flow still continues. If an exception is thrown, the row stays and no
     * effect is sent. Unlike deleteNote, this uses originalNote.id as is.
     */
    fun deleteAndEdit(originalNote: Note) {
        viewModelScope.launch {
            try {
                // 1. ★まず削除処理を実行
                val mdnuc = MkyDeleteNoteUseCase(
                    accountIdWIN,
                    tabDataStore,
                    pagerFragmentViewModel.paneInfo.tabKey,
                    logger
                )

                val deleted = mdnuc.deleteNote(originalNote.id)

                // タブ上の表示をUIから削除
                deleteStatus(originalNote.id, ListData.Type.MKY_NOTE)

                if (deleted) {
                    logger.dd { "Note deleted successfully for edit: ${originalNote.id}" }
                } else {
                    logger.ww { "Note was already deleted for edit: ${originalNote.id}" }
                }

                // 2. ★削除後に投稿画面を開く
                dispatch(Effect.OpenPublishScreenForEdit(originalNote))
                
            } catch (e: Exception) {
                logger.ee("Delete note for edit failed", e)
                pagerFragmentViewModel.handleException(e)
            }
        }
    }

    /**
     * Shared by loadFromLatest and loadFromContinued. It builds a pager for the given direction
     * from the current rows, and the fetcher merges the results into those same rows.
     */
    private suspend fun doLoadWithDirection(direction: MisskeyFetcherDirection) {
        logger.dd { "doLoadWithDirection: $direction" }

        // 新規ページャ追加
        val pager = FediverseMakeNewPagerUseCase2(logger).makeNewPagerForMisskey(
            paneInfo,
            listItems,
            pagerFragmentViewModel.tabAccountIdWIN,
            direction
        )

        // The scroll position after the fetch comes from the user's config, not from the
        // direction.
        val scrollTo = TPConfig2.getScrollPosTypeForNewFetch().toScrollPosType
        // 読み込み
        MisskeyFetcher2(this, pagerFragmentViewModel.paneInfo).fetchAsync(
            pager,
            scrollTo,
            listItems
        )
    }
    private suspend fun loadDBOrFetchAPIForConversations(allowAPIRequest: Boolean) {
        return
    }
    /**
     * Without API permission, notifications come only from the DB loader. There is no
     * isDBLoadSupported check on this path.
     */
    private suspend fun loadDBOrFetchAPIForNotifications(
        allowAPIRequest: Boolean,
        direction: MisskeyFetcherDirection = MisskeyFetcherDirection.Auto
    ) {
        if (!allowAPIRequest) {
            MkyNotificationsDBLoader2(this).loadDbAsync()
            return
        }
        // With API permission, a new pager is built from the current rows, and the notification
        // fetcher takes the same rows to merge into.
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

    /**
     * Without API permission, only types accepted by isDBLoadSupported load from the DB, and any
     * other type loads nothing. With permission, every row is marked read before the fetch starts.
     */
    private suspend fun loadDBOrFetchAPIForPosts(
        allowAPIRequest: Boolean,
        direction: MisskeyFetcherDirection = MisskeyFetcherDirection.Auto
    ) {
        if (!allowAPIRequest) {
            if (isDBLoadSupported(paneInfo.type)) {
                logger.dd { "サポートしている種別なのでロード開始" }
                misskeyDBLoader.loadDbAsync()
            }
            return
        }
        setAllStatusRead()
        val paneInfo = paneInfo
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

    /**
     * Routes a load to the handler for the pane type. allowAPIRequest false means a DB-only load,
     * as in startInitialLoader. direction is used only by the post and notification paths.
     */
    private suspend fun loadItems(
        allowAPIRequest: Boolean,
        direction: MisskeyFetcherDirection = MisskeyFetcherDirection.Auto
    ) {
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
            // Conversation loads run inside networkLoadingWithPagerClearOrError and ignore
            // direction.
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
            // User list panes call fetchUsers with null whatever allowAPIRequest says.
            PaneType.MKY_FOLLOW,
            PaneType.MKY_FOLLOWER,
            PaneType.MKY_BLOCKS,
            PaneType.MKY_FOLLOW_REQUESTS,
            PaneType.MKY_LIST_MEMBER,
            PaneType.MKY_SUGGESTED_USERS -> {
                networkLoadingWithPagerClearOrError {
                    userDelegate.fetchUsers(null)
                }
            }
            else -> {
                // Any other type is logged and reported to the user, and no rows change.
                logger.ee("未対応の PaneType: " + paneInfo.type)
                pagerFragmentViewModel.showSnackbarOrToast("Unsupported type(${paneInfo.type})")
            }
        }
    }

    /**
     * Loads the server's emoji map for the tab's instance into uiState. The map may be null, and a
     * null map is stored as is.
     */
    internal suspend fun loadMisskeyServerEmojis() {
        try {
            val repository = MkyEmojisRepository(
                logger,
                pagerFragmentViewModel.tabAccountInstanceName,
            )
            val map = repository.loadEmojisAsMap()
            logger.dd { "絵文字ロード完了 emojis[${map?.size}]" }
            // A compare-and-set retry loop, so a concurrent uiState change is not overwritten. It
            // retries until the copy is written over the state it was built from.
            while (true) {
                val current = _uiState.value
                if (_uiState.compareAndSet(
                    expect = current,
                    update = current.copy(
                        serverEmojiMap = map,
                    )
                )) break
            }
        } catch (e: Exception) {
            logger.ee("絵文字ロード失敗", e)
        }
    }

    /**
     * Ignores the click and shows a message while a load job is running, so two pager loads never
     * overlap from here.
     */
    private fun onClickPagerWithScrollPos(data: MkyPagerListData, scrollPosType: ScrollPosType) {
        logger.dd { "start" }

        if (pagerFragmentViewModel.isCurrentJobRunning) {
            pagerFragmentViewModel.showSnackbarOrToast("Loading...")
            return
        }

        viewModelScope.launch {
            onClickPagerWithScrollPosIn(data, scrollPosType)
        }
    }

    // Reloads the note from the server, then updates the DB and the note cache
    internal suspend fun reloadStatusIn(targetStatus: Note): Boolean {
        logger.dd { "start: " + targetStatus.id }

        val updatedStatus = try {
            CoroutineUtil2.withNetworkContext {
                val misskeyInstance = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
                val request = NotesShowRequest()
                request.noteId = targetStatus.id
                val response = misskeyInstance.notes().show(request)

                val map = HashMap<String, String>()
                map[targetStatus.id] = response.json
                pagerFragmentViewModel.saveToDatabaseForReplaceActionWithRowType(map, RowType.MKY_NOTE)

                response.get()
            }
        } catch (e: Exception) {
            logger.ee("reloadStatusIn: " + targetStatus.id, e)
            null
        }

        if (updatedStatus != null) {
            FediverseDBCache2.sMkyNoteCache.put(updatedStatus.id, updatedStatus)
            redraw()
        } else {
            logger.ww("リロードに失敗しました")
            return false
        }
        return true
    }

    /**
     * Loads the relation repository synchronously on the calling thread if it is not loaded yet.
     * Then it compares the cached entry's updatedAt, taken as epoch milliseconds, with the current
     * time.
     */
    private fun shouldFetchRelationship(userFullAcct: String): Boolean {
        val fediverseFollowRelationRepository = AppCacheFediverse.getFediverseFollowRelationRepository(accountIdWIN)
        if (!fediverseFollowRelationRepository.isLoaded()) {
            logger.dd { "リポジトリ未ロードのため同期ロード実施 userFullAcct=$userFullAcct" }
            fediverseFollowRelationRepository.loadSync()
        }

        // Fetch when there is no cached relation or it is 7 days old or more
        val byFullAcct = fediverseFollowRelationRepository.getByFullAcct(userFullAcct)
        // The age is cut down to whole days by integer division. An entry 8 days old gives 8 and
        // returns true. One 6.9 days old gives 6 and returns false.
        return byFullAcct == null ||
                (Clock.System.now().toEpochMilliseconds() - byFullAcct.updatedAt) / 1000 / 86400 >= 7L
    }

    @Composable
    fun addTabConfigMenuItemsBelowCommon(
        items: MutableList<MenuItem>,
        paneInfo: PaneInfo,
        index: Int,
        mainViewModel: MainViewModel,
        onDismiss: () -> Unit,
    ) {
        // Builds the tab config menu items through the use case, which is given this view model.
        MkyAddTabConfigMenuItemsCmpUseCase(logger)
            .addTabConfigMenuItemsBelowCommon(items, paneInfo, index, mainViewModel, onDismiss, this)
    }

    /**
     * Empties the rows only. The other uiState fields stay as they are.
     */
    override fun clearItems() {
        _uiState.update { it.copy(items = emptyList()) }
    }

    /**
     * The checks run in order, and the first match decides. A non-renote always shows. With
     * retweetDisabled, every renote hides, even in panes without renote hiding support.
     * Unsupported panes and Show mode let everything through. After that, the map decides.
     * Example: note N was first read as renoted by U1. U1's renote of N shows, a renote of N by U2
     * is folded in Fold mode and hidden otherwise, and a renote of a note not in the map shows.
     */
    fun checkReadRenoteType(
        item: Note
    ): CheckReadRenoteResult {
        if (!item.isRenote()) {
            return CheckReadRenoteResult.Show
        }

        // retweet disabled setting
        if (paneInfo.param.retweetDisabled) {
            return CheckReadRenoteResult.Hide
        }

        if (!paneInfo.type.hideRenoteSupported) {
            return CheckReadRenoteResult.Show
        }
        if (paneInfo.param.misskeyHideRenoteMode == PaneParam.MisskeyHideRenoteMode.Show) {
            return CheckReadRenoteResult.Show
        }

        val renote = item.renote ?: return CheckReadRenoteResult.Show
        val renoteId = renote.id
        val renoterId = item.userId
        when (readRenoteNoteIdToFirstReadRenoteUserIdMap[renoteId]) {
            null -> return CheckReadRenoteResult.Show
            renoterId -> return CheckReadRenoteResult.Show
        }

        // 既読だったらトグル設定に応じて非表示 or 隠す
        return when (paneInfo.param.misskeyHideRenoteMode) {
            PaneParam.MisskeyHideRenoteMode.Fold -> CheckReadRenoteResult.Fold
            else -> CheckReadRenoteResult.Hide
        }
    }

    /**
     * Closes the account selection dialog before launching the delete. For a renote row, the id
     * deleted is the one getRenotedNoteOrNote returns. Any row with that id is removed, even when
     * the server reports the note was already gone.
     */
    fun deleteNote(item: Note) {
        hideGeneralPurposeAccountSelectDialog()

        viewModelScope.launch {
            try {
                val useCase = MkyDeleteNoteUseCase(
                    accountIdWIN,
                    tabDataStore,
                    pagerFragmentViewModel.paneInfo.tabKey,
                    logger
                )
                val note = item.getRenotedNoteOrNote()
                val deleted = useCase.deleteNote(note.id)
                deleteStatus(note.id, ListData.Type.MKY_NOTE)
                if (deleted) {
                    logger.dd { "Note deleted successfully: ${note.id}" }
                } else {
                    logger.ww { "Note was already deleted: ${note.id}" }
                }
            } catch (e: Exception) {
                logger.ee("Delete note failed", e)
                pagerFragmentViewModel.handleException(e)
            }
        }
    }

    /**
     * Removes every row that matches both the type and the id. An unknown id leaves the list
     * unchanged.
     */
    override fun deleteStatus(tweetId: String, type: ListData.Type) {
        _uiState.update { state ->
            state.copy(items = state.items.filterNot {
                it.type == type && it.id == tweetId
            })
        }
    }

    /**
     * Removes every row the predicate accepts in one atomic update, and returns the ids of the
     * rows removed.
     */
    override fun deleteStatusOf(block: (ListData) -> Boolean): List<String> {
        val deletedIdList = mutableListOf<String>()
        _uiState.update { state ->
            deletedIdList.clear()
            state.copy(items = state.items.filterNot {
                if (block(it)) {
                    // The ids are collected inside update, whose lambda may rerun on a concurrent
                    // change, so the list is emptied at the start of each run.
                    deletedIdList.add(it.id)
                    true
                } else {
                    false
                }
            })
        }
        return deletedIdList
    }

    /**
     * Launches one coroutine per effect, so non-suspending code such as click handlers can send
     * effects.
     */
    fun dispatch(effect: Effect) {
        viewModelScope.launch {
            logger.dd { "dispatch: $effect" }
            _effect.emit(effect)
        }
    }

    /**
     * Skips null users and users already reserved here. Otherwise it reserves a relation fetch
     * only when shouldFetchRelationship finds no cached relation or one at least 7 days old. The
     * id is recorded only when a fetch is actually reserved.
     */
    fun enqueueRelationshipFetch(user: User?) {
        if (user == null) return

        val fullAcct = user.toFullAcct(pagerFragmentViewModel.tabAccountInstanceName)
        if (enqueuedUserIds.contains(user.id)) return
        if (shouldFetchRelationship(fullAcct)) {
            val reserveInfoList = listOf(
                FediverseRelationAsyncFetcher2.ReserveInfo(
                    pagerFragmentViewModel.tabAccountIdWIN,
                    fullAcct,
                    user.id,
                )
            )
            fediverseRelationAsyncFetcher.reserve(viewModelScope, reserveInfoList)
            enqueuedUserIds.add(user.id)
            logger.dd { "enqueueRelationshipFetch" }
        }
    }

    val paneInfo: PaneInfo
        get() = _paneInfo

    /**
     * Always the tab account from the pager view model, which is also used for the API calls in
     * this file.
     */
    val accountIdWIN: AccountIdWIN
        get() = pagerFragmentViewModel.tabAccountIdWIN

    private lateinit var rawDataRepositoryDelegate: Lazy<RawDataRepository>
    private lateinit var lastRequestDelegateDelegate: Lazy<LastRequestDelegate>
    /**
     * The map is cleared before the reload starts, so renotes hidden as read are shown again after
     * the full reload.
     */
    override fun forceReload() {
        readRenoteNoteIdToFirstReadRenoteUserIdMap.clear()
        LazyColumnForceReloadUseCase2(this, viewModelScope).start()
    }

    /**
     * Returns None at once while muting is switched off for now. Renotes and plain notes go to
     * separate checks, both keyed by the tab account. Non-None results are logged only in debug
     * mode.
     */
    fun getMuteStatus(note: Note, index: Int): MuteCheckResult {
        if (muteDisabledTemporarily) return MuteCheckResult.None
        val result = if (note.isRenote) {
            muteChecker.isMuteRN(note, accountIdWIN.accountId, accountIdWIN.instanceName)
        } else {
            muteChecker.isMuteNote(note, accountIdWIN.accountId, accountIdWIN.instanceName)
        }
        if (result != MuteCheckResult.None && TkConfig.debugMode) {
            logger.dd { "getMuteStatus: [$index] $result, $note" }
        }
        return result
    }

    /**
     * Each URL is fetched at most once while it is cached or in flight. The URL is marked as
     * loading before the IO coroutine starts, so later calls return early. A failed fetch leaves
     * the URL in neither set, so a later call tries again.
     */
    fun fetchUrlMetadataIfNeeded(url: String) {
        // 取得済み・取得中なら何もしない
        if (_uiState.value.urlMetadataMap.containsKey(url) || _uiState.value.urlMetadataLoading.contains(url)) {
            return
        }

        // 取得中に登録する
        _uiState.update { state ->
            state.copy(urlMetadataLoading = state.urlMetadataLoading + url)
        }

        viewModelScope.launch(Dispatchers.IO) {
            val metadata = MisskeyUrlFetcher.fetch(accountIdWIN.instanceName, url, logger)

            // 取得できた場合のみ保存し、取得中からは必ず外す
            _uiState.update { state ->
                if (metadata != null) {
                    state.copy(
                        urlMetadataMap = state.urlMetadataMap + (url to metadata),
                        urlMetadataLoading = state.urlMetadataLoading - url
                    )
                } else {
                    state.copy(urlMetadataLoading = state.urlMetadataLoading - url)
                }
            }
        }
    }

    /**
     * Counts the rows in the current snapshot of uiState.
     */
    override val itemCount: Int
        get() = listItems.size

    /**
     * A snapshot of the list held by uiState when this is read. Later updates replace the list
     * rather than change it.
     */
    override val listItems: List<ListData>
        get() = _uiState.value.items

    private lateinit var mediaSubMenuPresenterDelegate: Lazy<MkyMediaSubMenuPresenter>
    private lateinit var hashtagSubMenuPresenterDelegate: Lazy<MkyHashtagSubMenuPresenter>
    private lateinit var colorLabelSettingPresenterDelegate: Lazy<ColorLabelSettingPresenter>
    private lateinit var listEditPresenterDelegate: Lazy<MkyListEditPresenter>
    private lateinit var copySelectionDialogPresenterDelegate: Lazy<MkyCopySelectionDialogPresenter>
    private lateinit var cardLongClickMenuPresenterDelegate: Lazy<MkyCardLongClickMenuPresenter>
    private lateinit var designConfigDialogPresenterDelegate: Lazy<DesignConfigDialogPresenter>
    private lateinit var renotedUsersDialogPresenterDelegate: Lazy<MkyRenotedUsersDialogPresenter>
    private lateinit var renoteConfirmPresenterDelegate: Lazy<MkyRenoteConfirmPresenter>
    private lateinit var channelQuoteSelectPresenterDelegate: Lazy<MkyChannelQuoteSelectPresenter>
    private lateinit var favoriteConfirmPresenterDelegate: Lazy<MkyFavoriteConfirmPresenter>
    private lateinit var openByOtherAccountPresenterDelegate: Lazy<MkyOpenByOtherAccountPresenter>
    private lateinit var removeListMemberPresenterDelegate: Lazy<MkyRemoveListMemberPresenter>
    private lateinit var emojiReactionMenuPresenterDelegate: Lazy<MkyEmojiReactionMenuPresenter2>
    private lateinit var customEmojiPickerPresenterDelegate: Lazy<CustomEmojiPickerPresenter>
    private lateinit var hashtagListMenuPresenterDelegate: Lazy<HashtagListMenuPresenter>
    private lateinit var emojiPropertyPresenterDelegate: Lazy<EmojiPropertyPresenter2>
    private lateinit var misskeyReloadSelectionDialogPresenterDelegate: Lazy<MisskeyReloadSelectionDialogPresenter>
    private lateinit var muteUserPresenterDelegate: Lazy<MkyMuteUserPresenter2>
    private lateinit var followUnfollowPresenter2Delegate: Lazy<MkyFollowUnfollowPresenter2>
    private lateinit var blockUserPresenterDelegate: Lazy<MkyBlockUserPresenter2>
    private lateinit var listMemberPresenter2Delegate: Lazy<MkyListMemberPresenter2>
    private lateinit var bottomShortcutButtonPresenter2Delegate: Lazy<MkyNoteTapMenuBottomShortcutButtonPresenter2>
    private lateinit var noteTapMenuPresenterDelegate: Lazy<MkyNoteTapMenuPresenter>
    private lateinit var muteTargetMenuPresenterDelegate: Lazy<MkyMuteTargetMenuPresenter2>
    private lateinit var noteLongClickMenuPresenterDelegate: Lazy<MkyNoteLongClickMenuPresenter>
    private lateinit var notificationLongClickMenuPresenterDelegate: Lazy<MkyNotificationLongClickMenuPresenter>
    private lateinit var clipPresenter2Delegate: Lazy<MkyClipPresenter2>
    private lateinit var channelRenotePresenterDelegate: Lazy<MkyChannelRenotePresenter>
    private lateinit var renoteActionSelectPresenterDelegate: Lazy<MkyRenoteActionSelectPresenter>
    private lateinit var hideReadRenotesDialogPresenterDelegate: Lazy<HideReadRenotesDialogPresenter>
    private lateinit var multiAccountRelationManagerPresenterDelegate: Lazy<MultiAccountRelationManagerPresenter>
    private lateinit var openLinkConfirmPresenterDelegate: Lazy<OpenLinkConfirmPresenter>
    private lateinit var misskeyDBLoaderDelegate: Lazy<DBLoader>
    /**
     * Returns null when the data is null.
     */
    override fun getSaveKeyDidFromListData(data: ListData?): String? {
        return data?.didForTableKey
    }

    // AutoPager
    private lateinit var autoPagerDelegateDelegate: Lazy<AutoPagerDelegate<MkyTimelineViewModel>>
    /**
     * These blocks build their own instances, separate from the like-named properties above. For
     * example, getSearchDelegate and searchDelegate return different objects with separate state.
     */
    private val searchDelegateDelegate =                            lazy { MkySearchDelegate(this) }
    private val userSubMenuPresenterDelegate =                      lazy { MkyUserSubMenuPresenter(logger) }
    private val userClickMenuPresenterDelegate =                    lazy { MkyUserClickMenuPresenter(logger) }
    private val userLongClickMenuPresenterDelegate =                lazy { MkyUserLongClickMenuPresenter(logger) }
    private val searchAroundNotesDialogPresenterDelegate =          lazy { MkySearchAroundNotesDialogPresenter() }
    private val searchProgressDialogPresenterDelegate =             lazy { MkySearchProgressDialogPresenter() }
    private val voteToPollPresenter2Delegate =                      lazy { MkyVoteToPollPresenter2(logger) }

    /**
     * Each JvmName gives the function its own JVM name, because the default getter of the
     * like-named property already has that signature.
     */
    @JvmName("getUserSubMenuPresenterFromDelegate") fun getUserSubMenuPresenter() : MkyUserSubMenuPresenter {                  return userSubMenuPresenterDelegate.value }
    @JvmName("getUserClickMenuPresenterFromDelegate") internal fun getUserClickMenuPresenter() : MkyUserClickMenuPresenter {              return userClickMenuPresenterDelegate.value }
    @JvmName("getUserLongClickMenuPresenterFromDelegate") fun getUserLongClickMenuPresenter() : MkyUserLongClickMenuPresenter {      return userLongClickMenuPresenterDelegate.value }
    @JvmName("getSearchAroundNotesDialogPresenterFromDelegate") internal fun getSearchAroundNotesDialogPresenter() : MkySearchAroundNotesDialogPresenter { return searchAroundNotesDialogPresenterDelegate.value }
    @JvmName("getSearchProgressDialogPresenterFromDelegate") internal fun getSearchProgressDialogPresenter() : MkySearchProgressDialogPresenter {    return searchProgressDialogPresenterDelegate.value }
    @JvmName("getVoteToPollPresenter2FromDelegate") fun getVoteToPollPresenter2() : MkyVoteToPollPresenter2 {          return voteToPollPresenter2Delegate.value }

    /**
     * These read the matching properties above, so each getter returns the same instance as its
     * property.
     */
    private var tabDataStoreDelegate: Lazy<TabDataStore> = lazy { tabDataStore }
    private var urlSubMenuPresenterDelegate: Lazy<UrlSubMenuPresenter> = lazy { urlSubMenuPresenter }
    private var simpleMessageDialogPresenterDelegate: Lazy<SimpleMessageDialogPresenter> = lazy { simpleMessageDialogPresenter }
    private var serverInfoPresenterDelegate: Lazy<ShowFediverseServerInfoPresenter2> = lazy { serverInfoPresenter }
    private var saveSearchToTabPresenterDelegate: Lazy<SaveSearchToTabPresenter2> = lazy { saveSearchToTabPresenter }
    private var userDelegateDelegate: Lazy<MkyUserDelegate> = lazy { userDelegate }

    /**
     * Returns the same store as tabDataStore, because the holder reads that property.
     */
    @JvmName("getTabDataStoreFromDelegate") internal fun getTabDataStore(): TabDataStore {
        return tabDataStoreDelegate.value
    }
    @JvmName("getUrlSubMenuPresenterFromDelegate") fun getUrlSubMenuPresenter(): UrlSubMenuPresenter {
        return urlSubMenuPresenterDelegate.value
    }
    @JvmName("getSimpleMessageDialogPresenterFromDelegate") fun getSimpleMessageDialogPresenter(): SimpleMessageDialogPresenter {
        return simpleMessageDialogPresenterDelegate.value
    }
    @JvmName("getServerInfoPresenterFromDelegate") fun getServerInfoPresenter(): ShowFediverseServerInfoPresenter2 {
        return serverInfoPresenterDelegate.value
    }
    @JvmName("getSaveSearchToTabPresenterFromDelegate") fun getSaveSearchToTabPresenter(): SaveSearchToTabPresenter2 {
        return saveSearchToTabPresenterDelegate.value
    }
    /**
     * Returns the instance from searchDelegateDelegate, not the searchDelegate property that
     * searchText reads.
     */
    @JvmName("getSearchDelegateFromDelegate") fun getSearchDelegate(): MkySearchDelegate {
        return searchDelegateDelegate.value
    }
    @JvmName("getUserDelegateFromDelegate") fun getUserDelegate(): MkyUserDelegate {
        return userDelegateDelegate.value
    }

    // The search area's text, which the search that searchDelegate runs reads.
    val searchText: MutableStateFlow<String>
        get() = searchDelegate.searchText

    /**
     * Setting the state to null removes the general-purpose confirm dialog with account selection.
     */
    fun hideGeneralPurposeAccountSelectDialog() {
        _uiState.update { it.copy(
                confirmDialogWithAccountSelectionState = null,
        ) }
    }

    fun hideStatusTapMenu() {
        noteTapMenuPresenter.dismissDialog()
    }

    /**
     * Searches the current rows and returns -1 when none match.
     */
    override fun indexOfFirst(predicate: (ListData) -> Boolean): Int {
        return uiState.value.items.indexOfFirst(predicate)
    }

    /**
     * An empty search text is passed on as null.
     */
    override val searchTextForPublish: String?
        get() = searchText.value.ifEmpty { null }

    fun isMuteSupportedPaneType(): Boolean {
        return true
    }

    /**
     * True only for a search pane whose saved search name is non-empty. A null name counts as
     * false.
     */
    fun isTabbedSearchPaneType(): Boolean {
        return paneInfo?.type == PaneType.MKY_SEARCH && paneInfo?.param?.searchName?.isNotEmpty() == true
    }

    fun isOpenSearchAreaFirst(): Boolean {
        return isTabbedSearchPaneType().not()
    }
    /**
     * Only applies when the pane excludes channel notes. For a renote, the row hides if either the
     * renote or its target is in a channel. A plain note hides only when it has a channelId.
     */
    fun isChannelNoteHidden(note: Note): Boolean {
        if (paneInfo.param.excludeChannelNotes) {
            val renoteNote = note.renote // リノート先
            if (renoteNote != null) {
                // リノート時も含めていずれかにチャンネルが設定されている場合は非表示
                val channelOrNull = note.channelId
                val renoteChannelOrNull = renoteNote.channelId
                return channelOrNull != null || renoteChannelOrNull != null
            } else if (note.channelId != null) {
                return true
            }
        }
        return false
    }
    /**
     * Plain notes are never hidden here. Renotes follow the pane's retweetDisabled flag.
     */
    fun isRenoteHidden(note: Note): Boolean {
        return if (note.isRenote()) {
            paneInfo.param.retweetDisabled
        } else {
            false
        }
    }

    /**
     * Returns false for every user while muting is switched off for now. Otherwise the user is
     * checked against the tab account's instance.
     */
    fun isMuteUser(user: User): Boolean {
        if (muteDisabledTemporarily) {
            return false // 全表示する場合、ミュートユーザの抑制も不要
        }
        return muteChecker.isMuteUser(user, accountIdWIN.instanceName)
    }

    /**
     * A notification without a user is never muted. Otherwise only the user is checked, with a
     * null note, so the note's content plays no part.
     */
    fun isMuteNotification(notification: Notification, idx: Int): Boolean {
        if (muteDisabledTemporarily) {
            return false // 全表示する場合、ミュートユーザの抑制も不要
        }
        val userOrNull = notification.user
        if (userOrNull != null) {
            val tabAccountIdWIN = pagerFragmentViewModel.tabAccountIdWIN
            val muted = muteChecker.isMuteNote(null, userOrNull, tabAccountIdWIN.accountId, tabAccountIdWIN.instanceName) != MuteCheckResult.None
            // デバッグ時には非表示状態のものを記録
            if (muted && TkConfig.debugMode) {
                logger.dd {
                    "isMuteNotification: muted idx=$idx user=$userOrNull"
                }
            }
            return muted
        }
        return false
    }

    /**
     * Lists the same post timelines that loadItems sends to loadDBOrFetchAPIForPosts. Search,
     * notifications, conversations and user lists return false.
     */
    fun isRefreshSupportedPaneType(): Boolean {
        return when (paneInfo.type) {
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
            PaneType.MKY_FAVORITE,
            -> true
            else -> false
        }
    }

    /**
     * Forces a fetch from the newest notes instead of letting the pager choose the direction.
     */
    fun loadFromLatest() {
        viewModelScope.launch {
            doLoadWithDirection(MisskeyFetcherDirection.FromLatest)
        }
    }

    /**
     * Forces a fetch that continues from where the rows end.
     */
    fun loadFromContinued() {
        viewModelScope.launch {
            doLoadWithDirection(MisskeyFetcherDirection.FromContinued)
        }
    }

    // 指定された位置以降の未取得ノートをDBから読み込む
    fun loadNoteWithAfterRecords(position: Int) {
        // 対象となるレコードを探す
        val ids = mutableListOf<String>()
        // Scans at most 31 rows, from position to position+30 inclusive, or fewer near the end of
        // the list. For example, position 10 checks indexes 10 to 40. Only MKY_NOTE rows whose
        // note is not loaded yet are collected.
        val storedItems = uiState.value.items
        for (index in position until storedItems.size) {
            val listData = storedItems[index]
            if (listData.type == ListData.Type.MKY_NOTE) {
                val noteListData = listData as MkyNoteListData
                if (noteListData.isNoteLoaded().not()) {
                    // タイムライン上にあるNoteで未取得のもの
                    ids.add(listData.id)
                }
            }
            if (index >= position + 30) {
                break
            }
        }
        logger.dd { "loadNoteWithAfterRecords position=$position, ids=$ids" }

        val startTime = kotlin.time.Clock.System.now().toEpochMilliseconds()
        // lastLoadedId is used only in the final log line.
        var lastLoadedId: String? = null
        // Notification panes load the collected ids as notification records, and all other panes
        // load them as note records.
        if (paneInfo.type == PaneType.MKY_NOTIFICATIONS) {
            // 通知の場合は通知レコードとして読み込む
            LazyColumnDBLoaderDelegate(this, mainActivityViewModel)
                    .loadRawRecordsAfterIndexByIds(RowType.MKY_NOTIFICATION, ids) { id, _ ->
                        lastLoadedId = id
                    }
        } else {
            LazyColumnDBLoaderDelegate(this, mainActivityViewModel)
                    .loadRawRecordsAfterIndexByIds(RowType.MKY_NOTE, ids) { id, _ ->
                        lastLoadedId = id
                    }
        }
        logger.ddWithElapsedTime({ "loadNoteWithAfterRecords done, ids=$ids, last=$lastLoadedId" }, startTime)
    }

    /**
     * Asks the server for at most 30 renotes of the note and returns their authors in the order
     * the server sends them. A user who renoted twice appears twice.
     */
    suspend fun loadRenotedUsers(noteId: String): List<User> {
        // Any failure but cancellation is logged and reported through the pager, and an empty list
        // is returned, so callers cannot tell an error from a note with no renotes.
        return try {
            CoroutineUtil2.withNetworkContext {
                val misskey = MisskeyUtil2.getMisskeyInstance(
                    accountIdWIN,
                    logger
                )
                val params = NotesRenotesRequest().apply {
                    this.noteId = noteId
                    this.limit = 30
                }
                val rnbs = misskey.notes().renotes(params).get().map {
                    it.user
                }
                rnbs
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.ee(e)
            pagerFragmentViewModel.handleException(e)
            listOf()
        }
    }

    /**
     * Looks only at loaded rows and returns null when no note row has that id.
     */
    fun lookupNoteInCurrentItems(noteId: String): Note? {
        return uiState.value.items.filterIsInstance<MkyNoteListData>().find { it.id == noteId }?.note
    }
    /**
     * Data that is not a pager row is ignored. Auto paging never forces the gap position dialog.
     */
    override fun onAutoPagerExecute(data: ListData) {
        val pagerData = data as? MkyPagerListData ?: return
        onExecutePager(false, pagerData)
    }

    /**
     * One-shot requests that the screen collects from effect and carries out, such as navigation,
     * dialogs and messages.
     */
    sealed class Effect {
        data class OpenExternalBrowser(val url: String) : Effect()
        data class OpenInternalPostViewOrExternalBrowser(
            val url: String
        ) : Effect()
        data class ShowMkyConversation(val status: Note) : Effect()
        data class ShowPublishActivity(
            val inReplyToStatus: Note? = null,
            val quoteStatus: Note? = null,
            val initialText: String? = null,
            val initialPosition: Int? = null,
            val channelId: String? = null,
            val channelName: String? = null,
            val visibility: String? = null,
        ) : Effect()
        data class OpenOriginalPostConversation(
            val accountIdWIN: AccountIdWIN,
            val paneType: PaneType,
            val postId: String
        ): Effect()
        data class EditToot(val status: Note) : Effect()
        data class DeleteAndRedraft(val status: Note) : Effect()
        data class OnClickEmojiReaction(val status: Note, val reaction: EmojiReaction) : Effect()
        data object HideKeyboard : Effect()
        data class OpenPublishScreenForEdit(val note: Note) : Effect()

        data class QuoteToot(
            val status: Note,
            val channelId: String? = null,
            val channelName: String? = null
        ) : Effect()

        data class ShowCardSubMenu(val metadata: MkyUrlMetadata) : Effect()

        data class ShowChannel(val channel: Channel) : Effect()

        data class ShowEmojiPickerForReaction(val status: Note) : Effect()

        data class OnLongClickEmojiReaction(
            val status: Note,
            val reaction: EmojiReaction
        ) : Effect()

        data class ShowEmojiImageViewer(val url: String) : Effect()

        /**
         * Carries a torvanix Status, while the Misskey variant below carries a Note, so the
         * handler must match on the subclass to know which entity it holds.
         */
        data class OpenWithOtherMastodonAccount(
            val status: Status,
            val account: TPAccount
        ) : Effect()

        data class OpenWithOtherMisskeyAccount(
            val note: Note,
            val account: TPAccount
        ) : Effect()
        data class ShowMkyNote(val status: Note) : Effect()
        data class ShowMkyUserClickMenu(val user: User) : Effect()
        data class ShowMkyUserLongClickMenu(val user: User) : Effect()
        data class ShowMkyRenoteNotificationClickMenu(val notification: Notification) : Effect()

        data object ShowFollowRequests : Effect()
        data class ConsumeFollowRequest(val user: User, val authorize: Boolean) : Effect()

        data class ShowMediaUserTimeline(val user: User) : Effect()

        data class ShowMediaActivity(
            val status: Note,
            val index: Int,
        ) : Effect()

        data class ShowMediaContextMenu(
            val status: Note,
            val index: Int,
        ) : Effect()

        data class ShowMkyNotificationLongClickMenu(
            val notification: Notification,
            val user: User?,
        ) : Effect()
        data class ShowSnackbarOrToast(val message: String) : Effect()

        data class ShowQuotedNotes(val statusId: String) : Effect()

        data class ShowUserTimeline(val user: UserWrap, val showProfile: Boolean) : Effect()

        data class ShowUserSearchScreen(val query: String) : Effect()

        data class ShowSearchActivity(val query: String) : Effect()

        data object ShowSearchConfigScreen : Effect()

        data class ShowVideoPlayer(val status: Note) : Effect()

        data class ShowVideoContextMenu(val status: Note) : Effect()

        data class ShowSearchAroundTootsResult(
            val user: User,
            val foundStatusId: String,
        ) : Effect()
    }

    /**
     * The zoom members are delegated to zoomState, so UiState itself exposes them. copy keeps the
     * same zoomState object unless a new one is passed.
     */
    data class UiState(
        val items: List<ListData> = emptyList(),
        val uiConfig: ComposeUIConfig = ComposeUIConfig(),
        private val zoomState: ZoomState = DefaultZoomState(),
        val confirmDialogWithAccountSelectionState: GeneralPurposeConfirmDialogWithAccountSelectionState? = null,
        val serverEmojiMap: Map<String, Emoji>? = null,
        val urlMetadataMap: Map<String, MkyUrlMetadata> = emptyMap(),
        val urlMetadataLoading: Set<String> = emptySet(),
    ) : ZoomState by zoomState

    /**
     * The transform may run more than once when another update races with it, so it must not have
     * side effects.
     */
    fun setUiState(transform: UiState.() -> UiState) {
        _uiState.update { it.transform() }
    }

    /**
     * Must be called before anything reads paneInfo.
     */
    fun setPaneInfo(info: PaneInfo) {
        _paneInfo = info
    }

    /**
     * Stamps the tick with the current epoch milliseconds. A new ComposeUIConfig is built with
     * only redrawTick set, so its other fields go back to their defaults.
     */
    override fun redraw() {
        super.redraw()
        setUiState(
            transform = {
                this.copy(
                    uiConfig = ComposeUIConfig(redrawTick = kotlin.time.Clock.System.now().toEpochMilliseconds())
                )
            }
        )
    }
    /**
     * A user's mute setting changed: the rows are drawn again so the mute rules apply anew.
     */
    fun updateUserMuteStatus(screenName: ScreenName) {
        logger.dd { "mute status changed: $screenName" }
        redrawByConfig()
    }

    /**
     * Adds one to the current tick, so 5 becomes 6. Like redraw, it replaces the whole
     * ComposeUIConfig with one where only the tick is set.
     */
    fun redrawByConfig() {
        setUiState(
            transform = {
                this.copy(
                    uiConfig = ComposeUIConfig(redrawTick = uiConfig.redrawTick + 1)
                )
            }
        )
    }

    /**
     * Marks every unread note row read, as a new fetch puts the rows read so far behind it.
     */
    internal fun setAllStatusRead() {
        // readStatus is changed on the existing row objects, so the list in uiState stays the same
        // object. The tick bump in redrawByConfig is what makes the screen redraw. Nothing is
        // redrawn when no row changed.
        var changed = false
        listItems.forEach {
            if (it.type == ListData.Type.MKY_NOTE && it.readStatus == ListData.ReadStatus.Unread) {
                it.readStatus = ListData.ReadStatus.Read
                changed = true
            }
        }
        if (changed) redrawByConfig()
    }

    /**
     * Wires the screen listener to this view model. List member panes also start their own load at
     * this point.
     */
    override fun onCreate(pagerFragmentViewModel: PagerFragmentViewModel, mainViewModel: MainViewModel) {
        super.onCreate(pagerFragmentViewModel, mainViewModel)
        (listener as MkyTimelineScreenListenerImpl).setViewModel(this)
        if (paneInfo.type == PaneType.MKY_LIST_MEMBER) {
            viewModelScope.launch {
                onCreateLoad(mainViewModel)
            }
        }
    }

    /**
     * Finds the pager row by equality in the current rows, and gives up when the row is gone. A
     * gap is assumed only for a previous-or-gap pager whose next row is a note or notification.
     * The scroll position presenter then picks the position, showing its dialog when asked from
     * the top, and starts the load.
     */
    fun onExecutePager(fromTop: Boolean, data: MkyPagerListData) {
        val guessPagerType = data.pager.guessPagerType
        val index = uiState.value.items.indexOf(data)
        if (index == -1) {
            logger.ww { "onExecutePager: Can't find index of this data!" }
            return
        }
        val hasGap = guessPagerType == PagerType.PreviousOrGap && isNextPositionStatus(index, ListData.Type.MKY_NOTE, ListData.Type.MKY_NOTIFICATION)
        logger.dd { "hasGap:$hasGap pagerType:$guessPagerType" }
        scrollPosChooserPresenter.determineScrollPosType(
            gapRequest = hasGap,
            pagerType = guessPagerType,
            forceShowGapPositionDialog = fromTop,
            onProceeded = { determinedScrollPosType ->
                onClickPagerWithScrollPos(data, determinedScrollPosType)
            }
        )
    }

    /**
     * When the confirm setting is on, the open effect is sent only after the user confirms in the
     * dialog.
     */
    fun openExternalBrowserOrShowConfirm(url: String) {
        if (TPConfig2.showOpenLinkConfirmDialog.value) {
            openLinkConfirmPresenter.showConfirmDialog(url) {
                dispatch(Effect.OpenInternalPostViewOrExternalBrowser(url))
            }
        } else {
            dispatch(Effect.OpenInternalPostViewOrExternalBrowser(url))
        }
    }

    fun openNoteInBrowser(note: Note) {
        // Opens the note's URL as actualUri builds it from the tab account's instance.
        val actualUri = note.actualUri(accountIdWIN.instanceName)
        dispatch(Effect.OpenExternalBrowser(actualUri))
    }

    /**
     * An address that converts to an AT URI opens as a conversation in the first Bluesky account
     * found. If it does not convert or there is no such account, the browser opens the URL.
     */
    fun openOriginalPost(url: String) {
        val bsAtUri = convertBskyAppUrlToAtUri(url)
        if (bsAtUri != null) {
            val firstBsAccount = SharedCoreAccountProviderProvider
                .accountRepository
                .accounts
                .firstOrNull{ it.serviceType == ServiceType.Bluesky }
            if (firstBsAccount != null) {
                dispatch(Effect.OpenOriginalPostConversation(firstBsAccount.accountIdWIN, PaneType.BS_CONVERSATION, bsAtUri))
                return
            }
        }
        dispatch(Effect.OpenExternalBrowser(url))
    }

    fun pinNote(note: Note) {
        viewModelScope.launch { requestPinNote(note) }
    }

    /**
     * Rebuilds the shortcut buttons from the current config, so a config change takes effect.
     */
    override fun recreateTapMenuBottomShortcutButtonUIState() {
        tapMenuBottomShortcutButtonUIState.value = TapMenuShortcutButtonViewModelInterface.TapMenuBottomShortcutButtonUIState(
            createFunctionsFromConfig()
        )
    }

    /**
     * Runs an API load with the pager choosing the direction.
     */
    override fun refresh() {
        logger.dd { "mastodonTimeline: called" }
        viewModelScope.launch {
            loadItems(allowAPIRequest = true, direction = MisskeyFetcherDirection.Auto)
        }
    }

    fun reloadNoteAndEmojis(status: Note) {
        viewModelScope.launch {
            withNetworkActioning {
                reloadNoteAndEmojisBody(status)
            }
        }
    }

    fun reloadStatus(status: Note, showLoadedSnackbar: Boolean = true) {
        viewModelScope.launch {
            withNetworkActioning {
                reloadStatusBody(status, showLoadedSnackbar)
            }
        }
    }

    fun removeNoteFromClip(note: Note, clipId: String) {
        logger.dd { "[IN] note:$note clipId:$clipId" }
        clipPresenter2.removeNoteFromClip(note, clipId, this)
    }

    /**
     * Replaces one row through the list helper inside an atomic uiState update.
     */
    override fun replaceItemAt(index: Int, transform: (ListData) -> ListData) {
        setUiState {
            copy(
                items = items.replaceItemAt(index,transform)
            )
        }
    }

    /**
     * Replaces the whole list in one step. Duplicate keys are dropped first, so [a1, b, a2] with
     * a1 and a2 sharing a key becomes [a1, b].
     */
    override fun replaceItems(items: List<ListData>) {
        logger.dd {
            "items size:${items.size} ${Thread.currentThread()}"
        }
        // keep only the first item for each key
        val distinctItems = items.distinctBy { it.getKey() }
        setUiState {
            copy(
                items = distinctItems
            )
        }
    }

    fun replyTo(note: Note) {
        val user = note.user
        val selfSuffix = TPConfig2.enableMisskeyReplyMention.value
            .let {
                if (!it) return@let ""
                if (user.id == accountIdWIN.accountId.rawValue) {
                    return@let ""
                }
                return@let "@${user.getAcct()} "
            }
        val selfSuffixLength = selfSuffix.length
        dispatch(
            Effect.ShowPublishActivity(
                inReplyToStatus = note,
                initialText = selfSuffix.takeIf { it.isNotEmpty() },
                initialPosition = selfSuffixLength.takeIf { it > 0 },
                visibility = note.visibility,
                channelId = note.channelId,
            )
        )
    }

    /**
     * Searches for notes around this one by its author, centred on its id and creation time.
     */
    fun searchAroundNotes(note: Note) {
        val user = note.user
        startSearchAroundNotes(
            SearchAroundNotesPresenter2.SearchParams(
                user,
                note.id,
                note.createdAtAsInstant,
                user.id
            )
        )
    }

    /**
     * Shares the note using the tab account's instance name.
     */
    fun shareNote(note: Note, context: Context) {
        logger.dd { "SharePlainText note:$note" }
        ShareMkyNoteUseCase2(accountIdWIN.instanceName).share(note, context)
    }

    /**
     * Only flags a dialog that already exists. When no confirm state is set, the state stays null
     * and nothing shows.
     */
    fun showAccountSelectionDialog() {
        setUiState {
            copy(
                confirmDialogWithAccountSelectionState = (confirmDialogWithAccountSelectionState?.copy(
                    showAccountSelectDialog = true
                ))
            )
        }
    }

    fun showAddToClipDialog(note: Note) {
        logger.dd { "showAddToClipDialog note:$note" }
        clipPresenter2.showAddToClipDialog(note, this)
    }

    fun showChannelQuoteSelectDialog(note: Note) {
        logger.dd { "showChannelQuoteSelectDialog note:$note" }
        // The presenter gets this view model so it can call back into it when the user picks a
        // channel.
        channelQuoteSelectPresenter.showChannelQuoteSelectDialog(note, this)
    }

    fun showChannelRenoteDialog(note: Note) {
        logger.dd { "showChannelRenoteDialog note:$note" }
        channelRenotePresenter.showChannelRenoteDialog(note, this)
    }

    fun showColorLabelSettingDialog(note: Note) {
        val user = note.user
        showColorLabelSettingDialogForUser(user)
    }

    fun showColorLabelSettingDialogForUser(user: User) {
        // The rows read the labels when they are drawn, so a changed label shows after a redraw.
        colorLabelSettingPresenter.showColorLabelSettingDialog(
            user.toUserWrap,
            pagerFragmentViewModel.tabAccountInstanceName,
            { redraw() },
        )
    }

    /**
     * The screen opens the conversation when it receives this effect.
     */
    fun showConversation(note: Note) {
        dispatch(Effect.ShowMkyConversation(note))
    }

    /**
     * Passes the tab account's instance name along with the note.
     */
    fun showCopySelectionDialog(note: Note) {
        logger.dd { "showCopySelectionDialog note:$note ${Thread.currentThread()}" }
        val accountName = accountIdWIN.instanceName
        copySelectionDialogPresenter.showCopySelectionDialog(note, accountName)
    }
    /**
     * Every event reloads the whole emoji map. The collection lasts as long as the view model
     * scope, and each call adds one more collector.
     */
    fun subscribeNewMisskeyEmojisLoadedAt() {
        viewModelScope.launch {
            eventBus2.newMisskeyEmojisLoadedAt.collect {
                loadMisskeyServerEmojis()
            }
        }
    }

    /**
     * Auto paging is skipped while a load job is running. The renote read tracking gets the first
     * visible index and the visible span, for example 10 and 5 when rows 10 to 15 are visible.
     */
    override fun updateScrollPositionFromScreen(firstVisiblePosition: Int, lastVisiblePosition: Int) {
        super.updateScrollPositionFromScreen(firstVisiblePosition, lastVisiblePosition)
        if (TPConfig2.useAutoPager.value) {
            if (!pagerFragmentViewModel.isCurrentJobRunning) {
                autoPagerDelegate.fireAutoPager(firstVisiblePosition, lastVisiblePosition)
            }
        }
        // Only panes that can hide renotes and don't show them all need the scroll position
        if (!paneInfo.type.hideRenoteSupported ||
            paneInfo.param.misskeyHideRenoteMode == PaneParam.MisskeyHideRenoteMode.Show
        ) {
            return
        }
        viewModelScope.launch {
            MkyTimelineViewModelUpdateScrollPositionFromScreen1(
                firstVisiblePosition,
                lastVisiblePosition - firstVisiblePosition,
                this@MkyTimelineViewModel
            )()
        }
    }

    override fun tabChangedLogic() {
        actualTabChangedLogic()
    }

    /**
     * Media plays automatically only in tabs that belong to the main account.
     */
    fun isMediaAutoPlayEnabled(): Boolean {
        return accountIdWIN == accountProvider.getMainAccountIdWIN()
    }

    fun showTlHeaderAndFooterWhenLoadingStarted(): Boolean {
        return true
    }

    fun retry() {
        // Main.immediate runs the block at once when already on the main thread.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            dispatch(Effect.HideKeyboard)
            loadItems(allowAPIRequest = true)
        }
    }

    /**
     * The confirm flow suspends, so it runs in its own coroutine.
     */
    fun showDeleteAndEditConfirmDialog(status: Note) {
        viewModelScope.launch {
            showDeleteAndEditConfirmDialogFlow(status)
        }
    }

    fun showDeleteConfirmDialog(status: Note) {
        viewModelScope.launch {
            showDeleteConfirmDialogFlow(status)
        }
    }

    fun showFavoriteAccountSelectDialog(status: Note) {
        logger.dd { status.toString() }
        favoriteConfirmPresenter.showFavoriteAccountSelectDialog(status, this@MkyTimelineViewModel)
    }

    fun showFavoriteConfirmDialog(status: Note, dryRun: Boolean) {
        logger.dd { "dryRun:$dryRun status:$status" }
        favoriteConfirmPresenter.showFavoriteConfirmDialog(status, dryRun, this@MkyTimelineViewModel)
    }

    /**
     * Replaces any state already shown. hideGeneralPurposeAccountSelectDialog sets it back to
     * null.
     */
    fun showGeneralPurposeAccountSelectDialog(accountSelectionState: GeneralPurposeConfirmDialogWithAccountSelectionState) {
        _uiState.update { it.copy(confirmDialogWithAccountSelectionState = accountSelectionState) }
    }

    fun showOpenByOtherAccountDialog(status: Note) {
        logger.dd { status.toString() }
        openByOtherAccountPresenter.showAccountSelectDialog(status, this@MkyTimelineViewModel)
    }

    fun showRenoteAccountSelectDialog(status: Note) {
        logger.dd { status.toString() }
        renoteConfirmPresenter.showRenoteAccountSelectDialog(status, this@MkyTimelineViewModel)
    }

    /**
     * With no instanceName given, the presenter gets null and chooses for itself.
     */
    fun showRenoteConfirmDialog(status: Note, dryRun: Boolean = false, instanceName: String? = null) {
        logger.dd { "dryRun:$dryRun instanceName:$instanceName status:$status" }
        renoteConfirmPresenter.showRenoteConfirmDialog(status, this@MkyTimelineViewModel, dryRun, instanceName)
    }

    fun showRenotedUsersDialog(status: Note) {
        renotedUsersDialogPresenter.showDialog(status, this@MkyTimelineViewModel)
    }

    fun showSearchAroundNotesDialog(status: Note) {
        searchAroundNotesDialogPresenter.showSearchAroundNotesDialog(status, this@MkyTimelineViewModel)
    }

    fun showUserSubMenuDialog(user: User) {
        // Wraps the user with the tab account's instance name and passes a callback that does
        // nothing.
        showUserSubMenuDialog(ScreenNameMkyUserWIN(user, pagerFragmentViewModel.tabAccountIdWIN.instanceName)) {}
    }

    fun showUserSubMenuDialog(userWIN: ScreenNameMkyUserWIN, onUpdated: () -> Unit) {
        // After an update, the rows are redrawn before the caller's callback runs.
        userSubMenuPresenter.showUserSubMenu(userWIN, this@MkyTimelineViewModel) {
            redraw()
            onUpdated()
        }
    }

    fun showUserTimeline(user: User) {
        dispatch(Effect.ShowUserTimeline(user.toUserWrap, false))
    }

    /**
     * Subscribes to emoji updates first. Then, on IO, it loads the follow relations if they are
     * not loaded yet, loads server emojis and loads rows from the DB only. The startup load makes
     * no API request for post timelines.
     */
    override fun startInitialLoader() {
        logger.dd { "START" }
        subscribeNewMisskeyEmojisLoadedAt()
        viewModelScope.launch(Dispatchers.IO) {
            run {
                val followRelationRepository = AppCacheFediverse.getFediverseFollowRelationRepository(accountIdWIN)
                if (!followRelationRepository.isLoaded()) {
                    followRelationRepository.loadSync()
                }
            }
            loadMisskeyServerEmojis()
            loadItems(false)
        }
    }

    /**
     * The progress dialog is shown on the calling thread before the search starts on IO.
     */
    fun startSearchAroundNotes(params: SearchAroundNotesPresenter2.SearchParams) {
        logger.dd { params.toString() }
        searchProgressDialogPresenter.showSearchProgressDialog()
        viewModelScope.launch(Dispatchers.IO) {
            MkyTimelineViewModelStartSearchAroundNotes2(this@MkyTimelineViewModel, params)()
        }
    }

    /**
     * Flips the flag on the paneInfo passed in and saves the deck only when it is the home deck.
     * The redraw applies isChannelNoteHidden again, and the tab title is updated.
     */
    fun toggleExcludeChannelNotes(current: Boolean, paneInfo: PaneInfo) {
        logger.dd { "exclude-channel：$current" }
        paneInfo.param.excludeChannelNotes = !current
        if (mainActivityViewModel.isHomeDeck) {
            mainActivityViewModel.saveDeckIfHome()
        }
        redraw()
        mainActivityViewModel.updateTabTitle()
    }

    /**
     * Flips retweetDisabled on the paneInfo passed in, and that flag drives both isRenoteHidden
     * and checkReadRenoteType. The deck is saved only when it is the home deck.
     */
    fun toggleRenote(current: Boolean, paneInfo: PaneInfo) {
        logger.dd { "retweetDisabled：$current" }
        paneInfo.param.retweetDisabled = !current
        if (mainActivityViewModel.isHomeDeck) {
            mainActivityViewModel.saveDeckIfHome()
        }
        redraw()
        mainActivityViewModel.updateTabTitle()
    }

    fun unpinNote(misskeyNote: Note) {
        viewModelScope.launch {
            MkyTimelineViewModelUnpinNote1(misskeyNote, this@MkyTimelineViewModel)()
        }
    }

    @Composable
    fun ComposeUi(
    ) {
        // Draws the whole tab screen from this view model.
        MkyTimelineScreen(this)
    }

}
