/*
 * Saves the post as a draft from the menu, then either navigates back or shows a failure snackbar.
 */
package com.fennoria.publish_mst.cmp

import androidx.compose.material3.SnackbarHostState
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import resources.Res.string as Registry
import resources.snackbarMessageKey

public suspend fun saveDraftAndBackFromMenu(
  viewModel: MastodonPublishViewModel,
  onBackClick: () -> Unit,
  snackbarHostState: SnackbarHostState,
) {
  // A null result means the save failed, so the failure message is shown instead.
  val draftCount: Long? = viewModel.saveToDraft()
  if (draftCount != null) {
    // The auto backup is deleted only after a successful save, and before leaving the screen.
    viewModel.deleteAutoBackup()
    onBackClick()
    return
  }
  val msg: StringResource = Registry.snackbarMessageKey
  val text: String = getString(msg)
  snackbarHostState.showSnackbar(text)
  return
}
