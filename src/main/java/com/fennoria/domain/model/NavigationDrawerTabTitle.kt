/*
 * Describes a drawer tab's label: title, nullable unread count and extra text, a flag for showing
 * zero counts, and optional account fields.
 */
package com.fennoria.domain.model

import com.fennoria.domain.AccountIdWIN
import kotlin.time.Instant

data class NavigationDrawerTabTitle(
    val title: String,
    val showUnreadCountNumberIfCountIsZero: Boolean,
    val unreadCount: Int?,
    val extraText: String?,
    val isVirtualAccount: Boolean = false,
    val accountIdWIN: AccountIdWIN? = null,
    val entityUpdatedAt: Instant = Instant.DISTANT_PAST,
)
