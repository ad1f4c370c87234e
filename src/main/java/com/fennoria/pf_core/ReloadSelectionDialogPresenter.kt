/*
 * Keeps whether the reload-choice dialog is open in a StateFlow and connects that flag to
 * ReloadSelectionDialog. show() sets the flag, HandleDialog collects it and wires the model's
 * refresh and force-reload into the dialog, and every callback clears the flag. HandleDialog must
 * be in composition for show() to have any visible effect.
 */
package com.fennoria.pf_core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ReloadSelectionDialogPresenter {
    private val _showDialog = MutableStateFlow(false)
    val showDialog: StateFlow<Boolean> = _showDialog.asStateFlow()

    private fun hideDialog() {
        _showDialog.value = false
    }

    @Composable
    fun HandleDialog(
        model: TabContentViewModel
    ) {
        val showReloadSelectionDialog by showDialog.collectAsState()
        ReloadSelectionDialog(
            isShow = showReloadSelectionDialog,
            account = null,
            supportsForceReload = model.supportsForceReload,
            onRefresh = {
                model.refresh()
                hideDialog()
            },
            onForceReload = if (model.supportsForceReload) {
                {
                    // hideDialog runs here and again through onDismiss from the dialog item;
                    // assigning false twice leaves the state unchanged.
                    model.forceReload()
                    hideDialog()
                }
            } else null,
            onDismiss = {
                hideDialog()
            }
        )
    }

    fun show() {
        _showDialog.value = true
    }

}
