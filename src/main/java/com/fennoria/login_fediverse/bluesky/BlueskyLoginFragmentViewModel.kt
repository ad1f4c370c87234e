/*
 * Drives a Bluesky login screen. It holds the entered identifier and password as state flows and
 * validates them when the login button is pressed. It then creates a session on the bsky_social
 * instance through kbsky on the IO dispatcher and stores the resulting account in the injected
 * repository. Results reach the UI through state flows for the error text and loading flag, and
 * through shared flows for one-shot events such as toasts, login completion, URL clicks and
 * password focus. onViewCreated must run before onLoginButtonClicked, because the lateinit context
 * reference is set only there.
 */
package com.fennoria.login_fediverse.bluesky

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core_bsky.BlueskyExceptionToMessageConverter
import com.fennoria.core_bsky.BskyInstance
import com.fennoria.core_bsky.withDefaultDomain
import com.fennoria.core_compose.ComposeViewModel
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ServiceType
import com.fennoria.public_resource.R
import java.lang.ref.WeakReference
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import work.socialhub.kbsky.BlueskyFactory
import work.socialhub.kbsky.api.entity.com.atproto.server.ServerCreateSessionRequest
import work.socialhub.kbsky.api.entity.com.atproto.server.ServerCreateSessionResponse
import work.socialhub.kbsky.domain.Service

class BlueskyLoginFragmentViewModel : ComposeViewModel(), KoinComponent {
    /**
     * Held weakly so the view model does not keep the screen's Context alive; each use calls get()
     * and skips its work when the Context is gone.
     */
    private lateinit var contextRef: WeakReference<Context>

    // ユーザ名／メールアドレス
    val userNameOrMailAddress: MutableStateFlow<String> = MutableStateFlow("")

    // パスワード
    val password = MutableStateFlow("")
    /**
     * Created lazily on first use; like the other event flows it has no replay, so an emission
     * made while nothing collects is dropped.
     */
    val requestFocusToPasswordAreaEvent by lazy {
        MutableSharedFlow<Unit>()
    }

    // その他
    override val logger = MyLogger("[${BlueskyLoginFragmentViewModel::class.java.simpleName}]")

    // UI状態
    private val _validationErrorMessage = MutableStateFlow("")
    val validationErrorMessage = _validationErrorMessage.asStateFlow()
    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()
    /**
     * These event flows have neither replay nor buffer, so emit suspends until every current
     * collector has taken the value.
     */
    private val _showToastEvent = MutableSharedFlow<String>()
    val showToastEvent: SharedFlow<String> = _showToastEvent
    private val _loginFinished = MutableSharedFlow<Boolean>()
    val loginFinished: SharedFlow<Boolean> = _loginFinished
    private val _clickUrlEvent = MutableSharedFlow<String>()
    val clickUrlEvent: SharedFlow<String> = _clickUrlEvent

    // Koin
    private val accountRepository: AccountRepository by inject()
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()

    fun onViewCreated(context: Context) {
        contextRef = WeakReference(context)
    }

    fun onLoginButtonClicked() {
        // Returns without validating or logging in if the Context has already been collected.
        val context = contextRef.get() ?: return
        viewModelScope.launch {
            if (userNameOrMailAddress.value.isEmpty()) {
                // ユーザ名が未入力
                logger.dd("userNameOrMailAddress is empty")
                _validationErrorMessage.emit(context.getString(R.string.enter_username_or_mail_address))
                return@launch
            } else if (password.value.isEmpty()) {
                // パスワードが未入力
                logger.dd("password is empty")
                _validationErrorMessage.emit(context.getString(R.string.enter_password))
                return@launch
            } else {
                // Clearing the message removes an error left from an earlier attempt before the
                // new request starts.
                _validationErrorMessage.emit("")
            }

            // ログイン実行
            loading {
                // createSession is a blocking network call, so it runs on IO; any exception it
                // throws propagates out to the catch block in loading.
                withContext(Dispatchers.IO) {
                    loginToBluesky(userNameOrMailAddress.value, password.value)
                }
            }
        }
    }

    /**
     * Keeps the loading flag true for the whole block and resets it in finally even on failure.
     * Any Exception is logged and turned into an error_occurred validation message via
     * BlueskyExceptionToMessageConverter, so the caller never sees it.
     */
    private suspend fun loading(block: suspend () -> Unit) {
        _loading.value = true
        try {
            block()
        } catch (e: Exception) {
            logger.ee(e)
            val exceptionMessage = BlueskyExceptionToMessageConverter.formatException(e)
            val context = contextRef.get()
            if (context != null) {
                _validationErrorMessage.emit(context.getString(R.string.error_occurred, exceptionMessage))
            }
        } finally {
            _loading.value = false
        }
    }

    private fun loginToBluesky(userNameOrEmailAddr: String, password: String) {
        // Login always targets the bsky_social instance, and the typed identifier is passed
        // through withDefaultDomain with that instance's domain name.
        val instance = BskyInstance(InstanceName.bsky_social.rawValue)

        // 対象サービスドメインの決定
        val identifier = ScreenName(userNameOrEmailAddr).withDefaultDomain(instance.domainName)

        // セッションを作成してアカウントを保存する
        val blueskyFactory = BlueskyFactory.instance(instance.toUri)
        val serverResource = blueskyFactory.server()
        val session = ServerCreateSessionRequest().apply {
            this.identifier = identifier
            this.password = password
        }
        val response = serverResource.createSession(session)

        // response.data carries the DID, handle and access and refresh JWTs that addAccount
        // stores.
        addAccount(response.data, instance)
    }

    private fun addAccount(response: ServerCreateSessionResponse, instance: BskyInstance) {
        // The lookup key combines the session DID with the bsky.social service URI. Logging in
        // again with an account that is already stored therefore matches here and skips the
        // account-limit check.
        val accountIdWIN = AccountIdWIN.of(response.did, Service.BSKY_SOCIAL.uri)

        // 現時点で最大インスタンス数以上になった場合は終了
        // ただし既存アカウントのトークンアップデートの場合はOK
        if (accountRepository.getAccountByAccountId(accountIdWIN) == null) {
            val mastodonAccountCount = accountRepository.accounts.count {
                it.serviceType.isMastodon()
            }
            if (mastodonAccountCount >= 10) {
                loginFinished(false)
                return
            }
        }

        // ログインに成功
        contextRef.get()?.let { showToast(it.getString(R.string.logged_in_as, response.handle)) }

        // アカウントを保存
        accountRepository.addNewAccount(
            AccountId(response.did),
            ScreenName(response.handle),
            instance.toInstanceName,
            response.accessJwt,
            response.refreshJwt,
            "",
            null,
            ServiceType.Bluesky,
        )
        // Analytics and loginFinished(true) are reached only after addNewAccount returns; if it
        // throws, the error surfaces through loading instead.
        firebaseAnalytics.login("bsky")
        loginFinished(true)
    }

    /**
     * addAccount runs as a plain function on the IO dispatcher and cannot call the suspending
     * emit, so this and loginFinished launch the emission in viewModelScope.
     */
    private fun showToast(message: String) {
        viewModelScope.launch {
            _showToastEvent.emit(message)
        }
    }

    private fun loginFinished(success: Boolean) {
        viewModelScope.launch {
            _loginFinished.emit(success)
        }
    }

    /**
     * Sets the error state directly without any validation, for preview rendering.
     */
    fun setPreviewData(errorMessage: String) {
        _validationErrorMessage.value = errorMessage
    }

    fun onClickUrl(url: String) {
        viewModelScope.launch {
            _clickUrlEvent.emit(url)
        }
    }

    fun focusToPassword() {
        viewModelScope.launch {
            requestFocusToPasswordAreaEvent.emit(Unit)
        }
    }
}
