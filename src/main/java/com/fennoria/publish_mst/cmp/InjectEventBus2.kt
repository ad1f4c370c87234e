/*
 * Supplies an EventBus2 from Koin each time it is invoked. It uses the component's own scope when
 * the component is a scope component, and the root scope otherwise.
 */
package com.fennoria.publish_mst.cmp

import com.fennoria.core.EventBus2

class InjectEventBus2(
    private val thisInject: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: kotlin.Function0<org.koin.core.parameter.ParametersHolder>?,
) : kotlin.Function0<EventBus2> {
    override fun invoke(): EventBus2 {
        val scope =
            (
                thisInject as? org.koin.core.component.KoinScopeComponent
                    ?: null
            )?.scope
                ?: thisInject.getKoin().scopeRegistry.rootScope
        // The optional qualifier and parameters are passed unchanged to the scope lookup.
        return scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(EventBus2::class.java), qualifier, parameters)
    }
}
