package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import com.fennoria.core_compose.FennoRiaTitleRow
import org.jetbrains.compose.resources.stringResource
import resources.CommonStrings

@Composable
internal fun drawRenoteActionTitle() {
    // The title is resolved on each composition, so it follows the current locale.
    FennoRiaTitleRow(title = stringResource(CommonStrings.renoteActionTitleProvider.value), showDivider = true)
}
