package com.fennoria.core.snackbar

import kotlinx.coroutines.flow.Flow

/**
 * Default arguments are declared here only; overriding implementations cannot redefine them.
 */
interface SnackbarEventBus {
    /**
     * Post a snackbar event.
     */
    suspend fun showSnackbar(
        message: String,
        duration: SnackbarDuration = SnackbarDuration.Short,
        actionLabel: String? = null,
    )

    /**
     * Observe posted snackbar events.
     */
    fun observeEvents(): Flow<SnackbarEvent>
}
