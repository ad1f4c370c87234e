/*
 * Relays showSnackbar calls to observeEvents collectors via one shared flow; events emitted while
 * nobody collects are lost.
 */
package com.fennoria.core.snackbar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SnackbarEventBusImpl : SnackbarEventBus {
    /**
     * One buffer slot lets emit return before a slow collector reads; beyond it, emit suspends.
     */
    private val _events = MutableSharedFlow<SnackbarEvent>(extraBufferCapacity = 1)

    override suspend fun showSnackbar(
        message: String,
        duration: SnackbarDuration,
        actionLabel: String?,
    ) {
        _events.emit(
            SnackbarEvent(
                message = message,
                duration = duration,
                actionLabel = actionLabel,
            ),
        )
    }

    /**
     * Read-only view, so observers cannot emit.
     */
    override fun observeEvents(): Flow<SnackbarEvent> = _events.asSharedFlow()
}
