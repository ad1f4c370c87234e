/*
 * A function object that looks up AccountProvider through Koin each time it is called, passing the
 * stored qualifier and parameter factory.
 */
package com.fennoria.main.presenter

import com.fennoria.auth_api.AccountProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectAccountProvider(
    private val injectOwner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AccountProvider {
    /**
     * A scope-owning component resolves from its own scope, and any other component resolves from
     * the Koin root scope.
     */
    override fun invoke(): AccountProvider =
        (if (injectOwner is KoinScopeComponent) injectOwner.scope else injectOwner.getKoin().scopeRegistry.rootScope)
            .get(AccountProvider::class, qualifier, parameters)
}
