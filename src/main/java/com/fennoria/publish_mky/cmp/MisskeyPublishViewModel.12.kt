package com.fennoria.publish_mky.cmp

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import com.fennoria.core.config.ComposePublishUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TPEmoji
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.publish_common.model.AttachedMedia
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import misskey4j.entity.Note as MkyNote
import org.koin.core.component.KoinComponent
import androidx.compose.ui.text.AnnotatedString as TextValue

/**
 * The constructor parameters and account lookups that feed the initial state are supplied through
 * Koin.
 */
@Suppress("LongParameterList")
class MisskeyPublishViewModel(
) : ViewModel(),
    KoinComponent {

    companion object

    /**
     * The initial state copies the account's colour and icon when an account is present. localOnly
     * starts true unless the account's default timelines are known to include local, so a null
     * account or a null flag both give true.
     */
    private val _uiState = MutableStateFlow(
        UiState(
            accountColor = account?.accountColor,
            accountAcct = null,
            accountIconUrl = account?.iconUrlHttps,
            maxLength = 3000,
            channelId = channelId,
            attachedMedias = emptyList(),
            showReplyArea = true,
            localOnly = account?.includesLocalInDefaultTimelines != true,
        ),
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    fun updateTextFieldValue(fieldValue: TextFieldValue) {
        // contentBody mirrors the field's text so the serializable part of the state keeps the
        // body while textFieldValue, which is @Transient, does not. Both are set in one update so
        // they never diverge.
        _uiState.update { it.copy(textFieldValue = fieldValue, contentBody = fieldValue.text) }
        // The count is recomputed only after the new text is committed, so it never reads the
        // previous body.
        updateCharacterCount()
        checkAtCompletionTrigger(fieldValue)
    }

    fun updateCwText(value: String) {
        _uiState.update { it.copy(cwText = value) }
        // The CW text is recomputed into the count, so the total is refreshed on each edit.
        updateCharacterCount()
    }

    fun toggleAttachedImageAreaVisibility() {
        _uiState.update { it.copy(showAttachedImageArea = !it.showAttachedImageArea) }
    }

    fun toggleReplyAreaVisibility() {
        _uiState.update { it.copy(showReplyArea = !it.showReplyArea) }
    }

    fun toggleCw() {
        _uiState.update { it.copy(cwEnabled = !it.cwEnabled) }
        // Switching CW on or off changes whether cwText is counted, so the total is refreshed here
        // too.
        updateCharacterCount()
    }

    fun toggleLocalOnly() {
        _uiState.update { it.copy(localOnly = !it.localOnly) }
    }

    fun toggleSensitive() {
        _uiState.update { it.copy(sensitive = !it.sensitive) }
    }

    fun toggleShowRemainLength() {
        // The setting lives in the shared config rather than in UiState, so uiConfig has to be
        // reloaded to pick up the new value.
        TPConfig2.toggleShowRemainLength()
        reloadUIConfig()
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
        val errorMessage: TextValue? = null,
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
    )
}
