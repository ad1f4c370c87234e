/*
 * Backs a simple account-selection screen: it reads screen arguments into account and service
 * filters, loads the matching accounts into a StateFlow, and turns list taps into one-shot
 * effects. loadArgs must run before startInitialLoader, because the load reads the filters that
 * loadArgs stores in mutable fields. The nested listener forwards dismiss and account taps to
 * dispatch, which emits them on the effect flow. Load failures are logged and emitted on
 * exceptionOccurred instead of being thrown.
 */
package com.fennoria.core_compose.account_list

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.KmpViewModel
import com.fennoria.core_compose.account_list.usecase.LoadAccountsUseCase
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType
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
import kotlinx.serialization.json.Json
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class SimpleAccountListViewModel : KmpViewModel() {
    override val logger = MyLogger("SimpleAccountListViewModel")

    private val accountRepository: AccountRepository by inject()
    private val accountProvider: AccountProvider by inject()
    private val serviceFunctionProvider: AndroidServiceFunctionProvider by inject { parametersOf(logger) }

    private val _uiState = MutableStateFlow(
        AccountListUiState(
            mode = AccountListUiState.AccountListMode.SimpleSelection,
        )
    )
    val uiState: StateFlow<AccountListUiState> = _uiState.asStateFlow()

    val listener = ScreenListenerImpl(this)
    /**
     * Only dismiss and onClick do anything; the other callbacks are empty, so add, reorder,
     * sub-menu and cross-post taps are ignored on this screen.
     */
    class ScreenListenerImpl(private val viewModel: SimpleAccountListViewModel) : AccountListScreenListener {
        val logger: MyLogger by lazy { viewModel.logger }
        override fun onAddAccountClick() {
            // 未使用
        }
        override fun onReorderClick() {
            // 未使用
        }
        override fun dismiss() {
            viewModel.dispatch(Effect.Dismiss)
        }

        override fun onClickSubMenu(resourceId: Int, account: TPAccount) {
            // 未対応（個別アカウント設定へ遷移その他）
        }

        override fun onClick(account: TPAccount) {
            viewModel.dispatch(Effect.Selected(account))
        }

        override fun onClickCrossPost() {
        }
    }

    sealed class Effect {
        data object Dismiss : Effect()
        data class Selected(val account: TPAccount) : Effect()
    }
    /**
     * With no replay or buffer, an effect emitted while nothing collects is dropped, not delivered
     * later.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = _effect.asSharedFlow()

    // 例外（UIに通知する）
    private val _exceptionOccurred = MutableSharedFlow<Exception>()
    val exceptionOccurred: SharedFlow<Exception> = _exceptionOccurred

    /**
     * Both stay null until loadArgs finds their keys, and they are passed as they are to the load
     * use case.
     */
    private var selectableAccountsArray: Array<AccountIdWIN>? = null
    private var serviceTypes: List<ServiceType>? = null

    ////////////////////////////////////////////////////////////////////////////////

    private suspend fun loadItems() {
        try {
            // Clears the previous list first, so a reload does not keep showing stale accounts
            // while the use case runs.
            _uiState.update { it.copy(items = emptyList()) }

            // Runs the use case off the main thread; the callback may then update state from
            // Default, which works because MutableStateFlow.update is atomic.
            withContext(Dispatchers.Default) {
                loadItemsIn()
            }
        } catch (e: Exception) {
            logger.ee(e)
            _exceptionOccurred.emit(e)
        }
    }

    private suspend fun loadItemsIn() {
        LoadAccountsUseCase(logger, accountRepository, serviceFunctionProvider).load(
            selectableAccountsArray,
            serviceTypes
        ) { accounts ->
            // アカウントリストを表示する
            _uiState.update { it.copy(items = accounts) }
        }
    }

    fun dispatch(effect: Effect) {
        // Each effect is emitted in its own coroutine, so non-suspending UI callbacks can call
        // dispatch.
        viewModelScope.launch {
            logger.dd { "dispatch: $effect" }
            _effect.emit(effect)
        }
    }

    fun loadArgs(args: Bundle?) {
        // A null bundle leaves the filters and UI state unchanged.
        args ?: return
        val title = args.getString("arg_key_title")
        logger.dd { "title: $title" }

        // Each string holds one JSON-encoded AccountIdWIN; a malformed entry makes the decode
        // throw out of loadArgs.
        selectableAccountsArray = args.getStringArray("arg_key_selectable_accounts")
            ?.map { Json.decodeFromString(AccountIdWIN.serializer(), it) }?.toTypedArray()
        logger.dd { "selectableAccountsArray: ${selectableAccountsArray?.joinToString(", ")}" }

        val currentAccountIdWIN = args.getString("arg_key_current_account_id_win")
            ?.let { Json.decodeFromString(AccountIdWIN.serializer(), it) }
        logger.dd { "currentAccountIdWIN: $currentAccountIdWIN" }

        serviceTypes = args.getStringArray("arg_key_service_types")
            ?.map { ServiceType.valueOf(it) }
        logger.dd { "serviceTypes: ${serviceTypes?.joinToString(", ") { it.rawValue }}" }

        // Falls back to the main account only when no current id was passed; title may stay null.
        _uiState.update {
            it.copy(
                currentAccountIdWIN = currentAccountIdWIN ?: accountProvider.mainAccountIdWIN,    // 指定ない場合はメインアカウントにする
                title = title
            )
        }
    }

    /**
     * Call after loadArgs; each call starts another independent load that clears and then refills
     * items.
     */
    fun startInitialLoader() {
        viewModelScope.launch {
            loadItems()
        }
    }
}
