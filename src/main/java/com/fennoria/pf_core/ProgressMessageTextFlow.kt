/*
 * Maps each upstream progress pair to its message text by wrapping the collector.
 */
package com.fennoria.pf_core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// map()
@Suppress("unused", "ClassName")
class `ProgressMessageTextFlow`(
    private val upstream: Flow<Pair<String, Boolean>?>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Work starts only when this flow is collected.
        upstream.collect(
            ProgressMessageTextCollector<_>(collector)
        )
    }
}
