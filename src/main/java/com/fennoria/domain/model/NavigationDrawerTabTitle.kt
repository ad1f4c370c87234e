package com.fennoria.domain.model

import com.fennoria.domain.AccountIdWIN
import uq.g_2

/**
 * unreadCount is nullable, so a missing count stays distinct from a count of 0, the only case the
 * zero-display flag covers.
 */
data class NavigationDrawerTabTitle(
    val title: String,
    val showUnreadCountNumberIfCountIsZero: Boolean,
    val unreadCount: Int?,
    val extraText: String?,
    val isVirtualAccount: Boolean = false,
    val accountIdWIN: AccountIdWIN? = null,
    val entityUpdatedAt: g_2 = g_2.a_2.b(999999999, -3217862419201L),
)
