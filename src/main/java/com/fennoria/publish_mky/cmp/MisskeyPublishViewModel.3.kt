/*
 * Drives a Misskey compose screen through one _uiState flow that its methods read and update with
 * copy, so text, account, visibility, attachments and autocomplete share a single state object.
 * initialize runs once per instance and orders its steps: store account and quote, seed the text,
 * attach shared and command-URL media, check for an account change, recount characters, register
 * backup hooks, offer draft restoration, then apply Misskey visibility settings. Text changes flow
 * through updateCharacterCount, which counts the text with command tags removed and then refreshes
 * @ and emoji completion. post drops calls while isPosting is set and clears the flag in a finally
 * block, while drafts and many media operations go through autoBackupManager.
 */
package com.fennoria.publish_mky.cmp

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.core.EventBus2
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.util.MkyVisibilityUtil2
import com.fennoria.db_api.EventLogDataStore
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.publish_common.PublishViewModelDelegate
import com.fennoria.publish_common.draft.AutoBackupManager
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.presenter.ChangeAccountConfirmDialogPresenter
import com.fennoria.publish_common.util.AtCompletionDetector
import misskey4j.entity.Note as MkyNote
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import resources.Res
import resources.attached_media_count
import resources.media
import resources.missing_alt_count
import resources.poll
import resources.visibility

// The rest of this piece stands in MisskeyPublishViewModel.kt; these are other versions of members that the class holds in another form.
class MisskeyPublishViewModel :
    ViewModel(),
    KoinComponent {
    fun saveToDraft() {
        // Saves the draft together with its attached media through the backup manager.
        autoBackupManager.saveDraftWithMedia()
    }


    /**
     * Opens account selection seeded with the current text; the callback applies the chosen
     * account, any CW value and the returned text, all without leaving the screen.
     */
    private fun linkToOtherPost() {
        // Without a current account there is nothing to pass as currentAccountIdWIN, so it logs
        // and returns.
        val accountIdWIN = _uiState.value.accountIdWIN ?: run {
            logger.dd { "linkToOtherPost: accountIdWIN is null" }
            return
        }
        val initialText = _uiState.value.textFieldValue.annotatedString.text
        onAccountSelectRequested(
            initialText = initialText,
            currentAccountIdWIN = accountIdWIN,
        ) { selectedAccount, textWithUrls, cwValue ->
            viewModelScope.launch {
                // CW merging keeps the user's own text: if CW is off it is turned on with cwValue;
                // if CW is on but empty it is filled; otherwise nothing changes. Example:
                // cwEnabled=true, cwText="spoiler", cwValue="x" leaves "spoiler".
                if (cwValue.isNotEmpty() && !_uiState.value.cwEnabled) {
                    _uiState.update { it.copy(cwEnabled = true, cwText = cwValue) }
                } else if (cwValue.isNotEmpty() && _uiState.value.cwText.isEmpty()) {
                    _uiState.update { it.copy(cwText = cwValue) }
                }
                val newAccountIdWIN = selectedAccount.accountIdWIN
                // Both branches run the same steps; the service comparison only changes which
                // message is logged.
                if (platformServiceType(accountIdWIN) != platformServiceType(newAccountIdWIN)
                ) {
                    // 他サービスへのクロスポスト時は VM 内で完結
                    _uiState.update { it.copy(accountIdWIN = newAccountIdWIN) }
                    // Shared media are attached again after the account changes.
                    addSharedMedias()
                    // The text is replaced by textWithUrls with the cursor at its end, e.g. a
                    // 12-character text gives TextRange(12).
                    updateTextFieldValue(
                        textFieldValue = TextFieldValue(
                            annotatedString = AnnotatedString(textWithUrls),
                            selection = TextRange(textWithUrls.length),
                        ),
                    )
                    // Recounting after the replacement keeps isOverLimit and completion in step
                    // with the new text.
                    updateCharacterCount()
                    logger.ii { "linkToOtherPost: cross-service selected, staying in-screen" }
                } else {
                    // 同一サービスアカウント切り替え時も選択結果を画面内で完結
                    _uiState.update { it.copy(accountIdWIN = newAccountIdWIN) }
                    addSharedMedias()
                    updateTextFieldValue(
                        textFieldValue = TextFieldValue(
                            annotatedString = AnnotatedString(textWithUrls),
                            selection = TextRange(textWithUrls.length),
                        ),
                    )
                    updateCharacterCount()
                    logger.ii { "linkToOtherPost: same-service selected, staying in-screen" }
                }
            }
            // The callback yields Unit explicitly, so the Job from launch is not its result.
            Unit
        }
    }


    fun post() {
        // Checked before anything else so calls made while a post is running are ignored.
        if (_uiState.value.isPosting) return // 多重投稿防止
        // The event log is updated before validation, so attempts that fail validation are still
        // logged.
        eventLogDataStore.updatePostEventLog(isEditMode = false)
        // The coroutine posts this snapshot, so edits made after the tap are not sent.
        val state = _uiState.value
        if (!validate(state)) {
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isPosting = true) }
            try {
                // In edit mode with a note id, only an error toast is shown and no post is sent.
                if (state.isEditMode && state.editNoteId != null) {
                    // TODO: Edit mode not yet implemented in CMP
                    showErrorToast(PlatformServiceRegistry.fennoria_edit_not_supported())
                } else {
                    performPost(state)
                }
            } finally {
                // Runs even if performPost throws or the coroutine is cancelled, so the posting
                // flag is always cleared.
                _uiState.update { it.copy(isPosting = false) }
            }
        }
    }


    private fun updateCharacterCount() {
        // コマンドタグ挿入中かその影響を受ける範囲内は処理しない
        if (isInteractingWithCommandArea()) {
            return
        }

        // The count is taken from the text with command tags removed, so the tags themselves do
        // not count against the limit.
        _uiState.update { state ->
            val currentTextFieldValue = state.textFieldValue
            val (cleanedTextFieldValue, _) = CommandTextFilter.cleanTextFieldValue(
                currentTextFieldValue,
            )

            val cleanedText = cleanedTextFieldValue.annotatedString.text
            // isOverLimit is set only when the count exceeds maxLength; a count equal to maxLength
            // is still allowed.
            val count = surrogatePairLength(cleanedText)
            state.copy(
                characterCount = count,
                isOverLimit = count > state.maxLength,
            )
        }

        // AT補完を処理
        handleAtCompletion()
        // 絵文字補完を処理
        handleCustomEmojiCompletion()
    }

    /**
     * Passes the shared-media handler an adapter: each media item goes through addAttachedMedia,
     * toast messages are stored in state, and downloaded URLs are ignored.
     */
    internal fun addSharedMedias() {
        // The permission result is computed once and handed to the handler.
        val writePermission = checkWriteExternalStoragePermissionNeed()
        com.fennoria.publish_common.handler.PublishSharedIntentHandler.handleSharedMedia(
            actions = object : com.fennoria.publish_common.handler.PublishSharedIntentHandler.SharedMediaActions {
                override fun addAttachedMedia(media: AttachedMedia) {
                    this@MisskeyPublishViewModel.addAttachedMedia(media)
                }
                override fun setDownloadedMediaUrls(urls: List<String>) {
                    // Misskeyは再設定不要
                }
                override fun showToast(message: String) {
                    // The message is not shown here; it is stored in userMessage for the UI to
                    // display.
                    _uiState.update { it.copy(userMessage = message) }
                }
            },
            writePermission = writePermission,
        )
    }

    /**
     * Initialize the ViewModel with parameters from CMP Compose UI.
     */
    suspend fun initialize(
        accountIdWIN: AccountIdWIN?,
        initialText: String?,
        visibility: String?,
        inReplyToStatusId: String?,
        quoteId: String?,
        cwEnabled: Boolean,
        sensitive: Boolean,
        localOnly: Boolean,
        channelId: String?,
        editMediaUrlsJson: String?,
    ) {
        // Only the first call applies its arguments; later calls return before changing any state.
        if (initialized) {
            logger.vv { "Already initialized, skipping" }
            return
        }
        logger.ii {
            // Logging limits the initial text to 20 characters and the media JSON to 50.
            val truncatedText = initialText?.take(20)
            val truncatedMediaUrls = editMediaUrlsJson?.take(50)
            "initialize: accountIdWINString[$accountIdWIN], initialText[$truncatedText], " +
                "visibility[$visibility], inReplyToStatusId[$inReplyToStatusId], quoteId[$quoteId], " +
                "cwEnabled[$cwEnabled], sensitive[$sensitive], localOnly[$localOnly], " +
                "channelId[$channelId], editMediaUrlsJson[$truncatedMediaUrls], initialized[$initialized]"
        }

        // isEditMode is always reset to false, and an empty editMediaUrlsJson is stored as null.
        _uiState.update {
            it.copy(
                accountIdWIN = accountIdWIN,
                quoteId = quoteId,
                isEditMode = false,
                editMediaUrls = editMediaUrlsJson?.takeIf { m -> m.isNotEmpty() },
            )
        }

        // initialText（予測変換で選択された候補）を初期テキストとして設定
        val baseText = if (!initialText.isNullOrEmpty()) {
            // When initial text is given it replaces the field with the cursor at the end and
            // becomes baseText; otherwise baseText is the text already in the field.
            updateTextFieldValue(
                textFieldValue = TextFieldValue(
                    annotatedString = AnnotatedString(initialText),
                    selection = TextRange(initialText.length),
                ),
            )
            initialText
        } else {
            _uiState.value.textFieldValue.annotatedString.text
        }

        // シェアで共有されたメディアがあれば取得して追加
        addSharedMedias()

        // コマンドURLで受け取った画像URLを添付
        val imageUrls = compose.util_android.AppReceivedIntent.values
        // Command-URL images are attached and the shared value is then cleared, so they are not
        // attached a second time.
        if (!imageUrls.isNullOrEmpty()) {
            addDownloadedMedias(imageUrls)
            compose.util_android.AppReceivedIntent.values = null
        }

        // アカウントが変更された場合は投稿テキストと添付メディアをクリア
        checkAccountChangeAndClear(
            oldAccountIdWIN = null,
            newAccountIdWIN = accountIdWIN,
            setAccountIdWIN = { _, newId -> _uiState.update { s -> s.copy(accountIdWIN = newId) } },
        )

        // Counting runs after text and media are in place; baseText and quoteId then decide
        // whether a draft is offered for restoration.
        updateCharacterCount()
        registerAutoSaveHooks()
        checkDraftRestoration(baseText, quoteId)

        // Misskey特有: visibility/localOnly/channelId設定
        initializeMisskeySpecific(visibility, localOnly, channelId)
        // Publish固有: テキスト/注釈コピー
        initializePublishSpecific(initialText)
        // Set only after every step finishes, so if an earlier step throws, a later call runs
        // initialization again.
        initialized = true
    }

    /**
     * Misskey固有の初期化処理
     */
    private fun initializeMisskeySpecific(
        visibility: String?,
        localOnly: Boolean,
        channelId: String?,
    ) {
        // When inheritance is on, the passed values are used and a null visibility becomes Public;
        // otherwise the server defaults are loaded and channelId is not set here.
        if (TPConfig2.enableMastodonPostInheritance.value) {
            val visibilityType = if (visibility != null) {
                MkyVisibilityUtil2.toVisibilityType(visibility)
            } else {
                MkyVisibilityType.Public
            }
            _uiState.update {
                it.copy(
                    visibilityType = visibilityType,
                    localOnly = localOnly,
                    channelId = channelId,
                )
            }
        } else {
            val accountIdWIN = _uiState.value.accountIdWIN
            if (accountIdWIN != null) {
                // The load runs in its own coroutine, so initialize does not wait for it.
                viewModelScope.launch {
                    try {
                        loadDefaultMkyVisibilityFromServer(accountIdWIN)
                    } catch (e: kotlinx.coroutines.CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        logger.dd(e) { "loadDefaultMkyVisibilityFromServer failed" }
                    }
                }
            }
        }
    }

    private suspend fun loadDefaultMkyVisibilityFromServer(
        accountIdWIN: AccountIdWIN,
    ) {
        // Returns without changes if the account is unknown or its id is not an AccountId.
        val account = accountProvider().getAccountByAccountId(accountIdWIN) ?: return
        val accountId = account.accountIdWIN.accountId as? AccountId ?: return
        val mkyAccountId = accountId.toMkyAccountId()
        val detailedAccount = readDetailedAccountUseCase().run(mkyAccountId)
        // Server defaults are applied only when emptyNote is true.
        if (!detailedAccount.emptyNote) return
        // A null userDetailMiniWithSecret leaves visibility and localOnly as they were.
        detailedAccount.userDetailMiniWithSecret?.let { userDetailWithSecret ->
            val defaultVisibility = MkyVisibilityUtil2.getDefaultVisibility(userDetailWithSecret)
            val defaultLocalOnly = MkyVisibilityUtil2.getDefaultLocalOnly(userDetailWithSecret)
            logger.dd {
                "loadDefaultMkyVisibilityFromServer: Loaded from server: " +
                    "visibility=$defaultVisibility, localOnly=$defaultLocalOnly"
            }
            _uiState.update {
                it.copy(
                    visibilityType = defaultVisibility,
                    localOnly = defaultLocalOnly,
                )
            }
        }
    }

    internal fun addDownloadedMedias(urls: List<String>) {
        // Downloaded URLs are handed to the backup manager, which handles attaching them.
        autoBackupManager.addDownloadedUrls(urls)
    }

    /**
     * 自動保存・下書き復元のフックを登録
     */
    private fun registerAutoSaveHooks() {
        // Only the on-pause hook is registered; initialize and removeMedia both call this.
        autoBackupManager.registerOnPauseHook()
    }

    /**
     * 返信元ノートの投稿者へのメンションを空の本文に挿入する
     */
    private fun insertReplyMention(note: MkyNote) {
        // Checks run in order and stop at the first that fails: quote post, setting off, non-empty
        // text, Specified visibility, then unknown or own account.
        val state = _uiState.value
        // 条件1: 引用投稿はスキップ
        if (state.quoteId != null) {
            logger.dd { "Skip mention insertion for quote post" }
            return
        }
        // 条件2: ユーザー設定でOFFの場合はスキップ
        if (!TPConfig2.enableMisskeyReplyMention.value) {
            logger.dd { "Skip mention insertion by user setting" }
            return
        }
        // 条件3: テキストが空
        if (state.textFieldValue.annotatedString.text.isEmpty().not()) {
            return
        }
        // 条件4: Specifiedモードのリプライはスキップ
        if (note.visibility == MkyVisibilityType.Specified.rawValue) {
            logger.dd { "Skip mention insertion for Specified visibility post" }
            return
        }
        // 条件5: 自分のアカウントIDが不明な場合と自分自身への返信はスキップ
        val myAccountId = state.accountIdWIN?.accountId?.rawValue ?: return
        if (note.user.id == myAccountId) {
            logger.dd { "Skip mention insertion for self-reply" }
            return
        }
        // メンションテキスト生成: ローカルユーザーは@userSlug、リモートは@user@host
        val userName = if (note.user.host.isNullOrEmpty()) note.user.userSlug else "${note.user.userSlug}@${note.user.host}"
        val mentionText = "@$userName "
        // Both text and textFieldValue are set, with the cursor after the space.
        _uiState.update { s ->
            s.copy(
                text = mentionText,
                textFieldValue = TextFieldValue(
                    text = mentionText,
                    selection = TextRange(mentionText.length),
                ),
            )
        }
        // Recounting also runs @ completion on the inserted mention.
        updateCharacterCount()
    }

    fun loadSelectableCustomEmojiListIfNothingSelected() {
        // Does nothing when custom emoji are disabled; otherwise the current list is passed in and
        // the callback stores any new list in state.
        if (!enableCustomEmoji) return
        loadCustomEmojiListIfNothingSelected(_uiState.value.customEmojis) { newValue ->
            updateUiState(
                uiState = { customEmojis = newValue },
                message = "loadCustomEmojiListIfNothingSelected: customEmojis updated"
            )
        }
    }

    fun updateVisibilityType(visibilityType: MkyVisibilityType) {
        updateUiState(
            uiState = { this.visibilityType = visibilityType },
            message = "updateVisibilityType: visibilityType updated"
        )
    }

    fun removeAttachedMedia(mediaId: String) {
        // Removes the item through the backup manager, which records the removal.
        autoBackupManager.removeMediaWithTracking(mediaId)
    }

    fun selectVideoleAltusKey() {
        // With four or more attachments it shows an error toast and returns.
        if (_uiState.value.attachedMedias.size >= 4) { // Misskeyは最大4枚
            PlatformServiceMessageDispatcher.showErrorToast(PlatformServiceRegistry.fennoria_max_attachedMediaCnt2684995960())
            return
        }
    }

    private fun onFileReadFailed(e: java.io.IOException) {
        // A read failure is logged and reported to the user as an error toast.
        logger.ee(e) { "selectImage: failed to read file" }
        PlatformServiceMessageDispatcher.showErrorToast(PlatformServiceRegistry.fennoria_failed_to_read_image())
    }

    private fun onFileNotSelected() {
        logger.ww { "selectImage: file not selected" }
    }

    fun selectImage() {
        viewModelScope.launch {
            logger.ii { "selectImage" }
            // Stops when editableText() returns false.
            if (!editableText()) return@launch

            // iOS では FilePicker を使い統一
            if (isRunningOnIos()) {
                pickMultiFileAndProcess(PultMediaType.Image)
                return@launch
            }

            newImageSelector().show { file ->
                if (file != null) {
                    try {
                        addAttachedMedia(file)
                    } catch (e: java.io.IOException) {
                        onFileReadFailed(e)
                    }
                } else {
                    onFileNotSelected()
                }
            }
        }
    }

    /**
     * 添付メディアを削除
     */
    fun removeMedia(mediaId: String) {
        // Filters by mediaId, so an unknown id leaves the list unchanged; the count and backup
        // hook are then refreshed.
        _uiState.update { state ->
            state.copy(attachedMedias = state.attachedMedias.filter { it.mediaId != mediaId })
        }
        updateCharacterCount()
        registerAutoSaveHooks()
    }

    private fun handleAtCompletion() {
        val state = _uiState.value
        // The detector decides from the text, the account and the current popup flag; when shown,
        // its fields are copied and the suggestion list is cleared, otherwise every autocomplete
        // field is reset.
        val newState = atCompletionDetector.handleAtCompletion(
            textFieldValue = state.textFieldValue,
            accountIdWIN = state.accountIdWIN,
            currentShowAutocomplete = state.showAutocomplete,
        )

        if (newState.showAutocomplete) {
            _uiState.update {
                it.copy(
                    showAutocomplete = newState.showAutocomplete,
                    autocompleteType = newState.autocompleteType,
                    autocompleteQuery = newState.autocompleteQuery,
                    autocompleteUsers = newState.autocompleteUsers,
                    isLoadingSuggestions = newState.isLoadingSuggestions,
                    autocompleteSuggestions = emptyList(),
                )
            }
        } else {
            _uiState.update {
                it.copy(
                    showAutocomplete = false,
                    autocompleteType = null,
                    autocompleteQuery = "",
                    autocompleteUsers = emptyList(),
                    autocompleteSuggestions = emptyList(),
                    isLoadingSuggestions = false,
                )
            }
        }
    }

    // 画像選択中の進捗メッセージと処理中フラグを反映する
    private fun onImageSelectionStateChanged(message: String?, isProcessing: Boolean) {
        // A null message clears the progress text while the processing flag is still updated.
        _uiState.update {
            it.copy(
                mediaProgressMessage = message?.let { text -> ProgressMessage(text) },
                isMediaProcessing = isProcessing,
            )
        }
    }

    // ビデオ選択中の進捗メッセージと処理中フラグを反映する
    private fun onVideoSelectionStateChanged(message: String?, isProcessing: Boolean) {
        // Updates the same progress fields that image selection uses.
        _uiState.update {
            it.copy(
                mediaProgressMessage = message?.let { text -> ProgressMessage(text) },
                isMediaProcessing = isProcessing,
            )
        }
    }

    // プレビューを閉じて表示状態を戻し、呼び出し元のコールバックを実行する
    private fun onPreviewDismissed(onDismissed: (() -> Unit)?) {
        // The dialog is closed and isCreatingPreview cleared before the callback runs, so the
        // callback sees the preview as finished.
        publishSequenceDialogPresenter.dismissDialog()
        _uiState.update { it.copy(isCreatingPreview = false) }
        onDismissed?.invoke()
    }
}
