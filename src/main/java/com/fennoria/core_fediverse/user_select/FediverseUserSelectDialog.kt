/*
 * Shows a wide dialog for picking a Fediverse user, with a search field and refresh button on top,
 * matching users in the middle, and OK/Cancel at the bottom. Every change to the search text
 * reruns the presenter's search. A long press on a row opens a delete confirmation, which removes
 * the user through the presenter and then repeats the search. The refresh button asks for
 * confirmation before reloading follows and followers. The list, loading and dialog flags live in
 * remembered Compose state, and a choice is reported through onSelected with the acct and the
 * matching user, or null when typed text matched no listed user.
 */
package com.fennoria.core_fediverse.user_select

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.FennoRiaDialogFooterRow
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.db_api.model.TPUserInfo
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiSizeType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cancel
import resources.common_no
import resources.common_yes
import resources.no
import resources.ok
import resources.refresh
import resources.reload_confirm_message
import resources.reload_confirm_title
import resources.search_hint
import resources.yes

/**
 * The scope parameter is not read; the text is the common "yes".
 */
@Composable
fun composeFirstUserSelectItem(scope: RowScope) {
    Text(text = stringResource(Res.string.common_yes))
}

/**
 * Works like the item above: the scope parameter is not read, and the text is the common "no".
 */
@Composable
fun composeSecondUserSelectItem(scope: RowScope) {
    val text = stringResource(Res.string.common_no)
    Text(text = text)
}

/**
 * The delete and reload coroutines run in the caller's scope, not in the LaunchedEffects below, so
 * this composable leaving composition does not cancel them.
 */
@Composable
fun FediverseUserSelectDialog(
    presenter: FediverseUserSelectDialogPresenter,
    scope: CoroutineScope,
    onSelected: (currentUserFullAcct: String, selectedUser: TPUserInfo?) -> Unit,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    var searchText by remember { mutableStateOf("") }
    var userList by remember { mutableStateOf<List<TPUserInfo>>(emptyList()) }
    // Starts true, so the refresh button shows the spinner and stays disabled until the first
    // search finishes.
    var isLoading by remember { mutableStateOf(true) }
    var showDeleteConfirmDialog by remember { mutableStateOf(false) }
    // The delete AlertDialog needs both showDeleteConfirmDialog and a non-null target, and every
    // exit path clears the two together.
    var deleteTargetUser by remember { mutableStateOf<TPUserInfo?>(null) }
    var showReloadConfirmDialog by remember { mutableStateOf(false) }
    // Empty until loadServerEmojis returns; each row appends these after the user's own emojis.
    var serverEmojis by remember { mutableStateOf<List<TPEmoji>>(emptyList()) }
    val focusRequester = remember { FocusRequester() }

    // 検索文字列が変わるたびに再検索する
    LaunchedEffect(searchText) {
        // The effect is keyed on searchText, so a keystroke cancels the running search and starts
        // a new one; finally still clears isLoading on cancellation, and the new run sets it again
        // at once.
        try {
            isLoading = true
            // Blank text is sent as null with a limit of 50; the delete and reload refreshes
            // repeat the same null-for-blank and limit.
            val users = presenter.searchUsers(searchText.ifBlank { null }, 50)
            userList = users
            // 検索文字列が空で件数が足りない場合はフォローを1ページ読み込んでから再検索する
            if (searchText.isBlank() && users.size < 50) {
                // For example, an empty search that returns 12 cached users is below 50, so one
                // page of follows is loaded and the search runs again; 50 results skip the extra
                // page.
                presenter.loadFollowOnePage()
                userList = presenter.searchUsers(null, 50)
            }
        } finally {
            isLoading = false
        }
    }

    // カスタム絵文字をロード後、検索欄にフォーカスを設定する
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once when the dialog enters composition, and focus is requested
        // only after loadServerEmojis has returned.
        serverEmojis = presenter.loadServerEmojis()
        // 600ms 待ってからフォーカス要求する
        delay(600)
        focusRequester.requestFocus()
    }

    FennoRiaWideDialog(
        onDismiss,
        {
            // ヘッダー: 検索欄 + 更新ボタン
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                OutlinedTextField(
                    value = searchText,
                    onValueChange = { searchText = it },
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(focusRequester),
                    textStyle = MaterialTheme.typography.bodyMedium.copy(color = theme.titleTextColor.toColor),
                    placeholder = {
                        Text(
                            text = stringResource(Res.string.search_hint),
                            color = theme.titleTextColor.toColor.copy(alpha = 0.5f),
                        )
                    },
                    singleLine = true,
                )
                Spacer(modifier = Modifier.width(8.dp))
                IconButton(
                    onClick = {
                        if (!isLoading) {
                            showReloadConfirmDialog = true
                        }
                    },
                    enabled = !isLoading,
                ) {
                    // The spinner replaces the refresh icon for as long as isLoading is true.
                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            color = theme.titleTextColor.toColor,
                            strokeWidth = 2.dp,
                        )
                    } else {
                        TPComposeUtil2.IconByTPIcon2(
                            TPIcons2.Refresh,
                            stringResource(Res.string.refresh),
                            Modifier.size(18.dp),
                            theme.titleTextColor.toColor,
                        )
                    }
                }
            }
        },
        {
            // フッター: 入力した acct で確定 / キャンセル
            FennoRiaDialogFooterRow(
                firstText = stringResource(Res.string.ok),
                firstPadding = PaddingValues(horizontal = 32.dp, vertical = 12.dp),
                onFirstClick = {
                    if (searchText.isNotBlank()) {
                        // Only an exact fullAcct match among the rows shown now is passed along;
                        // an acct that matches none is still reported, with null as the user, and
                        // a blank field makes OK do nothing.
                        val user = userList.firstOrNull { it.fullAcct == searchText }
                        onSelected(searchText, user)
                    }
                },
                secondText = stringResource(Res.string.cancel),
                secondPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                onSecondClick = onDismiss,
            )
        },
        false,
        theme,
        modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
    ) {
        HorizontalDivider(color = theme.systemTextColor.toColor.copy(alpha = 0.2f))
        // リスト部分は weight(1f) で残りの高さを占有する
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // A tap selects the row's user at once, and a long press only records it as the
                // delete target.
                items(userList) { user ->
                    UserListItem(
                        info = user,
                        theme = theme,
                        serverEmojis = serverEmojis,
                        onClick = {
                            onSelected(user.fullAcct, user)
                        },
                        onDelete = {
                            // 削除確認ダイアログを表示
                            deleteTargetUser = user
                            showDeleteConfirmDialog = true
                        },
                    )
                }
            }
        }
        HorizontalDivider(color = theme.systemTextColor.toColor.copy(alpha = 0.2f))
    }

    // 削除確認ダイアログ（FennoRiaWideDialog の外で表示）
    if (showDeleteConfirmDialog) {
        // If the flag is set but the target is null, nothing is drawn.
        deleteTargetUser?.let { target ->
            AlertDialog(
                onDismissRequest = {
                    showDeleteConfirmDialog = false
                    deleteTargetUser = null
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            scope.launch {
                                // isLoading is raised only after deleteUser returns, so the
                                // spinner covers the refresh search but not the delete; the flags
                                // below are cleared right away, so the dialog closes without
                                // waiting for this coroutine.
                                presenter.deleteUser(target.userId)
                                isLoading = true
                                userList = presenter.searchUsers(searchText.ifBlank { null }, 50)
                                isLoading = false
                            }
                            showDeleteConfirmDialog = false
                            deleteTargetUser = null
                        },
                    ) {
                        Text("OK")
                    }
                },
                dismissButton = {
                    TextButton(
                        onClick = {
                            showDeleteConfirmDialog = false
                            deleteTargetUser = null
                        },
                    ) {
                        Text("Cancel")
                    }
                },
                title = {
                    Text(text = target.name)
                },
                text = {
                    Text(text = "Delete @${target.fullAcct}, OK?")
                },
            )
        }
    }

    // フォロー・フォロワー再読み込みの確認ダイアログ
    FennoRiaDialog(
        showReloadConfirmDialog,
        stringResource(Res.string.reload_confirm_title),
        content = AnnotatedString(stringResource(Res.string.reload_confirm_message)),
        onDismiss = {
            scope.launch {
                // The lambda passed as onDismiss runs the reload, while negativeAction only hides
                // the dialog.
                isLoading = true
                try {
                    presenter.reloadFollowFollower()
                    // The list is searched again only after reloadFollowFollower returns, and
                    // finally clears isLoading whether or not either call throws.
                    userList = presenter.searchUsers(searchText.ifBlank { null }, 50)
                } catch (e: Exception) {
                    // 読み込みに失敗した場合は現在の一覧をそのまま残す
                } finally {
                    isLoading = false
                }
            }
            showReloadConfirmDialog = false
        },
        positiveText = stringResource(Res.string.yes),
        cancelable = true,
        negativeText = stringResource(Res.string.no),
        negativeAction = {
            showReloadConfirmDialog = false
        },
    )
}

/** ユーザ1件分のリスト行 */
@Composable
private fun UserListItem(
    info: TPUserInfo,
    theme: Theme,
    serverEmojis: List<TPEmoji>,
    onClick: () -> Unit,
    onDelete: () -> Unit,
) {
    // Created once per row and handed to the emoji builder for the name.
    val uiConfig = remember { ComposeUIConfig() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(onLongClick = onDelete, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar is cropped into a 40dp circle, and the user's name serves as its content
        // description.
        AsyncImage(
            model = info.profileUrl,
            contentDescription = info.name,
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            // The user's own emojis come before the server emojis; the combined list is rebuilt
            // only when either input changes.
            val emojis = remember(info.emojis, serverEmojis) { info.emojis + serverEmojis }
            // One map per row, kept across recompositions; the same instance goes to the emoji
            // builder and to the Text below, so the Text reads its inline entries from this map.
            val inlineContent = remember { LinkedHashMap<String, InlineTextContent>() }
            // Rebuilt only when the name or the combined emoji list changes, and drawn in the same
            // body text color as the Text that shows it.
            val nameParts = remember(info.name, emojis) {
                buildAnnotatedString {
                    with(TPComposeEmojiUtil) {
                        buildEmojiAnnotatedString(
                            info.name,
                            uiConfig,
                            emojis,
                            inlineContent,
                            EmojiSizeType.Name,
                            color = theme.bodyTextColor.toColor,
                        )
                    }
                }
            }
            Text(
                text = nameParts,
                color = theme.bodyTextColor.toColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                inlineContent = inlineContent,
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = "@${info.fullAcct}",
                color = theme.dateTextColor.toColor,
                fontSize = 12.sp,
            )
        }
    }
}
