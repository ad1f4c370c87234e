package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.FennoRiaDialogFooterRow
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_fediverse.mst_timeline.repository.NodeInfo
import com.fennoria.pf_fediverse.mst_timeline.repository.NodeInfoRepository
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows a server's NodeInfo (software, version, protocols) in a dialog; the Mastodon and Misskey
 * timeline view models each hold one, and their screens draw it through [HandleServerInfoDialog].
 */
class ShowFediverseServerInfoPresenter2(
    private val logger: MyLogger = MyLogger("ShowFediverseServerInfoPresenter2")
) {

    /**
     * Holds at most one server info dialog; showing another replaces it.
     */
    private val _dialogState = MutableStateFlow<ServerInfoDialogState?>(null)

    @Composable
    fun HandleServerInfoDialog() {
        val dialogState = _dialogState.collectAsState().value
        // A null state means no dialog; setting or clearing the flow shows or hides it.
        if (dialogState != null) {
            ServerInfoDialog(dialogState.host, dialogState.nodeInfo, Theme.currentTheme) { dismissDialog() }
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * Loads the host's NodeInfo (the cached file first) in the pager's scope and then opens the
     * dialog; a failed load goes to the pager's exception handling and opens nothing.
     */
    fun showServerNodeInfo(host: String, pagerFragmentViewModel: PagerFragmentViewModel) {
        logger.dd { "showServerNodeInfo: host=$host" }
        pagerFragmentViewModel.theViewModelScope.launch {
            try {
                val nodeInfo = pagerFragmentViewModel.toolbarLoading {
                    withContext(Dispatchers.IO) {
                        NodeInfoRepository(logger, host).loadAsync(true)
                    }
                }
                logger.dd { "done: ${nodeInfo.software.name} ${nodeInfo.software.version}" }
                _dialogState.value = ServerInfoDialogState(host, nodeInfo, pagerFragmentViewModel)
            } catch (e: Throwable) {
                logger.ee(e)
                pagerFragmentViewModel.handleException(e)
            }
        }
    }
}

@Composable
private fun ServerInfoDialog(host: String, nodeInfo: NodeInfo, theme: Theme, onDismiss: () -> Unit) {
    FennoRiaWideDialog(
        onDismissRequest = onDismiss,
        header = { renderServerInfoTitle() },
        footer = { FennoRiaDialogFooterRow(onFirstClick = onDismiss, secondText = null) },
        fullWidth = false,
        theme = theme
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            val color = theme.bodyTextColor.toColor
            Text(text = host, color = color)
            Text(text = "${nodeInfo.software.name} v${nodeInfo.software.version}", color = color)
            Text(text = "nodeinfo: ${nodeInfo.version}", color = color)
            Text(text = "protocols: ${nodeInfo.protocols.joinToString()}", color = color)
        }
    }
}
