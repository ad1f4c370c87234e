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

class MisskeyPublishViewModel :
    ViewModel(),
    KoinComponent {

    // ========== State ==========

    private val flavorConstants: FlavorConstants by inject()

    private val accountRepository: AccountRepository = get()

    private val eventBus2: EventBus2 by inject()

    private val eventLogDataStore: EventLogDataStore by inject()

    data class UiState(
        val accountIdWIN: AccountIdWIN? = null,
        val text: String = "",
        val textFieldValue: TextFieldValue = TextFieldValue(),
        val visibilityType: MkyVisibilityType = MkyVisibilityType.Public,
        /** 引用ID（引用リノート用）。通常投稿の場合はnull */
        val quoteId: String? = null,
        // TLフェッチ（MastodonのDeckPagerと同様に、VM で直接フェッチしてダイアログを開くのみ）
        val showTLAccountSelector: Boolean = false,
        val isFetchingTL: Boolean = false,
        val isFetchingOtherPost: Boolean = false,
        val hasFetchedTL: Boolean = false,
        // 投稿中フラグ（CancellationExceptionによるクラッシュを防ぐ）
        val isPosting: Boolean = false,
        // 編集モード
        val isEditMode: Boolean = false,
        val editNoteId: String? = null,
        val editCw: String? = null,
        val editMediaUrls: List<String>? = null,
        // 投稿後のノート詳細遷移トリガー
        val createdNoteIdForNavigation: String? = null,
        val kskey: kotlin.String? = null,
    )

    private val _uiState = MutableStateFlow(UiState())

    /** 初期化済みフラグ */
    private var initialized = false

    private val changeAccountConfirmDialogPresenter: ChangeAccountConfirmDialogPresenter = get()

    private val autoBackupManager: AutoBackupManager by inject()

    private val draftManager: MisskeyDraftManager by inject()

    private val atCompletionDetector: AtCompletionDetector by inject()

    private var onNavigateToOtherServicePublish: ((TPAccount) -> Unit)? = null

    // ========== StateFlow Initialization ==========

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
        // Re-entry is a no-op, so a recomposition that calls initialize again cannot re-apply the
        // initial text, media or draft. The flag is set only at the very end, so a call that
        // throws part way can run again.
        if (initialized) {
            logger.vv { "Already initialized, skipping" }
            return
        }
        logger.ii {
            val truncatedText = initialText?.take(20)
            val truncatedMediaUrls = editMediaUrlsJson?.take(50)
            "initialize: accountIdWINString[$accountIdWIN], initialText[$truncatedText], " +
                "visibility[$visibility], inReplyToStatusId[$inReplyToStatusId], quoteId[$quoteId], " +
                "cwEnabled[$cwEnabled], sensitive[$sensitive], localOnly[$localOnly], " +
                "channelId[$channelId], editMediaUrlsJson[$truncatedMediaUrls], initialized[$initialized]"
        }

        // Edit mode is always reset here. An empty media JSON string is stored as null, so the two
        // "no media" cases stay the same.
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
        // The received URLs are cleared after use so that a later initialization does not attach
        // the same images again.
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

        // Counting runs after all text and media have been placed, so the counter and autocomplete
        // reflect the final initial content.
        updateCharacterCount()
        registerAutoSaveHooks()
        // Draft restoration is checked after the shared and received media are attached and the
        // hooks are registered.
        checkDraftRestoration(baseText, quoteId)

        // Misskey特有: visibility/localOnly/channelId設定
        initializeMisskeySpecific(visibility, localOnly, channelId)
        // Publish固有: テキスト/注釈コピー
        initializePublishSpecific(initialText)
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
        // When inheritance is on, the caller's visibility wins, and a null visibility falls back
        // to Public. Otherwise the server default is fetched asynchronously and may overwrite
        // visibility and localOnly later.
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

    private fun handleAccountSelected(account: TPAccount) {
        logger.dd { "handleAccountSelected: ${account.screenNameWIN}" }
        // The current account is resolved before branching, because switching to another service
        // needs both accounts for the confirmation dialog.
        val currentAccount = _uiState.value.accountIdWIN?.let { accountRepository.getAccountByAccountId(it) }
        when (account.serviceType) {
            ServiceType.Misskey -> switchToMisskeyAccount(account)
            ServiceType.Mastodon -> {
                // With no resolvable current account, selecting a Mastodon or Bluesky account does
                // nothing.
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
        val text = PublishViewModelDelegate.buildHashtagInsertText(_uiState.value.textFieldValue, hashtag)
        insertTextAtCursor(text)
    }

    /**
     * カーソル位置にメンションを挿入する
     */
    private fun insertMention(userName: String) {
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

            // The tail is taken from cursorPosition, not from insertPosition, so the consumed '@'
            // is dropped exactly once. Any selected range is ignored, because only selection.start
            // is read.
            val newText = currentText.take(insertPosition) +
                insertText +
                currentText.substring(cursorPosition)
            // The cursor lands just after the trailing space of the mention, so typing can
            // continue at once.
            val newCursorPos = insertPosition + insertText.length
            state.copy(
                text = newText,
                textFieldValue = TextFieldValue(
                    text = newText,
                    selection = TextRange(newCursorPos),
                ),
            )
        }
        updateCharacterCount()
    }

    /**
     * 返信元ノートの投稿者へのメンションを空の本文に挿入する
     */
    private fun insertReplyMention(note: MkyNote) {
        // All checks read one snapshot of the state taken here.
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
        // The whole body is replaced, which is valid only because it was just checked to be empty.
        _uiState.update { s ->
            s.copy(
                text = mentionText,
                textFieldValue = TextFieldValue(
                    text = mentionText,
                    selection = TextRange(mentionText.length),
                ),
            )
        }
        updateCharacterCount()
    }

    /** テキストをカーソル位置に挿入する内部ヘルパー */
    private fun insertTextAtCursor(text: String) {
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
                logger.ww {
                    "Text length exceeds limit: ${newText.length} > ${state.maxLength}"
                }
                // Returning the old state from update leaves the text and cursor exactly as they
                // were, but updateCharacterCount still runs afterwards.
                return@update state
            }

            // The new cursor is the old selection start plus the inserted length. Example: start 3
            // with "[me] " gives 8.
            val newCursorPosition = state.textFieldValue.selection.start + text.length
            val newTextFieldValue = TextFieldValue(
                text = newText,
                selection = TextRange(newCursorPosition),
            )

            state.copy(
                text = newText,
                textFieldValue = newTextFieldValue,
            )
        }
        updateCharacterCount()
    }

    // ========== Text Input / Character Count / AT Completion ==========

    /**
     * 自動保存・下書き復元のフックを登録
     */
    private fun registerAutoSaveHooks() {
        autoBackupManager.registerOnPauseHook()
    }

    fun loadSelectableCustomEmojiListIfNothingSelected() {
        if (!enableCustomEmoji) return
        loadCustomEmojiListIfNothingSelected(_uiState.value.customEmojis) { newValue ->
            updateUiState(
                uiState = { customEmojis = newValue },
                message = "loadCustomEmojiListIfNothingSelected: customEmojis updated"
            )
        }
    }

    fun saveToDraft() {
        autoBackupManager.saveDraftWithMedia()
    }

    // ========== Permission / Visibility / Utility ==========

    /**
     * 投稿プレビュー用の付加情報テキストを生成する
     */
    private suspend fun generatePreviewAdditionalInfo(
        cw: String?,
        visibility: MkyVisibilityType,
        isMediaRegistered: Boolean,
        isPollRegistered: Boolean,
        attachedMedias: List<AttachedMedia>,
        missingAltCountDescription: String?,
        missingAltCountUnit: String?,
    ): String {
        return buildString {
            if (!cw.isNullOrBlank()) {
                appendLine("CW: $cw")
            }
            // The missing-alt line is shown only when both values are present. Only the unit
            // string is printed.
            if (missingAltCountDescription != null && missingAltCountUnit != null) {
                appendLine(getString(Res.string.missing_alt_count) + ": $missingAltCountUnit")
            }
            appendLine(getString(Res.string.visibility) + ": ${MkyVisibilityUtil2.getVisibilityShortDisplayName(visibility)}")
            if (isPollRegistered) {
                appendLine("🚀 " + getString(Res.string.poll))
            }
            // The media line needs both the registered flag and at least one attachment. The count
            // line needs only a non-empty list.
            if (isMediaRegistered && attachedMedias.isNotEmpty()) {
                appendLine(getString(Res.string.media))
            }
            if (attachedMedias.isNotEmpty()) {
                appendLine(getString(Res.string.attached_media_count, attachedMedias.size))
            }
        }.trim()
    }

    private suspend fun loadDefaultMkyVisibilityFromServer(
        accountIdWIN: AccountIdWIN,
    ) {
        // Each step returns silently when the account is missing, is not an AccountId, or when the
        // server does not report emptyNote. So the server default applies only in that case.
        val account = accountProvider().getAccountByAccountId(accountIdWIN) ?: return
        val accountId = account.accountIdWIN.accountId as? AccountId ?: return
        val mkyAccountId = accountId.toMkyAccountId()
        val detailedAccount = readDetailedAccountUseCase().run(mkyAccountId)
        if (!detailedAccount.emptyNote) return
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

    fun updateVisibilityType(visibilityType: MkyVisibilityType) {
        updateUiState(
            uiState = { this.visibilityType = visibilityType },
            message = "updateVisibilityType: visibilityType updated"
        )
    }

    private fun linkToOtherPost() {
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
                // The selected post's CW turns CW on when it is off. When CW is already on, it
                // fills only an empty CW text, so a CW the user entered is kept.
                if (cwValue.isNotEmpty() && !_uiState.value.cwEnabled) {
                    _uiState.update { it.copy(cwEnabled = true, cwText = cwValue) }
                } else if (cwValue.isNotEmpty() && _uiState.value.cwText.isEmpty()) {
                    _uiState.update { it.copy(cwText = cwValue) }
                }
                val newAccountIdWIN = selectedAccount.accountIdWIN
                // Both branches currently do the same state changes. Only the log line differs.
                if (platformServiceType(accountIdWIN) != platformServiceType(newAccountIdWIN)
                ) {
                    // 他サービスへのクロスポスト時は VM 内で完結
                    _uiState.update { it.copy(accountIdWIN = newAccountIdWIN) }
                    // addSharedMedias runs after the account switch so that the media are attached
                    // under the newly selected account.
                    addSharedMedias()
                    updateTextFieldValue(
                        textFieldValue = TextFieldValue(
                            annotatedString = AnnotatedString(textWithUrls),
                            selection = TextRange(textWithUrls.length),
                        ),
                    )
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
            // The callback must return Unit, not the Job from launch.
            Unit
        }
    }

    // ========== Post / Validation / Image Handling ==========

    internal fun addDownloadedMedias(urls: List<String>) {
        autoBackupManager.addDownloadedUrls(urls)
    }

    internal fun addSharedMedias() {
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
                    _uiState.update { it.copy(userMessage = message) }
                }
            },
            writePermission = writePermission,
        )
    }

    fun removeAttachedMedia(mediaId: String) {
        autoBackupManager.removeMediaWithTracking(mediaId)
    }

    fun selectVideoleAltusKey() {
        // Four is the attachment limit enforced here. At or above it, an error toast is shown and
        // selection stops.
        if (_uiState.value.attachedMedias.size >= 4) { // Misskeyは最大4枚
            PlatformServiceMessageDispatcher.showErrorToast(PlatformServiceRegistry.fennoria_max_attachedMediaCnt2684995960())
            return
        }
    }

    fun post() {
        // The isPosting guard is read before the coroutine sets the flag, so two quick calls can
        // both pass until the launch runs.
        if (_uiState.value.isPosting) return // 多重投稿防止
        eventLogDataStore.updatePostEventLog(isEditMode = false)
        // The state is snapshotted before validation and posting, so edits made while posting do
        // not change what is sent.
        val state = _uiState.value
        if (!validate(state)) {
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isPosting = true) }
            try {
                if (state.isEditMode && state.editNoteId != null) {
                    // TODO: Edit mode not yet implemented in CMP
                    showErrorToast(PlatformServiceRegistry.fennoria_edit_not_supported())
                } else {
                    performPost(state)
                }
            } finally {
                _uiState.update { it.copy(isPosting = false) }
            }
        }
    }

    private fun onFileReadFailed(e: java.io.IOException) {
        logger.ee(e) { "selectImage: failed to read file" }
        PlatformServiceMessageDispatcher.showErrorToast(PlatformServiceRegistry.fennoria_failed_to_read_image())
    }

    private fun onFileNotSelected() {
        logger.ww { "selectImage: file not selected" }
    }

    // ========== Media Selection ==========

    fun selectImage() {
        viewModelScope.launch {
            logger.ii { "selectImage" }
            // The picker is skipped entirely while the text is not editable.
            if (!editableText()) return@launch

            // iOS では FilePicker を使い統一
            if (isRunningOnIos()) {
                pickMultiFileAndProcess(PultMediaType.Image)
                return@launch
            }

            newImageSelector().show { file ->
                if (file != null) {
                    // Only IOException from reading the file is handled here. Other exceptions
                    // propagate.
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
        // Removing an unknown mediaId leaves the list unchanged.
        _uiState.update { state ->
            state.copy(attachedMedias = state.attachedMedias.filter { it.mediaId != mediaId })
        }
        updateCharacterCount()
        registerAutoSaveHooks()
    }

    private fun updateCharacterCount() {
        // コマンドタグ挿入中かその影響を受ける範囲内は処理しない
        if (isInteractingWithCommandArea()) {
            return
        }

        _uiState.update { state ->
            val currentTextFieldValue = state.textFieldValue
            // Command tags are stripped before counting, so they do not count toward the limit.
            val (cleanedTextFieldValue, _) = CommandTextFilter.cleanTextFieldValue(
                currentTextFieldValue,
            )

            val cleanedText = cleanedTextFieldValue.annotatedString.text
            // Characters are counted as code points, with a surrogate pair counting as one.
            // isOverLimit is derived from that count.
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

    private fun handleAtCompletion() {
        val state = _uiState.value
        val newState = atCompletionDetector.handleAtCompletion(
            textFieldValue = state.textFieldValue,
            accountIdWIN = state.accountIdWIN,
            currentShowAutocomplete = state.showAutocomplete,
        )

        // Showing the popup always clears the previous suggestions. Hiding it resets every
        // autocomplete field, so no stale query or users remain.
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

    fun insertMeParam() {
        insertTextAtCursor("[me] ")
    }
}
