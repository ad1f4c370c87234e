/*
 * Drives the antenna debug menu from one nullable state flow. showDebugMenu stores the antenna and
 * view model. Handle, called from composition, draws the dialog while that value is non-null and
 * sets it back to null on dismiss. Handle also hosts a JSON viewer presenter that is remembered
 * across recompositions, so the dialog's dump item has a viewer to show its result in.
 */
package com.fennoria.pf_fediverse.mky_antennas.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import misskey4j.entity.Antenna

internal class MkyAntennaDebugMenuPresenter {

    private val _dialogState: MutableStateFlow<MkyAntennaDebugMenuDialogState?> = MutableStateFlow(null)

    @Composable
    fun Handle() {
        val dialogState by _dialogState.collectAsState()
        val theme = Theme.currentTheme
        val jsonViewerPresenter by remember { mutableStateOf(SimpleJsonViewerPresenter()) }

        dialogState?.let {
            MkyAntennaDebugMenuDialog(
                antenna = it.antenna,
                model = it.viewModel,
                theme = theme,
                onDismiss = { dismissDialog() },
                presenter = jsonViewerPresenter,
            )
        }

        // This call sits outside the let, so it runs whether or not the menu state is set, and a
        // dump still shows after the menu has been dismissed.
        jsonViewerPresenter.Handle(onDismiss = { }, theme = theme)
    }

    private fun dismissDialog() {
        _dialogState.value = null
    }

    fun showDebugMenu(
        antenna: Antenna,
        viewModel: MkyAntennasViewModel
    ) {
        _dialogState.value = MkyAntennaDebugMenuDialogState(antenna, viewModel)
    }
}
