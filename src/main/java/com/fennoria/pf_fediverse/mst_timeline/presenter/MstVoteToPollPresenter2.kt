package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.fennoria.core_compose.FennoRiaDialogFooterRow
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.voted
import torvanix.api.entity.Status

/**
 * The status whose poll is being voted on, with the view model of its timeline.
 */
data class VoteToPollDialogState(
    val status: Status,
    val viewModel: MstTimelineViewModel,
)

/**
 * Shows the options of a Mastodon poll and votes for the checked ones (one, or several for a
 * multiple-choice poll) as the tab's account.
 */
class MstVoteToPollPresenter2(
    private val logger: MyLogger = MyLogger("MstVoteToPollPresenter2"),
) {
    private val _dialogState = MutableStateFlow<VoteToPollDialogState?>(null)

    @Composable
    fun HandleVoteToPollDialog() {
        val state = _dialogState.collectAsState().value ?: return
        val poll = state.status.poll ?: return
        val theme = Theme.currentTheme
        val checked = remember(state) { mutableStateListOf<Int>() }
        FennoRiaWideDialog(
            onDismissRequest = { dismissDialog() },
            title = { renderVoteToPollTitle() },
            footer = {
                FennoRiaDialogFooterRow(
                    contentPadding = PaddingValues(horizontal = 32.dp, vertical = 8.dp),
                    onPositiveClick = {
                        if (checked.isNotEmpty()) onVoteConfirmed(state, checked.sorted())
                    },
                    onNegativeClick = { dismissDialog() },
                )
            },
            false,
            theme = theme
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(weight = 1f, fill = false)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState()),
            ) {
                poll.options.forEachIndexed { index, option ->
                    val isChecked = index in checked
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .toggleable(isChecked) { on ->
                                // A single-choice poll keeps only the last checked option.
                                if (!poll.multiple) checked.clear()
                                if (on) checked.add(index) else checked.remove(index)
                            }
                            .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Checkbox(checked = isChecked, onCheckedChange = null)
                        Text(option.title, color = theme.bodyTextColor.toColor)
                    }
                }
            }
        }
    }

    private fun onVoteConfirmed(state: VoteToPollDialogState, choices: List<Int>) {
        dismissDialog()
        val viewModel = state.viewModel
        val poll = state.status.poll ?: return
        viewModel.viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val client = TorvanixUtil2.getMastodonClient(viewModel.accountIdWIN, logger)
                    client.statuses.postPollsVotes(poll.id.toLong(), choices).executeAndGetValue()
                }
                logger.dd { "投票成功" }
                viewModel.pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.voted))
            } catch (e: Throwable) {
                logger.ee(e)
                viewModel.pagerFragmentViewModel.handleException(e)
            }
            // The status is reloaded after a second, on success or failure, to show the new counts.
            delay(1_000)
            viewModel.reloadStatus(state.status, false)
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showVoteToPollDialog(status: Status, viewModel: MstTimelineViewModel) {
        logger.dd { "showVoteToPollDialog: status=${status.id}" }
        _dialogState.value = VoteToPollDialogState(status, viewModel)
    }
}
