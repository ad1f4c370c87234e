/*
 * Carries the callback to run once the cross-post switch is confirmed.
 */
package com.fennoria.publish_common.presenter

data class SwitchToCrossPostConfirmDialogState(
    val onConfirmed: () -> Unit,
)
