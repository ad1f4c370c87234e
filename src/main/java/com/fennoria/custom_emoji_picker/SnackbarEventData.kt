/*
 * Holds a snackbar message and an optional action label, which defaults to null.
 */
package com.fennoria.custom_emoji_picker

data class SnackbarEventData(val message: String, val actionLabel: String? = null)
