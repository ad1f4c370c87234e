/*
 * Gives callers a no-argument function that returns FlavorConstants, resolved through Koin at the
 * moment it is invoked.
 */
package com.fennoria.publish_mky.cmp

import com.fennoria.auth_api.FlavorConstants

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves FlavorConstants from the component's own scope, or from the root scope
class FlavorConstantsInjector(
    private val injector: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> FlavorConstants {
    override operator fun invoke(): FlavorConstants {
        // Scope choice: the component's own scope if it has one, else the root scope of the Koin
        // instance it belongs to.
        val scope: Scope = (injector as? KoinScopeComponent)?.scope ?: injector.getKoin().scopeRegistry.rootScope
        // Forwards the optional qualifier and parameters straight to Koin.
        return scope.get(FlavorConstants::class, qualifier, parameters)
    }
}
