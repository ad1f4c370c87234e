/*
 * Hands an account's new visibility and local-only flag to updateInitialVisibility, then closes
 * the account dialog.
 */
package com.fennoria.pf_fediverse.presenter

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.fennoria.core.repository.InitialVisibilityRepository
import com.fennoria.domain.TPAccount

internal suspend fun saveInitialVisibility(
    account: TPAccount,
    newVisibility: String,
    newLocalOnly: Boolean,
    initialVisibilities: SnapshotStateList<InitialVisibilityRepository.InitialVisibility>,
    showAccountDialog: MutableState<Boolean>,
) {
    updateInitialVisibility(account, newVisibility, newLocalOnly, initialVisibilities)
    // Skipped if the update throws, so the dialog stays open.
    showAccountDialog.value = false
}
