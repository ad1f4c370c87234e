package com.fennoria.publish_bsky.compose

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.usecase.AlmeTorDelegate
import com.fennoria.publish_common.CmpPublishCommonDelegate
import com.fennoria.publish_common.draft.DraftImpl
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.presenter.NotificationPermissionPresenter
import com.fennoria.publish_common.presenter.PublishAccountSelectDialogPresenter
import com.fennoria.publish_common.ui.SaveDraftConfirmDialogPresenter
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BlueskyPublishViewModel : ViewModel(), KoinComponent {
    val _uiState = MutableStateFlow(UiState())

    val accountRepository: AccountRepository = get()
    private val accountProvider: AccountProvider = get()
    private val serviceFunctionProvider: ServiceFunctionProvider = get()

    val logger by lazy { MyLogger("BlueskyPublishViewModel") }

    val notificationPermissionPresenter by lazy { NotificationPermissionPresenter(logger) }

    val publishAccountSelectDialogPresenter by lazy {
        PublishAccountSelectDialogPresenter(viewModelScope, accountRepository, { false }, { })
    }

    val publishCommonDelegate by lazy { CmpPublishCommonDelegate(logger) }

    val saveDraftConfirmDialogPresenter by lazy { SaveDraftConfirmDialogPresenter() }

    private suspend fun loadAccount(accountIdWINString: String) {
        logger.dd { "アカウント情報のロード開始: accountIdWINString[$accountIdWINString]" }
        // An empty string or an ID matching no registered account both fall back to the main
        // account, so a stale ID from a share or draft still yields a usable account.
        val usePublishAccountIdWIN = if (accountIdWINString.isNotEmpty()) {
            accountRepository.getAccounts()
                .find { it.accountIdWIN.toString() == accountIdWINString }?.accountIdWIN
                ?: accountProvider.mainAccountIdWIN
        } else {
            accountProvider.mainAccountIdWIN
        }
        logger.dd { "使用するアカウントID: $usePublishAccountIdWIN" }
        val account = accountRepository.getAccountByAccountId(usePublishAccountIdWIN)
        // Account fields are published before the avatar is fetched, so the header can show color
        // and screen name without waiting on the network. A missing account clears them to null
        // and an empty name.
        _uiState.update {
            it.copy(
                accountColor = account?.accountColor,
                accountScreenName = account?.screenNameWIN?.stripTwTaiBsInstance ?: "",
                accountId = account?.accountId?.rawValue,
                accountIdWIN = account?.accountIdWIN,
            )
        }
        // Suspends between the two state updates, so collectors can observe the first update
        // before the avatar load starts.
        delay(100)

        // アカウントのアバター画像のURLを読み込む
        val serviceAccountLoader = account?.let { serviceFunctionProvider.getServiceAccountLoader(it.serviceType) }
        val attachedMediaAvatarUrl = if (account != null && serviceAccountLoader != null) {
            val accountId = account.accountIdWIN
            val screenName = account.screenNameWIN
            // Suspends on the account loader. A null result, a missing loader or a missing account
            // all leave the avatar URL null.
            val userWrap = serviceAccountLoader.loadAccountUserOrNull(accountId, screenName, null)
            val user = userWrap
            user?.avatarUrl
        } else {
            null
        }
        // This second update replaces only the avatar URL. The other fields set above stay as they
        // are because copy starts from the current state.
        _uiState.update { // NOTE: 上で読み込んだものを反映させる
            it.copy(
                attachedMediaAvatarUrl = attachedMediaAvatarUrl,
            )
        }

        delay(100)

        // The auth check runs last and uses the resolved ID, not the raw string, so it checks the
        // same account that was loaded.
        checkAuthValidity(usePublishAccountIdWIN)
    }

    internal fun loadQuotePost(quotePostUri: String) {
        viewModelScope.launch {
        }
    }

    internal fun loadReplyPost(replyToPostUri: String) {
        viewModelScope.launch {
        }
    }

    private fun moveImageMessage(from: Int, to: Int, movingImage: AttachedMedia): String = "Moved image from $from to $to: ${movingImage.filename}"

    private fun moveImageErrorMessage(from: Int, to: Int): String = "Invalid image indices: from=$from, to=$to"

    private fun removeImageMessage(item: AttachedMedia): String = "Removed image: ${item.filename}"

    private fun removeImageErrorMessage(index: Int): String = "Invalid image index: $index"

    private fun linkToOtherPostSelectedMessage(post: FeedDefsFeedViewPost): String = "linkToOtherPost: linked to ${post.post.uri}"

    private fun replyPostImageMissingMessage(): String = "返信先ポストに画像がありません"

    private fun onHashtagClickMessage(): String = "onHashtagClick()"
    private fun onHashtagClickAction(hashtagText: String) {
        insertHashtag(hashtagText)
    }
    private fun onHashtagLongClickMessage(): String = "onHashtagLongClick(): current almeTorMode=${TPConfig2.almeTorMode.value}"

    /**
     * Only a non-null newText replaces the field. The cursor is placed at the delegate's returned
     * position rather than at the end of the text.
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
     * Runs on viewModelScope, so the restore is cancelled if the ViewModel is cleared. Any
     * exception is logged and leaves the current state unchanged.
     */
    private fun restoreFromAutoBackup(impl: DraftImpl) {
        viewModelScope.launch {
            try {
                val backupDraft = draftManager.restoreFromBackupDraft(impl)
                // The cursor is placed at the end of the restored body, for example at 12 for a
                // 12-character draft.
                _uiState.update {
                    it.copy(
                        contentBody = backupDraft.contentBody,
                        textFieldValue = TextFieldValue(
                            text = backupDraft.contentBody,
                            selection = TextRange(backupDraft.contentBody.length),
                        ),
                        inReplyToPostUri = backupDraft.metadata.inReplyToPostUri,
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
                    // The default language is applied only when the draft stored no languages, so
                    // a saved choice is never overwritten.
                    setDefaultLanguage()
                }
            } catch (e: Exception) {
                logger.e(e.message ?: "restoreFromAutoBackup error")
            }
        }
    }
    /**
     * Order matters here. The live tweet flag is stored before the text is chosen, and non-empty
     * input text takes precedence over live tweet hashtags.
     */
    private fun proceedWithInitialization(inputText: String?, inReplyToPostUri: String?, quoteUri: String?) {
        // NOTE: 返信エリアをデフォルトで非表示にする設定の場合は非表示にする
        if (TPConfig2.isHideComposeReplyAreaByDefault) {
            _uiState.update { it.copy(showReplyArea = false) }
        }

        // NOTE: AlmeTorMode
        val almeTorMode: Boolean = TPConfig2.almeTorMode.value
        // The config value is read once, so a later change to the setting does not affect this
        // compose session.
        _uiState.update { it.copy(almeTorMode = almeTorMode) }

        // 初期テキストを設定
        if (!inputText.isNullOrEmpty()) {
            setInitialText(inputText)
        } else if (almeTorMode) {
            // 入力テキストが無く、almeTorModeがtrueの場合はハッシュタグを含めておく
            prepareAlmeTorMode()
        }

        // Runs unconditionally after the text is set, unlike the restore path, which keeps draft
        // languages.
        setDefaultLanguage()

        // 返信先
        inReplyToPostUri?.let { setReplyToUri(it) }

        // 引用先
        quoteUri?.let { setQuoteUri(it) }
    }
}
