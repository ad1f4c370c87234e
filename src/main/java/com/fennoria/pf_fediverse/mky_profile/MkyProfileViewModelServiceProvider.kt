/*
 * Works as a factory that, on each invoke, resolves a ServiceFunctionProvider from Koin with the
 * stored qualifier and the lazily built parameters.
 */
package com.fennoria.pf_fediverse.mky_profile

import com.fennoria.core.api.ServiceFunctionProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MkyProfileViewModelServiceProvider(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> ServiceFunctionProvider) {
    override fun invoke(): ServiceFunctionProvider {
        // Scope components resolve from their own scope, everything else from the root scope
        val scope = if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        // Resolution runs on every call rather than once, and Koin's get throws when no matching
        // definition exists.
        return scope.get(qualifier, parameters)
    }
}
