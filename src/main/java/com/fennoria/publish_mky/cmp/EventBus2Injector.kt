/*
 * Supplies EventBus2 on demand, so the lookup runs each time the function is invoked rather than
 * when the injector is built.
 */
package com.fennoria.publish_mky.cmp

import com.fennoria.core.EventBus2

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves EventBus2 from the component's own scope, or from the root scope
class EventBus2Injector(
    private val injector: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> EventBus2 {
    override operator fun invoke(): EventBus2 {
        // A KoinScopeComponent uses its own scope; any other component falls back to the root
        // scope of its Koin instance.
        val scope: Scope = (injector as? KoinScopeComponent)?.scope ?: injector.getKoin().scopeRegistry.rootScope
        // Qualifier and parameters are passed through unchanged to the scope lookup.
        return scope.get(EventBus2::class, qualifier, parameters)
    }
}
