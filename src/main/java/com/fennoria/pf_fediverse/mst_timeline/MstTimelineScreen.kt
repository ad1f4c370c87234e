/*
 * Draws one Mastodon timeline from MstTimelineViewModel state. It collects the redraw counter,
 * uiState and the refresh flag, and shows a search area on the two search pane types. It then
 * renders each list item by its list data type inside a pull-to-refresh lazy column, keyed by each
 * item's key. Unloaded toot placeholders ask the view model for their records as they compose, and
 * muted entries collapse to zero-height spacers. After the list, every presenter's dialog handler
 * is composed, so any of them can show over the timeline.
 */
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.LazyColumnWithCustomScrollBar
import com.fennoria.core_compose.SearchArea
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
import com.fennoria.domain.PaneType
import com.fennoria.domain.Theme
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelection
import com.fennoria.pf_core.compose.RenderFunctionButton
import com.fennoria.pf_fediverse.mst_notifications.RenderNotification
import com.fennoria.pf_fediverse.mst_timeline.compose.MstConversationItem
import com.fennoria.pf_fediverse.mst_timeline.compose.MstPostItem
import com.fennoria.pf_fediverse.mst_timeline.compose.MstUserItem
import org.jetbrains.compose.resources.stringResource

/**
 * The Mastodon timeline: a search area on search panes, then the pull-to-refresh list of toots
 * (MstPostItem), notifications, conversations, users, labels, pagers and function buttons that the
 * view model holds.
 */
@Composable
fun MstTimelineScreen(viewModel: MstTimelineViewModel) {
    // Starts from 0; each new value recomposes this function and so redraws the list.
    val redrawCount by viewModel.redrawCount.collectAsState(0)
    // Keyed on redrawCount, so every redraw request recomposes this scope.
    LaunchedEffect(redrawCount) {
    }

    // The initial scroll position is read only on first composition.
    val listState = rememberLazyListState(viewModel.scrollPositionFromScreen.value)
    // Each uiState emission recomposes the list, and items is the snapshot taken for this
    // composition.
    val uiState by viewModel.uiState.collectAsState()
    val items = uiState.items
    val theme = Theme.currentTheme
    // One listener object receives every click from the search area and the list items.
    val listener = viewModel.listener
    // Drives the pull-to-refresh indicator.
    val isRefreshing by viewModel.isRefreshing.collectAsState()

    // The dialog handlers below are composed outside this Box, after the list.
    Box(modifier = Modifier.fillMaxSize()) {
        Column {
            // 検索画面だけ検索エリアを表示する
            if (viewModel.paneInfo.type == PaneType.MST_SEARCH || viewModel.paneInfo.type == PaneType.MST_SEARCH_USER) {
                // On the search area, the quote button is wired to the search-config listener and
                // the primary button to save-to-tab. The tertiary control is shown only when
                // isOpenSearchAreaFirst is true.
                SearchArea(
                    searchText = viewModel.searchText,
                    checked = null,
                    showQuote = true,
                    showHashtag = true,
                    showAccount = true,
                    showPrimary = false,
                    showSecondary = true,
                    showTertiary = viewModel.isOpenSearchAreaFirst(),
                    requestFocusEvent = viewModel.searchDelegate.requestFocusToSearchAreaEvent,
                    onClickSearch = { listener.onClickSearchButton(it) },
                    onTextChanged = { listener.onSearchTextChanged(it) },
                    onQuoteClick = { listener.onClickSearchConfigButton() },
                    onPrimaryClick = { listener.onClickSaveToTabButton() },
                )
            }

            // A pull calls viewModel.refresh directly, without the isRefreshing check that the
            // fragment's doReload makes. weight(1f) gives the list the height left below the
            // search area.
            PullRefreshBox(isRefreshing, { viewModel.refresh() }, Modifier.weight(1f)) {
                LazyColumnWithCustomScrollBar(listState, Modifier) {
                    // Keys must be unique across items, because a lazy column rejects duplicate
                    // keys. index is the position in items and is used both for loading and for
                    // marking the last divider.
                    items.forEachIndexed { index, listData ->
                        when (listData) {
                            is MstStatusListData -> item(key = listData.key) {
                                // A placeholder whose toot is not loaded yet asks for it and the
                                // records after it.
                                if (!listData.isStatusLoaded) {
                                    // Because this call sits in the item's composition, it runs
                                    // every time the placeholder composes while its toot is still
                                    // unloaded.
                                    viewModel.loadStatusWithAfterRecords(index)
                                }
                                val status = listData.status
                                // A muted or missing toot keeps its keyed slot as a zero-height spacer.
                                if (status == null || viewModel.getMuteStatus(status, index).isHide()) {
                                    Spacer(modifier = Modifier.height(0.dp))
                                    return@item
                                }
                                // The two false flags and the read status are passed straight
                                // through to MstPostItem.
                                MstPostItem(
                                    viewModel.compatChecker,
                                    status,
                                    uiState,
                                    false,
                                    index,
                                    viewModel.accountIdWIN.accountId,
                                    viewModel.accountIdWIN.instanceName,
                                    false,
                                    listener,
                                    listData.readStatus,
                                )
                                // Only toots use the view model's spacer ratio; every other item
                                // type passes 0.0.
                                TPComposeUtil2.DividerAndSpacer(index == items.lastIndex, theme, viewModel.dummySpacerRatioForCompose)
                            }
                            is MstNotificationListData -> item(key = listData.key) {
                                val notification = listData.notification
                                // A muted or missing notification keeps its keyed slot as a zero-height spacer.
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
                                    uiState.uiConfig,
                                )
                                // The last-item flag is index == items.lastIndex, computed over
                                // all items, including hidden ones.
                                TPComposeUtil2.DividerAndSpacer(index == items.lastIndex, theme, 0.0)
                            }
                            is MstConversationListData -> item(key = listData.key) {
                                // Conversations have no hide check; each one always renders.
                                MstConversationItem(listData, theme, uiState.uiConfig, listener)
                                TPComposeUtil2.DividerAndSpacer(index == items.lastIndex, theme, 0.0)
                            }
                            is MstUserListData -> item(key = listData.key) {
                                val user = listData.user
                                // The user color is looked up by the tab instance name and the
                                // user id.
                                MstUserItem(
                                    Modifier,
                                    user,
                                    ColorLabel.getUserColor(viewModel.accountIdWIN.instanceName, user.id),
                                    theme,
                                    uiState.uiConfig,
                                    { listener.onClickUserItem(user) },
                                    { listener.onLongClickUserItem(user) },
                                    { listener.onClickUserIcon(it) },
                                    viewModel.accountIdWIN,
                                    viewModel.accountIdWIN.instanceName,
                                    onLinkClick = { listener.onClickTextLink(it) },
                                    onHashtagClick = { listener.onClickHashTag(it) },
                                    onMentionClick = { listener.onClickScreenName(it) },
                                )
                                TPComposeUtil2.DividerAndSpacer(index == items.lastIndex, theme, 0.0)
                            }
                            is SimpleLabelListData -> item(key = listData.key) {
                                // Example: with a fontScale of 1.2, the label is drawn at 13 × 1.2
                                // = 15.6sp.
                                Text(
                                    text = stringResource(listData.stringResource),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { listener.onClickSimpleLabel(listData) }
                                        .padding(8.dp),
                                    style = TextStyle(
                                        color = theme.bodyTextColor.toColor,
                                        fontSize = 13.sp * uiState.uiConfig.fontScale,
                                        fontFamily = TPComposeFontProvider.myFontFamily,
                                    ),
                                )
                                TPComposeUtil2.DividerAndSpacer(index == items.lastIndex, theme, 0.0)
                            }
                            is MstPagerListData -> item(key = listData.key) {
                                // The pager's click and long click both hand its list data to the
                                // listener.
                                UniversalPager(
                                    listData.pagerLoading,
                                    theme,
                                    { listener.onClickPager(listData) },
                                    { listener.onLongClickPager(listData) },
                                )
                                TPComposeUtil2.DividerAndSpacer(index == items.lastIndex, theme, 0.0)
                            }
                            is FunctionButtonListData -> item(key = listData.key) {
                                // Function buttons are drawn with the shared theme and the UI
                                // config.
                                RenderFunctionButton(listData, uiState.uiConfig, theme)
                                TPComposeUtil2.DividerAndSpacer(index == items.lastIndex, theme, 0.0)
                            }
                            else -> item(key = listData.key) {
                                // Unknown list data still takes its key, but draws as a
                                // zero-height spacer.
                                Spacer(modifier = Modifier.height(0.dp))
                            }
                        }
                    }
                }
            }
        }
    }

    // The view model's presenters each show their dialog only while they hold state for it, as
    // the Misskey and Bluesky timeline screens compose theirs.
    uiState.confirmDialogWithAccountSelectionState?.let { GeneralPurposeConfirmDialogWithAccountSelection(it) }
    viewModel.progressDialogPresenter.HandleProgressDialog()
    viewModel.mediaSubMenuPresenter.HandleMediaContextMenuDialog()
    viewModel.urlSubMenuPresenter.HandleUrlContextMenuDialog()
    viewModel.hashtagSubMenuPresenter.HandleHashtagSubMenuDialog()
    viewModel.colorLabelSettingPresenter.HandleColorLabelSettingDialog()
    viewModel.copySelectionDialogPresenter.HandleCopySelectionDialog()
    viewModel.cardLongClickMenuPresenter.HandleCardLongClickMenuDialog()
    viewModel.designConfigDialogPresenter.HandleDesignConfigDialog()
    viewModel.favoritedUsersDialogPresenter.HandleMstFavoritedUsersDialog()
    viewModel.boostedUsersDialogPresenter.HandleMstBoostedUsersDialog()
    // This handler is the only one here that receives the view model itself.
    viewModel.openByOtherAccountPresenter.HandleAccountSelectDialog(viewModel)
    viewModel.removeListMemberPresenter.HandleConfirmDialog()
    viewModel.userSubMenuPresenter.HandleUserSubMenuDialog()
    viewModel.userClickMenuPresenter.HandleUserClickMenuDialog()
    viewModel.userLongClickMenuPresenter.HandleUserLongClickMenuDialog()
    viewModel.conversationLongClickMenuPresenter.HandleConversationLongClickMenuDialog()
    viewModel.statusLongClickMenuPresenter.HandleStatusLongClickMenuDialog()
    viewModel.boostNotificationClickMenuPresenter.HandleBoostNotificationClickMenuDialog()
    viewModel.tootTapMenuPresenter.HandleTootTapMenuDialog()
    viewModel.emojiReactionMenuPresenter.HandleDialogs()
    viewModel.customEmojiPickerPresenter.HandleCustomEmojiPickerDialog()
    viewModel.hashtagListMenuPresenter.HandleHashtagListDialog()
    viewModel.emojiPropertyPresenter.HandleEmojiPropertyDialog()
    viewModel.searchAroundTootsDialogPresenter.HandleMstSearchAroundTootsDialog()
    viewModel.searchProgressDialogPresenter.HandleMstSearchProgressDialog()
    viewModel.voteToPollPresenter2.HandleVoteToPollDialog()
    viewModel.simpleMessageDialogPresenter.HandleSimpleMessageDialog()
    // Both handlers get the pager view model and an empty completion callback.
    viewModel.muteUserPresenter.HandleMuteUserDialog(viewModel.pagerFragmentViewModel) { }
    viewModel.followUnfollowPresenter2.HandleFollowUnfollowDialog(viewModel.pagerFragmentViewModel) { }
    viewModel.listMemberPresenter2.HandleListMemberDialog()
    viewModel.serverInfoPresenter.HandleServerInfoDialog()
    viewModel.bottomShortcutButtonPresenter2.HandleShortcutEditDialog()
    viewModel.muteTargetMenuPresenter.HandleMuteMenuDialog()
    viewModel.notificationLongClickMenuPresenter.HandleNotificationLongClickMenuDialog()
    viewModel.multiAccountRelationManagerPresenter.HandleMultiAccountRelationManagerDialog()
    viewModel.openLinkConfirmPresenter.HandleOpenLinkConfirmDialog()
    // Handles the scroll position event; it is composed last, after every dialog handler.
    viewModel.scrollPosChooserPresenter.HandleDetermineScrollPosTypeEvent()
}
