/*
 * Runs the same sequence as saveInitialVisibility: updateInitialVisibility with the account's new
 * visibility and local-only flag, then the account dialog flag is cleared.
 */
package com.fennoria.pf_fediverse.presenter

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.fennoria.core.repository.InitialVisibilityRepository
import com.fennoria.domain.TPAccount

internal suspend fun saveInitialVisibilityFromEditor(
    account: TPAccount,
    newVisibility: String,
    newLocalOnly: Boolean,
    initialVisibilities: SnapshotStateList<InitialVisibilityRepository.InitialVisibility>,
    showAccountDialog: MutableState<Boolean>,
) {
    updateInitialVisibility(account, newVisibility, newLocalOnly, initialVisibilities)
    // Not reached if the update throws.
    showAccountDialog.value = false
}
