/*
 * Resolves FlavorConstants from Koin each time it is invoked. It prefers the component's own scope
 * when the component is a scope component, and falls back to the root scope.
 */
package com.fennoria.publish_mst.cmp

import com.fennoria.auth_api.FlavorConstants

class InjectFlavorConstants(
    private val thisInject: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: kotlin.Function0<org.koin.core.parameter.ParametersHolder>?,
) : kotlin.Function0<FlavorConstants> {
    override fun invoke(): FlavorConstants {
        val scope =
            (
                thisInject as? org.koin.core.component.KoinScopeComponent
                    ?: null
            )?.scope
                ?: thisInject.getKoin().scopeRegistry.rootScope
        // The qualifier and parameters are passed as given, so a null leaves the lookup
        // unqualified or without parameters.
        return scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(FlavorConstants::class.java), qualifier, parameters)
    }
}
