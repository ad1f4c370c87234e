/*
 * Renders the cross-post account picker as a dimmed full-screen overlay with a rounded card, and
 * closes it when the dim area is tapped. Inside the card, an app bar sits above a two-page pager
 * and a bottom toolbar. Page 0 toggles accounts and page 1 lists earlier selections. The pager and
 * its tabs appear only once accountSelectionHistory is non-null. A single PagerState drives the
 * tabs, the app bar and the toolbar, whose counter and button depend on the current page. A
 * remembered flag owned by AccountSelector is raised from the history page and opens a confirm
 * dialog that calls onConfirmHistoryClear on the listener.
 */
package com.fennoria.publish_cross.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.fennoria.core_compose.account_list.AccountListAccountIcon
import com.fennoria.core_compose.account_list.AccountListAccountName
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.clickableNoRipple
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import com.fennoria.core_compose.toColor
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.publish_cross.CrossPostViewModel
import com.fennoria.publish_cross.cmp.CrossPostUiState
import com.fennoria.resources.Res
import com.fennoria.resources.cross_post_account_count_invalid
import com.fennoria.resources.cross_post_account_selection_button
import com.fennoria.resources.cross_post_account_selection_title
import com.fennoria.resources.cross_post_history_clear_cancel
import com.fennoria.resources.cross_post_history_clear_confirm
import com.fennoria.resources.cross_post_history_clear_confirm_title
import com.fennoria.resources.cross_post_no_history_yet
import com.fennoria.resources.cross_post_requires_subscription_message
import com.fennoria.resources.cross_post_tab_accounts
import com.fennoria.resources.cross_post_tab_history
import com.fennoria.resources.dialog_button_clear
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource

/**
 * アカウント選択シートのルートComposable。
 *
 * 選択履歴が取得済みなら、アカウント一覧(0ページ目)と選択履歴(1ページ目)の2ページ構成になる。
 */
@Composable
fun AccountSelector(
    theme: Theme,
    state: CrossPostUiState,
    model: CrossPostViewModel,
    onClick: () -> Unit,
) {
    // Keyed on Unit, so onShowAccountSelector fires once each time the sheet enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        model.listener.onShowAccountSelector()
    }
    // The flag is owned here so the history page can raise it through the MutableState passed
    // down, while the dialog reading it is composed in this Box. remember keeps it across
    // recompositions.
    val showClearDialog = remember { mutableStateOf(false) }
    // 半透明の背景部分をタップすると閉じる
    Box(
        modifier =
            Modifier
                .systemBarsPadding()
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f))
                .clickableNoRipple(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 16.dp)
                .zIndex(100f)
                .clip(RoundedCornerShape(8.dp))
                .border(0.5.dp, TPColor.COLOR_GRAY2.toColor, RoundedCornerShape(8.dp))
                .background(theme.systemBackgroundColor.toColor),
    ) {
        // The Box's 16dp padding comes before clip and the second background, so the dim colour
        // covers the screen and the card is inset within it. A tap in that margin reaches onClick.
        // getMaxAccountCount is read again on every recomposition of this Box.
        CrossPostAccountListContent(
            theme = theme,
            state = state,
            listener = model.listener,
            onClick = onClick,
            maxAccountCount = model.getMaxAccountCount(),
            showClearDialog = showClearDialog,
        )
        // Composed after the content in the same Box, so the dialog lies over the list. Confirm
        // calls onConfirmHistoryClear before lowering the flag, and cancel only lowers it.
        if (showClearDialog.value) {
            HistoryClearConfirmDialog(
                onConfirm = {
                    model.listener.onConfirmHistoryClear()
                    showClearDialog.value = false
                },
                onDismiss = { showClearDialog.value = false },
            )
        }
    }
}

/** 履歴クリア確認ダイアログ */
@Composable
private fun HistoryClearConfirmDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // visible is fixed to true because the caller composes this only while its flag is set.
    // onConfirm is passed as the dialog's onDismiss and onDismiss as negativeAction, so the
    // negative button hides the dialog without notifying the listener.
    FennoRiaDialog(
        visible = true,
        title = stringResource(Res.string.cross_post_history_clear_confirm_title),
        content = AnnotatedString(stringResource(Res.string.cross_post_history_clear_confirm)),
        onDismiss = onConfirm,
        positiveText = stringResource(Res.string.dialog_button_clear),
        cancelable = true,
        negativeText = stringResource(Res.string.cross_post_history_clear_cancel),
        negativeAction = onDismiss,
    )
}

/**
 * Lays out the card from top to bottom: app bar, then tab row and pager once history is loaded,
 * then the bottom toolbar. The pager state is shared by all three, and the toolbar's subscribed
 * argument is simply whether page 1 is current.
 */
@Composable
private fun CrossPostAccountListContent(
    theme: Theme,
    state: CrossPostUiState,
    listener: CrossPostViewModel.ScreenListener,
    onClick: () -> Unit,
    maxAccountCount: Int,
    showClearDialog: MutableState<Boolean>,
) {
    // 空の clickable で、外側の「閉じる」へタップが伝わらないようにする
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickableNoRipple {},
    ) {
        // A null history means it has not been fetched yet. An empty list means it was fetched and
        // holds no entries. The initial page is read only when the pager state is first
        // remembered: null gives 1, empty gives 0, and a non-empty list gives 1. Later changes go
        // through the effect below.
        val history = state.accountSelectionHistory
        // 履歴が空ならアカウント一覧ページ、それ以外は履歴ページから始める
        val pagerState =
            rememberPagerState(initialPage = if (history != null && history.isEmpty()) 0 else 1) { 2 }
        // Restarts whenever the history reference changes, and each restart emits the current
        // value. When the history becomes an empty list, for example after a clear, the pager
        // jumps to the account page. A null or non-empty value leaves the page where it is.
        LaunchedEffect(state.accountSelectionHistory) {
            snapshotFlow { state.accountSelectionHistory }
                .collect {
                    if (it != null && it.isEmpty()) {
                        pagerState.scrollToPage(0)
                    }
                }
        }
        // This scope is tied to the composition and runs animateScrollToPage for the app bar's
        // back callback.
        val scope = rememberCoroutineScope()

        // isHistoryPage and onBack come from the same pager state the tabs use, so all of them
        // agree on the current page.
        AccountSelectorTopAppBar(
            theme = theme,
            isHistoryPage = pagerState.currentPage == 1,
            onBack = { scope.launch { pagerState.animateScrollToPage(0) } },
            onClose = onClick,
        )

        // The weight fills the empty space so the bottom toolbar stays at the bottom of the card
        // while no pager is shown.
        if (history == null) {
            // 履歴が未取得の間はタブ・ページャを出さない
            Spacer(modifier = Modifier.weight(1f))
        } else {
            // 履歴あり・0件の両方でTabRowを出す（2ページ構成）
            AccountSelectorTab(pagerState, theme)
            // The page count of 2 set in rememberPagerState matches the two branches below, so the
            // else branch is not reached.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f),
            ) { page ->
                when (page) {
                    // Selection state is read from state on every page composition, so toggles
                    // made here show up after the next state update.
                    0 -> AccountSelectorNormalContent(state, listener)
                    // Named onSelectAccount here, but the callback only raises showClearDialog.
                    // The actual clear happens in AccountSelector when the dialog is confirmed.
                    1 ->
                        AccountSelectorHistoryContent(
                            state = state,
                            listener = listener,
                            onSelectAccount = { showClearDialog.value = true },
                        )
                    else -> {}
                }
            }
        }

        // subscribed is true only while page 1 is current. Trace: on page 0 with 6 selected and a
        // maximum of 5, the toolbar shows a red "6 / 5", a warning and a disabled button. On page
        // 1 the counter and warning are hidden and the button is disabled. While history is still
        // null the pager starts at page 1, so the toolbar behaves as it does on page 1.
        AccountSelectorBottomToolbarRow(
            state = state,
            subscribed = pagerState.currentPage == 1,
            maxAccountCount = maxAccountCount,
            theme = theme,
            onClick = onClick,
        )
    }
}

/** 選択履歴ページ本体: リスト＋履歴クリアボタン、または空状態メッセージ。 */
@Composable
private fun AccountSelectorHistoryContent(
    state: CrossPostUiState,
    listener: CrossPostViewModel.ScreenListener,
    onSelectAccount: () -> Unit,
) {
    // Renders nothing while history is unloaded. The pager composes this page only after history
    // is non-null.
    val history = state.accountSelectionHistory ?: return
    val listState = rememberLazyListState()
    // 履歴が更新されたら先頭へスクロールする
    LaunchedEffect(history) {
        // The effect is keyed on the list itself, so a new list restarts it. snapshotFlow over a
        // plain value emits once, so each new non-empty history scrolls back to item 0 a single
        // time.
        if (history.isNotEmpty()) {
            snapshotFlow { history }.collect { listState.scrollToItem(0) }
        }
    }
    // This branch split also guards maxOf below, which throws on an empty collection.
    if (history.isEmpty()) {
        // 0件: 案内メッセージを中央に表示
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(Res.string.cross_post_no_history_yet),
                style =
                    TextStyle(
                        color = TPColor.COLOR_GRAY2.toColor,
                        fontSize = 14.sp,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                    ),
            )
        }
    } else {
        Box(modifier = Modifier.fillMaxSize()) {
            LazyColumn(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(8.dp),
                state = listState,
            ) {
                // The largest entry sets one avatar column width for every row. Example: entries
                // holding 2, 5 and 1 ids pass 5 to each row, so the name columns line up.
                val maxAccountCount = history.maxOf { it.accountIds.size }
                // Newest entries are shown first, as the history list is stored newest first.
                // Each timestamp is an item key, so two entries with the same timestamp would
                // give LazyColumn a duplicate key.
                history.forEach { historyItem ->
                    item(key = historyItem.timestamp) {
                        // Each row resolves its ids against the current accounts. Clicking passes
                        // the whole entry to onSelectAccountHistory.
                        AccountSelectionHistoryItem(
                            item = historyItem,
                            accountCount = maxAccountCount,
                            accounts = state.accounts,
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 4.dp, vertical = 2.dp)
                                    .clip(RoundedCornerShape(8.dp))
                                    .clickable { listener.onSelectAccountHistory(historyItem) },
                        )
                    }
                }
                // Placed as the last LazyColumn item, so the button scrolls with the end of the
                // list rather than staying fixed.
                item {
                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(4.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The weighted spacer pushes the button to the right edge of the row.
                        Spacer(modifier = Modifier.weight(1f))
                        // Tapping calls onSelectAccount. In CrossPostAccountListContent that
                        // raises the clear-confirm flag.
                        TPComposeUtil2.DialogFlatButton(
                            text = stringResource(Res.string.cross_post_account_selection_button),
                            onClick = { onSelectAccount() },
                            modifier = Modifier,
                        )
                    }
                }
            }
        }
    }
}

/** アカウント一覧ページ本体。 */
@Composable
private fun AccountSelectorNormalContent(
    state: CrossPostUiState,
    listener: CrossPostViewModel.ScreenListener,
) {
    val listState = rememberLazyListState()
    val accounts = state.accounts
    // Converted once per composition so each row's contains check is a set lookup rather than a
    // list scan. Duplicate ids collapse into one.
    val selectedIds = state.selectedAccountIds.toSet()
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
    ) {
        for (accountItem in accounts) {
            // LazyColumn requires unique keys, so accounts must not hold two items with the same
            // accountIdWIN.
            item(key = accountItem.account.accountIdWIN.toString()) {
                val isSelected = selectedIds.contains(accountItem.account.accountIdWIN)
                // Both the checkbox and the row's clickable call onToggleAccountSelected, so a tap
                // anywhere on the row toggles the account. The checked state changes only when
                // selectedAccountIds comes back updated.
                MyAccountListItem(
                    item = accountItem,
                    selected = isSelected,
                    onClick = { listener.onToggleAccountSelected(accountItem) },
                    modifier = Modifier.clickable { listener.onToggleAccountSelected(accountItem) },
                )
            }
        }
    }
}

/** 履歴1件ぶんのサマリー表示: アバター列（最大3つ）＋超過分の個数＋各アカウントのalias/screen_name。 */
@Composable
private fun AccountSelectionHistoryItem(
    item: com.fennoria.publish_cross.repository.AccountSelectionHistoryItem,
    accountCount: Int,
    accounts: List<com.fennoria.core_compose.account_list.AccountListItem>,
    modifier: Modifier = Modifier,
) {
    // accountIds の順にaccountsからresolveする（見つからないアカウントは除外）
    val resolved =
        item.accountIds.mapNotNull { id ->
            accounts.firstOrNull { it.account.accountIdWIN == id }
        }
    // The tinted background and padding are applied after the caller's modifier, so they sit
    // inside its clip and clickable.
    Row(
        modifier =
            modifier
                .background(TPColor.COLOR_GRAY2.toColor.copy(alpha = 0.1f))
                .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // アバター列の幅は全履歴の最大アカウント数に合わせて揃える
        val iconCount = if (accountCount <= 3) accountCount else 3
        // Width in dp is the gaps between icons, plus 28 per icon, plus 20 for the "+N" text when
        // the widest entry has four or more accounts, plus 8. Example: accountCount 5 gives 2*4 +
        // 3*28 + 20 + 8 = 120. accountCount 2 gives 4 + 56 + 8 = 68.
        val avatarWidth = ((iconCount - 1) * 4 + iconCount * 28 + (if (accountCount >= 4) 20 else 0) + 8).dp
        Row(
            modifier = Modifier.width(avatarWidth),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // アバター列（最大3つまで表示し、それ以上は +N で示す）
            resolved.take(3).forEachIndexed { index, account ->
                if (index > 0) Spacer(modifier = Modifier.width(4.dp))
                // Each avatar is 28dp, matching the per-icon term in the width formula above.
                AccountListAccountIcon(
                    size = 28.dp,
                    item = account,
                )
            }
            // "+N" counts resolved accounts, not raw ids, so missing accounts are not counted.
            // Example: 5 resolved accounts draw three icons and then "+2".
            if (resolved.size > 3) {
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = "+${resolved.size - 3}",
                    style =
                        TextStyle(
                            color = TPColor.COLOR_GRAY2.toColor,
                            fontSize = 14.sp,
                            fontFamily = TPComposeFontProvider.myFontFamily,
                        ),
                )
            }
        }
        // Fixed gap between the avatar column and the names. It is not part of avatarWidth.
        Spacer(modifier = Modifier.width(8.dp))
        // The weight lets the names take the rest of the row after the fixed-width avatar column.
        Column(modifier = Modifier.weight(1f)) {
            // Every resolved account gets a name line, including ones beyond the three shown as
            // icons. Each name uses Theme.currentTheme rather than a passed theme.
            resolved.forEach { account ->
                Text(
                    text = account.account.accountAliasOrScreenName,
                    style =
                        TextStyle(
                            color = Theme.currentTheme.systemTextColor.toColor,
                            fontSize = 14.sp,
                            fontFamily = TPComposeFontProvider.myFontFamily,
                        ),
                )
            }
        }
    }
}

/** 選択中アカウント数表示＋決定ボタン＋(条件付き)上限超過メッセージ。 */
@Composable
private fun AccountSelectorBottomToolbarRow(
    state: CrossPostUiState,
    subscribed: Boolean,
    maxAccountCount: Int,
    theme: Theme,
    onClick: () -> Unit,
) {
    // The warning line, when present, sits above the counter-and-button row.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
    ) {
        val selectedCount = state.selectedAccountIds.size
        // Only a count above the maximum is invalid, so equal to the maximum is allowed. Zero
        // selected is not rejected here.
        val accountCountInvalid = selectedCount > maxAccountCount
        val needsSubscribe = !subscribed
        // The warning appears only on page 0 and only when the count is over the limit.
        if (needsSubscribe && accountCountInvalid) {
            Text(
                text =
                    if (state.subscribed) {
                        // The message depends on state.subscribed rather than on the page-based
                        // flag: the limit message gets maxAccountCount as its argument.
                        stringResource(Res.string.cross_post_account_count_invalid, maxAccountCount)
                    } else {
                        // For a user without a subscription, the subscription message is formatted
                        // with the fixed arguments 2 and 5.
                        stringResource(Res.string.cross_post_requires_subscription_message, 2, 5)
                    },
                style =
                    TextStyle(
                        color = TPColor.COLOR_RED1.toColor,
                        fontSize = 12.sp,
                        fontFamily = TPComposeFontProvider.myFontFamily,
                    ),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The "selected / max" counter appears only on page 0, and turns red when over the
            // limit.
            if (needsSubscribe) {
                Text(
                    text = "$selectedCount / $maxAccountCount",
                    style =
                        TextStyle(
                            color = if (accountCountInvalid) TPColor.COLOR_RED1.toColor else theme.systemTextColorMild.toColor,
                            fontSize = 12.sp,
                            fontFamily = TPComposeFontProvider.myFontFamily,
                        ),
                    modifier = Modifier.padding(horizontal = 8.dp),
                )
            }
            // The spacer pushes the confirm button to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            // Enabled only on page 0 with a valid count. Tapping it calls the same onClick that
            // closes the sheet.
            TPComposeUtil2.DialogFlatButton(
                text = stringResource(Res.string.cross_post_account_selection_button),
                onClick = { onClick() },
                enabled = needsSubscribe && !accountCountInvalid,
            )
        }
    }
}

/**
 * ページングTabRow。
 *
 * 各TabにIcon + Textを表示する。
 */
@Composable
private fun AccountSelectorTab(
    pagerState: androidx.compose.foundation.pager.PagerState,
    theme: Theme,
) {
    // Tab taps animate the pager in this scope, and the pager's current page feeds back into
    // selectedTabIndex.
    val scope = rememberCoroutineScope()
    // Two tabs match the two pager pages, so tabPositions[currentPage] stays in range.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        containerColor = Color.Transparent,
        contentColor = theme.systemTextColor.toColor,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]) },
                color = theme.systemTextColor.toColor,
            )
        },
        tabs = {
            Tab(
                selected = pagerState.currentPage == 0,
                onClick = { scope.launch { pagerState.animateScrollToPage(0) } },
                text = {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The icon reuses the tab's label string as its content description.
                        TPComposeUtil2.IconByTPIcon2(
                            icon = TPIcons2.Check,
                            contentDescription = stringResource(Res.string.cross_post_tab_accounts),
                            modifier = Modifier.size(16.dp),
                        )
                        // A 4dp gap separates the 16dp icon from the label.
                        Spacer(modifier = Modifier.width(4.dp))
                        // The label is given the theme text colour directly, so it does not follow
                        // the tab's selected or unselected content colour.
                        Text(
                            text = stringResource(Res.string.cross_post_tab_accounts),
                            style =
                                TextStyle(
                                    color = theme.systemTextColor.toColor,
                                    fontSize = 14.sp,
                                    fontFamily = TPComposeFontProvider.myFontFamily,
                                ),
                        )
                    }
                },
            )
            Tab(
                selected = pagerState.currentPage == 1,
                onClick = { scope.launch { pagerState.animateScrollToPage(1) } },
                text = {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Same icon-and-label layout as the first tab, with the history icon and
                        // string.
                        TPComposeUtil2.IconByTPIcon2(
                            icon = TPIcons2.History,
                            contentDescription = stringResource(Res.string.cross_post_tab_history),
                            modifier = Modifier.size(16.dp),
                        )
                        // Same 4dp gap as the first tab.
                        Spacer(modifier = Modifier.width(4.dp))
                        // Also styled with the theme text colour, matching the first tab.
                        Text(
                            text = stringResource(Res.string.cross_post_tab_history),
                            style =
                                TextStyle(
                                    color = theme.systemTextColor.toColor,
                                    fontSize = 14.sp,
                                    fontFamily = TPComposeFontProvider.myFontFamily,
                                ),
                        )
                    }
                },
            )
        },
    )
}

/**
 * トップアプリバー: 閉じるボタン + タイトル。
 */
@Composable
private fun AccountSelectorTopAppBar(
    theme: Theme,
    isHistoryPage: Boolean,
    onBack: () -> Unit,
    onClose: () -> Unit,
) {
    // The fixed 48dp height keeps the bar's size independent of the title's font.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(vertical = 4.dp)
                .padding(end = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Tapping the close button calls onClose, which is the same callback the dim background
        // uses.
        ToolbarCloseButton(theme, onClose)
        // The title is the same on both pages.
        Text(
            text = stringResource(Res.string.cross_post_account_selection_title),
            modifier = Modifier,
            style =
                TextStyle(
                    color = theme.systemTextColor.toColor,
                    fontSize = 16.sp,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                ),
        )

        // The trailing spacer keeps the close button and title at the start of the bar.
        Spacer(modifier = Modifier.weight(1f))
    }
}

/** チェックボックス付きのアカウント行。 */
@Composable
private fun MyAccountListItem(
    item: com.fennoria.core_compose.account_list.AccountListItem,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // composeFontScale is read on each composition and passed to the name so it follows the app's
    // font size setting.
    val fontScale = FontSize.composeFontScale
    val accountColor = item.account.accountColor
    // The account-coloured gradient wraps the caller's modifier, so the caller's clickable still
    // covers the whole row.
    Row(
        modifier =
            com.fennoria.core_compose.TPComposeUtil
                .backgroundGradientForAccount(modifier.fillMaxWidth(), accountColor)
                .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The checkbox is 42dp and sits at the row's start because the start padding is 0.
        Checkbox(
            checked = selected,
            onCheckedChange = { onClick() },
            modifier = Modifier.size(42.dp),
        )
        // A 4dp gap separates the checkbox from the avatar.
        Spacer(modifier = Modifier.width(4.dp))
        // The row avatar is 46dp, larger than the 28dp icons on the history page.
        AccountListAccountIcon(
            size = 46.dp,
            item = item,
        )
        // The weight lets the name take the remaining width after the checkbox and avatar.
        AccountListAccountName(
            account = item.account,
            scale = fontScale,
            modifier = Modifier.padding(8.dp).weight(1f),
        )
    }
}

/**
 * Preview of the card content without the dimmed overlay or ViewModel.
 */
@Preview(showBackground = true)
@Composable
private fun AccountSelectorPreview() {
    // Sets up the shared preview configuration before the UI state and theme are built.
    TPComposeUtil2.prepareCommonPreviewConfig()
    // With no history given, the preview shows the app bar and bottom toolbar and no tabs or
    // pager.
    val state =
        CrossPostUiState(
            accounts = emptyList(),
            selectedAccountIds = emptyList(),
            fontScale = FontSize.composeFontScale,
        )
    // DummyScreenListener stands in for the ViewModel's listener, and maxAccountCount is passed
    // directly.
    CrossPostAccountListContent(
        theme = Theme.currentTheme,
        state = state,
        listener = CrossPostViewModel.DummyScreenListener(),
        onClick = {},
        maxAccountCount = 5,
        showClearDialog = remember { mutableStateOf(false) },
    )
}
