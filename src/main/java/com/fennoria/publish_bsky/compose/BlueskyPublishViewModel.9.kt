package com.fennoria.publish_bsky.compose

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.BsTextCounter
import com.fennoria.core_compose.EmojiPickerPresenter
import com.fennoria.core_compose.ImageViewerPresenter
import com.fennoria.domain.AccountId
import com.fennoria.domain.ImageViewerMediaParam
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.publish_bsky.draft.BlueskyPostDraftRepository
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.preview.PublishSequenceDialogPresenter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import resources.Res
import resources.emoji_picker_guide
import resources.v_content_or_one_image_required
import resources.v_too_long_content_message

class BlueskyPublishViewModel : ViewModel(), KoinComponent {
    private val emojiPickerPresenter: EmojiPickerPresenter
    private val languageSelectDialogPresenter: LanguageSelectDialogPresenter
    private val publishSequenceDialogPresenter: PublishSequenceDialogPresenter
    private val imageViewerPresenter: ImageViewerPresenter
    private val postgateSelectDialogPresenter: PostgateSelectDialogPresenter

    private val _uiState: MutableStateFlow<UiState>

    private var onNavigateToCrossPost: (() -> Unit)? = null // 相互投稿画面に遷移
    private var onNavigateToOtherServicePublish: ((TPAccount) -> Unit)? = null // 他サービス投稿画面に遷移

    fun setInitialText(initialText: String) {
        _uiState.update {
            it.copy(
                contentBody = initialText,
                contentBodyTfv = TextFieldValue(initialText, TextRange(initialText.length)),
            )
        }
    }

    fun setOnNavigateToCrossPost(callback: (() -> Unit)?) {
        onNavigateToCrossPost = callback
    }

    fun setOnNavigateToOtherServicePublish(callback: ((TPAccount) -> Unit)?) {
        onNavigateToOtherServicePublish = callback
    }

    // --------------------------------------------------------------------------------------------
    // Pickerそれぞれの起動処理
    // --------------------------------------------------------------------------------------------

    fun selectImagesFromFolder() {
        viewModelScope.launch {
            selectImagesInternal { mediaPicker, maxCount ->
                mediaPicker.selectImagesFromFolder(maxCount)
            }
        }
    }

    fun selectVideo() {
        viewModelScope.launch {
            selectVideoSuspend()
        }
    }

    // --------------------------------------------------------------------------------------------
    // 初期引数の処理
    // --------------------------------------------------------------------------------------------

    fun setQuoteUri(quoteUri: String?) {
        // A null value is stored as-is and nothing is loaded.
        _uiState.update { it.copy(quoteUri = quoteUri) }
        quoteUri?.let {
            loadQuotePost(it)
        }
    }

    fun setReplyToUri(replyToUri: String?) {
        // A null value is stored as-is and nothing is loaded. A non-null one later blocks account
        // switching and the postgate dialog.
        _uiState.update { it.copy(replyToUri = replyToUri) }
        replyToUri?.let {
            loadReplyPost(it)
        }
    }

    // --------------------------------------------------------------------------------------------
    // UI操作
    // --------------------------------------------------------------------------------------------

    fun showAccountSelector() {
        // Switching accounts is blocked while replying: an error message is set and the dialog is
        // never opened.
        logger.dd { "在アカウント変更" }
        if (_uiState.value.hasReplyTo) {
            viewModelScope.launch {
                // getString is a suspend function, so the message is loaded inside a coroutine,
                // and the error appears a moment after this method returns.
                val emojiGuide = getString(Res.string.emoji_picker_guide)
                _uiState.update { it.copy(error = buildAnnotatedString { append(emojiGuide) }) }
            }
            return
        }
        publishAccountSelectDialogPresenter.showDialog(
            _uiState.value.accountIdWIN,
            listOf(ServiceType.Bluesky, ServiceType.Mastodon, ServiceType.Misskey),
            true,
            { clickedAccount ->
                when (clickedAccount.accountIdWIN.serviceType) {
                    ServiceType.Bluesky -> {
                        _uiState.update { it.copy(accountIdWIN = clickedAccount.accountIdWIN) }
                    }
                    else -> {
                        onNavigateToOtherServicePublish?.invoke(clickedAccount)
                    }
                }
            },
            { onNavigateToCrossPost?.invoke() },
        )
    }

    fun showDraftListDialog() {
        viewModelScope.launch {
            val accountIdWIN = _uiState.value.accountIdWIN
            // Without an account the draft list is not shown.
            if (accountIdWIN == null) return@launch
            draftListPresenter.showDraftListDialog(BlueskyPostDraftRepository(), ServiceType.Bluesky, accountIdWIN)
        }
    }

    fun showEmojiPicker() {
        logger.dd { "絵文字ピッカー表示" }
        // Without an account the picker is not shown. Picked emoji are inserted through
        // addContentText.
        val accountId = _uiState.value.accountId ?: return
        emojiPickerPresenter.showEmojiPicker(AccountId(accountId)) { contentAdded ->
            addContentText(contentAdded)
        }
    }

    fun showImagePreview(index: Int) {
        // An index outside attachedMedias is ignored.
        val media: AttachedMedia = _uiState.value.attachedMedias.getOrNull(index) ?: return
        val uri = media.fullPathUri()
        imageViewerPresenter.show(ImageViewerMediaParam(uri))
    }

    fun showLanguageSelectDialog() {
        languageSelectDialogPresenter.showDialog(_uiState.value.langs) { clickedLangs ->
            logger.dd { "投稿言語選択:$clickedLangs" }
            _uiState.update { it.copy(langs = clickedLangs) }
        }
    }

    fun showMoreOptions() {
        // This only ever sets the flag to true. Nothing here resets it.
        _uiState.update { it.copy(showMoreOptionsButton = true) }
    }

    fun showPostgateSelectDialog() {
        val replyToUri = _uiState.value.replyToUri
        // Postgate (disable quote) settings do not apply to replies, so the dialog is skipped.
        if (replyToUri != null) {
            logger.dd { "リプライには非適用" }
            return
        }
        postgateSelectDialogPresenter.showDialog(_uiState.value.disableQuote) { disableQuote ->
            _uiState.update { it.copy(disableQuote = disableQuote) }
        }
    }

    fun showPreview(
        onPreview: () -> Unit,
        onDismiss: (() -> Unit)?,
        onFailed: (() -> Unit)?,
    ) {
        // The text is read once here, so the preview shows this snapshot even if the user keeps
        // typing.
        val contentText = _uiState.value.contentBody
        // Checks run in order: empty content first, then length. Only the first failing check sets
        // an error.
        if (isContentOrAttachedMediaEmpty()) {
            viewModelScope.launch {
                _uiState.update { it.copy(error = AnnotatedString(getString(Res.string.v_content_or_one_image_required))) }
            }
            return
        }
        val maxLength = _uiState.value.maxLength
        // Length is measured with BsTextCounter, not String.length. The limit message reads
        // maxLength from the state at the time of the update.
        if (BsTextCounter().getTextCountAsInt(contentText) > maxLength) {
            viewModelScope.launch {
                _uiState.update {
                    it.copy(error = AnnotatedString(getString(Res.string.v_too_long_content_message, it.maxLength)))
                }
            }
            return
        }

        // Computed once and passed to both the loading dialog and the preview sequence, so both
        // agree on showing the banner.
        val showAfterComposedBannerAd =
            TPConfig2.alwaysShowAfterComposedBannerAd.value ||
                eventBus2.editionWithPlanState.value.value.hasAds
        // Any earlier validation error is cleared as the preview starts.
        _uiState.update { it.copy(previewing = true, error = null) }
        publishSequenceDialogPresenter.showLoading(showAfterComposedBannerAd, onDismiss) {
            // On failure the previewing flag is reset before onFailed runs, so the screen is
            // usable again.
            _uiState.update { it.copy(previewing = false) }
            onFailed?.invoke()
        }
        viewModelScope.launch {
            showPreviewSequence(contentText, onPreview, showAfterComposedBannerAd, onDismiss, onFailed)
        }
    }

}
