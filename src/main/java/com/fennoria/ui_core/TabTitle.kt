/*
 * Immutable tab title; unreadCount, tabAccountInstanceName and accountIdWIN may each be null.
 */
package com.fennoria.ui_core

import com.fennoria.domain.AccountIdWIN

data class TabTitle(
    val title: String,
    val unreadCount: Int?,
    val isMastodonVirtualAccount: Boolean,
    val tabAccountInstanceName: String?,
    val accountIdWIN: AccountIdWIN?,
)
