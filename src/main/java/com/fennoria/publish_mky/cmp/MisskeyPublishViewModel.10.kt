package com.fennoria.publish_mky.cmp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core.config.ComposePublishUIConfig
import com.fennoria.core_compose.ImageViewerPresenter
import com.fennoria.core_fediverse.toUniversalPost
import com.fennoria.domain.Draft
import com.fennoria.domain.ImageViewerMediaParam
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.publish_common.picker.MediaPickerFactory
import com.fennoria.publish_common.picker.ensurePermission
import com.fennoria.publish_common.util.VideoUtil
import com.fennoria.publish_mky.cmp.presenter.MkyVisibilitySelectDialogPresenter
import di.KoinComponent
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import strings.PublishStrings

// Part of the MisskeyPublishViewModel class: the image, visibility, media, draft and
// video-selection handlers, plus the state copies they make. Members used here and
// declared in other parts:
// fun buildPostMetadata(): MisskeyPostMetadata
// val draftManager: MisskeyDraftManager
// val logger: MyLogger
// val publishAccountSelectDialogPresenter: PublishAccountSelectDialogPresenter
// fun emitSnackBarMessage(message: String)
// fun loadQuotePost(quoteId: String)
// fun loadReplyPost(statusId: String, flag: Boolean)
// suspend fun selectImagesInternal(picker: suspend (MediaPicker, Int) -> List<AttachedMedia>)
// class UiState
// val accountIdWIN: AccountIdWIN?
@OptIn(ExperimentalTime::class)
class MisskeyPublishViewModel : ViewModel(), KoinComponent {

    private var onNavigateToCrossPost: (() -> Unit)? = null
    private var onNavigateToOtherServicePublish: ((TPAccount) -> Unit)? = null

    private val _uiState: MutableStateFlow<UiState>

    private val visibilitySelectDialogPresenter: MkyVisibilitySelectDialogPresenter

    // === Visibility handlers ===

    fun onVisibilityButtonClick() {
        visibilitySelectDialogPresenter.showDialog(
            currentType = _uiState.value.visibility,
            currentLocalOnly = _uiState.value.localOnly,
            onVisibilitySelected = { type -> selectVisibility(type) },
            onLocalOnlyToggled = { localOnly -> _uiState.update { it.copy(localOnly = localOnly) } },
        )
    }

    private val imageViewerPresenter: ImageViewerPresenter

    // === Image Viewer handlers ===

    fun onReplyPostImageClick(startIndex: Int) {
        val replyPost = _uiState.value.replyToPost ?: return
        val accountIdWIN = _uiState.value.accountIdWIN ?: return
        val post = replyPost.toUniversalPost(
            accountIdWIN = accountIdWIN,
            serverEmojis = _uiState.value.serverEmojis,
        )
        val mediaEntities = post.mediaEntities
        // A reply post without media opens no viewer.
        if (mediaEntities.isEmpty()) return

        val urls = mediaEntities.map { it.url }
        val previewUrls = mediaEntities.map { it.thumbnailUrl }
        // When startIndex is outside the list, the first media URL becomes the initial URL, but
        // startPosition below still carries the raw index.
        val initialUrl = mediaEntities.getOrNull(startIndex)?.url ?: mediaEntities.first().url

        imageViewerPresenter.show(
            ImageViewerMediaParam(
                urls = urls,
                previewUrls = previewUrls,
                initialUrl = initialUrl,
                startPosition = startIndex,
                altTexts = mediaEntities.map { it.extAltText },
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
        // A fresh ComposePublishUIConfig is built each time, so current settings are re-read
        // instead of reusing the old instance.
        _uiState.update { it.copy(composePublishUIConfig = ComposePublishUIConfig()) }
    }

    fun openMediaPermissionSettings() {
        viewModelScope.launch {
            openMediaPermissionSettingsBlock(this@MisskeyPublishViewModel)
        }
    }

    // === Post ===

    fun post(onComplete: () -> Unit) {
        viewModelScope.launch {
            postBlock(this@MisskeyPublishViewModel, onComplete)
        }
    }

    // === Settings ===

    fun setReplyToStatusId(statusId: String) {
        _uiState.update { it.copy(replyToStatusId = statusId) }
        // The reply id is stored before loading so the loaded post matches the current state.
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

        // Sixteen is the attachment cap; the same constant trims the list when the video is
        // appended, so both checks must change together.
        if (_uiState.value.attachedMedias.size >= 16) {
            emitSnackBarMessage(getString(PublishStrings.attachLimitReached))
            return
        }

        try {
            val factory = MediaPickerFactory()

            // 権限チェック
            val permissionManager = factory.createPermissionManager()
            if (!permissionManager.ensurePermission(this::updateMediaPermissionRequest)) {
                return
            }

            _uiState.update { it.copy(isMediaProcessing = true) }
            val picker = factory.create()
            val media = picker.pickVideo()
            // The processing flag is cleared right after the picker returns, before the null
            // check, so cancelling the picker does not leave the spinner on.
            _uiState.update { it.copy(isMediaProcessing = false) }

            if (media == null) {
                return
            }

            logger.d { "video picker result: $media" }

            // サイズ制限チェック（videoMaxBytes）
            val fileSize = VideoUtil.getFileSize(media.fullPath())
            // 250_000_000 bytes is a decimal limit, so the message divides by 1_000_000 and shows
            // 250 rather than a MiB figure (about 238).
            val videoMaxBytes = 250_000_000L
            if (fileSize > videoMaxBytes) {
                logger.w { "video size exceeded: $fileSize > $videoMaxBytes" }
                // An oversized video is deleted from its picked path before returning, so a
                // rejected file does not stay behind.
                VideoUtil.deleteFile(media.fullPath())
                val maxMB = (videoMaxBytes / 1_000_000).toInt()
                emitSnackBarMessage(getString(PublishStrings.videoTooLarge, maxMB))
                return
            }

            // The new list is built from a snapshot outside update, so a concurrent change to
            // attachedMedias between this read and the update would be overwritten.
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
            // The flag is cleared here as well because an exception thrown by pickVideo skips the
            // reset above.
            _uiState.update { it.copy(isMediaProcessing = false) }
            emitSnackBarMessage(getString(PublishStrings.videoSelectError))
        }
    }

    fun removeImage(index: Int) {
        val newList = _uiState.value.attachedMedias.toMutableList()
        // removeAt throws IndexOutOfBoundsException for an index outside the list; unlike
        // replaceImage there is no bounds check.
        newList.removeAt(index)
        _uiState.update { it.copy(attachedMedias = newList) }
    }

    fun replaceImage(index: Int, newImagePath: String) {
        val current = _uiState.value.attachedMedias.toMutableList()
        // An out-of-range index leaves the state untouched.
        if (index in current.indices) {
            // Only the updated timestamp changes, so the item gets a new value that differs from
            // the old one while keeping its other fields; newImagePath is not stored.
            current[index] = current[index].copy(updated = kotlin.time.Clock.System.now().toEpochMilliseconds())
            _uiState.update { it.copy(attachedMedias = current) }
        }
    }

    fun selectVisibility(visibility: MkyVisibilityType) {
        _uiState.update { it.copy(visibility = visibility) }
    }

    // === Account Selector ===

    fun showAccountSelector() {
        logger.dd { "showAccountSelector called" }
        val defaultAccountIdWIN =_uiState.value.accountIdWIN ?: return

        publishAccountSelectDialogPresenter.showDialog(
            currentAccountIdWIN = defaultAccountIdWIN,
            targetServiceTypes = listOf(ServiceType.Bluesky, ServiceType.Mastodon, ServiceType.Misskey),
            includeAllSpecifications = true,
            onAccountSelected = { selectedAccount ->
                _uiState.update { it.copy(accountIdWIN = selectedAccount) }
                viewModelScope.launch {
                    restoreFromDraftLatest(selectedAccount)
                }
            },
            onNavigateToCrossPost = {
                onNavigateToCrossPost?.invoke()
            },
        )
    }

    // === Draft ===

    fun restoreFromDraft(draft: Draft) {
        // Draft restore and the draft list run on the IO dispatcher, so their blocks must not
        // assume the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            restoreFromDraftBlock(this@MisskeyPublishViewModel, draft)
        }
    }

    /**
     * 下書きを保存
     * - 保存した下書きのIDを返す
     * - アカウント未選択、本文と添付が空、またはエラー時はnullが返る
     */
    suspend fun saveToDraft(): Long? {
        return try {
            val state = _uiState.value
            // return inside run leaves saveToDraft itself, not only the run block, so nothing is
            // saved without an account.
            val accountIdWin = state.accountIdWIN ?: run {
                logger.ww { "saveToDraft: accountIdWin is null" }
                return null
            }
            val text = state.contentBody
            // Whitespace-only text with no media counts as empty and is not saved.
            if (text.isBlank() && state.attachedMedias.isEmpty()) {
                logger.ww { "saveToDraft: empty text and image" }
                return null
            }

            // メタ情報を構築
            val metadata = buildPostMetadata()

            val mediasCopy = state.attachedMedias
            val draftId = draftManager.saveToDraft(
                accountIdWin = accountIdWin,
                text = text,
                metadata = metadata,
                attachedMedias = mediasCopy,
            )
            logger.ii { "saveToDraft: draftId=$draftId" }
            draftId
        } catch (e: Exception) {
            logger.e(e.message ?: "saveToDraft error")
            null
        }
    }

    fun showDraftListDialog() {
        viewModelScope.launch(Dispatchers.IO) {
            showDraftListDialogBlock(this@MisskeyPublishViewModel)
        }
    }
    // === Options ===

    fun setOptionsSectionExpanded(expanded: Boolean) {
        _uiState.update { it.copy(isOptionsExpanded = expanded) }
    }
}
