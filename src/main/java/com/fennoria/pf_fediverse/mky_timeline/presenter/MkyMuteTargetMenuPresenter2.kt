package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import com.fennoria.core_compose.FennoRiaTitleRow

@Composable
internal fun drawMuteTargetTitle() {
    // Shows a divider under the title, unlike the poll title.
    FennoRiaTitleRow(title = "Mute Target", showDivider = true)
}
