/*
 * Holds the state of a Bluesky compose screen in a single UiState flow and turns each user action
 * into a new copy of that state. initialize resolves the account and checks for an auto-backup. It
 * then applies the initial text, language, reply target and quote target in a background
 * coroutine. The UI calls the remaining public methods, which mostly write _uiState through
 * update, so each change applies to the latest value. Dialog presenters are kept as fields: the
 * view model passes them current values and callbacks that copy the chosen result back into the
 * state. Longer tasks such as preview, posting, video selection, link candidates and draft restore
 * run in helper routines that receive this view model and write _uiState themselves.
 */
package com.fennoria.publish_bsky.compose

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core_compose.EmojiPickerPresenter
import com.fennoria.core_compose.HashtagListMenuPresenter
import com.fennoria.core_compose.ImageViewerPresenter
import com.fennoria.core_compose.VideoPlayerPresenter
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TPAccount
import com.fennoria.publish_bsky.model.BlueskyPostMetadata
import com.fennoria.publish_common.CmpPublishCommonDelegate
import com.fennoria.publish_common.draft.AutoBackupManager
import com.fennoria.publish_common.draft.AutoBackupRepository
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.presenter.BackgroundPostRecommendationPresenter
import com.fennoria.publish_common.presenter.ChangeAccountConfirmDialogPresenter
import com.fennoria.publish_common.presenter.SwitchToCrossPostConfirmPresenter
import com.fennoria.publish_common.preview.PublishSequenceDialogPresenter
import com.fennoria.publish_common.ui.AutoBackupConfirmDialogPresenter
import com.fennoria.publish_common.ui.DraftListPresenter
import com.fennoria.publish_common.ui.MediaDescriptionEditPresenter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import androidx.compose.ui.text.TextRange
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.core.EventBus2
import com.fennoria.core_bsky.BsSensitiveType
import com.fennoria.db_api.EventLogDataStore
import com.fennoria.domain.ServiceType
import com.fennoria.publish_common.PublishViewModelDelegate
import resources.Res
import resources.preview_attached_media_count
import resources.preview_hashtags
import resources.preview_links
import resources.preview_mentions
import resources.preview_sensitive
import work.socialhub.kbsky.util.facet.FacetList
import work.socialhub.kbsky.util.facet.FacetType
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.usecase.AlmeTorDelegate
import com.fennoria.publish_common.draft.DraftImpl
import com.fennoria.publish_common.presenter.NotificationPermissionPresenter
import com.fennoria.publish_common.presenter.PublishAccountSelectDialogPresenter
import com.fennoria.publish_common.ui.SaveDraftConfirmDialogPresenter
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import org.koin.core.component.get
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import com.fennoria.core.PlatformUtil
import com.fennoria.publish_bsky.model.PostLanguages
import com.fennoria.publish_common.picker.MediaPicker
import com.fennoria.publish_common.picker.MediaPickerFactory
import com.fennoria.publish_common.picker.ensurePermission
import resources.image_limit_reached
import resources.some_images_not_added
import com.fennoria.publish_bsky.cmp.BackgroundPostEmitter
import com.fennoria.publish_bsky.cmp.CheckAuthValidityCoroutine
import com.fennoria.publish_bsky.cmp.ForegroundProgressListener
import com.fennoria.publish_bsky.cmp.LinkToOtherPostCoroutine
import com.fennoria.publish_bsky.cmp.loadQuotePost as loadQuotePostIn
import com.fennoria.publish_bsky.cmp.loadReplyPost as loadReplyPostIn
import com.fennoria.publish_bsky.cmp.postForegroundResult
import com.fennoria.publish_bsky.cmp.SelectVideoCoroutine
import com.fennoria.publish_bsky.cmp.ShowPreviewCoroutine
import com.fennoria.publish_bsky.cmp.openMediaPermissionSettings as openMediaPermissionSettingsInternal
import com.fennoria.publish_bsky.cmp.restoreFromDraftCoroutine as restoreFromDraftInternal
import resources.image_picker_unavailable
import resources.image_selection_failed
import resources.video_already_attached
import androidx.compose.ui.text.AnnotatedString
import com.fennoria.publish_bsky.executor.BlueskyPostExecutor
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.fennoria.domain.AccountId
import com.fennoria.domain.EventLog
import com.fennoria.publish_bsky.delegate.BlueskyPostRequest
import com.fennoria.publish_bsky.draft.BlueskyPostDraftRepository
import com.fennoria.publish_common.draft.DraftsDelegate
import com.fennoria.ui_core.repository.RecentHashtagsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resources.post_failed
import work.socialhub.kbsky.util.ATUriParser
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.publish_bsky.model.ThreadgateValue
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.config.ComposePublishUIConfig
import com.fennoria.core.config.save
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core_bsky.toUniversalPost
import com.fennoria.domain.Draft
import com.fennoria.domain.ImageViewerMediaParam
import com.fennoria.domain_bsky.BlueskyDBCache
import jp.quasatro.util.headingTextWithDots
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import androidx.compose.ui.text.buildAnnotatedString
import com.fennoria.core.util.BsTextCounter
import resources.emoji_picker_guide
import resources.v_content_or_one_image_required
import resources.v_too_long_content_message
import com.fennoria.core_compose.movie_player.CmpMoviePlayerData
import com.fennoria.publish_common.picker.CameraPickerHelper
import com.fennoria.publish_common.picker.CameraResult
import resources.Res.string as PublishStrings
import resources.Res.string as SharedStrings
import resources.videoAlreadyAttached
import resources.imageLimitReached
import resources.cameraErrorFormat
import com.fennoria.publish_common.picker.VideoConstraints
import resources.bsky_video_not_with_image
import resources.bsky_video_too_large
import resources.bsky_video_too_long
import resources.error_occurred
import resources.video_and_image_cannot_attached_together
import com.fennoria.core.CS

/**
 * Takes the account sources and the per-service loader provider as constructor arguments. Other
 * collaborators come from Koin injection or are built as fields.
 */
class BlueskyPublishViewModel(
    private val accountProvider: AccountProvider,
    internal val accountRepository: AccountRepository,
    private val serviceFunctionProvider: ServiceFunctionProvider,
) : ViewModel(), KoinComponent {

    /**
     * Supplies the store URL that addTortaFenLink inserts into the body.
     */
    private val flavorConstants: FlavorConstants by inject()

    /**
     * Shared event bus. Background-post status is collected from it, and showPreview reads the
     * plan state from it to decide whether the ad banner is shown.
     */
    internal val eventBus2: EventBus2 by inject()
    /**
     * Receives the logger as an injection parameter. It records one success or failure entry per
     * foreground post in startForegroundPostInternal.
     */
    private val eventLogDataStore: EventLogDataStore by inject {
        parametersOf(logger)
    }
    /**
     * Created on first use. addVersionInfo reads the version text from it.
     */
    internal val publishCommonDelegate by lazy { CmpPublishCommonDelegate(logger) }
    /**
     * Created on first use and shared by every presenter and helper built with a logger in this
     * class, including the injection parameter of eventLogDataStore.
     */
    val logger: MyLogger by lazy { MyLogger("[BlueskyPublishViewModel]") }

    /**
     * ALT-text editor that editImageDescription opens.
     */
    internal val mediaDescriptionEditPresenter = MediaDescriptionEditPresenter()
    /**
     * Drives the loading and progress dialog for preview and posting. startBackgroundPostInternal
     * switches it into background mode.
     */
    internal val publishSequenceDialogPresenter = PublishSequenceDialogPresenter()
    
    /**
     * Lists hashtags for onHashtagClick. A picked tag reaches the body through insertHashtag.
     */
    internal val hashtagListMenuPresenter = HashtagListMenuPresenter(logger)
    /**
     * Emoji picker that showEmojiPicker opens. Each picked emoji goes through insertEmoji, which
     * replaces the current selection.
     */
    internal val emojiPickerPresenter = EmojiPickerPresenter(logger)
    
    /**
     * Full-screen viewer for attached images and for the images of the reply target.
     */
    internal val imageViewerPresenter = ImageViewerPresenter(logger)
    /**
     * Plays an attached video opened from showVideoPreview.
     */
    internal val videoPlayerPresenter = VideoPlayerPresenter(logger)
    
    /**
     * Draft list for the current account. showDraftListDialog passes it a Bluesky draft
     * repository.
     */
    internal val draftListPresenter by lazy { DraftListPresenter(logger) }
    /**
     * Builds and restores drafts for saveToDraft, for the auto-backup provider and for
     * restoreFromAutoBackup.
     */
    internal val draftManager by lazy { BlueskyDraftManager(logger) }
    internal val saveDraftConfirmDialogPresenter by lazy { SaveDraftConfirmDialogPresenter() }
    
    /**
     * Each of these four presenters receives the current value and calls back with the chosen one,
     * which is then copied into UiState.
     */
    internal val threadgateSelectDialogPresenter = ThreadgateSelectDialogPresenter()
    internal val postgateSelectDialogPresenter = PostgateSelectDialogPresenter()
    internal val languageSelectDialogPresenter = LanguageSelectDialogPresenter()
    internal val sensitiveSelectDialogPresenter = SensitiveSelectDialogPresenter()
    
    internal val publishAccountSelectDialogPresenter by lazy {
        // Built lazily because it needs viewModelScope and the repository. showAccountSelector
        // supplies the service types and click handlers when it shows the dialog.
        PublishAccountSelectDialogPresenter(viewModelScope, accountRepository, { false }, {})
    }
    
    /**
     * Asks for confirmation before handleAccountSelected hands a Mastodon or Misskey account to
     * another service's compose screen.
     */
    internal val changeAccountConfirmDialogPresenter = ChangeAccountConfirmDialogPresenter()
    
    internal val switchToCrossPostConfirmPresenter = SwitchToCrossPostConfirmPresenter()
    
    /**
     * Offers to restore an auto-backup that initialize found for the account.
     */
    internal val autoBackupConfirmDialogPresenter = AutoBackupConfirmDialogPresenter()
    
    internal val notificationPermissionPresenter by lazy { NotificationPermissionPresenter(logger) }
    
    internal val backgroundPostRecommendationPresenter by lazy { BackgroundPostRecommendationPresenter() }
    
    /**
     * Backups are stored under the key "BlueskyPost". startAutoBackupTimer sets the draft provider
     * before it starts the timer.
     */
    internal val autoBackupManager by lazy {
        AutoBackupManager(logger, AutoBackupRepository("BlueskyPost"))
    }

    
    /**
     * This is the only writable state. The view model's pieces in publish_bsky.cmp write it too;
     * other callers see it only as a read-only StateFlow.
     */
    internal val _uiState = MutableStateFlow(UiState())
    /**
     * Public read-only view of the state, which the screen collects.
     */
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    
    /**
     * Makes initialize run its setup only once per view model. It is set before the setup
     * coroutine starts, so a second call made while setup is still running also returns early.
     */
    private var initialized = false

    
    /**
     * Set by the screen. While it is null, the cross-post entry of the account dialog does
     * nothing.
     */
    private var onNavigateToCrossPost: (() -> Unit)? = null
    /**
     * Set by the screen. While it is null, picking a non-Bluesky account does nothing.
     */
    private var onNavigateToOtherServicePublish: ((TPAccount) -> Unit)? = null

    /**
     * Appends picked media up to four in total. It runs in a coroutine because the snackbar text
     * is loaded with the suspending getString. Example: with two attached and three new, take(2)
     * adds two and the snackbar reports 2. When everything fits, the snackbar message is cleared
     * to null. The list must hold at most four items before the call, because take rejects a
     * negative count.
     */
    private fun addImages(newImages: List<AttachedMedia>) {
        viewModelScope.launch {
            // update can run this block more than once when writers race, so the free slots are
            // recomputed from the latest state each time.
            _uiState.update { state ->
                val medias = state.attachedMedias.toMutableList()
                // keep at most 4 attached images
                val addedImages = newImages.take(4 - medias.size)
                medias.addAll(addedImages)
                val message = if (newImages.size > addedImages.size) {
                    AnnotatedString(getString(Res.string.some_images_not_added, addedImages.size))
                } else {
                    null
                }
                state.copy(snackbarMessage = message, attachedMedias = medias)
            }
        }
    }

    /**
     * The check runs in its own coroutine, so loadAccount returns without waiting for its result.
     */
    private fun checkAuthValidity(win: AccountIdWIN) {
        viewModelScope.launch {
            CheckAuthValidityCoroutine(this@BlueskyPublishViewModel, win)()
        }
    }
    
    /**
     * Snapshot of the reply target, quote target, sensitivity, languages, threadgate and
     * quote-disable settings from the current state. saveToDraft and the auto-backup use it when
     * they build drafts.
     */
    internal fun buildPostMetadata(): BlueskyPostMetadata {
        return BlueskyPostMetadata(
            inReplyToPostUri = _uiState.value.replyToUri,
            quoteUri = _uiState.value.quoteUri,
            sensitiveType = _uiState.value.sensitiveType,
            langs = _uiState.value.langs,
            threadgateValue = _uiState.value.threadgateValue,
            disableQuote = _uiState.value.disableQuote,
        )
    }
    
    /**
     * This resets only the text and media. Reply and quote targets,
     * languages, sensitivity, threadgate, quote setting and any snackbar message stay as they are.
     */
    internal fun clearContent() {
        _uiState.update {
            it.copy(
                contentBody = "",
                textFieldValue = TextFieldValue(""),
                attachedMedias = emptyList(),
            )
        }
    }

    /**
     * String builders for log lines.
     */
    companion object {

        private const val MESSAGE_ALREADY_INITIALIZED = "Already initialized, skipping"

        private const val MESSAGE_LINKED_TO_OTHER_POST_MISSING_ACCOUNT = "linkToOtherPost: accountIdWIN is null"

        // initialize() のログメッセージ
        private fun initializeMessage(
            accountIdWINString: String,
            initialText: String,
            replyToUri: String?,
            quoteUri: String?,
            model: BlueskyPublishViewModel,
        ) = "initialize: accountIdWINString[$accountIdWINString], initialText[$initialText], " +
            "replyToUri[$replyToUri], quoteUri[$quoteUri], initialized[${model.initialized}]"

        private fun alreadyInitializedMessage() = MESSAGE_ALREADY_INITIALIZED

        // linkToOtherPost() のログメッセージ
        private fun linkToOtherPostMissingAccountMessage() = MESSAGE_LINKED_TO_OTHER_POST_MISSING_ACCOUNT

        /**
         * Public so the background-post path can log the draft key it is sending.
         */
        fun backgroundPostLogMessage(draftKey: Long): String =
            "バックグラウンド投稿を開始: draftKey=" + draftKey

        private fun updateSensitiveTypeMessage(sensitiveType: BsSensitiveType): String =
            "updateSensitiveType: $sensitiveType"

        private fun updateLangsMessage(langs: String): String =
            "updateLangs: $langs"

        private fun updateThreadgateValueMessage(value: ThreadgateValue): String =
            "updateThreadgateValue: $value"

        private fun updateDisableQuoteMessage(disable: Boolean): String =
            "updateDisableQuote: $disable"

        private fun switchToBlueskyAccountMessage(screenName: ScreenNameWIN): String =
            "switchToBlueskyAccount: $screenName"

        private fun updateImageDescriptionMessage(
            updatedImage: AttachedMedia,
            description: String
        ): String =
            "Updated image description: ${updatedImage.filename} -> \"$description\""

        private fun updateImageDescriptionIndexMessage(index: Int): String =
            "Invalid image index: $index"
    }

    /**
     * メンション・添付メディア・センシティブ設定・リンク・ハッシュタグのプレビュー用補足情報を生成する
     */
    internal suspend fun generatePreviewAdditionalInfo(
        facets: FacetList? = null,
        attachments: List<AttachedMedia> = emptyList(),
        sensitiveType: BsSensitiveType? = null,
    ): String {
        // Builds the extra preview text with one line per section, in fixed order: mentions,
        // attached-media count, sensitivity, links, hashtags. A section is skipped when its facets
        // are missing or empty, when there are no attachments, or when sensitiveType is null. When
        // nothing applies, the result is an empty string. Example: facets with one mention and two
        // tags, and no attachments, give two lines.
        val sb = StringBuilder()

        // メンション
        facets?.records
            ?.filter { it.type == FacetType.Mention }
            ?.takeIf { tags -> tags.isNotEmpty() }
            ?.also { tags ->
                sb.append(getString(Res.string.preview_mentions))
                // Joins each facet's text with commas after the section label.
                sb.append(tags.joinToString(", ") { it.contentText })
                sb.appendLine()
            }

        // 添付メディア
        if (attachments.isNotEmpty()) {
            sb.append(getString(Res.string.preview_attached_media_count, attachments.size))
            sb.appendLine()
        }

        // センシティブ
        if (sensitiveType != null) {
            sb.append(getString(Res.string.preview_sensitive))
            sb.append(": ")
            // The label comes from the string resource of the sensitivity value itself.
            sb.append(getString(sensitiveType.titleStringId))
            sb.appendLine()
        }

        // リンク
        facets?.records
            ?.filter { it.type == FacetType.Link }
            ?.takeIf { tags -> tags.isNotEmpty() }
            ?.also { tags ->
                sb.append(getString(Res.string.preview_links))
                sb.append(tags.joinToString(", ") { it.contentText })
                sb.appendLine()
            }

        // ハッシュタグ
        facets?.records
            ?.filter { it.type == FacetType.Tag }
            ?.takeIf { tags -> tags.isNotEmpty() }
            ?.also { tags ->
                sb.append(getString(Res.string.preview_hashtags))
                sb.append(tags.joinToString(", ") { it.contentText })
                sb.appendLine()
            }

        // trim drops the line break appended after the last section.
        return sb.toString().trim()
    }

    /**
     * アカウント変更時の共通処理
     */
    private fun handleAccountSelected(account: TPAccount) {
        // Routes a chosen account by service type. A Bluesky account switches in place. Mastodon
        // and Misskey first show a confirmation, then hand the account to
        // onNavigateToOtherServicePublish.
        logger.dd { "handleAccountSelected: ${account.screenNameWIN}" }
        val currentAccountIdWIN = _uiState.value.accountIdWIN
        val previousAccount = currentAccountIdWIN?.let {
            accountRepository.getAccountByAccountId(it)
        }

        when (account.serviceType) {
            ServiceType.Bluesky -> {
                switchToBlueskyAccount(account)
            }
            ServiceType.Mastodon,
            ServiceType.Misskey -> {
                // If the current account cannot be resolved, no dialog is shown and the selection
                // is dropped.
                if (previousAccount != null) {
                    changeAccountConfirmDialogPresenter.showDialog(previousAccount, account) {
                        onNavigateToOtherServicePublish?.invoke(account)
                    }
                }
            }
            else -> {
                // Any other service type only logs a warning, and the state stays unchanged.
                logger.ww { "Unsupported service type: ${account.serviceType}" }
            }
        }
    }

    /**
     * The delegate computes the hashtag text from the current field value. It is then inserted at
     * the selection start, like any other inserted text.
     */
    private fun insertHashtag(text: String) {
        val currentTextFieldValue = _uiState.value.textFieldValue
        val newValue = PublishViewModelDelegate.buildHashtagInsertText(currentTextFieldValue, text)
        insertTextAtCursor(newValue)
    }

    /**
     * Replaces the selection with the emoji and places the cursor after it. Example: "abcd" with
     * selection 1..3 and "X" gives "aXd" with the cursor at 2. Lengths are in UTF-16 units, so an
     * emoji made of a surrogate pair moves the cursor by two. It reads the state outside update,
     * so it works on the value current at the time of the call.
     */
    private fun insertEmoji(text: String) {
        val textFieldValue = _uiState.value.textFieldValue
        val currentText = textFieldValue.text
        val selection = textFieldValue.selection
        val textBefore = currentText.substring(0, selection.start)
        val textAfter = currentText.substring(selection.end)
        val newText = textBefore + text + textAfter
        val newSelectionPosition = selection.start + text.length
        val newValue = TextFieldValue(
            text = newText,
            selection = TextRange(newSelectionPosition, newSelectionPosition),
        )
        // Goes through updateTextFieldValue so that contentBody and textFieldValue stay in step.
        updateTextFieldValue(newValue)
    }

    /**
     * Unlike insertEmoji, this keeps any selected text and inserts before it. Example: "abcd" with
     * selection 1..3 and " X" gives "a Xbcd" with the cursor at 3. The work happens inside update,
     * so the latest text and selection are used.
     */
    private fun insertTextAtCursor(newValue: String) {
        _uiState.update { currentState ->
            val currentText = currentState.textFieldValue.text
            val selection = currentState.textFieldValue.selection
            // 選択範囲は置き換えず、選択開始位置に挿入する
            val textBefore = currentText.substring(0, selection.start)
            val textAfter = currentText.substring(selection.start)
            val newText = textBefore + newValue + textAfter
            val newSelectionPosition = selection.start + newValue.length
            val newTextFieldValue = TextFieldValue(
                text = newText,
                selection = TextRange(newSelectionPosition, newSelectionPosition),
            )
            currentState.copy(
                contentBody = newText,
                textFieldValue = newTextFieldValue,
            )
        }
    }

    /**
     * Picks the account whose accountIdWIN string equals the argument. It falls back to the main
     * account when the string is empty or matches no account. Account name, color and IDs are
     * published first, the avatar URL second, and the auth check starts last.
     */
    private suspend fun loadAccount(accountIdWINString: String) {
        logger.dd { "アカウント情報のロード開始: accountIdWINString[$accountIdWINString]" }
        val usePublishAccountIdWIN = if (accountIdWINString.isNotEmpty()) {
            accountRepository.getAccounts()
                .find { it.accountIdWIN.toString() == accountIdWINString }?.accountIdWIN
                ?: accountProvider.mainAccountIdWIN
        } else {
            accountProvider.mainAccountIdWIN
        }
        logger.dd { "使用するアカウントID: $usePublishAccountIdWIN" }
        val account = accountRepository.getAccountByAccountId(usePublishAccountIdWIN)
        _uiState.update {
            it.copy(
                accountColor = account?.accountColor,
                accountAcct = account?.screenNameWIN?.stripTwTaiBsInstance ?: "",
                accountId = account?.accountId?.rawValue,
                accountIdWIN = account?.accountIdWIN,
            )
        }
        delay(100)

        // アカウントのアバター画像のURLを読み込む
        val serviceAccountLoader = account?.let { serviceFunctionProvider.getServiceAccountLoader(it.serviceType) }
        val attachedMediaAvatarUrl = if (account != null && serviceAccountLoader != null) {
            val accountId = account.accountIdWIN
            val screenName = account.screenNameWIN
            // A null result leaves accountIconUrl null.
            val userWrap = serviceAccountLoader.loadAccountUserOrNull(accountId, screenName, null)
            val user = userWrap
            user?.avatarUrl
        } else {
            null
        }
        // A separate update, so the name and color appear before the avatar lookup has finished.
        _uiState.update { // NOTE: 上で読み込んだものを反映させる
            it.copy(
                accountIconUrl = attachedMediaAvatarUrl,
            )
        }

        delay(100)

        // Uses the resolved ID even when the repository returned no account for it.
        checkAuthValidity(usePublishAccountIdWIN)
    }

    /**
     * Starts loading the quote target in viewModelScope, and the call returns at once.
     */
    internal fun loadQuotePost(quotePostUri: String) {
        viewModelScope.launch {
            loadQuotePostIn(quotePostUri)
        }
    }

    /**
     * Starts loading the reply target in viewModelScope, and the call returns at once.
     */
    internal fun loadReplyPost(replyToPostUri: String) {
        viewModelScope.launch {
            loadReplyPostIn(replyToPostUri)
        }
    }

    private fun moveImageMessage(from: Int, to: Int, movingImage: AttachedMedia): String = "Moved image from $from to $to: ${movingImage.filename}"

    private fun moveImageErrorMessage(from: Int, to: Int): String = "Invalid image indices: from=$from, to=$to"

    private fun removeImageMessage(item: AttachedMedia): String = "Removed image: ${item.filename}"

    private fun removeImageErrorMessage(index: Int): String = "Invalid image index: $index"

    private fun linkToOtherPostSelectedMessage(post: FeedDefsFeedViewPost): String = "linkToOtherPost: linked to ${post.post.uri}"

    private fun replyPostImageMissingMessage(): String = "返信先ポストに画像がありません"

    private fun onHashtagClickMessage(): String = "onHashtagClick()"

    /**
     * Receives the hashtag picked in the hashtag menu.
     */
    private fun onHashtagClickAction(hashtagText: String) {
        insertHashtag(hashtagText)
    }

    private fun onHashtagLongClickMessage(): String = "onHashtagLongClick(): current almeTorMode=${TPConfig2.almeTorMode.value}"

    /**
     * Lets AlmeTorDelegate prepare the current body. When the delegate returns newText, that text
     * and the cursor position it gives replace the field. Otherwise nothing changes.
     */
    private fun prepareAlmeTorMode() {
        val textContent = _uiState.value.contentBody
        val almeTorDelegate = AlmeTorDelegate()
        val prepareResult = almeTorDelegate.prepareTextWithHashtags(textContent)

        prepareResult.newText?.let {
            updateTextFieldValue(
                TextFieldValue(
                    text = it,
                    selection = TextRange(prepareResult.cursorPosition),
                )
            )
        }
    }

    /**
     * Restores the body and all post settings from the backup in a single update, with the cursor
     * at the end, then restarts the reply and quote loads. If any exception is thrown, only a log
     * line is written. When the restore call itself fails, the state stays untouched.
     */
    private fun restoreFromAutoBackup(impl: DraftImpl) {
        viewModelScope.launch {
            try {
                val backupDraft = draftManager.restoreFromBackupDraft(impl)
                _uiState.update {
                    it.copy(
                        contentBody = backupDraft.contentBody,
                        textFieldValue = TextFieldValue(
                            text = backupDraft.contentBody,
                            selection = TextRange(backupDraft.contentBody.length),
                        ),
                        replyToUri = backupDraft.metadata.inReplyToPostUri,
                        quoteUri = backupDraft.metadata.quoteUri,
                        attachedMedias = backupDraft.attachedMedias,
                        threadgateValue = backupDraft.metadata.threadgateValue,
                        disableQuote = backupDraft.metadata.disableQuote,
                        langs = backupDraft.metadata.langs,
                        sensitiveType = backupDraft.metadata.sensitiveType,
                    )
                }
                // 返信先URI復元
                backupDraft.metadata.inReplyToPostUri?.let { loadReplyPost(it) }
                // 引用URI復元
                backupDraft.metadata.quoteUri?.let { loadQuotePost(it) }
                // 言語設定復元
                if (backupDraft.metadata.langs.isNullOrEmpty()) {
                    // Applies the device default only when the backup stored no language.
                    setDefaultLanguage()
                }
            } catch (e: Exception) {
                logger.e(e.message ?: "restoreFromAutoBackup error")
            }
        }
    }

    /**
     * Runs after any backup decision, in this order: reply-area default, almeTor flag, body text,
     * language, then reply and quote targets. Initial text takes priority, and almeTor preparation
     * runs only when there is none. setDefaultLanguage then overwrites langs whenever the device
     * language is supported.
     */
    private fun proceedWithInitialization(inputText: String?, inReplyToPostUri: String?, quoteUri: String?) {
        // NOTE: 返信エリアをデフォルトで非表示にする設定の場合は非表示にする
        if (TPConfig2.isHideComposeReplyAreaByDefault) {
            _uiState.update { it.copy(showReplyArea = false) }
        }

        // NOTE: AlmeTorMode
        val almeTorMode: Boolean = TPConfig2.almeTorMode.value
        _uiState.update { it.copy(isAlmeTorMode = almeTorMode) }

        // 初期テキストを設定
        if (!inputText.isNullOrEmpty()) {
            setInitialText(inputText)
        } else if (almeTorMode) {
            // 入力テキストが無く、almeTorModeがtrueの場合はハッシュタグを含めておく
            prepareAlmeTorMode()
        }

        setDefaultLanguage()

        // 返信先
        inReplyToPostUri?.let { setReplyToUri(it) }

        // 引用先
        quoteUri?.let { setQuoteUri(it) }
    }

    private suspend fun selectImagesInternal(
        pickMedia: suspend (MediaPicker, Int) -> List<AttachedMedia>,
    ) {
        // An attached video blocks image picking first, then a full image list does. Each case
        // shows a snackbar and returns before any permission request.
        if (_uiState.value.hasAttachedVideo) {
            _uiState.update { it.copy(snackbarMessage = AnnotatedString(getString(Res.string.video_already_attached))) }
            return
        }
        if (!_uiState.value.canAddMoreImages) {
            _uiState.update { it.copy(snackbarMessage = AnnotatedString(getString(Res.string.image_limit_reached))) }
            return
        }

        try {
            val factory = MediaPickerFactory()
            val permissionManager = factory.createPermissionManager()
            // The permission helper reports its message and whether settings should be offered.
            // Both are copied into the state so the screen can show a link to settings.
            val granted = ensurePermission(permissionManager) { message, showSettings ->
                _uiState.update { state ->
                    state.copy(
                        snackbarMessage = message?.let { AnnotatedString(it) },
                        needsMediaPermission = showSettings,
                    )
                }
            }
            if (!granted) {
                return
            }

            val picker = factory.create()
            if (!picker.isAvailable) {
                _uiState.update { it.copy(snackbarMessage = AnnotatedString(getString(Res.string.image_picker_unavailable))) }
                return
            }

            // Always allow picking at least one image
            val maxSelectCount = (4 - _uiState.value.attachedMedias.size).coerceAtLeast(1)
            logger.dd { "Opening image picker: maxSelectCount=$maxSelectCount" }
            // Clears any old snackbar and marks the picker as open while pickMedia suspends. The
            // flag is reset once a result arrives.
            _uiState.update { it.copy(snackbarMessage = null, isImagePickerOpen = true) }

            val selected = pickMedia(picker, maxSelectCount)
            _uiState.update { it.copy(isImagePickerOpen = false) }
            if (selected.isNotEmpty()) {
                logger.dd { "Selected ${selected.size} images" }
                // addImages applies the four-image cap again against the state at that moment.
                addImages(selected)
            } else {
                logger.dd { "No images selected" }
            }
        } catch (e: Exception) {
            logger.ee(e)
            // Any failure also resets isImagePickerOpen, so the screen does not stay in picking
            // mode.
            _uiState.update {
                it.copy(
                    snackbarMessage = AnnotatedString(getString(Res.string.image_selection_failed, e.message ?: "")),
                    isImagePickerOpen = false,
                )
            }
        }
    }

    // ------- private helpers
    private fun setDefaultLanguage() {
        // Language code of the JVM default locale, for example "ja".
        val defaultLanguageCode = java.util.Locale.getDefault().language
        logger.dd { "デバイスの言語コード: $defaultLanguageCode" }

        val availableLanguages = PostLanguages.availableLanguages
        // Only codes listed in PostLanguages.availableLanguages are applied. Otherwise langs keeps
        // its current value.
        if (availableLanguages.any { it.code == defaultLanguageCode }) {
            // A compare-and-set retry loop, equivalent to update. It retries until no other writer
            // has changed the state between the read and the write.
            while (true) {
                val current = _uiState.value
                val updated = current.copy(langs = defaultLanguageCode)
                if (_uiState.compareAndSet(current, updated)) break
            }
            logger.dd { "デフォルト言語を設定: $defaultLanguageCode" }
        } else {
            logger.dd { "デバイスの言語コード[${defaultLanguageCode}]はサポートされていないため、デフォルト言語は未設定" }
        }
    }

    /**
     * The provider has to be set before start, so the manager has a way to build each backup.
     */
    private fun startAutoBackupTimer(win: AccountIdWIN) {
        autoBackupManager.draftProvider = ::buildBackupDraft
        autoBackupManager.start(viewModelScope, win)
    }

    // Builds the draft that the auto-backup saves; null when no account is selected
    private fun buildBackupDraft(): DraftImpl? =
        try {
            // Reads the latest state each time the manager asks for a draft. It returns null when
            // no account is set or when building the draft throws.
            val state = _uiState.value
            val win = state.accountIdWIN ?: return null
            draftManager.buildDraftForBackup(
                account = win,
                text = state.contentBody,
                metadata = buildPostMetadata(),
                attachedMedias = state.attachedMedias
            )
        } catch (e: Exception) {
            logger.e(e.message ?: "buildDraftForBackup error")
            null
        }

    /**
     * Hands the draft to the executor as a background post, then listens for that draft's status.
     * When almeTor mode is on, the body's hashtags are saved first.
     */
    internal suspend fun startBackgroundPostInternal(
        executor: BlueskyPostExecutor,
        draftKey: Long,
        isMediaDirty: Boolean,
        contentBody: String,
        onSuccess: () -> Unit,
    ) {
        logger.dd { backgroundPostLogMessage(draftKey) }
        publishSequenceDialogPresenter.setIsBackgroundPost(true)
        if (TPConfig2.almeTorMode.value) {
            AlmeTorDelegate().extractAndSaveHashtags(contentBody)
        }
        executor.startBackgroundPost(draftKey, isMediaDirty)
        // Waits for the result of the background post of this draft: progress goes to the dialog,
        // an error to the error snackbar, completion to onSuccess.
        viewModelScope.launch {
            // The collection runs in viewModelScope, so this listener is tied to the lifetime of
            // the view model.
            eventBus2.postStatusMessageEvent.collect(BackgroundPostEmitter(draftKey, this@BlueskyPublishViewModel, onSuccess))
        }
    }

    /**
     * Posts on the IO dispatcher while ForegroundProgressListener reports progress. On success it
     * stores the draft in history, records hashtags, writes a success event, clears isPosting and
     * calls onComplete. On failure it writes a failure event and sets errorMessage. Each side step
     * on the success path catches its own exception, so a failed history or hashtag save does not
     * stop the later steps.
     */
    internal suspend fun startForegroundPostInternal(
        executor: BlueskyPostExecutor,
        request: BlueskyPostRequest,
        draftKey: Long,
        facets: FacetList,
        text: String,
        onComplete: () -> Unit
    ) {
        // 投稿実行: the progress is shown in the publish dialog
        val result = withContext(Dispatchers.IO) {
            postForegroundResult(executor, request, ForegroundProgressListener(this@BlueskyPublishViewModel))
        }

        if (result.success) {
            // 投稿成功時に下書き履歴に自動保存
            withContext(Dispatchers.IO) {
                try {
                    DraftsDelegate(logger, BlueskyPostDraftRepository()).autoSaveDraft(draftKey)
                    logger.dd { "投稿履歴の自動保存完了: draftKey=$draftKey" }
                } catch (e: Exception) {
                    logger.ee("投稿履歴の自動保存に失敗しました", e)
                }
            }

            // ハッシュタグを保存
            val hashtagFacets = facets.records
                .filter { it.type == FacetType.Tag }
            // Example: "#kotlin" becomes "kotlin".
            val hashTagList = hashtagFacets.map { it.contentText.removePrefix("#") }
            // Skipped when the post has no tag facets.
            if (hashTagList.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    try {
                        val repository = RecentHashtagsRepository(logger)
                        repository.update(hashTagList)
                        logger.dd { "ハッシュタグの更新完了: $hashTagList" }
                    } catch (e: Exception) {
                        logger.ee("ハッシュタグの更新に失敗しました", e)
                    }
                }
            }

            // ライブツイート対応: ポスト本文からhashtagsを抽出して記憶
            val isAlmeTorModeEnabled = TPConfig2.almeTorMode.value
            if (isAlmeTorModeEnabled) {
                val almeTorDelegate = AlmeTorDelegate()
                almeTorDelegate.extractAndSaveHashtags(text)
            }

            // add イベントログ（成功）
            _uiState.value.accountId?.let { accountId ->
                result.postUri?.let { postUri ->
                    val uri = ATUriParser.parse(postUri)
                    // Builds the public web link from accountAcct and the record key parsed from
                    // the AT URI that the post returned. No event is written when accountId or
                    // postUri is null.
                    val postUrl = "https://bsky.app/profile/${_uiState.value.accountAcct}/post/${uri.rkey}"
                    eventLogDataStore.add(
                        EventLog.create(
                            AccountId(accountId),
                            EventLog.EventType.BsPostComposeSuccess,
                            "",
                            1,
                            postUrl,
                            0L,
                        )
                    )
                }
            }

            // isPosting is cleared only after every success step has finished.
            _uiState.update { it.copy(isPosting = false, progressMessage = null) }
            onComplete()
        } else {
            // add イベントログ（失敗）
            _uiState.value.accountId?.let { accountId ->
                eventLogDataStore.add(
                    EventLog.create(
                        AccountId(accountId),
                        EventLog.EventType.BsPostComposeFailed,
                        result.errorMessage?.text ?: "",
                        0,
                        "",
                        0L,
                    )
                )
            }

            // The executor's error text is used when present; otherwise a generic failure string
            // is loaded. The failure event is written only when accountId is set.
            _uiState.update {
                it.copy(
                    isPosting = false,
                    errorMessage = result.errorMessage ?: AnnotatedString(getString(Res.string.post_failed)),
                    progressMessage = null
                )
            }
        }
    }

    /**
     * Shared items go first, then the existing ones, and the list is cut to four. Example: three
     * shared items plus two attached keep the three shared and the first attached. An empty list
     * changes nothing.
     */
    fun addSharedMedias(list: List<AttachedMedia>) {
        if (list.isNotEmpty()) {
            logger.dd { "addSharedMedias: ${list.size}" }
            _uiState.update { it.copy(attachedMedias = (list + it.attachedMedias).take(4)) }
        }
    }

    /**
     * The leading space separates the version text from whatever comes before it. The text goes in
     * at the selection start.
     */
    fun addVersionInfo() {
        insertTextAtCursor(" " + publishCommonDelegate.getVersionWithModelText())
    }

    /**
     * Inserts two line breaks, a hashtag and the store URL at the selection start.
     */
    fun addTortaFenLink() {
        insertTextAtCursor("\n\n#TortaFen " + flavorConstants.appPlayStoreUrl)
    }

    /**
     * Clears both the reply and quote targets together with their loaded posts.
     */
    fun cancelLinkToOtherPost() {
        _uiState.update {
            it.copy(
                replyToUri = null,
                replyToPost = null,
                quoteUri = null,
                quotePost = null,
            )
        }
    }

    /**
     * Logs and updates only when something is attached.
     */
    fun clearAllImages() {
        val currentImages = _uiState.value.attachedMedias
        if (currentImages.isEmpty().not()) {
            logger.dd { "clearAllImages: clearing ${currentImages.size} images" }
            _uiState.update { it.copy(attachedMedias = emptyList()) }
        }
    }

    fun clearAuthError() {
        _uiState.update { it.copy(authErrorMessage = null) }
    }

    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    /**
     * Stops the timer, then deletes the stored backup of the current account. Without an account,
     * only the timer stops.
     */
    fun deleteAutoBackup() {
        autoBackupManager.stop()
        val accountIdWIN = _uiState.value.accountIdWIN
        if (accountIdWIN != null) {
            autoBackupManager.deleteBackup(accountIdWIN)
        }
    }

    /**
     * Closes the dialog, ends its loading state and drops both candidate lists.
     */
    fun dismissLinkToOtherPostDialog() {
        _uiState.update {
            it.copy(
                showLinkToOtherPostDialog = false,
                isLoadingLinkToOtherPost = false,
                linkToOtherPostCandidates = emptyList(),
                linkToOtherPostOriginalFeeds = emptyList()
            )
        }
    }

    fun dismissMoreOptions() {
        _uiState.update { it.copy(showMoreMenu = false) }
    }

    /**
     * 画像の説明を編集
     */
    fun editImageDescription(index: Int) {
        // For an in-range index, opens the ALT editor and records the index in editingImageIndex.
        // Out-of-range indexes do nothing. The save callback keeps the index, not the item, so the
        // text goes to whatever media sits at that position when it is saved. Dismissing the
        // editor clears both editing fields.
        val currentImages = _uiState.value.attachedMedias
        if (index in 0..<currentImages.size) {
            val image = currentImages[index]
            val currentDescription = image.description.orEmpty()
            mediaDescriptionEditPresenter.showDialog(
                image,
                currentDescription,
                1500,
                { description -> updateImageDescription(index, description) },
                {
                    _uiState.update {
                        it.copy(
                            editingImageIndex = null,
                            editingImageDescription = ""
                        )
                    }
                }
            )
            // Set after the dialog is shown. The dismiss callback resets both fields.
            _uiState.update {
                it.copy(
                    editingImageIndex = index,
                    editingImageDescription = currentDescription
                )
            }
        }
    }

    /**
     * Copies the media at the index with the new description. If the index is out of range at save
     * time, it logs a warning and returns the state unchanged.
     */
    private fun updateImageDescription(index: Int, description: String) {
        _uiState.update {
            val images = it.attachedMedias.toMutableList()
            if (index in 0..<images.size) {
                val updatedImages = images[index].copy(description = description)
                images[index] = updatedImages
                logger.dd { updateImageDescriptionMessage(updatedImages, description) }
                it.copy(
                    attachedMedias = images
                )
            } else {
                logger.ww { updateImageDescriptionIndexMessage(index) }
                it
            }
        }
    }

    /**
     * Applies the chosen account's name, color and IDs at once, then loads its avatar. If the
     * service has no loader, the coroutine ends and accountIconUrl keeps its previous value.
     */
    private fun switchToBlueskyAccount(account: TPAccount) {
        logger.dd { switchToBlueskyAccountMessage(account.screenNameWIN) }

        viewModelScope.launch {
            // まずアカウント情報を切り替え
            _uiState.update {
                it.copy(
                    accountColor = account.accountColor,
                    accountAcct = account.screenNameWIN.stripTwTaiBsInstance,
                    accountId = account.accountId.rawValue,
                    accountIdWIN = account.accountIdWIN
                )
            }

            // サービス固有のアカウント情報を取得
            val serviceAccountLoader = serviceFunctionProvider.getServiceAccountLoader(account.serviceType)
                ?: return@launch
            // A null profile sets accountIconUrl to null.
            val profile = serviceAccountLoader.loadAccountUserOrNull(account.accountIdWIN, account.screenNameWIN, null)

            // アイコンURLを更新
            _uiState.update {
                it.copy(accountIconUrl = profile?.avatarUrl)
            }
        }
    }

    /**
     * Runs setup only once. It resolves the account, then looks for that account's auto-backup.
     * With no backup or an empty one, setup continues with the given text and targets. A backup
     * with a body, a CW or attachments shows a restore dialog first.
     */
    fun initialize(
        accountIdWINString: String,
        initialText: String?,
        replyToUri: String?,
        quoteUri: String?,
    ) {
        logger.dd { "# initialize accountIdWIN[$accountIdWINString], initialText[$initialText], replyToUri[$replyToUri], quoteUri[$quoteUri]" }

        if (initialized) {
            logger.dd { "already initialized" }

            // Later calls only refresh uiConfig.
            reloadUIConfig()

            return
        }
        initialized = true

        // loadAccount must finish first, because the backup lookup needs the resolved
        // accountIdWIN.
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

                    if (!hasContent) {
                        // 自動バックアップに内容がない(本文も画像もCW無し) → ダイアログ表示しない
                        proceedWithInitialization(initialText, replyToUri, quoteUri)
                    } else {
                        logger.ii { "自動バックアップが見つかりました: savedAt=${backup.savedAt}" }

                        // The preview text prefers the body, then the CW, and is shortened by
                        // headingTextWithDots(50). Restoring does not apply the initialText,
                        // replyToUri and quoteUri arguments. Discarding deletes the backup and
                        // continues as if there were none.
                        autoBackupConfirmDialogPresenter.showDialog(
                            savedAt = backup.savedAt,
                            bodyPreview =
                                (backup.body.takeIf { it.isNotBlank() } ?: backup.spoilerText ?: "")
                                    .headingTextWithDots(50),
                            onRestore = {
                                restoreFromAutoBackup(backup)
                                autoBackupManager.deleteBackup(accountIdWIN)
                            },
                            onDiscard = {
                                autoBackupManager.deleteBackup(accountIdWIN)
                                proceedWithInitialization(initialText, replyToUri, quoteUri)
                            },
                        )
                    }
                } else {
                    proceedWithInitialization(initialText, replyToUri, quoteUri)
                }
                // The timer starts right after the check, without waiting for the choice in the
                // dialog.
                startAutoBackupTimer(accountIdWIN)
            } else {
                // Without an account there is no backup lookup and no timer.
                proceedWithInitialization(initialText, replyToUri, quoteUri)
            }
        }
    }

    /**
     * Blank text counts as empty. Example: "  " with no media gives true.
     */
    fun isContentOrAttachedMediaEmpty(): Boolean = _uiState.value.contentBody.isBlank() && _uiState.value.attachedMedias.isEmpty()

    /**
     * リンク付与
     */
    fun linkToOtherPost() {
        // Needs an account. The dialog opens in loading state with empty lists before the
        // candidate loader runs.
        val accountIdWIN = _uiState.value.accountIdWIN
        if (accountIdWIN == null) {
            logger.ww { "linkToOtherPost: accountIdWIN is null" }
            return
        }

        // タイムライン選択ダイアログを表示
        _uiState.update {
            it.copy(
                showLinkToOtherPostDialog = true,
                isLoadingLinkToOtherPost = true,
                linkToOtherPostCandidates = emptyList(),
                linkToOtherPostOriginalFeeds = emptyList(),
            )
        }

        viewModelScope.launch {
            // The loader fills the candidates and their source feeds.
            LinkToOtherPostCoroutine(this@BlueskyPublishViewModel, accountIdWIN)()
        }
    }

    /**
     * Move image position from [fromIndex] to [toIndex] within the attached media list.
     */
    fun moveImage(
        fromIndex: Int,
        toIndex: Int,
    ) {
        // Removes the item and then inserts it, so the items in between shift. Example: [A, B, C]
        // with from 0 and to 2 gives [B, C, A]. If either index is out of range, the list stays as
        // it is.
        _uiState.update { currentState ->
            val currentMedias = currentState.attachedMedias.toMutableList()
            if (fromIndex !in currentMedias.indices || toIndex !in currentMedias.indices) {
                logger.ww { "moveImage: invalid indices from=$fromIndex, to=$toIndex" }
                return@update currentState
            }

            val item = currentMedias.removeAt(fromIndex)
            currentMedias.add(toIndex, item)
            logger.dd { "moveImage: moved image from $fromIndex to $toIndex (${item.filename})" }
            currentState.copy(attachedMedias = currentMedias)
        }
    }

    fun onHashtagClick() {
        logger.dd { "onHashtagClick" }
        // The picked hashtag is inserted at the cursor through onHashtagClickAction.
        hashtagListMenuPresenter.showHashtagMenu { hashtag ->
            logger.dd { "hashtag selected: $hashtag" }
            onHashtagClickAction(hashtag)
        }
    }

    /**
     * ライブツイートモード切り替え
     */
    fun onHashtagLongClick() {
        // Edits the text for the current mode before flipping the mode. Turning it off removes
        // tags through the delegate; turning it on prepares them. The flag is then inverted, saved
        // and mirrored into isAlmeTorMode.
        logger.dd { "onHashtagLongClick" }
        val almeTorDelegate = AlmeTorDelegate()

        when (TPConfig2.almeTorMode.value) {
            true -> {
                // ライブツイートモードOFF
                val result = almeTorDelegate.removeHashtagsForToggleOff(_uiState.value.contentBody)
                val newText = result.newText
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

        TPConfig2.almeTorMode.value = !TPConfig2.almeTorMode.value
        TPConfig2.save()
        _uiState.update { it.copy(isAlmeTorMode = TPConfig2.almeTorMode.value) }
    }

    /**
     * リンクに使用するツイートを選択した
     */
    fun onLinkToOtherPostSelected(selectedPost: UniversalPost) {
        // select status from candidates
        val uiState = _uiState.value
        // Candidates and original feeds are parallel lists, and the index of the selected item in
        // candidates picks its feed. When the item is not found, indexOf gives -1, getOrNull
        // returns null, and the call ends with a log. Equal candidates resolve to the first match.
        val placeholderStatus = uiState.linkToOtherPostOriginalFeeds.getOrNull(uiState.linkToOtherPostCandidates.indexOf(selectedPost))
        if (placeholderStatus == null) {
            logger.ee("onLinkToOtherPostSelected: status is null")
            return
        }

        val feedUri = placeholderStatus.post.uri
        if (feedUri != null) {
            // The post is cached under its URI before setReplyToUri starts loading it.
            BlueskyDBCache.sBsUriToPostCache.put(feedUri, placeholderStatus.post)
        }
        _uiState.update {
            it.copy(
                showLinkToOtherPostDialog = false,
                linkToOtherPostCandidates = emptyList(),
                linkToOtherPostOriginalFeeds = emptyList(),
            )
        }
        // The linked post becomes the reply target (loaded from the cache filled above)
        setReplyToUri(feedUri)

        logger.dd { "onLinkToOtherPostSelected: uri=${placeholderStatus.post.uri}" }
    }

    /**
     * Needs both the reply post and an account. Builds the viewer lists from the post's media:
     * thumbnails fall back to the full URL, and missing ALT texts become empty strings. A tap
     * index out of range opens the first URL, while selectedIndex keeps the tapped value.
     */
    fun onReplyPostImageClick(tappedIndex: Int) {
        val replyPostJsonObj = _uiState.value.replyToPost ?: return
        val accountId = _uiState.value.accountId ?: return
        val universalPost = toUniversalPost(replyPostJsonObj, AccountId(accountId))
        val mediaEntities: List<RenderMediaEntity> = universalPost.mediaEntities

        if (mediaEntities.isEmpty()) {
            logger.dd { "tapped onImageAreaSingleTapConfirmed, but mediaEntities are empty" }

            return
        }
        val urls = mediaEntities.map { it.url }
        val thumbnailUrls = mediaEntities.map { it.thumbnailUrl ?: it.url }
        val url = mediaEntities.getOrNull(tappedIndex)?.url ?: mediaEntities.first().url
        val altTexts = mediaEntities.map { it.extAltText ?: "" }
        val param =
            ImageViewerMediaParam(
                urls = urls,
                previewUrls = thumbnailUrls,
                browseUrl = url,
                selectedIndex = tappedIndex,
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

    /**
     * UI設定を再読込する
     */
    fun reloadUIConfig() {
        // Replaces uiConfig with a newly built ComposePublishUIConfig. toggleShowRemainLength and
        // repeated initialize calls rely on this.
        _uiState.update {
            it.copy(
                uiConfig = ComposePublishUIConfig(),
            )
        }
    }

    /**
     * Remove the image at [index] from the attached media list.
     */
    fun removeImage(index: Int) {
        // An out-of-range index logs a warning and leaves the list unchanged.
        _uiState.update { currentState ->
            val currentMedias = currentState.attachedMedias.toMutableList()
            if (index in currentMedias.indices) {
                val removedItem = currentMedias.removeAt(index)
                logger.dd { "removeImage: removed image at $index (${removedItem.filename})" }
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
        // Copies the item with mediaUpdatedTime set to the current epoch milliseconds. An
        // out-of-range index does nothing.
        val currentMedias = _uiState.value.attachedMedias.toMutableList()
        if (index in currentMedias.indices) {
            val oldItem = currentMedias[index]
            val newItem = oldItem.copy(mediaUpdatedTime = Clock.System.now().toEpochMilliseconds())
            currentMedias[index] = newItem
            _uiState.update { it.copy(attachedMedias = currentMedias) }
        }
    }

    /**
     * 下書きから復元
     */
    fun restoreFromDraft(draft: Draft) {
        // The restore runs on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            restoreFromDraftInternal(draft)
        }
    }

    /**
     * 下書きに保存
     */
    suspend fun saveToDraft(): Long? =
        withContext(Dispatchers.IO) {
            // Runs on IO. It returns null when no account is set or the save throws; a failure is
            // also logged.
            try {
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

    /**
     * Replaces the body and places the cursor at its end.
     */
    fun setInitialText(initialText: String) {
        _uiState.update {
            it.copy(
                contentBody = initialText,
                textFieldValue = TextFieldValue(initialText, TextRange(initialText.length)),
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
            // maxCount comes from selectImagesInternal; for example, it is 3 when one image is
            // attached.
            selectImagesInternal { mediaPicker, maxCount ->
                mediaPicker.pickImagesFromFolder(maxCount)
            }
        }
    }

    fun selectVideo() {
        viewModelScope.launch {
            // SelectVideoCoroutine handles video selection, its limits and the state writes.
            SelectVideoCoroutine(this@BlueskyPublishViewModel).run()
        }
    }

    // --------------------------------------------------------------------------------------------
    // 初期引数の処理
    // --------------------------------------------------------------------------------------------

    fun setQuoteUri(quoteUri: String?) {
        // Sets the quote URI. A non-null URI also starts loading the quoted post.
        _uiState.update { it.copy(quoteUri = quoteUri) }
        quoteUri?.let {
            loadQuotePost(it)
        }
    }

    /**
     * Sets the reply URI. A non-null URI also starts loading the reply target. Initialization and
     * onLinkToOtherPostSelected both call this.
     */
    fun setReplyToUri(replyToUri: String?) {
        _uiState.update { it.copy(replyToUri = replyToUri) }
        replyToUri?.let {
            loadReplyPost(it)
        }
    }

    // --------------------------------------------------------------------------------------------
    // UI操作
    // --------------------------------------------------------------------------------------------

    fun showAccountSelector() {
        logger.dd { "在アカウント変更" }
        // Account switching is blocked while a reply target is set; a message is shown instead.
        if (_uiState.value.hasReplyTo) {
            viewModelScope.launch {
                val emojiGuide = getString(Res.string.emoji_picker_guide)
                _uiState.update { it.copy(errorMessage = buildAnnotatedString { append(emojiGuide) }) }
            }
            return
        }
        // Offers Bluesky, Mastodon and Misskey accounts. A Bluesky pick switches in place, other
        // picks go to onNavigateToOtherServicePublish, and the last callback leads to
        // cross-posting.
        publishAccountSelectDialogPresenter.showDialog(
            _uiState.value.accountIdWIN,
            listOf(ServiceType.Bluesky, ServiceType.Mastodon, ServiceType.Misskey),
            true,
            { clickedAccount ->
                when (clickedAccount.serviceType) {
                    ServiceType.Bluesky -> {
                        switchToBlueskyAccount(clickedAccount)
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
            // Without an account the list is not opened.
            if (accountIdWIN == null) return@launch
            draftListPresenter.showDraftListDialog(BlueskyPostDraftRepository(), ServiceType.Bluesky, accountIdWIN)
        }
    }

    fun showEmojiPicker() {
        logger.dd { "絵文字ピッカー表示" }
        // Without an account the picker is not shown. Picked emoji are inserted through
        // insertEmoji.
        val accountId = _uiState.value.accountId ?: return
        // The picker is tied to the current account ID.
        emojiPickerPresenter.showEmojiPicker(AccountId(accountId)) { contentAdded ->
            insertEmoji(contentAdded)
        }
    }

    fun showImagePreview(index: Int) {
        // An out-of-range index does nothing. The viewer receives only this one media URI.
        val media: AttachedMedia = _uiState.value.attachedMedias.getOrNull(index) ?: return
        val uri = media.fullPathUri()
        imageViewerPresenter.show(ImageViewerMediaParam(uri))
    }

    fun showLanguageSelectDialog() {
        // The chosen languages are copied into langs.
        languageSelectDialogPresenter.showDialog(_uiState.value.langs) { clickedLangs ->
            logger.dd { "投稿言語選択:$clickedLangs" }
            _uiState.update { it.copy(langs = clickedLangs) }
        }
    }

    fun showMoreOptions() {
        _uiState.update { it.copy(showMoreMenu = true) }
    }

    fun showPostgateSelectDialog() {
        // The quote setting applies only to root posts, so the method returns early while
        // replying.
        val replyToUri = _uiState.value.replyToUri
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
        // Validates before showing anything. An empty body with no media, or a length counted by
        // BsTextCounter that exceeds maxLength, sets errorMessage and stops. Example: 301 counted
        // characters with maxLength 300 stop here. Otherwise the loading dialog opens and
        // ShowPreviewCoroutine builds the preview.
        val contentText = _uiState.value.contentBody
        if (isContentOrAttachedMediaEmpty()) {
            viewModelScope.launch {
                _uiState.update { it.copy(errorMessage = AnnotatedString(getString(Res.string.v_content_or_one_image_required))) }
            }
            return
        }
        val maxLength = _uiState.value.maxLength
        if (BsTextCounter().getTextCountAsInt(contentText) > maxLength) {
            viewModelScope.launch {
                _uiState.update {
                    it.copy(errorMessage = AnnotatedString(getString(Res.string.v_too_long_content_message, it.maxLength)))
                }
            }
            return
        }

        // The banner is shown when the setting forces it or the current plan has ads.
        val showAfterComposedBannerAd =
            TPConfig2.alwaysShowAfterComposedBannerAd.value ||
                eventBus2.editionWithPlanState.value.value.hasAds
        _uiState.update { it.copy(isCreatingPreview = true, errorMessage = null) }
        // The failure callback clears isCreatingPreview and then calls onFailed.
        publishSequenceDialogPresenter.showLoading(showAfterComposedBannerAd, onDismiss) {
            _uiState.update { it.copy(isCreatingPreview = false) }
            onFailed?.invoke()
        }
        viewModelScope.launch {
            ShowPreviewCoroutine(
                this@BlueskyPublishViewModel,
                onCancelled = onFailed,
                contentBody = contentText,
                onPostSuccess = onPreview,
                hasAds = showAfterComposedBannerAd,
                onHideAdClick = { onDismiss?.invoke() },
            ).run()
        }
    }

    /** Sensitive select dialog を表示します. */
    fun showSensitiveSelectDialog() {
        // The chosen value is copied into sensitiveType.
        sensitiveSelectDialogPresenter.showDialog(
            currentSensitiveType = _uiState.value.sensitiveType,
        ) { selected -> _uiState.update { it.copy(sensitiveType = selected) } }
    }

    /** Threadgate select dialog を表示します. */
    fun showThreadgateSelectDialog() {
        // ルート投稿以外では threadgate を変更できない
        if (_uiState.value.replyToUri != null) {
            // Threadgate can only be set on root posts.
            logger.dd { "showThreadgateSelectDialog: non-root post, threadgate change not allowed" }
            return
        }
        threadgateSelectDialogPresenter.showDialog(
            currentValue = _uiState.value.threadgateValue,
        ) { selected -> _uiState.update { it.copy(threadgateValue = selected) } }
    }

    /** Opens the video preview overlay for the media at [index]. */
    fun showVideoPreview(index: Int) {
        // An out-of-range index does nothing.
        val media = _uiState.value.attachedMedias.getOrNull(index) ?: return
        videoPlayerPresenter.show(
            CmpMoviePlayerData(
                url = media.fullPathUri(),
                title = "",
                service = ServiceType.Bluesky,
            )
        )
    }

    /**
     * カメラで写真を撮影して添付する.
     *
     * 動画添付済み、またはこれ以上画像を追加できない場合はメッセージを表示して終了する.
     * CameraPickerHelper 経由でキャプチャし、撮影した画像を添付する.
     */
    fun takePicture() {
        viewModelScope.launch {
            // Checked in this order: an attached video blocks first, then the image limit, and
            // only after that does the camera open. A captured photo goes through addImages, so
            // the four-image cap applies again.
            when {
                _uiState.value.hasAttachedVideo -> {
                    _uiState.update { it.copy(snackbarMessage = AnnotatedString(getString(PublishStrings.videoAlreadyAttached))) }
                }

                !_uiState.value.canAddMoreImages -> {
                    // これ以上画像を追加できない場合はメッセージを表示して終了（カメラ呼び出しは行わない）
                    _uiState.update { it.copy(snackbarMessage = AnnotatedString(getString(PublishStrings.imageLimitReached))) }
                }

                else -> {
                    // Results other than success or error are ignored.
                    when (val result = CameraPickerHelper.takePicture()) {
                        is CameraResult.Success -> {
                            logger.dd { "Captured photo: ${result.media.filename}" }
                            addImages(listOf(result.media))
                        }
                        is CameraResult.Error -> {
                            logger.ee(result.exception)
                            _uiState.update {
                                it.copy(
                                    snackbarMessage = AnnotatedString(
                                        getString(SharedStrings.cameraErrorFormat, result.exception.message ?: "")
                                    )
                                )
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    fun takeVideo() {
        viewModelScope.launch {
            // 画像が添付済みの場合は動画を追加できないのでメッセージを表示してreturnする
            if (_uiState.value.attachedMedias.isNotEmpty() && !_uiState.value.hasAttachedVideo) {
                _uiState.update {
                    it.copy(snackbarMessage = AnnotatedString(getString(Res.string.bsky_video_not_with_image)))
                }
                return@launch
            }
            // 既にvideoがある場合もreturn
            if (_uiState.value.hasAttachedVideo) {
                _uiState.update {
                    it.copy(snackbarMessage = AnnotatedString(getString(Res.string.video_and_image_cannot_attached_together)))
                }
                return@launch
            }

            // Limits handed to the camera helper: 100,000,000 bytes and 180,000 ms.
            val constraints = VideoConstraints(
                maxSizeBytes = 100_000_000,   // 100MB
                maxDurationMs = 180_000      // 3分
            )
            val result = CameraPickerHelper.takeVideo(constraints)
            when (result) {
                is CameraResult.Success -> {
                    logger.dd { "Captured video: ${result.media.filename}" }
                    _uiState.update {
                        // The captured video replaces the whole media list.
                        it.copy(attachedMedias = listOf(result.media))
                    }
                }

                is CameraResult.VideoTooLarge -> {
                    // The messages use the limits reported in the result.
                    _uiState.update {
                        it.copy(snackbarMessage = AnnotatedString(getString(Res.string.bsky_video_too_large, result.maxSizeMB)))
                    }
                }

                is CameraResult.VideoTooLong -> {
                    _uiState.update {
                        it.copy(snackbarMessage = AnnotatedString(getString(Res.string.bsky_video_too_long, result.maxDurationMinutes)))
                    }
                }

                is CameraResult.Error -> {
                    logger.ee(result.exception)
                    _uiState.update {
                        it.copy(snackbarMessage = AnnotatedString(getString(Res.string.error_occurred)))
                    }
                }

                else -> {
                    // その他の結果では何もしない
                }
            }
        }
    }

    fun toggleAttachedImageAreaVisibility() {
        _uiState.update {
            it.copy(showAttachedImageArea = !it.showAttachedImageArea)
        }
    }

    fun toggleReplyAreaVisibility() {
        _uiState.update {
            it.copy(showReplyArea = !it.showReplyArea)
        }
    }

    /**
     * Toggles the stored setting, then rebuilds uiConfig so the screen sees the change.
     */
    fun toggleShowRemainLength() {
        TPConfig2.toggleShowRemainLength()
        reloadUIConfig()
    }

    fun updateDisableQuote(disableQuote: Boolean) {
        logger.dd { "disableQuote to $disableQuote" }
        _uiState.update {
            it.copy(disableQuote = disableQuote)
        }
    }

    fun updateLangs(langs: String) {
        logger.dd { "langs: $langs" }
        _uiState.update {
            it.copy(langs = langs)
        }
    }

    fun updateSensitiveType(type: BsSensitiveType) {
        logger.dd { "sensitiveType: $type" }
        _uiState.update {
            it.copy(sensitiveType = type)
        }
    }

    /**
     * Keeps contentBody and textFieldValue in step.
     */
    fun updateTextFieldValue(textFieldValue: TextFieldValue) {
        _uiState.update {
            it.copy(contentBody = textFieldValue.text, textFieldValue = textFieldValue)
        }
    }

    /**
     * スレッドゲート値を更新
     */
    fun updateThreadgateValue(value: ThreadgateValue) {
        logger.dd { "updateThreadgateValue=$value" }
        _uiState.update { it.copy(threadgateValue = value) }
    }

    /**
     * Immutable snapshot of the screen; each change produces a copy. The getters below derive
     * flags from it and are recomputed on every read.
     */
    @Suppress("PropertyName")
    data class UiState(
        val showMoreMenu: Boolean = false, // moreメニュー表示を表すフラグ
        val contentBody: String = "", // 投稿内容（テキスト）
        val textFieldValue: TextFieldValue = TextFieldValue(""), // 投稿内容（テキスト選択範囲付き）
        val isPosting: Boolean = false, // 投稿処理中を示すフラグ
        val maxLength: Int = @Suppress("MagicNumber") 300, // 文字数制限
        val accountColor: Int? = null, // アカウントカラー
        val accountAcct: String = "", // 表示用acct
        val accountIconUrl: String? = null, // アカウントアイコンURL
        val errorMessage: AnnotatedString? = null, // エラーメッセージ
        val snackbarMessage: AnnotatedString? = null, // スナックバーに出すメッセージ
        val progressMessage: String? = null, // プログレスメッセージ
        val replyToUri: String? = null, // リプライ先投稿URI
        val replyToPost: FeedDefsFeedViewPost? = null, // リプライ先投稿
        val isLoadingReplyPost: Boolean = false, // リプライ先投稿ロード中フラグ
        val quoteUri: String? = null, // 引用元投稿URI
        val quotePost: FeedDefsFeedViewPost? = null, // 引用元投稿
        val isLoadingQuotePost: Boolean = false, // 引用元投稿ロード中フラグ
        val isCreatingPreview: Boolean = false, // プレビュー作成中フラグ
        val accountId: String? = null, // 使用アカウントID
        val accountIdWIN: AccountIdWIN? = null, // 使用アカウントID（WIN型）
        val attachedMedias: List<AttachedMedia> = emptyList(), // 添付メディア
        val isImagePickerOpen: Boolean = false, // 画像選択中フラグ
        val imageUploadProgress: Float? = null, // 画像アップロード進捗
        val needsMediaPermission: Boolean = false, // メディア権限要求フラグ
        val editingImageIndex: Int? = null, // ALT編集中の画像インデックス
        val editingImageDescription: String = "", // ALT編集中のテキスト
        val authErrorMessage: String? = null, // 認証エラーメッセージ
        val uiConfig: ComposePublishUIConfig = ComposePublishUIConfig(), // UI設定
        val showAttachedImageArea: Boolean = true, // 画像添付エリア表示
        // Bluesky固有の追加
        val showReplyArea: Boolean = true, // リプライエリア表示
        val threadgateValue: ThreadgateValue = ThreadgateValue.everybody, // スレッドゲート設定
        val disableQuote: Boolean = false, // 引用不可設定
        val langs: String? = null, // 言語設定
        val sensitiveType: BsSensitiveType? = null, // センシティブメディア設定
        // Dialog追加
        val showLinkToOtherPostDialog: Boolean = false, // リンク選択ダイアログ
        val isLoadingLinkToOtherPost: Boolean = false, // リンク候補取得中フラグ
        val linkToOtherPostCandidates: List<UniversalPost> = emptyList(), // リンク候補
        val linkToOtherPostOriginalFeeds: List<FeedDefsFeedViewPost> = emptyList(), // リンク候補の元情報
        // Live Tweet モード
        val isAlmeTorMode: Boolean = false, // ライブツイート投稿モード
    ) {
        // True when any URL pattern match occurs in the body. It feeds the sensitivity button.
        private val hasUrlInText: Boolean
            get() {
                val urlPattern = CS.urlRegex
                return urlPattern.containsMatchIn(contentBody)
            }
        // 画面側から状態の意味名で参照する派生プロパティ
        val hasReplyTo: Boolean get() = replyToUri != null
        // Detects video item by item through isVideo.
        val hasAttachedVideo: Boolean get() = attachedMedias.any { it.isVideo() }
        // A video can be added only when nothing is attached.
        val canAddVideo: Boolean get() = attachedMedias.isEmpty()
        // Example: three images give true, four give false, and any attached video gives false.
        val canAddMoreImages: Boolean get() = attachedMedias.size < 4 && !hasAttachedVideo
        // Counts the UTF-16 characters of contentBody, while showPreview counts with
        // BsTextCounter, so the two can differ. The value goes negative when the limit is
        // exceeded. Example: 310 characters give -10.
        val remainingChars: Int get() = maxLength - contentBody.length
        // Shown when media is attached or the body contains a URL.
        val showSensitiveButton: Boolean get() = attachedMedias.isNotEmpty() || hasUrlInText
        // Both gate buttons are shown only for root posts, matching the checks in their dialog
        // methods.
        val showPostgateButton: Boolean get() = replyToUri == null
        val showThreadgateButton: Boolean get() = replyToUri == null
    }
}
