/*
 * Decides whether a channel toggle pins directly or asks first before unpinning.
 * toggleChannelPinned checks the view model's current pinned ids. An unpinned channel is pinned at
 * once. A pinned one is stored in a state flow, which HandleToggleChannelPinnedConfirmDialog turns
 * into a confirmation dialog while it is in composition.
 */
package com.fennoria.pf_fediverse.mky_channels.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsViewModel
import misskey4j.entity.Channel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

class MkyToggleChannelPinnedPresenter(
    private val logger: MyLogger = MyLogger("MkyToggleChannelPinnedPresenter"),
) {
    private val _dialogState = MutableStateFlow<ToggleChannelPinnedDialogState?>(null)

    @Composable
    fun HandleToggleChannelPinnedConfirmDialog() {
        val state = _dialogState.collectAsState().value
        when (state) {
            null -> {}
            else -> MkyToggleChannelPinnedConfirmDialog(
                channel = state.channel,
                onDismiss = { dismissDialog() },
                onConfirm = {
                    dismissDialog()
                    state.viewModel.unpinChannel(it)
                },
            )
        }
    }

    fun toggleChannelPinned(channel: Channel, viewModel: MkyChannelsViewModel) {
        // Reads a snapshot of uiState. For example, with pinnedChannelIds {"a","b"}, channel id
        // "b" shows the dialog and id "c" is pinned immediately.
        val isPinned = channel.id in viewModel.uiState.value.pinnedChannelIds
        if (isPinned) {
            logger.dd { "showToggleChannelPinnedConfirmDialog: channel=${channel.name}" }
            _dialogState.value = ToggleChannelPinnedDialogState(channel, viewModel)
        } else {
            viewModel.pinChannel(channel)
        }
    }

    private fun dismissDialog() {
        _dialogState.value = null
    }
}
