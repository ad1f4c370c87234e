package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import com.fennoria.core.api.Coil3ImageLoaderProvider
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.LazyColumnWithCustomScrollBar
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.FennoRiaDialogFooterRow
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_compose.linkColor
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.presenter.EmojiReactionListRowItem
import com.fennoria.pf_fediverse.mst_timeline.presenter.EmojiReactionText
import com.fennoria.pf_fediverse.mst_timeline.presenter.createEmojiReactionText
import fw.v_2
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import torvanix.api.entity.EmojiReaction
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import resources.Res
import resources.cancel
import resources.close
import resources.dialog_close
import resources.emoji_reaction_add
import resources.emoji_reaction_confirm_title
import resources.emoji_reaction_local_alternative_title
import resources.emoji_reaction_menu_title
import resources.emoji_reaction_not_accepted_title
import resources.emoji_reaction_remote_emoji_title
import resources.emoji_reaction_remove
import resources.emoji_reaction_remove_confirm_title
import resources.emoji_reaction_users_title
import resources.start_custom_emoji_picker

// TP-Compose Emoji Reaction Menu (Misskey)

@Composable
internal fun MkyEmojiReactionMenuDialog(
    note: v_2,
    viewModel: MkyTimelineViewModel,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    // This shared height state is passed to every inline emoji builder in the dialog, so all rows
    // size their inline emoji from the same value.
    val previewHeightDp = remember { mutableIntStateOf(0) }
    val targetNote = note.getRenotedNoteOrNote()

    fun showReactionUsersDialog(reaction: EmojiReaction) {
        viewModel.logger.dd { "リアクション[${reaction.name}]を行ったユーザー一覧を表示" }
        viewModel.emojiReactionMenuPresenter.showReactionUsersDialog(note, reaction, viewModel)
    }

    fun showEmojiPickerForReaction() {
        viewModel.logger.dd { "カスタム絵文字ピッカーを開始する" }
        viewModel.dispatch(MkyTimelineViewModel.Effect.ShowEmojiPickerForReaction(note))
        // The picker request is dispatched before dismissing, so the effect reaches the view model
        // even though this dialog leaves composition.
        onDismiss()
    }

    FennoRiaWideDialog(
        onDismissRequest = onDismiss,
        title = {
            FennoRiaTitleRow(text = stringResource(Res.string.emoji_reaction_menu_title))
        },
        footer = null,
        false,
        theme = theme,
        content = {
            val scrollState = rememberLazyListState()
            val serverEmojiMap = viewModel.uiState.value.serverEmojiMap ?: emptyMap()
            val reactions = MkyUtil.convertToMastodonEmojiReactions(targetNote, serverEmojiMap)
            LazyColumnWithCustomScrollBar(
                state = scrollState,
                modifier = Modifier.weight(1f, fill = false),
                useThemeBackgroundColor = false,
                false,
            ) {
                for (reaction in reactions) {
                    item {
                        // A null "me" counts as not reacted.
                        val isMe = reaction.me == true
                        val reactionTextWithMap = createEmojiReactionText(reaction, previewHeightDp, viewModel.uiState.value.uiConfig)
                        EmojiReactionListRowItem(
                            reactionText = reactionTextWithMap,
                            reactionCount = reaction.count,
                            isMe = isMe,
                            onReactionNameClick = {
                                viewModel.logger.ii("emojiReaction:[${reaction.name}], isMe[$isMe]")
                                viewModel.viewModelScope.launch {
                                    viewModel.emojiReactionMenuPresenter.showEmojiReactionConfirmDialogIfNeeded(
                                        note,
                                        reaction,
                                        viewModel,
                                    )
                                }
                                onDismiss()
                            },
                            onReactionCountClick = {
                                showReactionUsersDialog(reaction)
                            },
                            modifier = Modifier,
                        )
                    }
                }
            }

            HorizontalDivider(
                thickness = 0.5f.dp,
                color = theme.listDividerColor.toColor,
            )

            val closeButtonString = stringResource(Res.string.dialog_close)
            // the custom emoji picker is offered only when the note has no reaction restriction
            val startEmojiPickerLabel = if (targetNote.G == null) {
                stringResource(Res.string.start_custom_emoji_picker)
            } else {
                null
            }
            FennoRiaDialogFooterRow(
                rightButtonString = closeButtonString,
                onClickRightButton = onDismiss,
                leftButtonString = startEmojiPickerLabel,
                onClickLeftButton = { showEmojiPickerForReaction() },
                leftButtonIcon = {
                    Icon(imageVector = Icons.Default.Face, contentDescription = null)
                },
            )
        },
    )
}

@Composable
internal fun MkyReactionUsersDialog(
    dialogState: MkyReactionUsersDialogState,
    onDismiss: () -> Unit,
    onAccountClick: (Account) -> Unit,
) {
    val theme = Theme.currentTheme
    val previewHeightDp = remember { mutableIntStateOf(0) }
    FennoRiaWideDialog(
        onDismissRequest = onDismiss,
        title = {
            FennoRiaTitleRow(text = stringResource(Res.string.emoji_reaction_users_title))
        },
        footer = {
            FennoRiaDialogSimpleFooterRow(
                onClickCloseButton = onDismiss,
                closeButtonString = stringResource(Res.string.close),
            )
        },
        false,
        theme = theme,
        content = {
            when {
                dialogState.isLoading -> {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 24.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(text = "Loading...", color = theme.dateTextColor.toColor)
                    }
                }

                dialogState.error != null -> {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(24.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(text = dialogState.error, color = theme.bodyTextColor.toColor)
                    }
                }

                // While not loading, with no error and no users map, the content is left empty.
                dialogState.usersMap == null -> {}

                else -> {
                    val scrollState = rememberLazyListState()

                    // scroll to the header of the initially selected reaction
                    LaunchedEffect(dialogState.usersMap) {
                        // The scroll target is the header's index in the LazyColumn, where each
                        // section takes one header item plus one item per user. So the index is
                        // the sum over the reactions before the selected one of (users + 1). For
                        // example, if two earlier reactions have 3 and 0 users, the index is 4 + 1
                        // = 5.
                        val initialKey =
                            "${dialogState.initialReaction.name}_${dialogState.initialReaction.domain ?: ""}"
                        var initialIndexCounter = 0
                        for (reaction in dialogState.allReactions) {
                            val reactionKey = "${reaction.name}_${reaction.domain ?: ""}"
                            if (reactionKey == initialKey) {
                                break
                            }
                            // A reaction with no entry in usersMap still adds 1 to the count for
                            // its header, which matches the empty section drawn below.
                            val usersForReaction = dialogState.usersMap[reactionKey] ?: emptyList()
                            initialIndexCounter += usersForReaction.size + 1
                        }
                        // An index of 0 means the selected reaction comes first, or no reaction
                        // matched and every section was counted. Scrolling is skipped only in the
                        // first case being a no-op; in the no-match case the counter runs past the
                        // end instead.
                        if (initialIndexCounter > 0) {
                            scrollState.scrollToItem(initialIndexCounter)
                        }
                    }

                    LazyColumnWithCustomScrollBar(
                        state = scrollState,
                        modifier = Modifier.weight(1f, fill = false),
                        useThemeBackgroundColor = false,
                        false,
                    ) {
                        for (reaction in dialogState.allReactions) {
                            val reactionKey = "${reaction.name}_${reaction.domain ?: ""}"
                            val users = dialogState.usersMap[reactionKey] ?: emptyList()

                            // Item keys use the prefixes "header_" and "user_" so a header and a
                            // user row can never share a key within the list.
                            item(key = "header_$reactionKey") {
                                MkyReactionSectionHeader(
                                    reaction = reaction,
                                    userCount = users.size,
                                    previewHeightDp = previewHeightDp,
                                    uiConfig = dialogState.viewModel.uiState.value.uiConfig,
                                )
                            }

                            users.forEachIndexed { userIndex, account ->
                                item(key = "user_${reactionKey}_${account.id}") {
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable { onAccountClick(account) }
                                            .padding(start = 32.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        val enableAnimation = TPConfig2.enableAnimationEmoji.value
                                        with(TPComposeUtil2) {
                                            UserImage(
                                                imageUrl = account.avatar,
                                                enableAnimation = enableAnimation,
                                                modifier = Modifier.size(40.dp).clipIfUseRoundedThumbnail(),
                                            )
                                        }
                                        Spacer(modifier = Modifier.size(12.dp))
                                        Column(modifier = Modifier) {
                                            val displayNameText = createMkyUserDisplayNameText(
                                                account = account,
                                                previewHeightDp = previewHeightDp,
                                                uiConfig = dialogState.viewModel.uiState.value.uiConfig,
                                            )
                                            Text(
                                                text = displayNameText.annotatedString,
                                                fontSize = 16.sp,
                                                fontWeight = FontWeight.Bold,
                                                inlineContent = displayNameText.inlineContent,
                                            )
                                            Text(
                                                text = "@${account.acct}",
                                                color = theme.dateTextColor.toColor,
                                                fontSize = 14.sp,
                                            )
                                        }
                                    }
                                    // The divider is drawn only between users, not after the last
                                    // one, because the next section header follows.
                                    if (userIndex < users.size - 1) {
                                        HorizontalDivider(
                                            modifier = Modifier.padding(start = 84.dp),
                                            thickness = 0.5.dp,
                                            color = theme.listDividerColor.toColor,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        },
    )
}

@Composable
internal fun MkyEmojiReactionConfirmDialog(
    dialogState: MkyEmojiReactionConfirmDialogState,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    val theme = Theme.currentTheme
    val previewHeightDp = remember { mutableIntStateOf(0) }
    FennoRiaWideDialog(
        onDismissRequest = onDismiss,
        title = {
            val targetNote = dialogState.note.getRenotedNoteOrNote()
            val titleResource = when {
                dialogState.isRemove -> Res.string.emoji_reaction_remove_confirm_title
                !dialogState.isRemove && targetNote.G != null -> Res.string.emoji_reaction_not_accepted_title
                dialogState.isRemoteEmoji -> Res.string.emoji_reaction_remote_emoji_title
                dialogState.isLocalAlternative -> Res.string.emoji_reaction_local_alternative_title
                else -> Res.string.emoji_reaction_confirm_title
            }
            FennoRiaTitleRow(text = stringResource(titleResource), centerTitle = true)
        },
        footer = null,
        false,
        theme = theme,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            ) {
                // The raw name is shown only when it contains a colon, above the emoji image or
                // text.
                if (dialogState.reaction.name.contains(":")) {
                    Text(
                        text = dialogState.reaction.name,
                        modifier = Modifier,
                        color = theme.dateTextColor.toColor,
                        fontSize = 14.sp,
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    val url = dialogState.reaction.url
                    if (url != null) {
                        val enableAnimation = TPConfig2.enableAnimationEmoji.value
                        val imageLoader = koinInject<Coil3ImageLoaderProvider>().getImageLoader(enableAnimation)
                        // Without animation, the static image is preferred, and the animated URL
                        // is used when there is no static one.
                        val imageUrl = if (enableAnimation) {
                            url
                        } else {
                            dialogState.reaction.staticUrl ?: url
                        }
                        AsyncImage(
                            model = imageUrl,
                            contentDescription = null,
                            imageLoader = imageLoader,
                            modifier = Modifier
                                .height(96.dp)
                                .padding(vertical = 16.dp)
                                .clickable {
                                    // The viewer always gets the original URL, even when the
                                    // static variant is the one shown.
                                    dialogState.viewModel.dispatch(
                                        MkyTimelineViewModel.Effect.ShowEmojiImageViewer(url),
                                    )
                                },
                        )
                    } else {
                        // A reaction without an image URL is drawn as text with inline emoji at a
                        // large size.
                        val reactionText = createEmojiReactionText(
                            dialogState.reaction,
                            previewHeightDp,
                            dialogState.viewModel.uiState.value.uiConfig,
                        )
                        Text(
                            text = reactionText.annotatedString,
                            modifier = Modifier.padding(vertical = 16.dp),
                            fontSize = 48.sp,
                            inlineContent = reactionText.inlineContent,
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.size(8.dp))

            HorizontalDivider(
                thickness = 0.5f.dp,
                color = theme.listDividerColor.toColor,
            )

            val targetNote = dialogState.note.getRenotedNoteOrNote()
            val hasActionHint = !dialogState.isRemove && targetNote.G != null
            if (dialogState.isRemoteEmoji || hasActionHint) {
                FennoRiaDialogSimpleFooterRow(
                    onClickCloseButton = onDismiss,
                    closeButtonString = stringResource(Res.string.close),
                )
            } else {
                // The right button calls onConfirm for both add and remove; only its label depends
                // on isRemove.
                FennoRiaDialogFooterRow(
                    rightButtonString = stringResource(
                        if (dialogState.isRemove) {
                            Res.string.emoji_reaction_remove
                        } else {
                            Res.string.emoji_reaction_add
                        },
                    ),
                    padding = PaddingValues(horizontal = 32.dp, vertical = 8.dp),
                    onClickRightButton = onConfirm,
                    leftButtonString = stringResource(Res.string.cancel),
                    onClickLeftButton = onDismiss,
                )
            }
        },
    )
}

@Composable
private fun MkyReactionSectionHeader(
    reaction: EmojiReaction,
    userCount: Int,
    previewHeightDp: MutableIntState,
    uiConfig: ComposeUIConfig,
) {
    val theme = Theme.currentTheme
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val url = reaction.url
        if (url != null) {
            val enableAnimation = TPConfig2.enableAnimationEmoji.value
            val imageLoader = koinInject<Coil3ImageLoaderProvider>().getImageLoader(enableAnimation)
            val imageUrl = if (enableAnimation) {
                url
            } else {
                // This uses the same static-first rule as the confirm dialog when animation is
                // off.
                reaction.staticUrl ?: url
            }
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                imageLoader = imageLoader,
                modifier = Modifier.height(28.dp),
                contentScale = ContentScale.FillHeight,
            )
        } else {
            val reactionText = createEmojiReactionText(reaction, previewHeightDp, uiConfig)
            Text(
                text = reactionText.annotatedString,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                inlineContent = reactionText.inlineContent,
            )
        }
        Spacer(modifier = Modifier.size(8.dp))
        Text(
            text = userCount.toString(),
            color = theme.dateTextColor.toColor,
            fontSize = 16.sp,
        )
        // The shortcode label appears only for image reactions, as ":name:" or ":name@domain:"
        // when there is a domain.
        if (reaction.url != null) {
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = if (reaction.domain != null) {
                    ":${reaction.name}@${reaction.domain}:"
                } else {
                    ":${reaction.name}:"
                },
                color = theme.dateTextColor.toColor,
                fontSize = 12.sp,
            )
        }
    }
    // Every section header ends with its own divider, even when the section has no users.
    HorizontalDivider(
        thickness = 0.5f.dp,
        color = theme.listDividerColor.toColor,
    )
}

/**
 * This builds the display name with the account's custom emoji as inline content, reusing
 * EmojiReactionText as the holder of the text and its inline map.
 */
private fun createMkyUserDisplayNameText(
    account: Account,
    previewHeightDp: MutableIntState,
    uiConfig: ComposeUIConfig,
): EmojiReactionText {
    // The builder fills this map while it builds the annotated string, and the map is returned
    // alongside it so Text can resolve the inline placeholders.
    val inlineMap = mutableMapOf<String, InlineTextContent>()
    // An empty display name falls back to acct, so the bold line is never blank.
    val rawDisplayName = account.displayName.ifEmpty { account.acct }
    val annotated = buildAnnotatedString {
        with(TPComposeEmojiUtil) {
            buildEmojiAnnotatedString(
                rawDisplayName,
                uiConfig,
                account.emojis.map { it.toTPEmoji },
                inlineMap,
                EmojiSizeType.Name,
                previewHeightDp,
                true,
                Theme.linkColor,
            )
        }
    }
    return EmojiReactionText(annotated, inlineMap)
}
