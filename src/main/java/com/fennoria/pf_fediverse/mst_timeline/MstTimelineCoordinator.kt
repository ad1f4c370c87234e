/*
 * Turns a Mastodon timeline view model's one-shot effects into UI actions inside a Compose screen.
 * The host calls initialize to hand the pane info and parent view models to the view model, calls
 * onViewCreated to start the first load, and calls cleanup to save the scroll position.
 * CollectEffects must run in composition: it builds the delete-and-redraft and edit presenters,
 * shows their confirm dialogs, and collects the view model's effect flow. handleEffect sends each
 * effect to screen-launch presenters, the shared event bus, snackbars, the keyboard or the URI
 * handler. The delete-and-redraft callback removes the status from the tab store and the list,
 * then moves the unread marker if it pointed at the deleted row.
 */
package com.fennoria.pf_fediverse.mst_timeline

import androidx.compose.runtime.Composable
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
import com.fennoria.core.util.isSameAccount
import com.fennoria.core_compose.movie_player.CmpMoviePlayerData
import com.fennoria.core_fediverse.isQuotable
import com.fennoria.core_fediverse.mediaurldispatcher.MstRenderMediaUtil
import com.fennoria.core_fediverse.getToUserWrap
import com.fennoria.core_fediverse.util.humanReadableContent
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.DeckType
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.ServiceType
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain.boostedStatusOrStatus
import com.fennoria.domain_fediverse.screenName
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.TabContentViewModelDelegate
import com.fennoria.pf_core.presenter.openUrlBySettings
import com.fennoria.pf_fediverse.mky_timeline.LaunchMkyMainScreenPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.DeleteAndRedraftPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.EditTootPresenter
import com.fennoria.ui_core.PaneInfoImpl
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.getString
import org.koin.compose.koinInject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import resources.Res
import resources.quote_not_allowed

/**
 * Holds no UI state of its own; every action reads from or writes to the view model, the pager
 * view model or the tab store. As a KoinComponent it can resolve the tab store lazily through
 * inject.
 */
class MstTimelineCoordinator(
    private val mainViewModel: MainViewModel,
    internal val viewModel: MstTimelineViewModel,
    private val paneInfo: PaneInfo,
    private val position: Int,
    private val onNavigateToLogin: (() -> Unit)? = null,
) : KoinComponent {
    /**
     * The same logger is passed to the tab store resolution and to both presenters, so their
     * output shares this tag.
     */
    private val logger = MyLogger("MstTimelineCoordinator")
    /**
     * Resolved through Koin on first access, with this coordinator's logger as the injection
     * parameter.
     */
    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }

    /**
     * Lazy, so it is built on the first CollectEffects call and then reused on every
     * recomposition.
     */
    private val delegate by lazy {
        TabContentViewModelDelegate(
            viewModel = viewModel,
            onNavigateToLogin = onNavigateToLogin,
        )
    }

    /**
     * The pane info is set before onCreate, so the view model already has it when it sets itself
     * up against the parent and main view models.
     */
    fun initialize(parentViewModel: PagerFragmentViewModel) {
        viewModel.setPaneInfo(paneInfo)
        viewModel.onCreate(parentViewModel, mainViewModel)
    }

    /**
     * Passes the view model's own isCurrentFragment flag, so the loader starts according to
     * whether this pane is the current one.
     */
    fun onViewCreated() {
        viewModel.startInitialLoaderLauncher(viewModel.isCurrentFragment)
    }

    /**
     * Only saves the scroll position; it does not stop any collection, which ends with the
     * composition or the view model scope.
     */
    fun cleanup() {
        // スクロール位置を保存
        viewModel.saveScrollInfo()
    }

    @Suppress("LongParameterList", "LongMethod", "CyclomaticComplexMethod", "ComplexMethod")
    @Composable
    fun CollectEffects() {
        delegate.commonCollectFlows(mainViewModel = mainViewModel)

        // These composition locals are read here because handleEffect runs in a coroutine outside
        // composition and cannot read them itself.
        val keyboardController = LocalSoftwareKeyboardController.current
        val uriHandler = LocalUriHandler.current
        val snackbarEventBus = koinInject<SnackbarEventBus>()
        val cmpEventBus = koinInject<CmpEventBus>()

        // Remembered with viewModel as key, so the presenter survives recomposition and is rebuilt
        // only for a new view model. The trailing lambda runs after a status was deleted for
        // redrafting and receives its id.
        val deleteAndRedraftPresenter = remember(viewModel) {
            DeleteAndRedraftPresenter(
                logger = logger,
                coroutineScope = viewModel.viewModelScope,
                cmpEventBus = cmpEventBus,
                snackbarEventBus = snackbarEventBus,
                progressDialogPresenter = viewModel.progressDialogPresenter,
                accountIdWIN = viewModel.accountIdWIN,
            ) { statusId ->
                // 未読位置補正用に削除前のインデックスを記録
                val oldIndex = viewModel.listItems.indexOfFirst {
                    // The row must match both the status type and the id, so rows of other types
                    // that share the id are not treated as the deleted status.
                    it.type == ListData.Type.MST_STATUS && it.id == statusId
                }
                val tabKey = viewModel.pagerFragmentViewModel.paneInfo.tabKey
                // The stored tab record is removed only when the pane has a tab key; the in-memory
                // list is updated in either case.
                if (tabKey != null) {
                    tabDataStore.deleteStatusRecord(
                        accountIdWIN = viewModel.accountIdWIN,
                        tabKey = tabKey,
                        statusId = statusId,
                        rowType = RowType.MST_STATUS,
                    )
                }
                // After this call listItems no longer holds the status, which is why oldIndex was
                // taken first.
                viewModel.deleteStatus(tootId = statusId, type = ListData.Type.MST_STATUS)

                // 未読位置の項目が削除された場合は、同じ位置(リスト範囲内に補正)の項目を未読位置とする
                if (oldIndex != -1) {
                    val listItems = viewModel.listItems
                    // Adjusts only when the deleted row was the unread marker. Example: five rows
                    // with the marker at 4; after deletion size is 4, so newIndex = min(4, 3) = 3.
                    // With the marker at 2 the index stays 2 and now points at the row that
                    // followed. If the list becomes empty, size - 1 is -1 and is raised to 0,
                    // getOrNull returns null, and the DB is left alone.
                    if (oldIndex == viewModel.mLastUnreadItemIndex) {
                        val newIndex = oldIndex.coerceAtMost(listItems.size - 1).coerceAtLeast(0)

                        // DBの既読位置も更新
                        val newUnreadListData = listItems.getOrNull(newIndex)
                        // tabIdOrCreate may still be null; the stored unread id is then not
                        // written, but the log line below still runs.
                        val tabId = viewModel.pagerFragmentViewModel.tabIdOrCreate
                        if (newUnreadListData != null && tabId != null) {
                            tabDataStore.setAccountTabUnreadDataIdAsString(tabId, newUnreadListData.id)
                            logger.dd { "DB既読位置を更新: did=${newUnreadListData.id}" }
                        }

                        logger.dd { "既読位置が削除されたため調整: $oldIndex → $newIndex" }
                    }
                }
            }
        }
        // Keyed on viewModel like the delete presenter, so both share the same scope, buses and
        // progress dialog for one view model.
        val editTootPresenter = remember(viewModel) {
            EditTootPresenter(
                logger = logger,
                coroutineScope = viewModel.viewModelScope,
                cmpEventBus = cmpEventBus,
                snackbarEventBus = snackbarEventBus,
                progressDialogPresenter = viewModel.progressDialogPresenter,
                accountIdWIN = viewModel.accountIdWIN,
            )
        }

        // These composables run on every composition, so a confirm dialog a presenter has
        // requested is drawn here.
        deleteAndRedraftPresenter.HandleConfirmDialog()
        editTootPresenter.HandleConfirmDialog()

        // Keyed on viewModel: collection restarts for a new view model and is cancelled when this
        // composable leaves composition. Effects are handled one at a time in order, because
        // handleEffect suspends inside onEach.
        LaunchedEffect(viewModel) {
            viewModel.effect
                .onEach {
                    handleEffect(
                        effect = it,
                        keyboardController = keyboardController,
                        uriHandler = uriHandler,
                        snackbarEventBus = snackbarEventBus,
                        cmpEventBus = cmpEventBus,
                        mainViewModel = mainViewModel,
                        deleteAndRedraftPresenter = deleteAndRedraftPresenter,
                        editTootPresenter = editTootPresenter,
                    )
                }.launchIn(this)
        }
    }

    /**
     * Suspends because bus emits and string lookups suspend. Several branches start their work in
     * viewModelScope instead, so it can outlive the collecting effect. The Reply and QuoteToot
     * branches may return early.
     */
    private suspend fun handleEffect(
        effect: MstTimelineViewModel.Effect,
        keyboardController: SoftwareKeyboardController?,
        uriHandler: UriHandler? = null,
        snackbarEventBus: SnackbarEventBus,
        cmpEventBus: CmpEventBus,
        mainViewModel: MainViewModel,
        deleteAndRedraftPresenter: DeleteAndRedraftPresenter,
        editTootPresenter: EditTootPresenter,
    ) {
        when (effect) {
            is MstTimelineViewModel.Effect.ShowPublishActivity -> {
                snackbarEventBus.showSnackbar("まだできないよー")
            }

            is MstTimelineViewModel.Effect.OpenExternalBrowser -> {
                // With no URI handler nothing happens. Both URL effect types use the same
                // settings-based opener with the pager view model.
                uriHandler?.let { openUrlBySettings(effect.url, viewModel.pagerFragmentViewModel, it) }
            }

            is MstTimelineViewModel.Effect.OpenInternalPostViewOrExternalBrowser -> {
                uriHandler?.let { openUrlBySettings(effect.url, viewModel.pagerFragmentViewModel, it) }
            }

            is MstTimelineViewModel.Effect.ShowSearchConfigScreen -> {
                snackbarEventBus.showSnackbar("できないよー")
            }

            is MstTimelineViewModel.Effect.ShowFollowRequests -> {
                MyLog.dd { "ShowFollowRequests" }
                // A new launch presenter is created for each effect, bound to the tab's account
                // and the view model scope.
                LaunchMstMainScreenPresenter(viewModel.pagerFragmentViewModel.tabAccountIdWIN, viewModel.viewModelScope).showFollowRequests() // フォローリクエスト一覧を表示
            }

            is MstTimelineViewModel.Effect.ShowUserSearchScreen -> {
                MyLog.dd { "ShowUserSearchScreen[${effect.query}]" }
                LaunchMstMainScreenPresenter(viewModel.pagerFragmentViewModel.tabAccountIdWIN, viewModel.viewModelScope).showUserSearch(effect.query) // ユーザ検索画面を表示
            }

            is MstTimelineViewModel.Effect.ShowUserTimeline -> {
                MyLog.dd("ShowUserTimeline: ${effect.user.screenName}, showProfile=${effect.showProfile}")
                LaunchMstMainScreenPresenter(viewModel.pagerFragmentViewModel.tabAccountIdWIN, viewModel.viewModelScope).showUserTimeline(effect.user, effect.showProfile)
            }

            is MstTimelineViewModel.Effect.ShowUserTimelineWithSNU -> {
                // screenNameWIN is used only for the log line; the whole snu value is passed on.
                val user = effect.snu.screenNameWIN
                val showProfile = effect.showProfile
                MyLog.dd("ShowUserTimeline: $user, showProfile=$showProfile")
                LaunchMstMainScreenPresenter(viewModel.pagerFragmentViewModel.tabAccountIdWIN, viewModel.viewModelScope).showUserTimeline(effect.snu, effect.showProfile)
            }

            is MstTimelineViewModel.Effect.ShowMediaUserTimeline -> {
                MyLog.dd("ShowMediaUserTimeline: ${effect.user.screenName}")
                LaunchMstMainScreenPresenter(viewModel.pagerFragmentViewModel.tabAccountIdWIN, viewModel.viewModelScope).showMediaUserTimeline(effect.user) // ユーザのメディアタブを表示
            }

            is MstTimelineViewModel.Effect.ShowSearchAroundTootsResult -> {
                MyLog.dd(
                    "ShowSearchAroundTootsResult: ${effect.user.acct}, statusId=${effect.foundStatusId}"
                )
                // The user is wrapped with getToUserWrap and the profile is hidden. The found
                // status id is passed so the timeline opens at that status.
                LaunchMstMainScreenPresenter(
                    viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                    viewModel.viewModelScope,
                ).showUserTimeline(
                    user = effect.user.getToUserWrap(),
                    showProfile = false,
                    statusId = effect.foundStatusId,
                ) // statusIdも渡す
            }

            is MstTimelineViewModel.Effect.ShowEmojiPickerForReaction -> {
                MyLog.dd("ShowEmojiPickerForReaction for status ${effect.status.id}")
                // The reaction targets the original status when the row is a boost, so it lands on
                // the post that was shared.
                val boostedStatusOrStatus = effect.status.boostedStatusOrStatus
                viewModel.customEmojiPickerPresenter.showCustomEmojiPicker(
                    accountIdWIN = viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                    serviceType = ServiceType.Mastodon,
                    reaction = true,
                    onCustomEmojiSelected = { emojiName ->
                        logger.i { "MstTimelineCoordinator.onEmojiSelected: emojiName=[$emojiName]" }

                        // `:name:` 形式ならコロンを取り除く
                        val trimmedEmojiName = emojiName.substringAfter(":").removeSuffix(":")
                        logger.i { "MstTimelineCoordinator.onEmojiSelected: trimmedEmojiName=[$trimmedEmojiName]" }

                        viewModel.viewModelScope.launch {
                            // The picker callback is not suspending, so the reaction is sent in
                            // viewModelScope. The name was trimmed first: ":blob:" becomes "blob:"
                            // after substringAfter and "blob" after removeSuffix. A plain "blob"
                            // has no colon, so substringAfter returns it whole.
                            viewModel.addEmojiReaction(boostedStatusOrStatus, trimmedEmojiName)
                        }
                    },
                )
            }

            is MstTimelineViewModel.Effect.ShowMediaActivity -> {
                MyLog.dd("ShowMediaActivity: index ${effect.index} for status ${effect.status.id}")
                // Building the viewer parameter suspends. When it returns null, no viewer event is
                // emitted.
                viewModel.viewModelScope.launch {
                    val paramDomain = viewModel.createImageViewerMediaParam(effect.status, effect.index)
                    if (paramDomain != null) {
                        cmpEventBus.emit(CmpEvent.ShowImageViewer(paramDomain)) // 画像ビューアを表示
                    }
                }
            }
            is MstTimelineViewModel.Effect.ShowEmojiImageViewer -> {
                MyLog.dd("ShowEmojiImageViewer: url ${effect.url}")
                viewModel.viewModelScope.launch {
                    cmpEventBus.emit(CmpEvent.ShowEmojiImageViewer(effect.url))
                }
            }

            is MstTimelineViewModel.Effect.ShowMediaContextMenu -> {
                MyLog.dd("ShowMediaContextMenu: index ${effect.index} for status ${effect.status.id}")
                // The view model is passed as well as the status and media index, so the menu can
                // call back into it.
                viewModel.mediaSubMenuPresenter.showMediaContextMenu(effect.status, effect.index, viewModel)
            }

            is MstTimelineViewModel.Effect.ShowVideoPlayer -> {
                MyLog.dd("ShowVideoPlayer for status ${effect.status.id}")
                viewModel.viewModelScope.launch {
                    showVideoPlayer(effect.status, cmpEventBus)
                }
            }

            is MstTimelineViewModel.Effect.ShowVideoContextMenu -> {
                MyLog.dd("ShowVideoContextMenu for status ${effect.status.id}")
                // 動画はメディア0番扱い
                viewModel.mediaSubMenuPresenter.showMediaContextMenu(effect.status, 0, viewModel)
            }

            is MstTimelineViewModel.Effect.ShowMstConversation -> {
                LaunchMstMainScreenPresenter(viewModel.pagerFragmentViewModel.tabAccountIdWIN, viewModel.viewModelScope).showConversation(effect.status)
            }

            is MstTimelineViewModel.Effect.ShowMstStatus -> {
                LaunchMstMainScreenPresenter(viewModel.pagerFragmentViewModel.tabAccountIdWIN, viewModel.viewModelScope).showStatus(effect.status)
            }

            is MstTimelineViewModel.Effect.ShowCardSubMenu -> {
                logger.dd { "ShowCardSubMenu: ${effect.card.url}" }
                // The share callback is not suspending, so the ShareText event is emitted from
                // viewModelScope.
                viewModel.cardLongClickMenuPresenter.showCardLongClickMenu(effect.card, viewModel) { subject, text ->
                    viewModel.viewModelScope.launch {
                        cmpEventBus.emit(CmpEvent.ShareText(subject, text))
                    }
                }
            }

            is MstTimelineViewModel.Effect.ShowQuotedPosts -> {
                logger.dd { "ShowQuotedPosts: ${effect.statusId}" }
                LaunchMstMainScreenPresenter(viewModel.pagerFragmentViewModel.tabAccountIdWIN, viewModel.viewModelScope).showQuotedPosts(effect.statusId)
            }

            is MstTimelineViewModel.Effect.ShowSearchActivity -> {
                // Unlike the other launch branches, this one uses the view model's accountIdWIN
                // rather than the pager's tabAccountIdWIN.
                LaunchMstMainScreenPresenter(viewModel.accountIdWIN, viewModel.viewModelScope).showSearch(effect.query)
            }

            is MstTimelineViewModel.Effect.HideKeyboard -> {
                logger.dd { "HideKeyboard" }
                // With no keyboard controller in composition, nothing is hidden.
                keyboardController?.hide()
            }

            is MstTimelineViewModel.Effect.EditToot -> {
                logger.dd { "EditToot: ${effect.status.id}" }
                editTootPresenter.editToot(effect.status)
            }

            is MstTimelineViewModel.Effect.DeleteAndRedraft -> {
                logger.dd { "DeleteAndRedraft: ${effect.status.id}" }
                deleteAndRedraftPresenter.startDeleteAndRedraft(effect.status)
            }

            is MstTimelineViewModel.Effect.Reply -> {
                // A null user stops the whole reply with a warning; otherwise the user value is
                // only checked, and the reply text comes from the status.
                logger.dd { "Reply: ${effect.status.id}" }
                // メンション付与対応
                val status = effect.status
                val user = effect.user
                if (user == null) {
                    logger.ww { "user is null" }
                    return
                }

                // The reply targets the original of a boost. That original is put into
                // FediverseDBCache2 under its id, and its id and visibility are sent to the
                // publish screen as reply target and default visibility.
                val boostedStatus = status.boostedStatusOrStatus

                // 返信先と言及先に @acct を付加する (自分は除く)
                val accountIdWIN = viewModel.accountIdWIN
                val screenName = boostedStatus.account?.acct
                // Example: as account me, replying to a post by alice that mentions bob and me
                // gives "@alice @bob ". The author is skipped when it is the own account, and any
                // mention equal to the author's acct is not added twice.
                val initialText = buildString {
                    if (screenName != null &&
                        accountIdWIN.isSameAccount(boostedStatus.account?.id).not()
                    ) {
                        append("@$screenName ")
                    }
                    boostedStatus.mentions?.forEach { mention ->
                        val mentionScreenName = mention.acct
                        // Each mention is compared only with the own account and the author; two
                        // equal mentions would both be appended.
                        if (accountIdWIN.isSameAccount(mention.id).not() &&
                            mentionScreenName != screenName
                        ) {
                            append("@$mentionScreenName ")
                        }
                    }
                }

                // 返信先
                FediverseDBCache2.sMstStatusCache.put(boostedStatus.id, boostedStatus)

                // 公開範囲も引き継ぐ
                cmpEventBus.emit(
                    CmpEvent.NavigateToPublishScreen(
                        accountIdWIN,
                        boostedStatus.id,
                        null,
                        initialText,
                        boostedStatus.visibilityValue,
                    ),
                ) // 編集画面を表示
            }

            is MstTimelineViewModel.Effect.QuoteToot -> {
                logger.dd { "QuoteToot: ${effect.status.id}" }
                val status = effect.status
                val boostedStatus = status.boostedStatusOrStatus

                // 引用禁止の場合
                if (boostedStatus.isQuotable().not()) {
                    // Reached when isQuotable is false for the original post: a localized snackbar
                    // is shown and no publish screen opens.
                    logger.dd { "Quote not allowed by author: ${boostedStatus.id}" }
                    snackbarEventBus.showSnackbar(getString(Res.string.quote_not_allowed))
                    return
                }

                // The original is cached by id before either publish route is taken.
                FediverseDBCache2.sMstStatusCache.put(boostedStatus.id, boostedStatus)
                // kmyblue の引用に対応していれば " QT url" を本文に、そうでなければ引用元IDを指定して編集画面を開く
                val isKmyBlue = viewModel.mInstanceInfo
                    ?.fedibirdCapabilitiesList
                    ?.contains("kmyblue_quote") == true
                // True only when instance info exists and its capability list contains
                // "kmyblue_quote"; missing info counts as false. In that case the text starts as "
                // QT " plus the post URL and no quote id is set. Otherwise the text is empty and
                // the original's id goes in the quote slot.
                if (isKmyBlue) {
                    val quoteUrl = " QT ${boostedStatus.url}"
                    cmpEventBus.emit(
                        CmpEvent.NavigateToPublishScreen(
                            viewModel.accountIdWIN,
                            null,
                            null,
                            quoteUrl,
                        ),
                    ) // 編集画面を表示
                } else {
                    cmpEventBus.emit(
                        CmpEvent.NavigateToPublishScreen(
                            viewModel.accountIdWIN,
                            null,
                            boostedStatus.id,
                            "",
                        ),
                    ) // 編集画面を表示（引用投稿付き）
                }
            }

            is MstTimelineViewModel.Effect.OpenWithOtherMastodonAccount -> {
                // The status opens with the account taken from the effect, not with this tab's
                // account.
                logger.dd { "OpenWithOtherMastodonAccount: ${effect.status.id} -> ${effect.account.instanceName}" }
                LaunchMstMainScreenPresenter(
                    accountIdWIN = effect.account.accountIdWIN,
                    viewModel.viewModelScope,
                ).showStatus(effect.status)
            }

            is MstTimelineViewModel.Effect.OpenWithOtherMisskeyAccount -> {
                logger.dd { "OpenWithOtherMisskeyAccount: ${effect.note.id} -> ${effect.account.instanceName}" }
                // Opens the note by id under the chosen Misskey account, via the Misskey launch
                // presenter.
                LaunchMkyMainScreenPresenter(
                    accountIdWIN = effect.account.accountIdWIN,
                    viewModel.viewModelScope,
                ).showNote(effect.note.id)
            }

            is MstTimelineViewModel.Effect.OpenOriginalPostConversation -> {
                // Builds a one-tab deck. A BS_CONVERSATION pane receives the id as postUri, and
                // every other pane type receives it as statusId. Automatic reply search is turned
                // on. The pane info becomes JSON text inside DeckParam, and the whole DeckParam is
                // then encoded again with its serializer for the navigation event.
                val paneInfoImpl = PaneInfoImpl(effect.paneType)
                when (effect.paneType) {
                    PaneType.BS_CONVERSATION -> paneInfoImpl.param.postUri = effect.postId
                    else -> paneInfoImpl.param.statusId = effect.postId
                }
                paneInfoImpl.param.autoSearchReplyTweets = true
                val paneInfoJson = paneInfoImpl.toJsonText()
                val deckParam = DeckParam(
                    DeckType.ANY_ONE_TAB,
                    accountIdWIN = effect.accountIdWIN,
                    paneInfoJson = paneInfoJson,
                )
                val deckParamJson = Json.encodeToString(DeckParam.serializer(), deckParam)
                cmpEventBus.emit(CmpEvent.NavigateToDeck(deckParamJson))
            }
        }
    }

    /**
     * Plays only the first media entity of type Video or AnimatedGif from the status. If there is
     * none, nothing is emitted. The title is the readable post text, or "動画" when that text is
     * empty, and no subtitle is set.
     */
    private suspend fun showVideoPlayer(
        status: Status,
        cmpEventBus: CmpEventBus,
    ) {
        // 最初の動画または動画GIFのURLを取得
        val rme = MstRenderMediaUtil.getRenderMediaEntitiesFromMstStatus(status, logger)
        val videoEntity = rme.find { it.type == RenderMediaEntity.Type.Video || it.type == RenderMediaEntity.Type.AnimatedGif }
        if (videoEntity != null) {
            val url = videoEntity.url
            val title = status.humanReadableContent.ifEmpty { "動画" }
            val thumbnailURL = videoEntity.thumbnailUrl
            val service = ServiceType.Mastodon
            val data =
                CmpMoviePlayerData(
                    videoUrl = url,
                    title = title,
                    thumbnailUrl = thumbnailURL,
                    subtitle = null,
                    service = service,
                )
            cmpEventBus.emit(CmpEvent.ShowVideoPlayer(data)) // ビデオプレイヤーを表示
        }
    }
}
