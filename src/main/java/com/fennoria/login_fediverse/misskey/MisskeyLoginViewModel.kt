/*
 * Drives a Misskey login screen by keeping all screen data in one UiState flow that the view
 * observes, and by taking view events through ListenerImpl. Loading servers fetches a Misskey
 * server list on the IO dispatcher and keeps only servers with at least 10 users and open signup,
 * sorted by user count. When sameLanguageOnly is set it also drops servers in other languages,
 * then narrows the list by the typed server name. Login checks the server name, sets loading
 * around one of two auth use cases, and a separate public method emits the authentication event.
 */
package com.fennoria.login_fediverse.misskey

import androidx.lifecycle.viewModelScope
import com.fennoria.common.KmpViewModel
import com.fennoria.domain.LocaleConfig
import com.fennoria.login_fediverse.misskey.presenter.MkyServerMenuPresenter
import com.fennoria.login_fediverse.misskey.repository.MkyServerListFetcher
import com.fennoria.login_fediverse.util.TPLoginUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MisskeyLoginViewModel : KmpViewModel() {
    override val logger = MyLogger("MisskeyLogin")
    private val serverListFetcher = MkyServerListFetcher(logger)

    // region: ViewModel定義
    data class UiState(
        val serverName: String = "",
        val sameLanguageOnly: Boolean = true,
        val forceRelogin: Boolean = false,
        val useOldAuth: Boolean = false,
        val loading: Boolean = false,
        val servers: List<MkyServerNode> = emptyList(),
        val filteredServers: List<MkyServerNode> = emptyList(),
        val errorMessage: String? = null,
    )

    /**
     * Every change goes through update with copy, so each step replaces only its own fields and
     * leaves the rest of the state as it was.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()
    val serverMenuPresenter = MkyServerMenuPresenter()

    // endregion
    // region: 外部向けのイベント定義
    // serverName, clientSecret, oAuthUrl をパラメータとして渡す
    private val _startAuthenticationEvent = MutableSharedFlow<Triple<String, String?, String?>>()
    /**
     * A MutableSharedFlow created with no replay drops any emission made while no collector is
     * active, so the view must be collecting before authentication starts.
     */
    val startAuthenticationEvent: SharedFlow<Triple<String, String?, String?>> = _startAuthenticationEvent
    // endregion

    fun onViewCreated(serverName: String? = null) {
        // サーバーリストの取得
        startSearchServers()

        // サーバー名の書き換え
        if (serverName != null && serverName.isNotEmpty()) {
            // The search launched just above suspends on its IO fetch, so when it later filters by
            // serverName it normally sees the name set here; a null or empty argument leaves the
            // current name unchanged.
            _uiState.update { it.copy(serverName = serverName) }
        }
    }

    fun showErrorMessage(message: String) {
        _uiState.update { it.copy(errorMessage = message) }
    }

    private fun dismissErrorDialog() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // ビュー イベントリスナーの実装
    interface Listener {

        fun onDismissErrorDialog()
        fun onForceReloginChanged(forceRelogin: Boolean)
        fun onServerNameChanged(serverName: String)
        fun onSameLanguageOnlyChanged(sameLanguageOnly: Boolean)
        fun onOldAuthChanged(useOldAuth: Boolean)
        fun onLoginButtonClicked()
        fun onRefreshServerList()
        fun onServerItemClicked(node: MkyServerNode)
        fun onServerMenuButtonClicked(node: MkyServerNode)
        fun onLoginWithAnotherAccount(node: MkyServerNode)
    }

    /**
     * The same instance is passed to serverMenuPresenter, so a menu choice such as
     * onLoginWithAnotherAccount comes back through this listener.
     */
    val listener = ListenerImpl(this)

    @Suppress("unused")
    class ListenerImpl(private val viewModel: MisskeyLoginViewModel) : Listener {
        override fun onDismissErrorDialog() {
            viewModel.dismissErrorDialog()
        }

        override fun onForceReloginChanged(forceRelogin: Boolean) {
            viewModel._uiState.update { it.copy(forceRelogin = forceRelogin) }
        }

        override fun onServerNameChanged(serverName: String) {
            viewModel._uiState.update { it.copy(serverName = serverName) }
            // Only narrows the servers already loaded, with no new fetch, so each keystroke
            // updates filteredServers at once.
            viewModel.filterServers(serverName)
        }

        override fun onSameLanguageOnlyChanged(sameLanguageOnly: Boolean) {
            viewModel._uiState.update { it.copy(sameLanguageOnly = sameLanguageOnly) }
            // The language flag is applied while loading, so changing it starts a full search
            // again, with forceReload false.
            viewModel.startSearchServers()
        }

        override fun onOldAuthChanged(useOldAuth: Boolean) {
            viewModel._uiState.update { it.copy(useOldAuth = useOldAuth) }
        }

        override fun onLoginButtonClicked() {
            // This snapshot is taken before normalization and is used only for forceRelogin.
            // startAuthentication reads serverName from the state again, so it gets the normalized
            // name written below.
            val uiState = viewModel._uiState.value
            // インスタンス名（テキスト部分）の正規化
            val serverNameNormalized = TPLoginUtil.normalizeInstanceNameText(uiState.serverName)
            viewModel._uiState.update { it.copy(serverName = serverNameNormalized) }

            // ログイン処理の実行
            viewModel.startAuthentication(uiState.forceRelogin)
        }

        override fun onRefreshServerList() {
            viewModel.startSearchServers(true)
        }

        override fun onServerItemClicked(node: MkyServerNode) {
            viewModel._uiState.update { it.copy(serverName = node.domain) }
            // A tap on a list row uses forceRegisterApp false, while the menu's other-account
            // option below passes true.
            viewModel.startAuthentication(false)
        }

        // サーバーメニューボタンをタップ
        override fun onServerMenuButtonClicked(node: MkyServerNode) {
            viewModel.serverMenuPresenter.showServerMenu(node, viewModel.listener)
        }

        // サーバーメニュー 別アカウントでログイン
        override fun onLoginWithAnotherAccount(node: MkyServerNode) {
            viewModel._uiState.update { it.copy(serverName = node.domain) }
            viewModel.startAuthentication(true)
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // 認証開始処理
    //
    private fun startAuthentication(forceRegisterApp: Boolean) {

        logger.dd { "startAuthentication: forceRegisterApp[$forceRegisterApp]" }

        val serverName = _uiState.value.serverName
        if (serverName.contains("@")) {
            viewModelScope.launch {
                showErrorMessage("インスタンス名に '@' を含めることはできません")
            }
            return
        }

        val useOldAuth = uiState.value.useOldAuth
        // The finally block clears loading whether the use case returns, throws or is cancelled;
        // an exception still propagates after that.
        viewModelScope.launch(Dispatchers.Main) {
            try {
                _uiState.update { it.copy(loading = true) }
                startPlatformAuthentication(serverName, forceRegisterApp, useOldAuth)
            } finally {
                // 成功しても失敗しても終了
                _uiState.update { it.copy(loading = false) }
            }
        }
    }

    /**
     * useOldAuth alone chooses the use case. Both get this view model and the same serverName and
     * forceRegisterApp.
     */
    private suspend fun startPlatformAuthentication(serverName: String, forceRegisterApp: Boolean, useOldAuth: Boolean) {
        if (useOldAuth) {
            StartOldAuthProcessUseCase(
                viewModel = this,
            ).start(
                serverName = serverName,
                forceRegisterApp = forceRegisterApp,
            )
        } else {
            StartMiAuthProcessUseCase(
                viewModel = this
            ).start(
                serverName = serverName,
                forceRegisterApp = forceRegisterApp
            )
        }
    }

    private fun startSearchServers(forceReload: Boolean = false) {
        viewModelScope.launch {
            // loading is cleared right after the fetch, before filtering, so the indicator covers
            // only the network call.
            _uiState.update { it.copy(loading = true) }

            val sameLanguageOnly = _uiState.value.sameLanguageOnly
            logger.dd { "sameLanguageOnly[$sameLanguageOnly]" }

            // Misskey のサーバー一覧を取得する
            val misskeyServers = withContext(Dispatchers.IO) {
                serverListFetcher.fetch(MkyServerListFetcher.SoftwareType.Misskey, forceReload)
            }
            // The fetch result may be null. In that case the loop below adds nothing and servers
            // becomes an empty list.
            logger.dd { "misskeyServers: ${misskeyServers?.data?.query?.size}" }
            _uiState.update { it.copy(loading = false) }

            // 結合とフィルタ
            try {
                val filteredServers = mutableListOf<MkyServerNode>()
                misskeyServers?.let { servers ->
                    val username = servers.data?.query
                    logger.dd { "misskey servers: ${username?.size}" }
                    if (username != null) {
                        for (server in username) {
                            // 最低ユーザ数のフィルタ
                            if (server.totalUsers < 10) {
                                continue
                            }

                            // 登録許可ありのみ（Misskey API）
                            if (!server.signup) {
                                logger.dd { "サインアップ不可: ${server.domain}" }
                                continue
                            }

                            filteredServers.add(server)
                        }
                    }
                }
                logger.ii("total servers: ${filteredServers.size}")
                // Sorted from most to fewest users, so the busiest servers come first in the list.
                if (filteredServers.size > 1) {
                    filteredServers.sortByDescending { it.totalUsers }
                }

                // 言語フィルタ
                if (sameLanguageOnly) {
                    val lang = LocaleConfig.currentLang
                    logger.dd { "lang: $lang" }
                    // Runs after sorting, so the order is kept. Any server whose detectedLanguage
                    // does not equal the current language is removed.
                    filteredServers.removeAll { it.detectedLanguage != lang }
                }

                // 更新
                _uiState.update { it.copy(servers = filteredServers) }

                // 表示の前にも絞り込み
                filterServers(_uiState.value.serverName)
            } catch (e: Throwable) {
                // If anything above throws, the error is only logged and servers and
                // filteredServers keep their previous values.
                logger.ee(e)
            }
        }
    }

    /**
     * Public overload, separate from the private one-argument startAuthentication. It only emits
     * the triple of server name, client secret and OAuth URL for the view to act on.
     */
    fun startAuthentication(serverName: String, clientSecret: String?, oAuthUrl: String?) {
        viewModelScope.launch {
            // 認証開始を View へ通知 （startAuthenticationEvent）
            _startAuthenticationEvent.emit(Triple(serverName, clientSecret, oAuthUrl))
        }
    }

    private fun filterServers(filterString: String) {
        // The match is case-sensitive against domain, name or metaDescription, so "Misskey" does
        // not match "misskey". An empty filter shows every loaded server.
        val servers = if (filterString.isNotEmpty()) {
            val filteredServers: List<MkyServerNode> = _uiState.value.servers.filter {
                val meta = it.metaDescription
                it.domain.contains(filterString) ||
                    it.name.contains(filterString) ||
                    (meta != null && meta.contains(filterString))
            }
            filteredServers
        } else {
            _uiState.value.servers
        }
        _uiState.update { it.copy(filteredServers = servers) }
    }
}
