/*
 * Shares one flow between emitters and observers.
 */
package com.fennoria.core.event

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow

// Naive implementation of CmpEventBus
// EventBus for Compose Multiplatform
class CmpEventBusImpl : CmpEventBus {
    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event with no collector is dropped.
     */
    private val _events = MutableSharedFlow<CmpEvent>()
    override suspend fun emit(event: CmpEvent) {
        _events.emit(event)
    }

    override fun observeEvents(): Flow<CmpEvent> {
        return _events.asSharedFlow()
    }
}
