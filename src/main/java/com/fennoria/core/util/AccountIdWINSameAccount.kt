package com.fennoria.core.util

import com.fennoria.domain.AccountIdWIN

/**
 * Compares against the raw string of the account id, as CoreUtils.isSameAccount does; a null id is never the
 * same account.
 */
fun AccountIdWIN.isSameAccount(accountId: String?): Boolean =
    accountId == this.accountId.rawValue
