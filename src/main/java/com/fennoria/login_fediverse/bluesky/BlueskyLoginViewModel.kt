/*
 * Drives a Bluesky sign-in screen, keeping the typed input, error text and progress flag in a
 * UiState flow and sending one-off events (toast, browser URL, password focus, finish result)
 * through shared flows. UI callbacks arrive through Listener, and the login button goes to login,
 * which picks the password or OAuth path by the current authType. The password path checks the
 * input, creates a session on bsky.social on an IO thread and stores the account, then reports the
 * result on loginFinished. The OAuth path sends a pushed authorization request, builds the
 * authorization URL, saves the OAuth context and asks the screen to open that URL. onViewCreated
 * must run before any login, because both paths read the context it stores.
 */
package com.fennoria.login_fediverse.bluesky

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core_bsky.BlueskyExceptionToMessageConverter
import com.fennoria.core_bsky.BskyInstance
import com.fennoria.core_bsky.withDefaultDomain
import com.fennoria.core_compose.ComposeViewModel
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ServiceType
import com.fennoria.public_resource.R
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import work.socialhub.kbsky.BlueskyFactory
import work.socialhub.kbsky.api.entity.com.atproto.server.ServerCreateSessionRequest
import work.socialhub.kbsky.api.entity.com.atproto.server.ServerCreateSessionResponse
import work.socialhub.kbsky.auth.AuthFactory
import work.socialhub.kbsky.auth.OAuthContext
import work.socialhub.kbsky.auth.api.entity.oauth.BuildAuthorizationUrlRequest
import work.socialhub.kbsky.auth.api.entity.oauth.OAuthPushedAuthorizationRequest
import work.socialhub.kbsky.domain.Service
import java.lang.ref.WeakReference

class BlueskyLoginViewModel : ComposeViewModel(), KoinComponent {
    private val accountRepository: AccountRepository by inject()
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()
    private val flavorConstants: FlavorConstants by inject()

    override val logger = MyLogger("[${BlueskyLoginViewModel::class.java.simpleName}]")

    /**
     * Set only by onViewCreated; reading it before that call throws, because it is lateinit. If
     * the context has been collected, both login paths return without doing anything.
     */
    private lateinit var contextRef: WeakReference<Context>

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Single Listener handed to the UI; it reaches into the view model's private flows because it
     * is a nested class.
     */
    val listener = Listener(this)
    class Listener(private val viewModel: BlueskyLoginViewModel) {
        fun onClickUrl(url: String) {
            viewModel.viewModelScope.launch {
                viewModel._showBrowserEvent.emit(url)
            }
        }

        fun onUserNameOrMailAddressChanged(s: String) {
            viewModel._uiState.update {
                it.copy(userNameOrMailAddress = s)
            }
        }

        fun onPasswordChanged(s: String) {
            viewModel._uiState.update {
                it.copy(password = s)
            }
        }

        // Clears any earlier validation error so that a message from one auth type does not stay
        // on screen after switching to the other.
        fun onAuthTypeChanged(authType: BlueskyAccount.AuthType) {
            viewModel._uiState.update {
                it.copy(
                    validationErrorMessage = "",
                    authType = authType
                )
            }
        }

        fun onLoginButtonClicked() {
            viewModel.login()
        }
    }

    /**
     * These shared flows have no replay or buffer, so an event emitted while nothing is collecting
     * is dropped.
     */
    val requestFocusToPasswordAreaEvent by lazy { MutableSharedFlow<Unit>() }
    private val _showToastEvent = MutableSharedFlow<String>()
    val showToastEvent: SharedFlow<String> = _showToastEvent
    private val _loginFinished = MutableSharedFlow<Boolean>()
    val loginFinished: SharedFlow<Boolean> = _loginFinished
    /**
     * Fed both by Listener.onClickUrl and by the OAuth path, so a collector cannot tell a tapped
     * link from an authorization URL.
     */
    internal val _showBrowserEvent = MutableSharedFlow<String>()
    val showBrowserEvent: SharedFlow<String> = _showBrowserEvent

    data class UiState(
        val userNameOrMailAddress: String = "",
        val password: String = "",
        val validationErrorMessage: String = "",
        val loading: Boolean = false,
        val authType: BlueskyAccount.AuthType = BlueskyAccount.AuthType.Password,
    ) {
        /**
         * Password auth needs both fields; any other type needs only the name. For example, name
         * "alice" with an empty password gives false under Password but true under OAuth.
         */
        val loginButtonEnabled: Boolean
            get() {
                if (authType == BlueskyAccount.AuthType.Password) {
                    return userNameOrMailAddress.isNotEmpty() && password.isNotEmpty()
                }
                return userNameOrMailAddress.isNotEmpty()
            }
    }

    fun onViewCreated(context: Context, initialAuthType: BlueskyAccount.AuthType) {
        contextRef = WeakReference(context)
        _uiState.update {
            it.copy(
                authType = initialAuthType
            )
        }
    }

    private fun showToast(msg: String) {
        viewModelScope.launch {
            _showToastEvent.emit(msg)
        }
    }

    private fun login() {
        if (uiState.value.authType == BlueskyAccount.AuthType.Password) {
            loginWithPassword()
        } else {
            loginWithOAuth()
        }
    }

    /**
     * Writes the error text directly, with no validation or network call.
     */
    fun setPreviewData(errorMessage: String) {
        _uiState.update {
            it.copy(validationErrorMessage = errorMessage)
        }
    }

    /**
     * Wraps a login call so that loading is true while it runs and is always reset in finally. Any
     * exception is logged and shown as a formatted validation message, but only while the context
     * is still reachable; otherwise the failure is only logged.
     */
    private suspend fun loading(block: suspend () -> Unit) {
        _uiState.update {
            it.copy(loading = true)
        }
        try {
            block()
        } catch (e: Exception) {
            logger.ee(e)
            val errorMessage = BlueskyExceptionToMessageConverter.formatException(e)
            contextRef.get()?.let { context ->
                _uiState.update {
                    it.copy(
                        validationErrorMessage = context.getString(
                            R.string.error_occurred,
                            errorMessage
                        )
                    )
                }
            }
        } finally {
            _uiState.update {
                it.copy(loading = false)
            }
        }
    }

    /**
     * The input is read once into state, so edits made while the request is running do not change
     * the credentials that are sent.
     */
    private fun loginWithPassword() {
        val context = contextRef.get() ?: return
        viewModelScope.launch {
            // validate
            val state = uiState.value
            if (state.userNameOrMailAddress.isEmpty()) {
                logger.dd { "userNameOrMailAddress is empty" }
                _uiState.update {
                    it.copy(validationErrorMessage = context.getString(R.string.enter_username_or_mail_address))
                }
                return@launch
            }
            if (state.password.isEmpty()) {
                logger.dd { "password is empty" }
                _uiState.update {
                    it.copy(validationErrorMessage = context.getString(R.string.enter_password))
                }
                return@launch
            }
            logger.dd { "OK" }
            // The old error is cleared before the request, so a failure message shown later comes
            // only from this attempt.
            _uiState.update {
                it.copy(
                    validationErrorMessage = ""
                )
            }

            // api
            loading {
                withContext(Dispatchers.IO) {
                    loginToBlueskyWithPassword(state.userNameOrMailAddress, state.password)
                }
            }
        }
    }

    /**
     * Blocking network call, so it has to run off the main thread; the caller wraps it in
     * Dispatchers.IO. Errors from createSession propagate to the loading wrapper.
     */
    internal fun loginToBlueskyWithPassword(name: String, pass: String) {
        // インスタンス情報
        val instance = BskyInstance(InstanceName.bsky_social.rawValue)

        // The login identifier is built from the typed name and the instance's domain using
        // withDefaultDomain.
        val id = withDefaultDomain(ScreenName(name), instance.domainName)

        val response = BlueskyFactory
            .instance(instance.toUri)
            .server()
            .createSession(
                ServerCreateSessionRequest().also {
                    it.identifier = id
                    it.password = pass
                }
            )

        // アカウント追加
        addAccount(response.data, instance)
    }

    /**
     * Only the name is required here; it is passed to the server as a login hint, and the password
     * field is ignored.
     */
    private fun loginWithOAuth() {
        val context = contextRef.get() ?: return
        viewModelScope.launch {
            // validate
            val state = uiState.value
            if (state.userNameOrMailAddress.isEmpty()) {
                logger.dd { "userNameOrMailAddress is empty" }
                _uiState.update {
                    it.copy(validationErrorMessage = context.getString(R.string.enter_username))
                }
                return@launch
            }
            logger.dd { "OK" }
            _uiState.update {
                it.copy(
                    validationErrorMessage = ""
                )
            }

            // authorize
            val oauthContext = OAuthContext().also {
                it.clientId = flavorConstants.blueskyOAuthClientId
                it.redirectUri = flavorConstants.blueskyCallbackUrl
            }
            val userNameOrMailAddress = state.userNameOrMailAddress
            loading {
                withContext(Dispatchers.IO) {
                    val service = Service.BSKY_SOCIAL
                    val response = AuthFactory
                        .instance(service.uri)
                        .oauth()
                        .pushedAuthorizationRequest(
                            oauthContext,
                            OAuthPushedAuthorizationRequest().apply {
                                loginHint = userNameOrMailAddress
                            }
                        )
                    logger.dd { "response: " + response.data.requestUri }

                    // Get AuthorizationUrl
                    val authorizeUrl = AuthFactory
                        .instance(service.uri)
                        .oauth()
                        .buildAuthorizationUrl(
                            oauthContext,
                            BuildAuthorizationUrlRequest().also {
                                it.requestUri = response.data.requestUri
                            }
                        )
                    logger.dd { "authorizeUrl: $authorizeUrl" }

                    // The context is saved before the browser event is emitted, so it is already
                    // stored when the user leaves for the authorization page.
                    BlueskyLoginOAuthContextRepository(logger).save(oauthContext)

                    _showBrowserEvent.emit(authorizeUrl)
                }
            }
        }
    }

    /**
     * Called on the IO thread from the password path. The account is keyed by DID and the
     * bsky.social URI.
     */
    private fun addAccount(res: ServerCreateSessionResponse, instance: BskyInstance) {
        // 未登録のアカウントで登録数が上限に達している場合は追加しない
        val accountIdWIN = AccountIdWIN.of(res.did, Service.BSKY_SOCIAL.uri)
        // New accounts are refused once ten are stored, and the result is reported as false. For
        // example, with ten stored accounts an already-known DID still proceeds, while an unknown
        // one stops here.
        if (accountRepository.getAccountByAccountId(accountIdWIN) == null
            && accountRepository.accounts.size >= 10
        ) {
            loginFinished(false)
            return
        }

        // 成功、画面を閉じる
        val context = contextRef.get() ?: return
        val message = context.getString(R.string.logged_in_as, res.handle)
        showToast(message)

        // The session's access and refresh JWTs are stored, with the auth type fixed to Password
        // because only the password path reaches here.
        accountRepository.addNewAccount(
            BlueskyAccount(
                ServiceType.Bluesky,
                AccountId(res.did),
                ScreenName(res.handle).withInstance(instance.toInstanceName),
                null,
                null,
                res.accessJwt,
                res.refreshJwt,
                BlueskyAccount.AuthType.Password,
                "",
                "",
                "",
            )
        )
        firebaseAnalytics.login("bsky")

        // loginFinished
        loginFinished(true)
    }

    /**
     * Emitted in viewModelScope, so a result sent while the screen is not collecting is lost.
     */
    private fun loginFinished(result: Boolean) {
        viewModelScope.launch {
            _loginFinished.emit(result)
        }
    }

    fun focusToPassword() {
        viewModelScope.launch {
            requestFocusToPasswordAreaEvent.emit(Unit)
        }
    }
}
