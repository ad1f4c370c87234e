/*
 * Backs the Misskey note composer: one MutableStateFlow of UiState holds the draft text, CW,
 * visibility, reply and quote targets and the attached medias. Screen actions rewrite that state
 * through copy updates, and screens read it as uiState. initialize runs once per view model: it
 * loads the account, offers to restore an auto-backup, applies the launch arguments, then starts a
 * periodic backup whose draftProvider reads the live state. Text edits go through
 * updateTextFieldValue or insertTextAtCursor, and both end in updateCharacterCount, so
 * remainingChars stays current for the length check in showPreview. Dialogs are delegated to
 * presenter objects that call back into the view model, and the two post paths,
 * startForegroundPostInternal and startBackgroundPostInternal, finish the flow.
 */
package com.fennoria.publish_mky.cmp

import android.net.Uri
import androidx.compose.runtime.Stable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.core.EventBus2
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.config.ComposePublishUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.save
import com.fennoria.core.repository.InitialVisibilityRepository
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core_compose.HashtagListMenuPresenter
import com.fennoria.core_compose.ImageViewerPresenter
import com.fennoria.core_compose.VideoPlayerPresenter
import com.fennoria.core_compose.movie_player.CmpMoviePlayerData
import com.fennoria.core_fediverse.repository.MkyEmojisRepository
import com.fennoria.core_fediverse.toUniversalPost
import com.fennoria.core_fediverse.user_select.FediverseUserSelectDialogPresenter
import com.fennoria.core_fediverse.util.MkyTextCounter
import com.fennoria.core_fediverse.util.MkyVisibilityUtil2
import com.fennoria.core_fediverse.visibilityType
import com.fennoria.custom_emoji_picker.CustomEmojiPickerPresenter
import com.fennoria.db_api.EventLogDataStore
import com.fennoria.db_api.model.TPUserInfo
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Draft
import com.fennoria.domain.Event
import com.fennoria.domain.EventLog
import com.fennoria.domain.ImageViewerMediaParam
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.UserWrap
import com.fennoria.domain.usecase.AlmeTorDelegate
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.domain_fediverse.actualUri
import com.fennoria.publish_common.CmpPublishCommonDelegate
import com.fennoria.publish_common.PublishViewModelDelegate
import com.fennoria.publish_common.draft.AutoBackupManager
import com.fennoria.publish_common.draft.AutoBackupRepository
import com.fennoria.publish_common.draft.DraftImpl
import com.fennoria.publish_common.draft.DraftsDelegate
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.picker.CameraPickerHelper
import com.fennoria.publish_common.picker.CameraResult
import com.fennoria.publish_common.picker.MediaPicker
import com.fennoria.publish_common.picker.MediaPickerFactory
import com.fennoria.publish_common.picker.VideoConstraints
import com.fennoria.publish_common.picker.ensurePermission
import com.fennoria.publish_common.presenter.BackgroundPostRecommendationPresenter
import com.fennoria.publish_common.presenter.ChangeAccountConfirmDialogPresenter
import com.fennoria.publish_common.presenter.NotificationPermissionPresenter
import com.fennoria.publish_common.presenter.PublishAccountSelectDialogPresenter
import com.fennoria.publish_common.presenter.SwitchToCrossPostConfirmPresenter
import com.fennoria.publish_common.preview.PublishSequenceDialogPresenter
import com.fennoria.publish_common.ui.AutoBackupConfirmDialogPresenter
import com.fennoria.publish_common.ui.DraftListPresenter
import com.fennoria.publish_common.ui.MediaDescriptionEditPresenter
import com.fennoria.publish_common.ui.SaveDraftConfirmDialogPresenter
import com.fennoria.publish_common.util.AtCompletionDetector
import com.fennoria.publish_common.util.VideoUtil
import com.fennoria.publish_mky.cmp.presenter.MkyVisibilitySelectDialogPresenter
import com.fennoria.publish_mky.draft.MisskeyPostDraftRepository
import com.fennoria.publish_mky.executor.MisskeyPostExecutor
import com.fennoria.publish_mky.model.MisskeyPostMetadata
import com.fennoria.publish_mky.model.MisskeyPostRequest
import com.fennoria.publish_mst.downloader.EditFileDownloader2
import fennoria.publish_mky.generated.resources.Res as PublishMkyRes
import fennoria.publish_mky.generated.resources.note_post_failed
import jp.quasatro.util.MyLogger
import jp.quasatro.util.headingTextWithDots
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.Json
import misskey4j.entity.Note as MkyNote
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import resources.Res
import resources.attached_media_count
import resources.downloading_media
import resources.have_exception
import resources.media
import resources.missing_alt_count
import resources.poll
import resources.publish_error_too_many_images
import resources.tw_compose_camera_error
import resources.tw_compose_empty_content
import resources.tw_compose_video_error
import resources.tw_compose_video_too_large
import resources.v_too_long_content_message
import resources.visibility
import strings.Res.string as PublishStrings
import strings.attachLimitReached
import strings.videoSelectError
import strings.videoTooLarge

/**
 * Misskeyの投稿（ノート）のViewModel
 */
class MisskeyPublishViewModel(
    private val accountProvider: AccountProvider,
    internal val accountRepository: AccountRepository,
    private val serviceFunctionProvider: ServiceFunctionProvider,
) : ViewModel(), KoinComponent {
    companion object {
        private const val VIDEO_UPLOAD_LIMIT_BYTES = 250 * 1000 * 1000L
    }

    /**
     * Both are injected lazily through Koin. flavorConstants supplies the store link that
     * addTortaFenLink appends. eventBus2 carries the plan state that showPreview reads and the
     * post status events collected after a background post.
     */
    private val flavorConstants: FlavorConstants by inject()
    private val eventBus2: EventBus2 by inject()

    /**
     * The store's factory takes the logger, as for the other publish view models. The injection is
     * lazy, so the store is only made on first access.
     */
    private val eventLogDataStore: EventLogDataStore by inject { parametersOf(logger) }
    /**
     * Lazy, so it is built with the logger on first use; addVersionInfo reads the
     * version-and-model text from it.
     */
    val publishCommonDelegate: CmpPublishCommonDelegate by lazy { CmpPublishCommonDelegate(logger) }

    /**
     * Declared as a lazy delegate above the eagerly built presenters that pass logger to their
     * constructors. Property initializers run top to bottom, so moving this declaration below them
     * would leave its delegate unset when they read it.
     */
    val logger: MyLogger by lazy { MyLogger("[MisskeyPublishViewModel]") }

    /**
     * These presenters are built eagerly and hold the state of their own dialogs. The view model
     * opens them and passes callbacks that write the results back into _uiState.
     */
    internal val mediaDescriptionEditPresenter = MediaDescriptionEditPresenter()
    val saveDraftConfirmDialogPresenter = SaveDraftConfirmDialogPresenter()
    internal val publishSequenceDialogPresenter = PublishSequenceDialogPresenter()
    val hashtagListMenuPresenter = HashtagListMenuPresenter(logger)
    val imageViewerPresenter = ImageViewerPresenter(logger)
    val videoPlayerPresenter = VideoPlayerPresenter(logger)

    /**
     * Built on first use, so a screen that never opens the emoji picker, the mention dialog or the
     * draft list never creates these presenters.
     */
    val customEmojiPickerPresenter: CustomEmojiPickerPresenter by lazy { CustomEmojiPickerPresenter(logger) }
    val userSelectDialogPresenter: FediverseUserSelectDialogPresenter by lazy { FediverseUserSelectDialogPresenter(logger) }
    val draftListPresenter: DraftListPresenter by lazy { DraftListPresenter(logger) }

    val visibilitySelectDialogPresenter = MkyVisibilitySelectDialogPresenter()

    /**
     * Lazy because its constructor needs viewModelScope and accountRepository; showAccountSelector
     * opens it with the current account.
     */
    val publishAccountSelectDialogPresenter: PublishAccountSelectDialogPresenter by lazy { PublishAccountSelectDialogPresenter(viewModelScope, accountRepository, { false }, {}) }

    val changeAccountConfirmDialogPresenter = ChangeAccountConfirmDialogPresenter()
    val switchToCrossPostConfirmPresenter = SwitchToCrossPostConfirmPresenter()
    val autoBackupConfirmDialogPresenter = AutoBackupConfirmDialogPresenter()

    val notificationPermissionPresenter: NotificationPermissionPresenter by lazy { NotificationPermissionPresenter(logger) }
    val backgroundPostRecommendationPresenter: BackgroundPostRecommendationPresenter by lazy { BackgroundPostRecommendationPresenter() }

    /**
     * The backup repository is created with the key MisskeyNote, and the backups in it are
     * addressed per account through the AccountIdWIN passed to loadBackup, deleteBackup and start.
     */
    internal val autoBackupManager by lazy { AutoBackupManager(logger, AutoBackupRepository("MisskeyNote")) }
    /**
     * draftManager builds, saves and restores drafts for this screen; atCompletionDetector watches
     * the typed text and fires the mention callback used by checkAtCompletionTrigger.
     */
    internal val draftManager by lazy { MisskeyDraftManager(logger) }
    private val atCompletionDetector by lazy { AtCompletionDetector(logger) }
    
    // ================================
    // initialize
    // ================================
    var initialized = false
        /**
         * Set once by initialize. Later calls only reload the UI config, so calling initialize
         * again does not reload the account or reapply the launch arguments over the text already
         * typed.
         */
        private set

    /**
     * Set by the screen through setOnNavigateToOtherServicePublish. handleAccountSelected invokes
     * it after the user confirms a switch to a Mastodon or Bluesky account; while it is null, that
     * confirmation does nothing.
     */
    var onNavigateToOtherServicePublish: ((TPAccount) -> Unit)? = null
        private set

    /**
     * Set by the screen and invoked only from the cross-post confirmation opened in the account
     * selector.
     */
    var onNavigateToCrossPost: (() -> Unit)? = null
        private set

    /**
     * The single source of UI state. It is internal, so other classes in this module can update
     * it, while screens observe the read-only uiState. update retries its lambda when another
     * update races it, so the lambdas should only compute the new state.
     */
    internal val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Created with no replay and no buffer, so a message emitted while nothing collects is
     * dropped, and emit suspends until the current collectors take it. UiState.snackBarMessage is
     * a separate field that showPreview sets for the empty-content message.
     */
    private val _snackBarMessage = MutableSharedFlow<Event<String>>()
    val snackBarMessage: SharedFlow<Event<String>> = _snackBarMessage.asSharedFlow()

    /**
     * Called on each text change from updateTextFieldValue. When the detector's callback fires, a
     * coroutine opens the user picker through onMentionClick, and insertMention then consumes the
     * at sign just before the cursor.
     */
    private fun checkAtCompletionTrigger(textFieldValue: TextFieldValue) {
        // "@" の入力が検出されたら補完処理をコルーチンで開始する
        atCompletionDetector.onTextChanged(textFieldValue.annotatedString.text) {
            viewModelScope.launch {
                onMentionClick()
            }
        }
    }
    
    /**
     * MisskeyPostMetadata を構築する
     */
    internal fun buildPostMetadata() = MisskeyPostMetadata(
        inReplyToStatusId = _uiState.value.inReplyToStatusId,
        quoteId = _uiState.value.quoteId,
        spoilerEnabled = _uiState.value.cwEnabled,
        spoilerText = if (_uiState.value.cwEnabled) _uiState.value.cwText else null,
        visibility = _uiState.value.visibility,
        sensitive = _uiState.value.sensitive,
        localOnly = _uiState.value.localOnly,
        channelId = _uiState.value.channelId,
        channelName = _uiState.value.channelName,
    )
    
    /**
     * 投稿コンテンツをクリア
     */
    internal fun clearContent() {
        // Resets the text fields, the CW state and selectedImageUris in one update. Attached
        // medias, the reply and quote targets and visibility are left as they are.
        _uiState.update {
            it.copy(
                content = "",
                contentTextFieldValue = TextFieldValue(""),
                contentBody = "",
                textFieldValue = TextFieldValue(""),
                cwEnabled = false,
                cwText = "",
                selectedImageUris = emptyList(),
            )
        }
        // Recounted after the reset, so totalCharacterCount matches the emptied text and
        // remainingChars is right for the next check.
        updateCharacterCount()
    }

    fun addSharedMedias(medias: List<AttachedMedia>) {
        if (medias.isNotEmpty()) {
            // Appends the shared medias after those already attached; an empty list leaves the
            // state untouched. Example: 14 attached plus 5 shared gives 19, of which the first 16
            // are kept, so the last 3 shared items are dropped with no message.
            logger.dd { "addSharedMedias: ${medias.size}" }
            _uiState.update { state ->
                // at most 16 attachments are kept
                state.copy(attachedMedias = (state.attachedMedias + medias).take(16))
            }
        }
    }

    fun addVersionInfo() {
        // Inserts a leading space and the version text at the cursor. insertTextAtCursor rejects
        // the insert if the result would exceed maxLength.
        insertTextAtCursor(" " + publishCommonDelegate.getVersionWithModelText())
    }

    fun addTortaFenLink() {
        // Inserts two line breaks, the hashtag and the store link from flavorConstants at the
        // cursor, under the same length limit as other inserts.
        insertTextAtCursor("\n\n#TortaFen " + flavorConstants.appPlayStoreUrl)
    }

    fun cancelLinkToOtherPost() {
        // The linked post is the reply target, so the reply and the quote are cleared in one update.
        _uiState.update {
            it.copy(
                inReplyToStatusId = null,
                replyToPost = null,
                quoteId = null,
                quotePost = null,
            )
        }
    }

    fun clearAllImages() {
        // Only the attachment list is cleared; a sensitive flag that media selection switched on
        // stays on.
        _uiState.update { it.copy(attachedMedias = emptyList()) }
    }

    fun clearError() {
        // Clears the message and the dialog flag together, so the error dialog and any inline
        // error go away at the same time.
        _uiState.update { it.copy(errorMessage = null, showErrorDialog = false) }
    }

    fun deleteAutoBackup() {
        // Stops the periodic backup and then deletes the stored backup for the current account;
        // with no account loaded, only the timer is stopped.
        autoBackupManager.stop()
        val accountIdWIN = _uiState.value.accountIdWIN
        if (accountIdWIN != null) {
            autoBackupManager.deleteBackup(accountIdWIN)
        }
    }

    fun dismissLinkToOtherPostDialog() {
        // Closes the link dialog and drops its candidates and search results, so the next open
        // starts from empty lists.
        _uiState.update {
            it.copy(
                showLinkToOtherPostDialog = false,
                isLoadingLinkToOtherPost = false,
                linkToOtherPostCandidates = emptyList(),
                linkCandidateSearchResults = emptyList(),
            )
        }
    }

    fun dismissMoreOptions() {
        _uiState.update { it.copy(showMoreMenu = false) }
    }

    fun editImageDescription(index: Int) {
        // An index past the list does nothing; otherwise the editor opens prefilled with the
        // current description, or an empty string.
        val media = _uiState.value.attachedMedias.getOrNull(index) ?: return
        val description = media.description ?: ""
        // The confirm callback rewrites through mapIndexed whichever entry is at index when it
        // runs. The dismiss callback resets the editing fields, which the update right after this
        // call sets to this index.
        mediaDescriptionEditPresenter.showDialog(
            media,
            description,
            512,
            { newDescription ->
                _uiState.update { state ->
                    state.copy(
                        attachedMedias = state.attachedMedias.mapIndexed { i, attachedMedia ->
                            if (i == index) attachedMedia.copy(description = newDescription) else attachedMedia
                        }
                    )
                }
            },
            {
                _uiState.update { it.copy(editingImageIndex = -1, editingImageDescription = "") }
            }
        )
        _uiState.update {
            it.copy(editingImageIndex = index, editingImageDescription = description)
        }
    }

    fun emitSnackBarMessage(message: String) {
        // Launched in viewModelScope so that callers need not suspend, even though emit may wait
        // for collectors. Each message is wrapped in Event.
        viewModelScope.launch {
            _snackBarMessage.emit(Event(message))
        }
    }
    fun updateTextFieldValue(fieldValue: TextFieldValue) {
        // Main entry for typing. The plain text goes into contentBody, which drafts, backups,
        // counting and the empty check read, so both fields must change together; writing only
        // textFieldValue would leave counts and drafts on the old text.
        _uiState.update { it.copy(textFieldValue = fieldValue, contentBody = fieldValue.text) }
        updateCharacterCount()
        checkAtCompletionTrigger(fieldValue)
    }

    fun updateCwText(value: String) {
        // Recounted because cwText is part of the count while CW is on.
        _uiState.update { it.copy(cwText = value) }
        updateCharacterCount()
    }

    fun toggleAttachedImageAreaVisibility() {
        _uiState.update { it.copy(showAttachedImageArea = !it.showAttachedImageArea) }
    }

    fun toggleReplyAreaVisibility() {
        _uiState.update { it.copy(showReplyArea = !it.showReplyArea) }
    }

    fun toggleCw() {
        // Recounted because toggling adds or removes cwText from the count; cwText itself is kept
        // when CW is switched off.
        _uiState.update { it.copy(cwEnabled = !it.cwEnabled) }
        updateCharacterCount()
    }

    fun toggleLocalOnly() {
        // localOnly and sensitive only flip flags in the state; they reach the post through
        // buildPostMetadata.
        _uiState.update { it.copy(localOnly = !it.localOnly) }
    }

    fun toggleSensitive() {
        _uiState.update { it.copy(sensitive = !it.sensitive) }
    }

    fun toggleShowRemainLength() {
        // Flips the stored setting, then reloadUIConfig replaces uiConfig with a freshly built
        // ComposePublishUIConfig, and that is how the toggled setting reaches the screen.
        TPConfig2.toggleShowRemainLength()
        reloadUIConfig()
    }

    /**
     * Download edit media and attach to the post
     *
     * 実装内容:
     * 1. 編集メディアURLリストから各ファイルをダウンロード
     * 2. AttachedMediaリストを作成
     * 3. _uiState.attachedMediasにセット
     *
     * @param mediaUrlsJson 編集メディアURLリスト (JSON形式)
     * @param mediaDescriptionsJson メディア説明リスト (JSON形式、null可)
     */
    private suspend fun downloadAndAttachEditMedia(
        mediaUrlsJson: String,
        mediaDescriptionsJson: String?,
    ) {
        logger.dd {
            "downloadAndAttachEditMedia: urlsJson=${mediaUrlsJson.take(100)}, descriptionsJson=${mediaDescriptionsJson?.take(100)}"
        }

        // Runs in the IO coroutine that proceedWithInitialization launches, with each state change
        // wrapped in a Main context. A decode or download failure lands in the catch, which clears
        // loadingMessage and shows a snackbar with the exception message appended.
        try {
            // JSONをリストにデコード
            val mediaUrls = Json.decodeFromString<List<String>>(mediaUrlsJson)
            // Descriptions are optional: a null string or a JSON null both give null, which is
            // passed to the downloader as is.
            val mediaDescriptions =
                mediaDescriptionsJson?.let {
                    Json.decodeFromString<List<String>?>(it)
                }

            // An empty URL list returns before loadingMessage is set, so no loading text appears.
            if (mediaUrls.isEmpty()) {
                logger.dd { "No media URLs to download" }
                return
            }

            logger.dd { "Downloading ${mediaUrls.size} media files..." }

            // ダウンロード開始をUIに通知
            withContext(Dispatchers.Main) {
                _uiState.update { it.copy(loadingMessage = getString(Res.string.downloading_media)) }
            }

            // ダウンローダーを作成
            val fileDownloader = EditFileDownloader2(logger)

            // 各URLをダウンロードしてAttachedMediaを作成
            val newAttachedMedias =
                fileDownloader.downloadAndCreateAttachedMedia(
                    urls = mediaUrls,
                    descriptions = mediaDescriptions,
                )

            // UIStateを更新
            withContext(Dispatchers.Main) {
                // Replaces attachedMedias with the downloaded list rather than appending to it,
                // and clears the loading message in the same update.
                _uiState.update {
                    it.copy(
                        attachedMedias = newAttachedMedias,
                        loadingMessage = null,
                    )
                }
            }

            logger.dd { "Successfully attached ${newAttachedMedias.size} media files" }
        } catch (e: Exception) {
            logger.e { "Failed to download and attach media: ${e.message}" }
            // emitSnackBarMessage launches its own coroutine, so inside this Main context it
            // returns at once.
            withContext(Dispatchers.Main) {
                _uiState.update {
                    it.copy(loadingMessage = null)
                }

                emitSnackBarMessage("\u30e1\u30c7\u30a3\u30a2\u306e\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u306b\u5931\u6557\u3057\u307e\u3057\u305f: ${e.message}")
            }
        }
    }

    /**
     * 編集画像の説明文を更新
     *
     * @param index 編集する画像のインデックス
     * @param description 説明文
     */
    private fun updateEditingImageDescription(
        index: Int,
        description: String,
    ) {
        _uiState.update {
            it.copy(
                editingImageIndex = index,
                editingImageDescription = description,
            )
        }
    }

    /**
     * 編集中の画像説明文を保存
     */
    private fun saveEditingImageDescription() {
        val index = _uiState.value.editingImageIndex
        val description = _uiState.value.editingImageDescription

        if (index != null) {
            val updatedMedias =
                _uiState.value.attachedMedias
                    .toMutableList()
            updatedMedias[index] = updatedMedias[index].copy(description = description)

            _uiState.update {
                it.copy(
                    attachedMedias = updatedMedias,
                    editingImageIndex = null,
                    editingImageDescription = "",
                )
            }
        }
    }
    // ========== StateFlow Initialization ==========

    private fun handleAccountSelected(account: TPAccount) {
        logger.dd { "handleAccountSelected: ${account.screenNameWIN}" }
        // Reached from the account selector. A Misskey account is switched in place. A Mastodon or
        // Bluesky account first shows the change-account confirmation and, when the user confirms,
        // is handed to onNavigateToOtherServicePublish. If the current account can't be found,
        // those two branches do nothing.
        val currentAccount = _uiState.value.accountIdWIN?.let { accountRepository.getAccountByAccountId(it) }
        when (account.serviceType) {
            ServiceType.Misskey -> switchToMisskeyAccount(account)
            ServiceType.Mastodon -> {
                if (currentAccount != null) {
                    changeAccountConfirmDialogPresenter.showDialog(
                        currentAccount,
                        account,
                    ) {
                        onNavigateToOtherServicePublish?.invoke(account)
                    }
                }
            }
            ServiceType.Bluesky -> {
                if (currentAccount != null) {
                    changeAccountConfirmDialogPresenter.showDialog(
                        currentAccount,
                        account,
                    ) {
                        onNavigateToOtherServicePublish?.invoke(account)
                    }
                }
            }
            else -> logger.ww { "Unsupported service type: ${account.serviceType}" }
        }
    }

    private fun insertHashtag(hashtag: String) {
        // The delegate builds the text to insert from the current field and its cursor. The result
        // goes through insertTextAtCursor, so the length limit applies.
        val text = PublishViewModelDelegate.buildHashtagInsertText(_uiState.value.textFieldValue, hashtag)
        insertTextAtCursor(text)
    }

    /**
     * カーソル位置にメンションを挿入する
     */
    private fun insertMention(userName: String) {
        // A space always follows the name, so typing continues as a new word.
        val mentionText = buildString {
            append('@')
            append(userName)
            append(' ')
        }
        _uiState.update { state ->
            val currentText = state.textFieldValue.annotatedString.text
            val cursorPosition = state.textFieldValue.selection.start

            // カーソル直前に @ があればその@は重複するので削除
            // 例: "@|" + "@alice " → 消費済みの@を除いて1つだけ残す
            val (insertText, insertPosition) = if (cursorPosition > 0 &&
                currentText[cursorPosition - 1] == '@'
            ) {
                Pair(mentionText, cursorPosition - 1)
            } else {
                Pair(mentionText, cursorPosition)
            }

            // Everything from the cursor on is kept, and the cursor goes right after the inserted
            // space. Example: 'hi @' with the cursor at 4 and userName 'alice' gives
            // insertPosition 3, the text 'hi @alice ' and the cursor at 10. Only selection.start
            // is used, so selected text stays, and no maxLength check is done here.
            val newText = currentText.take(insertPosition) +
                insertText +
                currentText.substring(cursorPosition)
            val newCursorPos = insertPosition + insertText.length
            state.copy(
                text = newText,
                contentBody = newText,
                textFieldValue = TextFieldValue(
                    text = newText,
                    selection = TextRange(newCursorPos),
                ),
            )
        }
        updateCharacterCount()
    }

    /** テキストをカーソル位置に挿入する内部ヘルパー */
    private fun insertTextAtCursor(text: String) {
        // Splits the text at selection.start, so a selection is not replaced; the new text goes in
        // between and the cursor lands right after it.
        _uiState.update { state ->
            val textBeforeSelection = state.textFieldValue.annotatedString.text.substring(
                0,
                state.textFieldValue.selection.start,
            )
            val textAfterSelection = state.textFieldValue.annotatedString.text.substring(
                state.textFieldValue.selection.start,
            )
            val newText = textBeforeSelection + text + textAfterSelection

            // 文字数制限チェック: 超過する場合は挿入中断
            if (newText.length > state.maxLength) {
                // The limit compares the raw string length with maxLength, not the note count from
                // MkyTextCounter. Example: 2990 characters plus a 20-character insert gives 3010,
                // which is over 3000, so the state comes back unchanged and only a warning is
                // logged.
                logger.ww {
                    "Text length exceeds limit: ${newText.length} > ${state.maxLength}"
                }
                return@update state
            }

            val newCursorPosition = state.textFieldValue.selection.start + text.length
            val newTextFieldValue = TextFieldValue(
                text = newText,
                selection = TextRange(newCursorPosition),
            )

            // text mirrors contentBody. The new TextFieldValue carries only the text and cursor,
            // so any composition or annotation of the old value is dropped.
            state.copy(
                text = newText,
                contentBody = newText,
                textFieldValue = newTextFieldValue,
            )
        }
        updateCharacterCount()
    }

    // ========== Text Input / Character Count / AT Completion ==========

    /**
     * 下書きを保存
     * - 保存した下書きのIDを返す
     * - アカウント未選択、本文と添付が空、またはエラー時はnullが返る
     */
    suspend fun saveToDraft(): Long? {
        // A note with only CW text, a blank body and no medias counts as empty here and gives
        // null, while isContentOrAttachedMediaEmpty treats the same state as having content.
        return try {
            val state = _uiState.value
            val accountIdWin = state.accountIdWIN ?: run {
                logger.ww { "saveToDraft: accountIdWin is null" }
                return null
            }
            val text = state.contentBody
            if (text.isBlank() && state.attachedMedias.isEmpty()) {
                logger.ww { "saveToDraft: empty text and image" }
                return null
            }

            // メタ情報を構築
            val metadata = buildPostMetadata()

            val mediasCopy = state.attachedMedias
            val draftId = draftManager.saveToDraft(
                form = accountIdWin,
                body = text,
                metadata = metadata,
                attachedMedias = mediasCopy,
            )
            logger.ii { "saveToDraft: draftId=$draftId" }
            draftId
        } catch (e: Exception) {
            // Any exception from building or saving is logged and turned into null, so a caller
            // can't tell an error apart from the no-account or empty cases.
            logger.e(e.message ?: "saveToDraft error")
            null
        }
    }

    // ========== Permission / Visibility / Utility ==========

    /**
     * 投稿プレビュー用の付加情報テキストを生成する
     */
    internal suspend fun generatePreviewAdditionalInfo(
        cw: String?,
        visibility: MkyVisibilityType,
        isMediaRegistered: Boolean,
        isPollRegistered: Boolean,
        attachedMedias: List<AttachedMedia>,
        missingAltCountDescription: String?,
        missingAltCountUnit: String?,
    ): String {
        // Writes one line per item present, in a fixed order: CW, missing alt count, visibility,
        // poll, media heading, attachment count. The trailing line break is then trimmed. The
        // missing-alt line needs both arguments non-null but shows only the unit. Example: no CW,
        // no alt data, no poll, isMediaRegistered true and two medias give three lines:
        // visibility, the media heading and the count line formatted with 2.
        return buildString {
            if (!cw.isNullOrBlank()) {
                appendLine("CW: $cw")
            }
            if (missingAltCountDescription != null && missingAltCountUnit != null) {
                appendLine(getString(Res.string.missing_alt_count) + ": $missingAltCountUnit")
            }
            appendLine(getString(Res.string.visibility) + ": ${MkyVisibilityUtil2.getVisibilityShortDisplayName(visibility)}")
            if (isPollRegistered) {
                appendLine("🚀 " + getString(Res.string.poll))
            }
            if (isMediaRegistered && attachedMedias.isNotEmpty()) {
                appendLine(getString(Res.string.media))
            }
            if (attachedMedias.isNotEmpty()) {
                appendLine(getString(Res.string.attached_media_count, attachedMedias.size))
            }
        }.trim()
    }

    // ===== 他の投稿へのリンク =====

    fun linkToOtherPost() {
        // Needs a loaded account; without one the dialog does not open.
        val accountId = _uiState.value.accountIdWIN
        if (accountId == null) {
            logger.ww { "linkToOtherPost: accountId is null" }
            return
        }

        // The dialog opens in its loading state with both lists cleared, so entries from an
        // earlier search can't be picked during the new load. onLinkToOtherPostSelected pairs the
        // two lists by position, so they must be filled in the same order.
        _uiState.update { state ->
            state.copy(
                showLinkToOtherPostDialog = true,
                isLoadingLinkToOtherPost = true,
                linkToOtherPostCandidates = emptyList(),
                linkToOtherPostOriginalNotes = emptyList(),
            )
        }

        viewModelScope.launch {
            linkToOtherPostLoad(accountId)
        }
    }

    // ========== Post / Validation / Image Handling ==========

    // ========== Media Selection ==========

    // ========== Character Count ==========

    internal fun updateCharacterCount() {
        // Counts contentBody, plus cwText only while CW is on, with MkyTextCounter and stores the
        // result in totalCharacterCount, from which remainingChars is derived. This must run after
        // any change to contentBody, cwText or cwEnabled, which is why the text and CW setters
        // call it.
        val warning =
            MkyTextCounter().countNoteLength(
                text = _uiState.value.contentBody,
                cw = if (_uiState.value.cwEnabled) _uiState.value.cwText else ""
            )
        _uiState.update {
            it.copy(totalCharacterCount = warning)
        }
    }

    fun insertMeParam() {
        // Inserts the literal text '[me] ' at the cursor, under the same length limit as other
        // inserts.
        insertTextAtCursor("[me] ")
    }
    private suspend fun loadAccount(accountIdWINString: String) {
        logger.dd { "アカウント情報のロード開始: accountIdWINString[$accountIdWINString]" }
        // An empty string, or one that matches no account, falls back to the main account.
        // Matching compares each account's accountIdWIN.toString() with the given string.
        val accountIdWIN = if (accountIdWINString.isNotEmpty()) {
            accountRepository.getAccounts().firstOrNull { it.accountIdWIN.toString() == accountIdWINString }?.accountIdWIN
                ?: accountProvider.getMainAccountIdWIN()
        } else {
            accountProvider.getMainAccountIdWIN()
        }
        logger.dd { "使用するアカウントID: $accountIdWIN" }

        // If no account is found, the header is cleared, no avatar or default visibility is
        // loaded, and accountIdWIN stays null, so initialize skips the backup step.
        val account = accountRepository.getAccountByAccountId(accountIdWIN)

        // 先にアカウント情報（色・スクリーン名・accountIdWIN）を反映してヘッダーを早期表示
        _uiState.update {
            it.copy(
                accountColor = account?.accountColor,
                headerFairHalfScreenName = account?.screenNameWIN?.toAcct ?: "",
                accountId = account?.accountId?.rawValue,
                accountIdWIN = account?.accountIdWIN,
            )
        }

        // The two delays add about 400 ms before the default visibility loads. initialize waits
        // for all of loadAccount, so the backup dialog appears only after them.
        delay(100)

        // アバターURLは取得できた時点で反映し、未取得ならnullのまま
        val avatarUrl = account?.let {
            // The loader for the account's service type may be absent or may return no user; in
            // either case the avatar URL stays null.
            serviceFunctionProvider.getServiceAccountLoader(it.serviceType)
                ?.loadAccountUserOrNull(it.accountIdWIN, it.screenNameWIN, null)
                ?.avatarUrl
        }
        _uiState.update { it.copy(headerFairHalfProfileImageUrl = avatarUrl) }

        // 少し待ってから初期公開範囲を読み込む
        delay(300)
        account?.let {
            loadDefaultVisibility(it.accountIdWIN)
        }
    }

    private fun loadDefaultVisibility(accountIdWIN: AccountIdWIN) {
        @Suppress("TooGenericExceptionCaught")
        try {
            val dao = InitialVisibilityRepository.instance
            val list = dao.load()
            // Looks up the saved record for this account. No record, or any exception while
            // loading, leaves visibility and localOnly untouched.
            val record = list?.find { it.accountIdWIN == accountIdWIN }
            if (record != null) {
                val initialVisibility = MkyVisibilityType.fromValue(record.initialVisibility)
                val initialVisibilityLocalOnly = record.initialVisibilityLocalOnly

                logger.dd { "Loading default visibility for $accountIdWIN: $initialVisibility, localOnly: $initialVisibilityLocalOnly" }

                // UI未操作（初期値）なら反映
                if (_uiState.value.visibility == MkyVisibilityType.Public) {
                    _uiState.update {
                        it.copy(
                            visibility = initialVisibility,
                            localOnly = initialVisibilityLocalOnly
                        )
                    }
                }
            }
        } catch (e: Exception) {
            logger.ww { "Failed to load default visibility: $e" }
        }
    }

    internal fun loadQuotePost(noteId: String) {
        viewModelScope.launch {
            loadQuotePostLoad(noteId)
        }
    }

    /**
     * Both loaders return at once and do their work in viewModelScope; setReplyToStatusId passes
     * true for hasRenote.
     */
    internal fun loadReplyPost(noteId: String, hasRenote: Boolean) {
        viewModelScope.launch {
            loadReplyPostBody(noteId, hasRenote)
        }
    }

    internal suspend fun loadServerEmojisIfNeeded(instanceName: InstanceName): List<TPEmoji> {
        // Returns the stored serverEmojis when the list is not empty. Otherwise it loads them on
        // IO without forceRefresh and returns the list without writing it into serverEmojis, so an
        // empty list means the next call loads again. A failure is logged and gives an empty list.
        val current = _uiState.value.serverEmojis
        if (current.isNotEmpty()) {
            return current
        } else {
            try {
                return withContext(Dispatchers.IO) {
                    val repository = MkyEmojisRepository(logger, instanceName)
                    repository.loadAsyncAsTPEmoji(forceRefresh = false)
                }
            } catch (e: Exception) {
                logger.ee("サーバー絵文字のロードに失敗", e)
                return emptyList()
            }
        }
    }

    private fun prepareAlmeTorMode() {
        val almeTorDelegate = AlmeTorDelegate()
        // The delegate prepares contentBody with the saved live hashtags, and a null newText means
        // there is nothing to change. Otherwise the result goes through updateTextFieldValue with
        // the cursor at the returned position, so counting and the mention check run as they do
        // for typing.
        val result = almeTorDelegate.prepareTextWithHashtags(_uiState.value.contentBody)

        val newText = result.newText
        if (newText != null) {
            val cursorPosition = result.cursorPosition
            updateTextFieldValue(
                TextFieldValue(
                    text = newText,
                    selection = TextRange(cursorPosition, cursorPosition),
                )
            )
        }
    }


    /**
     * 初期化処理
     */
    private fun proceedWithInitialization(
        initialText: String?,
        visibility: String?,
        replyToStatusId: String?,
        quoteId: String?,
        spoilerEnabled: Boolean,
        spoilerText: String?,
        sensitive: Boolean,
        localOnly: Boolean,
        channelId: String?,
        channelName: String?,
        editMediaUrlsJson: String? = null,
        editMediaDescriptionsJson: String? = null,
    ) {
        // Applies the launch arguments, one update per step. It is called from initialize directly
        // or from the backup dialog's discard callback, never after a restore, so a restored draft
        // is not overwritten by the launch arguments.
        if (TPConfig2.isHideComposeReplyAreaByDefault) {
            _uiState.update { it.copy(showReplyArea = false) }
        }
        val enabled = TPConfig2.almeTorMode.value
        _uiState.update { it.copy(isAlmeTorMode = enabled) }
        // initialText
        if (!initialText.isNullOrEmpty()) {
            setInitialText(initialText)
        } else if (enabled) {
            prepareAlmeTorMode()
        }
        // visibility
        if (!visibility.isNullOrEmpty()) {
            setVisibility(visibility)
        }
        // spoiler
        if (spoilerEnabled) {
            _uiState.update { it.copy(cwEnabled = true, cwText = spoilerText ?: "") }
        }
        // sensitive
        if (sensitive) {
            _uiState.update { it.copy(sensitive = true) }
        }
        // localOnly
        if (localOnly) {
            _uiState.update { it.copy(localOnly = true) }
        }
        // channel
        if (channelId != null) {
            _uiState.update { it.copy(channelId = channelId, channelName = channelName) }
        }
        // reply
        if (replyToStatusId != null) {
            setReplyToStatusId(replyToStatusId)
        }
        // quote
        if (quoteId != null) {
            setQuoteId(quoteId)
        }

        // edit media: ダウンロードして添付
        if (!editMediaUrlsJson.isNullOrEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                downloadAndAttachEditMedia(editMediaUrlsJson, editMediaDescriptionsJson)
            }
        }
    }

    /**
     * ドラフト復元ヘルパー
     */
    private fun restoreFromAutoBackup(backup: DraftImpl) {
        // Restores the text with the cursor at the end, along with the metadata and medias, in one
        // update. It then calls the reply and quote setters, which write the same ids again but
        // also load the referenced notes. A failure while restoring is only logged.
        viewModelScope.launch {
            try {
                val draft = draftManager.restoreFromBackupDraft(backup)
                _uiState.update {
                    it.copy(
                        contentBody = draft.contentBody,
                        textFieldValue = TextFieldValue(
                            text = draft.contentBody,
                            selection = TextRange(draft.contentBody.length)
                        ),
                        inReplyToStatusId = draft.metadata.inReplyToStatusId,
                        quoteId = draft.metadata.quoteId,
                        cwEnabled = draft.metadata.spoilerEnabled,
                        cwText = draft.metadata.spoilerText ?: "",
                        visibility = draft.metadata.visibility,
                        sensitive = draft.metadata.sensitive,
                        localOnly = draft.metadata.localOnly,
                        channelId = draft.metadata.channelId,
                        channelName = draft.metadata.channelName,
                        attachedMedias = draft.attachedMedias
                    )
                }
                draft.metadata.inReplyToStatusId?.let { setReplyToStatusId(it) }
                draft.metadata.quoteId?.let { setQuoteId(it) }
            } catch (e: Exception) {
                logger.e ( e.message ?: "restoreFromAutoBackup error" )
            }
        }
    }

    /**
     * メディア選択処理
     */
    private suspend fun selectImagesInternal(pickImages: suspend (MediaPicker, Int) -> List<AttachedMedia>) {
        // 添付は最大16件
        if (_uiState.value.attachedMedias.size >= 16) {
            val errorMsg = getString(Res.string.publish_error_too_many_images)
            emitSnackBarMessage(errorMsg)
            return
        }
        // Permission comes first. A refusal is reported through updateMediaPermissionRequest and
        // returns before the loading flag is set.
        try {
            val fm = MediaPickerFactory()
            val permissionManager = fm.createPermissionManager()
            val granted = ensurePermission(permissionManager, this::updateMediaPermissionRequest)
            if (!granted) return
            _uiState.update { it.copy(isMediaLoading = true) }
            val picker = fm.create()
            // The picker is limited to the free slots. Example: 13 attached gives 3.
            val remainingSlots = 16 - _uiState.value.attachedMedias.size
            val newMedias = pickImages(picker, remainingSlots)
            _uiState.update { it.copy(isMediaLoading = false) }
            if (newMedias.isNotEmpty()) {
                // New medias go in front of the existing ones, and take(16) keeps the front, so if
                // more than the free slots arrive, the oldest attachments are the ones dropped.
                val combinedMedias = newMedias + _uiState.value.attachedMedias
                // sensitive is only switched on here: it becomes true when any new media's type
                // contains gif or its filename contains nsfw, ignoring case.
                _uiState.update { state ->
                    state.copy(
                        attachedMedias = combinedMedias.take(16),
                        sensitive = state.sensitive || newMedias.any { m -> m.type.contains("gif") || m.filename.contains("nsfw", ignoreCase = true) }
                    )
                }
                logger.d { "added ${newMedias.size} images, total: ${combinedMedias.size}" }
            }
        } catch (e: Exception) {
            // On failure the loading flag is reset, because the reset after picking was skipped,
            // and the exception message goes to the snackbar.
            logger.ee(e)
            _uiState.update { it.copy(isMediaLoading = false) }
            emitSnackBarMessage(getString(Res.string.have_exception, e.message ?: ""))
        }
    }

    private fun selectedImagesLogMessage(allMedias: List<*>, selectedImages: List<*>): String {
        return "Selected ${selectedImages.size} images, total: ${allMedias.size}"
    }

    private fun selectVideoLogMessage(): String {
        return "selectVideo()"
    }

    private fun selectedVideoLogMessage(media: AttachedMedia): String {
        return "Selected video: ${media.filename}"
    }

    private fun videoTooLargeLogMessage(fileSize: Long, maxFileSize: Long): String {
        return "Video file too large: $fileSize bytes (max: $maxFileSize)"
    }

    private fun addedVideoLogMessage(medias: List<*>): String {
        return "Added video, total files: ${medias.size}"
    }

    private fun setInitialText(content: String) {
        // Puts the cursor at the end and recounts. Unlike updateTextFieldValue, it does not run
        // the mention check, so an at sign at the end of the initial text does not open the
        // picker.
        _uiState.update {
            it.copy(
                contentBody = content,
                textFieldValue = TextFieldValue(
                    text = content,
                    selection = TextRange(content.length, content.length)
                ),
            )
        }
        updateCharacterCount()
    }

    private fun setVisibility(visibility: String) {
        // The value is lowercased before lookup, so differently cased spellings map to the same
        // type.
        var visibilityType = MkyVisibilityType.fromValueOrNull(visibility.lowercase())

        if (visibilityType == null) {
            logger.ww { "Unknown visibility: $visibility" }
            visibilityType = MkyVisibilityType.Public
        }

        selectVisibility(visibilityType)
    }

    private fun showAccountSelectorLogMessage(): String {
        return "showAccountSelector()"
    }

    private fun onAccountSelectedInSelector(account: TPAccount) {
        handleAccountSelected(account)
    }

    // クロス投稿への切り替えを確認してから遷移する
    private fun onCrossPostRequestedInSelector() {
        switchToCrossPostConfirmPresenter.showDialog {
            onNavigateToCrossPost?.invoke()
        }
    }

    // 自動バックアップ: 定期的に下書きをバックアップ
    private fun startAutoBackupTimer(accountIdWIN: AccountIdWIN) {
        // The provider is a lambda, so each backup reads the state as it is at that moment. It
        // gives null when no account is loaded or when building the draft throws.
        autoBackupManager.draftProvider = {
            try {
                val state = _uiState.value
                state.accountIdWIN?.let { accountId ->
                    draftManager.buildDraftForBackup(
                        accountId,
                        state.contentBody,
                        buildPostMetadata(),
                        state.attachedMedias,
                    )
                }
            } catch (e: Exception) {
                logger.e(e.message ?: "buildDraftForBackup error")
                null
            }
        }
        autoBackupManager.start(viewModelScope, accountIdWIN)
    }

    /**
     * バックグラウンド投稿を開始し、投稿ステータスイベントを購読する。
     */
    internal suspend fun startBackgroundPostInternal(
        executor: MisskeyPostExecutor,
        draftKey: Long,
        content: String,
        onSuccess: () -> Unit,
    ) {
        logger.dd { "バックグラウンド投稿を開始: draftKey=$draftKey" }
        // The sequence dialog is marked as a background post before the executor starts.
        publishSequenceDialogPresenter.setIsBackgroundPost(true)

        // ライブツイートハッシュタグ抽出
        if (TPConfig2.almeTorMode.value) {
            // In live mode, hashtags are extracted before the post is sent here; the foreground
            // path extracts them only after success.
            AlmeTorDelegate().extractAndSaveHashtags(content)
        }

        executor.startBackgroundPost(draftKey)

        // The method returns right after launching the collector and does not wait for the post.
        // StartBackgroundPostCollector gets the draft key, this view model and onSuccess for the
        // status events, and the collection ends no later than the cancellation of viewModelScope.
        viewModelScope.launch {
            eventBus2.postStatusMessageEvent.collect(StartBackgroundPostCollector(draftKey, this@MisskeyPublishViewModel, onSuccess))
        }
    }
    internal suspend fun startForegroundPostInternal(
        executor: MisskeyPostExecutor,
        request: MisskeyPostRequest,
        draftKey: Long,
        text: String,
        onSuccess: () -> Unit,
    ) {
        // 送信の進捗を画面に反映する
        val progressListener = ForegroundPostProgressListener(this)

        // postForeground runs on IO, and the success flag, errorMessage and note of its result
        // drive the rest of this method.
        val result = withContext(Dispatchers.IO) {
            postForeground(executor, request, progressListener)
        }

        // On failure, a NoteComposeFailed entry is logged when an account id is known and the
        // posting state is cleared. The method returns before the history save and the live
        // hashtag step, and the text stays in the editor.
        if (!result.success) {
            val accountId = _uiState.value.accountId
            if (accountId != null) {
                eventLogDataStore.add(
                    EventLog.create(
                        AccountId(accountId),
                        EventLog.EventType.NoteComposeFailed,
                        result.errorMessage?.text ?: "",
                        0,
                        "",
                        0L
                    )
                )
            }
            _uiState.update {
                it.copy(
                    isPosting = false,
                    // エラーメッセージがなければ既定のメッセージを表示する
                    errorMessage = result.errorMessage ?: AnnotatedString(getString(PublishMkyRes.string.note_post_failed)),
                    postProgressMessage = null,
                )
            }
            return
        }

        // 投稿履歴に自動保存する
        withContext(Dispatchers.IO) {
            try {
                DraftsDelegate(logger, MisskeyPostDraftRepository()).autoSaveDraft(draftKey)
                logger.dd { "投稿履歴の自動保存完了: draftKey=$draftKey" }
            } catch (e: Exception) {
                logger.ee("投稿履歴の自動保存に失敗しました", e)
            }
        }

        if (TPConfig2.almeTorMode.value) {
            AlmeTorDelegate().extractAndSaveHashtags(text)
        }

        // The success entry records the note's URI on this instance, or an empty string when the
        // result has no note. It is skipped when the account id or the instance name is missing.
        val accountId = _uiState.value.accountId
        val instanceName = _uiState.value.accountIdWIN?.instanceName
        if (accountId != null && instanceName != null) {
            eventLogDataStore.add(
                EventLog.create(
                    AccountId(accountId),
                    EventLog.EventType.NoteComposeSuccess,
                    "",
                    1,
                    result.note?.actualUri(instanceName) ?: "",
                    0L
                )
            )
        }

        // Posting state is cleared before onSuccess runs.
        _uiState.update {
            it.copy(
                isPosting = false,
                postProgressMessage = null,
            )
        }
        onSuccess()
    }

    private fun switchToMisskeyAccount(account: TPAccount) {
        logger.dd { "switchToMisskeyAccount: ${account.screenNameWIN}" }

        // Sets the account fields first, so the screen and later posts use the new account, then
        // fetches the avatar. A missing loader or user leaves accountIconUrl null.
        viewModelScope.launch {
            // 選択アカウントの情報を反映する
            _uiState.update {
                it.copy(
                    accountColor = account.accountColor,
                    accountAcct = account.screenNameWIN.toAcct,
                    accountId = account.accountId.rawValue,
                    accountIdWIN = account.accountIdWIN,
                )
            }

            // アカウントのアバターアイコンURLを取得して反映する
            val userWrap = serviceFunctionProvider
                .getServiceAccountLoader(account.serviceType)
                ?.loadAccountUserOrNull(account.accountIdWIN, account.screenNameWIN, null)
            val imageUrl = userWrap?.avatarUrl
            _uiState.update {
                it.copy(accountIconUrl = imageUrl)
            }
        }
    }

    /**
     * 初期化処理
     */
    @Suppress("LongParameterList")
    fun initialize(
        accountIdWINString: String,
        initialText: String?,
        visibility: String?,
        inReplyToStatusId: String?,
        quoteId: String?,
        cwEnabled: Boolean,
        cwText: String?,
        sensitive: Boolean,
        localOnly: Boolean,
        channelId: String?,
        channelName: String?,
        editMediaUrlsJson: String?,
        editMediaDescriptionsJson: String?,
    ) {
        logger.dd {
            "initialize accountAccessWINString[$accountIdWINString] editText[$initialText] replyVisibility[$visibility] inReplyToId[$inReplyToStatusId] quoteId[$quoteId] cw[$cwEnabled] sensitive[$sensitive] localOnly[$localOnly] channel[$channelId]" +
                " editMediaUrlsJson[${editMediaUrlsJson?.take(50)}]"
        }

        // 初回のみ初期化処理が走る
        if (initialized) {
            logger.dd { "initialize completed" }
            reloadUIConfig()
            return
        }
        initialized = true

        // 処理開始
        viewModelScope.launch(Dispatchers.Default) {
            loadAccount(accountIdWINString)

            val accountId = _uiState.value.accountIdWIN
            // A backup is offered only when an account is loaded and no edit media are given. When
            // edit media are given, any stored backup is deleted instead and a new timer starts.
            if (accountId != null && editMediaUrlsJson.isNullOrEmpty()) {
                val savedDraft = autoBackupManager.loadBackup(accountId)
                // A backup counts only if it has a non-blank body, non-blank spoiler text or an
                // attached file; anything else goes straight to normal initialization.
                if (savedDraft != null &&
                    (savedDraft.body.isNotBlank() || !savedDraft.spoilerText.isNullOrBlank() || savedDraft.hasAttachedFile)
                ) {
                    logger.ii { "自動バックアップが見つかりました: savedAt=${savedDraft.savedAt}" }
                    // The preview shows the body, or the spoiler text when the body is blank, cut
                    // by headingTextWithDots at 50. Both choices delete the stored backup; only
                    // discard applies the launch arguments.
                    autoBackupConfirmDialogPresenter.showDialog(
                        savedAt = savedDraft.savedAt,
                        bodyPreview = savedDraft.body.ifBlank { savedDraft.spoilerText ?: "" }.headingTextWithDots(50),
                        onRestore = {
                            restoreFromAutoBackup(savedDraft)
                            autoBackupManager.deleteBackup(accountId)
                        },
                        onDiscard = {
                            autoBackupManager.deleteBackup(accountId)
                            proceedWithInitialization(
                                initialText, visibility, inReplyToStatusId, quoteId,
                                cwEnabled, cwText, sensitive, localOnly, channelId, channelName, editMediaUrlsJson, editMediaDescriptionsJson,
                            )
                        },
                    )
                } else {
                    proceedWithInitialization(
                        initialText, visibility, inReplyToStatusId, quoteId,
                        cwEnabled, cwText, sensitive, localOnly, channelId, channelName, editMediaUrlsJson, editMediaDescriptionsJson,
                    )
                }
                // The timer starts right after the dialog is shown, without waiting for the user's
                // choice.
                startAutoBackupTimer(accountId)
            } else {
                proceedWithInitialization(
                    initialText, visibility, inReplyToStatusId, quoteId,
                    cwEnabled, cwText, sensitive, localOnly, channelId, channelName, editMediaUrlsJson, editMediaDescriptionsJson,
                )
                if (accountId != null) {
                    autoBackupManager.deleteBackup(accountId)
                    startAutoBackupTimer(accountId)
                }
            }
        }
    }

    // ===== 入力チェック =====

    /**
     * 投稿本文と添付画像が空か
     */
    fun isContentOrAttachedMediaEmpty(): Boolean {
        // 本文が空で、CWが無効またはCWテキストが空で、添付画像が無いか
        return _uiState.value.contentBody.isBlank() &&
            (!_uiState.value.cwEnabled || _uiState.value.cwText.isBlank()) &&
            _uiState.value.attachedMedias.isEmpty()
    }

    // ===== 他の投稿へのリンク選択 =====

    fun onLinkToOtherPostSelected(selected: UniversalPost) {
        val state = _uiState.value
        // Candidates and original notes are parallel lists, so the position of the selected
        // UniversalPost, found by equality, picks its note. A position of -1, or a notes list that
        // is too short, gives null, and the selection is ignored with an error log.
        val selectedIndex = state.linkToOtherPostCandidates.indexOf(selected)
        val note = state.linkToOtherPostOriginalNotes.getOrNull(selectedIndex)
        if (note == null) {
            logger.ee("onLinkToOtherPostSelected: note is null")
            return
        }

        // キャッシュに保存
        FediverseDBCache2.sMkyNoteCache.put(note.id, note)

        // UIに設定: the linked note becomes the reply target, which loads it into the reply section
        setReplyToStatusId(note.id)
        // The linked note's visibility and localOnly are adopted, with a null localOnly counting
        // as false, and the dialog closes with both lists cleared.
        _uiState.update { state ->
            state.copy(
                visibility = note.visibilityType,
                localOnly = note.localOnly == true,
                showLinkToOtherPostDialog = false,
                linkToOtherPostCandidates = emptyList(),
                linkToOtherPostOriginalNotes = emptyList(),
            )
        }
        logger.dd { "link to other post selected: ${note.id}" }
    }

    // ===== メディア並び替え =====

    fun moveImage(fromIndex: Int, toIndex: Int) {
        // Removes the entry and reinserts it at toIndex of the shortened list. Example: [A, B, C]
        // moved from 0 to 2 gives [B, C, A]. Both indexes must be valid for that list, since
        // removeAt and add throw otherwise.
        val mutableList = _uiState.value.attachedMedias.toMutableList()
        val fallbackPreviousImages = mutableList.removeAt(fromIndex)
        mutableList.add(toIndex, fallbackPreviousImages)
        // 処理したリストで書き換え
        _uiState.update { state ->
            state.copy(attachedMedias = mutableList)
        }
    }

    // ===== ボタン操作 =====

    /**
     * 画像添付ボタンクリック
     */
    fun onAttachImageClick() {
        logger.dd { "attachment image clicked" }
        // Each attach action launches in viewModelScope because picking suspends, so the click
        // handler returns at once.
        viewModelScope.launch {
            // 画像選択対応
            selectImages()
        }
    }

    /**
     * フォルダから画像選択ボタンクリック
     */
    fun onAttachImageFromFolderClick() {
        logger.dd { "attachment folder image clicked" }
        viewModelScope.launch {
            // 画像選択対応
            selectImagesFromFolder()
        }
    }

    /**
     * 動画添付ボタンクリック
     */
    fun onAttachVideoClick() {
        logger.dd { "attachment video clicked" }
        viewModelScope.launch {
            // 動画選択
            selectVideo()
        }
    }

    /**
     * CWボタンクリック
     */
    fun onCwButtonClick() {
        toggleCw()
    }

    /**
     * 下書きボタンクリック
     */
    fun onDraftClick() {
        showDraftListDialog()
    }

    /**
     * 絵文字ボタンクリック
     */
    fun onEmojiButtonClick() {
        logger.dd { "on emoji button clicked" }
        val accessIdWIN = _uiState.value.accountIdWIN ?: run {
            logger.ww { "onEmojiButtonClick: accountId is null" }
            return
        }
        val dialogPresenter = customEmojiPickerPresenter

        // The selected emoji string goes through insertTextAtCursor, so it lands at the cursor
        // under the length limit. Without an account the picker does not open.
        dialogPresenter.showCustomEmojiPicker(
            win = accessIdWIN,
            type = ServiceType.Misskey,
            onEmojiSelected = { emoji -> insertTextAtCursor(emoji) },
        )
    }

    /**
     * ハッシュタグボタンクリック
     */
    fun onHashtagClick() {
        logger.dd { "on hashtag button clicked" }
        hashtagListMenuPresenter.showHashtagMenu(
            onHashtagSelected = { hashtag ->
                insertHashtag(hashtag)
            },
        )
    }

    /**
     * ハッシュタグボタン長押し
     */
    fun onHashtagLongClick() {
        // The branch reads the setting before it is flipped: when the mode is on, the live
        // hashtags are removed from the text; when it is off, prepareAlmeTorMode adds them.
        val helper = AlmeTorDelegate()

        // ライブつぶやきモードトグル
        if (TPConfig2.almeTorMode.value) {
            // ON→OFF 既存ハッシュタグ削除
            val result = helper.removeHashtagsForToggleOff(_uiState.value.contentBody)
            val newText = result.newText
            if (newText != null) {
                updateTextFieldValue(
                    TextFieldValue(
                        text = newText,
                        selection = TextRange(result.cursorPosition, result.cursorPosition),
                    ),
                )
            }
        } else {
            // OFF→ON
            prepareAlmeTorMode()
        }
        // The flip and save come after the text change. The saved setting is what
        // proceedWithInitialization reads on the next start, and isAlmeTorMode is then synced from
        // it.
        TPConfig2.almeTorMode.value = !TPConfig2.almeTorMode.value
        TPConfig2.save()

        // ライブつぶやきモードの状態をUIに反映
        _uiState.update { state ->
            state.copy(isAlmeTorMode = TPConfig2.almeTorMode.value)
        }
    }

    /**
     * メンション追加ボタン押下
     */
    fun onMentionClick() {
        logger.dd { "dropdown mention button clicked" }
        val accountId = _uiState.value.accountIdWIN ?: run {
            logger.ww { "call addMention, but accountId is null" }
            return
        }
        // The first callback argument goes to insertMention, which also replaces an at sign just
        // typed before the cursor. Without an account the dialog does not open.
        userSelectDialogPresenter.showDialog(
            currentAccountIdWIN = accountId,
            onSelected = { userId, _ -> insertMention(userId) },
        )
    }

    // === Visibility handlers ===

    fun onVisibilityButtonClick() {
        // The visibility choice goes through selectVisibility, while the local-only toggle writes
        // localOnly directly.
        visibilitySelectDialogPresenter.showDialog(
            currentType = _uiState.value.visibility,
            currentLocalOnly = _uiState.value.localOnly,
            onVisibilitySelected = { type -> selectVisibility(type) },
            onLocalOnlyToggled = { localOnly -> _uiState.update { it.copy(localOnly = localOnly) } },
        )
    }

    // === Image Viewer handlers ===

    fun onReplyPostImageClick(startIndex: Int) {
        val replyPost = _uiState.value.replyToPost ?: return
        val accountIdWIN = _uiState.value.accountIdWIN ?: return
        // The reply note is converted with the current server emojis to reach its media entities.
        // Thumbnails fall back to the full URL and missing alt texts become empty strings, and a
        // startIndex past the list makes browseUrl fall back to the first media.
        val post = replyPost.toUniversalPost(accountIdWIN, _uiState.value.serverEmojis)
        val mediaEntities = post.mediaEntities
        if (mediaEntities.isEmpty()) return

        val urls = mediaEntities.map { it.url }
        val previewUrls = mediaEntities.map { it.thumbnailUrl ?: it.url }
        val initialUrl = mediaEntities.getOrNull(startIndex)?.url ?: mediaEntities.first().url

        imageViewerPresenter.show(
            ImageViewerMediaParam(
                urls = urls,
                previewUrls = previewUrls,
                browseUrl = initialUrl,
                selectedIndex = startIndex,
                altTexts = mediaEntities.map { it.extAltText.orEmpty() },
            ),
        )
    }

    // === Callback handlers ===

    fun setOnNavigateToCrossPost(onNavigateToCrossPost: (() -> Unit)?) {
        this.onNavigateToCrossPost = onNavigateToCrossPost
    }

    fun setOnNavigateToOtherServicePublish(onNavigateToOtherServicePublish: ((TPAccount) -> Unit)?) {
        this.onNavigateToOtherServicePublish = onNavigateToOtherServicePublish
    }

    fun reloadUIConfig() {
        // Rebuilds ComposePublishUIConfig, so settings changed elsewhere, such as the
        // remain-length toggle, reach the screen. initialize also calls it on every repeated call.
        _uiState.update { it.copy(uiConfig = ComposePublishUIConfig()) }
    }

    fun openMediaPermissionSettings() {
        viewModelScope.launch {
            // Opens the app settings so that the user can grant a refused media permission.
            MediaPickerFactory().createPermissionManager().openAppSettings()
        }
    }

    /** A refused media permission is told in the snackbar, and the screen offers its settings while needsAction holds. */
    private fun updateMediaPermissionRequest(message: String?, needsAction: Boolean) {
        message?.let { emitSnackBarMessage(it) }
        _uiState.update { it.copy(needsMediaPermission = needsAction) }
    }

    // === Settings ===

    fun setReplyToStatusId(statusId: String) {
        // Stores the id, then starts loading the note for display.
        _uiState.update { it.copy(inReplyToStatusId = statusId) }
        loadReplyPost(statusId, true)
    }

    fun setQuoteId(quoteId: String) {
        _uiState.update { it.copy(quoteId = quoteId) }
        loadQuotePost(quoteId)
    }

    // === Actions ===

    /**
     * 画像選択（アプリ用ピッカー呼び出し）
     */
    suspend fun selectImages() {
        logger.d { "selectImages start" }
        // Both image actions share selectImagesInternal and differ only in the picker call, which
        // gets the number of free slots.
        selectImagesInternal { picker, remaining -> picker.pickImages(remaining) }
    }

    /**
     * フォルダーから画像選択
     */
    suspend fun selectImagesFromFolder() {
        logger.d { "selectImagesFromFolder start" }
        selectImagesInternal { picker, remaining -> picker.pickImagesFromFolder(remaining) }
    }

    /**
     * 動画選択
     * MediaPickerを使用してユーザーが選択した動画を取得
     */
    suspend fun selectVideo() {
        logger.d { "selectVideo start" }

        // Unlike the image path, video selection checks the limit, the permission and the size
        // within this method.
        if (_uiState.value.attachedMedias.size >= 16) {
            emitSnackBarMessage(getString(PublishStrings.attachLimitReached))
            return
        }

        try {
            val factory = MediaPickerFactory()

            // 権限チェック
            val permissionManager = factory.createPermissionManager()
            if (!ensurePermission(permissionManager, this::updateMediaPermissionRequest)) {
                return
            }

            // isMediaProcessing covers only the picker call. A cancelled pick returns null and
            // ends here.
            _uiState.update { it.copy(isMediaProcessing = true) }
            val picker = factory.create()
            val media = picker.pickVideo()
            _uiState.update { it.copy(isMediaProcessing = false) }

            if (media == null) {
                return
            }

            logger.d { "video picker result: $media" }

            // サイズ制限チェック（videoMaxBytes）
            val fileSize = VideoUtil.getFileSize(media.fullPath())
            val videoMaxBytes = 250_000_000L
            if (fileSize > videoMaxBytes) {
                logger.ww { "video size exceeded: $fileSize > $videoMaxBytes" }
                VideoUtil.deleteFile(media.fullPath())
                val maxMB = (videoMaxBytes / 1_000_000).toInt()
                emitSnackBarMessage(getString(PublishStrings.videoTooLarge, maxMB))
                return
            }

            // The video goes after the existing medias, unlike picked images, which go first.
            // sensitive is switched on only by nsfw in the filename, ignoring case; no gif check
            // is made.
            val updatedMedias = _uiState.value.attachedMedias + media
            _uiState.update { state ->
                state.copy(
                    attachedMedias = updatedMedias.take(16),
                    sensitive = state.sensitive || media.filename.contains("nsfw", ignoreCase = true),
                )
            }
            logger.d { "video selected: $updatedMedias" }
        } catch (e: Exception) {
            logger.ee(e)
            _uiState.update { it.copy(isMediaProcessing = false) }
            emitSnackBarMessage(getString(PublishStrings.videoSelectError))
        }
    }

    fun removeImage(index: Int) {
        // The index must be in range; removeAt throws otherwise.
        val newList = _uiState.value.attachedMedias.toMutableList()
        newList.removeAt(index)
        _uiState.update { it.copy(attachedMedias = newList) }
    }

    fun replaceImage(index: Int, newImagePath: String) {
        val current = _uiState.value.attachedMedias.toMutableList()
        // An index outside the list is ignored. Only mediaUpdatedTime changes, set to the current
        // epoch milliseconds, so the copy no longer equals the old entry.
        if (index in current.indices) {
            current[index] = current[index].copy(mediaUpdatedTime = kotlin.time.Clock.System.now().toEpochMilliseconds())
            _uiState.update { it.copy(attachedMedias = current) }
        }
    }

    fun selectVisibility(visibility: MkyVisibilityType) {
        // Sets only visibility; localOnly is changed separately.
        _uiState.update { it.copy(visibility = visibility) }
    }

    // === Account Selector ===

    fun showAccountSelector() {
        logger.dd { "showAccountSelector called" }
        val defaultAccountIdWIN =_uiState.value.accountIdWIN ?: return

        // Lists the accounts of all three services along with the cross-post button. A picked
        // account goes to handleAccountSelected, and the cross-post button opens a confirmation
        // first. Without a loaded account nothing opens.
        publishAccountSelectDialogPresenter.showDialog(
            win = defaultAccountIdWIN,
            serviceTypes = listOf(ServiceType.Bluesky, ServiceType.Mastodon, ServiceType.Misskey),
            showCrossPostButton = true,
            onAccountSelected = { selectedAccount -> onAccountSelectedInSelector(selectedAccount) },
            onCrossPostClicked = { onCrossPostRequestedInSelector() },
        )
    }

    // === Draft ===

    fun restoreFromDraft(draft: Draft) {
        viewModelScope.launch(Dispatchers.IO) {
            // RestoreFromDraftTask runs on IO with this view model and the chosen draft.
            RestoreFromDraftTask(this@MisskeyPublishViewModel, draft).run()
        }
    }

    fun showDraftListDialog() {
        viewModelScope.launch(Dispatchers.IO) {
            // ShowDraftListDialogTask runs on IO with this view model.
            ShowDraftListDialogTask(this@MisskeyPublishViewModel).run()
        }
    }
    // === Options ===

    fun setOptionsSectionExpanded(expanded: Boolean) {
        _uiState.update { it.copy(optionsSectionExpanded = expanded) }
    }
    fun showImagePreview(index: Int) {
        val target = _uiState.value.attachedMedias.getOrNull(index) ?: return
        // Shows only the tapped media, by its local URI; an out-of-range index is ignored.
        val imageViewerMediaParam = ImageViewerMediaParam(target.fullPathUri())
        imageViewerPresenter.show(imageViewerMediaParam)
    }

    fun showMoreOptions() {
        _uiState.update {
            it.copy(
                showMoreMenu = true,
            )
        }
    }

    fun showPreview(
        onPosted: () -> Unit,
        onAdConfig: () -> Unit,
        onFailed: () -> Unit
    ) {
        // The text is captured before the checks and passed to the preview task, so edits made
        // after the tap are not part of that text.
        val contentBody = _uiState.value.contentBody
        // Empty means a blank body, no usable CW text and no medias. The message goes into
        // UiState.snackBarMessage, not the snackBarMessage flow.
        if (isContentOrAttachedMediaEmpty()) {
            // 本文も添付メディアも空の場合は、スナックバーメッセージ表示して終了
            viewModelScope.launch {
                _uiState.update { it.copy(snackBarMessage = AnnotatedString(getString(Res.string.tw_compose_empty_content))) }
            }
            return
        }

        // Example: with maxLength 3000, a count of 3005 gives remainingChars -5, so the too-long
        // error naming 3000 is shown and nothing is posted.
        if (_uiState.value.remainingChars < 0) {
            // 残り文字数がマイナスの場合は、スナックバーメッセージ表示して終了
            viewModelScope.launch {
                _uiState.update {
                    val textMessage = getString(Res.string.v_too_long_content_message, it.maxLength)
                    it.copy(errorMessage = AnnotatedString(textMessage))
                }
            }
            return
        }

        // 投稿後のバナー広告を表示するかどうか
        val processingImageVisible =
            TPConfig2.alwaysShowAfterComposedBannerAd.value || eventBus2.editionWithPlanState.value.value.hasAds

        _uiState.update { it.copy(errorMessage = null, processingImageVisible = true) }
        // The loading dialog opens before the preview is built. Its failure callback hides the
        // banner image and calls onFailed.
        publishSequenceDialogPresenter.showLoading(processingImageVisible, onAdConfig) {
            _uiState.update { it.copy(processingImageVisible = false) }
            onFailed()
        }
        viewModelScope.launch {
            // Gets the captured text and a post callback that, through post, dismisses the
            // sequence dialog and then calls onPosted.
            MisskeyPublishViewModelShowPreview(
                this@MisskeyPublishViewModel,
                onFailed,
                contentBody,
                { post { publishSequenceDialogPresenter.dismissDialog(); onPosted() } },
                processingImageVisible,
                onAdConfig,
            ).showPreview()
        }
    }

    fun showVideoPreview(index: Int) {
        val target = _uiState.value.attachedMedias.getOrNull(index) ?: return
        // Plays the local file, with its filename as the title.
        val param = CmpMoviePlayerData(
            url = target.fullPathUri(),
            title = target.filename,
            service = ServiceType.Misskey,
        )
        videoPlayerPresenter.show(param)
    }

    /**
     * カメラで撮影して選択
     *
     * 1. カメラアプリが起動して撮影（takePicture）
     * 2. 成功時は AttachedMedia を追加して uiState を更新
     */
    suspend fun takePicture() {
        logger.d { "takePicture" }

        val currentMedias = _uiState.value.attachedMedias
        // The limit check happens before the camera opens.
        if (currentMedias.size >= 16) {
            emitSnackBarMessage(getString(PublishStrings.attachLimitReached))
            return
        }

        val result = CameraPickerHelper.takePicture()

        when (result) {
            is CameraResult.Success -> {
                logger.d { "takePicture: success, path=${result.media.fullPathUri()}" }

                // AttachedMedia を追加（最大16件）
                val newMedias = (_uiState.value.attachedMedias + result.media).takeLast(16)
                _uiState.update { it.copy(attachedMedias = newMedias) }
            }
            is CameraResult.Cancelled -> {
                // ユーザーキャンセル時は何もしない
            }
            is CameraResult.VideoTooLarge -> {
                // 何もしない
            }
            is CameraResult.Error -> {
                logger.ee(result.exception)
                emitSnackBarMessage(getString(Res.string.tw_compose_camera_error, result.exception.message ?: ""))
            }
            else -> {}
        }
    }

    /**
     * カメラで動画を撮影して選択
     *
     * 1. カメラアプリが起動して動画を撮影（takeVideo）、最大サイズ250MB
     * 2. 成功時は AttachedMedia を追加して uiState を更新
     */
    suspend fun takeVideo() {
        logger.d { "takeVideo" }

        val currentMedias = _uiState.value.attachedMedias
        if (currentMedias.size >= 16) {
            emitSnackBarMessage(getString(PublishStrings.attachLimitReached))
            return
        }

        // Misskey の動画制約: 250MB
        val constraints = VideoConstraints(
            maxSizeBytes = 250L * 1000L * 1000L  // 250MB
        )

        // The camera helper gets the 250 MB constraint and reports VideoTooLarge with maxSizeMB
        // for the snackbar, rather than this method measuring the file as selectVideo does.
        val result = CameraPickerHelper.takeVideo(constraints)

        when (result) {
            is CameraResult.Success -> {
                logger.d { "takeVideo: success, path=${result.media.fullPathUri()}" }

                // AttachedMedia を追加（最大16件）
                val newMedias = (_uiState.value.attachedMedias + result.media).takeLast(16)
                _uiState.update { it.copy(attachedMedias = newMedias) }
            }
            is CameraResult.Cancelled -> {
                // ユーザーキャンセル時は何もしない
            }
            is CameraResult.VideoTooLarge -> {
                // 動画サイズ超過
                emitSnackBarMessage(getString(Res.string.tw_compose_video_too_large, result.maxSizeMB))
            }
            is CameraResult.Error -> {
                logger.ee(result.exception)
                emitSnackBarMessage(getString(Res.string.tw_compose_video_error))
            }
            else -> {}
        }
    }

    @Serializable
    data class UiState(
        // Main State
        val showMoreMenu: Boolean = false,
        val contentBody: String = "",
        @Transient
        val textFieldValue: TextFieldValue = TextFieldValue(text = ""),
        @Transient
        val isPosting: Boolean = false,
        val maxLength: Int = 3000,
        @Transient
        val accountColor: Int? = null,
        @Transient
        val accountAcct: String? = "",
        @Transient
        val accountIconUrl: String? = null,
        @Transient
        val errorMessage: AnnotatedString? = null,
        @Transient
        val progressMessage: String? = null,

        // Reply State
        val inReplyToStatusId: String? = null,
        @Transient
        val replyToPost: MkyNote? = null,
        @Transient
        val isLoadingReplyPost: Boolean = false,

        // Quote State
        val quoteId: String? = null,
        @Transient
        val quotePost: MkyNote? = null,
        @Transient
        val isLoadingQuotePost: Boolean = false,

        // Options State
        val cwEnabled: Boolean = false,
        val cwText: String = "",
        val visibility: MkyVisibilityType = MkyVisibilityType.Public,
        val sensitive: Boolean = false,
        val localOnly: Boolean = false,
        val channelId: String? = null,
        val channelName: String? = null,

        // Computed State
        @Transient
        val totalCharacterCount: Int = 0,

        @Transient
        val optionsSectionExpanded: Boolean = false,

        @Transient
        val isCreatingPreview: Boolean = false,

        @Transient
        val accountId: String? = null,

        @Transient
        val accountIdWIN: AccountIdWIN? = null,

        // Image attachment (serializable)
        val attachedMedias: List<AttachedMedia> = emptyList(),

        @Transient
        val isImagePickerOpen: Boolean = false,

        @Transient
        val imageUploadProgress: Float? = null,

        @Transient
        val needsMediaPermission: Boolean = false,

        @Transient
        val editingImageIndex: Int? = null,

        @Transient
        val editingImageDescription: String = "",

        @Transient
        val showEmojiPicker: Boolean = false,

        @Transient
        val authErrorMessage: String? = null,

        // UI configuration
        @Transient
        val uiConfig: ComposePublishUIConfig = ComposePublishUIConfig(),

        // UI Visibility State
        @Transient
        val showAttachedImageArea: Boolean = true,

        @Transient
        val showReplyArea: Boolean = true,

        // Custom emojis for this server
        @Transient
        val serverEmojis: List<TPEmoji> = emptyList(),

        // Link to other post
        @Transient
        val showLinkToOtherPostDialog: Boolean = false,

        @Transient
        val isLoadingLinkToOtherPost: Boolean = false,

        @Transient
        val linkToOtherPostCandidates: List<UniversalPost> = emptyList(),

        @Transient
        val linkToOtherPostOriginalNotes: List<MkyNote> = emptyList(),

        // Live tweet feature
        @Transient
        val isAlmeTorMode: Boolean = false,

        // Fields of the other versions of this state
        @Transient val account: TPAccount? = null,
        @Transient val accountLoaded: Boolean = false,
        @Transient val content: String = "",
        @Transient val contentTextFieldValue: TextFieldValue = TextFieldValue(""),
        @Transient val canPost: Boolean = false, // 投稿可能フラグ
        @Transient val wordCountMessage: AnnotatedString? = null,
        @Transient val imagePreviewUri: Uri? = null,
        @Transient val draftCount: Int = 0,
        @Transient val sendButtonText: String = "",
        @Transient val metaInfo: String = "",
        @Transient val accountName: String = "",
        @Transient val instance: String = "",
        @Transient val title: String = "",
        @Transient val isPublishOptionsExpanded: Boolean = false,
        @Transient val linksForInsert: List<String> = emptyList(),
        @Transient val isAdLoading: Boolean = false,
        @Transient val isAdError: Boolean = false,
        @Transient val isImageResizeLoading: Boolean = false,
        @Transient val isHashtagMenuVisible: Boolean = false,
        @Transient val hashtagsForSelection: List<String> = emptyList(),
        @Transient val isUserMenuVisible: Boolean = false,
        @Transient val usersForSelection: List<String> = emptyList(),
        @Transient val isMediaThumbnailMenuVisible: Boolean = false,
        @Transient val mediaThumbnailForSelection: List<String> = emptyList(),
        @Transient val isMediaDescriptionEditVisible: Boolean = false,
        @Transient val mediaDescription: String = "",
        @Transient val editingMediaId: String = "",
        @Transient val selectedImageUris: List<String> = emptyList(), // Uri のString形式
        @Transient val selectedVideoUri: String? = null,
        @Transient val previewImageUri: String? = null,
        @Transient val hashtagSearchResults: List<String> = emptyList(),
        @Transient val isHashtagSearchVisible: Boolean = false,
        @Transient val hashtagSearchQuery: String = "",
        @Transient val isHashtagEditingMode: Boolean = false,
        @Transient val newHashtagsForEditing: List<String> = emptyList(),
        @Transient val hasUnsavedChanges: Boolean = false,
        @Transient val isChangeAccountConfirmDialogVisible: Boolean = false,
        @Transient val targetAccountForLogin: TPAccount? = null,
        @Transient val currentPhotoRole: String? = null,
        @Transient val showRestrictionViolationNotification: Boolean = false,
        @Transient val restrictionViolationMessage: String = "",
        @Transient val isVisibilityDialogVisible: Boolean = false,
        @Transient val selectedImagePath: String? = null,
        @Transient val userDefinedHashtags: List<String> = emptyList(),
        @Transient val draftBadgeCount: Int = 0,
        @Transient val postSucceeded: Boolean = false,
        @Transient val isPublishProgressDialogVisible: Boolean = false,
        @Transient val replyMentionUser: TPUserInfo? = null,
        @Transient val text: String = "",
        @Transient val visibilityType: MkyVisibilityType = MkyVisibilityType.Public,
        @Transient val showTLAccountSelector: Boolean = false,
        @Transient val isFetchingTL: Boolean = false,
        @Transient val isFetchingOtherPost: Boolean = false,
        @Transient val hasFetchedTL: Boolean = false,
        @Transient val isEditMode: Boolean = false,
        @Transient val editNoteId: String? = null,
        @Transient val editCw: String? = null,
        @Transient val editMediaUrls: List<String>? = null,
        @Transient val createdNoteIdForNavigation: String? = null,
        @Transient val kskey: kotlin.String? = null,
        @Transient val selectedAccountHandle: String? = null,
        @Transient val showLogList: Boolean = false,
        @Transient val headerFairHalfScreenName: String = "",
        @Transient val headerFairHalfProfileImageUrl: String? = null,
        @Transient val showHeader: Boolean = true,
        @Transient val showReplyPost: Boolean = false,
        @Transient val replyPostBody: String = "",
        @Transient val replyPostUser: UserWrap? = null,
        @Transient val showQuotePost: Boolean = false,
        @Transient val quotePostBody: String = "",
        @Transient val quotePostNoteId: String = "",
        @Transient val linkToMisskeyNoteId: String = "",
        @Transient val initialImageUrls: List<String> = emptyList(),
        @Transient val images: List<String> = emptyList(),
        @Transient val showLocalOnly: Boolean = false,

        // Fields that the handlers of the other versions set
        @Transient val showAutocomplete: Boolean = false,
        @Transient val autocompleteType: String? = null,
        @Transient val autocompleteQuery: String = "",
        @Transient val autocompleteUsers: List<TPUserInfo> = emptyList(),
        @Transient val autocompleteSuggestions: List<String> = emptyList(),
        @Transient val isLoadingSuggestions: Boolean = false,
        @Transient val isMediaLoading: Boolean = false,
        @Transient val isMediaProcessing: Boolean = false,
        @Transient val mediaProgressMessage: String? = null,
        @Transient val linkCandidateSearchResults: List<UniversalPost> = emptyList(),
        @Transient val loadingMessage: String? = null,
        @Transient val postProgressMessage: String? = null,
        @Transient val processingImageVisible: Boolean = false,
        @Transient val showErrorDialog: Boolean = false,
        @Transient val snackBarMessage: AnnotatedString? = null,
        @Transient val userMessage: String? = null,
    ) {
        // Both getters test the same 16-item limit that the add paths use. Getters without backing
        // fields are not serialized.
        val canAddMoreImages: Boolean
            get() = attachedMedias.size < 16

        val canAddVideo: Boolean
            get() = attachedMedias.size < 16

        val hasAttachedVideo: Boolean
            get() = attachedMedias.any { it.isVideo() }

        // True for a quote as well as for a reply.
        val hasReplyTo: Boolean
            get() = inReplyToStatusId != null || quoteId != null

        val remainingChars: Int
            get() {
                // Goes negative once the counted length passes maxLength, and showPreview then
                // stops before posting.
                return this.maxLength - totalCharacterCount
            }
    }

}
