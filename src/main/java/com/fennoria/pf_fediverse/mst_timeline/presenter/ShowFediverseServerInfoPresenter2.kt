package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_fediverse.mst_timeline.repository.NodeInfoRepository
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Shows the NodeInfo (software, version and protocols) of a Mastodon or Misskey server.
 */
class ShowFediverseServerInfoPresenter2(
    private val logger: MyLogger = MyLogger("ShowFediverseServerInfoPresenter2"),
) {
    private val _dialogState = MutableStateFlow<ServerInfoDialogState?>(null)

    @Composable
    fun HandleServerInfoDialog() {
        val state = _dialogState.collectAsState().value ?: return
        val theme = Theme.currentTheme
        val nodeInfo = state.nodeInfo
        FennoRiaWideDialog(
            onDismissRequest = { dismissDialog() },
            title = { renderServerInfoTitle() },
            footer = { FennoRiaDialogSimpleFooterRow { dismissDialog() } },
            false,
            theme = theme
        ) {
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                Text(state.host, color = theme.titleTextColor.toColor)
                Text("${nodeInfo.software.name} ${nodeInfo.software.version}", color = theme.bodyTextColor.toColor)
                Text("NodeInfo ${nodeInfo.version}", color = theme.bodyTextColor.toColor)
                Text(nodeInfo.protocols.joinToString(", "), color = theme.bodyTextColor.toColor)
            }
        }
    }

    /**
     * Loads the server's NodeInfo (from the cache file, else from the server) and shows it; a
     * failure goes to the pager's error handling.
     */
    fun showServerNodeInfo(host: String, pagerFragmentViewModel: PagerFragmentViewModel) {
        logger.dd { "host[$host]" }
        pagerFragmentViewModel.theViewModelScope.launch {
            try {
                val nodeInfo = NodeInfoRepository(logger, host).loadAsync(false)
                _dialogState.value = ServerInfoDialogState(host, nodeInfo, pagerFragmentViewModel)
            } catch (e: Exception) {
                logger.ee(e)
                pagerFragmentViewModel.handleException(e)
            }
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }
}
