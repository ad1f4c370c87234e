/*
 * Supplies an AccountRepository from Koin on each invocation, using the stored qualifier and
 * parameter factory for the lookup.
 */
package com.fennoria.publish_bsky.worker

import com.fennoria.auth_api.AccountRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class AccountRepositoryInjector(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: () -> ParametersHolder
) : () -> Any? {
    override fun invoke(): Any? {
        // A KoinScopeComponent resolves from its own scope, so scoped definitions are visible; any
        // other component falls back to the root scope of its Koin instance.
        val scope: Scope = if (koinComponent is KoinScopeComponent) {
            koinComponent.scope
        } else {
            koinComponent.getKoin().scopeRegistry.rootScope
        }
        return scope.get<AccountRepository>(AccountRepository::class, qualifier, parameters)
    }
}
