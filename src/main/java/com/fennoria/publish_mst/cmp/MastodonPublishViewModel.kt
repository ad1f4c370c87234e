/*
 * Holds the state and actions of the Mastodon compose screen. Every screen value lives in one
 * immutable UiState inside a MutableStateFlow, changed by copying it, and the screen reads it as
 * uiState; snackbar text goes out through a separate flow. initialize does its work only once per
 * ViewModel: it loads the account and the server's limits, and offers an auto backup if one
 * exists. It then applies the intent's values and starts the periodic backup. Toolbar actions open
 * the dialog presenters held as fields and write the choices back into UiState. showPreview checks
 * the body and its length, then hands off to the publish sequence dialog, whose post ends in
 * startBackgroundPostInternal or startForegroundPostInternal.
 */
package com.fennoria.publish_mst.cmp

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
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core_compose.HashtagListMenuPresenter
import com.fennoria.core_compose.ImageViewerPresenter
import com.fennoria.core_compose.VideoPlayerPresenter
import com.fennoria.core_compose.movie_player.CmpMoviePlayerData
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.MstVisibilityUtil
import com.fennoria.core_fediverse.loadMstInstanceInfoAsyncOrNull
import com.fennoria.core_fediverse.toUniversalPost
import com.fennoria.core_fediverse.user_select.FediverseUserSelectDialogPresenter
import com.fennoria.core_fediverse.util.MstTextCounter
import com.fennoria.custom_emoji_picker.CustomEmojiPickerPresenter
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Draft
import com.fennoria.domain.Event
import com.fennoria.domain.ImageViewerMediaParam
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.usecase.AlmeTorDelegate
import com.fennoria.domain_fediverse.MstQuoteApprovalPolicy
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
import com.fennoria.publish_mst.cmp.presenter.MstQuoteApprovalPolicySelectDialogPresenter
import com.fennoria.publish_mst.cmp.presenter.MstVisibilitySelectDialogPresenter
import com.fennoria.publish_mst.downloader.EditFileDownloader2
import com.fennoria.publish_mst.draft.MastodonPostDraftRepository
import com.fennoria.publish_mst.executor.MastodonPostExecutor
import com.fennoria.publish_mst.model.MastodonPostMetadata
import com.fennoria.publish_mst.model.MastodonPostRequest
import androidx.compose.material3.SnackbarHostState
import jp.quasatro.util.MyLogger
import jp.quasatro.util.headingTextWithDots
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import resources.Res
import resources.attached_media_count
import resources.emoji_picker_guide
import resources.post_failed
import resources.publish_empty_message
import resources.publish_error_too_many_images
import resources.tw_compose_camera_error
import resources.tw_compose_video_error
import resources.tw_compose_video_too_large
import resources.v_too_long_content_message
import resources.visibility
import torvanix.api.entity.Status
import com.fennoria.publish_mst.cmp.openMediaPermissionSettings as openMediaPermissionSettingsInternal

/**
 * Mastodonの投稿（トゥート）画面のViewModel
 *
 * MastodonPublishActivity の Compose モードが MastodonPublishScreen と共に使う。投稿の本体
 * (post)、下書きの削除、引用・返信元のロードなどは同じパッケージの拡張関数とジョブにある。
 */
class MastodonPublishViewModel(
    private val accountProvider: AccountProvider,
    internal val accountRepository: AccountRepository,
    private val serviceFunctionProvider: ServiceFunctionProvider,
) : ViewModel(), KoinComponent {
    companion object {
        // Mastodon accepts at most 4 attachments per status.
        private const val MAX_ATTACHED_MEDIA_COUNT = 4

        // 40MB, the default video limit of a Mastodon server.
        private const val VIDEO_UPLOAD_LIMIT_BYTES = 40L * 1000L * 1000L
    }

    private val flavorConstants: FlavorConstants by inject()
    internal val eventBus2: EventBus2 by inject()

    /**
     * Lazy, but several presenters below take it at construction, so in practice it is created
     * with the ViewModel.
     */
    val logger: MyLogger by lazy { MyLogger("[MastodonPublishViewModel]") }

    val publishCommonDelegate by lazy { CmpPublishCommonDelegate(logger) }

    internal val mediaDescriptionEditPresenter = MediaDescriptionEditPresenter()
    val saveDraftConfirmDialogPresenter = SaveDraftConfirmDialogPresenter()
    internal val publishSequenceDialogPresenter = PublishSequenceDialogPresenter()
    val hashtagListMenuPresenter = HashtagListMenuPresenter(logger)
    val imageViewerPresenter = ImageViewerPresenter(logger)
    val videoPlayerPresenter = VideoPlayerPresenter(logger)
    /**
     * The by-lazy presenters are built on first use, so a dialog the screen never opens is never
     * made.
     */
    val customEmojiPickerPresenter by lazy { CustomEmojiPickerPresenter(logger) }
    val userSelectDialogPresenter by lazy { FediverseUserSelectDialogPresenter(logger) }
    val draftListPresenter by lazy { DraftListPresenter(logger) }
    val visibilitySelectDialogPresenter = MstVisibilitySelectDialogPresenter()
    val quoteApprovalPolicySelectDialogPresenter = MstQuoteApprovalPolicySelectDialogPresenter()
    /**
     * The presenter runs its work in viewModelScope; the last two arguments are a constant-false
     * lambda and a no-op.
     */
    val publishAccountSelectDialogPresenter by lazy {
        PublishAccountSelectDialogPresenter(viewModelScope, accountRepository, { false }, {})
    }
    val changeAccountConfirmDialogPresenter = ChangeAccountConfirmDialogPresenter()
    val switchToCrossPostConfirmPresenter = SwitchToCrossPostConfirmPresenter()
    val autoBackupConfirmDialogPresenter = AutoBackupConfirmDialogPresenter()
    val notificationPermissionPresenter by lazy { NotificationPermissionPresenter(logger) }
    val backgroundPostRecommendationPresenter by lazy { BackgroundPostRecommendationPresenter() }

    /**
     * The "MastodonToot" key keeps these automatic backups apart from the other services' ones.
     */
    internal val autoBackupManager by lazy { AutoBackupManager(logger, AutoBackupRepository("MastodonToot")) }
    private val draftManager by lazy { MastodonDraftManager(logger) }
    private val atCompletionDetector by lazy { AtCompletionDetector(logger) }

    /**
     * Guards initialize: a ViewModel can outlive its screen, and a second call only reloads the UI
     * config.
     */
    private var initialized = false

    /**
     * Set by the screen: opens the composer of another service's account with the body text.
     */
    var onNavigateToOtherService: ((TPAccount, String) -> Unit)? = null
    /**
     * Invoked once the user confirms switching to cross-posting from the account selector.
     */
    var onNavigateToCrossPost: (() -> Unit)? = null
    /**
     * Preferred in handleAccountSelected; onNavigateToOtherService is used only when this is null.
     */
    private var onNavigateToOtherServicePublish: ((TPAccount) -> Unit)? = null

    /**
     * Internal so the jobs and extension functions in this package can change the state.
     */
    internal val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Each message is wrapped in Event, so the same text twice is still a new value for the screen.
     */
    private val _snackBarMessage = MutableStateFlow<Event<String>?>(null)
    val snackBarMessage: StateFlow<Event<String>?> = _snackBarMessage.asStateFlow()

    fun emitSnackBarMessage(message: String) {
        _snackBarMessage.value = Event(message)
    }

    // ================================
    // initialize
    // ================================

    /**
     * The attached file URLs and descriptions come as JSON arrays (see MastodonPublishActivity).
     */
    fun initialize(
        accountIdWINString: String,
        initialText: String?,
        presetVisibility: String?,
        replyToStatusId: String?,
        quoteId: String?,
        spoilerEnabled: Boolean,
        spoilerText: String?,
        sensitive: Boolean,
        editAttachedFileUrlsJson: String?,
        editAttachedFileDescriptionsJson: String?,
        editStatusId: String?,
    ) {
        logger.dd { "# initialize accountIdWIN[$accountIdWINString], replyTo[$replyToStatusId], quote[$quoteId], edit[$editStatusId]" }
        if (initialized) {
            logger.dd { "already initialized" }
            reloadUIConfig()
            return
        }
        // Set before the coroutine starts, so a second call made while loading still returns
        // early.
        initialized = true

        // Built as a lambda so it can run either right away or later from the backup dialog's
        // discard button. The JSON arrays are decoded only when it runs.
        val proceed = {
            proceedWithInitialization(
                initialText, presetVisibility, replyToStatusId, quoteId, spoilerEnabled, spoilerText, sensitive,
                editAttachedFileUrlsJson?.let { Json.decodeFromString<List<String>>(it) },
                editAttachedFileDescriptionsJson?.let { Json.decodeFromString<List<String>>(it) },
                editStatusId,
            )
        }

        // loadAccount must finish first, because accountIdWIN is read from the state it fills.
        viewModelScope.launch(Dispatchers.Default) {
            loadAccount(accountIdWINString)

            val accountIdWIN = _uiState.value.accountIdWIN
            // Edits and replies start from what the intent carries, so no backup is offered there.
            val backup = if (accountIdWIN != null && editStatusId == null && replyToStatusId == null) {
                autoBackupManager.loadBackup(accountIdWIN)
            } else {
                null
            }
            // A backup holding nothing (a blank body, blank or null CW text and no file) is
            // ignored, and initialization goes on directly.
            if (accountIdWIN != null && backup != null &&
                (backup.body.isNotBlank() || backup.spoilerText?.isNotBlank() == true || backup.hasAttachedFile)
            ) {
                logger.ii { "自動バックアップが見つかりました: savedAt=${backup.savedAt}" }
                // The preview is the body, or the CW text when the body is blank, cut to 50
                // characters with dots. Restoring applies the backup in place of the intent's
                // values, because proceed is not called on that path. Both choices delete the
                // backup.
                autoBackupConfirmDialogPresenter.showDialog(
                    savedAt = backup.savedAt,
                    bodyPreview = (backup.body.takeIf { it.isNotBlank() } ?: backup.spoilerText ?: "").headingTextWithDots(50),
                    onRestore = {
                        restoreFromAutoBackup(backup)
                        autoBackupManager.deleteBackup(accountIdWIN)
                    },
                    onDiscard = {
                        autoBackupManager.deleteBackup(accountIdWIN)
                        proceed()
                    },
                )
            } else {
                proceed()
            }
            // Starts right after the dialog is shown, without waiting for the user's choice, so
            // backups keep running while the user decides.
            if (accountIdWIN != null) {
                startAutoBackupTimer(accountIdWIN)
            }
        }
    }

    private fun proceedWithInitialization(
        initialText: String?,
        presetVisibility: String?,
        replyToStatusId: String?,
        quoteId: String?,
        spoilerEnabled: Boolean,
        spoilerText: String?,
        sensitive: Boolean,
        editAttachedFileUrls: List<String>?,
        editAttachedFileDescriptions: List<String>?,
        editStatusId: String?,
    ) {
        // Without a preset, the visibility already in the state is kept; uiConfig is rebuilt so it
        // reads the current settings.
        _uiState.update {
            it.copy(
                inReplyToStatusId = replyToStatusId,
                quoteId = quoteId,
                editStatusId = editStatusId,
                editAttachedFileUrls = editAttachedFileUrls,
                editAttachedFileDescriptions = editAttachedFileDescriptions,
                cwEnabled = spoilerEnabled,
                cwText = spoilerText.orEmpty(),
                sensitive = sensitive,
                visibility = presetVisibility?.let { v -> Status.Visibility.fromString(v) } ?: it.visibility,
                isAlmeTorMode = TPConfig2.almeTorMode.value,
                uiConfig = ComposePublishUIConfig(),
            )
        }
        // Null or empty text leaves the body untouched.
        if (!initialText.isNullOrEmpty()) {
            setInitialText(initialText)
        }
        // Counted after the CW values are in the state, so the first count already includes an
        // enabled CW text.
        updateCharacterCount()
        // The three loads run one after another in one coroutine: the reply, then the quote, then
        // the download of the edited post's files.
        viewModelScope.launch {
            // A reply gets the mention of the replied-to account only for a new post, not for an edit.
            replyToStatusId?.let { loadReplyPost(it, editStatusId == null) }
            quoteId?.let { LoadQuotePostJob(this@MastodonPublishViewModel, it).run() }
            // The edited (or redrafted) post's pictures are downloaded and attached again, with their descriptions.
            editAttachedFileUrls?.let {
                addSharedMedias(EditFileDownloader2(logger).downloadAndCreateAttachedMedia(it, editAttachedFileDescriptions))
            }
        }
    }

    private suspend fun loadAccount(accountIdWINString: String) {
        logger.dd { "アカウント情報のロード開始: accountIdWINString[$accountIdWINString]" }
        // An id matching no stored account falls back to the main account, like an empty one.
        val accountIdWIN = accountRepository.getAccounts()
            .find { it.accountIdWIN.toString() == accountIdWINString }?.accountIdWIN
            ?: accountProvider.mainAccountIdWIN
        // Null if the repository has no such account; each field below then falls back to null or
        // empty.
        val account = accountRepository.getAccountByAccountId(accountIdWIN)
        _uiState.update {
            it.copy(
                accountColor = account?.accountColor,
                accountAcct = account?.screenNameWIN?.toString() ?: "",
                accountId = account?.accountId?.rawValue,
                accountIdWIN = account?.accountIdWIN,
            )
        }
        // The account fields are published before this pause and the avatar load, so the screen
        // can show the account before its icon.
        delay(100)

        // No account, or a service type with no loader, gives a null avatar URL.
        val avatarUrl = account?.let {
            serviceFunctionProvider.getServiceAccountLoader(it.serviceType)
                ?.loadAccountUserOrNull(it.accountIdWIN, it.screenNameWIN, null)
                ?.avatarUrl
        }
        _uiState.update { it.copy(accountIconUrl = avatarUrl) }

        // The server's status length limit and official quote support, from its instance information.
        val checker = MstInstanceCompatChecker(logger, account?.let { loadMstInstanceInfoAsyncOrNull(it.instanceName, logger, false) })
        // The checker is built even without an account, from null instance info, and its limit
        // replaces the default maxLength.
        _uiState.update { it.copy(maxLength = checker.getStatusMaxCharacters(), officialQuoteSupported = checker.officialQuoteSupported) }
    }

    /**
     * The cursor goes after the last character.
     */
    private fun setInitialText(initialText: String) {
        _uiState.update {
            it.copy(
                contentBody = initialText,
                textFieldValue = TextFieldValue(initialText, TextRange(initialText.length)),
            )
        }
    }

    /**
     * A new ComposePublishUIConfig reads the settings again; toggleShowRemainLength relies on
     * this.
     */
    fun reloadUIConfig() {
        _uiState.update { it.copy(uiConfig = ComposePublishUIConfig()) }
    }

    // ================================
    // auto backup / draft
    // ================================

    private fun startAutoBackupTimer(accountIdWIN: AccountIdWIN) {
        // The manager gets a function rather than a draft, so it reads the state as it is whenever
        // it calls that function.
        autoBackupManager.draftProvider = ::buildBackupDraft
        autoBackupManager.start(viewModelScope, accountIdWIN)
    }

    /**
     * Returns null when there is no account or on any exception, which is only logged.
     */
    private fun buildBackupDraft(): DraftImpl? =
        try {
            val state = _uiState.value
            state.accountIdWIN?.let { win ->
                draftManager.buildDraftForBackup(win, state.contentBody, buildPostMetadata(), state.attachedMedias)
            }
        } catch (e: Exception) {
            logger.ee(e)
            null
        }

    /**
     * Runs in a coroutine; an error is only logged, and the state stays as it was.
     */
    private fun restoreFromAutoBackup(backup: DraftImpl) {
        viewModelScope.launch {
            try {
                applyRestoredDraft(draftManager.restoreFromBackupDraft(backup))
            } catch (e: Exception) {
                logger.ee(e)
            }
        }
    }

    /**
     * Replaces the body, reply, quote, edit, CW, visibility, policy and media all at once; the
     * account and the server limits are kept.
     */
    private fun applyRestoredDraft(restored: RestoredDraft) {
        val metadata = restored.metadata
        _uiState.update {
            it.copy(
                contentBody = restored.contentBody,
                textFieldValue = TextFieldValue(restored.contentBody, TextRange(restored.contentBody.length)),
                inReplyToStatusId = metadata.inReplyToStatusId,
                quoteId = metadata.quoteId,
                editStatusId = metadata.editStatusId,
                editAttachedFileUrls = metadata.editAttachedFileUrls,
                editAttachedFileDescriptions = metadata.editAttachedFileDescriptions,
                cwEnabled = metadata.spoilerEnabled,
                cwText = metadata.spoilerText.orEmpty(),
                sensitive = metadata.sensitive,
                visibility = metadata.visibility,
                quoteApprovalPolicy = metadata.quoteApprovalPolicy,
                attachedMedias = restored.attachedMedias,
            )
        }
        updateCharacterCount()
    }

    fun deleteAutoBackup() {
        // The timer is stopped first, so a pending save cannot write the backup again.
        autoBackupManager.stop()
        // With no account, only the timer is stopped.
        _uiState.value.accountIdWIN?.let { autoBackupManager.deleteBackup(it) }
    }

    /**
     * The metadata is a snapshot of the state at the time of the call.
     */
    internal fun buildPostMetadata() = MastodonPostMetadata(
        editStatusId = _uiState.value.editStatusId,
        editAttachedFileUrls = _uiState.value.editAttachedFileUrls,
        editAttachedFileDescriptions = _uiState.value.editAttachedFileDescriptions,
        inReplyToStatusId = _uiState.value.inReplyToStatusId,
        quoteId = _uiState.value.quoteId,
        spoilerEnabled = _uiState.value.cwEnabled,
        spoilerText = if (_uiState.value.cwEnabled) _uiState.value.cwText else null,
        sensitive = _uiState.value.sensitive,
        visibility = _uiState.value.visibility,
        quoteApprovalPolicy = _uiState.value.quoteApprovalPolicy,
    )

    /**
     * 下書きを保存し、その draftKey を返す。アカウント未選択、本文と添付が空、エラー時は null。
     */
    suspend fun saveToDraft(): Long? = withContext(Dispatchers.IO) {
        try {
            val state = _uiState.value
            val accountIdWIN = state.accountIdWIN ?: return@withContext null
            // isBlank makes a whitespace-only body count as empty, but a draft with only media is
            // still saved.
            if (state.contentBody.isBlank() && state.attachedMedias.isEmpty()) {
                logger.ww { "saveToDraft: empty text and image" }
                return@withContext null
            }
            val draftKey = draftManager.saveToDraft(accountIdWIN, state.contentBody, buildPostMetadata(), state.attachedMedias)
            logger.ii { "saveToDraft: draftKey=$draftKey" }
            draftKey
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

    /**
     * The screen's form: the draft is saved and the auto backup deleted, or a snackbar says why not.
     */
    suspend fun saveToDraft(snackbarHostState: SnackbarHostState) {
        // saveDraftAndBack gets an empty lambda as its second argument.
        saveDraftAndBack(this, {}, snackbarHostState)
    }

    suspend fun deleteDraft(snackbarHostState: SnackbarHostState) {
        deleteDraftsAndReport(this, snackbarHostState)
    }

    /**
     * Without an account the draft list does not open.
     */
    fun onDraftClick() {
        val accountIdWIN = _uiState.value.accountIdWIN ?: return
        draftListPresenter.showDraftListDialog(MastodonPostDraftRepository(), ServiceType.Mastodon, accountIdWIN)
    }

    fun restoreFromDraft(draft: Draft) {
        // Runs on Dispatchers.IO, and the list dialog closes only when the restore succeeds.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                applyRestoredDraft(draftManager.restoreFromDraft(draft))
                draftListPresenter.dismissDialog()
            } catch (e: Exception) {
                logger.ee(e)
            }
        }
    }

    /**
     * Only the text, the CW text and the media are cleared; the CW switch, visibility and reply or
     * quote ids stay as they are.
     */
    internal fun clearContent() {
        _uiState.update {
            it.copy(contentBody = "", textFieldValue = TextFieldValue(""), cwText = "", attachedMedias = emptyList())
        }
        updateCharacterCount()
    }

    // ================================
    // text
    // ================================

    fun updateTextFieldValue(fieldValue: TextFieldValue) {
        // Every edit keeps contentBody equal to the field's text and recounts the length.
        _uiState.update { it.copy(textFieldValue = fieldValue, contentBody = fieldValue.text) }
        updateCharacterCount()
        // The detector decides when '@' completion should start; its callback launches the job in
        // viewModelScope.
        atCompletionDetector.onTextChanged(fieldValue.text) {
            viewModelScope.launch { CheckAtCompletionTriggerJob(this@MastodonPublishViewModel).run() }
        }
    }

    fun updateCwText(value: String) {
        _uiState.update { it.copy(cwText = value) }
        updateCharacterCount()
    }

    /**
     * The CW text counts toward the status length only while CW is on.
     */
    private fun updateCharacterCount() {
        val state = _uiState.value
        val count = MstTextCounter().countTootLength(state.contentBody, if (state.cwEnabled) state.cwText else "")
        _uiState.update { it.copy(totalCharacterCount = count) }
    }

    /**
     * Inserts at selection.start and keeps any selected text, unlike insertEmoji. For example,
     * "abc" with the cursor at 2 and "X" gives "abXc" with the cursor at 3.
     */
    private fun insertTextAtCursor(text: String) {
        _uiState.update { state ->
            val current = state.textFieldValue.text
            val start = state.textFieldValue.selection.start
            val newText = current.substring(0, start) + text + current.substring(start)
            state.copy(contentBody = newText, textFieldValue = TextFieldValue(newText, TextRange(start + text.length)))
        }
        updateCharacterCount()
    }

    /**
     * The emoji replaces the selected range.
     */
    private fun insertEmoji(text: String) {
        val value = _uiState.value.textFieldValue
        // For example, "abcd" with "bc" selected (1 to 3) and ":x:" gives "a:x:d" with the cursor
        // at 4.
        val newText = value.text.substring(0, value.selection.start) + text + value.text.substring(value.selection.end)
        // Goes through updateTextFieldValue, so the count and '@' detection run as they do for
        // typed text.
        updateTextFieldValue(TextFieldValue(newText, TextRange(value.selection.start + text.length)))
    }

    /**
     * Puts "@acct " of the replied-to account at the head of the body, unless it is there already.
     */
    internal fun insertReplyMention(status: Status) {
        val acct = status.account?.acct ?: return
        val mention = "@$acct "
        val body = _uiState.value.contentBody
        // For example, for acct "bob", the body "hi" becomes "@bob hi", while a body already
        // starting with "@bob " is left alone.
        if (body.startsWith(mention)) return
        val newText = mention + body
        updateTextFieldValue(TextFieldValue(newText, TextRange(newText.length)))
    }

    fun addVersionInfo() {
        insertTextAtCursor(" " + publishCommonDelegate.getVersionWithModelText())
    }

    fun addTortaFenLink() {
        // Inserted at the cursor: two line breaks, the hashtag, then the store URL from
        // FlavorConstants.
        insertTextAtCursor("\n\n#TortaFen " + flavorConstants.appPlayStoreUrl)
    }

    fun toggleShowRemainLength() {
        // Flips a global setting, then rebuilds uiConfig so the screen sees the change.
        TPConfig2.toggleShowRemainLength()
        reloadUIConfig()
    }

    // ================================
    // toolbar
    // ================================

    fun onCwButtonClick() {
        // The count changes because the CW text counts only while CW is on.
        _uiState.update { it.copy(cwEnabled = !it.cwEnabled) }
        updateCharacterCount()
    }

    fun toggleSensitive() {
        _uiState.update { it.copy(sensitive = !it.sensitive) }
    }

    fun onVisibilityButtonClick() {
        // Only these four visibilities are offered, in this order. A choice is stored and the
        // dialog closed.
        visibilitySelectDialogPresenter.showDialog(
            _uiState.value.visibility,
            listOf(Status.Visibility.Public, Status.Visibility.Unlisted, Status.Visibility.Private, Status.Visibility.Direct),
        ) { visibility ->
            _uiState.update { it.copy(visibility = visibility) }
            visibilitySelectDialogPresenter.dismissDialog()
        }
    }

    fun onQuoteApprovalPolicyButtonClick() {
        // The chosen policy is stored and the dialog closed; generatePreviewAdditionalInfo lists
        // it unless it is Default.
        quoteApprovalPolicySelectDialogPresenter.showDialog(_uiState.value.quoteApprovalPolicy) { policy ->
            _uiState.update { it.copy(quoteApprovalPolicy = policy) }
            quoteApprovalPolicySelectDialogPresenter.dismissDialog()
        }
    }

    fun onHashtagClick() {
        // buildHashtagInsertText gets the field value as it is when the hashtag is picked.
        hashtagListMenuPresenter.showHashtagMenu { hashtag ->
            insertTextAtCursor(PublishViewModelDelegate.buildHashtagInsertText(_uiState.value.textFieldValue, hashtag))
        }
    }

    /**
     * Toggles the live-post mode: its hashtags are added to the body when it goes on and removed
     * when it goes off.
     */
    fun onHashtagLongClick() {
        val almeTorDelegate = AlmeTorDelegate()
        val body = _uiState.value.contentBody
        // The branch follows the mode before it flips: when the mode is on, hashtags are removed;
        // when it is off, they are added.
        val (newText, cursorPosition) = if (TPConfig2.almeTorMode.value) {
            almeTorDelegate.removeHashtagsForToggleOff(body).let { it.newText to it.cursorPosition }
        } else {
            almeTorDelegate.prepareTextWithHashtags(body).let { it.newText to it.cursorPosition }
        }
        // A null newText leaves the body unchanged, but the mode still flips and is saved.
        newText?.let { updateTextFieldValue(TextFieldValue(it, TextRange(cursorPosition))) }
        TPConfig2.almeTorMode.value = !TPConfig2.almeTorMode.value
        TPConfig2.save()
        _uiState.update { it.copy(isAlmeTorMode = TPConfig2.almeTorMode.value) }
    }

    fun onMentionClick() {
        val accountIdWIN = _uiState.value.accountIdWIN ?: return
        // The pick is inserted as "@fullAcct " at the cursor; the callback's second argument is
        // ignored.
        userSelectDialogPresenter.showDialog(accountIdWIN, { fullAcct, _ ->
            insertTextAtCursor("@$fullAcct ")
        })
    }

    fun onEmojiButtonClick() {
        val accountIdWIN = _uiState.value.accountIdWIN ?: return
        customEmojiPickerPresenter.showCustomEmojiPicker(accountIdWIN, ServiceType.Mastodon, onEmojiSelected = { emoji ->
            insertEmoji(emoji)
        })
    }

    fun showMoreOptions() {
        _uiState.update { it.copy(showMoreMenu = true) }
    }

    fun dismissMoreOptions() {
        _uiState.update { it.copy(showMoreMenu = false) }
    }

    fun toggleAttachedImageAreaVisibility() {
        _uiState.update { it.copy(showAttachedImageArea = !it.showAttachedImageArea) }
    }

    fun toggleReplyAreaVisibility() {
        _uiState.update { it.copy(showReplyArea = !it.showReplyArea) }
    }

    fun clearError() {
        _uiState.update { it.copy(errorMessage = null, needsMediaPermission = false) }
    }

    // ================================
    // account
    // ================================

    fun setOnNavigateToOtherServicePublish(callback: ((TPAccount) -> Unit)?) {
        onNavigateToOtherServicePublish = callback
    }

    /**
     * A reply or quote belongs to this account's server, so the account stays fixed for them.
     */
    fun showAccountSelector() {
        // The message is set inside a coroutine because getString suspends.
        if (_uiState.value.hasReplyTo) {
            viewModelScope.launch {
                _uiState.update { it.copy(errorMessage = AnnotatedString(getString(Res.string.emoji_picker_guide))) }
            }
            return
        }
        // Offers Mastodon, Misskey and Bluesky accounts; the last callback asks for confirmation
        // before switching to cross-posting.
        publishAccountSelectDialogPresenter.showDialog(
            _uiState.value.accountIdWIN,
            listOf(ServiceType.Mastodon, ServiceType.Misskey, ServiceType.Bluesky),
            true,
            { account -> handleAccountSelected(account) },
            { switchToCrossPostConfirmPresenter.showDialog { onNavigateToCrossPost?.invoke() } },
        )
    }

    private fun handleAccountSelected(account: TPAccount) {
        // The current account is looked up before anything changes, because the confirm dialog
        // needs it.
        val previous = _uiState.value.accountIdWIN?.let { accountRepository.getAccountByAccountId(it) }
        // A Mastodon account stays on this screen: the old backup is stopped and deleted, the new
        // account is loaded, and backups restart under it. The body and media are kept.
        if (account.serviceType == ServiceType.Mastodon) {
            viewModelScope.launch {
                deleteAutoBackup()
                loadAccount(account.accountIdWIN.toString())
                _uiState.value.accountIdWIN?.let { startAutoBackupTimer(it) }
            }
            return
        }
        // Any other service needs the user's confirmation first; with no previous account, nothing
        // happens.
        if (previous != null) {
            changeAccountConfirmDialogPresenter.showDialog(previous, account) {
                // When onNavigateToOtherServicePublish is null, ?: falls back to
                // onNavigateToOtherService with the body text.
                onNavigateToOtherServicePublish?.invoke(account)
                    ?: onNavigateToOtherService?.invoke(account, _uiState.value.contentBody)
            }
        }
    }

    // ================================
    // media
    // ================================

    fun addSharedMedias(medias: List<AttachedMedia>) {
        if (medias.isEmpty()) return
        logger.dd { "addSharedMedias: ${medias.size}" }
        // Extra items are dropped without a message, keeping the earliest. For example, 3 attached
        // plus 2 shared gives 4, and the second shared item is lost.
        _uiState.update { it.copy(attachedMedias = (it.attachedMedias + medias).take(MAX_ATTACHED_MEDIA_COUNT)) }
    }

    private suspend fun addMedias(medias: List<AttachedMedia>) {
        // For example, with 2 attached and 3 picked, room is 2: the snackbar shows and the first 2
        // are added. coerceAtLeast keeps take from getting a negative count.
        val room = MAX_ATTACHED_MEDIA_COUNT - _uiState.value.attachedMedias.size
        if (medias.size > room) {
            emitSnackBarMessage(getString(Res.string.publish_error_too_many_images))
        }
        _uiState.update { it.copy(attachedMedias = it.attachedMedias + medias.take(room.coerceAtLeast(0))) }
    }

    fun onAttachMediaClick() {
        viewModelScope.launch { selectImages { picker, max -> picker.pickImages(max) } }
    }

    fun onAttachImageFromFolderClick() {
        viewModelScope.launch { selectImages { picker, max -> picker.pickImagesFromFolder(max) } }
    }

    private suspend fun selectImages(pick: suspend (MediaPicker, Int) -> List<AttachedMedia>) {
        // room is also passed to the picker as the most items it may return.
        val room = MAX_ATTACHED_MEDIA_COUNT - _uiState.value.attachedMedias.size
        if (room <= 0) {
            emitSnackBarMessage(getString(Res.string.publish_error_too_many_images))
            return
        }
        val permissionManager = MediaPickerFactory().createPermissionManager()
        // Permission is requested only when not held; a refusal sets needsMediaPermission for the
        // screen instead of picking.
        if (!permissionManager.hasPermission() && !permissionManager.requestPermission()) {
            _uiState.update { it.copy(needsMediaPermission = true) }
            return
        }
        try {
            // Any exception from the picker shows the camera error snackbar.
            addMedias(pick(MediaPicker(), room))
        } catch (e: Exception) {
            logger.ee(e)
            emitSnackBarMessage(getString(Res.string.tw_compose_camera_error))
        }
    }

    suspend fun pickVideo() {
        selectVideo()
    }

    suspend fun selectVideo() {
        if (_uiState.value.attachedMedias.size >= MAX_ATTACHED_MEDIA_COUNT) {
            emitSnackBarMessage(getString(Res.string.publish_error_too_many_images))
            return
        }
        try {
            // A null pick means nothing was chosen: nothing is added and no message is shown.
            val media = MediaPicker().pickVideo() ?: return
            addMedias(listOf(media))
        } catch (e: Exception) {
            logger.ee(e)
            emitSnackBarMessage(getString(Res.string.tw_compose_video_error))
        }
    }

    suspend fun takePhoto() {
        takePicture()
    }

    suspend fun takePicture() {
        if (_uiState.value.attachedMedias.size >= MAX_ATTACHED_MEDIA_COUNT) {
            emitSnackBarMessage(getString(Res.string.publish_error_too_many_images))
            return
        }
        handleCameraResult(CameraPickerHelper.takePicture())
    }

    suspend fun takeVideo() {
        if (_uiState.value.attachedMedias.size >= MAX_ATTACHED_MEDIA_COUNT) {
            emitSnackBarMessage(getString(Res.string.publish_error_too_many_images))
            return
        }
        // The camera is given the 40MB limit for the recording.
        handleCameraResult(CameraPickerHelper.takeVideo(VideoConstraints(maxSizeBytes = VIDEO_UPLOAD_LIMIT_BYTES)))
    }

    private suspend fun handleCameraResult(result: CameraResult) {
        // Any other result type does nothing.
        when (result) {
            is CameraResult.Success -> addMedias(listOf(result.media))
            is CameraResult.VideoTooLarge -> emitSnackBarMessage(getString(Res.string.tw_compose_video_too_large, result.maxSizeMB))
            is CameraResult.Error -> {
                logger.ee(result.exception)
                emitSnackBarMessage(getString(Res.string.tw_compose_camera_error))
            }
            else -> {}
        }
    }

    fun openMediaPermissionSettings() {
        // The flag is cleared before the settings screen opens.
        _uiState.update { it.copy(needsMediaPermission = false) }
        viewModelScope.launch { openMediaPermissionSettingsInternal() }
    }

    fun removeImage(index: Int) {
        // An out-of-range index leaves the state unchanged.
        _uiState.update { state ->
            if (index !in state.attachedMedias.indices) return@update state
            state.copy(attachedMedias = state.attachedMedias.filterIndexed { i, _ -> i != index })
        }
    }

    fun clearAllImages() {
        _uiState.update { it.copy(attachedMedias = emptyList()) }
    }

    fun moveImage(fromIndex: Int, toIndex: Int) {
        _uiState.update { state ->
            val medias = state.attachedMedias.toMutableList()
            if (fromIndex !in medias.indices || toIndex !in medias.indices) return@update state
            // Removes the item, then inserts it at toIndex. For example, [A,B,C] moved from 0 to 2
            // gives [B,C,A].
            medias.add(toIndex, medias.removeAt(fromIndex))
            state.copy(attachedMedias = medias)
        }
    }

    /**
     * The edited image was copied over the file at this index; a new update time makes the
     * thumbnail reload.
     */
    fun replaceImage(index: Int, newImagePath: String) {
        _uiState.update { state ->
            if (index !in state.attachedMedias.indices) return@update state
            state.copy(attachedMedias = state.attachedMedias.mapIndexed { i, media ->
                if (i == index) media.copy(mediaUpdatedTime = kotlin.time.Clock.System.now().toEpochMilliseconds()) else media
            })
        }
    }

    fun editImageDescription(index: Int) {
        // The dialog starts from the current description, or empty text if there is none.
        val media = _uiState.value.attachedMedias.getOrNull(index) ?: return
        val description = media.description.orEmpty()
        // Mastodon accepts up to 1500 characters of alt text.
        mediaDescriptionEditPresenter.showDialog(
            media,
            description,
            1500,
            { newDescription ->
                _uiState.update { state ->
                    state.copy(attachedMedias = state.attachedMedias.mapIndexed { i, m ->
                        if (i == index) m.copy(description = newDescription) else m
                    })
                }
            },
            { mediaDescriptionEditPresenter.dismissDialog() },
        )
    }

    fun showImagePreview(index: Int) {
        val media = _uiState.value.attachedMedias.getOrNull(index) ?: return
        imageViewerPresenter.show(ImageViewerMediaParam(media.fullPathUri()))
    }

    fun showVideoPreview(index: Int) {
        val media = _uiState.value.attachedMedias.getOrNull(index) ?: return
        videoPlayerPresenter.show(CmpMoviePlayerData(url = media.fullPathUri(), title = media.filename, service = ServiceType.Mastodon))
    }

    fun onReplyPostImageClick(startIndex: Int) {
        val status = _uiState.value.replyToPost ?: return
        val medias = status.mediaAttachments
        if (medias.isEmpty()) return
        // The start index is clamped into the list; for example, 5 with 3 images opens the third.
        val index = startIndex.coerceIn(0, medias.size - 1)
        imageViewerPresenter.show(
            ImageViewerMediaParam(
                urls = medias.map { it.url },
                previewUrls = medias.map { it.previewUrl.ifEmpty { it.url } },
                browseUrl = medias[index].url,
                selectedIndex = index,
                altTexts = medias.map { it.description.orEmpty() },
            )
        )
    }

    // ================================
    // link to other post
    // ================================

    fun linkToOtherPost() {
        // Without an account the dialog does not open.
        val accountIdWIN = _uiState.value.accountIdWIN ?: return
        // The dialog opens in a loading state with empty lists; LinkToOtherPostJob fills them.
        _uiState.update {
            it.copy(
                showLinkToOtherPostDialog = true,
                isLoadingLinkToOtherPost = true,
                linkToOtherPostCandidates = emptyList(),
                linkTargetCandidateMstPostList = emptyList(),
            )
        }
        viewModelScope.launch {
            LinkToOtherPostJob(this@MastodonPublishViewModel, accountIdWIN).run()
        }
    }

    /**
     * The selected post's URL is added to the body, which links it on Mastodon.
     */
    fun onLinkToOtherPostSelected(selected: UniversalPost) {
        // The two lists share their order, so the index maps the chosen post back to its status. A
        // post not in the list gives -1, and getOrNull then returns null.
        val index = _uiState.value.linkToOtherPostCandidates.indexOf(selected)
        val status = _uiState.value.linkTargetCandidateMstPostList.getOrNull(index)
        dismissLinkToOtherPostDialog()
        // The dialog is closed first, so a status without a URL ends with the dialog closed and
        // nothing inserted.
        val url = status?.url ?: return
        // linkedPostUrl remembers the inserted URL so cancelLinkToOtherPost can remove it.
        _uiState.update { it.copy(linkedPostUrl = url) }
        insertTextAtCursor("\n$url")
    }

    fun cancelLinkToOtherPost() {
        val url = _uiState.value.linkedPostUrl ?: return
        // Removes every occurrence of a line break followed by the URL, and puts the cursor at the
        // end.
        val body = _uiState.value.contentBody.replace("\n$url", "")
        _uiState.update { it.copy(linkedPostUrl = null) }
        updateTextFieldValue(TextFieldValue(body, TextRange(body.length)))
    }

    fun dismissLinkToOtherPostDialog() {
        _uiState.update {
            it.copy(
                showLinkToOtherPostDialog = false,
                isLoadingLinkToOtherPost = false,
                linkToOtherPostCandidates = emptyList(),
                linkTargetCandidateMstPostList = emptyList(),
            )
        }
    }

    // ================================
    // preview / post
    // ================================

    fun isContentOrAttachedMediaEmpty(): Boolean =
        _uiState.value.contentBody.isBlank() && _uiState.value.attachedMedias.isEmpty()

    internal suspend fun notifyEmptyContent() {
        _uiState.update { it.copy(errorMessage = AnnotatedString(getString(Res.string.publish_empty_message))) }
    }

    /**
     * Checks the body and opens the preview in the publish sequence dialog; posting from there
     * calls post, and onPosted once it is sent. A dismissed or failed preview calls onFailed.
     */
    fun showPreview(onPosted: (() -> Unit)?, onAdConfig: (() -> Unit)?, onFailed: (() -> Unit)?) {
        if (isContentOrAttachedMediaEmpty()) {
            viewModelScope.launch { notifyEmptyContent() }
            return
        }
        // For example, maxLength 500 and a count of 501 give -1: the too-long message naming 500
        // is shown and no preview opens.
        if (_uiState.value.remainingChars < 0) {
            viewModelScope.launch {
                _uiState.update { it.copy(errorMessage = AnnotatedString(getString(Res.string.v_too_long_content_message, it.maxLength))) }
            }
            return
        }
        // Ads count as shown when the always-show setting is on or the current plan has ads.
        val hasAds = TPConfig2.alwaysShowAfterComposedBannerAd.value || eventBus2.editionWithPlanState.value.value.hasAds
        _uiState.update { it.copy(isCreatingPreview = true, isPreparingPreview = true, errorMessage = null) }
        // Both preview flags are set before the loading dialog opens, and its dismiss callback
        // clears them.
        publishSequenceDialogPresenter.showLoading(hasAds, onAdConfig) {
            _uiState.update { it.copy(isCreatingPreview = false, isPreparingPreview = false) }
            onFailed?.invoke()
        }
        viewModelScope.launch {
            // The coroutine object is built and invoked at once; its lambdas handle failure,
            // posting and ad config. A successful post dismisses the sequence dialog before
            // onPosted.
            ShowPreviewCoroutine(
                this@MastodonPublishViewModel,
                {
                    _uiState.update { it.copy(isCreatingPreview = false) }
                    onFailed?.invoke()
                },
                { post { publishSequenceDialogPresenter.dismissDialog(); onPosted?.invoke() } },
                { onAdConfig?.invoke() },
                _uiState.value.contentBody,
                hasAds,
            )()
            // isCreatingPreview is cleared once the coroutine returns, whatever its outcome.
            _uiState.update { it.copy(isCreatingPreview = false) }
        }
    }

    internal suspend fun generatePreviewAdditionalInfo(
        cwText: String?,
        visibility: Status.Visibility,
        sensitive: Boolean,
        attachedMedias: List<AttachedMedia>,
        quoteApprovalPolicy: MstQuoteApprovalPolicy?,
    ): String = buildString {
        // A blank CW adds no line. Each item is its own line, and trim drops the last line break.
        if (!cwText.isNullOrBlank()) appendLine("CW: $cwText")
        appendLine(getString(Res.string.visibility) + ": " + visibility.value)
        if (attachedMedias.isNotEmpty()) {
            appendLine(getString(Res.string.attached_media_count, attachedMedias.size) + if (sensitive) " (NSFW)" else "")
        }
        // The policy line appears only for a non-default policy, and uses the enum name.
        if (quoteApprovalPolicy != null && quoteApprovalPolicy != MstQuoteApprovalPolicy.Default) {
            appendLine(quoteApprovalPolicy.name)
        }
    }.trim()

    /**
     * Translation and summary of the preview are offered by other services' composers only.
     */
    internal fun onTranslateRequested() {
        logger.dd { "onTranslateRequested: not offered for Mastodon" }
    }

    internal fun onSummarizeRequested() {
        logger.dd { "onSummarizeRequested: not offered for Mastodon" }
    }

    /**
     * The worker posts the draft saved under draftKey; its progress comes back through EventBus2.
     */
    internal suspend fun startBackgroundPostInternal(
        executor: MastodonPostExecutor,
        draftKey: Long,
        idempotencyKey: String,
        contentBody: String,
        onSuccess: () -> Unit,
    ) {
        logger.dd { "バックグラウンド投稿を開始: draftKey=$draftKey" }
        publishSequenceDialogPresenter.setIsBackgroundPost(true)
        // Hashtags are saved when the background post starts, before the worker has finished.
        if (TPConfig2.almeTorMode.value) {
            AlmeTorDelegate().extractAndSaveHashtags(contentBody)
        }
        // takeWhile checks isPosting only when an event arrives, so collection stops at the first
        // event after the flag turns false.
        val collector = BackgroundPostCollector(draftKey, this, onSuccess)
        viewModelScope.launch {
            eventBus2.postStatusMessageEvent
                .takeWhile { _uiState.value.isPosting }
                .collect(collector)
        }
        // The idempotency key goes to the executor together with the draft key.
        executor.startBackgroundPost(draftKey, idempotencyKey)
    }

    internal suspend fun startForegroundPostInternal(
        executor: MastodonPostExecutor,
        request: MastodonPostRequest,
        draftKey: Long,
        contentBody: String,
        onSuccess: () -> Unit,
    ) {
        // The post runs on IO; progress reaches the state through ForegroundProgressListener.
        val result = withContext(Dispatchers.IO) {
            executor.postForeground(request, ForegroundProgressListener(this@MastodonPublishViewModel))
        }
        // On success the draft is auto-saved as history; a failure in that step is only logged and
        // does not stop onSuccess.
        if (result.success) {
            withContext(Dispatchers.IO) {
                try {
                    DraftsDelegate(logger, MastodonPostDraftRepository()).autoSaveDraft(draftKey)
                } catch (e: Exception) {
                    logger.ee("投稿履歴の自動保存に失敗しました", e)
                }
            }
            if (TPConfig2.almeTorMode.value) {
                AlmeTorDelegate().extractAndSaveHashtags(contentBody)
            }
            _uiState.update { it.copy(isPosting = false, progressMessage = null) }
            onSuccess()
        } else {
            // Without an error from the executor, a generic failure text is shown; the sequence
            // dialog closes so the screen shows the error.
            val message = result.errorMessage ?: AnnotatedString(getString(Res.string.post_failed))
            _uiState.update { it.copy(isPosting = false, errorMessage = message, progressMessage = null) }
            publishSequenceDialogPresenter.dismissDialog()
        }
    }

    /**
     * maxLength starts at 500 until loadAccount sets the server's limit.
     */
    data class UiState(
        val showMoreMenu: Boolean = false,
        val contentBody: String = "",
        val textFieldValue: TextFieldValue = TextFieldValue(""),
        val isPosting: Boolean = false,
        val maxLength: Int = 500,
        val accountColor: Int? = null,
        val accountAcct: String = "",
        val accountIconUrl: String? = null,
        val accountId: String? = null,
        val accountIdWIN: AccountIdWIN? = null,
        val errorMessage: AnnotatedString? = null,
        val infoMessage: AnnotatedString? = null,
        val progressMessage: String? = null,
        val uiConfig: ComposePublishUIConfig = ComposePublishUIConfig(),

        // Reply / quote / edit
        val inReplyToStatusId: String? = null,
        val replyToPost: Status? = null,
        val isLoadingReplyPost: Boolean = false,
        val quoteId: String? = null,
        val quotePost: Status? = null,
        val isLoadingQuotePost: Boolean = false,
        val editStatusId: String? = null,
        val editAttachedFileUrls: List<String>? = null,
        val editAttachedFileDescriptions: List<String>? = null,

        // Options
        val cwEnabled: Boolean = false,
        val cwText: String = "",
        val visibility: Status.Visibility = Status.Visibility.Public,
        val sensitive: Boolean = false,
        val quoteApprovalPolicy: MstQuoteApprovalPolicy = MstQuoteApprovalPolicy.Default,
        val officialQuoteSupported: Boolean = false,
        val isAlmeTorMode: Boolean = false,

        val totalCharacterCount: Int = 0,
        val isCreatingPreview: Boolean = false,
        val isPreparingPreview: Boolean = false,

        // Media
        val attachedMedias: List<AttachedMedia> = emptyList(),
        val needsMediaPermission: Boolean = false,
        val showAttachedImageArea: Boolean = true,
        val showReplyArea: Boolean = true,

        // Link to other post
        val showLinkToOtherPostDialog: Boolean = false,
        val isLoadingLinkToOtherPost: Boolean = false,
        val linkToOtherPostCandidates: List<UniversalPost> = emptyList(),
        val linkedPostUrl: String? = null,
        // The statuses behind linkToOtherPostCandidates, in the same order
        val linkTargetCandidateMstPostList: List<Status> = emptyList(),
    ) {
        val canAddMoreImages: Boolean get() = attachedMedias.size < MAX_ATTACHED_MEDIA_COUNT
        // Only true with no attachments, so a video can only be added to an empty list.
        val canAddVideo: Boolean get() = attachedMedias.isEmpty()
        val hasReplyTo: Boolean get() = inReplyToStatusId != null || quoteId != null
        // Negative when the text is over the limit, which blocks showPreview.
        val remainingChars: Int get() = maxLength - totalCharacterCount
    }
}
