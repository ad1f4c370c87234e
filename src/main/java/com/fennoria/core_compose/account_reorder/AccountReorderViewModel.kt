/*
 * Holds the account list for a reorder screen in one state flow and takes it through three steps:
 * loading accounts when created, rearranging them locally by index, and saving the final order
 * through the account repository. Each change replaces the whole state with a copy, so observers
 * of uiState receive every step as a new value. Moves never reach the repository until
 * confirmReorder is called. Failures are logged and stored as a localized error string until
 * clearError removes it.
 */
package com.fennoria.core_compose.account_reorder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core_compose.account_list.usecase.LoadAccountsUseCase
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.fennoria.public_resource.R
import jp.quasatro.util.MyContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class AccountReorderViewModel : ViewModel(), KoinComponent {

    val logger by lazy {
        MyLogger("AccountReorderViewModel")
    }
    private val accountRepository: AccountRepository by inject()
    /**
     * The provider receives this same logger as an injection parameter, so both share it.
     */
    private val serviceFunctionProvider: ServiceFunctionProvider by inject { parametersOf(logger) }

    private val _uiState = MutableStateFlow(AccountReorderUiState.initial())
    val uiState: StateFlow<AccountReorderUiState> = _uiState.asStateFlow()

    init {
        loadAccounts()
    }

    fun loadAccounts() {
        viewModelScope.launch {
            try {
                // Clearing error here hides any earlier failure message while a retry is loading.
                _uiState.value = _uiState.value.copy(isLoading = true, error = null)

                withContext(Dispatchers.IO) {
                    val loadUseCase = LoadAccountsUseCase(logger, accountRepository, serviceFunctionProvider)
                    // The callback may run on the IO dispatcher and only assigns the state flow's
                    // value; isLoading stays true until withContext returns below.
                    loadUseCase.load(null, null) { accounts ->
                        _uiState.value = _uiState.value.copy(
                            accountItems = accounts
                        )
                    }
                }

                _uiState.value = _uiState.value.copy(isLoading = false)
            } catch (e: Exception) {
                logger.ee("Failed to load accounts", e)
                // The error state is set from a fresh coroutine, so it lands after this catch
                // block finishes; the message falls back to "Unknown error" when the exception has
                // none.
                viewModelScope.launch {
                    val message = MyContext.getContext().getString(R.string.account_reorder_failed_to_load, e.message ?: "Unknown error")
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = message
                    )
                }
            }
        }
    }

    fun moveAccount(fromIndex: Int, toIndex: Int) {
        val currentState = _uiState.value
        val currentList = currentState.accountItems.toMutableList()

        // Both indices must lie in 0 until size; otherwise the move is logged and the state is
        // left untouched.
        if (fromIndex < 0 || fromIndex >= currentList.size ||
            toIndex < 0 || toIndex >= currentList.size) {
            logger.ww("Invalid move indices: from=$fromIndex, to=$toIndex, size=${currentList.size}")
            return
        }

        logger.dd { "moveAccount: from=$fromIndex to=$toIndex" }
        
        // Remove item from old position and insert at new position
        val account = currentList.removeAt(fromIndex)
        // toIndex counts positions after the removal, so for [A, B, C, D] moving 0 to 2 gives [B,
        // C, A, D].
        currentList.add(toIndex, account)

        _uiState.value = currentState.copy(accountItems = currentList)
    }

    /**
     * Runs synchronously on the caller's thread and returns the repository's result; an exception
     * yields false, and its error message reaches the state only later through a launched
     * coroutine.
     */
    fun confirmReorder(): Boolean {
        return try {
            // Ids follow the current list order, so each account's position here is the order that
            // gets saved.
            val reorderedAccountIdList = _uiState.value.accountItems.map { it.account.accountIdWIN }
            val result = accountRepository.reorderAccounts(reorderedAccountIdList)
            if (result) {
                logger.ii("Account reorder confirmed")
            }
            result
        } catch (e: Exception) {
            logger.ee("Failed to confirm reorder", e)
            viewModelScope.launch {
                val message = MyContext.getContext().getString(R.string.account_reorder_failed_to_save, e.message ?: "Unknown error")
                _uiState.value = _uiState.value.copy(
                    error = message
                )
            }
            false
        }
    }

    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }
}
