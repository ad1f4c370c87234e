/*
 * Builds the Misskey post composer: it collects the view model's UI state and lays out a top
 * header, a scrollable area, a bottom toolbar and a snackbar, then composes the view model's
 * dialog presenters over them. The scrollable area holds the channel, reply, quote, content
 * warning, visibility label, body field, character counter, attachments and media-permission
 * message. User actions flow back as view-model calls. Navigation callbacks are handed to the view
 * model once, when the screen enters composition. Three derived values are shared across the
 * layout: hasUnsavedContent decides whether posting proceeds and whether closing asks about the
 * draft, imeVisible follows the body field's focus, and columnAreaHeight is the measured scroll
 * viewport that sizes the body field.
 */
package com.fennoria.publish_mky.cmp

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
import androidx.compose.runtime.collectAsState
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
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.rememberMyImeHandler
import com.fennoria.core_compose.BackHandlerForPublish
import com.fennoria.core_compose.getScreenHeightDp
import com.fennoria.core_compose.getScreenWidthDp
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.toUniversalPost
import com.fennoria.domain.TPAccount
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.MkyVisibilityType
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
import com.fennoria.publish_mky.cmp.components.ChannelInfoSection
import com.fennoria.publish_mky.cmp.components.MkyPublishBottomToolbar
import com.fennoria.publish_mky.cmp.components.MkyVisibilityLabel
import com.fennoria.publish_mst.cmp.components.ContentWarningSection
import com.fennoria.ui_core.util.SharedResourceUtil2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import fennoria.ui_resources.generated.resources.*

/**
 * Misskey 投稿画面のルートComposable
 */
@Composable
fun MisskeyPublishScreen(
    viewModel: MisskeyPublishViewModel,
    onClose: () -> Unit,
    onPosted: () -> Unit,
    onMoreMenuAction: () -> Unit,
    onNavigateToOtherAccount: (TPAccount, String) -> Unit = { _, _ -> },
    onNavigateToCrossPost: (String, String) -> Unit = { _, _ -> },
    onPostStarted: () -> Unit = {},
    onEditImage: ((Int) -> Unit)? = null,
    onCropImage: ((Int) -> Unit)? = null,
    onShowImagePreview: ((Int) -> Unit)? = null,
    onShowVideoPreview: ((Int) -> Unit)? = null,
) {
    val theme = Theme.currentTheme
    // Recomposes on every state emission, so the derived values below, such as hasUnsavedContent
    // and topBarTitle, are recomputed from the latest state each time.
    val uiState by viewModel.uiState.collectAsState()
    // Starts as null, so the snackbar effect below does nothing until the first message arrives.
    val snackBarMessage by viewModel.snackBarMessage.collectAsState(null)

    // Remembered so queued or showing snackbars survive recomposition; every snackbar in this
    // screen goes through this one host.
    val snackbarHostState = remember {
        SnackbarHostState()
    }

    // Camera and folder-picker availability are checked once per composition lifetime, not on each
    // recomposition. The results decide whether the toolbar gets those callbacks or null.
    val isAvailableCamera = remember {
        CameraPicker().isAvailable()
    }
    val isFolderPickerAvailable = remember {
        MediaPicker().isFolderPickerAvailable
    }

    // 通知権限リクエスト
    NotificationPermissionHandler(viewModel.notificationPermissionPresenter)

    // バックグラウンド投稿推奨ダイアログ
    BackgroundPostRecommendationDialog(viewModel.backgroundPostRecommendationPresenter)

    // アカウント切り替え時のナビゲーションコールバックの登録
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the callback is registered once when the screen enters composition,
        // not on each recomposition.
        setNavigateToOtherServicePublish(viewModel, onNavigateToOtherAccount)
    }

    // クロス投稿ナビゲーションコールバックの登録
    LaunchedEffect(Unit) {
        // The callback reads viewModel.uiState.value when it runs rather than the captured
        // uiState. This gives it the account and body current at that moment. When accountIdWIN is
        // null, the call does nothing.
        viewModel.setOnNavigateToCrossPost {
            val accountIdWIN = viewModel.uiState.value.accountIdWIN
            if (accountIdWIN != null) {
                onNavigateToCrossPost(accountIdWIN.toString(), viewModel.uiState.value.contentBody)
            }
        }
    }

    // SnackBar
    LaunchedEffect(snackBarMessage) {
        // Keyed on the message value, so a new message cancels the effect running for the previous
        // one. showSnackbar suspends until the snackbar is dismissed or replaced.
        snackBarMessage?.let {
            snackbarHostState.showSnackbar(it.value)
        }
    }

    val focusRequester = remember { FocusRequester() }

    // IME表示状態(本文入力欄のフォーカス変化で更新する)
    var isImeVisibleState by remember { mutableStateOf(false) }
    // imeVisible combines the handler's view with isImeVisibleState, which the body field sets
    // through its focus callback further down.
    val imeHandler = rememberMyImeHandler(viewModel.logger)
    val imeVisible = imeHandler.isImeVisible(isImeVisibleState)

    // アカウントカラーがある場合はその背景色に合う文字色を使用、null の場合はテーマのシステム文字色を使用
    val accountColor = uiState.accountColor
    // Example: with an account colour, the title text uses the contrasting colour computed from
    // it; with none, it falls back to the theme's system text colour.
    val titleBarTextColor = if (accountColor != null) {
        Color(SharedResourceUtil2.getTextColorOfBackgroundColor(accountColor))
    } else {
        theme.systemTextColor.toColor
    }

    RequestFocusEffect(focusRequester)

    val coroutineScope = rememberCoroutineScope()

    // エラーはスナックバー表示(メディア権限要求中は専用エリアで表示するため除く)
    LaunchedEffect(uiState.errorMessage) {
        // clearError runs only after showSnackbar returns, so the error stays in state while it is
        // on screen. When media permission is needed, the error is kept and left to
        // MediaPermissionMessageArea, whose dismiss action also calls clearError.
        uiState.errorMessage?.let { errorMessage ->
            if (!uiState.needsMediaPermission) {
                snackbarHostState.showSnackbar(errorMessage.text)
                viewModel.clearError()
            }
        }
    }

    // Because && binds tighter than ||, CW text counts only while CW is enabled. Example: body "
    // ", no media, CW on with text "spoiler" gives true; the same text with CW off gives false.
    val hasUnsavedContent = uiState.contentBody.isNotBlank() || uiState.attachedMedias.isNotEmpty() ||
        (uiState.cwEnabled && uiState.cwText.isNotBlank())

    // 戻るボタン押下時: 未保存の内容があれば下書き保存の確認を表示する
    BackHandlerForPublish(hasUnsavedContent, {
        // The save path launches a coroutine and closes only once the draft is saved. The discard
        // path deletes the auto backup first so it is not offered on the next open.
        viewModel.saveDraftConfirmDialogPresenter.showDialog(
            {
                // Launched in the screen's coroutine scope because saving suspends; the draft must
                // be saved before onClose runs.
                coroutineScope.launch {
                    saveDraftOnBackPress(viewModel, onClose, snackbarHostState)
                }
            },
            {
                viewModel.deleteAutoBackup()
                onClose()
            },
        )
    }, {
        // Same cleanup as the discard choice: the auto backup is deleted before closing, so it is
        // not offered again on the next open.
        viewModel.deleteAutoBackup()
        onClose()
    })

    // 横長画面では公開範囲ボタンをツールバー側に表示する
    val isLargeScreen = getScreenWidthDp() > getScreenHeightDp()
    // Both settings are read during composition. publishButtonOnBottomEnabled is passed to the
    // toolbar, and its negation is passed to the header as onClickBack.
    val publishButtonOnBottomEnabled = TPConfig2.publishButtonOnBottom.value
    val visibilityButtonOnBottomEnabled = TPConfig2.visibilityButtonOnBottom.value

    // Three outcomes. With content and nothing in progress, the keyboard is hidden and the preview
    // opens. With no content, a snackbar explains the empty body. With content while posting or
    // building a preview, the click is ignored, so two previews cannot be started at once.
    val handlePostClick: () -> Unit = {
        if (hasUnsavedContent && !uiState.isPosting && !uiState.isCreatingPreview) {
            // The keyboard is hidden before the preview appears. The last lambda given to
            // showPreview brings the keyboard back through focusRequester.
            imeHandler.hideImeAndRun(imeVisible, coroutineScope) {
                viewModel.showPreview(onPosted, onPostStarted) {
                    imeHandler.showIme(focusRequester)
                }
            }
        } else if (!hasUnsavedContent) {
            coroutineScope.launch {
                // getString is a suspend call, which is why the message is loaded inside a
                // launched coroutine instead of with stringResource.
                snackbarHostState.showSnackbar(getString(Res.string.publish_empty_body_message))
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            val topBarTitle = when {
                // A reply takes precedence over a quote when both ids are set. Only when neither
                // is set is the title the new-post one.
                uiState.inReplyToStatusId != null -> stringResource(Res.string.publish_title_reply)
                uiState.quoteId != null -> stringResource(Res.string.publish_title_quote)
                else -> stringResource(Res.string.publish_title_new_post)
            }

            // The busy flag passed here is true while either posting or building the preview, the
            // same two flags that make handlePostClick ignore clicks.
            PublishTopHeader(
                topBarTitle,
                uiState.accountAcct.orEmpty(),
                accountColor,
                uiState.isPosting || uiState.isCreatingPreview,
                hasUnsavedContent,
                theme,
                titleBarTextColor,
                {
                    // Offers the same save-or-discard dialog as the back handler, but saves
                    // through saveDraftOnBackClick. With no content, this close button calls
                    // onClose directly without deleting the auto backup.
                    if (hasUnsavedContent) {
                        viewModel.saveDraftConfirmDialogPresenter.showDialog(
                            {
                                coroutineScope.launch {
                                    saveDraftOnBackClick(viewModel, onClose, snackbarHostState)
                                }
                            },
                            {
                                viewModel.deleteAutoBackup()
                                onClose()
                            },
                        )
                    } else {
                        onClose()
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
                            // Each menu action first dismisses the menu and then runs its own
                            // action, so the menu never stays open over the dialog or change that
                            // follows.
                            viewModel.dismissMoreOptions()
                            viewModel.showAccountSelector()
                        },
                        {
                            viewModel.dismissMoreOptions()
                            onMoreMenuAction()
                        },
                        uiState.hasReplyTo,
                        {
                            viewModel.dismissMoreOptions()
                            viewModel.linkToOtherPost()
                        },
                        {
                            viewModel.dismissMoreOptions()
                            viewModel.cancelLinkToOtherPost()
                        },
                        Res.string.menu_link_to_other_post,
                        Res.string.menu_cancel_link_to_other_post,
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
                onClickBack = !publishButtonOnBottomEnabled,
            )

            // 本文入力欄の高さ計算に使うカラムエリアの実測高さ
            var columnAreaHeight by remember { mutableStateOf(0.dp) }
            // Density converts the pixel height reported by onSizeChanged into dp.
            val density = LocalDensity.current
            val scrollState = rememberScrollState()

            // リプライ先・引用元が表示されたら末尾までスクロールする
            LaunchedEffect(uiState.replyToPost, uiState.quotePost) {
                // Returns at once when neither post is present. The 200 ms delay gives the newly
                // shown section time to enter the layout before scrolling to the new maximum. A
                // later key change cancels a pending scroll.
                if (uiState.replyToPost == null && uiState.quotePost == null) {
                    return@LaunchedEffect
                }
                delay(200)
                scrollState.animateScrollTo(scrollState.maxValue)
            }

            // weight(1f) gives this column whatever height the header and toolbar leave. Because
            // onSizeChanged comes before verticalScroll, it reports that visible height, not the
            // full scrolled content height.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .onSizeChanged { size ->
                        columnAreaHeight = with(density) { size.height.toDp() }
                        // columnAreaHeight is state, so each size change recomposes the body field
                        // with the new height.
                        viewModel.logger.d { "columnAreaHeight(onSizeChanged): $columnAreaHeight" }
                    }
                    .verticalScroll(scrollState)
            ) {
                // Attachments are shown only when there is at least one media item and the user
                // has not hidden the area from the more menu.
                val showAttachedImageArea = uiState.attachedMedias.isNotEmpty() && uiState.showAttachedImageArea
                // Is true when any section above the body field is shown. The reply clause matches
                // the reply section's visibility condition exactly, so a reply is ignored whenever
                // a quote id is set.
                val hasUpperContent = showAttachedImageArea ||
                    uiState.inReplyToStatusId != null && uiState.showReplyArea && uiState.quoteId == null ||
                    uiState.quoteId != null ||
                    uiState.cwEnabled

                val channelName = uiState.channelName
                // The channel section appears only when both the channel id and its name are
                // present.
                if (uiState.channelId != null && channelName != null) {
                    ChannelInfoSection(
                        channelName,
                        Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp)
                    )
                }

                // リプライ先
                AnimatedVisibility(
                    visible = uiState.inReplyToStatusId != null && uiState.showReplyArea && uiState.quoteId == null,
                    enter = expandVertically(),
                    exit = shrinkVertically(),
                ) {
                    // The reply section is hidden whenever a quote id exists, even if a reply id
                    // is also set.
                    Column {
                        val replyToPost = uiState.replyToPost
                        val accountIdWIN = uiState.accountIdWIN
                        // Loading wins over everything else. Success needs both the post and
                        // accountIdWIN, so a loaded post with no account id still shows Error.
                        val state = if (uiState.isLoadingReplyPost) {
                            ReplyPostState.Loading
                        } else if (replyToPost != null && accountIdWIN != null) {
                            ReplyPostState.Success(
                                replyToPost.toUniversalPost(accountIdWIN, uiState.serverEmojis)
                            )
                        } else {
                            ReplyPostState.Error
                        }
                        ReplyToPostSection(
                            state,
                            theme,
                            onImageClick = { viewModel.onReplyPostImageClick(it) },
                            modifier = Modifier.fillMaxWidth().heightIn(max = 200.dp),
                        )
                        val isSpecifiedVisibility = replyToPost?.visibility == MkyVisibilityType.Specified.rawValue
                    }
                }

                // 引用元
                if (uiState.quoteId != null) {
                    // Unlike the reply, the quote section is not animated and has no hide toggle;
                    // it shows whenever a quote id is set. Its state follows the same Loading,
                    // Success and Error rules as the reply.
                    val state = if (uiState.isLoadingQuotePost) {
                        QuotePostState.Loading
                    } else {
                        val quotePost = uiState.quotePost
                        val accountIdWIN = uiState.accountIdWIN
                        if (quotePost != null && accountIdWIN != null) {
                            QuotePostState.Success(
                                quotePost.toUniversalPost(accountIdWIN, uiState.serverEmojis)
                            )
                        } else {
                            QuotePostState.Error
                        }
                    }
                    QuotePostSection(
                        state,
                        theme,
                        modifier = Modifier.fillMaxWidth().heightIn(max = 200.dp),
                    )
                }

                // CW
                AnimatedVisibility(
                    visible = uiState.cwEnabled,
                    enter = expandVertically(),
                    exit = shrinkVertically(),
                ) {
                    // Edits go straight to the view model. The text counts toward
                    // hasUnsavedContent only while CW is enabled.
                    ContentWarningSection(
                        uiState.cwText,
                        { viewModel.updateCwText(it) },
                        Modifier.fillMaxWidth(),
                    )
                }

                // Exactly one place shows the visibility label: here, or in the toolbar slot
                // below, which receives null under this same condition.
                if (!isLargeScreen && !visibilityButtonOnBottomEnabled) {
                    MkyVisibilityLabel(
                        uiState.visibility,
                        uiState.localOnly,
                        { viewModel.onVisibilityButtonClick() },
                        Modifier.padding(start = 8.dp, top = 4.dp, end = 8.dp),
                    )
                }

                // The focus callback writes isImeVisibleState, which feeds imeVisible above.
                // hasUpperContent and columnAreaHeight are what the field uses for its height.
                PublishBodyTextField(
                    this,
                    uiState.textFieldValue,
                    { viewModel.updateTextFieldValue(it) },
                    uiState.contentBody,
                    uiState.isPosting,
                    uiState.uiConfig.fontScale,
                    theme,
                    focusRequester,
                    { isImeVisibleState = it },
                    hasUpperContent,
                    columnAreaHeight,
                )

                CharacterCounterRow(
                    uiState.remainingChars,
                    uiState.totalCharacterCount,
                    uiState.maxLength,
                    uiState.uiConfig.showRemainingChars,
                    100,
                    theme,
                    imeVisible,
                    {
                        // The counter's keyboard button toggles the IME. Showing it goes through
                        // focusRequester so the body field regains focus.
                        if (imeVisible) {
                            imeHandler.hideIme()
                        } else {
                            imeHandler.showIme(focusRequester)
                        }
                    },
                    { viewModel.toggleShowRemainLength() },
                )

                if (showAttachedImageArea) {
                    AttachedFilePreview(
                        uiState.attachedMedias,
                        { viewModel.removeImage(it) },
                        { viewModel.clearAllImages() },
                        { index ->
                            val media = uiState.attachedMedias.getOrNull(index)
                            if (media != null && media.isVideo()) {
                                if (onShowVideoPreview != null) {
                                    onShowVideoPreview(index)
                                } else {
                                    viewModel.showVideoPreview(index)
                                }
                            } else if (onShowImagePreview != null) {
                                onShowImagePreview(index)
                            } else {
                                viewModel.showImagePreview(index)
                            }
                        },
                        { viewModel.editImageDescription(it) },
                        onEditImage,
                        onCropImage,
                        { from, to -> viewModel.moveImage(from, to) },
                        Modifier.fillMaxWidth(),
                    )
                }

                HorizontalDivider(color = theme.systemTextColor.toColor.copy(alpha = 0.2f))

                // Shown instead of a snackbar while permission is needed; this is where the error
                // held back by the error effect above is displayed.
                if (uiState.needsMediaPermission) {
                    MediaPermissionMessageArea(
                        stringResource(Res.string.media_permission_required),
                        { viewModel.openMediaPermissionSettings() },
                        { viewModel.clearError() },
                        theme,
                        Modifier.fillMaxWidth(),
                    )
                }

                // These two presenters are composed inside the scroll column; the other dialog
                // presenters are composed after the root Box.
                viewModel.mediaDescriptionEditPresenter.Handle()
                viewModel.hashtagListMenuPresenter.HandleHashtagListDialog()
            }

            // Folder, photo and video slots receive null when the remembered availability check
            // failed. Photo and video capture both depend on the camera check.
            MkyPublishBottomToolbar(
                { viewModel.onAttachImageClick() },
                { viewModel.onAttachVideoClick() },
                if (isFolderPickerAvailable) {
                    { viewModel.onAttachImageFromFolderClick() }
                } else {
                    null
                },
                if (isAvailableCamera) {
                    {
                        // Capture suspends, so it runs in the screen's coroutine scope instead of
                        // blocking the click handler.
                        coroutineScope.launch {
                            takePicture(viewModel)
                        }
                    }
                } else {
                    null
                },
                if (isAvailableCamera) {
                    {
                        coroutineScope.launch {
                            takeVideo(viewModel)
                        }
                    }
                } else {
                    null
                },
                uiState.canAddMoreImages,
                uiState.canAddVideo,
                uiState.attachedMedias.isNotEmpty(),
                { viewModel.onCwButtonClick() },
                uiState.cwEnabled,
                { viewModel.toggleSensitive() },
                uiState.sensitive,
                uiState.attachedMedias.isNotEmpty(),
                { viewModel.onHashtagClick() },
                { viewModel.onHashtagLongClick() },
                uiState.isAlmeTorMode,
                { viewModel.onMentionClick() },
                { viewModel.onEmojiButtonClick() },
                uiState.uiConfig.showEmojiPickerButton,
                { viewModel.onDraftClick() },
                if (!isLargeScreen && !visibilityButtonOnBottomEnabled) {
                    null
                } else {
                    {
                        MkyVisibilityLabel(
                            uiState.visibility,
                            uiState.localOnly,
                            { viewModel.onVisibilityButtonClick() },
                        )
                    }
                },
                publishButtonOnBottomEnabled,
                uiState.isPosting,
                topBarTitle,
                hasUnsavedContent,
                handlePostClick,
                Modifier.fillMaxWidth(),
            )
        }

        // Drawn last inside the Box so snackbars overlay the content, aligned to the bottom with
        // 48 dp padding.
        SnackbarHost(
            snackbarHostState,
            Modifier.align(Alignment.BottomCenter).padding(bottom = 48.dp),
        )
    }

    // The dialog presenters are composed on every recomposition, outside the layout Box. Each one
    // decides for itself whether its dialog is visible.
    viewModel.saveDraftConfirmDialogPresenter.Handle()
    viewModel.autoBackupConfirmDialogPresenter.Handle()
    viewModel.publishSequenceDialogPresenter.Handle()
    viewModel.customEmojiPickerPresenter.HandleCustomEmojiPickerDialog()
    viewModel.imageViewerPresenter.Handle()
    viewModel.videoPlayerPresenter.Handle()
    viewModel.userSelectDialogPresenter.Handle()
    viewModel.visibilitySelectDialogPresenter.Handle()
    viewModel.publishAccountSelectDialogPresenter.Handle()
    viewModel.changeAccountConfirmDialogPresenter.Handle()
    viewModel.switchToCrossPostConfirmPresenter.Handle()

    // 下書き一覧
    viewModel.draftListPresenter.HandleDraftListDialog(
        { viewModel.restoreFromDraft(it) },
        { index -> viewModel.draftListPresenter.pinOrUnpinDraft(index) },
    )
    // Deleting drafts suspends and reports through the snackbar host, so it runs in a launched
    // coroutine.
    viewModel.draftListPresenter.HandleDeleteConfirmDialog {
        coroutineScope.launch {
            deleteDrafts(viewModel, snackbarHostState)
        }
    }

    // The dialog exists only while the flag is set. Selecting a post or dismissing goes back to
    // the view model, which owns clearing the flag.
    if (uiState.showLinkToOtherPostDialog) {
        LinkToOtherPostDialog(
            stringResource(Res.string.link_to_other_post),
            uiState.isLoadingLinkToOtherPost,
            uiState.linkToOtherPostCandidates,
            { post -> viewModel.onLinkToOtherPostSelected(post) },
            { viewModel.dismissLinkToOtherPostDialog() },
        )
    }
}
