package com.fennoria.pf_fediverse.mst_timeline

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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.LazyColumnWithCustomScrollBar
import com.fennoria.core_compose.SearchArea
import com.fennoria.core_compose.TPComposeCollectListEvent
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.pullrefresh.PullRefreshBox
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.universal_post.UniversalPager
import com.fennoria.core_fediverse.listdata.MstConversationListData
import com.fennoria.core_fediverse.listdata.MstNotificationListData
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.listdata.MstUserListData
import com.fennoria.db_api.listdata.FunctionButtonListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.PaneType
import com.fennoria.domain.Theme
import com.fennoria.pf_core.CmpPagerFragmentViewModel
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelection
import com.fennoria.pf_core.compose.RenderFunctionButton
import com.fennoria.pf_core.lazy_column.ZoomingIndicator
import com.fennoria.pf_fediverse.mst_notifications.RenderNotification
import com.fennoria.pf_fediverse.mst_timeline.compose.MstConversationItem
import com.fennoria.pf_fediverse.mst_timeline.compose.MstPostItem
import com.fennoria.pf_fediverse.mst_timeline.compose.MstUserItem
import jp.quasatro.util.MyLog

/**
 * The list of a Mastodon timeline pane (statuses, notifications, users, conversations and pagers)
 * with the search area of search panes, and the dialogs of the view model's presenters.
 */
@Composable
fun MstTimelineScreen(viewModel: MstTimelineViewModel) {

    LaunchedEffect(viewModel) {
        viewModel.eventBus2.userMuteStatusChanged.collect {
            viewModel.updateUserMuteStatus(it)
        }
    }

    (viewModel.pagerFragmentViewModel as? CmpPagerFragmentViewModel)?.let {
        LaunchedEffect(it, viewModel) {
            it.doForceReloadEvent.collect {
                viewModel.forceReload()
            }
        }
    }

    val listState = rememberLazyListState(viewModel.scrollPositionFromScreen.value)

    val uiState by viewModel.uiState.collectAsState()
    val uiConfig = uiState.uiConfig
    val items = uiState.items
    val theme = Theme.currentTheme
    val listener = viewModel.listener

    val isRefreshing by viewModel.isRefreshing.collectAsState()
    val updatedUsers by viewModel.eventBus2.fediverseRelationFetchCompletedEvent.collectAsState(emptyList())
    LaunchedEffect(key1 = updatedUsers, block = {
        if (updatedUsers.isNotEmpty()) {
            viewModel.redrawByConfig()
        }
    })

    Box(modifier = Modifier.fillMaxSize()) {
        Column {
            val isStatusSearch = viewModel.paneInfo.type == PaneType.MST_SEARCH
            if (isStatusSearch || viewModel.paneInfo.type == PaneType.MST_SEARCH_USER) {
                SearchArea(
                    viewModel.searchText,
                    null,
                    false,
                    true,
                    isStatusSearch,
                    isStatusSearch,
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

            PullRefreshBox(isRefreshing, { viewModel.refresh() }, Modifier.weight(1f)) {
                LazyColumnWithCustomScrollBar(listState, Modifier) {
                    items.forEachIndexed { index, listData ->
                        when (listData) {
                            is MstStatusListData -> {
                                item(key = listData.key) {
                                    if (!listData.isStatusLoaded) {
                                        viewModel.loadStatusWithAfterRecords(index)
                                    }
                                    val status = listData.status
                                    if (status == null) {
                                        Spacer(modifier = Modifier.height(0.dp))
                                        return@item
                                    }
                                    LaunchedEffect(status.id) {
                                        viewModel.enqueueRelationshipFetch(status.account)
                                    }
                                    val muteStatus = viewModel.getMuteStatus(status, index)
                                    if (muteStatus.isHide() || viewModel.isBoostHidden(status)) {
                                        Spacer(modifier = Modifier.height(0.dp))
                                    } else {
                                        MstPostItem(
                                            viewModel.compatChecker,
                                            status,
                                            uiState,
                                            false,
                                            index,
                                            viewModel.accountIdWIN.accountId,
                                            viewModel.accountIdWIN.instanceName,
                                            muteStatus == MuteCheckResult.QuotePostUserMuted || muteStatus == MuteCheckResult.QuotePostWordMuted,
                                            listener,
                                            listData.readStatus,
                                            onClick = {},
                                            onLongClick = {},
                                        )
                                        TPComposeUtil2.DividerAndSpacer(index == items.lastIndex, theme, 0.0)
                                    }
                                }
                            }
                            is MstNotificationListData -> {
                                item(key = listData.key) {
                                    val notification = listData.notification
                                    if (notification == null || viewModel.isMuteNotification(notification, index)) {
                                        Spacer(modifier = Modifier.height(0.dp))
                                        return@item
                                    }
                                    RenderNotification(
                                        notification,
                                        viewModel.compatChecker,
                                        theme,
                                        uiState,
                                        listener,
                                        viewModel.accountIdWIN,
                                        uiConfig,
                                    )
                                    TPComposeUtil2.DividerAndSpacer(index == items.lastIndex, theme, 0.0)
                                }
                            }
                            is MstUserListData -> {
                                item(key = listData.key) {
                                    val account = listData.user
                                    LaunchedEffect(account.id) {
                                        viewModel.enqueueRelationshipFetch(account)
                                    }
                                    MstUserItem(
                                        Modifier,
                                        account,
                                        ColorLabel.getUserColor(viewModel.accountIdWIN.instanceName, account.id),
                                        theme,
                                        uiConfig,
                                        { listener.onClickUserItem(account) },
                                        { listener.onLongClickUserItem(account) },
                                        { listener.onClickUserIcon(it) },
                                        viewModel.accountIdWIN,
                                        viewModel.accountIdWIN.instanceName,
                                        onLinkClick = { listener.onClickTextLink(it) },
                                        onHashtagClick = { listener.onClickHashTag(it) },
                                        onMentionClick = { listener.onClickScreenName(it) },
                                    )
                                    TPComposeUtil2.DividerAndSpacer(index == items.lastIndex, theme, 0.0)
                                }
                            }
                            is MstConversationListData -> {
                                item(key = listData.key) {
                                    MstConversationItem(listData, theme, uiConfig, listener)
                                    TPComposeUtil2.DividerAndSpacer(index == items.lastIndex, theme, 0.0)
                                }
                            }
                            is MstPagerListData -> {
                                item(key = listData.key) {
                                    UniversalPager(
                                        listData.pagerLoading,
                                        theme,
                                        { listener.onClickPager(listData) },
                                        { listener.onLongClickPager(listData) },
                                    )
                                    TPComposeUtil2.DividerAndSpacer(index == items.lastIndex, theme, 0.0)
                                }
                            }
                            is SimpleLabelListData -> {
                                item(key = listData.key) {
                                    Text(
                                        text = stringResource(listData.stringResource),
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable { listener.onClickSimpleLabel(listData) }
                                            .padding(8.dp),
                                        style = TextStyle(
                                            color = theme.bodyTextColor.toColor,
                                            fontSize = 13.sp * uiConfig.fontScale,
                                            fontFamily = TPComposeFontProvider.myFontFamily,
                                        ),
                                    )
                                    TPComposeUtil2.DividerAndSpacer(index == items.lastIndex, theme, 0.0)
                                }
                            }
                            is FunctionButtonListData -> {
                                item(key = listData.key) {
                                    RenderFunctionButton(listData, uiConfig, theme)
                                    TPComposeUtil2.DividerAndSpacer(index == items.lastIndex, theme, 0.0)
                                }
                            }
                            else -> {
                                MyLog.ww("invalid listData: at[$index], type[${listData.type}]")
                                return@forEachIndexed
                            }
                        }
                        if (index == items.size - 1) {
                            item {
                                TPComposeUtil2.MyDummySpacer(viewModel.dummySpacerRatioForCompose)
                            }
                        }
                    }
                }

                if (uiState.zooming) {
                    ZoomingIndicator(uiState.zoomScale)
                }
            }
        }

        TPComposeCollectListEvent.ObserveLazyColumnPositionToViewModel(viewModel::updateScrollPositionFromScreen, listState)
        TPComposeCollectListEvent.ObserveLazyColumnPositionToSetReadAfterShown(listState, items)
        TPComposeCollectListEvent.ObservePeriodicSavePositionToViewModel(viewModel::saveScrollInfoDeferred, listState)
        TPComposeCollectListEvent.CollectScrollPositionToScreen(viewModel.scrollPositionToScreen, listState)
        TPComposeCollectListEvent.CollectShiftUpLittleEvent(viewModel.shiftUpLittleEvent, listState)
        TPComposeCollectListEvent.CollectShiftDownLittleEvent(viewModel.shiftDownLittleEvent, listState)
    }

    uiState.confirmDialogWithAccountSelectionState?.let {
        GeneralPurposeConfirmDialogWithAccountSelection(it)
    }

    viewModel.progressDialogPresenter.HandleProgressDialog()
    viewModel.progressDialogPresenter.Relay(viewModel.pagerFragmentViewModel.showProgressDialogMessage)
    viewModel.saveSearchToTabPresenter.HandleSaveSearchToTabDialog(viewModel.mainActivityViewModel)
    viewModel.mediaSubMenuPresenter.HandleMediaContextMenuDialog()
    viewModel.urlSubMenuPresenter.HandleUrlContextMenuDialog()
    viewModel.cardLongClickMenuPresenter.HandleCardLongClickMenuDialog()
    viewModel.designConfigDialogPresenter.HandleDesignConfigDialog()
    viewModel.hashtagSubMenuPresenter.HandleHashtagSubMenuDialog()
    viewModel.hashtagListMenuPresenter.HandleHashtagListDialog()
    viewModel.tootTapMenuPresenter.HandleTootTapMenuDialog()
    viewModel.statusLongClickMenuPresenter.HandleStatusLongClickMenuDialog()
    viewModel.emojiReactionMenuPresenter.HandleDialogs()
    viewModel.customEmojiPickerPresenter.HandleCustomEmojiPickerDialog()
    viewModel.emojiPropertyPresenter.HandleEmojiPropertyDialog()
    viewModel.voteToPollPresenter2.HandleVoteToPollDialog()
    viewModel.favoritedUsersDialogPresenter.HandleMstFavoritedUsersDialog()
    viewModel.boostedUsersDialogPresenter.HandleMstBoostedUsersDialog()
    viewModel.searchAroundTootsDialogPresenter.HandleMstSearchAroundTootsDialog()
    viewModel.searchProgressDialogPresenter.HandleMstSearchProgressDialog()
    viewModel.simpleMessageDialogPresenter.HandleSimpleMessageDialog()
    viewModel.colorLabelSettingPresenter.HandleColorLabelSettingDialog()
    viewModel.copySelectionDialogPresenter.HandleCopySelectionDialog()
    viewModel.openByOtherAccountPresenter.HandleAccountSelectDialog(viewModel)
    viewModel.removeListMemberPresenter.HandleConfirmDialog()
    viewModel.userClickMenuPresenter.HandleUserClickMenuDialog()
    viewModel.userLongClickMenuPresenter.HandleUserLongClickMenuDialog()
    viewModel.userSubMenuPresenter.HandleUserSubMenuDialog()
    viewModel.conversationLongClickMenuPresenter.HandleConversationLongClickMenuDialog()
    viewModel.boostNotificationClickMenuPresenter.HandleBoostNotificationClickMenuDialog()
    viewModel.muteUserPresenter.HandleMuteUserDialog(viewModel.pagerFragmentViewModel) { }
    viewModel.followUnfollowPresenter2.HandleFollowUnfollowDialog(viewModel.pagerFragmentViewModel) { }
    viewModel.listMemberPresenter2.HandleListMemberDialog()
    viewModel.serverInfoPresenter.HandleServerInfoDialog()
    viewModel.muteTargetMenuPresenter.HandleMuteMenuDialog()
    viewModel.notificationLongClickMenuPresenter.HandleNotificationLongClickMenuDialog()
    viewModel.multiAccountRelationManagerPresenter.HandleMultiAccountRelationManagerDialog()
    viewModel.openLinkConfirmPresenter.HandleOpenLinkConfirmDialog()
    viewModel.scrollPosChooserPresenter.HandleDetermineScrollPosTypeEvent()
}
