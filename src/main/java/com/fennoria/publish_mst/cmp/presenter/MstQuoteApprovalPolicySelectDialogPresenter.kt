/*
 * Keeps a pending quote-approval-policy choice in a state flow and shows a selection dialog while
 * one exists. showDialog stores the policy and callback, and Handle, which must be in the
 * composition, collects the flow and renders the dialog. Selecting or dismissing clears the state.
 */
package com.fennoria.publish_mst.cmp.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain_fediverse.MstQuoteApprovalPolicy
import com.fennoria.publish_mst.cmp.components.MstQuoteApprovalPolicySelectDialog
import kotlinx.coroutines.flow.MutableStateFlow

class MstQuoteApprovalPolicySelectDialogPresenter {
    /**
     * Null means no dialog is shown; a second showDialog replaces the earlier state, so only the
     * latest callback is notified.
     */
    private val _dialogState = MutableStateFlow<MstQuoteApprovalPolicySelectDialogState?>(null)

    fun showDialog(
        currentPolicy: MstQuoteApprovalPolicy,
        onPolicySelected: (MstQuoteApprovalPolicy) -> Unit,
    ) {
        _dialogState.value =
            MstQuoteApprovalPolicySelectDialogState(
                currentPolicy = currentPolicy,
                onPolicySelected = onPolicySelected,
            )
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    @Composable
    fun Handle() {
        val dialogState = _dialogState.collectAsState().value
        dialogState?.let { state ->
            val currentPolicy = state.currentPolicy
            MstQuoteApprovalPolicySelectDialog(
                currentPolicy = currentPolicy,
                onSelected = {
                    state.onPolicySelected(it)
                    dismissDialog()
                },
                onDismiss = {
                    dismissDialog()
                },
            )
        }
    }
}
