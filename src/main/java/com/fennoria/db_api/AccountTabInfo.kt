/*
 * Immutable record tying one tab to its account and TabKey, with unreadDid and Long createdAt and
 * updatedAt values.
 */
package com.fennoria.db_api

import com.fennoria.domain.AccountId
import com.fennoria.domain.TabId
import com.fennoria.domain.TabKey

data class AccountTabInfo(
    val tabId: TabId,
    val accountId: AccountId,
    val tabKey: TabKey,
    val unreadDid: Long,
    val createdAt: Long,
    val updatedAt: Long
)
