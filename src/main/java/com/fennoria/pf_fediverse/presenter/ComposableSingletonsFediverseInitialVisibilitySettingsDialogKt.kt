/*
 * Holds one composable lambda that draws the dialog's title row with a localized title.
 */
package com.fennoria.pf_fediverse.presenter

import androidx.compose.runtime.Composable
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.pf_fediverse.resources.Res
import com.fennoria.pf_fediverse.resources.initial_visibility_settings
import org.jetbrains.compose.resources.stringResource

internal object ComposableSingletonsFediverseInitialVisibilitySettingsDialogKt {
  /**
   * As a val in an object, this single lambda instance is shared by every caller.
   */
  @JvmField
  val lambda: @Composable () -> Unit = {
    // Title row of the initial visibility settings dialog
    FennoRiaTitleRow(null, stringResource(Res.string.initial_visibility_settings), true)
  }
}
