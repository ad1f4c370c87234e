/*
 * Draws the two-option menu dialog for renoting a channel note, titled with the channel's name.
 * Each option reports the user's choice through a callback and holds no state of its own.
 * Dismissal, whether from the footer or the dialog itself, goes through the single onDismiss
 * callback. The JvmName annotation fixes the JVM class name for this file's top-level functions.
 */
@file:JvmName("MkyChannelRenoteSelectPresenterKt")

package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Note
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as Strings
import resources.renoteInChannel
import resources.renoteToTimeline

@Composable
internal fun MkyChannelRenoteSelectDialog(
    note: Note,
    viewModel: MkyTimelineViewModel,
    theme: Theme,
    onRenoteInChannelSelected: () -> Unit,
    onRenoteToTimelineSelected: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Reads the channel from the note that getRenotedNoteOrNote returns, the same lookup the
    // presenter uses.
    val renotedNote = note.getRenotedNoteOrNote()
    // Falls back to the literal "Channel" when the note has no channel or the channel has no name.
    val channelName = renotedNote.channel?.name ?: "Channel"

    // Both items use the same repost icon and differ only by colour: action for in-channel and
    // view for timeline. The in-channel option is listed first.
    val menuItems = listOf(
        MenuItem(
            icon = IconResOrUrl.IconRes.from(
                TPIcons2.BsReposted,
                FuncColor.action,
            ),
            text = stringResource(Strings.renoteInChannel),
            onClick = onRenoteInChannelSelected,
        ),
        MenuItem(
            icon = IconResOrUrl.IconRes.from(
                TPIcons2.BsReposted,
                FuncColor.view,
            ),
            text = stringResource(Strings.renoteToTimeline),
            onClick = onRenoteToTimelineSelected,
        ),
    )

    // Both the footer button and the dialog's own dismissal call the same onDismiss.
    FennoRiaMenuDialog(
        title = { FennoRiaTitleRow(title = channelName) },
        items = menuItems,
        theme = theme,
        onDismiss = onDismiss,
        footer = {
            FennoRiaDialogSimpleFooterRow(onDismiss = onDismiss)
        },
    )
}
