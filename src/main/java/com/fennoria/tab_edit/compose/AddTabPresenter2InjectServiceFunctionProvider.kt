/*
 * Builds a factory that looks up a ServiceFunctionProvider in Koin for a given component,
 * qualifier and parameters. Each invoke does a new lookup, and whether it returns the same
 * instance depends on how the definition is registered.
 */
package com.fennoria.tab_edit.compose

import com.fennoria.core.api.ServiceFunctionProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * As a () -> ServiceFunctionProvider, an instance can be given to lazy or called directly and
 * fails only when invoked.
 */
class AddTabPresenter2InjectServiceFunctionProvider(
        val injectOwner: KoinComponent,
        val qualifier: Qualifier?,
        val parameters: ParametersDefinition?)
    : () -> ServiceFunctionProvider {
    // Resolves from the owner's own scope when it has one, otherwise from the root scope
    override fun invoke(): ServiceFunctionProvider {
        // Koin's get throws when the chosen scope has no matching definition.
        return if (injectOwner is KoinScopeComponent) injectOwner.scope.get<ServiceFunctionProvider>(qualifier = qualifier, parameters = parameters)
        else injectOwner.getKoin().scopeRegistry.rootScope.get<ServiceFunctionProvider>(qualifier = qualifier, parameters = parameters)
    }
}
