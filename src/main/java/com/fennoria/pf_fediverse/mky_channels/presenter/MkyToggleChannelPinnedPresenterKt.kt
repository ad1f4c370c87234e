/*
 * Renders a cancelable confirmation dialog whose message names the channel to unpin. It is always
 * visible while composed, so the caller shows or hides it by composing it or not.
 */
package com.fennoria.pf_fediverse.mky_channels.presenter

import androidx.compose.runtime.Composable
import com.fennoria.core_compose.FennoRiaDialog
import misskey4j.entity.Channel
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cancelLabel
import resources.unpinConfirmMessage
import resources.unpinLabel
import androidx.compose.ui.text.AnnotatedString

@Composable
internal fun MkyToggleChannelPinnedConfirmDialog(
    channel: Channel,
    onDismiss: () -> Unit,
    onConfirm: (Channel) -> Unit,
) {
    // Labels come from string resources, with the channel name passed as the format argument of
    // unpinConfirmMessage.
    FennoRiaDialog(
        visible = true,
        content = AnnotatedString(stringResource(Res.string.unpinConfirmMessage, channel.name)),
        negativeAction = onDismiss,
        onDismiss = { onConfirm(channel) },
        positiveText = stringResource(Res.string.unpinLabel),
        cancelable = true,
        negativeText = stringResource(Res.string.cancelLabel),
    )
}

