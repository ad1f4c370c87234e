/*
 * Contract for emitting CmpEvent values and observing them as a Flow.
 */
package com.fennoria.core.event

import kotlinx.coroutines.flow.Flow

interface CmpEventBus {
    // Event emission
    suspend fun emit(event: CmpEvent)

    // Event observation
    fun observeEvents(): Flow<CmpEvent>

}
