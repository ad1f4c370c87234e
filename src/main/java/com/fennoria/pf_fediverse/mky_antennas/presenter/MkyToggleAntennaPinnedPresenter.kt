/*
 * Decides whether tapping an antenna pins it at once or asks for confirmation before unpinning it.
 * toggleAntennaPinned writes the pending antenna and its view model into a nullable state flow.
 * HandleToggleAntennaPinnedConfirmDialog must be composed somewhere to observe that flow, and it
 * shows the dialog while the state is non-null.
 */
package com.fennoria.pf_fediverse.mky_antennas.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import misskey4j.entity.Antenna

class MkyToggleAntennaPinnedPresenter(
    private val logger: MyLogger = MyLogger("MkyToggleAntennaPinnedPresenter"),
) {
    /**
     * Null means no dialog is shown; a value holds the antenna waiting for unpin confirmation.
     */
    private val _dialogState = MutableStateFlow<ToggleAntennaPinnedDialogState?>(null)

    private fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun HandleToggleAntennaPinnedConfirmDialog() {
        _dialogState.collectAsState().value?.let {
            MkyToggleAntennaPinnedConfirmDialog(
                antenna = it.antenna,
                onDismiss = { dismissDialog() },
                onConfirm = { antenna ->
                    dismissDialog()
                    it.viewModel.unpinAntenna(antenna)
                },
            )
        }
    }

    fun toggleAntennaPinned(antenna: Antenna, model: MkyAntennasViewModel) {
        // ピン留め済みなら解除前に確認ダイアログを出す
        if (antenna.id in (model.uiState.value.pinnedAntennaIds)) {
            logger.dd { "showToggleAntennaPinnedConfirmDialog: antenna=${antenna.name}" }
            _dialogState.value = ToggleAntennaPinnedDialogState(antenna, model)
        } else {
            model.pinAntenna(antenna)
        }
    }
}
