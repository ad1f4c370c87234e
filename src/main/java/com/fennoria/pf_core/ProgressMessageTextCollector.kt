/*
 * Wraps a String collector so that it accepts progress pairs and forwards only the message text.
 */
package com.fennoria.pf_core

import kotlinx.coroutines.flow.FlowCollector

// map()
@Suppress("unused", "ClassName", "UNCHECKED_CAST")
class `ProgressMessageTextCollector`<T>(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null pair is passed on as null, which clears the text downstream.
        val pair = value as Pair<String, Boolean>?
        downstream.emit(pair?.first)
    }
}
