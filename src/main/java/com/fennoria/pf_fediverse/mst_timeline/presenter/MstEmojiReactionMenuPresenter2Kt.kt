/*
 * Compose dialogs for emoji reactions on a timeline status: a confirm dialog to add or remove one
 * reaction, a menu listing every reaction on a status, and a dialog listing who reacted with each
 * emoji. Taps are routed to MstTimelineViewModel, either as dispatched effects or as coroutines on
 * its viewModelScope that call emojiReactionMenuPresenter. All emoji text goes through
 * createEmojiReactionText or createUserDisplayNameText. Each builds an annotated string plus an
 * inline-content map through TPComposeEmojiUtil.buildEmojiAnnotatedString, passing a per-dialog
 * pendingRemoval int state, and Text consumes both. A reaction with a non-null url is treated as a
 * custom emoji and drawn as an image, animated or static according to
 * TPConfig2.enableAnimationEmoji.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Face
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import coil3.compose.AsyncImage
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.LazyColumnWithCustomScrollBar
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.FennoRiaDialogFooterRow
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_compose.emojiTextColor
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.getNameWithDomainIfNeeded
import com.fennoria.core_fediverse.getToTPEmoji
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import torvanix.api.entity.EmojiReaction
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.getString
import resources.Res.string as ResourcesTitleStrings
import resources.addReactionButton
import resources.addReactionTitle
import resources.cancelButton
import resources.closeButton
import resources.customEmojiTitle
import resources.emojiLimitMessage
import resources.emojiReactionMenuTitle
import resources.reactionUsersDialogTitle
import resources.removeReactionButton
import resources.removeReactionTitle
import org.jetbrains.compose.resources.stringResource

/**
 * Title and confirm-button text switch on state.isRemove. Confirm and cancel only invoke the
 * passed callbacks, so this dialog never adds or removes a reaction itself.
 */
@Composable
internal fun EmojiReactionConfirmDialog(
    state: EmojiReactionConfirmDialogState,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    val theme = Theme.currentTheme
    // Remembered once per dialog and starting at 0; it is handed to the emoji text builder for the
    // character-emoji preview below.
    val pendingRemoval = remember { mutableIntStateOf(0) }
    FennoRiaWideDialog(
        onDismiss,
        {
            FennoRiaTitleRow(
                null,
                stringResource(if (state.isRemove) ResourcesTitleStrings.removeReactionTitle else ResourcesTitleStrings.addReactionTitle),
                true,
            )
        },
        null,
        false,
        theme,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The shortcode label appears only for custom emojis. For name "blob" it reads
            // ":blob:", and when a domain "d" is set it becomes ":blob: (d)".
            if (state.reaction.url != null) {
                // カスタム絵文字名テキスト表示
                val customEmojiLabel = buildString {
                    append(":" + state.reaction.name + ":")
                    if (state.reaction.domain != null) {
                        append(" (" + state.reaction.domain + ")")
                    }
                }
                Text(
                    text = customEmojiLabel,
                    modifier = Modifier,
                    color = theme.dateTextColor.toColor,
                    fontSize = 14.sp,
                )
            }

            // 絵文字プレビュー
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                val url = state.reaction.url
                if (url != null) {
                    // カスタム絵文字 → 画像表示（タップで拡大ビューアーを開く）
                    val displayEmojiUrl = if (TPConfig2.enableAnimationEmoji.value) {
                        url
                    } else {
                        state.reaction.staticUrl ?: url
                    }
                    AsyncImage(
                        model = displayEmojiUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .height(96.dp)
                            .padding(vertical = 16.dp)
                            .clickable { state.showEmojiImageViewer(url) },
                    )
                } else {
                    // 文字絵文字 → テキスト表示
                    val text = createEmojiReactionText(
                        state.reaction, pendingRemoval,
                        uiState = state.viewModel.uiState.value.uiConfig,
                    )
                    // Character emojis are built as text and drawn at 48sp, with their inline
                    // content resolved from the same builder result.
                    Text(
                        text = text.annotatedString,
                        modifier = Modifier.padding(vertical = 16.dp),
                        fontSize = 48.sp,
                        inlineContent = text.inlineContent,
                    )
                }
            }
        }
        Spacer(Modifier.size(8.dp))
        HorizontalDivider(
            thickness = 0.5.dp,
            color = theme.listDividerColor.toColor,
        )
        FennoRiaDialogFooterRow(
            firstText = stringResource(if (state.isRemove) ResourcesTitleStrings.removeReactionButton else ResourcesTitleStrings.addReactionButton),
            firstPadding = PaddingValues(horizontal = 32.dp, vertical = 8.dp),
            onFirstClick = onConfirm,
            secondText = stringResource(ResourcesTitleStrings.cancelButton),
            onSecondClick = onDismiss,
        )
    }
}

/**
 * Only dispatches an effect; opening the viewer is left to whoever handles ShowEmojiImageViewer.
 */
private fun EmojiReactionConfirmDialogState.showEmojiImageViewer(
    url: String
) {
    viewModel.dispatch(MstTimelineViewModel.Effect.ShowEmojiImageViewer(url))
}

// ──────────────── EmojiReactionMenuDialog ───────────────────────────────────

@Composable
internal fun EmojiReactionMenuDialog(
    status: Status,
    model: MstTimelineViewModel,
    canEmojiReaction: Boolean,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    // One state instance is shared by every row's emoji text in this menu.
    val pendingRemoval = remember { mutableIntStateOf(0) }
    FennoRiaWideDialog(
        onDismiss,
        { emojiReactionMenuDialogTitle() },
        null,
        false,
        theme,
    ) {
        // 絵文字リアクション一覧
        val listState = rememberLazyListState()
        // weight(1f, fill = false) lets the list shrink to its content but never take more than
        // the remaining height, which keeps the divider and footer visible with many reactions.
        LazyColumnWithCustomScrollBar(
            listState,
            Modifier.weight(1f, fill = false),
            false,
            false,
        ) {
            // One unkeyed item per reaction, in the order of status.emojiReactions, so items are
            // identified by position.
            status.emojiReactions.forEach { reaction ->
                item {
                    emojiReactionMenuRow(
                        reaction = reaction,
                        pendingRemoval = pendingRemoval,
                        model = model,
                        canEmojiReaction = canEmojiReaction,
                        status = status,
                        onDismiss = onDismiss,
                    )
                }
            }
        }
        HorizontalDivider(
            thickness = 0.5.dp,
            color = theme.listDividerColor.toColor,
        )
        // フッター: 閉じる + カスタム絵文字ピッカー起動
        FennoRiaDialogFooterRow(
            firstText = stringResource(ResourcesTitleStrings.closeButton),
            onFirstClick = onDismiss,
            secondText = if (canEmojiReaction) stringResource(ResourcesTitleStrings.customEmojiTitle) else null,
            onSecondClick = {
                model.logger.dd { "カスタム絵文字ピッカーを開始する" }
                model.dispatch(MstTimelineViewModel.Effect.ShowEmojiPickerForReaction(status))
                onDismiss()
            },
            secondIcon = { Icon(Icons.Default.Face, contentDescription = null) },
        )
    }
}

@Composable
private fun emojiReactionMenuDialogTitle() {
    FennoRiaTitleRow(null, stringResource(ResourcesTitleStrings.emojiReactionMenuTitle), true)
}

@Composable
private fun emojiReactionMenuRow(
    reaction: EmojiReaction,
    pendingRemoval: MutableIntState,
    model: MstTimelineViewModel,
    canEmojiReaction: Boolean,
    status: Status,
    onDismiss: () -> Unit,
) {
    // Tapping a row toggles the user's own reaction, and long-pressing opens the list of reacting
    // users.
    val text = createEmojiReactionText(reaction, pendingRemoval, uiState = model.uiState.value.uiConfig)
    EmojiReactionListRowItem(
        text,
        reaction.count,
        reaction.me == true,
        {
            val logger = model.logger
            val cmd = "emojiReaction:[" + reaction.name + "], canEmojiReaction[" + canEmojiReaction + "]"
            logger.ii(cmd)
            // When reactions are not allowed, a tap only logs and the menu stays open.
            if (canEmojiReaction) {
                if (reaction.me == true) {
                    logger.dd { "絵文字リアクションを解除" }
                    // Launched on viewModelScope rather than a composition scope, so the request
                    // outlives the dialog that onDismiss removes right after.
                    model.viewModelScope.launch {
                        model.emojiReactionMenuPresenter.startRemoveEmojiReaction(
                            status,
                            reaction.getNameWithDomainIfNeeded(),
                            model,
                        )
                    }
                } else {
                    logger.dd { "絵文字リアクションを追加" }
                    model.viewModelScope.launch {
                        // The limit check runs only when adding. If it fails, a snackbar or toast
                        // with the limit message is shown and the add is skipped.
                        val isAbleToAddMoreEmojiReaction = model.compatChecker.isAbleToAddMoreEmojiReactions(status)
                        if (!isAbleToAddMoreEmojiReaction) {
                            logger.ii("既に絵文字リアクションを付けている or 上限超過なので付けられない")
                            model.pagerFragmentViewModel.showSnackbarOrToast(getString(ResourcesTitleStrings.emojiLimitMessage))
                            return@launch
                        }

                        model.emojiReactionMenuPresenter.startAddEmojiReaction(
                            status,
                            reaction.getNameWithDomainIfNeeded(),
                            model,
                        )
                    }
                }
                // Runs as soon as the coroutine is launched, not when it finishes, so the menu
                // closes whatever the request's outcome.
                onDismiss()
            }
        },
        {
            // 長押しでリアクションユーザー一覧を表示
            model.logger.dd { "リアクション[" + reaction.name + "]を行ったユーザー一覧を表示" }
            // A long-press leaves the menu open and asks the presenter to show the users dialog.
            model.emojiReactionMenuPresenter.showReactionUsersDialog(status, reaction, model)
        },
        Modifier,
    )
}

// ──────────────── ReactionUsersDialog ──────────────────────────────────────

@Composable
internal fun ReactionUsersDialog(
    state: ReactionUsersDialogState,
    onDismiss: () -> Unit,
    onAccountClick: (Account) -> Unit,
) {
    val theme = Theme.currentTheme
    // Shared by every section header and user row in this dialog.
    val pendingRemoval = remember { mutableIntStateOf(0) }
    FennoRiaWideDialog(
        onDismiss,
        { reactionUsersTitleContent() },
        { reactionUsersFooter(onDismiss) },
        false,
        theme,
    ) {
        reactionUsersContent(state, onAccountClick, theme, pendingRemoval)
    }
}

@Composable
private fun reactionUsersFooter(onDismiss: () -> Unit) {
    FennoRiaDialogSimpleFooterRow(
        onDismiss,
        stringResource(ResourcesTitleStrings.closeButton),
    )
}

@Composable
private fun ColumnScope.reactionUsersContent(
    state: ReactionUsersDialogState,
    onAccountClick: (Account) -> Unit,
    theme: Theme,
    pendingRemoval: MutableIntState,
) {
    // Branch order sets priority: loading beats error, and error beats the list. With no loading,
    // no error and a null usersMap, nothing is drawn.
    when {
        state.isLoading -> {
            Box(
                modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "Loading...",
                    color = theme.dateTextColor.toColor,
                )
            }
        }
        state.error != null -> {
            Box(
                modifier = Modifier.fillMaxWidth().padding(24.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = state.error,
                    color = theme.bodyTextColor.toColor,
                )
            }
        }
        state.usersMap != null -> {
            // 初期リアクション（タップした絵文字）までスクロール位置を計算
            val listState = rememberLazyListState()
            // Keyed on usersMap, so the scroll target is recomputed when the map is replaced. Each
            // reaction before the tapped one adds its header plus its users. For example, A with 2
            // users and B with 3 users before tapped C give 1+2+1+3 = 7, which is C's header index
            // in the list below.
            LaunchedEffect(state.usersMap) {
                var scrollIndex = 0
                for (reaction in state.allReactions) {
                    if (reaction.name == state.initialReaction.name) break
                    // A missing entry counts as zero users, the same as in the list below, so the
                    // computed index stays in step with the items actually emitted.
                    val users = state.usersMap[reaction.name] ?: emptyList()
                    scrollIndex += 1 + users.size  // ヘッダ(1) + ユーザー数
                }
                // Index 0 is already the top, so no scroll is issued when the tapped reaction
                // comes first.
                if (scrollIndex > 0) {
                    listState.scrollToItem(scrollIndex)
                }
            }
            LazyColumnWithCustomScrollBar(
                listState,
                Modifier.weight(1f, fill = false),
                false,
                false,
            ) {
                // Item keys are built from the reaction name and account id, so each name and each
                // name/id pair must be unique within the list for LazyColumn to accept them.
                state.allReactions.forEach { reaction ->
                    val users = state.usersMap[reaction.name] ?: emptyList()

                    // セクションヘッダ
                    item(key = "header_" + reaction.name) {
                        ReactionSectionHeader(reaction, users.size, pendingRemoval, state.viewModel.uiState.value.uiConfig)
                    }

                    // ユーザー一覧
                    users.forEachIndexed { index, account ->
                        item(key = "user_" + reaction.name + "_" + account.id) {
                            // The index and section size let the row decide whether to draw its
                            // trailing divider.
                            ReactionUserRow(account, index, users.size, onAccountClick, theme, pendingRemoval, state)
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun reactionUsersTitleContent() {
    FennoRiaTitleRow(null, stringResource(ResourcesTitleStrings.reactionUsersDialogTitle), true)
}

@Composable
private fun ReactionUserRow(
    account: Account,
    index: Int,
    userCount: Int,
    onAccountClick: (Account) -> Unit,
    theme: Theme,
    pendingRemoval: MutableIntState,
    state: ReactionUsersDialogState,
) {
    // clickable comes before padding, so the padding area is part of the touch target too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onAccountClick(account) }
            .padding(start = 32.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            model = account.avatar,
            contentDescription = null,
            modifier = with(TPComposeUtil2) { Modifier.size(40.dp).clipIfUseRoundedThumbnail() },
        )
        Spacer(Modifier.size(12.dp))
        Column {
            // Custom emojis from the account are rendered inline within the display name.
            val text = createUserDisplayNameText(account, pendingRemoval, state.viewModel.uiState.value.uiConfig)
            Text(
                text = text.annotatedString,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                inlineContent = text.inlineContent,
            )
            Text(
                text = "@" + account.acct,
                color = theme.dateTextColor.toColor,
                fontSize = 14.sp,
            )
        }
    }
    // 最後のユーザー以外は区切り線を表示
    if (index < userCount - 1) {
        HorizontalDivider(
            modifier = Modifier.padding(start = 84.dp),
            thickness = 0.5.dp,
            color = theme.listDividerColor.toColor,
        )
    }
}

// ──────────────── Composable: ReactionSectionHeader ────────────────────────────

@Composable
private fun ReactionSectionHeader(
    reaction: EmojiReaction,
    userCount: Int,
    pendingRemoval: MutableIntState,
    uiState: ComposeUIConfig,
) {
    val theme = Theme.currentTheme
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Same animated-or-static rule as the confirm dialog. imageUrl stays null for character
        // emojis, which routes them to the text branch.
        val imageUrl = reaction.url?.let { url ->
            if (TPConfig2.enableAnimationEmoji.value) {
                url
            } else {
                reaction.staticUrl ?: url
            }
        }
        if (imageUrl != null) {
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.height(28.dp),
                contentScale = ContentScale.FillHeight,
            )
        } else {
            // The section header draws the character emoji at 20sp, smaller than the 48sp preview
            // in the confirm dialog.
            val text = createEmojiReactionText(reaction, pendingRemoval, uiState)
            Text(
                text = text.annotatedString,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                inlineContent = text.inlineContent,
            )
        }
        Spacer(Modifier.size(8.dp))
        Text(
            userCount.toString(),
            color = theme.dateTextColor.toColor,
            fontSize = 16.sp,
        )
        // The shortcode is appended only for custom emojis, since a character emoji already shows
        // itself.
        if (reaction.url != null) {
            Spacer(Modifier.size(8.dp))
            Text(
                text = ":" + reaction.name + ":",
                color = theme.dateTextColor.toColor,
                fontSize = 12.sp,
            )
        }
    }
    HorizontalDivider(thickness = 0.5.dp, color = theme.listDividerColor.toColor)
}

/**
 * Custom emojis are passed as ":name:" so the builder can match that shortcode against the single
 * emoji from getToTPEmoji. For example, "blob" with a url becomes ":blob:". Character emojis pass
 * their name unchanged.
 */
fun createEmojiReactionText(
    reaction: EmojiReaction,
    pendingRemoval: MutableIntState,
    uiState: ComposeUIConfig,
): EmojiReactionText {
    // A new map is created on each call and filled by the builder. It is returned next to the
    // string so Text can resolve the inline placeholders the string refers to.
    val inlineContent = LinkedHashMap<String, InlineTextContent>()
    // カスタム絵文字は ":name:" 形式で表示する
    val text = if (reaction.url != null) ":" + reaction.name + ":" else reaction.name
    val annotatedString = buildAnnotatedString {
        TPComposeEmojiUtil.buildEmojiAnnotatedString(
            this,
            text,
            uiState,
            listOf(reaction.getToTPEmoji()),
            inlineContent,
            EmojiSizeType.Reaction,
            pendingRemoval,
            true,
            Theme.emojiTextColor,
        )
    }
    return EmojiReactionText(annotatedString, inlineContent)
}

private fun createUserDisplayNameText(
    account: Account,
    pendingRemoval: MutableIntState,
    uiState: ComposeUIConfig,
): EmojiReactionText {
    // Same building path as reaction text, but it uses the account's emoji list and the Name size
    // type.
    val inlineContent = LinkedHashMap<String, InlineTextContent>()
    // 表示名が空ならアカウント名を表示する
    val displayName = account.displayName
    // An empty display name falls back to acct, which is also shown below as "@" + acct.
    val text = if (displayName.isEmpty()) account.acct else displayName
    val annotatedString = buildAnnotatedString {
        TPComposeEmojiUtil.buildEmojiAnnotatedString(
            this,
            text,
            uiState,
            account.emojis.map { it.toTPEmoji },
            inlineContent,
            EmojiSizeType.Name,
            pendingRemoval,
            true,
            Theme.emojiTextColor,
        )
    }
    return EmojiReactionText(annotatedString, inlineContent)
}
