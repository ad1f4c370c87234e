/*
 * Drives the account-manager list screen: list contents and dialog flags live in state flows, and
 * actions the platform must carry out (going back, rebooting with another account, reordering,
 * adding, deleting, showing server info, re-authenticating) are sent as one-shot Effect values for
 * the UI to collect. startInitialLoader records the main account id and then loads the list on a
 * background dispatcher through LoadAccountsUseCase. Alias, colour and icon changes reload it the
 * same way. Load errors are logged and emitted on exceptionOccurred. The sub-menu stores the
 * chosen account in selectedAccount, which delete confirmation reads later.
 */
package com.fennoria.core_compose.account_list

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.KmpViewModel
import com.fennoria.core_compose.AccountAliasEditPresenter
import com.fennoria.core_compose.AccountColorEditPresenter
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.core_compose.account_list.usecase.LoadAccountsUseCase
import com.fennoria.domain.TPAccount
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
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class AndroidAccountManagerViewModel : KmpViewModel() {
    override val logger: MyLogger = MyLogger("AndroidAccountManagerViewModel")

    private val accountRepository: AccountRepository by inject()
    private val accountProvider: AccountProvider by inject()
    /**
     * parametersOf(logger) hands this view model's logger to the Koin definition; the injection is
     * lazy, so the provider is created on first use.
     */
    internal val serviceFunctionProvider: AndroidServiceFunctionProvider by inject { parametersOf(logger) }

    // ── ステート ──────────────────────────────────────────────────────────────
    private val _uiState = MutableStateFlow(AccountListUiState(mode = AccountListUiState.AccountListMode.AccountManager))
    val uiState: StateFlow<AccountListUiState> = _uiState.asStateFlow()

    // ── コンテキストメニューダイアログ用ステート ─────────────────────────────────
    private val _showSubMenuDialog = MutableStateFlow(false)
    val showSubMenuDialog = _showSubMenuDialog.asStateFlow()

    /**
     * Set only by showSubMenu and not cleared when dialogs close, so onDeleteAccountConfirm acts
     * on the last account whose sub-menu was opened.
     */
    private val _selectedAccount = MutableStateFlow<TPAccount?>(null)
    val selectedAccount = _selectedAccount.asStateFlow()

    private val _showDeleteConfirmDialog = MutableStateFlow(false)
    val showDeleteConfirmDialog = _showDeleteConfirmDialog.asStateFlow()

    // ── Presenter を直接保持してUI層に返す ─────
    val accountAliasEditPresenter: AccountAliasEditPresenter by inject { parametersOf(logger) }
    val accountColorEditPresenter: AccountColorEditPresenter by inject { parametersOf(logger) }
    val jsonViewerPresenter: SimpleJsonViewerPresenter = SimpleJsonViewerPresenter()

    // ── 当該画面のリスナー ──────────────────────────────────────────────────
    val listener: ScreenListenerImpl = ScreenListenerImpl(this)

    // ── プラットフォーム依存操作のイベント通知 ---
    sealed class Effect {
        /** 戻る */
        data object Dismiss : Effect()

        /** 再起動を伴うアカウント切り替え */
        data class RebootWithAccount(val account: TPAccount) : Effect()

        /** 並び替え */
        data object Reorder : Effect()

        /** アカウント追加画面へ遷移 */
        data object AddAccount : Effect()

        /** アカウント削除確定 */
        data class DeleteAccount(val account: TPAccount) : Effect()

        /** サーバー情報表示 */
        data class ShowServerInfo(val account: TPAccount) : Effect()

        /** 認証情報再取得 */
        data class ReAuthAccount(val account: TPAccount) : Effect()
    }

    /**
     * No replay and no buffer: an effect emitted while nothing collects is dropped, and with a
     * collector the emit suspends until it is delivered.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect = _effect.asSharedFlow()

    private val _exceptionOccurred = MutableSharedFlow<Exception>()
    /**
     * Same no-replay behaviour as effect, so errors raised while the UI is not collecting are
     * lost.
     */
    val exceptionOccurred: SharedFlow<Exception> = _exceptionOccurred

    // ── 内部実装 ────────────────────────────
    class ScreenListenerImpl(private val viewModel: AndroidAccountManagerViewModel) : AccountListScreenListener {
        /**
         * Lazy, so the view model's logger is read on first use rather than during construction.
         */
        val logger: MyLogger by lazy { viewModel.logger }
        override fun onClick(account: TPAccount) {
            // Tapping the account that is already current never switches accounts; for a Twitter
            // service type it only logs. Any other account dispatches RebootWithAccount.
            if (account.accountIdWIN == viewModel.uiState.value.currentAccountIdWIN) {
                if (account.serviceType.isTwitter()) {
                    logger.ii("現在と同じアカウントなので認証情報を再取得する")
                }
            } else {
                viewModel.dispatch(Effect.RebootWithAccount(account))
            }
        }

        override fun onClickSubMenu(position: Int, account: TPAccount) {
            // position is not passed on; showSubMenu both records the account and opens the
            // dialog.
            viewModel.showSubMenu(account)
        }

        override fun dismiss() {
            viewModel.dispatch(Effect.Dismiss)
        }

        override fun onReorderClick() {
            viewModel.dispatch(Effect.Reorder)
        }

        override fun onAddAccountClick() {
            viewModel.dispatch(Effect.AddAccount)
        }

        override fun onClickCrossPost() {
        }
    }

    // ── Initializer ────────────────────────────
    fun loadArgs(bundle: Bundle?) {
    }

    fun startInitialLoader(context: Context) {
        viewModelScope.launch {
            // The current id is stored before the list loads, so onClick can compare against it
            // once items appear.
            _uiState.update { it.copy(currentAccountIdWIN = accountProvider.mainAccountIdWIN) }
            loadItems()
        }
    }

    // ── Private Methods ────────────────────────────
    private suspend fun loadItems() {
        try {
            // Clearing first means the UI shows an empty list during loading and keeps it empty if
            // the load throws.
            _uiState.update { it.copy(items = emptyList()) }
            // The use case runs off the main thread; updating the state flow from there is fine
            // because update is atomic.
            withContext(Dispatchers.Default) {
                loadItemsIn()
            }
        } catch (e: Exception) {
            logger.ee(e)
            _exceptionOccurred.emit(e)
        }
    }

    private suspend fun loadItemsIn() {
        // A new use case is built for each load with no account-id or service-type filter, and
        // each list it reports replaces items wholesale.
        LoadAccountsUseCase(
            logger,
            accountRepository,
            serviceFunctionProvider
        ).load(accountIdsFilter = null, serviceTypesFilter = null) { items ->
            // 取得済みアカウントを反映
            _uiState.update { it.copy(items = items) }
        }
    }

    /**
     * Returns at once; the emit runs in viewModelScope, so effects dispatched after the scope is
     * cancelled are never delivered.
     */
    fun dispatch(effect: Effect) {
        viewModelScope.launch {
            logger.dd { "dispatch: $effect" }
            _effect.emit(effect)
        }
    }

    // ── コンテキストメニューダイアログ用ロジック ──
    fun showSubMenu(account: TPAccount) {
        _selectedAccount.value = account
        _showSubMenuDialog.value = true
    }

    fun dismissSubMenu() {
        _showSubMenuDialog.value = false
    }

    /**
     * The sub-menu is hidden so only one dialog shows, while selectedAccount keeps the account to
     * delete.
     */
    fun showDeleteConfirm() {
        _showDeleteConfirmDialog.value = true
        _showSubMenuDialog.value = false
    }

    fun dismissDeleteConfirm() {
        _showDeleteConfirmDialog.value = false
    }

    // ── サブメニュー個別操作 ──
    fun onReAuthAccountClick(account: TPAccount) {
        dispatch(Effect.ReAuthAccount(account))
    }

    /**
     * Dispatches the same effect as onShowServerInfoClick.
     */
    fun onShowInstanceInfoClick(account: TPAccount) {
        dispatch(Effect.ShowServerInfo(account))
    }

    fun onReloadIconClick(account: TPAccount) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.Default) {
                    val serviceType = account.serviceType
                    val accountIdWIN = account.accountIdWIN
                    // A null loader for this service type means no reload happens, but the list is
                    // still reloaded afterwards. An exception here is logged and reported, and the
                    // list is still reloaded.
                    serviceFunctionProvider.getServiceAccountLoader(serviceType)?.loadAccountUserOrThrow(accountIdWIN, account.screenNameWIN, null, true)
                }
            } catch (e: Exception) {
                logger.ee(e)
                _exceptionOccurred.emit(e)
            }
            loadItems()
        }
    }

    fun onChangeAccountAliasClick(account: TPAccount) {
        // The sub-menu closes synchronously, before the presenter's dialog is opened in a
        // coroutine.
        _showSubMenuDialog.value = false
        viewModelScope.launch {
            accountAliasEditPresenter.showDialog(account.accountIdWIN)
        }
    }

    fun onChangeAccountColorClick(account: TPAccount) {
        _showSubMenuDialog.value = false
        viewModelScope.launch {
            accountColorEditPresenter.showDialog(account.accountIdWIN)
        }
    }

    /**
     * Called after the alias dialog saves, so the list is reloaded and shows the new alias.
     */
    fun onAccountAliasChanged() {
        viewModelScope.launch {
            loadItems()
        }
    }

    fun onAccountColorChanged() {
        viewModelScope.launch {
            loadItems()
        }
    }

    fun onShowServerInfoClick(account: TPAccount) {
        dispatch(Effect.ShowServerInfo(account))
    }

    fun onShowJsonClick(account: TPAccount) {
        // Read on the calling thread; a null result means no viewer is opened.
        val json = accountRepository.getAccountJsonForDebug(account.accountIdWIN)
        if (json != null) {
            jsonViewerPresenter.showJsonDump(json)
        }
    }

    fun onDeleteAccountConfirm() {
        // With no selected account this returns early and the confirm dialog stays open.
        val account = _selectedAccount.value ?: return
        dispatch(Effect.DeleteAccount(account))
        // The dialog closes after the delete effect has been queued, whether or not it reaches a
        // collector.
        _showDeleteConfirmDialog.value = false
    }
}
