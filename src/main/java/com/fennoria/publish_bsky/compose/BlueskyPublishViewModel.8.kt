package com.fennoria.publish_bsky.compose

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.config.ComposePublishUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.save
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core_bsky.toUniversalPost
import com.fennoria.core_compose.HashtagListMenuPresenter
import com.fennoria.core_compose.ImageViewerPresenter
import com.fennoria.domain.AccountId
import com.fennoria.domain.Draft
import com.fennoria.domain.ImageViewerMediaParam
import com.fennoria.domain.usecase.AlmeTorDelegate
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.publish_common.ui.AutoBackupConfirmDialogPresenter
import jp.quasatro.util.headingTextWithDots
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

class BlueskyPublishViewModel : ViewModel(), KoinComponent {
    private val hashtagListMenuPresenter = HashtagListMenuPresenter()
    private val imageViewerPresenter = ImageViewerPresenter()
    val autoBackupConfirmDialogPresenter = AutoBackupConfirmDialogPresenter()

    private var initialized = false

    private val _uiState = MutableStateFlow(UiState())

    fun initialize(
        accountIdWINString: String,
        initialText: String?,
        replyToUri: String?,
        quoteUri: String?,
    ) {
        logger.dd { "# initialize accountIdWIN[$accountIdWINString], initialText[$initialText], replyToUri[$replyToUri], quoteUri[$quoteUri]" }

        // A second call, such as after the screen is recreated, must not reload the account or
        // show the backup dialog again. Only the UI config is refreshed, and the new arguments are
        // ignored.
        if (initialized) {
            logger.dd { "already initialized" }

            reloadUIConfig()

            return
        }
        // The flag is set before the coroutine starts, so a repeated call that arrives while
        // loading is still in progress also returns early.
        initialized = true

        viewModelScope.launch(Dispatchers.Default) {
            loadAccount(accountIdWINString)

            // 自動バックアップが存在するか確認
            val accountIdWIN = _uiState.value.accountIdWIN
            if (accountIdWIN != null) {
                val backup = autoBackupManager.loadBackup(accountIdWIN)
                if (backup != null) {
                    // 自動バックアップが存在
                    val hasContent =
                        backup.body.isNotBlank() ||
                            backup.spoilerText?.isNotBlank() == true ||
                            backup.hasAttachedFile

                    // A backup with a blank body, no CW text and no attachment counts as empty. It
                    // is passed over without a prompt and left in place.
                    if (!hasContent) {
                        // 自動バックアップに内容がない(本文も画像もCW無し) → ダイアログ表示しない
                        proceedWithInitialization(initialText, replyToUri, quoteUri)
                    } else {
                        logger.ii { "自動バックアップが見つかりました: savedAt=${backup.savedAt}" }

                        // Initialization with the passed text, reply or quote runs only on cancel.
                        // On confirm the backup content replaces it, and in both cases the backup
                        // is deleted afterward.
                        autoBackupConfirmDialogPresenter.showDialog(
                            savedAt = backup.savedAt,
                            preview =
                                headingTextWithDots(
                                    backup.body.takeIf { it.isNotBlank() } ?: backup.spoilerText ?: "",
                                    50,
                                ),
                            onConfirm = {
                                restoreFromAutoBackup(backup)
                                autoBackupManager.deleteBackup(accountIdWIN)
                            },
                            onCancel = {
                                autoBackupManager.deleteBackup(accountIdWIN)
                                proceedWithInitialization(initialText, replyToUri, quoteUri)
                            },
                        )
                    }
                } else {
                    proceedWithInitialization(initialText, replyToUri, quoteUri)
                }
                // The timer starts right away, even while the restore dialog is still open.
                // Without an account, no backup is ever loaded or written.
                startAutoBackupTimer(accountIdWIN)
            } else {
                proceedWithInitialization(initialText, replyToUri, quoteUri)
            }
        }
    }

    /**
     * Only a blank body with no attachments counts as empty, so text made only of spaces is
     * treated as empty.
     */
    fun isContentOrAttachedMediaEmpty(): Boolean = _uiState.value.contentBody.isBlank() && _uiState.value.attachedMedias.isEmpty()

    /**
     * リンク付与
     */
    fun linkToOtherPost() {
        val accountIdWIN = _uiState.value.accountIdWIN
        if (accountIdWIN == null) {
            logger.ww { "linkToOtherPost: accountIdWIN is null" }
            return
        }

        // タイムライン選択ダイアログを表示
        _uiState.update {
            // The old candidate and feed lists are cleared before loading starts, so a stale list
            // is never shown while the new one loads.
            it.copy(
                linkToOtherPostSelectionActive = true,
                linkToOtherPostLoading = true,
                linkToOtherPostCandidates = emptyList(),
                linkToOtherPostOriginalFeeds = emptyList(),
            )
        }

        viewModelScope.launch {
            linkToOtherPostInternal(accountIdWIN)
        }
    }

    /**
     * Move image position from [fromIndex] to [toIndex] within the attached media list.
     */
    fun moveImage(
        fromIndex: Int,
        toIndex: Int,
    ) {
        _uiState.update { currentState ->
            val currentMedias = currentState.attachedMedias.toMutableList()
            // Both indices must lie in the current list. Otherwise the state is returned
            // unchanged.
            if (fromIndex !in currentMedias.indices || toIndex !in currentMedias.indices) {
                logger.ww { "moveImage: invalid indices from=$fromIndex, to=$toIndex" }
                return@update currentState
            }

            // The item is removed before it is inserted, so toIndex refers to the list after
            // removal. For example, moving index 0 to 2 in [A,B,C] gives [B,C,A].
            val item = currentMedias.removeAt(fromIndex)
            currentMedias.add(toIndex, item)
            logger.dd { "moveImage: moved image from $fromIndex to $toIndex (${item.localPath})" }
            currentState.copy(attachedMedias = currentMedias)
        }
    }

    fun onHashtagClick() {
        logger.dd { "onHashtagClick" }
        hashtagListMenuPresenter.showHashtagMenu { hashtag ->
            logger.dd { "hashtag selected: $hashtag" }
            val content = _uiState.value.contentBody
            val newContent = buildHashtagInsertedText(content, hashtag, ACCOUNT_TYPE_BLUESKY)
            // The cursor is placed after the first occurrence of the hashtag text. If the same tag
            // already appeared earlier in the body, the cursor lands after that earlier one.
            val cursorPosition = newContent.indexOf(hashtag) + hashtag.length

            updateTextFieldValue(TextFieldValue(text = newContent, selection = androidx.compose.ui.text.TextRange(cursorPosition)))
        }
    }

    /**
     * ライブツイートモード切り替え
     */
    fun onHashtagLongClick() {
        logger.dd { "onHashtagLongClick" }
        val almeTorDelegate = AlmeTorDelegate()

        when (TPConfig2.almeTorMode.value) {
            true -> {
                // ライブツイートモードOFF
                val result = almeTorDelegate.removeHashtagsForToggleOff(_uiState.value.contentBody)
                val newText = result.newText
                // A null newText means there was nothing to remove, so the text field is left
                // alone. The mode is still toggled below.
                if (newText != null) {
                    val newCursorPosition = result.cursorPosition
                    updateTextFieldValue(TextFieldValue(text = newText, selection = androidx.compose.ui.text.TextRange(newCursorPosition)))
                }
            }
            false -> {
                // ライブツイートモードON
                prepareAlmeTorMode()
            }
        }

        // The mode is flipped only after the text has been edited for the old mode. It is
        // persisted, then mirrored into the UI state so that the UI follows the saved config.
        TPConfig2.almeTorMode.value = !TPConfig2.almeTorMode.value
        TPConfig2.save()
        _uiState.update { it.copy(almeTorMode = TPConfig2.almeTorMode.value) }
    }

    /**
     * リンクに使用するツイートを選択した
     */
    fun onLinkToOtherPostSelected(selectedPost: UniversalPost) {
        // select status from candidates
        val uiState = _uiState.value
        // Candidates and original feeds are parallel lists, so the index of the selected post in
        // one picks its source entry in the other. If the post is not found, indexOf gives -1 and
        // getOrNull returns null, so the selection is ignored.
        val placeholderStatus = uiState.linkToOtherPostOriginalFeeds.getOrNull(uiState.linkToOtherPostCandidates.indexOf(selectedPost))
        if (placeholderStatus == null) {
            logger.ee("onLinkToOtherPostSelected: status is null")
            return
        }

        val feedUri = placeholderStatus.post.uri
        if (feedUri != null) {
            // The chosen post goes into the URI cache first so that later lookups by this URI can
            // find it without another fetch.
            BlueskyDBCache.sBsUriToPostCache.put(feedUri, placeholderStatus.post)
        }
        _uiState.update {
            it.copy(
                linkToOtherPostUri = placeholderStatus.post.uri,
                linkToOtherPost = placeholderStatus,
                linkToOtherPostSelectionActive = false,
                linkToOtherPostCandidates = emptyList(),
                linkToOtherPostOriginalFeeds = emptyList(),
            )
        }

        logger.dd { "onLinkToOtherPostSelected: uri=${placeholderStatus.post.uri}" }
    }

    fun onReplyPostImageClick(tappedIndex: Int) {
        val replyPostJsonObj = _uiState.value.replyToPost ?: return
        // Both the reply post and the account are needed to build the viewer entries. If either is
        // missing, the tap does nothing.
        val accountId = _uiState.value.accountId ?: return
        val universalPost = replyPostJsonObj.toUniversalPost(AccountId(accountId))
        val mediaEntities: List<RenderMediaEntity> = universalPost.mediaEntities

        if (mediaEntities.isEmpty()) {
            logger.dd { "tapped onImageAreaSingleTapConfirmed, but mediaEntities are empty" }

            return
        }
        val urls = mediaEntities.map { it.url }
        val thumbnailUrls = mediaEntities.map { it.thumbnailUrl }
        // An out-of-range index falls back to the first image URL, but the raw tappedIndex is
        // still passed as index.
        val url = mediaEntities.getOrNull(tappedIndex)?.url ?: mediaEntities.first().url
        val altTexts = mediaEntities.map { it.extAltText }
        val param =
            ImageViewerMediaParam(
                imageUrls = urls,
                thumbnailUrls = thumbnailUrls,
                tappedImageUrl = url,
                index = tappedIndex,
                altTexts = altTexts,
            )
        imageViewerPresenter.show(param)
        return
    }

    fun openMediaPermissionSettings() {
        viewModelScope.launch {
            openMediaPermissionSettingsInternal()
        }
    }

    /** 投稿. */
    fun post(onSuccess: () -> Unit) {
        viewModelScope.launch {
            onSuccess()
        }
    }

    /**
     * UI設定を再読込する
     */
    fun reloadUIConfig() {
        _uiState.update {
            it.copy(
                composePublishUIConfig = ComposePublishUIConfig(),
            )
        }
    }

    /**
     * Remove the image at [index] from the attached media list.
     */
    fun removeImage(index: Int) {
        _uiState.update { currentState ->
            val currentMedias = currentState.attachedMedias.toMutableList()
            if (index in currentMedias.indices) {
                val removedItem = currentMedias.removeAt(index)
                logger.dd { "removeImage: removed image at $index (${removedItem.localPath})" }
                currentState.copy(attachedMedias = currentMedias)
            } else {
                logger.ww { "removeImage: index out of bounds: $index" }
                currentState
            }
        }
    }

    /**
     * Refresh the image at [index] by setting its updatedAt to the current time.
     */
    @OptIn(ExperimentalTime::class)
    fun replaceImage(
        index: Int,
        newPath: String,
    ) {
        // The list is read outside update, so a change made in between could be overwritten by
        // this write.
        val currentMedias = _uiState.value.attachedMedias.toMutableList()
        if (index in currentMedias.indices) {
            val oldItem = currentMedias[index]
            // Only updatedAt is changed; newPath is not stored. The new timestamp makes the entry
            // differ from the old one so that the image is reloaded.
            val newItem = oldItem.copy(updatedAt = Clock.System.now().toEpochMilliseconds())
            currentMedias[index] = newItem
            _uiState.update { it.copy(attachedMedias = currentMedias) }
        }
    }

    /**
     * 下書きから復元
     */
    fun restoreFromDraft(draft: Draft) {
        // Restoring runs on the IO dispatcher because it may read draft files and media.
        viewModelScope.launch(Dispatchers.IO) {
            restoreFromDraftInternal(draft)
        }
    }

    /**
     * 下書きに保存
     */
    suspend fun saveToDraft(): Long? =
        withContext(Dispatchers.IO) {
            try {
                // Without an account nothing is saved and null is returned. Any exception from
                // building metadata or saving also gives null, after it is logged.
                val accountIdWIN = _uiState.value.accountIdWIN ?: return@withContext null
                val metadata = buildPostMetadata()

                val draftId = draftManager.saveToDraft(
                    accountIdWIN = accountIdWIN,
                    body = _uiState.value.contentBody,
                    metadata = metadata,
                    attachedMedias = _uiState.value.attachedMedias,
                )

                logger.ii { "saveToDraft: draftId=$draftId" }
                draftId
            } catch (e: Exception) {
                logger.e(e.message ?: "saveToDraft error")
                null
            }
        }

    /**
     * Open the image picker.
     */
    fun selectImages() {
        viewModelScope.launch {
            selectImagesInternal { _, _ -> emptyList() }
        }
    }
}
