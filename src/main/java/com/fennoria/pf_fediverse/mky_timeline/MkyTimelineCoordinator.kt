/*
 * Connects a Misskey timeline pane to Compose. rememberMkyTimelineCoordinator builds a pager view
 * model and a coordinator, initializes the timeline view model, starts the initial load once per
 * coordinator, collects one-shot effects and saves the scroll position on disposal. The
 * coordinator turns each MkyTimelineViewModel.Effect into a UI action: snackbars, navigation
 * events on CmpEventBus, presenter calls that open other Misskey or Mastodon screens, emoji,
 * media, user and card menus, and hiding the keyboard. Links are first tried as notes or users in
 * the app before the browser is used. Media effects build image-viewer or video-player parameters
 * from the note's render media entities.
 */
package com.fennoria.pf_fediverse.mky_timeline

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.viewModelScope
import com.fennoria.core.DeckParam
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.event.CmpEvent
import com.fennoria.core.event.CmpEventBus
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core_compose.movie_player.CmpMoviePlayerData
import com.fennoria.core_fediverse.MstUtil2
import com.fennoria.core_fediverse.mediaurldispatcher.MkyRenderMediaUtil
import com.fennoria.domain.DeckType
import com.fennoria.domain.ImageViewerMediaParam
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.getHumanReadableContent
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.CmpPagerFragmentViewModel
import com.fennoria.pf_core.TabContentViewModelDelegate
import com.fennoria.pf_core.presenter.openUrlBySettings
import com.fennoria.pf_fediverse.mst_timeline.LaunchMstMainScreenPresenter
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.ui_core.getDefaultPageTitle2
import com.google.android.gms.measurement.internal.d1_2
import misskey4j.entity.Note
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StringUtil2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.koin.compose.koinInject
import org.koin.core.component.KoinComponent

/**
 * pagerViewModel.onCreate and coordinator.initialize sit outside any effect, so they run on every
 * recomposition of this function. Only onViewCreated and the cleanup are tied to the coordinator's
 * lifetime.
 */
@Composable
fun rememberMkyTimelineCoordinator(
    model: MkyTimelineViewModel,
    info: PaneInfo,
    position: Int,
    parentViewModel: MainViewModel,
    onReselectedFromTab: (() -> Unit)? = null,
): MkyTimelineCoordinator {
    // TimelineFragment のライフサイクルをトレースするログ出力
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this log line is written once each time the pane enters composition.
        val paneInfo = info.getDefaultPageTitle2()
        MyLog.dd { "$paneInfo, position=$position" }
    }

    // Keyed on position only: a new pager view model is made when position changes, while a change
    // to info or parentViewModel keeps the old instance, which the onCreate call below still hands
    // the new values.
    val pagerViewModel = remember(position) { CmpPagerFragmentViewModel() }
    pagerViewModel.onCreate(position, info, parentViewModel)
    pagerViewModel.logger.dd { "PagerFragmentViewModel initialized: ${pagerViewModel.paneTitle}" }

    // Create coordinator
    val coordinator =
        remember(model, info, position, parentViewModel, onReselectedFromTab) {
            // The remember keys cover every argument, so a change to any of them builds a new
            // coordinator and restarts the effects keyed on it. onReselectedFromTab is passed in
            // as onNavigateToLogin and reaches TabContentViewModelDelegate.
            MkyTimelineCoordinator(
                mainViewModel = parentViewModel,
                viewModel = model,
                paneInfo = info,
                position = position,
                onNavigateToLogin = onReselectedFromTab,
            )
        }

    // Initialize coordinator
    coordinator.initialize(pagerViewModel)

    // coordinator の生成時に onViewCreated を呼び出す
    LaunchedEffect(coordinator) {
        // Runs once per coordinator instance, after initialize has already set paneInfo and called
        // onCreate during this composition.
        coordinator.onViewCreated()
    }

    // collect effects
    coordinator.CollectEffects()

    // When the coordinator leaves composition or is replaced by a new one, the old instance saves
    // its scroll position.
    DisposableEffect(coordinator) {
        onDispose {
            coordinator.cleanup()
        }
    }

    return coordinator
}


/**
 * Keeps no UI state of its own. It forwards lifecycle calls to MkyTimelineViewModel and carries
 * out the effects the view model emits, building presenters as each effect needs them.
 */
class MkyTimelineCoordinator(
    private val mainViewModel: MainViewModel,
    private val viewModel: MkyTimelineViewModel,
    private val paneInfo: PaneInfo,
    private val position: Int,
    private val onNavigateToLogin: (() -> Unit)? = null,
) : KoinComponent {
    private val logger = MyLogger("MkyTimelineCoordinator")
    /**
     * Lazy, so the delegate is built the first time CollectEffects reads it rather than when the
     * coordinator is made.
     */
    private val delegate by lazy { TabContentViewModelDelegate(viewModel, onNavigateToLogin) }

    @Composable
    fun CollectEffects() {
        delegate.commonCollectFlows(mainViewModel, viewModel.isRefreshSupportedPaneType())

        // Composition locals and Koin instances are read here, in composable scope, because
        // handleEffect runs in a coroutine that cannot read them itself.
        val keyboardController = LocalSoftwareKeyboardController.current
        val uriHandler = LocalUriHandler.current
        val snackbarEventBus: SnackbarEventBus = koinInject()
        val cmpEventBus: CmpEventBus = koinInject()

        // Keyed on the view model, so the collector starts once and is cancelled when the view
        // model changes or this leaves composition. handleEffect suspends inside onEach, so
        // effects are handled one at a time and a suspending case delays the next.
        LaunchedEffect(viewModel) {
            viewModel.effect.onEach { effect ->
                handleEffect(effect, keyboardController, uriHandler, snackbarEventBus, cmpEventBus)
            }.launchIn(this)
        }
    }

    fun cleanup() {
        // スクロール位置を記録
        viewModel.saveScrollInfo()
    }

    /**
     * Must run before onViewCreated. paneInfo is set before onCreate so that onCreate already sees
     * it.
     */
    fun initialize(pagerFragmentViewModel: PagerFragmentViewModel) {
        viewModel.paneInfo = paneInfo
        viewModel.onCreate(pagerFragmentViewModel, mainViewModel)
    }

    fun onViewCreated() {
        // The current-fragment flag is read at this moment, when the view is first created, and is
        // not re-read later.
        viewModel.startInitialLoaderLauncher(viewModel.isCurrentFragment())
    }

    /**
     * Runs on the collector coroutine from CollectEffects. Cases that emit straight to cmpEventBus
     * suspend here. Cases wrapped in viewModelScope.launch run on their own and do not hold up
     * later effects.
     */
    private suspend fun handleEffect(
        effect: MkyTimelineViewModel.Effect,
        keyboardController: SoftwareKeyboardController?,
        uriHandler: UriHandler? = null,
        snackbarEventBus: SnackbarEventBus,
        cmpEventBus: CmpEventBus,
    ) {
        when (effect) {
            is MkyTimelineViewModel.Effect.ShowSnackbarOrToast -> {
                snackbarEventBus.showSnackbar(effect.message)
            }
            is MkyTimelineViewModel.Effect.ShowPublishActivity -> {
                logger.dd { "ShowPublishActivity: initialText=${effect.initialText}, channelId=${effect.channelId}, visibility=${effect.visibility}" }
                // A null inReplyToStatus or quoteStatus gives a null id, and a null initialText
                // becomes an empty string.
                cmpEventBus.emit(
                    CmpEvent.NavigateToPublishScreen(
                        accountIdWIN = viewModel.accountIdWIN,
                        conversationId = effect.inReplyToStatus?.b(),
                        quoteId = effect.quoteStatus?.b(),
                        initialText = effect.initialText ?: "",
                        initialVisibility = effect.visibility,
                        channelId = effect.channelId,
                        channelName = effect.channelName,
                    )
                )
            }

            is MkyTimelineViewModel.Effect.OpenExternalBrowser -> {
                // With no UriHandler the link is dropped without any message.
                if (uriHandler != null) {
                    openUrlBySettings(effect.url, viewModel.pagerFragmentViewModel, uriHandler)
                }
            }

            is MkyTimelineViewModel.Effect.OpenInternalPostViewOrExternalBrowser -> {
                val uri = effect.url
                // The link is first tried as an in-app note or user; only a false result sends it
                // to the browser.
                val handled = openMisskeyFlavorUrl(d1_2.f(uri), uri)
                if (!handled) {
                    logger.dd { "fallback to external browser: url[$uri]" }
                    // 他サーバーなどで開く
                    if (uriHandler != null) {
                        openUrlBySettings(uri, viewModel.pagerFragmentViewModel, uriHandler)
                    }
                }
            }

            is MkyTimelineViewModel.Effect.ShowSearchConfigScreen -> {
                snackbarEventBus.showSnackbar("できないよー")
            }

            is MkyTimelineViewModel.Effect.ShowFollowRequests -> {
                MyLog.dd { "ShowFollowRequests" }
                // Each navigation case builds a fresh presenter bound to the tab's account and the
                // view model's scope.
                val launchMkyMainScreenPresenter = LaunchMkyMainScreenPresenter(
                    viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                    viewModel.viewModelScope
                )
                launchMkyMainScreenPresenter.showFollowRequests()
            }

            is MkyTimelineViewModel.Effect.ShowUserSearchScreen -> {
                MyLog.dd { "ShowUserSearchScreen[${effect.query}]" }
                val launchMkyMainScreenPresenter = LaunchMkyMainScreenPresenter(
                    viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                    viewModel.viewModelScope
                )
                launchMkyMainScreenPresenter.showSearchUser(effect.query)
            }

            is MkyTimelineViewModel.Effect.ShowUserTimeline -> {
                MyLog.dd("ShowUserTimeline: ${effect.user.screenName}, showProfile=${effect.showProfile}")
                // The instance name is needed by toScreenNameWIN to build the user's screen name.
                val instanceName = viewModel.pagerFragmentViewModel.tabAccountIdWIN.instanceName
                val launchMkyMainScreenPresenter = LaunchMkyMainScreenPresenter(
                    viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                    viewModel.viewModelScope
                )
                launchMkyMainScreenPresenter.showUserTimeline(
                    effect.user.id,
                    effect.user.toScreenNameWIN(instanceName),
                    effect.showProfile
                )
            }

            is MkyTimelineViewModel.Effect.ShowMediaUserTimeline -> {
                MyLog.dd("ShowMediaUserTimeline: ${effect.user.getScreenName()}")
                val instanceName = viewModel.pagerFragmentViewModel.tabAccountIdWIN.instanceName
                val launchMkyMainScreenPresenter = LaunchMkyMainScreenPresenter(
                    viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                    viewModel.viewModelScope
                )
                launchMkyMainScreenPresenter.showMediaUserTimeline(
                    effect.user.f(),
                    effect.user.toScreenNameWIN(instanceName)
                )
            }

            is MkyTimelineViewModel.Effect.ShowSearchAroundTootsResult -> {
                MyLog.dd("ShowSearchAroundTootsResult: ${effect.user.k()}, statusId=${effect.foundStatusId}")
                val instanceName = viewModel.pagerFragmentViewModel.tabAccountIdWIN.instanceName
                val launchMkyMainScreenPresenter = LaunchMkyMainScreenPresenter(
                    viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                    viewModel.viewModelScope
                )
                // Passes foundStatusId together with the user id and screen name; the two boolean
                // flags are both false here.
                launchMkyMainScreenPresenter.showUserTimelineIn(
                    false,
                    effect.user.f(),
                    effect.user.toScreenNameWIN(instanceName),
                    false,
                    effect.foundStatusId
                )
            }

            is MkyTimelineViewModel.Effect.ShowEmojiPickerForReaction -> {
                MyLog.dd("ShowEmojiPickerForReaction for note ${effect.status.b()}")
                val status = effect.status
                // The picker callback can fire after this handler has returned, so the
                // confirmation step is launched in viewModelScope rather than on the collector.
                viewModel.customEmojiPickerPresenter.showCustomEmojiPicker(
                    viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                    ServiceType.Misskey,
                    true,
                    { emojiName: String ->
                        logger.i { "MkyTimelineCoordinator.onEmojiSelected: emojiName=[$emojiName]" }
                        viewModel.viewModelScope.launch {
                            viewModel.emojiReactionMenuPresenter
                                .showEmojiReactionConfirmDialogIfNeeded(status, emojiName, viewModel)
                        }
                    }
                )
            }

            is MkyTimelineViewModel.Effect.OnClickEmojiReaction -> {
                logger.dd { "OnClickEmojiReaction: ${effect.reaction.name}" }
                viewModel.emojiReactionMenuPresenter.onClickEmojiReaction(
                    status = effect.status,
                    reaction = effect.reaction,
                    timelineViewModel = viewModel,
                )
            }

            is MkyTimelineViewModel.Effect.OnLongClickEmojiReaction -> {
                logger.dd { "OnLongClickEmojiReaction: ${effect.reaction.name}" }
                viewModel.emojiReactionMenuPresenter.showEmojiReactionMenu(
                    status = effect.status,
                    timelineViewModel = viewModel,
                )
            }

            is MkyTimelineViewModel.Effect.ShowMediaActivity -> {
                MyLog.dd("ShowMediaActivity: index ${effect.index} for note ${effect.status.b()}")
                // Media parsing and emission run in viewModelScope, so the collector moves on at
                // once. A note with no media gives null and nothing is shown.
                viewModel.viewModelScope.launch {
                    val mediaParam = createImageViewerMediaParam(effect.status, effect.index)
                    if (mediaParam != null) {
                        cmpEventBus.emit(CmpEvent.ShowImageViewer(mediaParam))
                    }
                }
            }

            is MkyTimelineViewModel.Effect.ShowEmojiImageViewer -> {
                MyLog.dd("ShowEmojiImageViewer: url ${effect.url}")
                // Emitted from viewModelScope like the other viewer events, so this handler
                // returns without suspending.
                viewModel.viewModelScope.launch {
                    cmpEventBus.emit(CmpEvent.ShowImageViewer(ImageViewerMediaParam(effect.url)))
                }
            }

            is MkyTimelineViewModel.Effect.ShowMediaContextMenu -> {
                MyLog.dd("ShowMediaContextMenu: index ${effect.index} for note ${effect.status.b()}")
                viewModel.mediaSubMenuPresenter.showMediaContextMenu(
                    status = effect.status,
                    index = effect.index,
                    timelineViewModel = viewModel,
                )
            }

            is MkyTimelineViewModel.Effect.ShowVideoPlayer -> {
                MyLog.dd("ShowVideoPlayer for note ${effect.status.b()}")
                // Launched so that the media lookup and emission do not hold up the collector.
                viewModel.viewModelScope.launch {
                    showVideoPlayer(effect.status, cmpEventBus)
                }
            }

            is MkyTimelineViewModel.Effect.ShowVideoContextMenu -> {
                MyLog.dd("ShowVideoContextMenu for note ${effect.status.b()}")
                // Videos use the same context menu as images, with index 0.
                viewModel.mediaSubMenuPresenter.showMediaContextMenu(
                    status = effect.status,
                    index = 0,
                    timelineViewModel = viewModel,
                )
            }

            is MkyTimelineViewModel.Effect.ShowMkyConversation -> {
                val launchMkyMainScreenPresenter = LaunchMkyMainScreenPresenter(
                    viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                    viewModel.viewModelScope
                )
                launchMkyMainScreenPresenter.showConversation(effect.status)
            }

            is MkyTimelineViewModel.Effect.ShowQuotedNotes -> {
                logger.dd { "ShowQuotedPosts: ${effect.statusId}" }
                // TODO: 引用ポスト一覧画面を実装
                snackbarEventBus.showSnackbar("引用ポスト一覧: まだ実装されていません")
            }

            is MkyTimelineViewModel.Effect.ShowMkyNote -> {
                val launchMkyMainScreenPresenter = LaunchMkyMainScreenPresenter(
                    viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                    viewModel.viewModelScope
                )
                launchMkyMainScreenPresenter.showNote(effect.status.b())
            }

            is MkyTimelineViewModel.Effect.ShowCardSubMenu -> {
                logger.dd { "ShowCardSubMenu: ${effect.metadata.url}" }
                // The callback runs later, from the menu, so its viewer event is emitted from
                // viewModelScope.
                viewModel.cardLongClickMenuPresenter.showCardLongClickMenu(effect.metadata, viewModel) { imageUrl: String, cardUrl: String ->
                    // カード画像をイメージビューアで表示する
                    viewModel.viewModelScope.launch {
                        cmpEventBus.emit(CmpEvent.ShowImageViewer(ImageViewerMediaParam(imageUrl, cardUrl)))
                    }
                }
            }

            is MkyTimelineViewModel.Effect.ShowSearchActivity -> {
                // Uses viewModel.accountIdWIN, not the tab account used by the other navigation
                // cases.
                val launchMkyMainScreenPresenter = LaunchMkyMainScreenPresenter(
                    viewModel.accountIdWIN,
                    viewModel.viewModelScope
                )
                launchMkyMainScreenPresenter.showSearch(effect.query)
            }

            is MkyTimelineViewModel.Effect.HideKeyboard -> {
                logger.dd { "HideKeyboard" }
                // The controller is null when none is provided; then nothing happens.
                keyboardController?.hide()
            }

            is MkyTimelineViewModel.Effect.EditToot -> {
                logger.dd { "EditToot: ${effect.status.b()}" }
                snackbarEventBus.showSnackbar("投稿編集: まだ実装されていません")
            }

            is MkyTimelineViewModel.Effect.DeleteAndRedraft -> {
                logger.dd { "DeleteAndRedraft: ${effect.status.b()}" }
                // The confirmation dialog is left to the view model.
                viewModel.showDeleteAndEditConfirmDialog(effect.status)
            }

            is MkyTimelineViewModel.Effect.OpenPublishScreenForEdit -> {
                val note = effect.note
                logger.dd { "OpenPublishScreenForEdit: ${note.b()}" }

                val replyId = note.h
                if (replyId != null) {
                    FediverseDBCache2.sMkyNoteCache[replyId]
                }

                // 投稿編集画面のため、ノートオブジェクトをキャッシュに登録
                val originalNote = note.k
                // Uses the same condition as quoteId below, so a quoteId is sent only when that
                // note has been put in the cache under the same id.
                if (originalNote != null && note.d != null) {
                    FediverseDBCache2.sMkyNoteCache.put(originalNote.b(), originalNote)
                }

                val noteCw = note.e
                // Null and empty note.e both count as no CW: for "" hasCw is false, and for any
                // non-empty text it is true.
                val hasCw = noteCw.isNullOrEmpty().not()
                val noteFiles = note.q
                // A null note.q gives empty lists, which makes containsMedia false. A null it.l
                // becomes an empty name, so both lists keep the same length and order.
                val mediaIds = noteFiles?.map { it.a() } ?: emptyList()
                val mediaNames = noteFiles?.map { it.l ?: "" } ?: emptyList()
                val quoteId = if (note.d != null && originalNote != null) originalNote.b() else null

                cmpEventBus.emit(
                    CmpEvent.NavigateToPublishScreen(
                        accountIdWIN = viewModel.accountIdWIN,
                        conversationId = note.h,
                        quoteId = quoteId,
                        initialText = note.d ?: "",
                        initialVisibility = note.f(),
                        containsMedia = mediaIds.isNotEmpty(),
                        sensitiveCwText = noteCw,
                        sensitive = hasCw,
                        selectedMediaIds = mediaIds,
                        selectedMediaNames = mediaNames,
                        channelId = note.u,
                        channelName = note.v?.b(),
                    )
                )
            }

            is MkyTimelineViewModel.Effect.QuoteToot -> {
                logger.dd { "QuoteToot: ${effect.status.b()}, channelId=${effect.channelId}, channelName=${effect.channelName}" }
                // The note returned by getRenotedNoteOrNote is cached under its id, and that same
                // id is sent as quoteId, so the cache entry and the quote id always match.
                val originalNote = effect.status.getRenotedNoteOrNote()
                FediverseDBCache2.sMkyNoteCache.put(originalNote.b(), originalNote)

                cmpEventBus.emit(
                    CmpEvent.NavigateToPublishScreen(
                        accountIdWIN = viewModel.accountIdWIN,
                        conversationId = null,
                        quoteId = originalNote.b(),
                        initialText = "",
                        channelId = effect.channelId,
                        channelName = effect.channelName,
                    )
                )
            }

            is MkyTimelineViewModel.Effect.ShowMkyUserClickMenu -> {
                logger.dd { "ShowMkyUserClickMenu: ${effect.user.k()}" }
                // User menus take the view model itself so that their actions can act back on this
                // timeline.
                viewModel.userClickMenuPresenter.showUserClickMenu(effect.user, viewModel)
            }

            is MkyTimelineViewModel.Effect.ShowMkyUserLongClickMenu -> {
                logger.dd { "ShowMkyUserLongClickMenu: ${effect.user.k()}" }
                viewModel.userLongClickMenuPresenter.showUserLongClickMenu(effect.user, viewModel)
            }

            is MkyTimelineViewModel.Effect.ShowMkyRenoteNotificationClickMenu -> {
                logger.dd { "ShowMkyRenoteNotificationClickMenu: ${effect.notification.a()}" }
                // A renote notification opens a click menu through the same presenter that handles
                // user clicks.
                viewModel.userClickMenuPresenter.showRenoteNotificationClickMenu(effect.notification, viewModel)
            }

            is MkyTimelineViewModel.Effect.ShowMkyNotificationLongClickMenu -> {
                logger.dd { "ShowMkyNotificationLongClickMenu: ${effect.notification.a()}" }
                viewModel.notificationLongClickMenuPresenter.showNotificationLongClickMenu(
                    effect.notification, effect.user, viewModel
                )
            }

            is MkyTimelineViewModel.Effect.ShowChannel -> {
                logger.dd { "ShowChannel: ${effect.channel.b()}" }
                val launchMkyMainScreenPresenter = LaunchMkyMainScreenPresenter(
                    viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                    viewModel.viewModelScope
                )
                // Channels open under the tab's account, like the other navigation cases.
                launchMkyMainScreenPresenter.showChannel(effect.channel)
            }

            is MkyTimelineViewModel.Effect.OpenWithOtherMastodonAccount -> {
                logger.dd { "OpenWithOtherMastodonAccount: statusId=${effect.status.id}, account=${effect.account.accountIdWIN}" }
                // The presenter is bound to the chosen Mastodon account, not the tab's account, so
                // the status opens under that account.
                val launchMstMainScreenPresenter = LaunchMstMainScreenPresenter(
                    effect.account.accountIdWIN,
                    viewModel.viewModelScope
                )
                launchMstMainScreenPresenter.showConversation(effect.status)
            }

            is MkyTimelineViewModel.Effect.OpenWithOtherMisskeyAccount -> {
                logger.dd { "OpenWithOtherMisskeyAccount: noteId=${effect.note.b()}, account=${effect.account.accountIdWIN}" }
                // Opens the same note under another Misskey account picked in the effect.
                val launchMkyMainScreenPresenter = LaunchMkyMainScreenPresenter(
                    effect.account.accountIdWIN,
                    viewModel.viewModelScope
                )
                launchMkyMainScreenPresenter.showConversation(effect.note)
            }

            is MkyTimelineViewModel.Effect.OpenOriginalPostConversation -> {
                // 元投稿の会話を表示するタブを生成
                val paneInfo = PaneInfoImpl(effect.paneType)
                when (effect.paneType) {
                    // PaneType.BS_CONVERSATION takes the id through setPostUri; every other pane
                    // type takes it through setStatusId.
                    PaneType.BS_CONVERSATION -> paneInfo.param.setPostUri(effect.postId)
                    else -> paneInfo.param.setStatusId(effect.postId)
                }
                paneInfo.param.setAutoSearchReplyTweets(true)
                // The deck holds a single tab, whose order is the pane turned into JSON. The whole
                // DeckParam is then encoded again with kotlinx.serialization, so the event carries
                // one string.
                val deckParam = DeckParam(
                    type = DeckType.ANY_ONE_TAB,
                    accountIdWIN = effect.accountIdWIN,
                    tabOrder = paneInfo.toJsonText(),
                )
                val json = Json.encodeToString(DeckParam.serializer(), deckParam)
                cmpEventBus.emit(CmpEvent.NavigateToDeck(json))
            }
        }
    }

    /**
     * Returns null when the note has no render media, and callers then show nothing. The empty
     * check must come first, because coerceIn(0, -1) throws for an empty list. With 3 entries,
     * index 5 is clamped to 2 and index -1 to 0.
     */
    private fun createImageViewerMediaParam(status: Note, index: Int): ImageViewerMediaParam? {
        val mediaEntities = MkyRenderMediaUtil.getRenderMediaEntitiesFromMkyNote(status, logger)
        if (mediaEntities.isEmpty()) {
            return null
        }
        val mediaUrls = mediaEntities.map { it.url }
        val previewUrls = mediaEntities.map { it.thumbnailUrl }
        val altTexts = mediaEntities.map { it.extAltText }
        val focusIndex = index.coerceIn(0, mediaUrls.size - 1)
        return ImageViewerMediaParam(
            mediaUrls = mediaUrls,
            dispUrls = previewUrls,
            initialFocusIndex = focusIndex,
            statusText = status.D ?: "",
            tweetSensitiveMarked = false,
            altTextList = altTexts,
        )
    }

    /**
     * Picks the first entry that is a video or an animated GIF; when there is none, nothing is
     * emitted. Empty human-readable content falls back to a fixed title.
     */
    private suspend fun showVideoPlayer(status: Note, cmpEventBus: CmpEventBus) {
        val mediaEntities =
            MkyRenderMediaUtil.getRenderMediaEntitiesFromMkyNote(status, logger)
        val videoEntity = mediaEntities.firstOrNull { it.type == RenderMediaEntity.Type.Video || it.type == RenderMediaEntity.Type.AnimatedGif }
        if (videoEntity != null) {
            cmpEventBus.emit(
                CmpEvent.ShowVideoPlayer(
                    CmpMoviePlayerData(
                        videoEntity.url,
                        status.getHumanReadableContent().ifEmpty { "動画" },
                        videoEntity.thumbnailUrl,
                        null,
                        ServiceType.Misskey,
                    )
                )
            )
        }
    }

    /**
     * Returns true when the link was handled in the app. The checks run in order: a null host
     * gives false; a /notes/{id} path opens the note directly when the host equals the tab's
     * instance name, and otherwise opens a search with the full URL; a path with an account name
     * opens a user search, but only on the tab's own server. Anything else gives false, so the
     * caller opens the browser.
     */
    private fun openMisskeyFlavorUrl(uri: UriHandler, url: String): Boolean {
        val instanceName = viewModel.pagerFragmentViewModel.tabAccountIdWIN.instanceName
        val host = uri.d
        logger.dd { "openMisskeyFlavorUrl: path=[${uri.e}], authority=[$host], instanceName=[$instanceName]" }

        if (host == null) {
            logger.ww("authority is null")
            return false
        }

        // Built only after the host check, since every later branch navigates under the tab's
        // account.
        val launchMkyMainScreenPresenter = LaunchMkyMainScreenPresenter(
            viewModel.pagerFragmentViewModel.tabAccountIdWIN,
            viewModel.viewModelScope
        )

        // /notes/{id} を開く
        val statusId = extractNoteIdFromPath(uri)
        if (statusId != null) {
            logger.dd { "noteId extracted: [$statusId]" }

            // Compared with the raw value of the tab's instance name; any other host goes to
            // search, which takes the full URL as both arguments.
            if (host == instanceName.rawValue) {
                // ステータス画面を開く
                launchMkyMainScreenPresenter.showNote(statusId)
                return true
            } else {
                // 他サーバーのノートは検索で開く
                launchMkyMainScreenPresenter.showSearch(url, url)
                return true
            }
        }

        val accountName = MstUtil2.extractAccountNameFromPath(uri)
        // Account links on another host are not handled here and fall through to false.
        if (accountName != null && host == instanceName.rawValue) {
            // 自server userの場合
            logger.dd { "accountName extracted: [$accountName]" }
            launchMkyMainScreenPresenter.showSearchUser(accountName)
            return true
        }

        return false
    }

    /**
     * URI のパスから noteId を抽出します (/notes/{id})。
     */
    private fun extractNoteIdFromPath(uri: UriHandler): String? {
        return try {
            // Anchored with $, so the id must be the last part of the path.
            val pattern = "/notes/([0-9a-zA-Z-_]+)$"
            StringUtil2.extractMatchString(pattern, uri.e, null)
        } catch (e: Exception) {
            // Any exception is logged and treated as no note id, so the caller goes on to the
            // account-name check.
            logger.ee(e)
            null
        }
    }
}
