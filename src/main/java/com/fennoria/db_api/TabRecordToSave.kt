/*
 * Bundles a tab row's type, did, optional record data and target user for saving.
 */
package com.fennoria.db_api

import com.fennoria.domain.RowType
import com.fennoria.domain.TabId

data class TabRecordToSave(
    val tabId: TabId,
    val rowType: RowType,
    val did: String,
    val recordData: String?,
    val targetUserId: Long,
)
