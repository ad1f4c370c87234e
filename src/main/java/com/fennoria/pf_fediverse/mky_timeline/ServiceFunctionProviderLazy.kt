/*
 * Wraps a Koin lookup of ServiceFunctionProvider in a function object, so the dependency is
 * fetched on first use rather than when the holder is built.
 */
package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core.api.ServiceFunctionProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@Suppress("unused")
class ServiceFunctionProviderLazy(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ServiceFunctionProvider {
    override operator fun invoke(): ServiceFunctionProvider {
        // Choosing the component's own scope when it has one lets scoped definitions resolve;
        // otherwise the root scope is searched. The lookup runs again on each invoke.
        return if (
            thisInject is KoinScopeComponent
        ) {
            thisInject.scope
        } else {
            thisInject.getKoin().scopeRegistry.rootScope
        }.get(
            ServiceFunctionProvider::class,
            qualifier,
            parameters
        )
    }
}
