/*
 * Deletes drafts through the view model's draft list presenter and tells the user only when that
 * deletion reports failure.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import androidx.compose.material3.SnackbarHostState

internal suspend fun deleteDraftsAndReport(
    viewModel: BlueskyPublishViewModel,
    snackbarHostState: SnackbarHostState,
) {
    val draftListPresenter = viewModel.draftListPresenter
    val deleted = draftListPresenter.deleteDrafts()
    // Only a false result gives feedback; a successful delete stays silent.
    if (!deleted) {
        snackbarHostState.showSnackbar("削除に失敗しました")
    }
}
