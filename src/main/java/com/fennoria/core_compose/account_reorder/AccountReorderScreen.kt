/*
 * Renders an account reordering screen where the user drags rows to change account order, then
 * confirms or cancels. AccountReorderScreen collects the view model's uiState and shows one of
 * three things: error content, the draggable list with a button row, or only the header when there
 * is no error and no items. Each drag step in AccountReorderList reports source and target indices
 * to viewModel.moveAccount, so the view model's list changes while the drag is still in progress.
 * Confirming calls confirmReorder and calls onConfirm only after it succeeds; an error also opens
 * a dialog whose dismissal calls clearError.
 */
package com.fennoria.core_compose.account_reorder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.FennoRiaDialogFooterRow
import com.fennoria.core_compose.account_list.AccountListAccountIcon
import com.fennoria.core_compose.account_list.AccountListAccountName
import com.fennoria.core_compose.account_list.AccountListItem
import com.fennoria.core_compose.account_list.AccountListTitleRow
import com.fennoria.core_compose.account_list.resolveAccountListSubIconTintColor
import com.fennoria.core_compose.generated.resources.Res
import com.fennoria.core_compose.generated.resources.accounts
import com.fennoria.core_compose.generated.resources.cancel
import com.fennoria.core_compose.generated.resources.error
import com.fennoria.core_compose.generated.resources.ok
import com.fennoria.core_compose.generated.resources.reorder
import com.fennoria.core_compose.getPainter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.FontSize
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog
import org.jetbrains.compose.resources.stringResource
import sh.calvin.reorderable.ReorderableCollectionItemScope
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState
import androidx.compose.foundation.layout.RowScope
import resources.Res.string as LabelStrings
import resources.buttonLabel

/**
 * 並べ替えリストの1行
 */
@Composable
fun ReorderableCollectionItemScope.AccountReorderItem(
    item: AccountListItem,
    modifier: Modifier = Modifier,
    isDragging: Boolean,
    isLoading: Boolean,
) {
    val fontScale = FontSize.composeFontScale
    val account = item.account

    // The row background is the account's own color when accountColor is set and transparent
    // otherwise, so rows without a color show the screen background.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(account.accountColor?.let { TPColor(it).toColor } ?: Color.Transparent)
            .padding(horizontal = 8.dp, vertical = 0.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AccountListAccountIcon(48.dp, item)

        // weight(1f) gives the name all remaining width, which keeps the handle slot pinned to the
        // right edge whatever the name length.
        AccountListAccountName(
            item.account,
            fontScale,
            Modifier.padding(8.dp).weight(1f),
        )

        Spacer(modifier = Modifier.width(12.dp))

        // 読み込み中はインジケータ、それ以外はドラッグハンドル
        Box(
            modifier = Modifier.size(24.dp),
            contentAlignment = Alignment.Center,
        ) {
            // While loading, only rows whose userWrap is still null get a spinner, and the other
            // rows leave the 24dp slot empty. The handle is absent in this state, so no drag can
            // begin until loading ends.
            if (isLoading) {
                if (item.userWrap == null) {
                    CircularProgressIndicator(
                        modifier = Modifier,
                        color = resolveAccountListSubIconTintColor(item),
                        strokeWidth = 2.dp,
                    )
                }
            } else {
                // draggableHandle comes from ReorderableCollectionItemScope, which is why this
                // function is an extension on it. Only this icon starts a drag, not the whole row.
                Icon(
                    painter = TPIcons2.DragIndicator.getPainter(),
                    contentDescription = "ドラッグ",
                    modifier = Modifier.size(24.dp).draggableHandle(),
                    tint = resolveAccountListSubIconTintColor(item),
                )
            }
        }

        Spacer(modifier = Modifier.size(8.dp))
    }
}

@Composable
private fun AccountReorderList(
    uiState: AccountReorderUiState,
    onItemMove: (Int, Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val lazyListState = rememberLazyListState()
    // The callback fires for each position swap during a drag, not once at drop. from.index and
    // to.index are LazyColumn positions, and the list holds only account items, so they match
    // indices in uiState.accountItems: dragging the third row above the second calls onItemMove(2,
    // 1).
    val reorderableLazyListState = rememberReorderableLazyListState(lazyListState) { from, to ->
        MyLog.dd("Item moved from ${from.index} to ${to.index}")
        onItemMove(from.index, to.index)
    }

    LazyColumn(
        modifier = modifier,
        state = lazyListState,
    ) {
        // itemsIndexed and ReorderableItem must get the same key string so the reorder state can
        // find the moved item. LazyColumn requires keys to be unique, so two accounts with equal
        // accountIdWIN would fail here.
        itemsIndexed(
            uiState.accountItems,
            key = { _, accountItem -> accountItem.account.accountIdWIN.toString() },
        ) { _, accountItem ->
            ReorderableItem(reorderableLazyListState, key = accountItem.account.accountIdWIN.toString()) { isDragging ->
                AccountReorderItem(
                    item = accountItem,
                    isDragging = isDragging,
                    isLoading = uiState.isLoading,
                )
            }
        }
    }
}

@Composable
private fun ErrorContent(
    error: String,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
) {
    // The message takes the remaining height through weight, which pushes the button row to the
    // bottom of the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = error,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
        // Both buttons of this row call onRetry.
        BottomButtonRow(
            onLeftClick = onRetry,
            onRightClick = onRetry,
        )
    }
}

/**
 * 下部ボタン行
 */
@Composable
private fun BottomButtonRow(
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit,
) {
    HorizontalDivider(
        color = Theme.currentTheme.listDividerColor.toColor,
    )
    // onLeftClick goes to the second (OK) button and onRightClick to the first (Cancel) button,
    // each with its own padding.
    FennoRiaDialogFooterRow(
        secondText = stringResource(Res.string.ok),
        secondPadding = PaddingValues(horizontal = 32.dp, vertical = 12.dp),
        onSecondClick = onLeftClick,
        firstText = stringResource(Res.string.cancel),
        firstPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        onFirstClick = onRightClick,
    )
}

/**
 * アカウント並べ替え画面 Compose実装
 *
 * ドラッグ&ドロップによる並べ替えUI
 */
@Composable
fun AccountReorderScreen(
    modifier: Modifier = Modifier,
    viewModel: AccountReorderViewModel = AccountReorderViewModel(),
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    // collectAsState recomposes on each new uiState emission. uiState is a delegated property, so
    // uiState.error cannot be smart-cast below, hence the non-null assertions after the null
    // checks.
    val uiState by viewModel.uiState.collectAsState()
    val currentTheme = Theme.currentTheme

    // テーマに応じた表示
    Column(
        modifier = modifier
            .background(currentTheme.systemBackgroundColor.toColor),
    ) {
        // ヘッダー
        AccountListTitleRow(
            theme = currentTheme,
            title = "${stringResource(Res.string.accounts)} - ${stringResource(Res.string.reorder)}",
        )

        // エラー表示
        if (uiState.error != null) {
            // Error content replaces the list and its buttons. In the other branch the list gets
            // weight(1f, fill = false), so it shrinks to its content when short and scrolls when
            // long, keeping the buttons directly beneath it.
            ErrorContent(
                error = uiState.error!!,
                onDismiss = {},
                onRetry = onCancel,
            )
        } else if (uiState.accountItems.isNotEmpty()) {
            // アカウントリスト（ドラッグ並べ替え可能）
            AccountReorderList(
                uiState = uiState,
                onItemMove = { fromIndex, toIndex ->
                    viewModel.moveAccount(fromIndex, toIndex)
                },
                modifier = Modifier.weight(1f, fill = false),
            )

            // 下部ボタン
            BottomButtonRow(
                onLeftClick = {
                    val success = viewModel.confirmReorder()
                    if (success) {
                        // onConfirm runs only when confirmReorder returns true; on false the
                        // screen stays open.
                        onConfirm()
                    }
                },
                onRightClick = onCancel,
            )
        }
    }

    // エラーダイアログ
    if (uiState.error != null) {
        // The dialog appears on top of ErrorContent with the same message. OK and dismissal both
        // call clearError, and once error becomes null the dialog and ErrorContent leave together,
        // with the list returning when accountItems is non-empty.
        AlertDialog(
            onDismissRequest = { viewModel.clearError() },
            confirmButton = {
                TextButton(onClick = { viewModel.clearError() }) {
                    Text(stringResource(Res.string.ok))
                }
            },
            title = { Text(stringResource(Res.string.error)) },
            text = { Text(uiState.error!!) },
        )
    }
}

/**
 * Slot content for a RowScope such as a button body. Its label comes from the separate
 * resources.Res string table imported as LabelStrings, not from core_compose Res.
 */
internal val buttonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(LabelStrings.buttonLabel))
}

/**
 * A title slot with fixed text, unlike the screen's dialog title, which reads Res.string.error.
 */
internal val errorTitle: @Composable () -> Unit = {
    Text("Error")
}
