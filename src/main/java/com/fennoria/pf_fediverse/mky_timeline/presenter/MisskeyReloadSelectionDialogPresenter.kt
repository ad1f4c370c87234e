/*
 * Keeps the reload selection dialog open or closed through a private boolean flow, which only
 * show() sets and only the dialog's own callbacks clear. HandleDialog composes the dialog every
 * time and passes the flag as isOpen, so the caller must keep composing it for show() to have any
 * visible effect.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.domain.TPAccount
import com.fennoria.pf_fediverse.mky_timeline.compose.MisskeyReloadSelectionDialog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MisskeyReloadSelectionDialogPresenter {
    private val _showDialog = MutableStateFlow(false)
    val showDialog: StateFlow<Boolean> = _showDialog.asStateFlow()

    @Composable
    fun HandleDialog(
        account: TPAccount,
        onShowCategoryDialog: () -> Unit,
        onShowRemoveDuplicatesDialog: () -> Unit,
        onCancel: () -> Unit,
    ) {
        val isVisible by showDialog.collectAsState()

        MisskeyReloadSelectionDialog(
            isOpen = isVisible,
            account = account,
            onOpenDestinationSelectionDialog = { onShowCategoryDialog(); hideDialog() },
            onOpenFilterDialog = { onShowRemoveDuplicatesDialog(); hideDialog() },
            onOpenSortDialog = { onCancel(); hideDialog() },
            onDismissRequest = { hideDialog() }
        )
    }

    fun show() {
        _showDialog.value = true
    }

    private fun hideDialog() {
        _showDialog.value = false
    }
}
