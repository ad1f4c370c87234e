/*
 * Pairs an account with optional user data, service logo URL and error text for one list row.
 */
package com.fennoria.core_compose.account_list

import com.fennoria.domain.TPAccount
import com.fennoria.domain.UserWrap

data class AccountListItem(
    val account: TPAccount,
    val userWrap: UserWrap? = null,
    val accountServiceLogoUrl: String? = null,
    val accountError: String? = null,
)
