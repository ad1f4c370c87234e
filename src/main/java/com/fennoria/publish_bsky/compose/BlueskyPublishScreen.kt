/*
 * Draws the Bluesky compose screen from BlueskyPublishViewModel's uiState and sends every user
 * action back to the view model or to the navigation callbacks. The state is collected with the
 * lifecycle, and effects keyed on uiState fields show snackbar messages and then clear them in the
 * view model. Back presses and the post button pass through hasContent. With content, back asks
 * through a dialog whether to save a draft, and posting goes through a preview. Without content,
 * back closes the screen and posting shows an empty-post message. The view model's dialog
 * presenters are invoked at the end of each composition, so their dialogs appear whenever the view
 * model asks for them.
 */
package com.fennoria.publish_bsky.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.rememberMyImeHandler
import com.fennoria.core_bsky.toUniversalPost
import com.fennoria.core_compose.BackHandlerForPublish
import com.fennoria.core_compose.getScreenHeightDp
import com.fennoria.core_compose.getScreenWidthDp
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPAccount
import com.fennoria.domain.Theme
import com.fennoria.publish_bsky.cmp.deleteDraftsAndReport
import com.fennoria.publish_bsky.cmp.pinOrUnpinDraft
import com.fennoria.publish_bsky.cmp.saveDraftAndCloseScreen
import com.fennoria.publish_common.PublishMoreMenu
import com.fennoria.publish_common.picker.CameraPicker
import com.fennoria.publish_common.picker.MediaPicker
import com.fennoria.publish_common.ui.AttachedFilePreview
import com.fennoria.publish_common.ui.BackgroundPostRecommendationDialog
import com.fennoria.publish_common.ui.CharacterCounterRow
import com.fennoria.publish_common.ui.LinkToOtherPostDialog
import com.fennoria.publish_common.ui.MediaPermissionMessageArea
import com.fennoria.publish_common.ui.NotificationPermissionHandler
import com.fennoria.publish_common.ui.PublishBodyTextField
import com.fennoria.publish_common.ui.PublishTopHeader
import com.fennoria.publish_common.ui.QuotePostSection
import com.fennoria.publish_common.ui.QuotePostState
import com.fennoria.publish_common.ui.ReplyPostState
import com.fennoria.publish_common.ui.ReplyToPostSection
import com.fennoria.publish_common.ui.RequestFocusEffect
import com.fennoria.ui_core.util.SharedResourceUtil2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.link_to_other_post_title
import resources.more_menu_cancel_link_to_other_post
import resources.more_menu_link_to_other_post
import resources.publish_empty_message
import resources.publish_media_permission_message
import resources.publish_title_new
import resources.publish_title_quote
import resources.publish_title_reply

/**
 * Bluesky 投稿画面（Compose）, in the form of the Mastodon and Misskey publish screens, over
 * BlueskyPublishViewModel.
 *
 * @param onBack 画面を閉じるコールバック
 * @param onPosted 投稿完了時のコールバック
 * @param onConfig その他メニューの「設定」
 * @param onNavigateToOtherService 他サービスのアカウントへの切替（アカウント, 本文）
 * @param onNavigateToCrossPost クロスポストへの切替（アカウントID, 本文）
 * @param onAdConfig 投稿後の広告を消す操作（広告設定）
 * @param onMediaProperty 添付ファイルのプロパティ表示
 * @param onEditImage 添付画像の編集
 * @param onImagePreview 添付画像のプレビュー
 * @param onVideoPreview 添付動画の再生
 */
@Composable
fun BlueskyPublishScreen(
    viewModel: BlueskyPublishViewModel,
    onBack: () -> Unit,
    onPosted: () -> Unit,
    onConfig: () -> Unit,
    onNavigateToOtherService: (TPAccount, String) -> Unit,
    onNavigateToCrossPost: (String, String) -> Unit,
    onAdConfig: () -> Unit,
    onMediaProperty: (Int) -> Unit,
    onEditImage: (Int) -> Unit,
    onImagePreview: (Int) -> Unit,
    onVideoPreview: (Int) -> Unit,
) {
    val theme = Theme.currentTheme
    // collectAsStateWithLifecycle stops collecting while the screen is below the started state, so
    // uiState stays at its last value until the screen is visible again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }

    // Camera and folder-picker availability are checked once and kept across recompositions. They
    // decide below whether the toolbar gets handlers for those buttons or null.
    val isCameraAvailable = remember { CameraPicker().isAvailable() }
    val isFolderPickerAvailable = remember { MediaPicker().isFolderPickerAvailable }

    // Both handlers sit outside the layout Box and read their state from the presenters they are
    // given.
    NotificationPermissionHandler(viewModel.notificationPermissionPresenter)
    BackgroundPostRecommendationDialog(viewModel.backgroundPostRecommendationPresenter)

    // Keyed on Unit, this registers the callbacks once when the screen enters composition. They
    // read viewModel.uiState.value when called, so they see the state at switch time, not the
    // state of this composition.
    LaunchedEffect(Unit) {
        // The body is read when the switch happens, so the text typed until then goes along.
        viewModel.setOnNavigateToOtherServicePublish { account ->
            onNavigateToOtherService(account, viewModel.uiState.value.contentBody)
        }
        viewModel.setOnNavigateToCrossPost {
            val accountIdWIN = viewModel.uiState.value.accountIdWIN
            // Without an account id the cross-post switch does nothing.
            if (accountIdWIN != null) {
                onNavigateToCrossPost(accountIdWIN.toString(), viewModel.uiState.value.contentBody)
            }
        }
    }

    // A new message value restarts this effect. Because the message is not cleared here, an
    // identical value set again does not show a second snackbar.
    LaunchedEffect(uiState.snackbarMessage) {
        uiState.snackbarMessage?.let { message ->
            snackbarHostState.showSnackbar(message.text)
        }
    }

    val focusRequester = remember { FocusRequester() }
    var isTextFieldFocused by remember { mutableStateOf(false) }
    val imeHandler = rememberMyImeHandler(viewModel.logger)
    val imeVisible = imeHandler.isImeVisible(isTextFieldFocused)

    val accountColor = uiState.accountColor
    val headerTextColor = if (accountColor != null) {
        Color(SharedResourceUtil2.getTextColorOfBackgroundColor(accountColor))
    } else {
        theme.systemTextColor.toColor
    }

    RequestFocusEffect(focusRequester)

    val coroutineScope = rememberCoroutineScope()

    // エラーメッセージをスナックバーで表示（メディア権限エラーは専用エリアで表示）
    LaunchedEffect(uiState.errorMessage) {
        // While media permission is needed, the error is left in place rather than shown, so
        // MediaPermissionMessageArea below keeps displaying until its own callback clears it.
        uiState.errorMessage?.let { error ->
            if (!uiState.needsMediaPermission) {
                snackbarHostState.showSnackbar(error.text)
                // showSnackbar suspends until the snackbar is dismissed, so the error is cleared
                // only after it has been shown. Resetting it to null lets the same error trigger
                // this effect again later.
                viewModel.clearError()
            }
        }
    }

    LaunchedEffect(uiState.authErrorMessage) {
        uiState.authErrorMessage?.let { message ->
            snackbarHostState.showSnackbar(message)
            // The auth error is cleared after its snackbar for the same reason, so a repeated auth
            // failure shows again.
            viewModel.clearAuthError()
        }
    }

    // hasContent is recomputed on each recomposition and drives the back handling, the header, the
    // post click and the toolbar's send button.
    val hasContent = !viewModel.isContentOrAttachedMediaEmpty()

    // Both dialog branches close the screen. The save branch runs saveDraftAndCloseScreen in a
    // coroutine because it suspends and reports through the snackbar. The other branch first
    // deletes the auto backup so that nothing of the discarded text is offered back later.
    val confirmSaveDraftAndBack: () -> Unit = {
        viewModel.saveDraftConfirmDialogPresenter.showDialog(
            {
                coroutineScope.launch {
                    saveDraftAndCloseScreen(viewModel, onBack, snackbarHostState)
                }
            },
            {
                viewModel.deleteAutoBackup()
                onBack()
            },
        )
    }

    // hasContent is passed together with the confirm flow and a plain close that also drops the
    // auto backup, so the system back does what the header's back button does.
    BackHandlerForPublish(
        hasContent,
        confirmSaveDraftAndBack,
        {
            viewModel.deleteAutoBackup()
            onBack()
        },
    )

    // The screen counts as landscape only when the width is strictly greater than the height. A
    // square screen uses the layout for upright screens, and this flag is used only for the
    // toolbar's single-row layout.
    val isLandscape = getScreenWidthDp() > getScreenHeightDp()
    // The same setting puts the send button in the bottom toolbar and is passed inverted as
    // onClickBack to the header.
    val isPublishOnBottom = TPConfig2.publishButtonOnBottom.value

    // A post with content starts only when nothing is posting and no preview is being built. For
    // example, with hasContent true and isPosting true, neither branch runs and the tap is
    // ignored. The keyboard is hidden before the preview opens, and the last lambda given to
    // showPreview brings it back on the text field.
    val handlePostClick: () -> Unit = {
        if (hasContent && !uiState.isPosting && !uiState.isCreatingPreview) {
            imeHandler.hideImeAndRun(imeVisible, coroutineScope) {
                viewModel.showPreview(onPosted, onAdConfig) {
                    imeHandler.showIme(focusRequester)
                }
            }
        } else if (!hasContent) {
            // getString suspends, so the empty-post message is loaded and shown inside a
            // coroutine.
            coroutineScope.launch {
                snackbarHostState.showSnackbar(getString(Res.string.publish_empty_message))
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // A reply wins over a quote in the title.
            val title = when {
                uiState.replyToUri != null -> stringResource(Res.string.publish_title_reply)
                uiState.quoteUri != null -> stringResource(Res.string.publish_title_quote)
                else -> stringResource(Res.string.publish_title_new)
            }

            // The busy flag given to the header is true while posting or while a preview is being
            // built, the same two states that block handlePostClick.
            PublishTopHeader(
                title,
                uiState.accountAcct,
                accountColor,
                uiState.isPosting || uiState.isCreatingPreview,
                hasContent,
                theme,
                headerTextColor,
                {
                    // The header's back mirrors the system back: it confirms only when there is
                    // content.
                    if (hasContent) {
                        confirmSaveDraftAndBack()
                    } else {
                        onBack()
                    }
                },
                handlePostClick,
                maxTextLengthText = uiState.accountIconUrl,
                hookInputField = { viewModel.showAccountSelector() },
                onClickSubmit = { viewModel.showMoreOptions() },
                submitIconContent = {
                    PublishMoreMenu(
                        uiState.showMoreMenu,
                        { viewModel.dismissMoreOptions() },
                        {
                            // Each menu action dismisses the menu before doing its own work, so
                            // the menu is already closed when the next dialog or screen shows.
                            viewModel.dismissMoreOptions()
                            viewModel.showAccountSelector()
                        },
                        {
                            viewModel.dismissMoreOptions()
                            onConfig()
                        },
                        uiState.hasReplyTo,
                        {
                            viewModel.dismissMoreOptions()
                            // The link and cancel-link entries are passed uiState.hasReplyTo,
                            // which the menu uses together with the two string resources that
                            // follow.
                            viewModel.linkToOtherPost()
                        },
                        {
                            viewModel.dismissMoreOptions()
                            viewModel.cancelLinkToOtherPost()
                        },
                        Res.string.more_menu_link_to_other_post,
                        Res.string.more_menu_cancel_link_to_other_post,
                        uiState.showAttachedImageArea,
                        {
                            viewModel.dismissMoreOptions()
                            viewModel.toggleAttachedImageAreaVisibility()
                        },
                        uiState.showReplyArea,
                        {
                            viewModel.dismissMoreOptions()
                            viewModel.toggleReplyAreaVisibility()
                        },
                        {
                            viewModel.dismissMoreOptions()
                            viewModel.addTortaFenLink()
                        },
                        {
                            viewModel.dismissMoreOptions()
                            viewModel.addVersionInfo()
                        },
                        viewModel.publishCommonDelegate.getVersionWithModelText(),
                    )
                },
                onClickBack = !isPublishOnBottom,
            )

            // The height of the scroll area is measured on each size change and passed to the text
            // field. It is 0.dp until the first layout.
            var columnAreaHeight by remember { mutableStateOf(0.dp) }
            val density = LocalDensity.current
            val scrollState = rememberScrollState()

            // 返信・引用の表示時に末尾までスクロールする
            LaunchedEffect(uiState.replyToPost, uiState.quotePost) {
                // The effect also runs when both previews become null, and it returns without
                // scrolling in that case.
                if (uiState.replyToPost == null && uiState.quotePost == null) {
                    return@LaunchedEffect
                }
                // It waits 200 ms before reading maxValue, so the scroll target takes into account
                // the newly shown sections, including the reply section's expand animation.
                delay(200L)
                scrollState.animateScrollTo(scrollState.maxValue)
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .onSizeChanged { size ->
                        columnAreaHeight = with(density) { size.height.toDp() }
                    }
                    .verticalScroll(scrollState),
            ) {
                // The reply area counts only when there is a reply target and its area is switched
                // on. A quote counts whenever quoteUri is set, since the quote section has no
                // visibility switch.
                val showAttachedFilePreview = uiState.attachedMedias.isNotEmpty() && uiState.showAttachedImageArea
                val showReplyArea = uiState.replyToUri != null && uiState.showReplyArea
                // hasAdditionalContent tells the text field that other sections share the scroll
                // column with it.
                val hasAdditionalContent = showAttachedFilePreview || showReplyArea || uiState.quoteUri != null

                // 返信プレビュー
                AnimatedVisibility(
                    visible = showReplyArea,
                    enter = expandVertically(),
                    exit = shrinkVertically(),
                ) {
                    val replyToPost = uiState.replyToPost
                    val accountIdWIN = uiState.accountIdWIN
                    // Loading takes priority. Success needs both the post and an account id, so a
                    // loaded post without an account id falls through to Error.
                    val replyPostState = when {
                        uiState.isLoadingReplyPost -> ReplyPostState.Loading
                        replyToPost != null && accountIdWIN != null ->
                            ReplyPostState.Success(toUniversalPost(replyToPost, accountIdWIN.accountId))
                        else -> ReplyPostState.Error
                    }
                    ReplyToPostSection(
                        replyPostState,
                        theme,
                        onImageClick = { index -> viewModel.onReplyPostImageClick(index) },
                        modifier = Modifier.fillMaxWidth().heightIn(max = 200.dp),
                    )
                }

                // 引用プレビュー
                if (uiState.quoteUri != null) {
                    // The quote section follows the same Loading, Success and Error order as the
                    // reply section, but it appears and disappears without animation.
                    val quotePost = uiState.quotePost
                    val accountIdWIN = uiState.accountIdWIN
                    val quotePostState = when {
                        uiState.isLoadingQuotePost -> QuotePostState.Loading
                        quotePost != null && accountIdWIN != null ->
                            QuotePostState.Success(toUniversalPost(quotePost, accountIdWIN.accountId))
                        else -> QuotePostState.Error
                    }
                    // Both preview sections are capped at 200 dp high so that they cannot push the
                    // text field out of the scroll area.
                    QuotePostSection(
                        quotePostState,
                        theme,
                        modifier = Modifier.fillMaxWidth().heightIn(max = 200.dp),
                    )
                }

                // テキスト入力エリア
                PublishBodyTextField(
                    this,
                    uiState.textFieldValue,
                    { textFieldValue -> viewModel.updateTextFieldValue(textFieldValue) },
                    uiState.contentBody,
                    uiState.isPosting,
                    uiState.uiConfig.fontScale,
                    theme,
                    focusRequester,
                    { focused -> isTextFieldFocused = focused },
                    hasAdditionalContent,
                    columnAreaHeight,
                )

                // 文字数カウンタ
                CharacterCounterRow(
                    uiState.remainingChars,
                    uiState.contentBody.length,
                    uiState.maxLength,
                    uiState.uiConfig.showRemainingChars,
                    20,
                    theme,
                    imeVisible,
                    {
                        // Tapping the counter toggles the keyboard, using the imeVisible value
                        // taken at this composition.
                        if (imeVisible) {
                            imeHandler.hideIme()
                        } else {
                            imeHandler.showIme(focusRequester)
                        }
                    },
                    { viewModel.toggleShowRemainLength() },
                )

                // 添付ファイルプレビュー
                if (showAttachedFilePreview) {
                    // The preview click picks the player by media type. An index outside the list
                    // gives null media and goes to the image preview.
                    AttachedFilePreview(
                        uiState.attachedMedias,
                        { index -> viewModel.removeImage(index) },
                        { viewModel.clearAllImages() },
                        { index ->
                            val media = uiState.attachedMedias.getOrNull(index)
                            if (media != null && media.isVideo()) {
                                onVideoPreview(index)
                            } else {
                                onImagePreview(index)
                            }
                        },
                        { index -> viewModel.editImageDescription(index) },
                        onMediaProperty,
                        onEditImage,
                        { from, to -> viewModel.moveImage(from, to) },
                        Modifier.fillMaxWidth(),
                    )
                }

                // The divider uses the theme's text color at 20% opacity.
                HorizontalDivider(color = theme.systemTextColor.toColor.copy(alpha = 0.2f))

                // メディア権限が必要な場合のメッセージ
                if (uiState.needsMediaPermission) {
                    // The message's first callback clears the error that the snackbar effect left
                    // in place, and the second opens the settings for the permission.
                    MediaPermissionMessageArea(
                        stringResource(Res.string.publish_media_permission_message),
                        { viewModel.clearError() },
                        { viewModel.openMediaPermissionSettings() },
                        theme,
                        Modifier.fillMaxWidth(),
                    )
                }

                // The description-edit and hashtag-list dialogs are handled inside the scroll
                // column, unlike the other presenters at the end of the screen.
                viewModel.mediaDescriptionEditPresenter.Handle()
                viewModel.hashtagListMenuPresenter.HandleHashtagListDialog()
            }

            // 下部ツールバー
            BsPublishBottomToolbar(
                theme,
                uiState.isPosting,
                showMedia = uiState.canAddMoreImages,
                showHashtag = uiState.canAddVideo,
                showEmoji = uiState.attachedMedias.isNotEmpty(),
                onMediaClick = { viewModel.selectImages() },
                onHashtagClick = { viewModel.selectVideo() },
                onEmojiClick = if (isFolderPickerAvailable) {
                    { viewModel.selectImagesFromFolder() }
                } else {
                    // The handler is null when no folder picker is available.
                    null
                },
                onAttachExtraClick = if (isCameraAvailable) {
                    { viewModel.takePicture() }
                } else {
                    // The photo and video camera handlers both depend on the single
                    // isCameraAvailable check and are null together.
                    null
                },
                onAttachOtherClick = if (isCameraAvailable) {
                    { viewModel.takeVideo() }
                } else {
                    null
                },
                onDraftClick = { viewModel.showDraftListDialog() },
                onHashtagButtonClick = { viewModel.onHashtagClick() },
                onHashtagResetDefaultClick = { viewModel.onHashtagLongClick() },
                hashtagEnabled = uiState.isAlmeTorMode,
                onExtraButtonClick = { viewModel.showEmojiPicker() },
                showExtraButton = uiState.uiConfig.showEmojiPickerButton,
                showThreadgate = uiState.showThreadgateButton,
                value = uiState.threadgateValue,
                onThreadgateClick = { viewModel.showThreadgateSelectDialog() },
                showPostgate = uiState.showPostgateButton,
                postgateEnabled = uiState.disableQuote,
                onPostgateClick = { viewModel.showPostgateSelectDialog() },
                languages = uiState.langs,
                onLanguageClick = { viewModel.showLanguageSelectDialog() },
                showSensitive = uiState.showSensitiveButton,
                type = uiState.sensitiveType,
                onSensitiveClick = { viewModel.showSensitiveSelectDialog() },
                isSingleRow = isLandscape,
                showSendButton = isPublishOnBottom,
                sendButtonDescription = title,
                canSend = hasContent,
                onSendClick = handlePostClick,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // As the later child of the Box, the snackbar host draws over the column and sits 48 dp
        // above the bottom edge.
        SnackbarHost(
            snackbarHostState,
            Modifier.align(Alignment.BottomCenter).padding(bottom = 48.dp),
        )
    }

    // ダイアログ Presenters を Handle
    viewModel.saveDraftConfirmDialogPresenter.Handle()
    // These Handle calls run on every composition, so each presenter's dialog appears as soon as
    // its own state asks for it.
    viewModel.autoBackupConfirmDialogPresenter.Handle()
    viewModel.publishSequenceDialogPresenter.Handle()
    viewModel.emojiPickerPresenter.HandleEmojiPickerDialog()
    viewModel.imageViewerPresenter.Handle()
    viewModel.videoPlayerPresenter.Handle()

    // The threadgate, postgate, language and sensitive dialogs are the ones opened from the bottom
    // toolbar.
    viewModel.threadgateSelectDialogPresenter.Handle()
    viewModel.postgateSelectDialogPresenter.Handle()
    viewModel.languageSelectDialogPresenter.Handle()
    viewModel.sensitiveSelectDialogPresenter.Handle()

    // アカウント選択ダイアログ
    viewModel.publishAccountSelectDialogPresenter.Handle()
    // The account change and cross-post confirmation dialogs follow the account selector.
    viewModel.changeAccountConfirmDialogPresenter.Handle()
    viewModel.switchToCrossPostConfirmPresenter.Handle()

    // 「下書き」ダイアログ
    viewModel.draftListPresenter.HandleDraftListDialog(
        { draft -> viewModel.restoreFromDraft(draft) },
        { index -> pinOrUnpinDraft(viewModel, index) },
    )
    // Deleting drafts suspends and reports through the snackbar, so it runs in the screen's
    // coroutine scope.
    viewModel.draftListPresenter.HandleDeleteConfirmDialog {
        coroutineScope.launch {
            deleteDraftsAndReport(viewModel, snackbarHostState)
        }
    }

    // 「他の投稿をリンク」ダイアログ
    if (uiState.showLinkToOtherPostDialog) {
        // The dialog is shown only while the view model's flag is set. Choosing a post or
        // dismissing it goes back to the view model.
        LinkToOtherPostDialog(
            stringResource(Res.string.link_to_other_post_title),
            uiState.isLoadingLinkToOtherPost,
            uiState.linkToOtherPostCandidates,
            { post -> viewModel.onLinkToOtherPostSelected(post) },
            { viewModel.dismissLinkToOtherPostDialog() },
        )
    }
}
