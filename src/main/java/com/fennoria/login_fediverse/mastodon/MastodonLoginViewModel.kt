/*
 * Drives a Mastodon login screen: it loads a list of public servers and a domain block list into
 * one UiState, filters that list as the user types, and turns a chosen instance name into an OAuth
 * authorization URL. The screen reads uiState and collects the one-shot SharedFlow events, and it
 * sends user actions through the nested ListenerImpl, which updates the state and calls the
 * private steps. A login request runs in order: normalize the name, then either return it in
 * select mode or check the '@' rule and block list, then register or reuse the client, build the
 * URL, save the OAuth context and emit startOAuthEvent. onViewCreated must run first, because it
 * starts the server and block-list loads.
 */
package com.fennoria.login_fediverse.mastodon

import androidx.lifecycle.viewModelScope
import com.fennoria.android_core.LogHelper
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.common.KmpViewModel
import com.fennoria.core_fediverse.MstInstanceClientRegistryInfo
import com.fennoria.domain.InstanceName
import com.fennoria.domain.LocaleConfig
import com.fennoria.login_fediverse.mastodon.repository.MastodonServersFetcher
import com.fennoria.login_fediverse.mastodon.repository.MstDomainBlocksRepository
import com.fennoria.login_fediverse.mastodon.repository.MstInstanceClientRegistryRepository
import com.fennoria.login_fediverse.util.TPLoginUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import torvanix.MastodonClient
import torvanix.api.Scope
import torvanix.api.exception.MastodonException
import org.koin.core.component.get

class MastodonLoginViewModel : KmpViewModel() {
    private val flavorConstants: FlavorConstants by lazy { get<FlavorConstants>() }
    private val accountRepository: AccountRepository by lazy { get<AccountRepository>() }

    override val logger: MyLogger = MyLogger("MastodonLogin")

    /**
     * Single snapshot for the screen; servers is the full fetched list, and filteredServers is the
     * part of it matching instanceName, rebuilt from servers whenever either changes.
     */
    data class UiState(
        val instanceName: String = "",
        val sameLanguageOnly: Boolean = true,
        val forceRelogin: Boolean = false,
        val isInstanceSelectMode: Boolean = false,
        val loading: Boolean = false,
        val servers: List<MstInstanceEntry> = emptyList(),
        val filteredServers: List<MstInstanceEntry> = emptyList(),
        val blockingServers: List<String> = emptyList(),
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * These event flows have no replay, so a value emitted while nothing is collecting is dropped.
     */
    private val _showToastEvent = MutableSharedFlow<String>()
    val showToastEvent: SharedFlow<String> = _showToastEvent

    /**
     * A non-null entry means the server menu dialog is open for that server, and null closes it.
     */
    private val _serverMenuDialogState = MutableStateFlow<MstInstanceEntry?>(null)
    val serverMenuDialogState: StateFlow<MstInstanceEntry?> = _serverMenuDialogState.asStateFlow()

    private val _returnInstanceNameEvent = MutableSharedFlow<String>()
    val returnInstanceNameEvent: SharedFlow<String> = _returnInstanceNameEvent

    private val _showMastodonLocalTimeline = MutableSharedFlow<String>()
    val showMastodonLocalTimeline: SharedFlow<String> = _showMastodonLocalTimeline.asSharedFlow()

    private val _startOAuthEvent = MutableSharedFlow<Pair<MstInstanceClientRegistryInfo, String>>()
    val startOAuthEvent: SharedFlow<Pair<MstInstanceClientRegistryInfo, String>> =
        _startOAuthEvent

    private val _errorMessageEvent = MutableSharedFlow<String>()
    val errorMessageEvent: SharedFlow<String> = _errorMessageEvent

    /**
     * Sets the mode before the loads start, then starts the server fetch and block-list load as
     * separate coroutines that may finish in either order.
     */
    fun onViewCreated(
        isInstanceSelectMode: Boolean,
        instanceNameStartingDeletion: String,
    ) {
        _uiState.update { it.copy(isInstanceSelectMode = isInstanceSelectMode) }
        startSearchServers()
        startGetBlockingServers()
        if (instanceNameStartingDeletion.isNotEmpty()) {
            startRefreshAccessTokenByInstanceName(instanceNameStartingDeletion)
        }
    }

    fun dismissServerMenuDialog() {
        _serverMenuDialogState.value = null
    }

    private fun showToast(message: String) {
        viewModelScope.launch {
            _showToastEvent.emit(message)
        }
    }

    /**
     * Only stores the name as the current input, so that the server list loaded later is filtered
     * by it; no token request is made here.
     */
    private fun startRefreshAccessTokenByInstanceName(instanceName: String) {
        _uiState.update { it.copy(instanceName = instanceName) }
    }

    /**
     * Filters the last fetched list by a case-sensitive substring match on the name or short
     * description, e.g. "jp" keeps "mstdn.jp"; entries with no info can match only by name.
     */
    private fun showServersFilteredByInputUrl(inputUrl: String) {
        val servers = _uiState.value.servers
        val filtered =
            if (inputUrl.isEmpty()) {
                servers
            } else {
                servers
                    .filter {
                        it.name.contains(inputUrl) ||
                            it.info?.short_description?.contains(inputUrl) == true
                    }
            }
        _uiState.update { it.copy(filteredServers = filtered) }
    }

    /**
     * The filter runs again after the fetch, so typing done while the list was loading still
     * applies.
     */
    private fun startSearchServers(forceRefresh: Boolean = false) {
        viewModelScope.launch(Dispatchers.Main) {
            _uiState.update { it.copy(loading = true) }
            val sameLanguageOnly = _uiState.value.sameLanguageOnly
            logger.dd { "sameLanguageOnly[$sameLanguageOnly]" }
            // The two query strings differ only by the language filter, and each one has its own
            // cache file, so results for the two modes are never mixed.
            val params =
                if (sameLanguageOnly) {
                    "?count=100&min_users=10&sort_by=users&sort_order=desc&language=${LocaleConfig.currentLang}"
                } else {
                    "?count=100&min_users=10&sort_by=users&sort_order=desc"
                }

            // キャッシュファイル名
            val cacheFileName =
                if (sameLanguageOnly) {
                    "instances_list_same_language.json"
                } else {
                    "instances_list_all.json"
                }
            val servers: List<MstInstanceEntry>? =
                MastodonServersFetcher(logger).searchServers(
                    params,
                    cacheFileName,
                    forceRefresh,
                )
            // yield throws if the scope was cancelled during the fetch, so a cleared ViewModel
            // does not update its state.
            yield()
            _uiState.update { it.copy(loading = false) }
            try {
                // A null or empty result keeps the previously shown servers, but loading is still
                // cleared above.
                if (servers.isNullOrEmpty()) {
                    return@launch
                }
                logger.dd { "servers: ${servers.size}" }

                // UI更新
                _uiState.update { it.copy(servers = servers) }

                // 入力欄にフィルタを適用
                showServersFilteredByInputUrl(_uiState.value.instanceName)
            } catch (e: Throwable) {
                logger.ee(e)
            }
        }
    }

    /**
     * Loads the block list from the fixed instance named below and keeps only the domain strings;
     * on failure the list stays empty, so no instance is treated as blocked.
     */
    private fun startGetBlockingServers() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                logger.dd { "start" }
                delay(200)

                val instanceName = InstanceName("mstdn.jp")
                val result = MstDomainBlocksRepository(logger, instanceName).loadAsync(false)
                logger.dd { "domainBlocks: ${result.size}" }
                val blockingServers = result.map { it.domain }

                _uiState.update { it.copy(blockingServers = blockingServers) }
                logger.dd { "done: ${blockingServers.size}}" }
            } catch (e: Exception) {
                logger.ee(e)
            }
        }
    }

    /**
     * Checks run in order: the optional registry removal, the '@' rule, the block-list match, then
     * the token request, and each failed check returns without going further.
     */
    private fun startGetRequestToken(forceReLogin: Boolean) {
        logger.dd { "start: forceReLogin[$forceReLogin]" }
        val instanceName = _uiState.value.instanceName

        // The stored registration is removed before the name is validated, so a forced re-login
        // drops it even when the name is then rejected.
        if (forceReLogin) {
            logger.dd {
                // すでにある場合は一旦削除する
                "removeInstance: $instanceName"
            }
            val mstInstanceClientRegistryRepository = MstInstanceClientRegistryRepository(logger)
            mstInstanceClientRegistryRepository.removeInstance(instanceName)
        }

        // '@'が入っている場合はエラーメッセージを表示して終わり
        if (instanceName.contains("@")) {
            viewModelScope.launch {
                _errorMessageEvent.emit("インスタンス名に '@' を含めることはできません")
            }
            return
        }

        // ブロックドメインなら処理を止める
        if (_uiState.value.blockingServers.contains(instanceName)) {
            run {
                logger.ee("ブロックドメインの対象なのでログインできない")
                viewModelScope.launch {
                    _showToastEvent.emit("このインスタンスはブロックされています。続行しますか？")
                }
                return
            }
        }

        // リクエストトークンの取得を開始
        run { getRequestToken(instanceName) }
    }

    /**
     * Obtains the registered client, builds the authorization URL on IO, saves the OAuth context
     * and emits startOAuthEvent; the registry info is captured from inside the IO block for use
     * after it.
     */
    private fun getRequestToken(instanceName: String) {
        viewModelScope.launch(Dispatchers.Main) {
            var mstInstanceClientRegistryInfo: MstInstanceClientRegistryInfo? = null
            logger.dd { "start: $instanceName" }

            // アカウント情報があるかどうかをチェック
            val hasAccount = accountRepository.getAccounts()?.any {
                it.instanceName.rawValue == instanceName
            } == true

            if (hasAccount) {
                logger.ii("該当インスタンスのアカウントがあるのでアプリデータを削除しない[$instanceName]")
            } else {
                logger.ii("該当インスタンスのアカウントがないのでアプリデータを削除する[$instanceName]")
                val mstInstanceClientRegistryRepository = MstInstanceClientRegistryRepository(logger)
                val removed = mstInstanceClientRegistryRepository.removeInstance(instanceName)
                logger.ii("削除完了 -> removed[$removed]")
            }
            _uiState.update { it.copy(loading = true) }

            // The finally clears loading even when the IO block throws something other than
            // MastodonException, which then ends this coroutine.
            val oAuthUrl =
                try {
                    logger.dd { "get oAuthUrl: $instanceName" }
                    withContext(Dispatchers.IO) {
                        try {
                            logger.ii("registration, start[$instanceName]")
                            val info =
                                MstInstanceClientRegistryRepository(logger)
                                    .loadClientIdSecretFromPreferencesOrRegister(instanceName)
                                    .also {
                                        mstInstanceClientRegistryInfo = it
                                    }
                            // Any exception other than MastodonException, such as a null clientId,
                            // is not caught here and passes through the outer finally.
                            logger.ii("registration, clientId[${info!!.clientId}][$instanceName]")

                            val mastodonClient = MastodonClient.Builder(instanceName).build()
                            val url = flavorConstants.mastodonCallbackUrl
                            mastodonClient
                                .apps
                                .getOAuthUrl(
                                    info.clientId!!,
                                    Scope(Scope.Name.ALL),
                                    url,
                                )
                        } catch (e: MastodonException) {
                            logger.e(e)
                            null
                        }
                    }
                } finally {
                    _uiState.update { it.copy(loading = false) }
                }

            // TorvaNix may leave spaces in the scope parameter, e.g. "scope=read write follow";
            // only that value is rewritten to "scope=read+write+follow" so the browser receives a
            // valid query, and other parameters are left untouched.
            val oAuthUrl2 =
                oAuthUrl?.replace(Regex("(scope=)([^&]*)")) {
                    it.groupValues[1] + it.groupValues[2].replace(" ", "+")
                }
            logger.ii("oAuthUrl[$oAuthUrl2]")
            // A null URL means the MastodonException path was taken; an error event is emitted and
            // no OAuth context is saved.
            if (oAuthUrl2 == null) {
                logger.ww("cannot get oAuthUrl")
                viewModelScope.launch {
                    _errorMessageEvent.emit("oAuthUrl を取得できません")
                }
                return@launch
            }

            // OAuthコンテキストを保存
            try {
                // A failure to save is only logged, and the OAuth start event below is still
                // emitted.
                val info = mstInstanceClientRegistryInfo!!
                val oauthContext =
                    MastodonOAuthContext(info, oAuthUrl2)
                val repository = MastodonLoginOAuthContextRepository(logger)
                repository.save(oauthContext)
                logger.ii { "OAuthContext saved successfully" }
            } catch (e: Exception) {
                LogHelper.logError("Failed to save OAuthContext: ", e.message, logger)
            }

            // UI側でOAuth認証を開始
            viewModelScope.launch {
                _startOAuthEvent.emit(Pair(mstInstanceClientRegistryInfo!!, oAuthUrl2))
            }
        }
    }

    /**
     * The state is read before normalizing, so the select-mode check and forceRelogin come from
     * that snapshot, while the normalized name is what gets emitted or used by
     * startGetRequestToken.
     */
    private fun onSelected(forceRelogin: Boolean) {
        val currentState = _uiState.value
        val normalizedInstanceName = TPLoginUtil.normalizeInstanceNameText(currentState.instanceName)
        _uiState.update { it.copy(instanceName = normalizedInstanceName) }

        // In select mode the normalized name is handed back to the caller and no login starts.
        if (currentState.isInstanceSelectMode) {
            viewModelScope.launch {
                _returnInstanceNameEvent.emit(normalizedInstanceName)
            }
            return
        }

        // Either source forces a re-login; e.g. the login button passes false, but a checked
        // toggle still makes this true.
        startGetRequestToken(forceRelogin || currentState.forceRelogin)
    }

    interface Listener {
        fun onForceReloginChanged(forceRelogin: Boolean)

        fun onInstanceNameChanged(instanceName: String)

        fun onLoginButtonClicked()

        fun onRefreshServerList()

        fun onSameLanguageOnlyChanged(sameLanguageOnly: Boolean)

        fun onServerItemClicked(info: MstInstanceEntry)

        fun onLoginWithAnotherAccount(info: MstInstanceEntry)

        fun onServerMenuButtonClicked(info: MstInstanceEntry)

        fun onShowMastodonLocalTimeline(info: MstInstanceEntry)
    }

    /**
     * Created once per ViewModel; as a nested class it can reach the outer private flows and
     * methods.
     */
    val listener = ListenerImpl(this)

    class ListenerImpl(
        private val viewModel: MastodonLoginViewModel,
    ) : Listener {
        override fun onForceReloginChanged(forceRelogin: Boolean) {
            viewModel._uiState.update { it.copy(forceRelogin = forceRelogin) }
        }

        // The name is stored before filtering, so a server fetch finishing later filters by the
        // same text.
        override fun onInstanceNameChanged(instanceName: String) {
            viewModel._uiState.update { it.copy(instanceName = instanceName) }
            viewModel.showServersFilteredByInputUrl(instanceName)
        }

        override fun onLoginButtonClicked() {
            viewModel.onSelected(false)
        }

        override fun onServerMenuButtonClicked(info: MstInstanceEntry) {
            viewModel._serverMenuDialogState.value = info
        }

        override fun onShowMastodonLocalTimeline(info: MstInstanceEntry) {
            viewModel.viewModelScope.launch {
                viewModel._showMastodonLocalTimeline.emit(info.name)
            }
        }

        override fun onRefreshServerList() {
            viewModel.startSearchServers(forceRefresh = true)
        }

        // Runs a new search without forceRefresh, so the cache file for the new mode may be used.
        override fun onSameLanguageOnlyChanged(sameLanguageOnly: Boolean) {
            viewModel._uiState.update { it.copy(sameLanguageOnly = sameLanguageOnly) }
            viewModel.startSearchServers()
        }

        // Puts the tapped server's name in the input first, because onSelected reads the name from
        // state.
        override fun onServerItemClicked(info: MstInstanceEntry) {
            viewModel._uiState.update { it.copy(instanceName = info.name) }
            viewModel.onSelected(false)
        }

        // Same as a tap on the server, but forces re-login so the stored registration for that
        // instance is removed first.
        override fun onLoginWithAnotherAccount(info: MstInstanceEntry) {
            viewModel._uiState.update { it.copy(instanceName = info.name) }
            viewModel.onSelected(true)
        }
    }
}
