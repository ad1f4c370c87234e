/*
 * Backs an account-picker screen. It holds a UiState stream of account rows plus the main account
 * id, and turns user actions into one-shot Effect events for the screen to handle.
 * startInitialLoader records the current account id, then fills the rows in stages on the IO
 * dispatcher: first the bare accounts, then user data, then service logos. The state is updated
 * per account, so the list can render progressively. ScreenListenerImpl routes screen callbacks
 * through dispatch. Load failures are logged and emitted on exceptionOccurred rather than thrown.
 */
package com.fennoria.core_compose.account_list

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.viewModelScope

import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core_compose.ComposeViewModel
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TPAccount
import com.fennoria.domain.UserWrap
import com.fennoria.shared_api.ServiceFunctionProvider
import com.fennoria.shared_core.util.AccountLoader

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

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class AccountListViewModel : ComposeViewModel(), KoinComponent {
    override val logger = MyLogger("[${AccountListViewModel::class.java.simpleName}]")

    private val accountRepository: AccountRepository by inject()
    private val accountProvider: AccountProvider by inject()
    /**
     * The provider receives this view model's logger as an injection parameter.
     */
    private val serviceFunctionProvider: ServiceFunctionProvider by inject {
        parametersOf(logger)
    }

    interface ScreenListener {
        fun onAddAccountClick()
        fun onReorderClick()
        fun onClickSubMenu(index: Int, account: TPAccount)
        fun onClick(account: TPAccount)
        fun dismiss()
    }

    class ScreenListenerImpl(private val viewModel: AccountListViewModel) : ScreenListener {
        val logger: MyLogger by lazy {
            viewModel.getLogger()
        }

        override fun onAddAccountClick() {
            viewModel.dispatch(Effect.AddAccount)
        }

        override fun onReorderClick() {
            viewModel.dispatch(Effect.Reorder)
        }

        override fun onClickSubMenu(index: Int, account: TPAccount) {
            viewModel.dispatch(Effect.ShowAccountSubMenu(index, account))
        }

        /**
         * The tapped account is compared by accountIdWIN against the latest uiState snapshot, and
         * a match dispatches nothing. While currentAccountIdWIN is still null, before
         * startInitialLoader has set it, every tap dispatches RebootWithAccount.
         */
        override fun onClick(account: TPAccount) {
            if (account.accountIdWIN == viewModel.uiState.value.currentAccountIdWIN) {
                // すでに選択中のアカウントの場合は再起動しない
                if (account.serviceType.isTwitter()) {
                    logger.ii("現在と同じアカウントなので認証情報を再取得する")
                }
                return
            }
            viewModel.dispatch(Effect.RebootWithAccount(account))
        }

        override fun dismiss() {
            viewModel.dispatch(Effect.Dismiss)
        }
    }

    data class UiState(
        val items: List<AccountListItem> = listOf(),
        val currentAccountIdWIN: AccountIdWIN? = null,
    )

    data class AccountListItem(
        val account: TPAccount,
        val userWrap: UserWrap? = null,
        val accountServiceLogoUrl: String? = null,
    )

    /**
     * Effects go through a MutableSharedFlow with no replay or buffer. emit suspends until active
     * collectors take the event, and an event emitted while nothing collects is dropped.
     */
    sealed class Effect {
        data object Dismiss : Effect()
        data object AddAccount : Effect()
        data object Reorder : Effect()
        data class ShowAccountSubMenu(val index: Int, val account: TPAccount) : Effect()
        data class RebootWithAccount(val account: TPAccount) : Effect()
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    val listener = ScreenListenerImpl(this)

    private val _effect = MutableSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = _effect.asSharedFlow()

    private val _exceptionOccurred = MutableSharedFlow<Exception>()
    val exceptionOccurred: SharedFlow<Exception> = _exceptionOccurred

    /**
     * The rows are cleared before loading, so a previous list is not shown while reloading. Any
     * Exception from the repository, loader or provider is caught here, logged and emitted on
     * exceptionOccurred, which also has no replay.
     */
    private suspend fun loadItems() {
        try {
            _uiState.update { it.copy(items = emptyList()) }
            withContext(Dispatchers.IO) {
                loadItemsIn()
            }
        } catch (e: Exception) {
            logger.ee(e)
            _exceptionOccurred.emit(e)
        }
    }

    private suspend fun loadItemsIn() {
        val accountRepository = accountRepository

        // アカウント情報を取得
        val accountList = accountRepository.getAccounts()
        // Rows first appear holding only the account, with userWrap and accountServiceLogoUrl
        // still null.
        _uiState.update { state ->
            // 画像以外のアカウント情報を埋め込む
            state.copy(items = accountList.map { AccountListItem(account = it) })
        }

        // ユーザーWrapを取得
        val loader = AccountLoader(logger, null)
        // Users load one account at a time, in repository order. A null result leaves that row's
        // userWrap null without stopping the loop.
        accountList.forEach { account ->
            val newUserWrap = loader.loadUserWrap(
                account.accountIdWIN,
                account.screenNameWIN,
                account.serviceType,
            )
            if (newUserWrap != null) {
                // 1件ずつViewを更新
                _uiState.update { state ->
                    state.copy(items = state.items.map { item ->
                        if (item.account.accountIdWIN == account.accountIdWIN) {
                            item.copy(userWrap = newUserWrap)
                        } else {
                            item
                        }
                    })
                }
            }
        }

        // サービスロゴURLを取得
        accountList.forEach { account ->
            val newLogoUrl = serviceFunctionProvider.getAccountServiceLogoUrl(account)
            if (newLogoUrl != null) {
                // 1件ずつViewを更新
                _uiState.update { state ->
                    state.copy(items = state.items.map { item ->
                        if (item.account.accountIdWIN == account.accountIdWIN) {
                            item.copy(accountServiceLogoUrl = newLogoUrl)
                        } else {
                            item
                        }
                    })
                }
            }
        }
    }

    /**
     * Replaces the entire state in one assignment, with no loading or exception handling.
     */
    fun setPreviewItems(items: List<AccountListItem>, currentAccountIdWIN: AccountIdWIN?) {
        _uiState.value = UiState(
            items = items,
            currentAccountIdWIN = currentAccountIdWIN,
        )
    }

    fun loadArgs(args: Bundle?) {
    }

    /**
     * The current account id is set before loading starts, so row taps compare against it even
     * while rows are still empty. Each call launches another independent load on viewModelScope.
     */
    fun startInitialLoader(context: Context) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(currentAccountIdWIN = accountProvider.mainAccountIdWIN)
            }
            loadItems()
        }
    }

    /**
     * Launching on viewModelScope lets non-suspending UI callbacks emit. The launch is cancelled
     * with the view model.
     */
    fun dispatch(effect: Effect) {
        viewModelScope.launch {
            logger.dd { "dispatch: $effect" }
            _effect.emit(effect)
        }
    }
}
