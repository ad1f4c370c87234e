package com.fennoria.publish_mky.cmp

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.repository.InitialVisibilityRepository
import com.fennoria.core_fediverse.repository.MkyEmojisRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.UserWrap
import com.fennoria.domain.usecase.AlmeTorDelegate
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.publish_common.presenter.NotificationPermissionPresenter
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Misskey 投稿画面の ViewModel
 */
@Suppress("TooManyFunctions", "LargeClass")
class MisskeyPublishViewModel : ViewModel(), KoinComponent {
    val logger by lazy { MyLogger("MisskeyPublishViewModel") }

    private val accountProvider: AccountProvider = get()
    private val serviceFunctionProvider: ServiceFunctionProvider = get()
    private val accountRepository: AccountRepository = get()

    val notificationPermissionPresenter by lazy { NotificationPermissionPresenter(logger) }

    private val _uiState = MutableStateFlow(UiState())

    private suspend fun loadAccount(accountIdWINString: String) {
        logger.dd { "アカウント情報のロード開始: accountIdWINString[$accountIdWINString]" }
        val accountIdWIN = if (accountIdWINString.isNotEmpty()) {
            // An id that matches no stored account falls back to the main account, the same as an
            // empty string, so a stale id never leaves the screen without an account.
            accountRepository.getAccounts().firstOrNull { it.accountIdWIN.toString() == accountIdWINString }?.accountIdWIN
                ?: accountProvider.getMainAccountIdWIN()
        } else {
            accountProvider.getMainAccountIdWIN()
        }
        logger.dd { "使用するアカウントID: $accountIdWIN" }

        // The account can still be null here; every later step uses null-safe access, so the
        // header shows an empty screen name and the visibility load is skipped.
        val account = accountRepository.getAccountByAccountId(accountIdWIN)

        // 先にアカウント情報（色・スクリーン名・accountIdWIN）を反映してヘッダーを早期表示
        _uiState.update {
            it.copy(
                accountColor = account?.accountColor,
                headerFairHalfScreenName = account?.screenNameWIN?.toAcct ?: "",
                accountId = account?.accountId?.rawValue,
                accountIdWIN = account?.accountIdWIN,
            )
        }

        // The header fields are published before this pause and the avatar lookup after it, so the
        // header can render before the loader runs.
        delay(100)

        // アバターURLは取得できた時点で反映し、未取得ならnullのまま
        val avatarUrl = account?.let {
            serviceFunctionProvider.getServiceAccountLoader(it.serviceType)
                ?.loadAccountUserOrNull(it.accountIdWIN, it.screenNameWIN, null)
                ?.avatarUrl
        }
        // This always writes the field, so a failed or missing lookup sets the avatar URL to null.
        _uiState.update { it.copy(headerFairHalfProfileImageUrl = avatarUrl) }

        // 少し待ってから初期公開範囲を読み込む
        delay(300)
        account?.let {
            loadDefaultVisibility(it.accountIdWIN)
        }
    }

    private fun loadDefaultVisibility(accountIdWIN: AccountIdWIN) {
        // Any failure reading stored defaults is only logged; the screen keeps its current
        // visibility and localOnly values.
        @Suppress("TooGenericExceptionCaught")
        try {
            val dao = InitialVisibilityRepository.getInstance()
            val list = dao.load()
            val record = list?.find { it.accountIdWIN == accountIdWIN }
            if (record != null) {
                // A record without a stored visibility falls back to Public, which leaves the
                // current state as it is.
                val initialVisibility = MkyVisibilityType.fromValue(record.initialVisibility ?: MkyVisibilityType.Public.rawValue)
                val initialVisibilityLocalOnly = record.initialVisibilityLocalOnly

                logger.dd { "Loading default visibility for $accountIdWIN: $initialVisibility, localOnly: $initialVisibilityLocalOnly" }

                // UI未操作（初期値）なら反映
                if (_uiState.value.visibility == MkyVisibilityType.Public) {
                    _uiState.update {
                        it.copy(
                            visibility = initialVisibility,
                            localOnly = initialVisibilityLocalOnly
                        )
                    }
                }
            }
        } catch (e: Exception) {
            logger.ww { "Failed to load default visibility: $e" }
        }
    }

    /**
     * The coroutine runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    private fun loadQuotePost(noteId: String) {
        viewModelScope.launch {
            loadQuotePostBody(noteId)
        }
    }

    private fun loadReplyPost(noteId: String, hasRenote: Boolean) {
        viewModelScope.launch {
            loadReplyPostBody(noteId, hasRenote)
        }
    }

    private suspend fun loadServerEmojisIfNeeded(instanceName: InstanceName): List<TPEmoji> {
        // A non-empty list already in the state is returned without reloading. An empty result
        // from a failed load is never cached, so the next call tries again.
        val current = _uiState.value.serverEmojis
        if (current.isNotEmpty()) {
            return current
        } else {
            try {
                // The repository is built and read on the IO dispatcher so the caller's thread is
                // not blocked.
                return withContext(Dispatchers.IO) {
                    val repository = MkyEmojisRepository(logger, instanceName)
                    repository.loadAsyncAsTPEmoji(forceUpdate = false)
                }
            } catch (e: Exception) {
                // A failed load returns an empty list, so emoji lookup degrades to no server
                // emojis instead of failing the caller.
                logger.ee("サーバー絵文字のロードに失敗", e)
                return emptyList()
            }
        }
    }

    private fun prepareAlmeTorMode() {
        val almeTorDelegate = AlmeTorDelegate()
        val result = almeTorDelegate.prepareTextWithHashtags(_uiState.value.contentBody)

        val newText = result.newText
        // A null text means there is nothing to change, so the field and the cursor are left
        // alone.
        if (newText != null) {
            val cursorPosition = result.cursorPosition
            // The cursor is collapsed to a single position at the offset the delegate returns, for
            // example TextRange(5, 5), so nothing is selected.
            updateTextFieldValue(
                TextFieldValue(
                    text = newText,
                    selection = TextRange(cursorPosition, cursorPosition),
                )
            )
        }
    }


    /**
     * 画面表示用状態
     */
    data class UiState(
        // 入力系
        val contentBody: String = "",
        val contentTextFieldValue: TextFieldValue = TextFieldValue(""),
        val sensitive: Boolean = false,
        val selectedAccountHandle: String? = null,

        // 添付・絵文字
        val serverEmojis: List<TPEmoji> = emptyList(),

        // 画面構成系
        val showLogList: Boolean = false,
        val accountColor: Int? = null,
        val headerFairHalfScreenName: String = "",
        val headerFairHalfProfileImageUrl: String? = null,
        val showHeader: Boolean = true,
        val showReplyPost: Boolean = false,
        val replyPostBody: String = "",
        val replyPostUser: UserWrap? = null,
        val showQuotePost: Boolean = false,
        val quotePostBody: String = "",
        val quotePostNoteId: String = "",
        val linkToMisskeyNoteId: String = "",
        val accountId: String? = null,
        val accountIdWIN: AccountIdWIN? = null,
        val initialImageUrls: List<String> = emptyList(),
        val images: List<TPImageData> = emptyList(),
        val showLocalOnly: Boolean = false,

        // 公開範囲
        val visibility: MkyVisibilityType = MkyVisibilityType.Public,
        val localOnly: Boolean = false,
    )

    companion object
}
