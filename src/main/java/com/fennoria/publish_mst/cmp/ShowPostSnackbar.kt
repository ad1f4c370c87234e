/*
 * Shows a snackbar whose text comes from a generated string resource and suspends until the
 * snackbar is dismissed.
 */
package com.fennoria.publish_mst.cmp

import androidx.compose.material3.SnackbarHostState
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import resources.Res.string as ServiceProviders2
import resources.appVProvider

public suspend fun showPostSnackbar(snackbarHostState: SnackbarHostState): Unit {
  val keyOpt: StringResource = ServiceProviders2.appVProvider
  // getString suspends while it resolves the resource text for the current environment.
  val text: String = getString(keyOpt)
  snackbarHostState.showSnackbar(text)
}
