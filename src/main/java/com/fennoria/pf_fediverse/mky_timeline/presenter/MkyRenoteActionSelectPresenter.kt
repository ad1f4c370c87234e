/*
 * Shows a dialog that lets the user quote a note, renote it, or renote it into a channel.
 * showRenoteActionSelectDialog stores the note and the view model. HandleRenoteActionSelectDialog
 * builds the three click handlers from that state and draws the dialog while the state is set.
 * Each handler passes the work to the view model and clears the state.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import misskey4j.entity.Note
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as CommonStrings
import resources.renoteActionTitleProvider

@Composable
internal fun drawRenoteActionTitle() {
    FennoRiaTitleRow(title = stringResource(CommonStrings.renoteActionTitleProvider), showDivider = true)
}


class MkyRenoteActionSelectPresenter(private val logger: MyLogger) {

    private val _dialogState = MutableStateFlow<MkyRenoteActionSelectDialogState?>(null)
    val dialogState = _dialogState.asStateFlow()

    @Composable
    fun HandleRenoteActionSelectDialog() {
        val state = dialogState.collectAsState().value
        val theme = Theme.currentTheme
        state?.let {
            val note = state.note
            val viewModel = state.viewModel

            // The handlers are remembered per state, so a new note or view model gets fresh
            // handlers that capture them.
            val onQuoteClick = remember(state) {
                {
                    MyLog.dd("Selected: quote[" + note.id)
                    // Quoting targets the renoted note when there is one, and that note's
                    // visibility and channel id are carried into the publish screen.
                    val noteToQuote = getRenotedNoteOrNote(note)
                    viewModel.dispatch(
                        MkyTimelineViewModel.Effect.ShowPublishActivity(
                            quoteStatus = noteToQuote,
                            visibility = noteToQuote.visibility,
                            channelId = noteToQuote.channel?.id,
                        )
                    )
                    dismissDialog()
                }
            }
            val onRenoteClick = remember(state) {
                {
                    MyLog.dd("Selected: renote")
                    // The renote confirmation receives the note as passed in, not the renoted
                    // note.
                    viewModel.showRenoteConfirmDialog(note)
                    dismissDialog()
                }
            }
            val onRenoteToChannelClick = remember(state) {
                {
                    MyLog.dd("Selected: renote to channel")
                    // Unlike the other handlers, this one clears the dialog before opening the
                    // channel dialog. It passes the renoted note when there is one.
                    dismissDialog()
                    viewModel.showChannelRenoteDialog(getRenotedNoteOrNote(note))
                }
            }
            // Not keyed on state, because dismissDialog does not depend on which note is shown.
            val onDismiss = remember {
                {
                    dismissDialog()
                }
            }

            MkyRenoteActionSelectDialog(
                note,
                viewModel,
                theme,
                onRenoteClick,
                onQuoteClick,
                onRenoteToChannelClick,
                onDismiss,
            )
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showRenoteActionSelectDialog(note: Note, viewModel: MkyTimelineViewModel) {
        logger.dd { "showRenoteActionSelectDialog: noteId=" + note.id }

        // 引用/リノートの選択ダイアログ
        _dialogState.value = MkyRenoteActionSelectDialogState(note, viewModel)
    }
}
