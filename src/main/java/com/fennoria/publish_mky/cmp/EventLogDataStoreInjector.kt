/*
 * Defers resolving EventLogDataStore until invoke, so each call repeats the scope choice and the
 * Koin lookup instead of holding a resolved instance.
 */
package com.fennoria.publish_mky.cmp

import com.fennoria.db_api.EventLogDataStore

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves EventLogDataStore from the component's own scope, or from the root scope
class EventLogDataStoreInjector(
    private val injector: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> EventLogDataStore {
    override operator fun invoke(): EventLogDataStore {
        // Prefers the component's own scope when it is a KoinScopeComponent, otherwise uses the
        // root scope from its Koin container.
        val scope: Scope = (injector as? KoinScopeComponent)?.scope ?: injector.getKoin().scopeRegistry.rootScope
        // Null qualifier or parameters are forwarded as is.
        return scope.get(EventLogDataStore::class, qualifier, parameters)
    }
}
