/*
 * Drives a screen that composes one body with optional attachments and cross-posts it to several
 * selected accounts. Input arrives through ScreenListenerImpl, which changes a single
 * MutableStateFlow of CrossPostUiState and emits one-shot events (snackbars, focus requests, text
 * insertions and effects) on shared flows stamped with the current epoch millis. The screen moves
 * through modes. It is Initializing while saved state is restored, Edit while composing, Option
 * once validation has built per-account drafts and previews, and Publishing while
 * PublishAllItemsUseCase runs in a cancellable job. During publishing, EventBus2 status events
 * update each account's item by draft key. Attachment actions depend on a file attach adapter
 * registered through initializeFileAttachAdapter, and the state can be round-tripped through JSON
 * with saveInstanceState and restoreInstanceState.
 */
@file:OptIn(ExperimentalTime::class)

package com.fennoria.publish_cross

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.KmpViewModel
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.EventBus2
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core.universal_post.UniversalUser
import com.fennoria.core.universal_post.toUniversalUser
import com.fennoria.core.util.AccountLoader
import com.fennoria.core_compose.HashtagListMenuPresenter
import com.fennoria.core_compose.account_list.AccountListItem
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Draft
import com.fennoria.domain.ServiceType
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.emoji_api.EmojiHelper2
import com.fennoria.publish_common.draft.DraftImpl
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_cross.cmp.CrossPostAccountItem
import com.fennoria.publish_cross.cmp.CrossPostMode
import com.fennoria.publish_cross.cmp.CrossPostOptionLoadingStatus
import com.fennoria.publish_cross.cmp.CrossPostProgressStatus
import com.fennoria.publish_cross.cmp.CrossPostPublishStatus
import com.fennoria.publish_cross.cmp.CrossPostUiState
import com.fennoria.publish_cross.repository.AccountSelectionHistoryItem
import com.fennoria.publish_cross.repository.AccountSelectionHistoryRepository
import com.fennoria.publish_cross.usecase.CrossPostFileAttachAdapter
import com.fennoria.publish_cross.usecase.PublishAllItemsUseCase
import com.fennoria.unicode_emoji_picker.presenter.UnicodeEmojiPickerDialogPresenter
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StringUtil2
import jp.quasatro.util.TkConfig
import jp.quasatro.util.saveBooleanValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import org.jetbrains.compose.resources.getString
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import resources.Res
import resources.cross_post_account_limit_exceeded
import resources.cross_post_account_limit_exceeded_subscribe
import resources.cross_post_cancelled
import resources.cross_post_content_empty
import resources.cross_post_content_too_long
import resources.cross_post_custom_emoji_alert
import resources.cross_post_mention_alert
import resources.cross_post_no_account_selected
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@Suppress(
    "PublicApiImplicitType",
    "ktlint:standard:property-naming",
)
/**
 * All state changes go through _uiState.update, so edits from concurrent coroutines are applied
 * atomically. The internal flows and methods are module-visible so that the listener,
 * AccountMaxCharsCollector and PublishAllItemsUseCase, which receive this view model, can read and
 * write them.
 */
class CrossPostViewModel : KmpViewModel() {
    override val logger = MyLogger("CrossPostVM")

    // 依存関係
    internal val accountRepository: AccountRepository by inject()
    private val accountProvider: AccountProvider by inject()
    private val eventBus2: EventBus2 by inject()

    private val emojiHelper: EmojiHelper2 by inject()
    /**
     * Injected with this view model's logger as a parameter. It supplies the per-service
     * cross-post delegates used for draft setup, previews and option UI, and it also supplies
     * account service logo URLs.
     */
    val serviceFunctionProvider: ServiceFunctionProvider by inject { parametersOf(logger) }
    /**
     * Created directly rather than injected, and shares this view model's logger. It persists the
     * lists of account ids chosen in earlier sessions.
     */
    private val accountSelectionHistoryRepository =
        AccountSelectionHistoryRepository(logger)

    /**
     * Stays null until initializeFileAttachAdapter runs. Every attachment action uses a safe call,
     * so before registration those actions do nothing and updateFileAttachState only logs a
     * warning.
     */
    private var fileAttachAdapter: CrossPostFileAttachAdapter? = null

    /**
     * Holds the coroutine started by startPublishing, so a retry can cancel the previous run
     * before launching a new one and cancelPublishing can stop it.
     */
    private var publishingJob: Job? = null
    /**
     * Replaced each time collectAccountMaxChars runs, so only the collector for the most recent
     * account selection stays active.
     */
    private var maxCharsCollectionJob: Job? = null
    val hashtagListMenuPresenter = HashtagListMenuPresenter(logger)
    val unicodeEmojiPickerDialogPresenter = UnicodeEmojiPickerDialogPresenter()

    internal val _uiState = MutableStateFlow(CrossPostUiState())
    val uiState: StateFlow<CrossPostUiState> = _uiState.asStateFlow()

    /**
     * Receives exceptions from initialLoad. Like the other shared flows here it has no replay, so
     * an event emitted while nothing collects is lost.
     */
    private val _exceptionOccurred = MutableSharedFlow<Exception>()
    val exceptionOccurred: SharedFlow<Exception> = _exceptionOccurred

    /**
     * Pairs the message with an emission timestamp, so showing the same text twice still yields
     * two distinct values to the collector.
     */
    private val _snackbarMessage = MutableSharedFlow<Pair<String, Long>>()
    val snackbarMessage: SharedFlow<Pair<String, Long>> = _snackbarMessage.asSharedFlow()

    /**
     * Carries only a timestamp. The value is used to make each focus request distinct, not to
     * carry data.
     */
    internal val _requestFocusEvent = MutableSharedFlow<Long>()
    val requestFocusEvent: SharedFlow<Long> = _requestFocusEvent.asSharedFlow()

    internal val _requestDismissImeEvent = MutableSharedFlow<Long>()
    val requestDismissImeEvent: SharedFlow<Long> = _requestDismissImeEvent.asSharedFlow()

    /**
     * The string is the chosen hashtag and the Long is the time of the choice, set in
     * showHashTagMenu.
     */
    internal val _hashtagInsertEvent = MutableSharedFlow<Pair<String, Long>>()
    val hashtagInsertEvent: SharedFlow<Pair<String, Long>> = _hashtagInsertEvent.asSharedFlow()

    /**
     * The string is the picked emoji value from the picker dialog, paired with a timestamp as in
     * the other insert events.
     */
    internal val _emojiInsertEvent = MutableSharedFlow<Pair<String, Long>>()
    val emojiInsertEvent: SharedFlow<Pair<String, Long>> = _emojiInsertEvent.asSharedFlow()

    /**
     * The progress collector is launched here, so EventBus2 status messages are tracked from
     * construction onward, before any publish starts. It runs until viewModelScope is cancelled.
     */
    init {
        logger.dd {
            "CrossPostViewModel init"
        }

        // プログレスメッセージのコレクトを開始
        viewModelScope.launch {
            collectPostProgressMessageEvent()
        }
    }

    /**
     * Built after the init block and holds a reference to this view model. All UI callbacks are
     * routed through this single instance.
     */
    val listener: ScreenListenerImpl = ScreenListenerImpl(this)

    /**
     * One-off navigation outcomes for the screen. Dismiss closes it, ShowSubscriptionGuide opens
     * the subscription flow, and ShareToOtherServices hands the current body and attachments to
     * another service.
     */
    sealed class Effect {
        data object Dismiss : Effect()

        object ShowSubscriptionGuide : Effect()

        data class ShareToOtherServices(
            val contentBody: String,
            val attachedFiles: List<AttachedMedia>,
            val service: ShareToService,
        ) : Effect()
    }

    /**
     * Effects are emitted from coroutines in viewModelScope, so callers on the UI thread never
     * suspend.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = _effect.asSharedFlow()

    /**
     * Contract between the screen UI and the view model. Each method corresponds to one user
     * action or dialog outcome.
     */
    interface ScreenListener {
        fun onClickAccount()

        fun onSelectAccountHistory(item: AccountSelectionHistoryItem)

        fun onDismissAccountSelector()

        fun onConfirmHistoryClear()

        fun onToggleAccountSelected(item: AccountListItem)

        fun onContentBodyChanged(text: String)

        fun onClickTextCount()

        fun onClearFileError()

        fun onMoveAttachedFile(
            fromIndex: Int,
            toIndex: Int,
        )

        fun onClearAllAttachedFiles()

        fun onRemoveAttachedFile(index: Int)

        fun onEditImage(index: Int)

        fun onUpdateImageDescription(
            index: Int,
            description: String,
        )

        fun onClickImagePreview(index: Int)

        fun onDraftUpdated()

        fun onCancelPublishing()

        fun onCompletePublishing()

        fun onRetryPublishing()

        fun onBackToEditMode()

        fun onBackToOptionMode()

        fun onPostClick()

        fun onEmojiClick()

        fun onHashtagClick()

        fun onShareToService(service: ShareToService)

        fun showExitConfirmDialog()

        fun onDismissExitConfirmDialog()

        fun onConfirmExit()

        fun onDismissContentAlertDialog()

        fun onIgnoreContentAlert()

        fun onStartPublishing()

        fun onDismissImagePreview()

        fun onShowAccountSelector()

        fun onStartSubscription()

        fun onAttachClick()

        fun showSnackbar(message: String)
    }

    /**
     * Implements every callback with an empty body, so it can be passed anywhere a ScreenListener
     * is required without touching any state.
     */
    class DummyScreenListener : ScreenListener {
        override fun onClickAccount() {
        }

        override fun onSelectAccountHistory(item: AccountSelectionHistoryItem) {
        }

        override fun onDismissAccountSelector() {
        }

        override fun onConfirmHistoryClear() {
        }

        override fun onToggleAccountSelected(item: AccountListItem) {
        }

        override fun onContentBodyChanged(text: String) {
        }

        override fun onClickTextCount() {
        }

        override fun onClearFileError() {
        }

        override fun onMoveAttachedFile(
            fromIndex: Int,
            toIndex: Int,
        ) {
        }

        override fun onClearAllAttachedFiles() {
        }

        override fun onRemoveAttachedFile(index: Int) {
        }

        override fun onEditImage(index: Int) {
        }

        override fun onUpdateImageDescription(
            index: Int,
            description: String,
        ) {
        }

        override fun onDraftUpdated() {
        }

        override fun onCancelPublishing() {
        }

        override fun onCompletePublishing() {
        }

        override fun onRetryPublishing() {
        }

        override fun onBackToEditMode() {
        }

        override fun onBackToOptionMode() {
        }

        override fun onPostClick() {
        }

        override fun onEmojiClick() {
        }

        override fun onHashtagClick() {
        }

        override fun onShareToService(service: ShareToService) {
        }

        override fun showExitConfirmDialog() {
        }

        override fun onDismissExitConfirmDialog() {
        }

        override fun onConfirmExit() {
        }

        override fun onClickImagePreview(index: Int) {
        }

        override fun onDismissImagePreview() {
        }

        override fun onDismissContentAlertDialog() {
        }

        override fun onIgnoreContentAlert() {
        }

        override fun onStartSubscription() {
        }

        override fun onAttachClick() {
        }

        override fun onStartPublishing() {
        }

        override fun onShowAccountSelector() {
        }

        override fun showSnackbar(message: String) {
        }
    }

    /**
     * 画面のリスナー実装
     */
    class ScreenListenerImpl(
        private val viewModel: CrossPostViewModel,
    ) : ScreenListener {
        /**
         * Lazy so the view model's logger is read on first use rather than during construction of
         * the listener.
         */
        private val logger by lazy { viewModel.logger }

        /**
         * Shows the selector at once and then loads user details in the background.
         * loadAccountUserWraps fills each account item as its details arrive, so the list appears
         * first and enriches later.
         */
        override fun onClickAccount() {
            // アカウント選択画面を表示
            viewModel._uiState.update { it.copy(showAccountSelector = true) }

            // アカウントの個別情報を読み込み開始
            viewModel.viewModelScope.launch {
                viewModel.loadAccountUserWraps()
            }
        }

        /**
         * Replaces the whole selection with the stored ids, then runs the same checks as closing
         * the selector. A history entry that exceeds the current limit therefore leaves the
         * selector open with a snackbar.
         */
        override fun onSelectAccountHistory(item: AccountSelectionHistoryItem) {
            logger.dd { "onSelectAccountHistory: ${item.accountIds.size}件" }
            viewModel._uiState.update {
                it.copy(
                    isInitialAccountSelectorOpen = false,
                    selectedAccountIds = item.accountIds,
                )
            }
            onDismissAccountSelector()
        }

        /**
         * The checks run in a fixed order. If the selector opened on first display and there is no
         * content, the whole screen closes. An empty selection shows a snackbar and keeps the
         * selector open, and so does a selection over the limit. Only after these checks does the
         * selector close, focus move to the editor, the selection get saved to history and max
         * chars be recollected.
         */
        override fun onDismissAccountSelector() {
            logger.dd { "onDismissAccountSelector" }
            // 初回表示で内容が空の場合は画面を閉じる
            if (viewModel.uiState.value.isInitialAccountSelectorOpen && viewModel.uiState.value.hasNoContent) {
                viewModel.viewModelScope.launch {
                    viewModel._effect.emit(Effect.Dismiss)
                }
                return
            }
            // エラーチェック
            val accountCount = viewModel.uiState.value.selectedAccountIds.size
            // Returning here keeps showAccountSelector true, so the user must pick at least one
            // account before the selector can close.
            if (viewModel.uiState.value.selectedAccountIds.isEmpty()) {
                // アカウントが選択されていない場合はメッセージを表示
                viewModel.viewModelScope.launch {
                    viewModel.showSnackbar(getString(Res.string.cross_post_no_account_selected))
                }
                return
            }
            // Example: an unsubscribed user in non-debug mode gets a limit of 2, so selecting 3
            // accounts fails this check and shows the subscribe variant of the message.
            val maxAccountCount = viewModel.getMaxAccountCount()
            if (accountCount > maxAccountCount) {
                // アカウント数が上限を超える場合はメッセージを表示
                viewModel.viewModelScope.launch {
                    // The subscribed flag decides between the plain limit message and the variant
                    // that also offers a subscription.
                    if (viewModel.uiState.value.subscribed) {
                        viewModel.showSnackbar(getString(Res.string.cross_post_account_limit_exceeded, maxAccountCount))
                    } else {
                        viewModel.showSnackbar(getString(Res.string.cross_post_account_limit_exceeded_subscribe, maxAccountCount, 5))
                    }
                }
                return
            }

            // アカウント選択画面を閉じてフォーカスを要求
            viewModel._uiState.update {
                it.copy(
                    showAccountSelector = false,
                    isInitialAccountSelectorOpen = false,
                )
            }
            // Reached only when the selection passed every check. The focus event is emitted after
            // the selector is hidden. The history save and the max chars collection below use the
            // selection exactly as it stands now.
            viewModel.viewModelScope.launch {
                viewModel._requestFocusEvent.emit(Clock.System.now().toEpochMilliseconds())
            }

            // アカウント選択履歴に保存
            viewModel.accountSelectionHistoryRepository.saveHistory(viewModel.uiState.value.selectedAccountIds)

            // 選択されたアカウントの最大文字数を取得
            viewModel.collectAccountMaxChars()
        }

        /**
         * Clears storage first and then reloads, so the history list in the UI reflects the
         * cleared repository. The reload runs asynchronously on IO.
         */
        override fun onConfirmHistoryClear() {
            logger.dd { "onConfirmHistoryClear" }
            // 履歴をクリア
            viewModel.accountSelectionHistoryRepository.clearHistory()
            // 履歴を再読み込み
            viewModel.loadAccountSelectionHistory()
        }

        /**
         * Only edits the id list. Newly selected ids are appended, which keeps selection order.
         * Max chars are not recollected here, because onDismissAccountSelector does that once the
         * selection is final.
         */
        override fun onToggleAccountSelected(item: AccountListItem) {
            viewModel.logger.dd { "onToggleAccountSelected: ${item.account.accountIdWIN}" }
            viewModel._uiState.update { currentState ->
                val newSelectedIds = currentState.selectedAccountIds.toMutableList()
                // Toggle semantics: an id already present is removed and any other id is appended.
                // Clearing isInitialAccountSelectorOpen means a later dismiss validates the
                // selection instead of closing the screen.
                if (newSelectedIds.contains(item.account.accountIdWIN)) {
                    newSelectedIds.remove(item.account.accountIdWIN)
                } else {
                    newSelectedIds.add(item.account.accountIdWIN)
                }

                // 即時更新（collectAccountMaxChars()は呼ばない）
                currentState.copy(
                    isInitialAccountSelectorOpen = false,
                    selectedAccountIds = newSelectedIds,
                )
            }
        }

        /**
         * Stores the text as-is. Emptiness, length and mention checks happen only when the post
         * button is pressed.
         */
        override fun onContentBodyChanged(text: String) {
            logger.dd { "onContentBodyChanged: $text" }
            viewModel._uiState.update { it.copy(contentBody = text) }
        }

        /**
         * Flips the global config value and persists it, so the choice survives beyond this
         * screen, then mirrors it into the UI state.
         */
        override fun onClickTextCount() {
            // 残り文字数表示の切り替え
            TPConfig2.showRemainTweetLength.value =
                !TPConfig2.showRemainTweetLength.value
            // The edit block writes the already-flipped value, so the saved preference matches
            // what the state shows.
            PrefUtil2.current.edit {
                TPConfig2.showRemainTweetLength.saveBooleanValue(this)
            }

            // UiStateを更新
            viewModel._uiState.update { currentState ->
                currentState.copy(showRemainLength = TPConfig2.showRemainTweetLength.value)
            }
        }

        /**
         * Does not touch the UI state directly. fileErrorMessage changes only through the
         * adapter's error callback registered in initializeFileAttachAdapter.
         */
        override fun onClearFileError() {
            logger.dd { "onClearFileError" }
            viewModel.fileAttachAdapter?.clearError()
        }

        override fun onMoveAttachedFile(
            fromIndex: Int,
            toIndex: Int,
        ) {
            logger.dd { "onMoveAttachedFile: from=$fromIndex, to=$toIndex" }
            // The adapter performs the move, then the state is synced explicitly so
            // canAttachMoreFile and attachedFiles reflect the new order.
            viewModel.fileAttachAdapter?.moveFile(fromIndex, toIndex)
            viewModel.updateFileAttachState()
        }

        override fun onClearAllAttachedFiles() {
            logger.dd { "onClearAllAttachedFiles" }
            // Followed by an explicit sync, so attachedFiles and canAttachMoreFile update even
            // without an adapter callback.
            viewModel.fileAttachAdapter?.removeAllFiles()
            viewModel.updateFileAttachState()
        }

        override fun onRemoveAttachedFile(index: Int) {
            logger.dd { "onRemoveAttachedFile: $index" }
            // The index refers to the adapter's list, which matches the order stored in
            // attachedFiles after each sync.
            viewModel.fileAttachAdapter?.removeFileByIndex(index)
            viewModel.updateFileAttachState()
        }

        override fun onEditImage(index: Int) {
            logger.dd { "onEditImage: index=$index" }
            // No sync here. Any change made by the editor reaches the state through the
            // attached-files callback set in initializeFileAttachAdapter.
            viewModel.fileAttachAdapter?.editImage(index)
        }

        override fun onUpdateImageDescription(
            index: Int,
            description: String,
        ) {
            // Looked up only for the log line. getOrNull lets an out-of-range index log null
            // instead of throwing.
            val attachedMedia = viewModel.fileAttachAdapter?.attachedFiles?.getOrNull(index)
            logger.dd { "onUpdateImageDescription: index=$index, description=$description, coilKey=${attachedMedia?.coilCacheKey}" }
            // Stores a snapshot copy of the adapter's list rather than the adapter's own list
            // object. This only happens when an adapter is registered.
            viewModel.fileAttachAdapter?.let { adapter ->
                adapter.setDescription(index, description)
                // UiStateを更新
                viewModel._uiState.update { it.copy(attachedFiles = adapter.attachedFiles.toMutableList()) }
            }
        }

        override fun onDraftUpdated() {
            logger.dd { "onDraftUpdated" }
            // Drafts are mutated in place, so the items would otherwise compare equal. Giving
            // every item a fresh updatedAt makes the state change and emit after a draft option
            // edit.
            viewModel._uiState.update { currentState ->
                currentState.copy(
                    accountPostItems =
                        currentState.accountPostItems.map { accountPostItem ->
                            accountPostItem.copy(updatedAt = Clock.System.now().toEpochMilliseconds())
                        },
                )
            }
        }

        override fun onClickImagePreview(index: Int) {
            logger.dd { "onClickImagePreview: index=$index" }
            // Stores the tapped index, so the preview dialog opens on that attachment.
            viewModel._uiState.update { currentState ->
                currentState.copy(showImagePreviewDialog = true, imagePreviewInitialIndex = index)
            }
        }

        override fun onDismissImagePreview() {
            logger.dd { "onDismissImagePreview" }
            viewModel._uiState.update { currentState ->
                currentState.copy(showImagePreviewDialog = false)
            }
        }

        /**
         * Delegates to cancelPublishing, which stops the job and reports the cancellation.
         */
        override fun onCancelPublishing() {
            logger.dd { "onCancelPublishing" }

            viewModel.cancelPublishing()
        }

        override fun onCompletePublishing() {
            logger.dd { "onCompletePublishing" }

            // 画面を閉じる
            viewModel.viewModelScope.launch {
                // Closing is signalled as an effect, leaving it to the screen to perform.
                viewModel._effect.emit(Effect.Dismiss)
            }
        }

        override fun onRetryPublishing() {
            // Retry passes resumeMode true to the use case, while the first start passes false.
            viewModel.startPublishing(true)
        }

        override fun onBackToEditMode() {
            logger.dd { "onBackToEditMode" }
            // Only the mode changes. Drafts and preview items are kept, so a later trip to Option
            // mode can reuse them in createPreviewData.
            viewModel._uiState.update {
                it.copy(
                    mode = CrossPostMode.Edit,
                )
            }
        }

        override fun onBackToOptionMode() {
            logger.dd { "onBackToOptionMode" }
            // Like the edit-mode switch, this keeps existing items and only changes which step is
            // shown.
            viewModel._uiState.update {
                it.copy(
                    mode = CrossPostMode.Option,
                )
            }
        }

        override fun onPostClick() {
            logger.dd { "onPostClick" }
            // The result depends on the mode. Initializing and Publishing ignore the click, Edit
            // validates and moves forward, and Option switches to Publishing.
            when (viewModel.uiState.value.mode) {
                CrossPostMode.Initializing, CrossPostMode.Publishing -> {
                    // 初期化中・投稿中の場合は何もしない
                }

                CrossPostMode.Edit -> {
                    // Validation runs in a coroutine because getString is suspending.
                    viewModel.viewModelScope.launch {
                        // 本文の文字数チェック
                        val contentBody = viewModel.uiState.value.contentBody
                        // The trimmed text is used for the emptiness test and the pattern checks,
                        // while the length limit applies to the untrimmed body. Example: a body of
                        // three spaces with no attachments fails as empty, but the same body with
                        // one attachment passes.
                        val trimmedBody = contentBody.trim()
                        if (trimmedBody.isEmpty() && viewModel.uiState.value.attachedFiles.isEmpty()) {
                            // 本文が空の場合はエラー
                            viewModel.showSnackbar(getString(Res.string.cross_post_content_empty))
                            return@launch
                        }
                        // 最大文字数チェック
                        val maxChars = viewModel.uiState.value.maxChars
                        // A null maxChars skips the length check entirely. Example: with maxChars
                        // 300, a 301-character body is rejected.
                        if (maxChars != null && contentBody.length > maxChars) {
                            viewModel.showSnackbar(getString(Res.string.cross_post_content_too_long))
                            return@launch
                        }
                        // メンション・カスタム絵文字についての確認メッセージを作成
                        val validText =
                            buildString {
                                // When the helper returns a match for the mention pattern, the
                                // returned value is inserted into the mention alert text.
                                StringUtil2
                                    .extractMatchString("@\\w+", trimmedBody, null, 0)
                                    ?.let { append(getString(Res.string.cross_post_mention_alert, it)) }
                                StringUtil2
                                    .extractMatchString(":\\w+:", trimmedBody, null, 0)
                                    ?.let {
                                        // A newline is added only when the mention alert was
                                        // already appended, so two alerts appear on separate
                                        // lines.
                                        if (isNotEmpty()) {
                                            append("\n")
                                        }
                                        append(getString(Res.string.cross_post_custom_emoji_alert, it))
                                    }
                            }
                        // Any alert pauses the flow in a dialog. onIgnoreContentAlert continues to
                        // Option mode, and onDismissContentAlertDialog returns focus to the
                        // editor.
                        if (validText.isNotEmpty()) {
                            // 確認メッセージがあればダイアログを表示する
                            viewModel._uiState.update {
                                it.copy(
                                    contentAlertMessage = validText,
                                )
                            }
                        } else {
                            viewModel.navigateToOptionMode()
                        }
                    }
                }

                CrossPostMode.Option -> {
                    // Only switches the mode. The publish job itself starts through
                    // onStartPublishing.
                    viewModel._uiState.update { it.copy(mode = CrossPostMode.Publishing) }
                }
            }
        }

        override fun onEmojiClick() {
            viewModel.showUnicodeEmojiPicker()
        }

        override fun onHashtagClick() {
            viewModel.showHashTagMenu()
        }

        override fun onShareToService(service: ShareToService) {
            // The shared count is incremented before the share effect is emitted.
            viewModel.shareToSpecificService(service)
        }

        override fun showExitConfirmDialog() {
            logger.dd { "showExitConfirmDialog" }
            // Only raises the dialog flag. Leaving the screen needs onConfirmExit.
            viewModel._uiState.update { it.copy(showExitConfirmDialog = true) }
        }

        override fun onDismissExitConfirmDialog() {
            viewModel.logger.dd { "onDismissExitConfirmDialog" }
            viewModel._uiState.update { it.copy(showExitConfirmDialog = false) }
        }

        override fun onConfirmExit() {
            viewModel.logger.dd { "onConfirmExit" }
            // The dialog flag is cleared before the Dismiss effect is emitted.
            viewModel._uiState.update { it.copy(showExitConfirmDialog = false) }

            // 画面を閉じる
            viewModel.viewModelScope.launch {
                viewModel._effect.emit(Effect.Dismiss)
            }
        }

        override fun onDismissContentAlertDialog() {
            logger.dd { "onDismissContentAlertDialog" }
            // Clearing the message hides the dialog and keeps Edit mode, so the user can revise
            // the text.
            viewModel._uiState.update { it.copy(contentAlertMessage = null) }

            // フォーカスを戻す
            viewModel.viewModelScope.launch {
                viewModel._requestFocusEvent.emit(Clock.System.now().toEpochMilliseconds())
            }
        }

        override fun onIgnoreContentAlert() {
            // Clears the alert and continues exactly as a post click without alerts would.
            viewModel._uiState.update { it.copy(contentAlertMessage = null) }
            viewModel.navigateToOptionMode()
        }

        override fun onStartSubscription() {
            logger.dd { "onStartSubscription" }
            viewModel.viewModelScope.launch {
                // The subscription guide is shown by the screen in response to this effect.
                viewModel._effect.emit(Effect.ShowSubscriptionGuide)
            }
        }

        override fun onAttachClick() {
            logger.dd { "onAttachClick" }
            // Selection results come back through the adapter callbacks registered in
            // initializeFileAttachAdapter.
            viewModel.fileAttachAdapter?.showFileSelector()
        }

        override fun onStartPublishing() {
            // A first start passes resumeMode false, unlike onRetryPublishing.
            viewModel.startPublishing(false)
        }

        override fun onShowAccountSelector() {
            logger.dd { "onShowAccountSelector" }
            // アカウント選択履歴を読み込み
            viewModel.loadAccountSelectionHistory()
        }

        override fun showSnackbar(message: String) {
            // Forwards to the view model, so snackbars raised by the UI share the timestamped
            // flow.
            viewModel.showSnackbar(message)
        }
    }

    // region コンポーザブルファクトリー
    /**
     * サービス別のドラフトオプション詳細コンポーザブルを提供します。
     */
    val draftOptionDetailsComposer: @Composable (
        Draft,
        ServiceType,
        onDraftUpdated: () -> Unit,
    ) -> Unit
        get() = { draft, serviceType, onDraftUpdated ->
            val delegate = serviceFunctionProvider.getCrossPostDelegate(serviceType)!!
            delegate.DraftOptionDetails(draft, onDraftUpdated)
        }
    // endregion

    /**
     * パブリッシングを開始します。
     */
    private fun startPublishing(resumeMode: Boolean) {
        // Cancels any earlier run before launching, so a retry replaces the previous job rather
        // than adding a second one.
        publishingJob?.cancel()
        publishingJob =
            viewModelScope.launch {
                // A new use case is created for each run and given the whole view model, through
                // which it reads and updates the state.
                val publishUseCase = PublishAllItemsUseCase(this@CrossPostViewModel)
                publishUseCase.execute(resumeMode)
            }
    }

    private fun cancelPublishing() {
        // Clearing the reference lets a later start begin without cancelling anything. Only the
        // overall progress status becomes Cancelled, and per-item statuses are left as they are.
        publishingJob?.cancel()
        publishingJob = null
        _uiState.update { it.copy(progressStatus = CrossPostProgressStatus.Cancelled) }
        viewModelScope.launch {
            showSnackbar(getString(Res.string.cross_post_cancelled))
        }
    }

    internal fun collectAccountMaxChars() {
        // The ids are captured before launching, so toggles made while this collector runs do not
        // change its input. The previous collector is cancelled first.
        val selectedAccountIds = uiState.value.selectedAccountIds
        maxCharsCollectionJob?.cancel()
        maxCharsCollectionJob =
            viewModelScope.launch {
                // 選択されたアカウントの最大文字数を取得
                AccountMaxCharsCollector(selectedAccountIds, this@CrossPostViewModel)()
            }
    }

    private suspend fun collectPostProgressMessageEvent() {
        // Collects for the lifetime of the scope. Each message is matched to an item by draft key,
        // and its status maps Progress to Publishing, Complete to Success and Error to Error.
        eventBus2.postStatusMessageEvent.collect { message ->
            // 対象の AccountPostItem を、draftKey で特定して更新
            val currentItems =
                uiState.value.accountPostItems
                    .toMutableList()

            // Uses the first item whose draft key equals the message's key. Messages for drafts
            // not in the list are logged and dropped.
            val targetItem =
                currentItems.find {
                    it.draft.draftKey == message.draftKey
                }
            if (targetItem != null) {
                // The index found here is where the rebuilt item is written back in the copied
                // list.
                val index = currentItems.indexOf(targetItem)

                // 新しいAccountPostItemを作成（publishStatusを更新）
                val updatedItem =
                    targetItem.copy(
                        publishStatus =
                            when (message.status) {
                                is EventBus2.PostStatus.Progress -> CrossPostPublishStatus.Publishing
                                is EventBus2.PostStatus.Complete -> CrossPostPublishStatus.Success
                                is EventBus2.PostStatus.Error -> CrossPostPublishStatus.Error
                            },
                        postStatusMessage = message,
                        // updatedAt を更新
                        updatedAt = Clock.System.now().toEpochMilliseconds(),
                    )
                // The copied list, with one item replaced, becomes the new accountPostItems.
                currentItems[index] = updatedItem
                // 状態を更新
                _uiState.update {
                    it.copy(
                        accountPostItems = currentItems,
                    )
                }
            } else {
                logger.dd { "draftKey 不一致のため無視: $message" }
            }
        }
    }

    /**
     * Resets the screen and loads accounts. With savedStateJson the selector is skipped and the
     * mode stays Initializing until restore finishes; without it, forAlternativeAccount alone
     * decides whether the selector opens first.
     */
    fun initialLoad(
        initialSelectedAccountIdWIN: AccountIdWIN? = null,
        initialBody: String = "",
        forAlternativeAccount: Boolean = true,
        savedStateJson: String? = null,
    ) {
        logger.dd { "load: accountIdWIN=$initialSelectedAccountIdWIN" }
        // Example: any non-null savedStateJson forces false even when forAlternativeAccount is
        // true, because a restored session already has its selection.
        val actualShowAccountSelector = if (savedStateJson != null) false else forAlternativeAccount
        viewModelScope.launch {
            // アカウント一覧・選択・モードを初期化
            updateUiState {
                it.copy(
                    accounts = emptyList(),
                    selectedAccountIds = emptyList(),
                    mode = if (savedStateJson != null) CrossPostMode.Initializing else CrossPostMode.Edit,
                    emojiHelper = emojiHelper,
                )
            }

            // 初期のアカウント選択画面の表示設定を更新
            updateUiState {
                it.copy(
                    showAccountSelector = actualShowAccountSelector,
                    isInitialAccountSelectorOpen = actualShowAccountSelector,
                )
            }

            // When the selector is skipped, user details are loaded now. Otherwise onClickAccount
            // loads them when the selector is opened.
            if (!actualShowAccountSelector) {
                viewModelScope.launch {
                    loadAccountUserWraps()
                }
            }

            // 初期のコンテンツを設定
            if (initialBody.isNotEmpty()) {
                updateUiState {
                    it.copy(
                        contentBody = initialBody,
                    )
                }
            }
            try {
                // Account loading runs on the Default dispatcher. The selection is reset to just
                // the initial account id, or to an empty list when that id is null.
                withContext(Dispatchers.Default) {
                    // アカウント一覧を読み込み、初期選択と保存状態を反映
                    val accountItems = accountRepository.getAccounts().map { AccountListItem(it) }
                    updateUiState {
                        it.copy(
                            accounts = accountItems,
                            selectedAccountIds = listOfNotNull(initialSelectedAccountIdWIN),
                        )
                    }
                    // Restoring after the accounts are set lets the restored selection override
                    // the initial one. Only then does the mode become Edit.
                    if (savedStateJson != null) {
                        restoreInstanceState(savedStateJson)
                        updateUiState { it.copy(mode = CrossPostMode.Edit) }
                    }
                }
            } catch (e: Exception) {
                // Failures are logged and also sent to exceptionOccurred for the screen to handle.
                logger.ee(e)
                _exceptionOccurred.emit(e)
            }
        }
    }

    /**
     * 実際にファイル添付で利用されるアダプターをViewModelに登録します。
     */
    fun initializeFileAttachAdapter(fileAttachAdapter: CrossPostFileAttachAdapter) {
        // Registers the new adapter, wires its callbacks into the UI state, carries over files
        // from any previous adapter and then syncs the state once.
        logger.dd { "initializeFileAttachAdapter" }

        // 新しいアダプターを設定する前に、既存のアダプターを取得
        val existingAdapter = this@CrossPostViewModel.fileAttachAdapter

        this@CrossPostViewModel.fileAttachAdapter = fileAttachAdapter

        // Loading, error and progress callbacks each write one field of the UI state.
        fileAttachAdapter.setOnLoadingStateChanged { isLoading ->
            logger.dd { "File loading state changed: $isLoading" }
            _uiState.update { it.copy(isFileLoading = isLoading) }
        }

        fileAttachAdapter.setOnErrorMessageChanged { error ->
            logger.dd { "File error message: $error" }
            _uiState.update { it.copy(fileErrorMessage = error) }
        }

        fileAttachAdapter.setOnProgressMessageChanged { message ->
            logger.dd { "File progress message: $message" }
            _uiState.update { it.copy(fileProgressMessage = message) }
        }

        // File list changes funnel into updateFileAttachState, which keeps attachedFiles and
        // canAttachMoreFile consistent.
        fileAttachAdapter.setOnAttachedFilesChanged {
            updateFileAttachState()
        }

        // 既存の添付ファイルがあれば新しいアダプターに復元
        val existingAttachedFiles = existingAdapter?.attachedFiles
        // Files held by the replaced adapter are moved to the new one, so attachments survive the
        // adapter being registered again.
        if (existingAttachedFiles != null && existingAttachedFiles.isNotEmpty()) {
            logger.dd { "既にファイルが添付されているので引き継ぐ: ${existingAttachedFiles.size} files" }
            fileAttachAdapter.restoreAttachedFiles(existingAttachedFiles)
        }

        // The final sync makes the state match the new adapter even when no callback fires.
        updateFileAttachState()
    }

    /**
     * Fileアタッチの状態をUiStateに反映します。
     */
    private fun updateFileAttachState() {
        // Reads the field once into a local, so the null check and the reads below use the same
        // adapter.
        val adapter = fileAttachAdapter
        if (adapter == null) {
            logger.ww("FileAttachAdapter is not initialized")
            return
        }
        logger.dd { "File attach state updated: attachedFileCount=${adapter.attachedFileCount}, canAttachMoreFile=${adapter.canAttachMoreFile}" }

        _uiState.update {
            it.copy(
                canAttachMoreFile = adapter.canAttachMoreFile,
                attachedFiles = adapter.attachedFiles.toMutableList(),
            )
        }
    }

    /**
     * Public entry point for helpers outside this class to apply an atomic state transform.
     */
    fun updateUiState(updateAction: (CrossPostUiState) -> CrossPostUiState) {
        _uiState.update(updateAction)
    }

    fun updateSubscribed(subscribed: Boolean) {
        // The subscribed flag raises the account limit in getMaxAccountCount and selects the
        // message used when the limit is exceeded.
        _uiState.update { it.copy(subscribed = subscribed) }
    }

    internal suspend fun loadAccountUserWraps() {
        // Uses two passes over the repository's accounts, first for user details and then for
        // service logos. Each result is merged into the matching state item by accountIdWIN.
        val accounts = accountRepository.getAccounts()

        // UserWrapを読み込み
        val accountLoader = AccountLoader(logger, null)
        // A failure for one account is logged and skipped, so the other accounts still get their
        // details.
        accounts.forEach { account ->
            try {
                val userWrap = accountLoader.loadUserWrapOrNull(account.accountIdWIN, account.screenNameWIN, account.serviceType)
                // A null result leaves the item unchanged. Items whose id is missing from the
                // state list are not added.
                if (userWrap != null) {
                    // このアカウントのUI状態を更新
                    _uiState.update { currentState ->
                        currentState.copy(
                            accounts =
                                currentState.accounts.map { accountItem ->
                                    if (accountItem.account.accountIdWIN == account.accountIdWIN) {
                                        accountItem.copy(userWrap = userWrap)
                                    } else {
                                        accountItem
                                    }
                                },
                        )
                    }
                }
            } catch (e: Exception) {
                logger.ee(e)
            }
        }

        // サービスのアイコンURLを取得して設定
        accounts.forEach { account ->
            val logoUrl = serviceFunctionProvider.getAccountServiceLogoUrl(account)
            // Only a non-null logo URL updates the matching item, so existing values are never
            // cleared here.
            if (logoUrl != null) {
                _uiState.update { currentState ->
                    currentState.copy(
                        accounts =
                            currentState.accounts.map { accountItem ->
                                if (accountItem.account.accountIdWIN == account.accountIdWIN) {
                                    // The service logo URL is stored in the item's accountServiceLogoUrl field.
                                    accountItem.copy(accountServiceLogoUrl = logoUrl)
                                } else {
                                    accountItem
                                }
                            },
                    )
                }
            }
        }
    }

    /**
     * 選択可能なアカウント数の上限を取得
     */
    fun getMaxAccountCount(): Int =
        if (TkConfig.debugMode && accountRepository.hasSpecialAccount) {
            // Returns 5 in debug mode with a special account, otherwise 5 when subscribed, and
            // otherwise 2.
            5 // デバッグモードで特別アカウントがある場合
        } else if (uiState.value.subscribed) {
            5
        } else {
            2
        }

    fun showSnackbar(message: String) {
        // Launches a coroutine, so non-suspending callers can raise a snackbar.
        viewModelScope.launch {
            _snackbarMessage.emit(Pair(message, Clock.System.now().toEpochMilliseconds()))
        }
    }

    /**
     * アカウント選択履歴を読み込む
     */
    fun loadAccountSelectionHistory() {
        // Loads on IO. A failure is only logged, and the previously shown history stays in the
        // state.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val history = accountSelectionHistoryRepository.loadHistory()
                _uiState.update { it.copy(accountSelectionHistory = history) }
                logger.dd { "履歴読み込み完了: ${history.size}件" }
            } catch (e: Exception) {
                logger.ee("履歴読み込み失敗", e)
            }
        }
    }

    private fun showUnicodeEmojiPicker() {
        logger.dd { "onEmojiClick" }

        // The picker is opened for the main account. A null pick emits nothing, so cancelling
        // inserts no text.
        unicodeEmojiPickerDialogPresenter.showDialog(
            accountId = accountProvider.getMainAccountIdWIN().accountId,
        ) { pickedValue: String? ->
            logger.dd { "pickedValue[$pickedValue]" }
            if (pickedValue != null) {
                logger.dd { "onEmojiSelected: $pickedValue" }
                viewModelScope.launch {
                    _emojiInsertEvent.emit(Pair(pickedValue, Clock.System.now().toEpochMilliseconds()))
                }
            }
        }
    }

    private fun showHashTagMenu() {
        // Each chosen hashtag is emitted with a timestamp, so choosing the same tag twice inserts
        // it twice.
        hashtagListMenuPresenter.showHashtagMenu { hashTag: String ->
            logger.dd { "onHashtagSelected: $hashTag" }
            viewModelScope.launch {
                _hashtagInsertEvent.emit(Pair(hashTag, Clock.System.now().toEpochMilliseconds()))
            }
        }
    }

    private fun navigateToOptionMode() {
        // The mode switches first and the previews are filled in asynchronously, so Option mode
        // opens showing loading items.
        _uiState.update { it.copy(mode = CrossPostMode.Option) }
        // プレビューデータを生成
        viewModelScope.launch {
            createPreviewData()
        }
    }

    private fun shareToSpecificService(service: ShareToService) {
        // The count is incremented synchronously. The body and attachments are read inside the
        // coroutine at emission time.
        _uiState.update { it.copy(sharedCount = it.sharedCount + 1) }
        viewModelScope.launch {
            val contentBody = uiState.value.contentBody
            // Attachments are taken from the adapter, not from the UI state, and default to an
            // empty list when no adapter is registered.
            val attachedFiles = fileAttachAdapter?.attachedFiles ?: emptyList()
            _effect.emit(Effect.ShareToOtherServices(contentBody, attachedFiles, service))
        }
    }

    private suspend fun createPreviewData() {
        // Works in two phases. First it builds an item for each selected account, reusing earlier
        // items by account id, and publishes that list. Then it generates live previews one by
        // one. Accounts no longer selected drop out of the list.
        val currentState = uiState.value
        val selectedAccounts = currentState.selectedAccounts

        // 既存投稿をアカウントIDで引ける辞書を作る
        val postItemsByAccountId = currentState.accountPostItems.associateBy { it.account.account.accountIdWIN }

        // Adds an offset to each new draft's timestamp. Example: three new accounts get offsets 0,
        // 1 and 2 on top of the clock, so their savedAt values differ even within one millisecond.
        var draftSavedAtIndex = 0L
        val newAccountPostItems =
            selectedAccounts.map { accountItem ->
                val existingPostItem = postItemsByAccountId[accountItem.account.accountIdWIN]
                // The earlier item keeps its draft, which receives the current body and images,
                // and it is marked Loading until the second phase decides.
                if (existingPostItem != null) {
                    // 既存のAccountPostItemのcontentBodyを更新して返す
                    val updatedUniversalPost =
                        existingPostItem.post.copy(
                            text = currentState.contentBody,
                        )

                    // 既存のDraftを再利用
                    val existingDraft = existingPostItem.draft

                    // 画像をDraftに保存
                    fileAttachAdapter?.saveImagesToDraft(existingDraft, existingDraft.savedAt)
                    // The draft is mutated in place, so the old item and the new item share the
                    // same Draft object.
                    existingDraft.body = currentState.contentBody

                    existingPostItem.copy(
                        post = updatedUniversalPost,
                        draft = existingDraft,
                        optionLoadingStatus = CrossPostOptionLoadingStatus.Loading,
                    )
                } else {
                    // アカウントごとの新しいドラフトを作成
                    val draft =
                        DraftImpl().apply {
                            accountId = accountItem.account.accountId.rawValue
                            accountInstanceName = accountItem.account.instanceName.rawValue
                            body = currentState.contentBody

                            // アカウントごとに保存日時を少しずつずらす
                            savedAt = Clock.System.now().toEpochMilliseconds() + draftSavedAtIndex++

                            // 画像も保存
                            fileAttachAdapter?.saveImagesToDraft(this, savedAt)

                            // サービス固有の設定を適用
                            val crossPostDelegate = serviceFunctionProvider.getCrossPostDelegate(accountItem.account.serviceType)!!
                            // Requires a cross-post delegate for every selected service type,
                            // because !! throws when getCrossPostDelegate returns null. The
                            // delegate applies service-specific draft settings.
                            crossPostDelegate.initializeDraftForAccount(this, accountItem.account)
                        }

                    // アカウントごとにユニークなIDを生成（タイムスタンプベース）
                    val uniqueId = "id_${Clock.System.now().toEpochMilliseconds()}"

                    // アカウント情報を使用してpreview用のUniversalPostを作成
                    val user =
                        accountItem.userWrap?.toUniversalUser()
                            ?: UniversalUser("Name", "@${accountItem.account.screenNameWIN.stripTwTaiBsInstance}", null)

                    // プレビュー用の基本データを作成
                    val post =
                        UniversalPost(
                            id = uniqueId,
                            user = user,
                            text = currentState.contentBody,
                            date = Clock.System.now(),
                            // CrossPost用のメディアリストを追加
                            mediaEntities = makeMediaEntities(),
                            serviceType = ServiceType.Bluesky,
                            isMyPost = true, isReplyToMe = false, isMentionToMe = false,
                        )
                    // This placeholder is shown until the delegate's preview replaces it in the
                    // second phase.
                    logger.dd { "仮プレビューデータ生成: @${accountItem.account.screenNameWIN}" }
                    logger.dd { "添付ファイル数: ${currentState.attachedFiles.size}, ${fileAttachAdapter?.attachedFiles?.size}" }
                    // New items start as Loading, and their placeholder post uses the user details
                    // or a fallback name and screen name.
                    CrossPostAccountItem(
                        account = accountItem,
                        post = post,
                        draft = draft,
                        optionLoadingStatus = CrossPostOptionLoadingStatus.Loading,
                    )
                }
            }

        logger.dd { "仮プレビューデータ設定" }
        // Publishing the placeholder list first lets the UI show every account before the slower
        // preview generation finishes.
        _uiState.update { it.copy(accountPostItems = newAccountPostItems) }

        // ライブプレビューを順に生成
        val items = ArrayList(newAccountPostItems)
        logger.dd { "生成開始" }

        // The state is updated after each item, so previews appear progressively while later items
        // still show Loading.
        items.forEachIndexed { index, item ->
            val account = item.account
            logger.dd { "生成[$index] => ${account.account.accountAliasOrScreenName}" }
            // The lookup uses items from before this call, so their earlier status is still
            // visible. Example: an item that reached Success on a previous visit to Option mode
            // skips preview generation.
            val existingPostItem = postItemsByAccountId[account.account.accountIdWIN]
            if (existingPostItem != null &&
                existingPostItem.optionLoadingStatus == CrossPostOptionLoadingStatus.Success
            ) {
                logger.dd { "既存データを再利用[$index]" }
                // The reused preview gets the new text and rebuilt media, and its draft is
                // refreshed the same way as in the first phase.
                val post =
                    existingPostItem.post.copy(
                        text = currentState.contentBody,
                        mediaEntities = makeMediaEntities(),
                    )
                val draft = existingPostItem.draft
                fileAttachAdapter?.saveImagesToDraft(draft, draft.savedAt)
                draft.body = currentState.contentBody
                items[index] =
                    existingPostItem.copy(
                        post = post,
                        draft = draft,
                        optionLoadingStatus = CrossPostOptionLoadingStatus.Success,
                    )
            } else {
                // The delegate is asked for a preview of the body alone, with an empty string, an
                // empty list and a no-op callback. A missing delegate or a null post marks the
                // item Error.
                val previewPost =
                    serviceFunctionProvider
                        .getCrossPostDelegate(account.account.serviceType)
                        ?.createPreviewPost(currentState.contentBody, "", emptyList(), account.account) {}
                val post = previewPost?.post
                if (post != null) {
                    // The delegate's post is kept, but its media are replaced with the locally
                    // attached files.
                    items[index] =
                        item.copy(
                            post =
                                post.copy(
                                    mediaEntities = makeMediaEntities(),
                                ),
                            optionLoadingStatus = CrossPostOptionLoadingStatus.Success,
                        )
                } else {
                    items[index] =
                        item.copy(
                            optionLoadingStatus = CrossPostOptionLoadingStatus.Error,
                        )
                }
                logger.dd { "生成[$index] => 完了[${items[index].optionLoadingStatus}]" }
            }

            _uiState.update {
                // Writes a copy of the whole working list, including items not yet processed that
                // are still Loading.
                it.copy(accountPostItems = items.toList())
            }
        }
    }

    /**
     * 添付ファイルをCrossPost用のリストに変換
     */
    private fun makeMediaEntities(): List<RenderMediaEntity> =
        fileAttachAdapter?.attachedFiles?.map { media ->
            RenderMediaEntity(
                "${media.fullPathUri()}?${media.mediaUpdatedTime}",
                media.description,
            )
        }
            ?: emptyList()

    /**
     * Copies only the selection, the body and the attachment fields from the JSON, so mode,
     * accounts and the other fields keep their current values.
     */
    fun restoreInstanceState(stateJson: String) {
        logger.dd { "restoreInstanceState" }

        // JSON復元
        try {
            // ignoreUnknownKeys lets JSON containing extra fields decode. A decode failure is
            // logged and leaves the state unchanged.
            val restoredState =
                Json { ignoreUnknownKeys = true }
                    .decodeFromString(CrossPostUiState.serializer(), stateJson)
            logger.dd { "状態復元: $restoredState" }

            // UIステートを復元
            _uiState.update { currentState ->
                currentState.copy(
                    selectedAccountIds = restoredState.selectedAccountIds,
                    contentBody = restoredState.contentBody,
                    canAttachMoreFile = restoredState.canAttachMoreFile,
                    attachedFiles = restoredState.attachedFiles,
                )
            }

            // ファイル添付アダプターがあればファイルを復元する
            fileAttachAdapter?.restoreAttachedFiles(restoredState.attachedFiles)
        } catch (e: Exception) {
            logger.ee("JSON状態復元に失敗", e)
        }
    }

    /**
     * Serializes the entire current state. It returns null on failure, and the result is meant to
     * be passed back as savedStateJson to initialLoad.
     */
    fun saveInstanceState(): String? {
        val currentState = uiState.value
        logger.dd { "saveInstanceState: mode=${currentState.mode}, selectedAccounts=${currentState.selectedAccountIds.size}, attachedFiles=${currentState.attachedFiles.size}" }

        return try {
            // Uses the same Json configuration as restoreInstanceState, so the saved string
            // decodes with the same rules.
            Json { ignoreUnknownKeys = true }
                .encodeToString(CrossPostUiState.serializer(), currentState)
        } catch (e: Exception) {
            logger.ee("状態保存に失敗", e)
            null
        }
    }
}
