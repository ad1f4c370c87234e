package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import com.fennoria.core_compose.FennoRiaTitleRow
import org.jetbrains.compose.resources.stringResource
import resources.PollStrings

@Composable
internal fun drawVoteToPollTitle() {
    // No showDivider argument is passed, so FennoRiaTitleRow's default applies.
    FennoRiaTitleRow(title = stringResource(PollStrings.voteToPollTitleProvider.value))
}
