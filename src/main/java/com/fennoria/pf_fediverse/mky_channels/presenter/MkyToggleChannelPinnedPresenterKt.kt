package com.fennoria.pf_fediverse.mky_channels.presenter

import androidx.compose.runtime.Composable
import com.fennoria.core_compose.FennoRiaDialog
import misskey4j.entity.Channel
import org.jetbrains.compose.resources.stringResource
import strings.TpStringKeys
import androidx.compose.ui.text.AnnotatedString

/**
 * Asks for confirmation before unpinning; the title includes the channel name.
 */
@Composable
internal fun MkyToggleChannelPinnedConfirmDialog(
    channel: Channel,
    onDismiss: () -> Unit,
    onConfirm: (Channel) -> Unit,
) {
    // Always shown while composed; the caller controls visibility by composing or skipping this
    // function.
    FennoRiaDialog(
        true,
        title = AnnotatedString(
            stringResource(
                TpStringKeys.FediverseCommon.Channel.dialogUnpinTitleProvider.value,
                channel.name,
            ),
        ),
        positiveButtonText = stringResource(
            TpStringKeys.FediverseCommon.Channel.dialogUnpinPositiveProvider.value,
        ),
        showNegativeButton = true,
        negativeButtonText = stringResource(
            TpStringKeys.FediverseCommon.Common.cancelProvider.value,
        ),
        onPositiveButton = { onConfirm(channel) },
        onNegativeButton = onDismiss,
    )
}
