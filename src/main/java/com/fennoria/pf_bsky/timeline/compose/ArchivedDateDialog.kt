/*
 * Shows a dialog with the archived date range followed by a note, with visibility held in a
 * MutableState the caller owns. The positive button and dismissal both only set that state to
 * false, so the caller reopens the dialog by setting it back to true.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.buildAnnotatedString
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.domain.util.PlatformTPDateTimeUtil2
import datetime.KLocalDateTime
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.archive_date_dialog_dialog_message
import resources.archive_date_dialog_title
import resources.archived_date_message

@Composable
internal fun ArchivedDateDialog(
    showDialog: MutableState<Boolean>,
    startDate: KLocalDateTime?,
    endDate: KLocalDateTime?,
) {
    // Nothing to show without both ends of the archived range
    if (startDate == null) return
    // When either end is missing, nothing is composed even if showDialog is true, and the state is
    // left unchanged.
    if (endDate == null) return

    // Reading showDialog.value here makes this composable recompose whenever the caller or a
    // button changes the state.
    FennoRiaDialog(
        show = showDialog.value,
        title = stringResource(Res.string.archive_date_dialog_title),
        text = buildAnnotatedString {
            // The two formatted dates fill the message resource's arguments, and a blank line
            // separates that sentence from the second resource message.
            append(
                stringResource(
                    Res.string.archived_date_message,
                    PlatformTPDateTimeUtil2.formatDateTimeText(startDate),
                    PlatformTPDateTimeUtil2.formatDateTimeText(endDate)
                ) + "\n\n" +
                        stringResource(Res.string.archive_date_dialog_dialog_message)
            )
        },
        onPositiveButtonClicked = {
            showDialog.value = false
        },
        onDismissRequest = {
            showDialog.value = false
        },
    )
}
