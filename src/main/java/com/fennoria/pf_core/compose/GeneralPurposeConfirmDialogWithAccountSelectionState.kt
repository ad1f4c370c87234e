/*
 * Holds the state for a confirm dialog with an account picker: visibility flags, chosen account,
 * message text, and callbacks for confirming, dismissing, opening the picker and picking an
 * account.
 */
package com.fennoria.pf_core.compose

import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount

/**
 * Only showAccountSelectDialog and accountSelectionDialogTitle have defaults, so callers must pass
 * every other field.
 */
data class GeneralPurposeConfirmDialogWithAccountSelectionState(
    val showDialog: Boolean,
    val account: TPAccount?,
    val message: String,
    val onConfirmClick: () -> Unit,
    val onDismiss: () -> Unit,
    val showAccountSelectDialog: Boolean = false,
    val serviceTypes: List<ServiceType>,
    val accountSelectionDialogTitle: String? = null,
    val onAccountSelected: (TPAccount) -> Unit,
    val onShowAccountSelectionDialog: () -> Unit,
)
