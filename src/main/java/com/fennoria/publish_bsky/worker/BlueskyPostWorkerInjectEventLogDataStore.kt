/*
 * Resolves an EventLogDataStore from Koin when invoked. A component that has its own scope
 * resolves from that scope. Any other component resolves from the root scope of its Koin instance.
 */
package com.fennoria.publish_bsky.worker

import com.fennoria.db_api.EventLogDataStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
internal class BlueskyPostWorkerInjectEventLogDataStore(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<EventLogDataStore?> {
    /**
     * Each call resolves again and nothing is cached here. Koin's definitions decide whether the
     * same instance comes back, and qualifier and parameters are passed through unchanged.
     */
    override fun invoke(): EventLogDataStore? {
        val scope =
            if (thisInject is KoinScopeComponent) {
                thisInject.scope
            } else {
                thisInject.getKoin().scopeRegistry.rootScope
            }
        return scope.get(EventLogDataStore::class, qualifier, parameters)
    }
}
