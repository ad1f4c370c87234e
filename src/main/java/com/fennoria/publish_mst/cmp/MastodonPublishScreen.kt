/*
 * Composes the Mastodon post editor from the view model's state: it collects `uiState` and the
 * snackbar event flow, then lays out a header, a weighted scrollable body and a bottom toolbar
 * inside a `Box` that also hosts the snackbar. State flows down from `uiState`, and every user
 * action flows back as a view-model call, so the screen keeps almost no state of its own beyond
 * focus, scroll and measured height. Navigation callbacks are installed into the view model once
 * at entry. `hasContent` decides whether leaving asks to save a draft and whether posting may
 * start. The dialog presenters are composed after the main layout.
 */
package com.fennoria.publish_mst.cmp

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
import com.fennoria.core_compose.BackHandlerForPublish
import com.fennoria.core_compose.getScreenHeightDp
import com.fennoria.core_compose.getScreenWidthDp
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.toUniversalPost
import com.fennoria.domain.TPAccount
import com.fennoria.domain.Theme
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
import com.fennoria.publish_mst.cmp.components.ContentWarningSection
import com.fennoria.publish_mst.cmp.components.LimitedReplyNoticeSection
import com.fennoria.publish_mst.cmp.components.MstPublishBottomToolbar
import com.fennoria.publish_mst.cmp.components.MstVisibilityLabel
import com.fennoria.ui_core.util.SharedResourceUtil2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.link_to_other_post_title
import resources.more_menu_cancel_link_to_other_post
import resources.more_menu_link_to_other_post
import resources.publish_empty_message
import resources.publish_media_permission_message
import resources.publish_title_edit
import resources.publish_title_new
import resources.publish_title_quote
import resources.publish_title_reply

/**
 * Mastodon 投稿画面（Compose）
 *
 * @param viewModel ViewModel
 * @param onBack 画面を閉じるコールバック
 * @param onCancel プレビュー表示時に渡すコールバック
 * @param onNavigate その他メニューから呼ばれるコールバック
 * @param onNavigateToOtherService 他のサービス画面への遷移コールバック
 * @param onNavigateToCrossPost クロスポスト遷移コールバック（アカウントID, 本文）
 * @param onDismiss プレビュー表示時に渡すコールバック
 * @param onImageClick 添付ファイルプレビューに渡すコールバック
 * @param onVideoClick 添付ファイルプレビューに渡すコールバック
 * @param onPreview 画像プレビューコールバック（null なら既定のプレビュー）
 * @param onGenerateDescription 動画プレビューコールバック（null なら既定のプレビュー）
 */
@Composable
fun MastodonPublishScreen(
    viewModel: MastodonPublishViewModel,
    onBack: () -> Unit,
    onCancel: () -> Unit,
    onNavigate: () -> Unit,
    onNavigateToOtherService: (TPAccount, String) -> Unit = { _, _ -> },
    onNavigateToCrossPost: (String, String) -> Unit = { _, _ -> },
    onDismiss: () -> Unit = {},
    onImageClick: ((Int) -> Unit)? = null,
    onVideoClick: ((Int) -> Unit)? = null,
    onPreview: ((Int) -> Unit)? = null,
    onGenerateDescription: ((Int) -> Unit)? = null,
) {
    val theme = Theme.currentTheme
    // `collectAsStateWithLifecycle` stops collecting while the lifecycle is below STARTED, and
    // every new emission recomposes the whole screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Holds an event wrapper rather than plain text, so the effect keyed on it below reruns for
    // each new event object, even one carrying the same text.
    val snackBarMessage by viewModel.snackBarMessage.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }

    // プラットフォーム固有機能のチェック
    val isCameraAvailable = remember { CameraPicker().isAvailable() }
    val isFolderPickerAvailable = remember { MediaPicker().isFolderPickerAvailable }

    // These handlers take their dialog state from presenters owned by the view model, so the view
    // model decides when they appear.
    NotificationPermissionHandler(viewModel.notificationPermissionPresenter)
    BackgroundPostRecommendationDialog(viewModel.backgroundPostRecommendationPresenter)

    // Keyed on `Unit`, this runs once on entry, so a different `onNavigateToOtherService` passed
    // on a later recomposition is not forwarded to the view model.
    LaunchedEffect(Unit) {
        viewModel.onNavigateToOtherService = onNavigateToOtherService
    }

    LaunchedEffect(Unit) {
        // The installed lambda reads `viewModel.uiState.value` when it is invoked rather than the
        // `uiState` captured here, so it sends the current account and body, not those from the
        // first composition.
        viewModel.onNavigateToCrossPost = {
            val accountIdWIN = viewModel.uiState.value.accountIdWIN
            if (accountIdWIN != null) {
                // When `accountIdWIN` is null the lambda does nothing, so no cross-post navigation
                // happens without an account.
                onNavigateToCrossPost(accountIdWIN.toString(), viewModel.uiState.value.contentBody)
            }
        }
    }

    // A new event key restarts this effect and cancels the coroutine still suspended in
    // `showSnackbar` for the previous event.
    LaunchedEffect(snackBarMessage) {
        snackBarMessage?.let { event ->
            snackbarHostState.showSnackbar(event.value)
        }
    }

    // One `FocusRequester` is shared by the text field, the initial focus effect, the counter
    // row's keyboard toggle and the post-preview callback that reopens the keyboard.
    val focusRequester = remember { FocusRequester() }
    var isTextFieldFocused by remember { mutableStateOf(false) }
    val imeHandler = rememberMyImeHandler(viewModel.logger)
    // `isTextFieldFocused` is updated by the text field's focus callback, and `imeVisible` is
    // derived from it on each recomposition.
    val imeVisible = imeHandler.isImeVisible(isTextFieldFocused)

    // アカウントカラーがあれば背景色に合う文字色を使う
    val accountColor = uiState.accountColor
    // With an account colour, the header text colour is computed from that background; without one
    // it falls back to the theme's system text colour.
    val headerTextColor = if (accountColor != null) {
        Color(SharedResourceUtil2.getTextColorOfBackgroundColor(accountColor))
    } else {
        theme.systemTextColor.toColor
    }

    RequestFocusEffect(focusRequester)

    // Jobs launched in this scope are cancelled when the screen leaves composition, which also
    // applies to draft saves that are still running.
    val coroutineScope = rememberCoroutineScope()

    // エラーメッセージをスナックバーで表示（メディア権限エラーは専用エリアで表示）
    LaunchedEffect(uiState.errorMessage) {
        // When `needsMediaPermission` is set, the error is neither shown nor cleared here; the
        // permission area below displays it and its dismiss action calls `clearError`.
        uiState.errorMessage?.let { error ->
            if (!uiState.needsMediaPermission) {
                snackbarHostState.showSnackbar(error.text)
                // `clearError` runs only after `showSnackbar` returns, that is after the snackbar
                // is dismissed. The resulting null key reruns the effect as a no-op, so the same
                // error text can be shown again later.
                viewModel.clearError()
            }
        }
    }

    // Blank body text does not count as content, and CW text counts only while CW is enabled. For
    // example, body "  ", no media and CW on with "spoiler" gives true, while the same state with
    // CW off gives false.
    val hasContent = uiState.contentBody.isNotBlank() ||
        uiState.attachedMedias.isNotEmpty() ||
        (uiState.cwEnabled && uiState.cwText.isNotBlank())

    // プラットフォーム固有の BackHandler を使用
    BackHandlerForPublish(
        hasContent,
        {
            // With content, back shows the save-draft dialog. Save waits for `saveToDraft` inside
            // the coroutine and then leaves; discard deletes the auto backup and leaves at once.
            viewModel.saveDraftConfirmDialogPresenter.showDialog(
                {
                    coroutineScope.launch {
                        viewModel.saveToDraft(snackbarHostState)
                        onBack()
                    }
                },
                {
                    viewModel.deleteAutoBackup()
                    onBack()
                },
            )
        },
        {
            // This other path neither asks nor saves; it deletes the auto backup and then leaves.
            viewModel.deleteAutoBackup()
            onBack()
        },
    )

    // Orientation is inferred from the screen size alone: a square screen counts as portrait.
    val isLandscape = getScreenWidthDp() > getScreenHeightDp()
    // These config values are read during composition and decide where the post button and the
    // visibility label are placed.
    val isPublishOnBottom = TPConfig2.publishButtonOnBottom.value
    val isVisibilityOnBottom = TPConfig2.visibilityButtonOnBottom.value

    // Posting starts only with content and while neither posting nor preview creation is running.
    // A tap during either does nothing, and a tap with no content shows the empty-message
    // snackbar.
    val handlePostClick: () -> Unit = {
        if (hasContent && !uiState.isPosting && !uiState.isCreatingPreview) {
            // The keyboard is hidden before the preview opens; the last lambda given to
            // `showPreview` re-shows it through the shared `focusRequester`.
            imeHandler.hideImeAndRun(imeVisible, coroutineScope) {
                viewModel.showPreview(onCancel, onDismiss) {
                    imeHandler.showIme(focusRequester)
                }
            }
        } else if (!hasContent) {
            coroutineScope.launch {
                // `getString` is a suspend call, which is why the empty-content message is fetched
                // and shown inside a launched coroutine.
                snackbarHostState.showSnackbar(getString(Res.string.publish_empty_message))
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Title priority is edit, then reply, then quote, then new. Editing a post that is
            // also a reply therefore shows the edit title, and the same title is passed to the
            // bottom toolbar.
            val title = when {
                uiState.editStatusId != null -> stringResource(Res.string.publish_title_edit)
                uiState.inReplyToStatusId != null -> stringResource(Res.string.publish_title_reply)
                uiState.quoteId != null -> stringResource(Res.string.publish_title_quote)
                else -> stringResource(Res.string.publish_title_new)
            }

            // The header's busy flag combines posting and preview creation, the same two states
            // that block `handlePostClick`.
            PublishTopHeader(
                title,
                uiState.accountAcct,
                accountColor,
                uiState.isPosting || uiState.isCreatingPreview,
                hasContent,
                theme,
                headerTextColor,
                {
                    // This mirrors the back handler's content branch. Without content the header
                    // calls `onBack` directly, without deleting the auto backup.
                    if (hasContent) {
                        viewModel.saveDraftConfirmDialogPresenter.showDialog(
                            {
                                coroutineScope.launch {
                                    viewModel.saveToDraft(snackbarHostState)
                                    onBack()
                                }
                            },
                            {
                                viewModel.deleteAutoBackup()
                                onBack()
                            },
                        )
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
                            // Each more-menu action closes the menu before running its own
                            // view-model call, so the menu never stays open over the dialog or
                            // navigation it starts.
                            viewModel.dismissMoreOptions()
                            viewModel.showAccountSelector()
                        },
                        {
                            viewModel.dismissMoreOptions()
                            onNavigate()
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

            // Starts at 0.dp until the first layout pass and is then kept equal to the scrollable
            // column's height for the text field below.
            var columnAreaHeight by remember { mutableStateOf(0.dp) }
            val density = LocalDensity.current
            val scrollState = rememberScrollState()

            // 返信・引用の表示時に末尾までスクロールする
            LaunchedEffect(uiState.replyToPost, uiState.quotePost) {
                if (uiState.replyToPost == null && uiState.quotePost == null) {
                    return@LaunchedEffect
                }
                // The delay lets the newly shown section expand before `maxValue` is read. If a
                // key changes within the 200 ms, the effect restarts and the earlier scroll never
                // runs.
                delay(200L)
                scrollState.animateScrollTo(scrollState.maxValue)
            }

            // `weight(1f)` gives this column the space left between the header and the toolbar.
            // Because `onSizeChanged` comes before `verticalScroll`, it reports that visible
            // height, not the full scrolled content height.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .onSizeChanged { size ->
                        columnAreaHeight = with(density) { size.height.toDp() }
                        viewModel.logger.d { "columnAreaHeight(onSizeChanged): $columnAreaHeight" }
                    }
                    .verticalScroll(scrollState),
            ) {
                val showAttachedFilePreview = uiState.attachedMedias.isNotEmpty() && uiState.showAttachedImageArea
                // Tells the text field whether anything else shares the column: shown attachments,
                // a visible reply, any quote or CW mode.
                val hasAdditionalContent = showAttachedFilePreview ||
                    (uiState.inReplyToStatusId != null && uiState.showReplyArea && uiState.quoteId == null) ||
                    uiState.quoteId != null ||
                    uiState.cwEnabled
                // A quote hides the reply preview. With `inReplyToStatusId` and `quoteId` both
                // set, only the quote section appears.
                val showReplyArea = uiState.inReplyToStatusId != null && uiState.showReplyArea && uiState.quoteId == null

                // 返信プレビュー
                AnimatedVisibility(
                    visible = showReplyArea,
                    enter = expandVertically(),
                    exit = shrinkVertically(),
                ) {
                    Column {
                        val replyToPost = uiState.replyToPost
                        val accountIdWIN = uiState.accountIdWIN
                        // Loading takes precedence. Success needs both the post and
                        // `accountIdWIN`, so a loaded post with a null account id still shows the
                        // error state.
                        val replyPostState = when {
                            uiState.isLoadingReplyPost -> ReplyPostState.Loading
                            replyToPost != null && accountIdWIN != null ->
                                ReplyPostState.Success(replyToPost.toUniversalPost(accountIdWIN))
                            else -> ReplyPostState.Error
                        }

                        ReplyToPostSection(
                            replyPostState,
                            theme,
                            onImageClick = { index -> viewModel.onReplyPostImageClick(index) },
                            modifier = Modifier.fillMaxWidth().heightIn(max = 200.dp),
                        )

                        // 限定公開への返信時は通知を表示
                        if (replyToPost?.visibilityEx == Status.Visibility.Limited) {
                            LimitedReplyNoticeSection(theme, Modifier.fillMaxWidth())
                        }
                    }
                }

                // 引用プレビュー
                if (uiState.quoteId != null) {
                    // The quote state follows the same rules as the reply state, but this section
                    // is not animated, so it appears and disappears at once.
                    val quotePostState = if (uiState.isLoadingQuotePost) {
                        QuotePostState.Loading
                    } else {
                        val quotePost = uiState.quotePost
                        val accountIdWIN = uiState.accountIdWIN
                        if (quotePost != null && accountIdWIN != null) {
                            QuotePostState.Success(quotePost.toUniversalPost(accountIdWIN))
                        } else {
                            QuotePostState.Error
                        }
                    }

                    QuotePostSection(
                        quotePostState,
                        theme,
                        modifier = Modifier.fillMaxWidth().heightIn(max = 200.dp),
                    )
                }

                // CW（Content Warning）エリア
                AnimatedVisibility(
                    visible = uiState.cwEnabled,
                    enter = expandVertically(),
                    exit = shrinkVertically(),
                ) {
                    // CW text round-trips through the view model: each edit calls `updateCwText`,
                    // and the field shows `uiState.cwText` back.
                    ContentWarningSection(
                        uiState.cwText,
                        { text -> viewModel.updateCwText(text) },
                        Modifier.fillMaxWidth(),
                    )
                }

                // 公開範囲（縦画面かつ下部表示でない場合）
                if (!isLandscape && !isVisibilityOnBottom) {
                    // Shown here only in portrait when the bottom option is off. The toolbar shows
                    // the label under exactly the opposite condition, so it appears in one place
                    // only.
                    MstVisibilityLabel(
                        uiState.visibility,
                        { viewModel.onVisibilityButtonClick() },
                        Modifier.padding(start = 8.dp, top = 4.dp, end = 8.dp),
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
                    uiState.totalCharacterCount,
                    uiState.maxLength,
                    uiState.uiConfig.showRemainingChars,
                    50,
                    theme,
                    imeVisible,
                    {
                        // This toggle hides the keyboard when it is visible; otherwise it shows
                        // the keyboard and focuses the body through `focusRequester`.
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
                    // Removal, clearing, description edits and reordering all go to the view model
                    // by index. `moveImage` receives source and target positions.
                    AttachedFilePreview(
                        uiState.attachedMedias,
                        { index -> viewModel.removeImage(index) },
                        { viewModel.clearAllImages() },
                        { index ->
                            val media = uiState.attachedMedias.getOrNull(index)
                            // Videos go to `onGenerateDescription` when it is given, otherwise to
                            // `showVideoPreview`. Anything else, including an index past the list
                            // end where `getOrNull` returns null, takes the image path through
                            // `onPreview` or `showImagePreview`.
                            if (media != null && media.isVideo()) {
                                if (onGenerateDescription != null) {
                                    onGenerateDescription(index)
                                } else {
                                    viewModel.showVideoPreview(index)
                                }
                            } else if (onPreview != null) {
                                onPreview(index)
                            } else {
                                viewModel.showImagePreview(index)
                            }
                        },
                        { index -> viewModel.editImageDescription(index) },
                        onImageClick,
                        onVideoClick,
                        { from, to -> viewModel.moveImage(from, to) },
                        Modifier.fillMaxWidth(),
                    )
                }

                // A divider with the theme text colour at 20% alpha separates the editor content
                // from the notices and dialogs below it.
                HorizontalDivider(color = theme.systemTextColor.toColor.copy(alpha = 0.2f))

                // メディア権限が必要な場合のメッセージ
                if (uiState.needsMediaPermission) {
                    // Its dismiss action calls `clearError`, the only shown clearing path while
                    // `needsMediaPermission` suppresses the error snackbar.
                    MediaPermissionMessageArea(
                        stringResource(Res.string.publish_media_permission_message),
                        { viewModel.openMediaPermissionSettings() },
                        { viewModel.clearError() },
                        theme,
                        Modifier.fillMaxWidth(),
                    )
                }

                // These presenters are composed inside the scroll column, unlike the screen-level
                // dialog presenters handled after the `Box`.
                viewModel.mediaDescriptionEditPresenter.Handle()

                // ハッシュタグ候補ダイアログ (共通Presenter)
                viewModel.hashtagListMenuPresenter.HandleHashtagListDialog()
            }

            // 下部ツールバー
            MstPublishBottomToolbar(
                { viewModel.onAttachMediaClick() },
                {
                    // Picking and capturing run in `coroutineScope`, so they are cancelled if the
                    // screen leaves composition before they finish.
                    coroutineScope.launch {
                        viewModel.pickVideo()
                    }
                },
                if (isFolderPickerAvailable) {
                    { viewModel.onAttachImageFromFolderClick() }
                } else {
                    // Null is passed when the platform has no folder picker. The two camera
                    // actions below likewise get null when `isCameraAvailable` is false.
                    null
                },
                if (isCameraAvailable) {
                    {
                        coroutineScope.launch {
                            viewModel.takePhoto()
                        }
                    }
                } else {
                    null
                },
                if (isCameraAvailable) {
                    {
                        coroutineScope.launch {
                            viewModel.takeVideo()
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
                uiState.quoteApprovalPolicy,
                uiState.officialQuoteSupported,
                { viewModel.onQuoteApprovalPolicyButtonClick() },
                { viewModel.onHashtagClick() },
                { viewModel.onHashtagLongClick() },
                uiState.isAlmeTorMode,
                { viewModel.onMentionClick() },
                { viewModel.onEmojiButtonClick() },
                uiState.uiConfig.showEmojiPickerButton,
                { viewModel.onDraftClick() },
                // 横画面または下部表示設定の場合はツールバーに公開範囲を表示
                if (isLandscape || isVisibilityOnBottom) {
                    {
                        // The toolbar variant of the visibility label is created only in landscape
                        // or with the bottom setting on; it calls the same
                        // `onVisibilityButtonClick`.
                        MstVisibilityLabel(
                            uiState.visibility,
                            { viewModel.onVisibilityButtonClick() },
                        )
                    }
                } else {
                    null
                },
                isPublishOnBottom,
                uiState.isPosting,
                title,
                hasContent,
                handlePostClick,
                Modifier.fillMaxWidth(),
            )
        }

        // Placed in the outer `Box` after the column so it draws above the editor, anchored to the
        // bottom centre with 48dp bottom padding.
        SnackbarHost(
            snackbarHostState,
            Modifier.align(Alignment.BottomCenter).padding(bottom = 48.dp),
        )
    }

    // ダイアログ Presenters を Handle
    viewModel.saveDraftConfirmDialogPresenter.Handle()
    // Each presenter's `Handle` call shows its own dialog from view-model state; the screen only
    // needs to compose them.
    viewModel.autoBackupConfirmDialogPresenter.Handle()
    viewModel.publishSequenceDialogPresenter.Handle()
    viewModel.customEmojiPickerPresenter.HandleCustomEmojiPickerDialog()
    viewModel.imageViewerPresenter.Handle()
    viewModel.videoPlayerPresenter.Handle()

    // ユーザー選択ダイアログ (メンション対象の選択)
    viewModel.userSelectDialogPresenter.Handle()

    viewModel.visibilitySelectDialogPresenter.Handle()
    viewModel.quoteApprovalPolicySelectDialogPresenter.Handle()

    // アカウント選択ダイアログ
    viewModel.publishAccountSelectDialogPresenter.Handle()

    // アカウント変更確認ダイアログ
    viewModel.changeAccountConfirmDialogPresenter.Handle()
    // クロスポスト確認ダイアログ
    viewModel.switchToCrossPostConfirmPresenter.Handle()

    // 「下書き」ダイアログ
    viewModel.draftListPresenter.HandleDraftListDialog(
        { draft -> viewModel.restoreFromDraft(draft) },
        { index -> viewModel.draftListPresenter.pinOrUnpinDraft(index) },
    )
    // The delete confirmation runs `deleteDraft` in the screen's scope, passing
    // `snackbarHostState` so the view model can report the result.
    viewModel.draftListPresenter.HandleDeleteConfirmDialog {
        coroutineScope.launch {
            viewModel.deleteDraft(snackbarHostState)
        }
    }

    // 「他の投稿をリンク」ダイアログ
    if (uiState.showLinkToOtherPostDialog) {
        // The dialog stays composed only while `showLinkToOtherPostDialog` is true; selecting a
        // post or dismissing hands control back to the view model.
        LinkToOtherPostDialog(
            stringResource(Res.string.link_to_other_post_title),
            uiState.isLoadingLinkToOtherPost,
            uiState.linkToOtherPostCandidates,
            { post -> viewModel.onLinkToOtherPostSelected(post) },
            { viewModel.dismissLinkToOtherPostDialog() },
        )
    }
}
