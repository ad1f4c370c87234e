/*
 * Renders a Bluesky timeline pane in Compose from BsTimelineViewModel. It collects the model's UI
 * state, refresh flag and pinned feed URIs, then turns each entry of state.items into one keyed
 * lazy-list row, chosen by the entry's runtime type: post, user, notification, feed, pager, label
 * or function button. Row actions go out through model.listener. Scroll position flows both ways
 * through one LazyListState: observers push the list's position into the model, and collectors
 * apply the model's scroll events back to the list. After the list, each dialog presenter held by
 * the model draws its own dialog from its own state. The private helpers at the end forward
 * search, refresh and report callbacks to the listener or the model.
 */
package com.fennoria.pf_bsky.timeline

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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import org.jetbrains.compose.resources.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_bsky.BsFeedListData
import com.fennoria.core_bsky.BsNotificationListData
import com.fennoria.core_bsky.BsNotificationReasonType
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_bsky.BsUserListData
import com.fennoria.core_bsky.feed
import com.fennoria.core_bsky.notification
import com.fennoria.core_bsky.reasonType
import com.fennoria.core_bsky.status
import com.fennoria.core_bsky.toBsPost
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.core_bsky.user
import com.fennoria.core_compose.HapticFeedbackProvider
import com.fennoria.core_compose.LazyColumnWithCustomScrollBar
import com.fennoria.core_compose.ProgressDialog
import com.fennoria.core_compose.SearchArea
import com.fennoria.core_compose.TPComposeCollectListEvent
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.pullrefresh.PullRefreshBox
import com.fennoria.core_compose.rememberHapticFeedback
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.universal_post.UniversalPager
import com.fennoria.db_api.listdata.FunctionButtonListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.PaneType
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.compose.BsAddToListDialog
import com.fennoria.pf_bsky.timeline.compose.BsPostItem
import com.fennoria.pf_bsky.timeline.compose.BsUserItem
import com.fennoria.pf_bsky.timeline.compose.FeedItem
import com.fennoria.pf_bsky.timeline.compose.NotificationItem
import com.fennoria.pf_bsky.timeline.compose.UserSearchLink
import com.fennoria.pf_bsky.timeline.presenter.ReportReasonType
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelection
import com.fennoria.pf_core.lazy_column.ZoomingIndicator
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileView
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

@Suppress("CyclomaticComplexMethod")
@Composable
fun BsTimelineScreen(
    modifier: Modifier = Modifier,
    model: BsTimelineViewModel,
) {
    // 画面再描画確認
    val redrawCount by model.redrawCount.collectAsState(0)
    // Reading redrawCount here, and in the log strings inside each item, subscribes this scope and
    // those items to it. Any new value emitted by model.redrawCount then recomposes them, even
    // when uiState has not changed.
    MyLog.dd("redrawCount[$redrawCount]")

    LaunchedEffect(redrawCount) {
    }

    // ユーザーのミュート状態変更を監視する
    LaunchedEffect(model) {
        // Keyed on model, this collector runs as long as the same model instance is shown. It is
        // cancelled when the screen leaves composition and restarted if a different model is
        // passed. Each mute-status event calls model.redraw(), because the rows' mute checks run
        // during composition.
        model.eventBus2.userMuteStatusChanged.collect {
            model.redraw()
        }
    }

    // The stored position is only the initial first-visible index. rememberLazyListState reads it
    // once, when the state is first created, so later changes to scrollPositionFromScreen do not
    // move the list; moving it afterwards is done by the collectors at the bottom of the Box.
    val listState = rememberLazyListState(model.scrollPositionFromScreen.value)

    // items and uiConfig come from the same snapshot of uiState, so one composition never pairs
    // rows from one state with the config of another.
    val state by model.uiState.collectAsState()
    val uiConfig = state.uiConfig
    val items = state.items

    // Read once per composition and shared by every row and divider below.
    val theme = Theme.currentTheme

    val listener = model.listener

    // Drives the pull-to-refresh indicator; the refresh itself is started through refresh(model).
    val isRefreshing by model.isRefreshing.collectAsState()

    val hapticFeedback = rememberHapticFeedback()

    // A feed row is marked pinned exactly when its feed.uri is contained in this collection.
    val pinnedFeedUris by model.pinnedFeedUris.collectAsState()

    // LogCompositions writes only when TkConfig.debugMode is on; the tag names the scope that
    // recomposed.
    @Suppress("KotlinConstantConditions")
    LogCompositions("function scope")

    // The Box holds the list column plus the scroll observers and collectors. The dialogs are
    // emitted after the Box, at function level.
    Box(modifier = Modifier.fillMaxSize()) {
        Column {
            LogCompositions("Column() content scope, redrawCount[$redrawCount]")

            // 検索画面だけ検索エリアを表示する
            if (model.paneInfo.type == PaneType.BS_SEARCH || model.paneInfo.type == PaneType.BS_SEARCH_USER) {
                // Text callbacks go through the private helpers at the end of the file, which
                // forward the text to the listener. showTertiary is re-evaluated from
                // model.isOpenSearchAreaFirst() on each composition.
                SearchArea(
                    searchText = model.searchText,
                    checked = null,
                    showQuote = true, // 検索設定ボタン
                    showHashtag = true,
                    showAccount = false,
                    showPrimary = false,
                    showSecondary = true, // タブに保存ボタン
                    showTertiary = model.isOpenSearchAreaFirst(), // このタブをはじめて開いたときは検索バーをオンにする
                    requestFocusEvent = model.searchDelegate.requestFocusToSearchAreaEvent,
                    onClickSearch = { text -> onClickSearchButton(listener, text) },
                    onTextChanged = { text -> onSearchTextChanged(listener, text) },
                    onQuoteClick = { onClickSearchConfigButton(listener) },
                    onPrimaryClick = { onClickSaveToTabButton(listener) },
                )
            }

            // weight(1f) makes the refresh box take all the height left under the optional search
            // area, so the list fills the pane whether or not the search bar is shown.
            PullRefreshBox(
                refreshing = isRefreshing,
                onRefresh = { refresh(model) },
                modifier = Modifier.weight(1f)
            ) {
                // Each entry becomes its own lazy item keyed by data.key, so keys must be unique
                // within items, since LazyColumn rejects duplicate keys. index is the position in
                // state.items, not among emitted rows. Entries that emit nothing therefore still
                // count toward later indices and toward items.lastIndex.
                LazyColumnWithCustomScrollBar(listState, modifier) {
                    items.forEachIndexed { index, data ->
                        when (data) {
                            is BsStatusListData -> item(key = data.key) {
                                // Loading is requested from inside the item's composition, so it
                                // is asked for only once the row is composed, which happens as it
                                // nears or enters the visible window. The call repeats on every
                                // recomposition while isStatusLoaded stays false.
                                if (!data.isStatusLoaded) {
                                    model.loadStatusWithAfterRecords(index)
                                }
                                val status = data.status
                                // A missing status is logged and drawn as a zero-height spacer, so
                                // the keyed item still has content but takes no space.
                                if (status == null) {
                                    MyLog.ee("BsTimelineScreen: status is null at[$index]")
                                    Spacer(modifier = Modifier.height(0.dp))
                                    return@item
                                }
                                LogCompositions("LazyColumn(${data::class.simpleName}) index[$index], key[${data.key}], redrawCount[$redrawCount]")
                                // Three independent checks decide visibility: the mute result, the
                                // replies filter and the read-repost check. The mute and replies
                                // checks also take the index.
                                val muteCheckResult = model.getMuteStatus(status, index)
                                val readRepostCheckResult = model.checkReadRepostType(status)
                                val hideByRepliesFilter = model.isHideByRepliesFilterCached(status, index)
                                // The row is drawn only if none of the three checks hides it. For
                                // example, a status that is not hidden by mute, not filtered as a
                                // reply and has any read-repost result other than Hide is drawn. A
                                // hiding result from any one check yields the zero-height spacer
                                // in the else branch.
                                if (!muteCheckResult.isHide() && !hideByRepliesFilter && readRepostCheckResult != CheckReadRepostResult.Hide) { // MuteCheckResultTypeの種類による画面表示切替は実施しない(そうするときは呼び出し側も修正する)
                                    // The result is typed FeedDefsPostView? by RenderPostItem, so
                                    // the post is still rendered when no parent is returned.
                                    val reply =
                                        model.getParentOrRequest(status, true)
                                    // isInterceptedOnReplies is true only for the two quote-post
                                    // mute results. A status shown despite a muted quoted user or
                                    // a muted quoted word is flagged for BsPostItem; every other
                                    // mute result passes false.
                                    RenderPostItem(
                                        post = status,
                                        reply = reply,
                                        state = state,
                                        model = model,
                                        listener = model.listener,
                                        index = index,
                                        hapticFeedback = hapticFeedback,
                                        indentLevel = data.indentLevel,
                                        readRepostCheckResult = readRepostCheckResult,
                                        isInterceptedOnReplies = muteCheckResult == MuteCheckResult.QuotePostUserMuted || muteCheckResult == MuteCheckResult.QuotePostWordMuted
                                    )
                                    // showDivider is true only for the last entry of items: with
                                    // 10 entries, only index 9 passes true. Every row type passes
                                    // previewHeightDp from model.dummySpacerRatioForCompose.
                                    TPComposeUtil2.DividerAndSpacer(
                                        showDivider = index == items.lastIndex,
                                        theme = theme,
                                        previewHeightDp = model.dummySpacerRatioForCompose
                                    )
                                } else {
                                    // A hidden status still emits a zero-height spacer rather than
                                    // nothing, keeping its keyed slot.
                                    Spacer(modifier = Modifier.height(0.dp))
                                }
                            }

                            is BsUserListData -> item(key = data.key) {
                                // A null user yields an item with no content; the key is still
                                // used.
                                val bsUser = data.user ?: return@item
                                LogCompositions("LazyColumn(${data::class.simpleName}) index[$index], redrawCount[$redrawCount]")

                                // Inside RenderUserItem, the row's color label is looked up by the
                                // account's instance name and the user's did.
                                RenderUserItem(
                                    view = bsUser,
                                    theme = theme,
                                    config = uiConfig,
                                    model = model,
                                    listener = model.listener,
                                    index = index
                                )
                                TPComposeUtil2.DividerAndSpacer(
                                    showDivider = index == items.lastIndex,
                                    theme = theme,
                                    previewHeightDp = model.dummySpacerRatioForCompose
                                )
                            }

                            is BsNotificationListData -> item(key = data.key) {
                                // A null notification yields an empty item, like the user case
                                // above.
                                val notification = data.notification ?: return@item
                                LogCompositions("LazyColumn(${data::class.simpleName}) index[$index], redrawCount[$redrawCount]")

                                // The notification mute check takes the index as well as the
                                // notification. A muted notification keeps its keyed slot as a
                                // zero-height spacer.
                                if (model.notificationDelegate.isMuteNotification(notification, index)) {
                                    Spacer(modifier = Modifier.height(0.dp))
                                } else {
                                    // Reply and Mention notifications are drawn as full posts and
                                    // all other reasons as compact rows; the choice is made inside
                                    // RenderNotificationItem.
                                    RenderNotificationItem(
                                        notification = notification,
                                        theme = theme,
                                        state = state,
                                        model = model,
                                        index = index,
                                        hapticFeedback = hapticFeedback,
                                    )
                                    TPComposeUtil2.DividerAndSpacer(
                                        showDivider = index == items.lastIndex,
                                        theme = theme,
                                        previewHeightDp = model.dummySpacerRatioForCompose
                                    )
                                }
                            }

                            is BsFeedListData -> item(key = data.key) {
                                // A null feed yields an empty item.
                                val bsFeed = data.feed ?: return@item
                                LogCompositions("LazyColumn(${data::class.simpleName}) index[$index], redrawCount[$redrawCount]")

                                // The row's onClick goes to listener.onClickFeedPinned, while
                                // onEditDescriptionClick goes to listener.onClickFeed. pinned is
                                // recomputed from pinnedFeedUris on each composition, so the flag
                                // follows that flow without any change to items.
                                FeedItem(
                                    feed = bsFeed,
                                    pinned = bsFeed.feed.uri in pinnedFeedUris,
                                    modifier = Modifier,
                                    onEditDescriptionClick = {
                                        MyLog.dd("onClick($index)")
                                        listener.onClickFeed(bsFeed)
                                    },
                                    onClick = {
                                        MyLog.dd("onClickPinned($index)")
                                        listener.onClickFeedPinned(bsFeed)
                                    }
                                )

                                TPComposeUtil2.DividerAndSpacer(
                                    showDivider = index == items.lastIndex,
                                    theme = theme,
                                    previewHeightDp = model.dummySpacerRatioForCompose
                                )
                            }

                            is BsPagerListData -> item(key = data.key) {
                                LogCompositions("LazyColumn(${data::class.simpleName}) index[$index], redrawCount[$redrawCount]")
                                // The pager row is compact while data.pagerLoading is true. A tap
                                // calls onClickPager and a long press calls onLongClickPager, both
                                // with the same pager entry.
                                UniversalPager(
                                    isCompact = data.pagerLoading,
                                    theme = theme,
                                    evPrimaryContent = { listener.onClickPager(data) },
                                    evSecondaryContent = { listener.onLongClickPager(data) },
                                )
                                TPComposeUtil2.DividerAndSpacer(
                                    showDivider = index == items.lastIndex,
                                    theme = theme,
                                    previewHeightDp = model.dummySpacerRatioForCompose
                                )
                            }

                            is SimpleLabelListData -> item(key = data.key) {
                                LogCompositions("LazyColumn(${data::class.simpleName}) index[$index], redrawCount[$redrawCount]")
                                // The font size scales with the UI config: at fontScale 1.2 the
                                // label is 13 × 1.2 = 15.6 sp. Because padding comes after
                                // clickable, the padding area is clickable too.
                                Text(
                                    text = stringResource(data.stringResource),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { listener.onClickSimpleLabel(data) }
                                        .padding(8.dp),
                                    style = TextStyle(
                                        color = theme.bodyTextColor.toColor,
                                        fontSize = 13.sp * uiConfig.fontScale,
                                        fontFamily = TPComposeFontProvider.myFontFamily,
                                    ),
                                )
                                TPComposeUtil2.DividerAndSpacer(
                                    showDivider = index == items.lastIndex,
                                    theme = theme,
                                    previewHeightDp = model.dummySpacerRatioForCompose
                                )
                            }

                            is FunctionButtonListData -> item(key = data.key) {
                                LogCompositions("LazyColumn(${data::class.simpleName}) index[$index], redrawCount[$redrawCount]")

                                // Only BS_SEARCH_MORE renders anything; any other button type is
                                // logged and its item stays empty.
                                when (data.functionButtonType) {
                                    FunctionButtonListData.FunctionButtonType.BS_SEARCH_MORE -> {
                                        UserSearchLink(
                                            config = uiConfig,
                                            theme = theme,
                                            onClickUserSearchMoreButton = { listener.onClickUserSearchMoreButton() }
                                        )
                                        TPComposeUtil2.DividerAndSpacer(
                                            showDivider = index == items.lastIndex,
                                            theme = theme,
                                            previewHeightDp = model.dummySpacerRatioForCompose
                                        )
                                    }

                                    else -> MyLog.dd("invalid functionButtonType: ${data.functionButtonType}")
                                }
                            }

                            else -> {
                                // Unknown list data types are logged and get no lazy item at all,
                                // unlike the empty items above, yet they still occupy an index in
                                // items.
                                MyLog.dd("invalid listData: at[${index}], type[${data.type}]")
                            }
                        }
                    }
                }

                // Drawn inside the refresh box after the list, the indicator overlays the list
                // while state.zooming is true and shows state.zoomScale.
                if (state.zooming) {
                    ZoomingIndicator(state.zoomScale)
                }
            }
        }

        // スクロール位置をViewModelに反映する
        TPComposeCollectListEvent.ObserveLazyColumnPositionToViewModel(
            model::updateScrollPositionFromScreen,
            listState
        )

        // 定期的に保存処理を行う
        TPComposeCollectListEvent.ObservePeriodicSavePositionToViewModel(
            model::saveScrollInfoDeferred,
            listState
        )

        // These collectors move the list in response to model events: an absolute position, then
        // small upward and downward shifts. With the two observers above, they share listState, so
        // position flows from list to model and from model to list through the same state object.
        TPComposeCollectListEvent.CollectScrollPositionToScreen(model.scrollPositionToScreen, listState)
        TPComposeCollectListEvent.CollectShiftUpLittleEvent(model.shiftUpLittleEvent, listState)
        TPComposeCollectListEvent.CollectShiftDownLittleEvent(model.shiftDownLittleEvent, listState)
    }

    // ConfirmDialogWithAccountSelection
    state.confirmDialogWithAccountSelectionState?.let {
        // A non-null confirm state shows the dialog and null shows nothing. The same composable
        // also serves the block-user presenter's confirmation below.
        GeneralPurposeConfirmDialogWithAccountSelection(it)
    }
    // The block-user presenter's state is collected inline on each composition, and its
    // confirmDialogState is shown the same way as above.
    model.blockUserPresenter.uiState.collectAsState().value.confirmDialogState?.let {
        GeneralPurposeConfirmDialogWithAccountSelection(it)
    }

    // Progress is driven by pagerFragmentViewModel's message flow, not by this model's uiState.
    ProgressDialog(model.pagerFragmentViewModel.showProgressDialogMessage.collectAsState().value)
    // Compose版ダイアログ制御
    with(model) {
        // Each presenter's Handle call runs on every composition and decides from its own state
        // whether to draw its dialog. The report callback passes the chosen reason and the
        // target-type string on to model.reportContent.
        reportDialogPresenter.HandleReportDialog(
            onReport = { t, s -> reportContent(model, t, s) },
        )
        hashtagSubMenuPresenter.HandleHashtagSubMenuDialog()
        copySelectionDialogPresenter.HandleCopySelectionDialog()
        repostedUsersDialogPresenter.HandleBsRepostedUsersDialog()
        repostedUsersOrQuotedPostsSelectMenuDialogPresenter.HandleBsRepostedUsersOrQuotedPostsSelectMenuDialog()
        likedUsersDialogPresenter.HandleBsLikedUsersDialog()
        blockedUsersDialogPresenter.HandleBsBlockedUsersDialog()
        searchAroundPostsDialogPresenter.HandleBsSearchAroundPostsDialog()
        searchProgressDialogPresenter.HandleBsSearchProgressDialog()
        simpleMessageDialogPresenter.HandleSimpleMessageDialog()
        colorLabelSettingPresenter.HandleColorLabelSettingDialog()
        notificationClickMenuPresenter.HandleNotificationClickMenuDialog()
        statusLongClickMenuPresenter.HandleStatusLongClickMenuDialog()
        statusTapMenuPresenter.HandleStatusTapMenuDialog()
        mediaSubMenuPresenter.HandleMediaContextMenuDialog()
        urlSubMenuPresenter.HandleUrlContextMenuDialog()
        bottomShortcutButtonPresenter2.HandleShortcutEditDialog() // ボトムショートカットボタン
        userSubMenuPresenter.HandleUserSubMenuDialog()
        userClickMenuPresenter.HandleUserClickMenuDialog()
        userLongClickMenuPresenter.HandleUserLongClickMenuDialog()
        cardLongClickMenuPresenter.HandleCardLongClickMenuDialog()
        designConfigDialogPresenter.HandleDesignConfigDialog()
        // Nothing extra happens here on a mute change. The redraw on mute changes shown in this
        // file is the userMuteStatusChanged collector at the top.
        muteUserPresenter.HandleMuteUserDialog(
            onMuteStatusChanged = {}
        )
        muteTargetMenuPresenter.HandleMuteMenuDialog()
        // The save-to-tab dialog also receives the main activity's view model alongside this
        // model's presenter.
        saveSearchToTabPresenter.HandleSaveSearchToTabDialog(model.mainActivityViewModel)
    }

    // リストに追加
    model.addToListViewModel.uiState.collectAsState().value.showAddToListDialog?.let {
        // showAddToListDialog holds the user the dialog is open for. Dismissing calls
        // hideAddToListDialog on the same view model.
        BsAddToListDialog(
            user = it,
            viewModel = model.addToListViewModel,
            onDismiss = { model.addToListViewModel.hideAddToListDialog() }
        )
    }

    // リプライ表示設定ダイアログ制御
    model.repliesFilterDialogPresenter.HandleBsRepliesFilterDialog()

    // HideReadReposts表示設定ダイアログ制御
    model.hideReadRepostsDialogPresenter.HandleHideReadRepostsDialog()

    // リンク警告表示ダイアログ制御
    model.openLinkConfirmPresenter.HandleOpenLinkConfirmDialog()

    // スクロール位置タイプ選択ダイアログ
    model.scrollPosChooserPresenter.HandleDetermineScrollPosTypeEvent()
}

/**
 * Debug-only recomposition logger. Each call site remembers its own counter, logs the tag with the
 * current count and recompose scope, then increments the counter, so the first composition logs 0,
 * the second 1, and so on. Nothing is remembered or logged while debugMode is off.
 */
@Composable
internal fun LogCompositions(tag: String) {
    if (TkConfig.debugMode) {
        val ref = remember { RecompositionCounter(0) }
        MyLog.d("BsTimelineFragmentScreen: $tag ${ref.value} $currentRecomposeScope")
        ref.value++
    }
}

/**
 * A plain var rather than Compose state, so incrementing it during composition does not schedule
 * another recomposition.
 */
private class RecompositionCounter(var value: Int)

/**
 * Chooses one of two layouts by notification reason. Replies and mentions are shown as full posts
 * built from the notification's own record; every other reason is shown as a compact
 * NotificationItem. All actions go to model.listener, except inline mention taps, which go to
 * notificationDelegate.
 */
@Composable
internal fun RenderNotificationItem(
    notification: NotificationListNotificationsNotification,
    theme: Theme,
    state: BsTimelineViewModel.UiState,
    model: BsTimelineViewModel,
    index: Int,
    hapticFeedback: HapticFeedbackProvider,
) {
    val reasonType = notification.reasonType
    /**
     * reasonType and notification.reasonType are the same value, so the else branch handles
     * exactly Reply and Mention.
     */
    if (reasonType != BsNotificationReasonType.Reply && notification.reasonType != BsNotificationReasonType.Mention) {
        // Post and quote taps both call onClickQuote, and text URLs and inline URLs both call
        // onClickTextLink. Inline mention taps ignore the cid they receive and request the post by
        // list index.
        NotificationItem(
            modifier = Modifier,
            notification = notification,
            theme = theme,
            composeUIConfig = state.uiConfig,
            instanceName = model.accountIdWIN.instanceName,
            onClick = {
                MyLog.dd("onClick($index)")
                model.listener.onClickNotification(notification)
            },
            onLongClick = {
                MyLog.dd("onLongClick($index)")
                model.listener.onLongClickNotification(notification)
            },
            onIconClick = { bsUser ->
                MyLog.dd("onClickUserIcon(${bsUser.handle})")
                model.listener.onClickUserIcon(bsUser)
            },
            onPostClick = { quotePostView ->
                MyLog.dd("onClickQuote(${quotePostView.cid}, ${quotePostView.uri})")
                model.listener.onClickQuote(quotePostView)
            },
            onQuoteClick = { quotePostView ->
                MyLog.dd("onClickQuote(${quotePostView.cid}, ${quotePostView.uri})")
                model.listener.onClickQuote(quotePostView)
            },
            onFeedClick = { bsFeed ->
                MyLog.dd("onClickFeed(${bsFeed.feed.cid}, ${bsFeed.feed.uri})")
                model.listener.onClickFeed(bsFeed)
            },
            onTextUrlClick = { url ->
                MyLog.dd("onClickTextLink($url)")
                model.listener.onClickTextLink(url)
            },
            onInlineUrlClick = { url ->
                MyLog.dd("onClickInlineUrl($url)")
                model.listener.onClickTextLink(url)
            },
            onInlineHashTagClick = { hashtag ->
                MyLog.dd("onClickHashtag($hashtag)")
                model.listener.onClickHashTag(hashtag)
            },
            onInlineMentionClick = { cid ->
                MyLog.dd("requestPostByCid: $cid (index=$index)")
                model.notificationDelegate.requestPostInNotification(index)
            }
        )
    } else {
        // Only a record that converts to a feed post is shown; otherwise a Reply or Mention
        // notification renders nothing.
        val post = notification.record?.asFeedPost
        if (post != null) {
            // uri, cid and author are taken from the notification rather than the record, so the
            // built post carries the notification's identity.
            val view = post.toBsPost(
                uri = notification.uri,
                cid = notification.cid,
                author = notification.author.toUserBasic
            )
            // Wraps the post into a feed-view entry with only post set, the shape BsPostItem
            // accepts.
            val feedViewPost = FeedDefsFeedViewPost().also {
                it.post = view
            }
            // Unlike RenderPostItem, this passes useReplyCache true, no reply, indent 0, a fixed
            // Show read-repost result and no link-area or zoom callbacks. A long press reports the
            // whole notification, not the post. Tapping the reply, repost or like text calls the
            // same listener method as long-pressing that button.
            BsPostItem(
                post = feedViewPost,
                state = state,
                reply = null,
                useReplyCache = true,
                indentLevel = 0,
                activeAccountId = model.accountIdWIN.accountId,
                instanceName = model.accountIdWIN.instanceName,
                readRepostCheckResult = CheckReadRepostResult.Show,
                isInterceptedOnReplies = false,
                listener = model.listener,
                onLongClick = {
                    hapticFeedback.performLongPressHaptic()
                    MyLog.dd("onLongClick($index)")
                    model.listener.onLongClickNotification(notification)
                },
                onClickReplyButton = {
                    MyLog.dd("onClickReply(${it.post.cid})")
                    model.listener.onClickReplyButton(it)
                },
                onLongClickReplyButton = {
                    MyLog.dd("onLongClickReply(${it.post.cid})")
                    model.listener.onLongClickReplyButton(it)
                },
                onClickReplyText = {
                    MyLog.dd("onClickReplyText(${it.post.cid})")
                    model.listener.onLongClickReplyButton(it)
                },
                onClickRepostButton = {
                    MyLog.dd("onClickRt(${it.post.cid})")
                    model.listener.onClickRepostButton(it)
                },
                onLongClickRepostButton = {
                    MyLog.dd("onLongClickRt(${it.post.cid})")
                    model.listener.onLongClickRepostButton(it)
                },
                onClickRepostText = {
                    MyLog.dd("onClickRtText(${it.post.cid})")
                    model.listener.onLongClickRepostButton(it)
                },
                onClickLikeButton = {
                    MyLog.dd("onClickLike(${it.post.cid})")
                    model.listener.onClickLikeButton(it)
                },
                onLongClickLikeButton = {
                    MyLog.dd("onLongClickLike(${it.post.cid})")
                    model.listener.onLongClickLikeButton(it)
                },
                onClickLikeText = {
                    MyLog.dd("onClickLikeText(${it.post.cid})")
                    model.listener.onLongClickLikeButton(it)
                },
                onClickQuote = {
                    MyLog.dd("onClickQuote(${it.cid}, ${it.uri})")
                    model.listener.onClickQuote(it)
                },
                onLongClickQuote = {
                    hapticFeedback.performLongPressHaptic()
                    MyLog.dd("onLongClickQuote(${it.cid}, ${it.uri})")
                    model.listener.onLongClickQuote(it)
                },
                onClickFeed = {
                    MyLog.dd("onClickFeed(${it.feed.cid}, ${it.feed.uri})")
                    model.listener.onClickFeed(it)
                },
                onClickList = {
                    MyLog.dd("onClickList(${it.cid}, ${it.uri})")
                    model.listener.onClickList(it)
                },
            )
        }
    }
}

/**
 * Adapts one timeline status to BsPostItem and forwards each interaction to listener with a debug
 * log. The hide decisions, the parent reply and the read-repost result are made by the caller and
 * passed in. As in the notification path, tapping the reply, repost or like text calls the
 * long-press listener method.
 */
@Suppress("CyclomaticComplexMethod")
@Composable
internal fun RenderPostItem(
    post: FeedDefsFeedViewPost,
    reply: FeedDefsPostView?,
    state: BsTimelineViewModel.UiState,
    model: BsTimelineViewModel,
    listener: BsTimelineScreenListener,
    index: Int,
    hapticFeedback: HapticFeedbackProvider,
    indentLevel: Int,
    readRepostCheckResult: CheckReadRepostResult,
    isInterceptedOnReplies: Boolean,
) {
    // Both are read during composition because the long-press callback runs outside composition,
    // where CompositionLocals cannot be read. They are handed to onLongClickStatus together with
    // the status and the long-pressed quote index.
    val composeContext = LocalContext.current
    val platformService = LocalUriHandler.current

    BsPostItem(
        post = post,
        state = state,
        reply = reply,
        useReplyCache = false,
        indentLevel = indentLevel,
        activeAccountId = model.accountIdWIN.accountId,
        instanceName = model.accountIdWIN.instanceName,
        readRepostCheckResult = readRepostCheckResult,
        isInterceptedOnReplies = isInterceptedOnReplies,
        listener = listener,
        onLongClick = { quotePostIndex ->
            hapticFeedback.performLongPressHaptic()
            MyLog.dd("onLongClick($index)")
            listener.onLongClickStatus(post, quotePostIndex, composeContext, platformService)
        },
        onClickReplyButton = {
            MyLog.dd("onClickReply(${it.post.cid})")
            listener.onClickReplyButton(it)
        },
        onLongClickReplyButton = {
            MyLog.dd("onLongClickReply(${it.post.cid})")
            listener.onLongClickReplyButton(it)
        },
        onClickReplyText = {
            MyLog.dd("onClickReplyText(${it.post.cid})")
            listener.onLongClickReplyButton(it)
        },
        onClickRepostButton = {
            MyLog.dd("onClickRt(${it.post.cid})")
            listener.onClickRepostButton(it)
        },
        onLongClickRepostButton = {
            MyLog.dd("onLongClickRt(${it.post.cid})")
            listener.onLongClickRepostButton(it)
        },
        onClickRepostText = {
            MyLog.dd("onClickRtText(${it.post.cid})")
            listener.onLongClickRepostButton(it)
        },
        onClickLikeButton = {
            MyLog.dd("onClickLike(${it.post.cid})")
            listener.onClickLikeButton(it)
        },
        onLongClickLikeButton = {
            MyLog.dd("onLongClickLike(${it.post.cid})")
            listener.onLongClickLikeButton(it)
        },
        onClickLikeText = {
            MyLog.dd("onClickLikeText(${it.post.cid})")
            listener.onLongClickLikeButton(it)
        },
        onClickQuote = {
            MyLog.dd("onClickQuote(${it.cid}, ${it.uri})")
            listener.onClickQuote(it)
        },
        onLongClickQuote = {
            hapticFeedback.performLongPressHaptic()
            MyLog.dd("onLongClickQuote(${it.cid}, ${it.uri})")
            listener.onLongClickQuote(it)
        },
        onClickFeed = {
            MyLog.dd("onClickFeed(${it.feed.cid}, ${it.feed.uri})")
            listener.onClickFeed(it)
        },
        onClickList = {
            MyLog.dd("onClickList(${it.cid}, ${it.uri})")
            listener.onClickList(it)
        },
        onLongClickLinkArea = {
            MyLog.dd("onLongClickLinkArea($it)")
            listener.onLongClickLinkArea(it)
        },
        onStartZooming = {
            MyLog.dd("onStartZooming()")
            listener.onStartZooming()
        },
        onZooming = {
            MyLog.dd("onZooming($it)")
            listener.onZooming(it)
        },
        onEndZooming = {
            MyLog.dd("onEndZooming()")
            listener.onEndZooming()
        },
    )
}

/**
 * Adapts a profile view to BsUserItem. The label color is looked up by this account's instance
 * name and the user's did; taps, long presses and icon taps go to the listener.
 */
@Composable
internal fun RenderUserItem(
    view: ActorDefsProfileView,
    theme: Theme,
    config: ComposeUIConfig,
    model: BsTimelineViewModel,
    listener: BsTimelineScreenListener,
    index: Int
) {
    val userColor = ColorLabel.getUserColor(model.accountIdWIN.instanceName, view.did)
    BsUserItem(
        modifier = Modifier,
        view = view,
        color = userColor,
        theme = theme,
        config = config,
        onClick = {
            MyLog.dd("BsTimelineScreen: onClick($index)")
            listener.onClickUserItem(view)
        },
        onLongClick = {
            MyLog.dd("BsTimelineScreen: onLongClick($index)")
            listener.onLongClickUserItem(view)
        },
        onIconClick = { bsUser ->
            MyLog.dd("BsTimelineScreen: onClickUserIcon(${bsUser.handle})")
            listener.onClickUserIcon(bsUser)
        }
    )
}

/**
 * Bridges the report dialog callback to the model, passing targetType through as the raw string
 * the dialog supplies.
 */
private fun reportContent(
    model: BsTimelineViewModel,
    reportReasonType: ReportReasonType,
    targetType: String
) {
    model.reportContent(reportReasonType, targetType)
}

/**
 * Called by PullRefreshBox's onRefresh. The spinner follows model.isRefreshing, not this call.
 */
private fun refresh(
    model: BsTimelineViewModel
) {
    model.refresh()
}

/**
 * Prints the query to standard output and forwards it unchanged to the listener.
 */
private fun onClickSearchButton(
    listener: BsTimelineScreenListener,
    text: String
) {
    println("onClickSearchButton: $text")
    listener.onClickSearchButton(text)
}

/**
 * Called for each text change from SearchArea; it prints the text and forwards it.
 */
private fun onSearchTextChanged(
    listener: BsTimelineScreenListener,
    text: String
) {
    println("onSearchTextChanged: $text")
    listener.onSearchTextChanged(text)
}

/**
 * Wired to SearchArea's onQuoteClick.
 */
private fun onClickSearchConfigButton(
    listener: BsTimelineScreenListener,
) {
    listener.onClickSearchConfigButton()
}

/**
 * Wired to SearchArea's onPrimaryClick.
 */
private fun onClickSaveToTabButton(
    listener: BsTimelineScreenListener,
) {
    listener.onClickSaveToTabButton()
}
