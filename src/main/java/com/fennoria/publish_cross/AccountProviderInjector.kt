/*
 * Builds a lambda that resolves an AccountProvider from Koin, using the component's own scope when
 * it has one, otherwise the root scope.
 */
package com.fennoria.publish_cross

import com.fennoria.auth_api.AccountProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The lookup is deferred: nothing is resolved until the returned lambda is invoked.
 */
fun AccountProviderInjector(
    koinComponent: KoinComponent,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
) = {
    val scope = if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope
    scope.get<AccountProvider>(AccountProvider::class, qualifier, parameters)
}
