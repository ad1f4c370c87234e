/*
 * Snackbar durations that map one-to-one onto the same-named Material 3 durations.
 */
package com.fennoria.core.snackbar

import androidx.compose.material3.SnackbarDuration as Material3SnackbarDuration

enum class SnackbarDuration {
    Short,
    Long,
    Indefinite;

    /**
     * Exhaustive when: an added constant won't compile until it is mapped here.
     */
    fun toMaterial3Duration(): Material3SnackbarDuration = when (this) {
        Short -> Material3SnackbarDuration.Short
        Long -> Material3SnackbarDuration.Long
        Indefinite -> Material3SnackbarDuration.Indefinite
    }
}
