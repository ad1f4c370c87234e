/*
 * Serves as a provider function that resolves an AccountProvider from Koin each time it is
 * invoked. It uses the component's own scope when the component is a KoinScopeComponent and the
 * root scope otherwise.
 */
package com.fennoria.pf_core

import com.fennoria.auth_api.AccountProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Koin から AccountProvider を取得する
class SpecialInjectAccountProvider(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : (() -> AccountProvider) {
    override fun invoke(): AccountProvider {
        // The scope is chosen inside invoke, so each call looks it up afresh rather than fixing it
        // at construction.
        val scope: Scope = if (thisInject is KoinScopeComponent) {
            (thisInject as KoinScopeComponent).scope
        } else {
            thisInject.getKoin().scopeRegistry.rootScope
        }
        // Qualifier and parameters, either of which may be null, are passed to the scope lookup
        // unchanged.
        return scope.get(qualifier, parameters)
    }
}
