/*
 * Resolves a ServiceFunctionProvider from Koin on each invoke, using the stored qualifier and
 * parameters, and returns it typed as Any.
 */
package com.fennoria.publish_cross

import com.fennoria.core.api.ServiceFunctionProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CrossPostViewModelServiceFunctionProviderFactory(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any {
    override fun invoke(): Any {
        // Scoped components use their own scope so scoped definitions are found; others use the
        // Koin root scope.
        val scope = if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        return scope.get(ServiceFunctionProvider::class, qualifier, parameters)
    }
}
