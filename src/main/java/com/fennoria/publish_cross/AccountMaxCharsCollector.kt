/*
 * Builds a map from each selected account ID to its character limit and writes it into the UI
 * state. Each ID is resolved to an account, then to the cross-post delegate for its service type,
 * which returns the limit for the account's instance.
 */
package com.fennoria.publish_cross

import com.fennoria.domain.AccountIdWIN
import com.fennoria.shared_core.util.getAccountAliasOrScreenName
import kotlinx.coroutines.flow.update

internal class AccountMaxCharsCollector(
    private val selectedAccountIds: List<AccountIdWIN>,
    private val model: CrossPostViewModel,
) {
    suspend operator fun invoke() {
        val maxCharsMap = mutableMapOf<AccountIdWIN, Int>()
        for (accountIdWin in selectedAccountIds) {
            try {
                val account = model.accountRepository.getAccountByAccountId(accountIdWin)
                if (account == null) {
                    model.logger.ww("アカウント取得失敗: $accountIdWin")
                    continue
                }
                val delegate = model.serviceFunctionProvider.getCrossPostDelegate(account.serviceType)
                if (delegate == null) {
                    model.logger.ww("Delegate不明: $accountIdWin")
                    continue
                }
                val maxChars = delegate.getMaxCharacterLimit(account.instanceName)
                maxCharsMap[accountIdWin] = maxChars
                model.logger.dd { "文字数制限取得: ${account.getAccountAliasOrScreenName()} => $maxChars" }
            } catch (e: Exception) {
                model.logger.ee("文字数制限取得失敗: $accountIdWin", e)
            }
        }
        // Accounts that fail at any step are logged and left out, so they have no key; if all
        // fail, accountMaxChars becomes an empty map.
        model._uiState.update { it.copy(accountMaxChars = maxCharsMap) }
    }
}
