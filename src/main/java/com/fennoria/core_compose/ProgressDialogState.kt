/*
 * Carries the message of a dialog that is currently shown.
 */
package com.fennoria.core_compose

data class ProgressDialogState(val message: String)
