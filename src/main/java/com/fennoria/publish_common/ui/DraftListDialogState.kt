/*
 * Holds an immutable snapshot of a draft-list dialog for one account and service type; because it
 * is a data class, updates are made by copying it with changed fields.
 */
package com.fennoria.publish_common.ui

import com.fennoria.core.util.AccountLoader
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DraftFilter
import com.fennoria.domain.ServiceType
import com.fennoria.publish_common.draft.DraftList

data class DraftListDialogState(
    val drafts: DraftList,
    val accountIdWIN: AccountIdWIN,
    val serviceType: ServiceType,
    val accountUserMap: AccountLoader.AccountUserMap? = null,
    val filter: DraftFilter = DraftFilter.DraftAndPostHistory,
    val isMultiSelectMode: Boolean = false,
    val selectedIndices: Set<Int> = emptySet(),
)
