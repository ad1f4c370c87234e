/*
 * Shows a two-choice menu for quoting a note and sends the chosen quote target to a timeline view
 * model. showChannelQuoteSelectDialog stores the note and view model in a state flow.
 * HandleChannelQuoteSelectDialog must sit in the composition to collect that state, and it draws
 * the dialog while the state is non-null. Each choice dispatches a QuoteToot effect to the stored
 * view model and then clears the state, which removes the dialog. The channel choice passes the
 * channel id and name from getRenotedNoteOrNote, while the timeline choice passes nulls for both.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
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
import jp.quasatro.util.MyLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import misskey4j.entity.Note
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.quote_in_channel
import resources.quote_to_timeline

/**
 * チャンネル投稿の引用時に選択ダイアログを表示する Presenter
 *
 * 選択肢:
 * 1. チャンネルに引用
 * 2. タイムラインに引用
 */
class MkyChannelQuoteSelectPresenter {
    /**
     * Null means no dialog is shown; a non-null value holds the note and view model that the menu
     * acts on.
     */
    private val _dialogState = MutableStateFlow<MkyChannelQuoteSelectDialogState?>(null)
    val dialogState: StateFlow<MkyChannelQuoteSelectDialogState?> = _dialogState.asStateFlow()

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * This overwrites any pending state, so a second call before a choice points the open dialog
     * at the newer note.
     */
    fun showChannelQuoteSelectDialog(note: Note, viewModel: MkyTimelineViewModel) {
        MyLog.dd("showChannelQuoteSelectDialog: noteId=${note.id}, channelId=${note.getRenotedNoteOrNote().channelId}")
        _dialogState.value = MkyChannelQuoteSelectDialogState(note = note, viewModel = viewModel)
    }

    @Composable
    fun HandleChannelQuoteSelectDialog() {
        // Collecting the flow makes this composable recompose on each show or dismiss, so the
        // dialog appears and disappears with the state.
        val state = _dialogState.collectAsState().value
        val theme = Theme.currentTheme

        state?.let {
            val note = it.note
            val viewModel = it.viewModel

            // Both choices dismiss only after dispatching, so the effect always reaches the view
            // model captured when the dialog opened.
            MkyChannelQuoteSelectDialog(
                note = note,
                viewModel = viewModel,
                theme = theme,
                onQuoteInChannel = {
                    MyLog.dd("Selected: quote in channel")
                    val renoted = note.getRenotedNoteOrNote()
                    viewModel.dispatch(MkyTimelineViewModel.Effect.QuoteToot(note, renoted.channelId, renoted.channel?.name))
                    dismissDialog()
                },
                onQuoteToTimeline = {
                    MyLog.dd("Selected: quote to timeline")
                    viewModel.dispatch(MkyTimelineViewModel.Effect.QuoteToot(note, null, null))
                    dismissDialog()
                },
                onDismiss = { dismissDialog() },
            )
        }
    }
}

@Composable
private fun MkyChannelQuoteSelectDialog(
    note: Note,
    viewModel: MkyTimelineViewModel,
    theme: Theme,
    onQuoteInChannel: () -> Unit,
    onQuoteToTimeline: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The title falls back to the literal "Channel" when the note from getRenotedNoteOrNote has no
    // channel object.
    val channelName = note.getRenotedNoteOrNote().channel?.name ?: "Channel"

    val menuItems =
        listOf(
            MenuItem(
                icon = IconResOrUrl.IconRes.from(TPIcons2.Quote, FuncColor.action),
                text = stringResource(Res.string.quote_in_channel),
                onClick = onQuoteInChannel,
            ),
            MenuItem(
                icon = IconResOrUrl.IconRes.from(TPIcons2.Quote, FuncColor.view),
                text = stringResource(Res.string.quote_to_timeline),
                onClick = onQuoteToTimeline,
            ),
        )

    // The footer button and an outside dismissal both route to onDismiss, which clears the state
    // without dispatching any effect.
    FennoRiaMenuDialog(
        title = {
            FennoRiaTitleRow(text = channelName)
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(onClick = onDismiss)
        },
    )
}
