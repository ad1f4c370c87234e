/*
 * Holds one stored combination of accounts together with the Long time it was saved.
 */
package com.fennoria.publish_cross.repository

import com.fennoria.domain.AccountIdWIN
import kotlinx.serialization.Serializable

@Serializable
data class AccountSelectionHistoryItem(
    val accountIds: List<AccountIdWIN>,
    val timestamp: Long
)
