/*
 * Resolves the EventBus from Koin each time this function object is called, forwarding the
 * qualifier and parameters, which may be null.
 */
package com.fennoria.pf_core

import com.fennoria.shared_core.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class EventBusProvider(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> EventBus {
    override fun invoke(): EventBus {
        // Uses the component's own scope when it has one, otherwise the root scope.
        val scope = if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        return scope.get(EventBus::class, qualifier, parameters)
    }
}
