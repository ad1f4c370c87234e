/*
 * Resolves an AccountProvider from Koin when invoked, using the component's own scope if it has
 * one and the root scope otherwise, with the given qualifier and parameters.
 */
package com.fennoria.pf_core

import com.fennoria.auth_api.AccountProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// inject()
class AccountProviderLookup(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * The result is typed Any, so the caller must cast it; Koin throws if no matching definition
     * exists.
     */
    override fun invoke(): Any {
        return when (koinComponent) {
            is KoinScopeComponent -> koinComponent.scope
            else -> koinComponent.getKoin().scopeRegistry.rootScope
        }.get(clazz = AccountProvider::class, qualifier, parameters)
    }
}
