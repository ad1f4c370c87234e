/*
 * Resolves the ServiceFunctionProvider from Koin on each invocation of this function object. The
 * qualifier and parameter supplier may be null and are forwarded unchanged.
 */
package com.fennoria.pf_core

import com.fennoria.shared_api.ServiceFunctionProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ServiceFunctionProviderProvider(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ServiceFunctionProvider {
    override fun invoke(): ServiceFunctionProvider {
        // Picks the component's own scope when it is a scope component, otherwise the root scope.
        val scope = if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        return scope.get(ServiceFunctionProvider::class, qualifier, parameters)
    }
}
