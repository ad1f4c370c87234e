/*
 * Builds a factory that looks up an AccountRepository in Koin for a given component, qualifier and
 * parameters. Each invoke does a new lookup, and whether it returns the same instance depends on
 * how the definition is registered.
 */
package com.fennoria.tab_edit.compose

import com.fennoria.auth_api.AccountRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * As a () -> AccountRepository, an instance can be given to lazy or called directly.
 */
class AddTabPresenter2InjectAccountRepository(
        val injectOwner: KoinComponent,
        val qualifier: Qualifier?,
        val parameters: ParametersDefinition?)
    : () -> AccountRepository {
    // Resolves from the owner's own scope when it has one, otherwise from the root scope
    override fun invoke(): AccountRepository {
        // Koin's get throws when the chosen scope has no matching definition.
        return if (injectOwner is KoinScopeComponent) injectOwner.scope.get<AccountRepository>(qualifier = qualifier, parameters = parameters)
        else injectOwner.getKoin().scopeRegistry.rootScope.get<AccountRepository>(qualifier = qualifier, parameters = parameters)
    }
}
