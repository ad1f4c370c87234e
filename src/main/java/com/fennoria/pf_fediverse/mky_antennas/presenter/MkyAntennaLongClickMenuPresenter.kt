package com.fennoria.pf_fediverse.mky_antennas.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import misskey.AntennaEvent

/**
 * Misskey アンテナ長押しメニュー表示クラス
 */
class MkyAntennaLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MkyAntennaLongClickMenuPresenter"),
) {
    private val debugMenuPresenter = MkyAntennaDebugMenuPresenter()

    /**
     * Each dialog has its own state, so the edit confirmation can be open at the same time as the
     * menu or after it.
     */
    private val _dialogState: MutableStateFlow<AntennaLongClickMenuDialogState?> = MutableStateFlow(null)
    private val _editConfirmDialogState: MutableStateFlow<EditAntennaConfirmDialogState?> = MutableStateFlow(null)

    @Composable
    fun HandleAntennaLongClickMenuDialog() {
        val dialogState = _dialogState.collectAsState()
        val editConfirmDialogState = _editConfirmDialogState.collectAsState()

        val theme = Theme.getCurrentTheme()

        dialogState.value?.let {
            MkyAntennaLongClickMenuDialog(
                antenna = it.antenna,
                viewModel = it.viewModel,
                theme = theme,
                dismiss = { dismissDialog() },
                onEdit = { antenna, viewModel ->
                    this@MkyAntennaLongClickMenuPresenter.showEditConfirmDialog(antenna, viewModel)
                },
                debugMenuPresenter = debugMenuPresenter,
            )
        }

        // Opening the edit confirmation does not clear the menu state; the menu closes only
        // through its own dismiss.
        editConfirmDialogState.value?.let {
            EditAntennaConfirmDialog(
                antenna = it.antenna,
                viewModel = it.viewModel,
                theme = theme,
                dismiss = { dismissEditConfirmDialog() },
            )
        }

        // The debug menu presenter is driven from here, so it only shows while this composable is
        // in the composition.
        debugMenuPresenter.Handle()
    }

    private fun dismissEditConfirmDialog() {
        _editConfirmDialogState.value = null
    }

    private fun showEditConfirmDialog(antenna: AntennaEvent, viewModel: MkyAntennasViewModel) {
        logger.dd { "showEditConfirmDialog: antenna=${antenna.name}" }
        _editConfirmDialogState.value = EditAntennaConfirmDialogState(antenna, viewModel)
    }

    /**
     * Public so callers can close the menu from outside; the edit confirmation and debug menu are
     * left as they are.
     */
    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * Showing the menu again replaces the previous antenna and view model rather than stacking
     * dialogs.
     */
    fun showAntennaLongClickMenu(antenna: AntennaEvent, viewModel: MkyAntennasViewModel) {
        logger.dd { "showAntennaLongClickMenu: antenna=${antenna.name}" }
        _dialogState.value = AntennaLongClickMenuDialogState(antenna, viewModel)
    }
}
