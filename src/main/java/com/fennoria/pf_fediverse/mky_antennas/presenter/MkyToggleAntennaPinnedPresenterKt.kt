/*
 * Renders the dialog that asks whether to unpin an antenna, with the antenna's name filled into
 * the message. It is always visible while composed, so the caller shows or hides it by composing
 * it or not.
 */
package com.fennoria.pf_fediverse.mky_antennas.presenter

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.pf_fediverse.generated.resources.Res
import com.fennoria.pf_fediverse.generated.resources.common_cancel
import com.fennoria.pf_fediverse.generated.resources.common_ok
import com.fennoria.pf_fediverse.generated.resources.mky_antenna_unpin_confirm_message
import misskey4j.entity.Antenna
import org.jetbrains.compose.resources.stringResource

@Composable
internal fun MkyToggleAntennaPinnedConfirmDialog(
    antenna: Antenna,
    onDismiss: () -> Unit,
    onConfirm: (Antenna) -> Unit,
) {
    // negativeAction runs the caller's onDismiss for the cancel button, and the antenna captured
    // here is the one that onConfirm receives.
    FennoRiaDialog(
        visible = true,
        content = AnnotatedString(stringResource(Res.string.mky_antenna_unpin_confirm_message, antenna.name)),
        negativeAction = onDismiss,
        onDismiss = { onConfirm(antenna) },
        positiveText = stringResource(Res.string.common_ok),
        cancelable = true,
        negativeText = stringResource(Res.string.common_cancel),
    )
}
