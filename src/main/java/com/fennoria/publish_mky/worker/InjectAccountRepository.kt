/*
 * Looks up an AccountRepository from Koin each time it is invoked. A scope component resolves from
 * its own scope, and any other component resolves from the root scope. The optional qualifier and
 * parameter factory are handed to get unchanged.
 */
package com.fennoria.publish_mky.worker

import com.fennoria.auth_api.AccountRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class InjectAccountRepository(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AccountRepository {
    override fun invoke(): AccountRepository {
        // Checking for a scope component first lets definitions bound to that component's scope be
        // found.
        return thisInject.let {
            if (it is KoinScopeComponent) {
                it.scope
            } else {
                it.getKoin().scopeRegistry.rootScope
            }
        }.get(clazz = AccountRepository::class, qualifier = qualifier, parameters = parameters)
    }
}
