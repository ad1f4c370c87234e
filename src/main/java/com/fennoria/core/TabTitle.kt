/*
 * Holds the display data for one tab: title, optional unread count and optional account details.
 */
package com.fennoria.core

import com.fennoria.domain.AccountIdWIN

data class TabTitle(
        val title: String,
        val unreadCount: Int?,
        val isMastodonVirtualAccount: Boolean,
        val tabAccountInstanceName: String?,
        val accountIdWIN: AccountIdWIN?,
)
