/*
 * Callbacks the account list invokes for dismissal, adding, cross-posting, selection, submenu and
 * reordering.
 */
package com.fennoria.core_compose.account_list

import com.fennoria.domain.TPAccount

interface AccountListScreenListener {
    fun dismiss()
    fun onAddAccountClick()
    fun onClickCrossPost()
    fun onClick(account: TPAccount)
    fun onClickSubMenu(index: Int, account: TPAccount)
    fun onReorderClick()
}
