package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.FennoRiaDialogFooterRow
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.sessionProvider
import resources.voted
import torvanix.api.entity.Poll
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException

/**
 * The Compose form of [MstVoteToPollPresenter]: the timeline view model holds one, the screen draws
 * its dialog through [HandleVoteToPollDialog], and a chosen set of options is sent as the vote.
 */
class MstVoteToPollPresenter2(
    private val logger: MyLogger = MyLogger("MstVoteToPollPresenter2")
) {

    /**
     * Holds at most one pending poll dialog; showing another replaces it.
     */
    private val _dialogState = MutableStateFlow<VoteToPollDialogState?>(null)

    @Composable
    fun HandleVoteToPollDialog() {
        val dialogState = _dialogState.collectAsState().value
        // A null state means no dialog; setting or clearing the flow shows or hides it.
        if (dialogState != null) {
            MstVoteToPollDialog(
                dialogState.poll,
                dialogState.viewModel.uiState.value.uiConfig,
                Theme.currentTheme,
                onDismiss = { dismissDialog() },
                onConfirm = { checkedIndexes -> onVoteConfirmed(dialogState, checkedIndexes) },
            )
        }
    }

    private fun onVoteConfirmed(dialogState: VoteToPollDialogState, checkedIndexes: List<Int>) {
        startVote(dialogState.status0, dialogState.poll, checkedIndexes, dialogState.viewModel)
        // Dismissal happens right after launching the vote, without waiting for the request.
        dismissDialog()
    }

    private suspend fun doVoteAsync(
        accountIdWIN: AccountIdWIN,
        poll: Poll,
        checkedIndexes: List<Int>
    ): Poll {
        logger.dd { "start" }
        return withContext(Dispatchers.IO) {
            val client = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
            // The poll id is kept as a String on the entity but the client call takes a Long, so a
            // non-numeric id throws here.
            client.statuses.postPollsVotes(poll.id.toLong(), checkedIndexes).executeAndGetValue()
        }
    }

    private fun startVote(
        status0: Status,
        poll: Poll,
        checkedIndexes: List<Int>,
        viewModel: MstTimelineViewModel
    ) {
        // Runs in the view model's scope, so the vote and reload continue after the dialog is
        // dismissed.
        viewModel.viewModelScope.launch {
            try {
                doVoteAsync(viewModel.accountIdWIN, poll, checkedIndexes)
                logger.dd { "投票成功" }
                viewModel.pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.voted))
            } catch (e: Throwable) {
                logger.ee(e)
                // HTTP 422 from the vote endpoint is treated as "already voted" and gets its own
                // message; every other failure goes to the generic handler.
                if (e is MastodonException && e.code == 422) {
                    viewModel.pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.sessionProvider))
                } else {
                    viewModel.pagerFragmentViewModel.handleException(e)
                }
            }

            // Waits a second before reloading, on success or failure alike, so the refreshed
            // status can reflect the vote.
            delay(1_000)

            // タイムライン更新
            viewModel.reloadStatus(status0, false)
            // 未読件数更新
            viewModel.mainActivityViewModel.unreadCountUpdated()
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * The poll is taken from the boosted status when status is a boost; the vote's reload uses
     * status itself, so the tapped timeline entry is the one refreshed.
     */
    fun showSelectionDialog(status: Status, viewModel: MstTimelineViewModel) {
        logger.dd { "showVoteToPollDialog: status=${status.id}" }
        val poll = (status.reblog ?: status).poll
        if (poll == null) {
            logger.ee("no polls")
            return
        }
        _dialogState.value = VoteToPollDialogState(status, poll, viewModel)
    }
}

@Composable
private fun MstPollOptionItem(
    option: Poll.Option,
    poll: Poll,
    composeUIConfig: ComposeUIConfig,
    isSelected: Boolean,
    onSelectedChange: (Boolean) -> Unit,
    theme: Theme
) {
    // The inline content map must travel with the text it was built for, because the text refers
    // to placeholders registered only in this map.
    val (inlineContent, text) = remember(option.title, poll.emojis, composeUIConfig) {
        val map = LinkedHashMap<String, InlineTextContent>()
        val annotated = buildAnnotatedString {
            with(TPComposeEmojiUtil) {
                buildEmojiAnnotatedString(
                    option.title,
                    composeUIConfig,
                    poll.emojis.map { it.toTPEmoji },
                    map,
                    EmojiSizeType.Body,
                )
            }
        }
        map to annotated
    }
    // The whole row is one toggle target, so a tap anywhere on it, the text included, flips the
    // option.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(
                value = isSelected,
                role = if (poll.multiple) Role.Checkbox else Role.RadioButton,
                onValueChange = onSelectedChange
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (poll.multiple) {
            Checkbox(checked = isSelected, onCheckedChange = null)
        } else {
            RadioButton(selected = isSelected, onClick = null)
        }
        Spacer(modifier = Modifier.width(8.dp))
        BasicText(
            text = text,
            modifier = Modifier.weight(1f),
            style = TextStyle(color = theme.bodyTextColor.toColor, fontSize = 14.sp),
            inlineContent = inlineContent
        )
    }
}

/**
 * The positive button sends the ticked option indexes in ascending order; with none ticked it does
 * nothing and the dialog stays open.
 */
internal fun submitSelection(onConfirm: (List<Int>) -> Unit, checked: MutableState<Set<Int>>) {
    val checkedIndexes = checked.value.sorted()
    if (checkedIndexes.isEmpty()) {
        // 選択されていない
        return
    }
    onConfirm(checkedIndexes)
}

@Composable
internal fun dialogFooter(onDismiss: () -> Unit, onConfirm: (List<Int>) -> Unit, checked: MutableState<Set<Int>>) {
    FennoRiaDialogFooterRow(
        onFirstClick = { submitSelection(onConfirm, checked) },
        onSecondClick = onDismiss,
    )
}

@Composable
internal fun MstVoteToPollDialog(
    poll: Poll,
    composeUIConfig: ComposeUIConfig,
    theme: Theme,
    onDismiss: () -> Unit,
    onConfirm: (checkedIndexes: List<Int>) -> Unit
) {
    val checked = remember(poll.id) { mutableStateOf(emptySet<Int>()) }
    FennoRiaWideDialog(
        onDismissRequest = onDismiss,
        header = { renderVoteToPollTitle() },
        footer = { dialogFooter(onDismiss, onConfirm, checked) },
        fullWidth = false,
        theme = theme
    ) {
        // weight(fill = false) lets the list shrink to its content but stop at the space available,
        // and then it scrolls, so the footer stays visible when there are many options.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(weight = 1f, fill = false)
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            poll.options.forEachIndexed { index, option ->
                MstPollOptionItem(
                    option = option,
                    poll = poll,
                    composeUIConfig = composeUIConfig,
                    isSelected = index in checked.value,
                    onSelectedChange = { isChecked ->
                        // A single-choice poll keeps only the newest pick; a multiple-choice poll
                        // adds or removes the option.
                        checked.value = when {
                            !poll.multiple -> if (isChecked) setOf(index) else emptySet()
                            isChecked -> checked.value + index
                            else -> checked.value - index
                        }
                    },
                    theme = theme
                )
            }
        }
    }
}
