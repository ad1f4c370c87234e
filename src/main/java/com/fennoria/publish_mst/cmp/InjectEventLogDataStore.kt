/*
 * Resolves an EventLogDataStore from Koin on every invoke. A scope component resolves from its own
 * scope, and any other component resolves from the Koin root scope.
 */
package com.fennoria.publish_mst.cmp

import com.fennoria.db_api.EventLogDataStore

class InjectEventLogDataStore(
    private val thisInject: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: kotlin.Function0<org.koin.core.parameter.ParametersHolder>?,
) : kotlin.Function0<EventLogDataStore> {
    override fun invoke(): EventLogDataStore {
        val scope =
            (
                thisInject as? org.koin.core.component.KoinScopeComponent
                    ?: null
            )?.scope
                ?: thisInject.getKoin().scopeRegistry.rootScope
        // The qualifier and parameters, either of which may be null, go straight to the lookup.
        return scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(EventLogDataStore::class.java), qualifier, parameters)
    }
}
