/*
 * Draws the vote-to-poll menu title in a title row, with the text looked up in the generated
 * string resources so it follows the current locale.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.pf_fediverse.generated.resources.Res
import com.fennoria.pf_fediverse.generated.resources.menu_vote_to_poll
import org.jetbrains.compose.resources.stringResource

@Suppress("ClassName")
@Composable
fun renderVoteToPollTitle() {
    FennoRiaTitleRow(text = stringResource(Res.string.menu_vote_to_poll))
}
