/*
 * Looks up an EventLogDataStore through Koin each time it is invoked. It uses the component's own
 * scope when it is a KoinScopeComponent and the root scope otherwise, and returns the result
 * untyped as Any.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.db_api.EventLogDataStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class EventLogDataStoreProvider(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any {
    override fun invoke(): Any =
        (if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope).get(
            EventLogDataStore::class, qualifier, parameters,
        )
}
