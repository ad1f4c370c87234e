package com.fennoria.pf_fediverse.mky_channels.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsViewModel
import entity.Channel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Owns the debug menu presenter so the long-click menu can open the debug menu.
 */
class MkyChannelLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MkyChannelLongClickMenuPresenter"),
) {
    private val debugMenuPresenter = MkyChannelDebugMenuPresenter()

    /**
     * Null means no long-click menu dialog is shown.
     */
    private val _dialogState = MutableStateFlow<ChannelLongClickMenuDialogState?>(null)

    @Composable
    fun HandleChannelLongClickMenuDialog() {
        val state = _dialogState.collectAsState().value
        val theme = Theme.currentTheme
        when (state) {
            null -> {}
            else -> MkyChannelLongClickMenuDialog(
                channel = state.channel,
                viewModel = state.viewModel,
                theme = theme,
                onDismiss = { dismissDialog() },
                debugMenuPresenter = debugMenuPresenter,
            )
        }
        // デバッグメニューのダイアログ
        debugMenuPresenter.Handle()
    }

    fun showChannelLongClickMenu(channel: Channel, viewModel: MkyChannelsViewModel) {
        logger.dd { "showChannelLongClickMenu: channel=${channel.name}" }
        _dialogState.value = ChannelLongClickMenuDialogState(channel, viewModel)
    }

    /**
     * Public so callers can close the menu after choosing an item.
     */
    fun dismissDialog() {
        _dialogState.value = null
    }
}
