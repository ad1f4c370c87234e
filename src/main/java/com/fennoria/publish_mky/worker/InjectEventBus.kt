/*
 * Acts as a provider function that resolves EventBus through Koin on every call. It picks the
 * caller's own scope when the caller is a scope component, or the root scope otherwise, and passes
 * the qualifier and parameters through.
 */
package com.fennoria.publish_mky.worker

import com.fennoria.shared_core.EventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class InjectEventBus(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> EventBus {
    override fun invoke(): EventBus {
        // The scope is chosen again on each invocation, so nothing is cached here.
        return thisInject.let {
            if (it is KoinScopeComponent) {
                it.scope
            } else {
                it.getKoin().scopeRegistry.rootScope
            }
        }.get(clazz = EventBus::class, qualifier = qualifier, parameters = parameters)
    }
}
