/*
 * Runs a Bluesky login screen that signs in either with a password, through a server createSession
 * call, or with OAuth, through a pushed authorization request followed by an authorization URL
 * opened in a browser. Screen data lives in one UiState held by a StateFlow, and one-shot actions
 * (open browser, toast, login finished) go out on a separate SharedFlow. The nested Listener turns
 * UI events into state updates and calls login(), which picks a path from authType. Both paths run
 * inside loading(), which raises and clears the loading flag and turns any exception into
 * validationErrorMessage.
 */
package com.fennoria.login_bluesky

import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.common.KmpViewModel
import com.fennoria.core.MaxAccountCount
import com.fennoria.core.api.EditionDetector
import com.fennoria.core_bsky.BlueskyExceptionToMessageConverter2
import com.fennoria.core_bsky.BskyInstance
import com.fennoria.core_bsky.withDefaultDomain
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ServiceType
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import org.koin.core.component.inject
import resources.Res
import resources.*
import work.socialhub.kbsky.BlueskyFactory
import work.socialhub.kbsky.api.entity.com.atproto.server.ServerCreateSessionRequest
import work.socialhub.kbsky.api.entity.com.atproto.server.ServerCreateSessionResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.auth.AuthFactory
import work.socialhub.kbsky.auth.OAuthContext
import work.socialhub.kbsky.auth.api.entity.oauth.BuildAuthorizationUrlRequest
import work.socialhub.kbsky.auth.api.entity.oauth.OAuthPushedAuthorizationRequest
import work.socialhub.kbsky.domain.Service

class BlueskyLoginViewModel : KmpViewModel() {

    /**
     * Resolved lazily from Koin through inject, so each dependency is looked up on first use
     * rather than at construction.
     */
    private val accountRepository by inject<AccountRepository>()
    private val firebaseAnalytics by inject<FirebaseAnalyticsCompat>()
    private val flavorConstants by inject<FlavorConstants>()
    private val editionDetector by inject<EditionDetector>()

    override val logger = MyLogger(BlueskyLoginViewModel::class.java.simpleName)

    /**
     * An immutable snapshot; every change goes through _uiState.update with copy, so each update
     * keeps the fields it does not name.
     */
    data class UiState(
        val userNameOrMailAddress: String = "",
        val password: String = "",
        val validationErrorMessage: String = "",
        val loading: Boolean = false,
        val authType: BlueskyAccount.AuthType = BlueskyAccount.AuthType.OAuth,
        val oauthProcessing: Boolean = false,
    ) {
        // For Password both fields must be non-empty, e.g. name "alice" with password "" gives
        // false. OAuth is always enabled, even with an empty name, because the OAuth path then
        // simply sends no login hint.
        val loginButtonEnabled: Boolean
            get() {
                if (authType == BlueskyAccount.AuthType.Password) {
                    val validUserNameOrMailAddress = userNameOrMailAddress.isNotEmpty()
                    val validPassword = password.isNotEmpty()
                    return validUserNameOrMailAddress && validPassword
                }
                return true
            }
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    sealed class Effect {
        data class ShowBrowser(val url: String) : Effect()
        data class ShowToast(val message: String) : Effect()
        data class LoginFinished(val success: Boolean) : Effect()
    }

    /**
     * With no replay, an effect emitted while nothing is collecting is lost rather than queued.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = _effect.asSharedFlow()

    /**
     * Holds this view model so its handlers can write the private _uiState directly, which Kotlin
     * allows from a nested class.
     */
    val listener = Listener(this)

    /**
     * Created on first access; focusToPassword emits a Unit on it.
     */
    val requestFocusToPasswordAreaEvent by lazy { MutableSharedFlow<Unit>() }

    /**
     * Resets oauthProcessing to false, so the flag set before the browser opens is cleared when
     * the screen is built again.
     */
    fun onViewCreated(
        authType: BlueskyAccount.AuthType,
    ) {
        _uiState.update {
            it.copy(
                authType = authType,
                oauthProcessing = false,
            )
        }
    }

    class Listener(private val viewModel: BlueskyLoginViewModel) {
        /**
         * Clears validationErrorMessage because a message from the other auth mode no longer
         * applies.
         */
        fun onAuthTypeChanged(authType: BlueskyAccount.AuthType) {
            viewModel._uiState.update {
                it.copy(
                    authType = authType,
                    validationErrorMessage = "",
                )
            }
        }

        fun onUserNameOrMailAddressChanged(userNameOrMailAddress: String) {
            viewModel._uiState.update {
                it.copy(
                    userNameOrMailAddress = userNameOrMailAddress,
                )
            }
        }

        fun onPasswordChanged(password: String) {
            viewModel._uiState.update {
                it.copy(
                    password = password,
                )
            }
        }

        fun onLoginButtonClicked() = viewModel.login()

        fun onClickUrl(url: String) {
            viewModel.dispatch(Effect.ShowBrowser(url))
        }
    }

    fun focusToPassword() {
        viewModelScope.launch {
            requestFocusToPasswordAreaEvent.emit(Unit)
        }
    }

    /**
     * Launches a coroutine for each effect, so callers can send effects without suspending.
     */
    fun dispatch(effect: Effect) {
        viewModelScope.launch {
            logger.dd { "dispatch: $effect" }
            _effect.emit(effect)
        }
    }

    /**
     * Takes the screen name and authType from the stored account but always clears the password,
     * so a password login needs it typed again.
     */
    fun setInitialAccount(account: BlueskyAccount) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    userNameOrMailAddress = account.screenName.rawValue,
                    password = "",
                    validationErrorMessage = "",
                    authType = account.authType,
                )
            }
        }
    }

    /**
     * Overwrites the listed fields for previews and leaves oauthProcessing unchanged.
     */
    fun setPreviewData(
        validationErrorMessage: String,
        loading: Boolean = false,
        previewAuthType: BlueskyAccount.AuthType = BlueskyAccount.AuthType.OAuth,
        userNameOrMailAddress: String = "",
        password: String = "",
    ) {
        _uiState.update {
            it.copy(
                userNameOrMailAddress = userNameOrMailAddress,
                password = password,
                validationErrorMessage = validationErrorMessage,
                loading = loading,
                authType = previewAuthType,
            )
        }
    }

    /**
     * On failure only LoginFinished(false) is sent, with no toast and no error message. On success
     * a toast naming the handle is sent first, then LoginFinished(true).
     */
    private suspend fun addAccountForPasswordAuth(response: ServerCreateSessionResponse, bskyInstance: BskyInstance) {
        if (!addAccountForPasswordAuth2(response, bskyInstance)) {
            dispatch(Effect.LoginFinished(false))
            return
        }

        val msg = getString(Res.string.bsky_login_account_added_message, response.handle)
        dispatch(Effect.ShowToast(msg))
        dispatch(Effect.LoginFinished(true))
    }

    /**
     * Returns false only for a new account when the Bluesky account count is already at or above
     * the limit. For example, with a limit of 3 and 3 accounts stored, a new DID is refused, but a
     * DID already stored passes the check.
     */
    private fun addAccountForPasswordAuth2(response: ServerCreateSessionResponse, bskyInstance: BskyInstance): Boolean {
        // The account id combines the session DID with the bsky.social service URI.
        val accountId = AccountIdWIN.of(response.did, Service.BSKY_SOCIAL.uri)

        // 最大アカウント数チェック
        val maxCount = accountCountMax
        if (accountRepository.getAccountByAccountId(accountId) == null &&
            accountRepository.getAccountCount(ServiceType.Bluesky) >= maxCount
        ) {
            return false
        }

        // Built from the createSession response: the DID becomes the AccountId, the handle gets
        // the instance name attached, and the access and refresh JWTs are stored with
        // AuthType.Password.
        val bluesky = BlueskyAccount(
            ServiceType.Bluesky,
            AccountId(response.did),
            ScreenName(response.handle).withInstance(bskyInstance.toInstanceName),
            null,
            null,
            response.accessJwt,
            response.refreshJwt,
            BlueskyAccount.AuthType.Password,
            "",
            "",
            "",
        )
        accountRepository.addNewAccount(bluesky)

        // アナリティクス
        firebaseAnalytics.login("bsky")

        return true
    }

    /**
     * Recomputed on every read from the current edition and plan, so the limit follows the edition
     * at the moment of login.
     */
    private val accountCountMax: Int
        get() {
            val editionWithPlan: EditionWithPlan = editionDetector.getEditionWithPlan(true)
            return MaxAccountCount.getAccountCountMax(editionWithPlan)
        }


    /**
     * Sets loading to true before block runs and, in finally, back to false whether block finishes
     * or throws. A caught exception is logged and shown through the error template; if the
     * converter returns null, an empty string is put into the template instead.
     */
    private suspend fun loading(block: suspend () -> Unit) {
        try {
            _uiState.update { it.copy(loading = true) }
            block()
        } catch (e: Exception) {
            logger.ee(e)
            val msg = BlueskyExceptionToMessageConverter2.formatException(e) ?: ""
            _uiState.update {
                it.copy(
                    validationErrorMessage = getString(
                        Res.string.bsky_login_start_browser_auth_error_auth_other_error,
                        msg,
                    ),
                )
            }
        } finally {
            _uiState.update { it.copy(loading = false) }
        }
    }

    private suspend fun loginToBlueskyWithPassword(userNameOrMailAddress: String, password: String) {
        val bskyInstance = BskyInstance(InstanceName.bsky_social.rawValue)
        // withDefaultDomain supplies the bsky.social domain name for the input, and the next step
        // removes one leading "@".
        val screenName = ScreenName(userNameOrMailAddress).withDefaultDomain(bskyInstance.domainName)

        // server/createSession の identifier 指定は先頭＠NG
        val identifier = if (screenName.startsWith("@")) screenName.substring(1) else screenName

        // Called from loginWithPassword inside withContext(Dispatchers.IO). A failing request
        // throws out to loading(), which shows the error.
        val response: Response<ServerCreateSessionResponse> = BlueskyFactory
            .instance(bskyInstance.toUrl)
            .server()
            .createSession(
                ServerCreateSessionRequest().also {
                    it.identifier = identifier
                    it.password = password
                },
            )
        // Only response.data is used.
        addAccountForPasswordAuth(response.data, bskyInstance)
    }

    /**
     * Reads a state snapshot before clearing the error, so the name typed at click time is used.
     */
    private fun loginWithOAuth() {
        viewModelScope.launch {
            val state = uiState.value
            _uiState.update { it.copy(validationErrorMessage = "") }

            val oauthContext = OAuthContext().also {
                it.clientId = flavorConstants.blueskyOAuthClientId
                it.redirectUri = flavorConstants.blueskyCallbackUrl
            }

            val bskyInstance = BskyInstance(InstanceName.bsky_social.rawValue)
            // An empty name becomes null, so no login hint is sent. Otherwise the domain is
            // applied and one leading "@" is dropped, e.g. "@x" becomes "x".
            val screenName = state.userNameOrMailAddress.let { userNameOrMailAddress ->
                if (userNameOrMailAddress.isEmpty()) {
                    null
                } else {
                    ScreenName(userNameOrMailAddress).withDefaultDomain(bskyInstance.domainName).let { loginScreenName ->
                        if (loginScreenName.startsWith("@")) {
                            loginScreenName.substring(1)
                        } else {
                            loginScreenName
                        }
                    }
                }
            }

            // Runs inside loading(), so a failing PAR or URL build shows an error and resets the
            // loading flag instead of escaping the coroutine.
            loading {
                withContext(Dispatchers.IO) {
                    // Pushed Authorization Requests で Authorization Request URL を求める
                    val response = AuthFactory.instance(Service.BSKY_SOCIAL.uri)
                        .oauth()
                        .pushedAuthorizationRequest(
                            oauthContext,
                            OAuthPushedAuthorizationRequest()
                                .also {
                                    it.loginHint = screenName // nullable
                                },
                        )
                    // The requestUri returned by PAR is the only response value passed on to the
                    // authorization URL.
                    logger.dd { "response: ${response.data.requestUri}" }

                    // Authorization URL を生成
                    val request = BuildAuthorizationUrlRequest().also {
                        it.requestUri = response.data.requestUri
                    }
                    val authorizeUrl = AuthFactory.instance(Service.BSKY_SOCIAL.uri)
                        .oauth()
                        .buildAuthorizationUrl(oauthContext, request)
                    logger.dd { "authorizeUrl: $authorizeUrl" }

                    // oauthContext を一時的に保存
                    BlueskyLoginOAuthContextRepository(logger).save(oauthContext)

                    // 戻ってきたら画面を復元する
                    _uiState.update { it.copy(oauthProcessing = true) }

                    dispatch(Effect.ShowBrowser(authorizeUrl))
                }
            }
        }
    }

    /**
     * Checks the name first and the password second, and stops at the first empty field, so only
     * one message is shown.
     */
    private fun loginWithPassword() {
        viewModelScope.launch {
            // This local snapshot shadows the uiState property, so edits made while the request
            // runs do not change the credentials being sent.
            val uiState = uiState.value
            if (uiState.userNameOrMailAddress.isEmpty()) {
                logger.dd { "userNameOrMailAddress is empty" }
                _uiState.update {
                    it.copy(validationErrorMessage = getString(Res.string.bsky_login_error_auth_message_user_name_empty))
                }
                return@launch
            }
            if (uiState.password.isEmpty()) {
                logger.dd { "password is empty" }
                _uiState.update {
                    it.copy(validationErrorMessage = getString(Res.string.bsky_login_error_auth_message_password_empty))
                }
                return@launch
            }
            logger.dd { "OK" }

            // バリデーションエラー解除
            _uiState.update { it.copy(validationErrorMessage = "") }

            loading {
                withContext(Dispatchers.IO) {
                    loginToBlueskyWithPassword(uiState.userNameOrMailAddress, uiState.password)
                }
            }
        }
    }

    /**
     * Any authType other than Password takes the OAuth path.
     */
    fun login() {
        if (_uiState.value.authType == BlueskyAccount.AuthType.Password) {
            loginWithPassword()
        } else {
            loginWithOAuth()
        }
    }
}
