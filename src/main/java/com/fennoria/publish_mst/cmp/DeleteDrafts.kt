/*
 * Deletes drafts through the view model's draft list presenter; only a false result shows a
 * snackbar, and success stays silent.
 */
package com.fennoria.publish_mst.cmp

import androidx.compose.material3.SnackbarHostState

public suspend fun deleteDraftsAndReport(viewModel: MastodonPublishViewModel,
    snackbarHostState: SnackbarHostState): Unit {
  var ok: Boolean = viewModel.draftListPresenter.deleteDrafts()
  if (!(ok == true)) {
    snackbarHostState.showSnackbar("削除に失敗しました")
  }
}
