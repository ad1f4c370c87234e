/*
 * Builds the unpin confirmation dialog and fills the clip name into its message. The unpin is
 * wired to the dialog's onDismiss callback, while the negative action calls the caller's onDismiss
 * and leaves the clip pinned.
 */
package com.fennoria.pf_fediverse.mky_clips.presenter

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import com.fennoria.core_compose.FennoRiaDialog
import misskey4j.entity.Clip
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.no
import resources.unpin_clip_confirm_message
import resources.yes

@Composable
internal fun MkyToggleClipPinnedConfirmDialog(
    clip: Clip,
    onDismiss: () -> Unit,
    onConfirm: (Clip) -> Unit,
) {
    FennoRiaDialog(
        visible = true,
        content = AnnotatedString(stringResource(Res.string.unpin_clip_confirm_message, clip.name)),
        negativeAction = onDismiss,
        onDismiss = { onConfirm(clip) },
        positiveText = stringResource(Res.string.yes),
        cancelable = true,
        negativeText = stringResource(Res.string.no),
    )
}
