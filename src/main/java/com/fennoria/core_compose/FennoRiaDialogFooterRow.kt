/*
 * Builds a dialog footer of up to three flat buttons in a full-width flow row. The first overload
 * turns each button's text, padding, click handler and icon into a composable slot. It drops the
 * second or third slot when that button's text or handler is null, then passes the slots to the
 * layout overload. The layout overload puts a weighted spacer between the buttons so the first
 * button always ends up at the right edge.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.dialog_first_button_text
import resources.dialog_second_button_text

/**
 * The default second text is not null, but the second button appears only when onSecondClick is
 * also given, so a caller that passes only onFirstClick gets a single button.
 */
@Composable
fun FennoRiaDialogFooterRow(
    firstText: String = stringResource(Res.string.dialog_first_button_text),
    firstPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
    onFirstClick: () -> Unit,
    firstIcon: (@Composable () -> Unit)? = null,
    secondText: String? = stringResource(Res.string.dialog_second_button_text),
    secondPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
    onSecondClick: (() -> Unit)? = null,
    secondIcon: (@Composable () -> Unit)? = null,
    thirdText: String? = null,
    thirdPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
    onThirdClick: (() -> Unit)? = null,
    thirdIcon: (@Composable () -> Unit)? = null
) {
    val firstRow: @Composable () -> Unit = @Composable {
        TPComposeUtil2.DialogFlatButton(
            firstText, onFirstClick, firstPadding,
            icon = firstIcon
        )
    }
    // An empty lambda is used instead of null because the layout overload's second slot is
    // non-nullable; it draws nothing, and the spacer still pushes the first button right.
    val secondRow: @Composable () -> Unit = if (secondText != null && onSecondClick != null) {
        @Composable {
            TPComposeUtil2.DialogFlatButton(
                secondText, onSecondClick, secondPadding,
                icon = secondIcon
            )
        }
    } else {
        {}
    }
    // A null here selects the two-slot branch of the layout overload below.
    val thirdRow: (@Composable () -> Unit)? = if (thirdText != null && onThirdClick != null) {
        @Composable {
            TPComposeUtil2.DialogFlatButton(
                thirdText, onThirdClick, thirdPadding,
                icon = thirdIcon
            )
        }
    } else {
        null
    }

    FennoRiaDialogFooterRow(firstRow, secondRow, thirdRow)
}

@Composable
fun FennoRiaDialogFooterRow(
    first: @Composable () -> Unit,
    second: @Composable () -> Unit,
    third: (@Composable () -> Unit)? = null
) {
    // The third button sits on the left; the spacer pushes the second and first buttons to the right.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // With all three buttons present, the row reads: third, gap, second, first.
        if (third != null) {
            third()
            Spacer(Modifier.weight(1f))
            second()
            first()
        } else {
            second()
            Spacer(Modifier.weight(1f))
            first()
        }
    }
}
