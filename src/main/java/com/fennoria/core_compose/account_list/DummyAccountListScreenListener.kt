/*
 * Gives each overridden AccountListScreenListener callback an empty body, so clicks, reorder and
 * dismiss calls routed here have no effect.
 */
package com.fennoria.core_compose.account_list

import com.fennoria.domain.TPAccount

class DummyAccountListScreenListener : AccountListScreenListener {
    override fun onClick(account: TPAccount) {}
    override fun onClickSubMenu(option: Int, account: TPAccount) {}
    override fun onClickCrossPost() {}
    override fun onAddAccountClick() {}
    override fun onReorderClick() {}
    override fun dismiss() {}
}
