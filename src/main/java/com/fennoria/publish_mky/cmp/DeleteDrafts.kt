/*
 * Asks the draft list presenter to delete drafts and shows a snackbar when it reports failure.
 */
package com.fennoria.publish_mky.cmp

import androidx.compose.material3.SnackbarHostState

internal suspend fun deleteDrafts(
    viewModel: MisskeyPublishViewModel,
    snackbarHostState: SnackbarHostState,
) {
    val succeed = viewModel.draftListPresenter.deleteDrafts()
    if (!succeed) {
        snackbarHostState.showSnackbar("削除に失敗しました")
    }
}
