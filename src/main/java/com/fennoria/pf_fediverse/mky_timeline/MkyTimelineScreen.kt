/*
 * Renders a timeline pane as a Compose screen, driven entirely by a MkyTimelineViewModel. It
 * collects the view model's UI state, refresh flag and redraw counter, then builds a lazy column
 * with one keyed item per list entry, choosing a renderer by the entry's concrete type. Notes,
 * favorites and user reactions all go through RenderMkyNoteItemCommon. That function asks the view
 * model whether the note is hidden by mute, renote, channel or read-renote rules, and only then
 * hands it to RenderPostItem. Search panes get a search area above the list, and scroll position
 * moves both ways between the list state and view model flows. After the list, every dialog
 * presenter the view model owns is composed in turn.
 */
package com.fennoria.pf_fediverse.mky_timeline

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.jetbrains.compose.resources.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.LazyColumnWithCustomScrollBar
import com.fennoria.core_compose.SearchArea
import com.fennoria.core_compose.TPComposeCollectListEvent
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.pullrefresh.PullRefreshBox
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.universal_post.UniversalPager
import com.fennoria.core_fediverse.listdata.MkyFavoriteListData
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MkyNotificationListData
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.core_fediverse.listdata.MkyUserListData
import com.fennoria.core_fediverse.listdata.MkyUserReactionListData
import com.fennoria.db_api.listdata.FunctionButtonListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.PaneType
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.screenName
import com.fennoria.emoji_api.EmojiHelper2
import com.fennoria.pf_core.CmpPagerFragmentViewModel
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelection
import com.fennoria.pf_core.compose.RenderFunctionButton
import com.fennoria.pf_core.lazy_column.ZoomingIndicator
import com.fennoria.pf_fediverse.mky_notifications.RenderMkyNotification
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyChannelRenoteDialog
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyClipSelectionDialog
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyPostItem
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyUserItem
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig
import org.koin.compose.koinInject

/**
 * Logs only in debug mode. Each call site keeps its own counter, so the log shows how many times
 * that spot has composed: the first line prints 0, the next 1, and so on. With debug mode off, the
 * function composes nothing and remembers nothing.
 */
@Suppress("KotlinConstantConditions")
@Composable
private fun LogCompositions(
    msg: String,
) {
    if (TkConfig.debugMode) {
        // remember ties the counter to this call site's position in the composition, so it
        // survives recomposition and starts again at 0 only when the site leaves composition and
        // comes back.
        val recomposeHolder = remember { RecompositionCounter(0) }
        MyLog.d("MkyTimelineScreen: $msg ${recomposeHolder.value} $currentRecomposeScope")
        // The counter is incremented after logging, so the number printed is the count before this
        // pass. Because the holder is a plain object, this write does not schedule another
        // recomposition.
        recomposeHolder.value++
    }
}

/**
 * Takes all data, callbacks and dialog presenters from the view model. The only locally remembered
 * state is the lazy list state.
 */
@Composable
fun MkyTimelineScreen(viewModel: MkyTimelineViewModel) {

    // The redraw count starts at 0 and is passed into every note row and log message. A new value
    // therefore recomposes the scopes that read it.
    val redrawCount by viewModel.redrawCount.collectAsState(0)
    MyLog.dd("redrawCount[$redrawCount]")
    LaunchedEffect(key1 = redrawCount, block = {
    })

    // Keyed on the view model, so one collector runs for the life of the screen and is cancelled
    // when it leaves composition. Each mute-status change is forwarded to updateUserMuteStatus.
    LaunchedEffect(viewModel) {
        viewModel.eventBus2.userMuteStatusChanged.collect {
            viewModel.updateUserMuteStatus(it)
        }
    }

    (viewModel.pagerFragmentViewModel as? CmpPagerFragmentViewModel)?.let {
        // This collector exists only when the pager view model is a CmpPagerFragmentViewModel. It
        // restarts if either key changes, and every force-reload event calls forceReload.
        LaunchedEffect(it, viewModel) {
            it.doForceReloadEvent.collect {
                viewModel.forceReload()
            }
        }
    }

    // The saved position is read only when the list state is first created. Later programmatic
    // moves arrive through CollectScrollPositionToScreen below.
    val listState = rememberLazyListState(viewModel.scrollPositionFromScreen.value)

    val uiState by viewModel.uiState.collectAsState()
    val uiConfig = uiState.uiConfig
    val items = uiState.items
    // The theme is read once per composition of this function and passed down to every row,
    // divider and label.
    val mkyTheme = Theme.currentTheme
    val listener = viewModel.listener

    val isRefreshing by viewModel.isRefreshing.collectAsState()
    // Starts from an empty list. The effect below reruns whenever a new, unequal list is emitted,
    // and it skips the empty initial value, so a redraw is requested only after at least one
    // user's relation has been fetched.
    val updatedUsers by viewModel.eventBus2.fediverseRelationFetchCompletedEvent.collectAsState(emptyList())
    LaunchedEffect(key1 = updatedUsers, block = {
        if (updatedUsers.isNotEmpty()) {
            viewModel.logger.dd { "fediverseRelationFetchCompletedEvent: userIds[${updatedUsers.size}]" }
            viewModel.redrawByConfig()
        }
    })
    LogCompositions(
        "function scope"
    )

    Box(modifier = Modifier.fillMaxSize()) {
        Column {
            LogCompositions("Column() content scope, redrawCount[$redrawCount]")

            // The search area is shown only for the note-search and user-search pane types. The
            // note-search flag fills two of its flag arguments, so those options are on only for
            // note search.
            val isNoteSearch = viewModel.paneInfo.type == PaneType.MKY_SEARCH
            if (isNoteSearch || viewModel.paneInfo.type == PaneType.MKY_SEARCH_USER) {
                SearchArea(
                    viewModel.searchText,
                    null,
                    false,
                    true,
                    isNoteSearch,
                    isNoteSearch,
                    !viewModel.isTabbedSearchPaneType(),
                    viewModel.isOpenSearchAreaFirst(),
                    viewModel.searchDelegate.requestFocusToSearchAreaEvent,
                    { listener.onClickSearchButton(it) },
                    { listener.onSearchTextChanged(it) },
                    { listener.onClickSearchConfigButton() },
                    { listener.onClickHashTagButton() },
                    { listener.onClickUserSearchButton(viewModel.searchText.value) },
                    { listener.onClickSaveToTabButton() },
                )
            }

            // Given weight(1f), the refresh box fills whatever height the search area leaves. A
            // pull calls refresh(), and the indicator follows isRefreshing.
            PullRefreshBox(isRefreshing, { viewModel.refresh() }, Modifier.weight(1f)) {
                LazyColumnWithCustomScrollBar(listState, Modifier) {
                    // Each branch adds exactly one item keyed by listData.key. LazyColumn rejects
                    // duplicate keys, so keys must be unique across the list. The index is used
                    // for last-row checks, load requests and logs.
                    items.forEachIndexed { index, listData ->
                        when (listData) {
                            is MkyNoteListData -> {
                                item(key = listData.key) {
                                    // The setting is read inside the item, so turning it on or off
                                    // changes only which rows start the fetch effect.
                                    if (TPConfig2.showMutualIcon.value) {
                                        val note = listData.note
                                        // Keyed on note?.id, so the relation fetch reruns only
                                        // when that value changes, not on every recomposition;
                                        // with showMutualIcon off the effect is never entered.
                                        LaunchedEffect(note?.id) {
                                            enqueueRenotedNoteRelationshipFetch(listData, viewModel)
                                        }
                                    }
                                    // This call is made directly from composition, not from an
                                    // effect. It therefore runs each time this row composes while
                                    // its note is still unloaded.
                                    if (!listData.isNoteLoaded()) {
                                        viewModel.loadNoteWithAfterRecords(index)
                                    }
                                    // Only plain note entries pass their own indent level. The
                                    // other note-like branches fall back to the renderer's default
                                    // of 0.
                                    RenderMkyNoteItemCommon(
                                        listData, listData.note, index, index == items.lastIndex, viewModel,
                                        uiState, mkyTheme, redrawCount, listData.indentLevel
                                    )
                                }
                            }
                            is MkyNotificationListData -> {
                                item(key = listData.key) {
                                    val notification = listData.notification
                                    // A null notification still produces an item, as a zero-height
                                    // spacer, so the key stays occupied; the problem is logged at
                                    // error level.
                                    if (notification == null) {
                                        MyLog.ee("MkyTimelineScreen: notification is null at[$index]")
                                        Spacer(modifier = Modifier.height(0.dp))
                                        return@item
                                    }
                                    LogCompositions("LazyColumn(${listData::class.simpleName}) index[$index], key[${listData.key}], redrawCount[$redrawCount]")
                                    // Muted notifications also collapse to a zero-height spacer
                                    // and get no divider.
                                    if (viewModel.isMuteNotification(notification, index)) {
                                        Spacer(modifier = Modifier.height(0.dp))
                                    } else {
                                        // The emoji helper is injected at composition time, and a
                                        // missing server emoji map becomes an empty map.
                                        RenderMkyNotification(
                                            notification,
                                            mkyTheme,
                                            uiState,
                                            viewModel.listener,
                                            viewModel.accountIdWIN,
                                            uiConfig,
                                            koinInject<EmojiHelper2>(),
                                            uiState.serverEmojiMap ?: emptyMap(),
                                        )
                                        // Each visible row ends with a divider and spacer that is
                                        // told whether this is the last entry.
                                        TPComposeUtil2.DividerAndSpacer(index == items.lastIndex, mkyTheme, 0.0)
                                    }
                                }
                            }
                            is MkyUserListData -> {
                                item(key = listData.key) {
                                    // Keyed on user.id, so the relation fetch is launched once
                                    // per distinct value and is cancelled if the row leaves
                                    // composition before it finishes.
                                    LaunchedEffect(listData.user.id) {
                                        enqueueUserRelationshipFetch(listData, viewModel)
                                    }
                                    LogCompositions("LazyColumn(${listData::class.simpleName}) index[$index], redrawCount[$redrawCount]")
                                    // Divider placement is decided here, not in RenderUserItem, so
                                    // a user row always gets one.
                                    RenderUserItem(listData.user, mkyTheme, uiConfig, viewModel, viewModel.listener, index)
                                    TPComposeUtil2.DividerAndSpacer(index == items.lastIndex, mkyTheme, 0.0)
                                }
                            }
                            is MkyFavoriteListData -> {
                                item(key = listData.key) {
                                    // The favorite's note may still be null; the shared renderer
                                    // turns that into a zero-height spacer.
                                    val favorite = listData.getFavorite()
                                    // Favorites reuse the note renderer on favorite.note with the
                                    // default indent of 0.
                                    RenderMkyNoteItemCommon(
                                        listData, favorite.note, index, index == items.lastIndex, viewModel,
                                        uiState, mkyTheme, redrawCount
                                    )
                                }
                            }
                            is MkyUserReactionListData -> {
                                item(key = listData.key) {
                                    val userReaction = listData.userReaction
                                    // Reactions reuse the note renderer on the reaction's note;
                                    // a null reaction is handled by the null check in the
                                    // renderer.
                                    RenderMkyNoteItemCommon(
                                        listData, userReaction?.note, index, index == items.lastIndex, viewModel,
                                        uiState, mkyTheme, redrawCount
                                    )
                                }
                            }
                            is MkyPagerListData -> {
                                item(key = listData.key) {
                                    LogCompositions("LazyColumn(${listData::class.simpleName}) index[$index], redrawCount[$redrawCount]")
                                    // Clicks and long clicks hand this exact pager entry to the
                                    // listener; the loading flag comes from the entry itself.
                                    UniversalPager(
                                        listData.pagerLoading,
                                        mkyTheme,
                                        { listener.onClickPager(listData) },
                                        { listener.onLongClickPager(listData) },
                                    )
                                    TPComposeUtil2.DividerAndSpacer(index == items.lastIndex, mkyTheme, 0.0)
                                }
                            }
                            is SimpleLabelListData -> {
                                item(key = listData.key) {
                                    LogCompositions("LazyColumn(${listData::class.simpleName}) index[$index], redrawCount[$redrawCount]")
                                    // clickable is applied before padding, so the 8dp padding lies
                                    // inside the touch target across the full width. Font size
                                    // scales with the config, so a fontScale of 1.5 gives 19.5sp.
                                    Text(
                                        text = stringResource(listData.stringResource),
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable { listener.onClickSimpleLabel(listData) }
                                            .padding(8.dp),
                                        style = TextStyle(
                                            color = mkyTheme.bodyTextColor.toColor,
                                            fontSize = 13.sp * uiConfig.fontScale,
                                            fontFamily = TPComposeFontProvider.myFontFamily,
                                        ),
                                    )
                                    TPComposeUtil2.DividerAndSpacer(index == items.lastIndex, mkyTheme, 0.0)
                                }
                            }
                            is FunctionButtonListData -> {
                                item(key = listData.key) {
                                    LogCompositions("LazyColumn(${listData::class.simpleName}) index[$index], redrawCount[$redrawCount]")
                                    // The function button draws from its list data, the UI config
                                    // and the theme, with the usual divider after it.
                                    RenderFunctionButton(listData, uiConfig, mkyTheme)
                                    TPComposeUtil2.DividerAndSpacer(index == items.lastIndex, mkyTheme, 0.0)
                                }
                            }
                            else -> {
                                // Unknown entry types are logged as warnings and shown as a text
                                // row naming the type. This item has no key, so only its position
                                // identifies it.
                                MyLog.ww("invalid listData: at[$index], type[${listData.type}]")
                                item {
                                    Text(
                                        text = "Invalid data: ${listData.type}",
                                        modifier = Modifier.fillMaxSize().padding(16.dp),
                                        color = mkyTheme.bodyTextColor.toColor,
                                        style = TextStyle(
                                            color = mkyTheme.bodyTextColor.toColor,
                                            fontSize = 13.sp * uiConfig.fontScale,
                                            fontFamily = TPComposeFontProvider.myFontFamily,
                                        ),
                                    )
                                }
                                // an invalid item gets no trailing spacer
                                return@forEachIndexed
                            }
                        }
                        // After the last entry, one extra unkeyed item adds blank space sized by
                        // dummySpacerRatioForCompose. An empty list never enters the loop, so it
                        // gets no spacer.
                        if (index == items.size - 1) {
                            item {
                                TPComposeUtil2.MyDummySpacer(viewModel.dummySpacerRatioForCompose)
                            }
                        }
                    }
                }

                // The zoom indicator is drawn inside the refresh box, after the list, while a zoom
                // is in progress, using the current scale.
                if (uiState.zooming) {
                    ZoomingIndicator(uiState.zoomScale)
                }
            }
        }

        // スクロール位置保存処理
        TPComposeCollectListEvent.ObserveLazyColumnPositionToViewModel(viewModel::updateScrollPositionFromScreen, listState)
        // Receives the current items together with the list state, so position changes can be
        // related to the entries on screen.
        TPComposeCollectListEvent.ObserveLazyColumnPositionToSetReadAfterShown(listState, items)
        // Position saves are also made on a timer through saveScrollInfoDeferred, separate from
        // the per-change updates above.
        TPComposeCollectListEvent.ObservePeriodicSavePositionToViewModel(viewModel::saveScrollInfoDeferred, listState)
        // Positions emitted by the view model are applied to the list state; this is how the
        // screen scrolls on request.
        TPComposeCollectListEvent.CollectScrollPositionToScreen(viewModel.scrollPositionToScreen, listState)
        // The shift-up and shift-down events each move the list state a small step in their
        // direction.
        TPComposeCollectListEvent.CollectShiftUpLittleEvent(viewModel.shiftUpLittleEvent, listState)
        TPComposeCollectListEvent.CollectShiftDownLittleEvent(viewModel.shiftDownLittleEvent, listState)
    }

    // The account-selection confirm dialog is composed only while its state in uiState is
    // non-null.
    uiState.confirmDialogWithAccountSelectionState?.let {
        GeneralPurposeConfirmDialogWithAccountSelection(it)
    }

    // Both callbacks passed here are empty, so closing the block dialog triggers no further action
    // from this screen.
    viewModel.blockUserPresenter.HandleBlockUserDialog(
        viewModel.pagerFragmentViewModel,
        { },
    )
    // The progress dialog is drawn by its presenter, and the next line relays the pager view
    // model's progress message flow into it.
    viewModel.progressDialogPresenter.HandleProgressDialog()
    viewModel.progressDialogPresenter.Relay(viewModel.pagerFragmentViewModel.showProgressDialogMessage)

    // Saving a search as a tab needs the main activity view model, which is passed in here.
    viewModel.saveSearchToTabPresenter.HandleSaveSearchToTabDialog(viewModel.mainActivityViewModel)

    // These presenters are composed outside the Box, after all list content, so any dialog they
    // draw comes later in the tree than the list.
    viewModel.mediaSubMenuPresenter.HandleMediaContextMenuDialog()
    viewModel.urlSubMenuPresenter.HandleUrlContextMenuDialog()
    viewModel.cardLongClickMenuPresenter.HandleCardLongClickMenuDialog()
    viewModel.designConfigDialogPresenter.HandleDesignConfigDialog()
    viewModel.hashtagSubMenuPresenter.HandleHashtagSubMenuDialog()
    viewModel.hashtagListMenuPresenter.HandleHashtagListDialog()
    viewModel.noteTapMenuPresenter.HandleNoteTapMenuDialog()
    viewModel.emojiReactionMenuPresenter.HandleDialogs()
    viewModel.customEmojiPickerPresenter.HandleCustomEmojiPickerDialog()
    viewModel.emojiPropertyPresenter.HandleEmojiPropertyDialog()
    viewModel.noteLongClickMenuPresenter.HandleNoteLongClickMenuDialog()
    viewModel.voteToPollPresenter2.HandleVoteToPollDialog()
    viewModel.renotedUsersDialogPresenter.HandleMkyRenotedUsersDialog()
    viewModel.channelQuoteSelectPresenter.HandleChannelQuoteSelectDialog()
    viewModel.searchAroundNotesDialogPresenter.HandleMkySearchAroundNotesDialog()
    viewModel.searchProgressDialogPresenter.HandleMkySearchProgressDialog()
    viewModel.simpleMessageDialogPresenter.HandleSimpleMessageDialog()
    viewModel.colorLabelSettingPresenter.HandleColorLabelSettingDialog()
    viewModel.listEditPresenter.HandleListEditDialog()
    // The reload-choice dialog exists only while the tab has an account. Its three choices map to
    // loadFromLatest, loadFromContinued and forceReload.
    viewModel.pagerFragmentViewModel.tabAccount?.let { account -> viewModel.misskeyReloadSelectionDialogPresenter.HandleDialog(
        account,
        { viewModel.loadFromLatest() },
        { viewModel.loadFromContinued() },
        { viewModel.forceReload() },
    ) }
    viewModel.copySelectionDialogPresenter.HandleCopySelectionDialog()
    viewModel.hideReadRenotesDialogPresenter.HandleHideReadRenotesDialog()
    // The clip and channel renote dialogs are standalone composables that take their presenter and
    // the view model.
    MkyClipSelectionDialog(viewModel.clipPresenter2, viewModel)
    MkyChannelRenoteDialog(viewModel.channelRenotePresenter, viewModel)
    viewModel.renoteActionSelectPresenter.HandleRenoteActionSelectDialog()
    viewModel.openByOtherAccountPresenter.HandleAccountSelectDialog(viewModel)
    viewModel.removeListMemberPresenter.HandleConfirmDialog()
    viewModel.userClickMenuPresenter.HandleUserClickMenuDialog()
    viewModel.userLongClickMenuPresenter.HandleUserLongClickMenuDialog()
    viewModel.userSubMenuPresenter.HandleUserSubMenuDialog()
    viewModel.bottomShortcutButtonPresenter2.HandleShortcutEditDialog()
    // The mute and follow dialogs get empty completion callbacks, like the block dialog above.
    viewModel.muteUserPresenter.HandleMuteUserDialog(
        viewModel.pagerFragmentViewModel,
        { /* do nothing */ }
    )
    viewModel.followUnfollowPresenter2.HandleFollowUnfollowDialog(
        viewModel.pagerFragmentViewModel,
        { /* do nothing */ }
    )
    viewModel.listMemberPresenter2.HandleListMemberDialog()
    viewModel.serverInfoPresenter.HandleServerInfoDialog()
    viewModel.muteTargetMenuPresenter.HandleMuteMenuDialog()
    viewModel.notificationLongClickMenuPresenter.HandleNotificationLongClickMenuDialog()
    viewModel.multiAccountRelationManagerPresenter.HandleMultiAccountRelationManagerDialog()
    viewModel.openLinkConfirmPresenter.HandleOpenLinkConfirmDialog()
    // The scroll position chooser is the last presenter composed on this screen.
    viewModel.scrollPosChooserPresenter.HandleDetermineScrollPosTypeEvent()
}



/**
 * ユーザーToot共通表示
 */
@Composable
private fun RenderMkyNoteItemCommon(
    listData: ListData,
    v: misskey4j.entity.Note?,
    index: Int,
    isLastItem: Boolean,
    model: MkyTimelineViewModel,
    uiState: MkyTimelineViewModel.UiState,
    mkyTheme: Theme,
    redrawCount: Int,
    indentLevel: Int = 0,
) {
    // A null note, from a missing reaction or an unloaded entry, becomes a zero-height spacer and
    // an error log, with no divider.
    if (v == null) {
        MyLog.ee("MkyTimelineScreen: note is null at[$index]")
        Spacer(modifier = Modifier.height(0.dp))
        return
    }
    LogCompositions("LazyColumn(${listData::class.simpleName}) index[$index], key[${listData.key}], redrawCount[$redrawCount]")
    // All four checks are computed for every non-null note before the visibility decision, and
    // each passes the note to the view model.
    val muteStatus = model.getMuteStatus(v, index)
    val hiddenRn = model.isRenoteHidden(v)
    val checkRenoteResult = model.checkReadRenoteType(v)
    val isHiddenChannelNote = model.isChannelNoteHidden(v)
    // The note is shown only if none of the four checks hides it. A mute result stays visible only
    // when its isHide() is false.
    if (!muteStatus.isHide() && !hiddenRn && !isHiddenChannelNote
        && checkRenoteResult != CheckReadRenoteResult.Hide
    ) {
        // Only the two quote-post mute results mask the post. Every other result, including no
        // mute at all, renders it unmasked.
        val isMaskMuted = when (muteStatus) {
            MuteCheckResult.QuotePostUserMuted,
            MuteCheckResult.QuotePostWordMuted,
            -> true

            else -> false
        }
        // The entry's read status goes through unchanged, and RenderPostItem replaces a null
        // status with Read.
        RenderPostItem(
            v = v,
            uiState = uiState,
            model = model,
            listener = model.listener,
            listDataIndex = index,
            indentLevel = indentLevel,
            isMaskMuted = isMaskMuted,
            checkRenoteResult = checkRenoteResult,
            readStatus = listData.readStatus,
        )
        // Only shown notes get a divider. Hidden ones fall to the spacer below, so no gap or line
        // appears where they would be.
        TPComposeUtil2.DividerAndSpacer(isLastItem, mkyTheme, 0.0)
    } else {
        Spacer(modifier = Modifier.height(0.dp))
    }
}

/**
 * Maps the note and view model onto MkyPostItem's positional parameters. The pane type and the
 * account id and instance name come from the view model, and each zoom callback logs before it
 * forwards to the listener.
 */
@Composable
private fun RenderPostItem(
    v: misskey4j.entity.Note,
    uiState: MkyTimelineViewModel.UiState,
    model: MkyTimelineViewModel,
    listener: MkyTimelineScreenListener,
    @Suppress("UNUSED_PARAMETER") listDataIndex: Int,
    indentLevel: Int,
    isMaskMuted: Boolean,
    checkRenoteResult: CheckReadRenoteResult,
    readStatus: ListData.ReadStatus?,
) {
    // A null read status is rendered as Read.
    MkyPostItem(
            v,
            uiState,
            model.paneInfo.type,
            false,
            indentLevel,
            model.accountIdWIN.accountId,
            model.accountIdWIN.instanceName,
            isMaskMuted,
            checkRenoteResult,
            listener,
            readStatus ?: ListData.ReadStatus.Read,
            {
                // Each zoom callback logs at debug level, then forwards to the matching listener
                // method, which updates the zoom state the indicator reads.
                MyLog.dd("onStartZooming()")
                listener.onStartZooming()
            },
            { scale ->
                MyLog.dd("onZooming($scale)")
                listener.onZooming(scale)
            },
            {
                MyLog.dd("onEndZooming()")
                listener.onEndZooming()
            },
    )
}

/**
 * Renders one user row: it looks up the user's color label, the server emoji map and the mute
 * flag, then wires the row's clicks to the listener.
 */
@Composable
private fun RenderUserItem(
    user: misskey4j.entity.User,
    mlkyTheme: Theme,
    composableConfig: ComposeUIConfig,
    model: MkyTimelineViewModel,
    listener: MkyTimelineScreenListener,
    index: Int,
) {
    // The color is looked up by instance name and the user's id.
    val userColor = ColorLabel.getUserColor(model.accountIdWIN.instanceName, user.id)
    // Collects the view model's UI state again inside the row to read the server emoji map, using
    // an empty map when it is null.
    val serverEmojiMap = model.uiState.collectAsState().value.serverEmojiMap ?: emptyMap()
    // Mute status is checked on every composition of the row, so a mute change shows on the next
    // redraw.
    val muted = model.isMuteUser(user)
    MkyUserItem(
            Modifier,
            user,
            userColor,
            serverEmojiMap,
            mlkyTheme,
            composableConfig,
            {
                // The row index is used only in these log lines; the listener receives the user.
                MyLog.dd("MkyTimelineScreen: onClick($index)")
                listener.onClickUserItem(user)
            },
            {
                MyLog.dd("MkyTimelineScreen: onLongClick($index)")
                listener.onLongClickUserItem(user)
            },
            { clickedUser ->
                MyLog.dd("MkyTimelineScreen: onClickUserIcon(${clickedUser.screenName})")
                // Forwards the user that the item reports as clicked, not the row's user
                // parameter.
                listener.onClickUserIcon(clickedUser)
            },
            model.accountIdWIN,
            model.accountIdWIN.instanceName,
            muted,
            onLinkClick = { link ->
                MyLog.dd("MkyTimelineScreen: onClickTextLink($link)")
                listener.onClickTextLink(link)
            },
            onHashtagClick = { hashtag ->
                MyLog.dd("MkyTimelineScreen: onClickHashtag($hashtag)")
                listener.onClickHashTag(hashtag)
            },
            onMentionClick = { screenName ->
                MyLog.dd("MkyTimelineScreen: onClickScreenName($screenName)")
                listener.onClickScreenName(screenName)
            },
    )
}

/**
 * A plain mutable holder, not snapshot state, so writing value never triggers recomposition by
 * itself.
 */
private class RecompositionCounter(var value: Int)
