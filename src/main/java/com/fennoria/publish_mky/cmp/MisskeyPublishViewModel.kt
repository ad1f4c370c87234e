package com.fennoria.publish_mky.cmp

import android.net.Uri
import androidx.compose.runtime.Stable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core_compose.HashtagListMenuPresenter
import com.fennoria.core_compose.ImageViewerPresenter
import com.fennoria.core_compose.VideoPlayerPresenter
import com.fennoria.custom_emoji_picker.CustomEmojiPickerPresenter
import com.fennoria.db_api.model.TPUserInfo
import com.fennoria.domain.Event
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.publish_common.draft.AutoBackupManager
import com.fennoria.publish_common.draft.AutoBackupRepository
import com.fennoria.publish_common.presenter.BackgroundPostRecommendationPresenter
import com.fennoria.publish_common.presenter.ChangeAccountConfirmDialogPresenter
import com.fennoria.publish_common.presenter.NotificationPermissionPresenter
import com.fennoria.publish_common.presenter.SwitchToCrossPostConfirmPresenter
import com.fennoria.publish_common.preview.PublishSequenceDialogPresenter
import com.fennoria.publish_common.ui.AutoBackupConfirmDialogPresenter
import com.fennoria.publish_common.ui.MediaDescriptionEditPresenter
import com.fennoria.publish_common.ui.SaveDraftConfirmDialogPresenter
import com.fennoria.publish_common.util.AtCompletionDetector
import com.fennoria.publish_mky.cmp.presenter.MkyVisibilitySelectDialogPresenter
import com.fennoria.publish_mky.model.MisskeyPostMetadata
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Misskeyの投稿（ノート）のViewModel
 */
class MisskeyPublishViewModel(
    private val accountProvider: AccountProvider,
    private val accountRepository: AccountRepository,
    private val serviceFunctionProvider: ServiceFunctionProvider,
) : ViewModel(), KoinComponent {
    companion object {
        /**
         * 250 × 1000 × 1000 = 250,000,000 bytes, in decimal megabytes rather than 1024-based ones.
         * The L on the last factor makes the product a Long; the partial product 250 × 1000 still
         * fits easily in an Int.
         */
        private const val VIDEO_UPLOAD_LIMIT_BYTES = 250 * 1000 * 1000L
    }

    private val flavorConstants: FlavorConstants by inject()
    private val eventBus2: EventBus by inject()
    /**
     * The store receives viewModelScope, so any work it launches there is cancelled when this
     * ViewModel is cleared. The injection is lazy, so the scope is only handed over on first
     * access.
     */
    private val eventLogDataStore: EventLogDataStore by inject { parametersOf(viewModelScope) }
    /**
     * Lazy, so the delegate receives this only after construction has finished, not while fields
     * are still being initialised.
     */
    private val publishCommonDelegate by lazy { PublishCommonDelegate(this) }
    val logger: MyLogger by lazy { MyLogger() }
    
    // Presenters
    private val mediaDescriptionEditPresenter = MediaDescriptionEditPresenter()
    private val saveDraftConfirmDialogPresenter = SaveDraftConfirmDialogPresenter()
    private val publishSequenceDialogPresenter = PublishSequenceDialogPresenter()
    private val hashtagListMenuPresenter = HashtagListMenuPresenter(logger)
    private val imageViewerPresenter = ImageViewerPresenter(logger)
    private val videoPlayerPresenter = VideoPlayerPresenter(logger)
    /**
     * Presenters declared with lazy are only built on first use; the others are created together
     * with the ViewModel.
     */
    private val customEmojiPickerPresenter by lazy { CustomEmojiPickerPresenter(logger) }
    private val userSelectDialogPresenter by lazy { UserSelectDialogPresenter(logger) }
    private val draftListPresenter by lazy { DraftListPresenter(logger) }
    private val visibilitySelectDialogPresenter = MkyVisibilitySelectDialogPresenter()
    /**
     * The filter lambda returns true for every account, so no account is excluded from the
     * selection dialog.
     */
    private val publishAccountSelectDialogPresenter by lazy { PublishAccountSelectDialogPresenter(logger) { true } }
    private val changeAccountConfirmDialogPresenter = ChangeAccountConfirmDialogPresenter()
    private val switchToCrossPostConfirmPresenter = SwitchToCrossPostConfirmPresenter()
    private val autoBackupConfirmDialogPresenter = AutoBackupConfirmDialogPresenter()
    private val notificationPermissionPresenter by lazy { NotificationPermissionPresenter(logger) }
    private val backgroundPostRecommendationPresenter by lazy { BackgroundPostRecommendationPresenter() }
    /**
     * The "MisskeyNote" key keeps these automatic backups apart from those stored under other
     * keys.
     */
    private val autoBackupManager by lazy { AutoBackupManager(logger, AutoBackupRepository("MisskeyNote")) }
    private val draftManager by lazy { MisskeyDraftManager(logger) }
    private val atCompletionDetector by lazy { AtCompletionDetector(logger) }
    
    // 初期化フラグ
    private var initialized: Boolean = false
    
    // ナビゲーションコールバック
    private var onNavigateToOtherServicePublish: ((TPAccount) -> Unit)? = null
    private var onNavigateToCrossPost: (() -> Unit)? = null
    
    /**
     * UI状態
     */
    @Stable
    data class UiState(
        // アカウント情報
        val account: TPAccount? = null,
        val accountLoaded: Boolean = false,
        
        // 入力内容
        val content: String = "",
        val contentTextFieldValue: TextFieldValue = TextFieldValue(""),
        val canPost: Boolean = false, // 投稿可能フラグ
        
        val wordCountMessage: AnnotatedString? = null,
        
        val imagePreviewUri: Uri? = null,
        
        val draftCount: Int = 0,
        
        val sendButtonText: String = "",
        
        val metaInfo: String = "",
        
        val accountIconUrl: String? = null,
        
        val accountName: String = "",
        
        val instance: String = "",
        
        val title: String = "",
        
        val isPublishOptionsExpanded: Boolean = false,
        
        // CW（閲覧注意）入力
        val cwEnabled: Boolean = false,
        val cwText: String = "",
        
        val linksForInsert: List<String> = emptyList(),
        
        val isAdLoading: Boolean = false,
        val isAdError: Boolean = false,

        val isImageResizeLoading: Boolean = false,

        // 公開範囲
        val visibility: MkyVisibilityType = MkyVisibilityType.NONE,

        val localOnly: Boolean = false,

        val isHashtagMenuVisible: Boolean = false,
        val hashtagsForSelection: List<String> = emptyList(),

        val isUserMenuVisible: Boolean = false,
        val usersForSelection: List<String> = emptyList(),

        val isMediaThumbnailMenuVisible: Boolean = false,
        val mediaThumbnailForSelection: List<String> = emptyList(),

        val isMediaDescriptionEditVisible: Boolean = false,
        val mediaDescription: String = "",
        val editingMediaId: String = "",

        val selectedImageUris: List<String> = emptyList(), // Uri のString形式
        val selectedVideoUri: String? = null,
        
        val previewImageUri: String? = null,

        val inReplyToStatusId: String? = null,
        val quoteId: String? = null,
        val sensitive: Boolean = false,
        val channelId: String? = null,
        val channelName: String? = null,

        val hashtagSearchResults: List<HashtagItem> = emptyList(),
        val isHashtagSearchVisible: Boolean = false,
        val hashtagSearchQuery: String = "",

        val isHashtagEditingMode: Boolean = false,
        val newHashtagsForEditing: List<String> = emptyList(),

        val hasUnsavedChanges: Boolean = false,

        // アカウント変更確認ダイアログ
        val isChangeAccountConfirmDialogVisible: Boolean = false,
        val targetAccountForLogin: TPAccount? = null,

        val currentPhotoRole: String? = null,
        
        val showRestrictionViolationNotification: Boolean = false,
        val restrictionViolationMessage: String = "",

        val isVisibilityDialogVisible: Boolean = false,

        val selectedImagePath: String? = null,
        val userDefinedHashtags: List<String> = emptyList(),

        val draftBadgeCount: Int = 0,

        val postSucceeded: Boolean = false,

        val isPublishProgressDialogVisible: Boolean = false,

        val replyMentionUser: TPUserInfo? = null,
    ) {
    }
    
    /**
     * The state starts from UiState defaults with no account loaded, empty content and canPost
     * false, until an account is set.
     */
    private val _uiState = MutableStateFlow(UiState())
    /**
     * This is a read-only view; every change goes through _uiState.
     */
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * The flow has no replay and no buffer, so messages emitted while nothing is collecting are
     * dropped rather than delivered later.
     */
    private val _snackBarMessage = MutableSharedFlow<Event<String>>()
    val snackBarMessage: SharedFlow<Event<String>> = _snackBarMessage.asSharedFlow()
    
    /**
     * Only the plain text of the annotated string is passed on, so styling spans do not affect
     * detection of the @ trigger.
     */
    private fun checkAtCompletionTrigger(textFieldValue: TextFieldValue) {
        // "@" の入力が検出されたら補完処理をコルーチンで開始する
        atCompletionDetector.onTextChanged(textFieldValue.annotatedString.text) {
            // The mention handling runs in viewModelScope, so it stops if the ViewModel is cleared
            // before it completes.
            viewModelScope.launch {
                onMentionClick()
            }
        }
    }
    
    /**
     * MisskeyPostMetadata を構築する
     */
    private fun buildPostMetadata() = MisskeyPostMetadata(
        inReplyToStatusId = _uiState.value.inReplyToStatusId,
        quoteId = _uiState.value.quoteId,
        cwEnabled = _uiState.value.cwEnabled,
        cwText = if (_uiState.value.cwEnabled) _uiState.value.cwText else null,
        visibility = _uiState.value.visibility,
        sensitive = _uiState.value.sensitive,
        localOnly = _uiState.value.localOnly,
        channelId = _uiState.value.channelId,
        channelName = _uiState.value.channelName,
    )
    
    /**
     * 投稿コンテンツをクリア
     */
    private fun clearContent() {
        // update applies the change atomically and may rerun the lambda if another writer changes
        // the state concurrently, so the lambda must have no side effects.
        _uiState.update {
            // Only the text, CW and selected images are reset. Visibility, localOnly, reply/quote
            // targets, channel, sensitive flag and the selected video keep their current values.
            it.copy(
                content = "",
                contentTextFieldValue = TextFieldValue(""),
                cwEnabled = false,
                cwText = "",
                selectedImageUris = emptyList(),
            )
        }
    }

}
