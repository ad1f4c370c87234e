/*
 * Backs the account manager list screen. startInitialLoader stores the main account's WIN in the
 * UI state, clears the list, then runs LoadAccountsUseCase on Dispatchers.Default; the use case
 * hands each item list to updateItemsInState. Any exception from loading is logged and emitted on
 * exceptionOccurred. Screen events arrive through ScreenListenerImpl, which maps them to Effect
 * values emitted on effect for the screen to act on. setPreviewItems overwrites the whole state
 * instead of loading.
 */
package com.fennoria.core_compose.account_list

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import org.koin.core.parameter.parametersOf
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.KmpViewModel
import com.fennoria.core_compose.account_list.AccountListUiState.AccountListMode
import com.fennoria.core_compose.account_list.usecase.LoadAccountsUseCase
import com.fennoria.domain.AccountIdWIN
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

@Suppress("SpellCheckingInspection")
class AccountManagerViewModel : KmpViewModel() {
    override val logger = MyLogger("AccountManagerViewModel")

    private val accountRepository: AccountRepository by inject()
    private val accountProvider: AccountProvider by inject()

    // Koin parameters holding the logger for the service function provider
    private fun serviceFunctionProviderParameters(model: AccountManagerViewModel) = parametersOf(model.logger)

    /**
     * Resolved lazily on first use, with this view model's logger passed to Koin as the
     * construction parameter.
     */
    private val serviceFunctionProvider: AndroidServiceFunctionProvider by inject(
        parameters = { serviceFunctionProviderParameters(this@AccountManagerViewModel) },
    )

    /**
     * The mode is fixed to AccountManager here. Only setPreviewItems can replace it.
     */
    private val _uiState = MutableStateFlow(AccountListUiState(mode = AccountListMode.AccountManager))
    val uiState: StateFlow<AccountListUiState> = _uiState.asStateFlow()

    val listener = ScreenListenerImpl(this)

    /**
     * There is no replay or buffer, so an effect emitted while nothing collects is dropped rather
     * than queued.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect = _effect.asSharedFlow()

    /**
     * 例外発生通知
     */
    private val _exceptionOccurred = MutableSharedFlow<Exception>()
    val exceptionOccurred: SharedFlow<Exception> = _exceptionOccurred

    // state -----
    private fun updateItemsInState(items: List<AccountListItem>) {
        // update retries its copy if another writer changed the state meanwhile, so callbacks
        // arriving from the Default dispatcher keep currentAccountIdWIN and mode.
        _uiState.update { currentState -> currentState.copy(items = items) }
    }
    // end:state ----

    fun loadArgs(bundle: Bundle?) {
        // do nothing
    }

    fun startInitialLoader(context: Context) {
        viewModelScope.launch {
            // set win
            val mainWIN = accountProvider.mainAccountIdWIN
            _uiState.update { currentState -> currentState.copy(currentAccountIdWIN = mainWIN) }

            // reset current items
            loadItems()
        }
    }

    private suspend fun loadItems() {
        try {
            // The list is emptied first so items from an earlier load are not shown while the new
            // load runs.
            _uiState.update { currentState -> currentState.copy(items = listOf()) }

            // Loading runs off the main thread. The catch below sees its exceptions because
            // withContext rethrows them in this coroutine.
            withContext(Dispatchers.Default) {
                loadItemsIn()
            }
        } catch (e: Exception) {
            logger.ee(e)
            _exceptionOccurred.emit(e)
        }
    }

    private suspend fun loadItemsIn() {
        // A new use case is built for each load. Its results reach the state only through the
        // updateItemsInState callback.
        LoadAccountsUseCase(
            logger = logger,
            accountRepository = accountRepository,
            serviceFunctionProvider = serviceFunctionProvider,
        ).load(
            null,
            null,
            ::updateItemsInState,
        )
    }

    fun dispatch(effect: Effect) {
        viewModelScope.launch {
            logger.dd { "dispatch: $effect" }
            _effect.emit(effect)
        }
    }

    fun setPreviewItems(items: List<AccountListItem>, win: AccountIdWIN?, mode: AccountListMode) {
        // Replaces items, WIN and mode at once, discarding any loaded state.
        _uiState.value = AccountListUiState(items = items, currentAccountIdWIN = win, mode = mode)
    }

    sealed class Effect {
        data object Dismiss : Effect()
        data class RebootWithAccount(val account: TPAccount) : Effect()
        data object Reorder : Effect()
        data object AddAccount : Effect()
        data class ShowAccountSubMenu(val index: Int, val account: TPAccount) : Effect()
    }

    class ScreenListenerImpl(private val viewModel: AccountManagerViewModel) : AccountListScreenListener {
        /**
         * Lazy, so the logger is read from the view model only when first needed.
         */
        val logger by lazy { viewModel.logger }

        override fun dismiss() {
            viewModel.dispatch(Effect.Dismiss)
        }

        override fun onClick(account: TPAccount) {
            // If the clicked account has the stored WIN, no effect is dispatched, and only a
            // Twitter account logs a message. Any other account dispatches RebootWithAccount.
            if (account.accountIdWIN == viewModel.uiState.value.currentAccountIdWIN) {
                // 現在と同じアカウントの場合はアカウントのふるまいから特殊処理
                if (account.serviceType.isTwitter()) {
                    logger.ii("現在と同じアカウントなので認証情報を再取得する")
                }
            } else {
                // 現在と違うアカウントの場合はメイン画面再起動
                viewModel.dispatch(Effect.RebootWithAccount(account))
            }
        }

        override fun onClickCrossPost() {
            // NOP (アカウント管理では選択のUIは不要)
        }

        override fun onReorderClick() {
            viewModel.dispatch(Effect.Reorder)
        }

        override fun onAddAccountClick() {
            viewModel.dispatch(Effect.AddAccount)
        }

        override fun onClickSubMenu(index: Int, account: TPAccount) {
            viewModel.dispatch(Effect.ShowAccountSubMenu(index, account))
        }
    }
}
