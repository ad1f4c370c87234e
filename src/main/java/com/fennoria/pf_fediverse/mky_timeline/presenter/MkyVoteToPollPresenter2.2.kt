package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewModelScope

import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.ui_core.EmojiAnimationController

import fw.MkyNote

import hv.MisskeyException

import app.di2.AppProviders
import app.di2.ViewModelRegistry

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import vs.resolve

import wv.VoteRequest

class MkyVoteToPollPresenter2(
    private val logger: MyLogger = MyLogger("MkyVoteToPollPresenter2")
) {

    /**
     * Holds at most one pending poll dialog; showing another replaces it.
     */
    private val _dialogState = MutableStateFlow<MkyVoteToPollDialogState?>(null)

    @Composable
    fun HandleVoteToPollDialog() {
        val dialogState = _dialogState.collectAsState().value
        val theme = Theme.currentTheme
        // A null state means no dialog; setting or clearing the flow shows or hides it.
        if (dialogState != null) {
            val enableSystemLevelAnimations = EmojiAnimationController.enableComposeEmojiAnimation.collectAsState()
            val enableEmojiAnimation = TPConfig2.enableAnimationEmoji.value && enableSystemLevelAnimations.value
            val viewModel = dialogState.viewModel
            val uiState = viewModel.uiState.value
            MkyVoteToPollDialog(
                dialogState.status0,
                dialogState.status,
                uiState.uiConfig,
                enableEmojiAnimation,
                uiState.serverEmojiMap,
                theme,
                { dismissDialog() },
                { checkedIndex ->
                    startVote(dialogState.status0, dialogState.status, checkedIndex, dialogState.viewModel)
                    // Dismissal happens right after launching the vote, without waiting for the
                    // request to finish.
                    dismissDialog()
                },
            )
        }
    }

    private suspend fun doVoteAsync(
        accountIdWIN: AccountIdWIN,
        statusId: String,
        checkedIndex: Int
    ) {
        logger.dd { "start" }
        // The network call is moved to the IO dispatcher; errors propagate to startVote.
        withContext(Dispatchers.IO) {
            MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger).notes().vote(
                VoteRequest().also {
                    it.noteId = statusId
                    it.choice = checkedIndex
                }
            )
        }
    }

    private fun startVote(
        status0: MkyNote,
        status: MkyNote,
        checkedIndex: Int,
        viewModel: MkyTimelineViewModel
    ) {
        // Runs in the view model's scope, so the vote and reload continue after the dialog is
        // dismissed.
        viewModel.viewModelScope.launch {
            val accountIdWIN = viewModel.accountIdWIN
            try {
                doVoteAsync(
                    accountIdWIN,
                    status.id,
                    checkedIndex
                )
                logger.dd { "投票成功" }
                viewModel.pagerFragmentViewModel.showSnackbarOrToast(resolve(AppProviders.providerH.value))
            } catch (e: Throwable) {
                logger.ee(e)

                // Re-voting is recognised only by the error message text; any other failure,
                // including non-Misskey exceptions, goes to the generic handler.
                if (e is MisskeyException && e.message?.contains("ALREADY_VOTED") == true) {
                    viewModel.pagerFragmentViewModel.showSnackbarOrToast(
                        resolve(ViewModelRegistry.sessionProvider.value)
                    )
                } else {
                    viewModel.pagerFragmentViewModel.handleException(e)
                }
            }

            // Waits a second before reloading, on success or failure alike, so the refreshed note
            // can reflect the vote.
            delay(1_000)

            // Reloads status0, not status, because the vote was sent with status.id but the
            // timeline shows status0.
            viewModel.reloadStatus(status0, false)
            viewModel.mainActivityViewModel.unreadCountUpdated()
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showVoteToPollDialog(
        status0: MkyNote,
        status: MkyNote,
        viewModel: MkyTimelineViewModel
    ) {
        logger.dd { "showVoteToPollDialog: status=${status.id}" }
        _dialogState.value = MkyVoteToPollDialogState(status0, status, viewModel)
    }


}
