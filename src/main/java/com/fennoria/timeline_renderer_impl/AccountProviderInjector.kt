/*
 * Resolves an AccountProvider from Koin each time it is invoked. It looks in the caller's own
 * scope when the caller is a KoinScopeComponent, and in the Koin root scope otherwise, passing the
 * optional qualifier and parameters through unchanged.
 */
package com.fennoria.timeline_renderer_impl

import com.fennoria.auth_api.AccountProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AccountProviderInjector(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AccountProvider {
    override fun invoke(): AccountProvider {
        val scope = if (thisInject is KoinScopeComponent) {
            thisInject.scope
        } else {
            thisInject.getKoin().scopeRegistry.rootScope
        }
        return scope.get(AccountProvider::class, qualifier, parameters)
    }
}
