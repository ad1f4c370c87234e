/*
 * Resolves a ServiceFunctionProvider from Koin each time it is invoked, with the given qualifier
 * and parameters. A KoinScopeComponent uses its own scope, and any other component uses the root
 * scope.
 */
package com.fennoria.pf_fediverse.mst_profile

import com.fennoria.core.api.ServiceFunctionProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MstProfileViewModelSpecialInjectFunction(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any? {
    override fun invoke(): Any?
 {
        val scope: Scope = (if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope)
        // The function stores no result, so every invocation performs a fresh lookup.
        val provider: Any? = scope.get<ServiceFunctionProvider>(ServiceFunctionProvider::class, qualifier, parameters)
        return provider
    }
}
