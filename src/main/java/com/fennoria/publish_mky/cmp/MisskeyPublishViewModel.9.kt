package com.fennoria.publish_mky.cmp

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.save
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core_compose.HashtagListMenuPresenter
import com.fennoria.core_fediverse.visibilityType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.usecase.AlmeTorDelegate
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.publish_common.ui.AutoBackupConfirmDialogPresenter
import jp.quasatro.util.headingTextWithDots
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

/**
 * Misskey投稿画面のViewModel
 */
class MisskeyPublishViewModel : ViewModel(), KoinComponent {

    val autoBackupConfirmDialogPresenter = AutoBackupConfirmDialogPresenter()
    private val hashtagListMenuPresenter = HashtagListMenuPresenter()

    // UI状態
    private val _uiState = MutableStateFlow(UiState())

    private var initialized = false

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
        // Set before the coroutine starts, so a second call arriving while loading is still
        // running also takes the reload-only path.
        initialized = true

        // 処理開始
        viewModelScope.launch(Dispatchers.Default) {
            loadAccount(accountIdWINString)

            // Read after loadAccount returns, so it reflects the account that call stored; when it
            // stays null no backup is read, deleted or timed.
            val accountId = _uiState.value.accountIdWIN
            // The backup is consulted only when not editing an existing note with media; an edit
            // with media skips the restore prompt and instead deletes any stored backup for this
            // account below.
            if (accountId != null && editMediaUrlsJson.isNullOrEmpty()) {
                val savedDraft = autoBackupManager.loadBackup(accountId)
                // A backup counts only if it holds a non-blank body, a non-blank CW text or an
                // attached file; an empty draft falls through to normal initialization.
                if (savedDraft != null &&
                    (savedDraft.body.isNotBlank() || !savedDraft.spoilerText.isNullOrBlank() || savedDraft.hasAttachedFile)
                ) {
                    logger.ii { "自動バックアップが見つかりました: savedAt=${savedDraft.savedAt}" }
                    autoBackupConfirmDialogPresenter.showDialog(
                        savedAt = savedDraft.savedAt,
                        previewText = savedDraft.body.ifBlank { savedDraft.spoilerText ?: "" }.headingTextWithDots(50),
                        onLoad = {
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
                // The timer starts right after the dialog is shown, before the user picks load or
                // discard, so autosave runs whichever way the dialog is answered.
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
        // 本文が空で、CWが有効かつCWテキストが空で、添付画像が無いか
        return _uiState.value.contentBody.isBlank() &&
            _uiState.value.cwEnabled &&
            _uiState.value.cwText.isBlank() &&
            _uiState.value.attachedMedias.isEmpty()
    }

    // ===== 他の投稿へのリンク =====

    fun linkToOtherPost() {
        val accountId = _uiState.value.accountIdWIN
        if (accountId == null) {
            logger.ww { "linkToOtherPost: accountId is null" }
            return
        }

        // The dialog opens immediately in loading state with cleared lists so stale candidates
        // from a previous search are never shown.
        _uiState.update { state ->
            state.copy(
                showLinkToOtherPostDialog = true,
                isLinkToOtherPostLoading = true,
                linkToOtherPostCandidates = emptyList(),
                linkToOtherPostOriginalNotes = emptyList(),
            )
        }

        viewModelScope.launch {
            linkToOtherPostAction(
                logger = logger,
                userSelectDialogPresenter = userSelectDialogPresenter,
                accountAccessWINString = accountId,
            )
        }
    }

    // ===== 他の投稿へのリンク選択 =====

    fun onLinkToOtherPostSelected(selected: UniversalPost) {
        val state = _uiState.value
        // Candidates and original notes are parallel lists; an index of -1 for an unknown
        // selection gives null from getOrNull, which aborts instead of throwing.
        val selectedIndex = state.linkToOtherPostCandidates.indexOf(selected)
        val note = state.linkToOtherPostOriginalNotes.getOrNull(selectedIndex)
        if (note == null) {
            logger.ee("onLinkToOtherPostSelected: note is null")
            return
        }

        // キャッシュに保存
        FediverseDBCache2.sMkyNoteCache.put(note.b(), note)

        // UIに設定
        _uiState.update { state ->
            state.copy(
                linkToOtherPostPostId = note.b(),
                linkToOtherPostPost = note,
                visibility = note.visibilityType,
                isLocalOnly = note.w,
                showLinkToOtherPostDialog = false,
                linkToOtherPostCandidates = emptyList(),
                linkToOtherPostOriginalNotes = emptyList(),
            )
        }
        logger.dd { "link to other post selected: ${note.b()}" }
    }

    // ===== メディア並び替え =====

    fun moveImage(fromIndex: Int, toIndex: Int) {
        // Removing first then inserting means toIndex refers to the list after removal; for
        // example moving index 0 to 2 in [A,B,C] gives [B,C,A]. Out-of-range indexes throw.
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
        // Without an account the picker cannot load custom emoji, so the click is ignored.
        val accessIdWIN = _uiState.value.accountIdWIN ?: run {
            logger.ww { "onEmojiButtonClick: accountId is null" }
            return
        }
        val dialogPresenter = customEmojiPickerPresenter

        dialogPresenter.showCustomEmojiPicker(
            accessIdWIN = accessIdWIN,
            serviceType = ServiceType.Misskey,
            reactionPalette = false,
            onPicked = { emojiSelectResult ->
                insertEmoji(
                    emoji = emojiSelectResult.emoji,
                    asReaction = false,
                )
            },
        )
    }

    /**
     * ハッシュタグボタンクリック
     */
    fun onHashtagClick() {
        logger.dd { "on hashtag button clicked" }
        hashtagListMenuPresenter.showHashtagMenu(
            onPicked = { hashtag ->
                insertHashtag(hashtag)
            },
        )
    }

    /**
     * ハッシュタグボタン長押し
     */
    fun onHashtagLongClick() {
        val helper = AlmeTorDelegate()

        // ライブつぶやきモードトグル
        if (TPConfig2.almeTorMode.value) {
            // ON→OFF 既存ハッシュタグ削除
            val result = helper.removeHashtagsForToggleOff(_uiState.value.contentBody)
            val newText = result.newText
            // A null newText means nothing was removed, so the field and cursor are left
            // unchanged.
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
        // The flag is flipped and saved after the text change; the UI state is then copied from
        // the saved value so both stay in step.
        TPConfig2.almeTorMode.value = !TPConfig2.almeTorMode.value
        TPConfig2.save()

        // ライブつぶやきモードの状態をUIに反映
        _uiState.update { state ->
            state.copy(almeTorMode = TPConfig2.almeTorMode.value)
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
        userSelectDialogPresenter.showDialog(
            accountAccessWINString = accountId,
            onSelectUser = { user -> addMention(user) },
        )
    }

}
