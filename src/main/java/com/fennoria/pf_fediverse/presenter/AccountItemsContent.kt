/*
 * Renders one account-list row by index, pairing the account with its saved initial visibility;
 * the row's tap callback writes the account and that visibility into shared state, then raises the
 * dialog flag.
 */
package com.fennoria.pf_fediverse.presenter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.fennoria.core.repository.InitialVisibilityRepository
import com.fennoria.core_compose.account_list.AccountListItem
import com.fennoria.domain.TPAccount

/**
 * アカウント一覧の各行を描画する。
 * 行をタップすると選択中のアカウントと初期公開範囲を保持し、アカウントダイアログを表示する。
 */
class AccountItemsContent(
    private val items: List<AccountListItem>,
    private val initialVisibilities: SnapshotStateList<InitialVisibilityRepository.InitialVisibility>,
    private val selectedAccount: MutableState<TPAccount?>,
    private val selectedIv: MutableState<InitialVisibilityRepository.InitialVisibility?>,
    private val showAccountDialog: MutableState<Boolean>,
) {
    @Composable
    fun LazyItemScope.AccountItemRow(index: Int) {
        val item = items[index]
        val account = item.account
        // Takes the first entry whose accountIdWIN matches, or null when none is saved; a null is
        // still stored into selectedIv on tap.
        val iv = initialVisibilities.find { it.accountIdWIN == account.accountIdWIN }
        AccountItem(
            account,
            item,
            iv,
            {
                selectedAccount.value = account
                selectedIv.value = iv
                // Raised last, after both selections have been written.
                showAccountDialog.value = true
            },
        )
    }
}
