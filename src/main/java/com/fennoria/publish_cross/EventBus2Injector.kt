/*
 * Wraps a Koin lookup of EventBus2 in a lambda, choosing the component's own scope when available
 * and the root scope otherwise.
 */
package com.fennoria.publish_cross

import com.fennoria.core.EventBus2
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Each call of the returned lambda performs a new lookup.
 */
fun EventBus2Injector(
    koinComponent: KoinComponent,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
) = {
    val scope = if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope
    scope.get<EventBus2>(EventBus2::class, qualifier, parameters)
}
