/*
 * Resolves a ServiceFunctionProvider from Koin on invocation, and the lookup is repeated on every
 * call with the stored qualifier and parameters.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core.api.ServiceFunctionProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class BsTimelineViewModelInjectServiceFunctionProvider(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * Scoped components use their own scope, and all other components use the root scope from the
     * registry.
     */
    private fun _scope(): Scope =
        if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
    override fun invoke(): Any = _scope().get<ServiceFunctionProvider>(ServiceFunctionProvider::class, qualifier, parameters)
}
