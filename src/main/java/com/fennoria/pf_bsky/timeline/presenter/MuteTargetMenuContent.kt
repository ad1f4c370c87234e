package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import com.fennoria.core_compose.FennoRiaTitleRow

/**
 * Title row only; the label is a fixed string, not a resource.
 */
@Composable
fun muteTargetMenuContent() {
    FennoRiaTitleRow(
        text = "Mute Target",
    )
}
