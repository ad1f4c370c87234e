/*
 * Shows a channel debug menu dialog while a state is set, and hosts the JSON viewer that this
 * dialog can open. showDebugMenu stores a channel and view model in a state flow. Handle collects
 * that flow and renders the dialog until dismissal sets the state back to null. Handle must be in
 * composition for the dialog or the viewer to appear.
 */
package com.fennoria.pf_fediverse.mky_channels.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsViewModel
import misskey4j.entity.Channel
import kotlinx.coroutines.flow.MutableStateFlow

internal class MkyChannelDebugMenuPresenter
{
    // Null means no dialog is shown. A new showDebugMenu call replaces any state already shown.
    private val _dialogState = MutableStateFlow<MkyChannelDebugMenuDialogState?>(null)

    private fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun Handle()
    {
        val state = _dialogState.collectAsState().value
        val theme = Theme.currentTheme
        // Remembered so that the instance passed to the dialog and the one whose Handle runs below
        // stay the same across recompositions.
        val jsonViewerPresenter by remember { mutableStateOf(SimpleJsonViewerPresenter()) }

        when (state){
            null -> {}
            else -> {
                MkyChannelDebugMenuDialog(
                    channel = state.channel,
                    viewModel = state.viewModel,
                    theme = theme,
                    onDismiss = { dismissDialog() },
                    jsonViewerPresenter = jsonViewerPresenter
                )
            }
        }
        // JSONビューアの表示
        jsonViewerPresenter.Handle({}, theme)
    }

    fun showDebugMenu(channel: Channel, viewModel: MkyChannelsViewModel)
    {
        _dialogState.value = MkyChannelDebugMenuDialogState(channel, viewModel)
    }
}
