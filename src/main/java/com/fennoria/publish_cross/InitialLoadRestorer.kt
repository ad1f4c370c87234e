/*
 * Runs the composer's first load as one suspend sequence. It fills the account list from the
 * repository, applies an optional preselected account, collects character limits, restores saved
 * state in Edit mode when JSON is given, and finally loads user data for the accounts.
 */
package com.fennoria.publish_cross

import com.fennoria.core_compose.account_list.AccountListItem
import com.fennoria.domain.AccountIdWIN
import com.fennoria.publish_cross.cmp.CrossPostMode
import com.fennoria.publish_cross.cmp.CrossPostUiState
import kotlinx.coroutines.flow.update

internal class InitialLoadRestorer(
    private val model: CrossPostViewModel,
    private val initialSelectedAccountIdWIN: AccountIdWIN?,
    private val savedStateJson: String?,
) {
    suspend operator fun invoke() {
        val accounts = model.accountRepository.getAccounts()
        model._uiState.update { currentState ->
            currentState.copy(
                accounts = accounts.map { account ->
                    AccountListItem(account, null)
                }
            )
        }
        // A given ID replaces any existing selection with just that account; null leaves the
        // selection untouched.
        if (initialSelectedAccountIdWIN != null) {
            model._uiState.update { currentState ->
                currentState.copy(selectedAccountIds = listOf(initialSelectedAccountIdWIN))
            }
        }
        // This runs after the selection update, so the preselected account is already in uiState.
        model.collectAccountMaxChars()
        if (savedStateJson != null) {
            // The mode is set to Edit before restoring, so the restore starts from a state already
            // marked as editing.
            model.updateUiState { currentState ->
                currentState.toEditMode()
            }
            model.logger.dd { "Restoring instance state" }
            model.restoreInstanceState(savedStateJson)
        }
        model.loadAccountUserWraps()
    }

    companion object {
        private fun CrossPostUiState.toEditMode(): CrossPostUiState {
            return this.copy(mode = CrossPostMode.Edit)
        }
    }
}
